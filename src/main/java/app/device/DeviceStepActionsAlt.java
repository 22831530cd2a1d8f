/*
 * Same contract as DeviceStepActions for an ExtenderDevice owner, with each answer picked by the
 * owner's selected flag at call time, but with the _1160 progress drawables, the step4_mov and
 * step3_type_a display drawables, and binder steps 16 and 17. The three *2 getters return
 * constants regardless of the flag. Both objects can wrap the same owner, since neither writes to
 * it.
 */
package app.device;

import com.solsalix.unify.R;
import app.setup2.PageDescriptor;
import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

import android.support.v4.media.session.a_2;

public final class DeviceStepActionsAlt implements TileInfo, PageDescriptor {
    public final ExtenderDevice owner;

    @Override
    public int getImageResId() {
        return owner.selected ? R.drawable.setup_progress_SC_1160 : R.drawable.setup_progress_S_1160;
    }

    @Override
    public int getCategoryId() {
        return owner.selected ? R.string.setup_platform_mesh_router : R.string.generic_step3_title;
    }

    @Override
    public int getDescriptionResId2() {
        return R.string.device_step1_activity_desc2;
    }

    @Override
    public int getTitleResId2() {
        return R.string.device_step1_activity_title2;
    }

    @Override
    public int getImageResId2() {
        return R.drawable.setup_progress_1160;
    }

    @Override
    public int getTitleResId() {
        return owner.selected ? R.string.device_step1_activity_title4 : R.string.device_step1_activity_title3;
    }

    @Override
    public int getDisplayMode() {
        return owner.selected ? R.drawable.setup_device_step4_mov : R.drawable.setup_device_step3_type_a;
    }

    @Override
    public int getPriority() {
        return owner.selected ? R.string.device_connection_wireless : R.string.device_step3_desc0;
    }

    @Override
    public int getDescriptionResId() {
        return owner.selected ? R.string.device_extender_hint_text : R.string.device_step1_activity_desc2;
    }

    @Override
    public void setActivity(Main2Activity activity) {
        // Selected uses step 16, whose binder shows setup_device_step4_mov, the same drawable
        // getDisplayMode returns when selected; otherwise step 17 is used. Only the step number
        // differs between the branches.
        if (owner.selected) {
            a_2.B0(activity, 2131492965, new DeviceStepBinder(16));
        } else {
            a_2.B0(activity, 2131492965, new DeviceStepBinder(17));
        }
    }

    public DeviceStepActionsAlt(ExtenderDevice owner) {
        this.owner = owner;
    }
}
