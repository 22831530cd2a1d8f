/*
 * Exposes display values and a navigation action for a GenericModel, choosing between two fixed
 * constants in most getters according to the owner's selected flag. The flag is read on every
 * call, so a change on the owner shows up at the next read without rebuilding this object.
 * setActivity likewise picks its DeviceStepBinder argument from the flag at call time.
 */
package app.device;

import app.setup2.PageDescriptor;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;

import com.solsalix.unify.activity.Main2Activity;

public final class ConditionalDevice implements TileInfo, PageDescriptor {
    /**
     * Every selection-dependent method reads this field, so it must be non-null before any getter
     * or setActivity runs.
     */
    public final GenericModel owner;

    public ConditionalDevice(GenericModel owner) {
        this.owner = owner;
    }

    @Override
    public int getImageResId() {
        return this.owner.selected ? 2131231739 : 2131231726;
    }

    @Override
    public int getCategoryId() {
        return this.owner.selected ? 2131689918 : 2131690217;
    }

    /**
     * Fixed value, equal to what getDescriptionResId returns when the owner is not selected.
     */
    @Override
    public int getDescriptionResId2() { return 2131690027; }

    @Override
    public int getTitleResId2() { return 2131690047; }

    /**
     * Fixed value, equal to what getImageResId returns when the owner is not selected.
     */
    @Override
    public int getImageResId2() { return 2131231726; }

    @Override
    public int getTitleResId() {
        return this.owner.selected ? 2131690140 : 2131690026;
    }

    @Override
    public int getDisplayMode() {
        return this.owner.selected ? 2131231741 : 2131231727;
    }

    @Override
    public int getPriority() {
        return this.owner.selected ? 2131689917 : 2131690025;
    }

    @Override
    public int getDescriptionResId() {
        return this.owner.selected ? 2131690120 : 2131690027;
    }

    @Override
    public void setActivity(Main2Activity activity) {
        if (this.owner.selected) {
            a_2.B0(activity, 2131492965, new DeviceStepBinder(2));
            return;
        }
        a_2.B0(activity, 2131492965, new DeviceStepBinder(3));
    }
}
