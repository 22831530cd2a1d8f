/*
 * Gives setup-page resource ids for one ExtenderDevice, answering from one of two sets according
 * to the device's selected flag. The flag is read again on every call, so all branching getters
 * and setActivity switch together when it changes. getDescriptionResId2, getTitleResId2 and
 * getImageResId2 ignore the flag and return fixed values.
 */
package app.device;

import app.setup2.PageDescriptor;

import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

public final class ConnectionStepPage implements TileInfo, PageDescriptor {
    /**
     * Holds the object the constructor received; selected is not cached, so later changes to it
     * show up in later answers.
     */
    public final ExtenderDevice state;

    public ConnectionStepPage(ExtenderDevice deviceModel) {
        this.state = deviceModel;
    }

    @Override
    public final int getImageResId() {
        if (this.state.selected) {
            return 2131231493;
        }
        return 2131231732;
    }

    @Override
    public final int getCategoryId() {
        if (this.state.selected) {
            return 2131689918;
        }
        return 2131690217;
    }

    @Override
    public final int getDescriptionResId2() {
        return 2131690027;
    }

    @Override
    public final int getTitleResId2() {
        return 2131690047;
    }

    @Override
    public final int getImageResId2() {
        // Same value getImageResId returns when the device is not selected.
        return 2131231732;
    }

    @Override
    public final int getTitleResId() {
        if (this.state.selected) {
            return 2131690140;
        }
        return 2131690026;
    }

    @Override
    public final int getDisplayMode() {
        if (this.state.selected) {
            return 2131231743;
        }
        return 2131231733;
    }

    @Override
    public final int getPriority() {
        if (this.state.selected) {
            return 2131689917;
        }
        return 2131690025;
    }

    @Override
    public final int getDescriptionResId() {
        if (this.state.selected) {
            return 2131690120;
        }
        // When not selected this matches getDescriptionResId2.
        return 2131690027;
    }

    @Override
    public final void setActivity(Main2Activity main2Activity) {
        // Both branches pass the same activity and constant to B0; they differ only in the
        // ModelImageBinder number, 16 when selected and 17 otherwise.
        if (this.state.selected) {
            android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new ModelImageBinder(16));
        } else {
            android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new ModelImageBinder(17));
        }
    }
}
