/*
 * Supplies tile and page resources for an ExtenderDevice's setup step, choosing between two
 * resource sets by the owner's selected flag at each call. Because the flag is read live, changing
 * it on the owner changes every later result without rebuilding this object. getDescriptionResId2,
 * getTitleResId2 and getImageResId2 ignore the flag. setActivity passes the activity to a_2.B0
 * together with a DeviceStepBinder whose step follows the flag.
 */
package app.device;

import com.solsalix.unify.R;
import app.setup2.PageDescriptor;
import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

import android.support.v4.media.session.a_2;

public final class DeviceStepActions implements TileInfo, PageDescriptor {
    public final ExtenderDevice owner;

    @Override
    public int getImageResId() {
        return owner.selected ? R.drawable.setup_progress_SC : R.drawable.setup_progress_S;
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
        return R.drawable.setup_progress_S;
    }

    @Override
    public int getTitleResId() {
        return owner.selected ? R.string.device_step1_activity_title4 : R.string.device_step1_activity_title3;
    }

    @Override
    public int getDisplayMode() {
        return owner.selected ? R.drawable.setup_device_step4_2_mov : R.drawable.setup_device_step3_2_mov;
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
        // Selected uses step 6, whose binder shows setup_device_step4_2_mov, the drawable
        // getDisplayMode returns when selected; otherwise step 7 shows setup_device_step3_2_mov,
        // matching the unselected getDisplayMode.
        if (owner.selected) {
            a_2.B0(activity, 2131492965, new DeviceStepBinder(6));
        } else {
            a_2.B0(activity, 2131492965, new DeviceStepBinder(7));
        }
    }

    public DeviceStepActions(ExtenderDevice owner) {
        this.owner = owner;
    }
}
