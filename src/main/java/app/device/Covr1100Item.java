/*
 * Supplies the COVR-1100 entry's resource ids, name, step configurations and click listener to the
 * MainView and SetupStepHost interfaces. Most answers are fixed ids. Others depend on shared
 * static state: the count or position of COVR-1100 entries in DeviceConfigManager's
 * contained-device list for a_2.chosenModel, RouterStore.selectedIndex, a_2.i, or the selected
 * flag stored by setLoading. Nothing is cached, so each call rereads that state and follows any
 * change to it.
 */
package app.device;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;
import app.setup.MainView;
import app.setup.SetupStepHost;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;
import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

public final class Covr1100Item implements MainView, SetupStepHost {
    /**
     * Written only by setLoading and read by getDisplayMode and getMenuResId to choose between two
     * ids; starts false.
     */
    public boolean selected;

    /**
     * Counts the COVR-1100 entries in the containment list for a_2.chosenModel. A missing list counts as
     * zero, and the match is exact and case-sensitive.
     */
    public static int countCovr1100() {
        int i = 0;
        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null)
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) DeviceConfigManager.getContainedDevices(a_2.chosenModel)) {
                if (deviceModel.model.compareTo("COVR-1100") == 0) {
                    i++;
                }
            }
        // For a list holding COVR-1100, another model and COVR-1100, this returns 2.
        return i;
    }

    @Override
    public final void setLoading(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final int getButtonTextRes() {
        return 2131690277;
    }

    @Override
    public final int getSubtitleResId() {
        // Two or more COVR-1100 entries pick the first id, and zero or one pick the second, the
        // same test getHintResId makes.
        if (countCovr1100() > 1) {
            return 2131690148;
        }
        return 2131690162;
    }

    @Override
    public final int getMessageRes() {
        return 2131231178;
    }

    @Override
    public final int getSmallIconResId() {
        return 2131231333;
    }

    /**
     * Ignores both arguments; this item stores nothing from them.
     */
    @Override
    public final void showCredentials(String modelName, String hardwareRevision) {
    }

    @Override
    public final String getName() {
        return "COVR-1100";
    }

    @Override
    public final int getProgress() {
        return 2131231353;
    }

    @Override
    public final int getNoticeResId() {
        // Returns 0 whenever a_2.i is set; getImageRes branches on the same flag.
        if (a_2.i) {
            return 0;
        }
        return 2131689775;
    }

    @Override
    public final int getAccentColorResId() {
        return 2131690162;
    }

    @Override
    public final PageDescriptor getCategoryId() {
        // Each call builds a new StepConfig; the selector is 0 here, 1 in getPageModel and 2 in
        // getNetworkModel.
        return new StepConfig(0);
    }

    @Override
    public final int getIndex() {
        return 2131231507;
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        return new StepConfig(2);
    }

    @Override
    public final void setExtendEnabled(boolean enabled) {
    }

    @Override
    public final int getTitleResId2() {
        return 2131231352;
    }

    @Override
    public final int getRouterType() {
        return 2131231352;
    }

    @Override
    public final int getImageResId2() {
        return 2131231353;
    }

    @Override
    public final int getTitleResId() {
        return 2131690163;
    }

    @Override
    public final int getDisplayMode() {
        if (this.selected) {
            return 2131690175;
        }
        return 2131690176;
    }

    @Override
    public final int getStepCount() {
        return 2131231508;
    }

    @Override
    public final int getInfoIconResId() {
        return 2131231183;
    }

    @Override
    public final int getSecurityLevel() {
        return 2131690165;
    }

    @Override
    public final int onCompressedFailure() {
        return 2131231351;
    }

    @Override
    public final int getImageRes() {
        if (a_2.i) {
            return 2131690161;
        }
        return 2131690056;
    }

    @Override
    public final int onTimeout() {
        return 2131690055;
    }

    @Override
    public final int getPriority() {
        return 2131231460;
    }

    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        // The listener gets this item, the activity and selector 0, so it sees the same selected
        // flag.
        return new StepClickListener(this, activity, 0);
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231184;
    }

    @Override
    public final int getHintResId() {
        if (countCovr1100() > 1) {
            return 2131690147;
        }
        return 2131690164;
    }

    @Override
    public final int getStatusResId() {
        // Text depends on where the COVR-1100 units sit relative to the selected route index
        boolean afterSelected = false;
        // Starts true, so a missing list or one with no COVR-1100 yields the first id; it turns
        // false once a match sits at any index other than RouterStore.selectedIndex.
        boolean allAtSelected = true;
        // The null test is part of the loop condition, so a missing list just skips the loop.
        for (int i = 0; DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size(); i++) {
            if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo("COVR-1100") == 0) {
                int selectedIndex = RouterStore.selectedIndex;
                if (selectedIndex != i)
                    allAtSelected = false;
                if (i > selectedIndex)
                    afterSelected = true;
            }
        }
        if (allAtSelected) {
            return 2131691054;
        }
        // Example: with selectedIndex 0 and matches at 0 and 2, the match at 2 clears
        // allAtSelected and sets afterSelected, giving 2131691055; matches that all lie before the
        // selected index give 2131691056.
        if (afterSelected) {
            return 2131691055;
        }
        return 2131691056;
    }

    @Override
    public final int getMenuResId() {
        if (this.selected) {
            return 2131690278;
        }
        return 2131690965;
    }

    @Override
    public final TileInfo getPageModel() {
        return new StepConfig(1);
    }
}
