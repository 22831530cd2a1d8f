/*
 * Mirrors ConnectionStepPage for an ExtenderDevice, switching every branching getter and
 * setActivity on the same selected flag. Its category, title, priority and description ids match
 * those of ConnectionStepPage; the image ids from getImageResId, getImageResId2 and getDisplayMode
 * differ.
 */
package app.device;

import app.setup2.PageDescriptor;

import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

public final class ConnectionStepPageAlt implements TileInfo, PageDescriptor {
    /**
     * Read on every call, so a change to selected after construction changes all later answers
     * together.
     */
    public final ExtenderDevice state;

    public ConnectionStepPageAlt(ExtenderDevice deviceModel) {
        this.state = deviceModel;
    }

    @Override
    public final int getImageResId() {
        if (this.state.selected) {
            return 2131231494;
        }
        return 2131231734;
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
        return 2131231734;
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
            return 2131231744;
        }
        return 2131231735;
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
        // Only the ModelImageBinder number differs between branches: 20 when selected, 21
        // otherwise.
        if (this.state.selected) {
            android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new ModelImageBinder(20));
        } else {
            android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new ModelImageBinder(21));
        }
    }
}
