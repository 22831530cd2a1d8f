/*
 * Supplies the setup-flow values for a COVR-X1860 unit. Most are fixed constants. Some are chosen
 * by the loading and extend flags set through setLoading and setExtendEnabled, by the model stored
 * via showCredentials, or by how many COVR-X1860 entries DeviceConfigManager lists for
 * a_2.chosenModel. The page and screen getters return a fresh StepConfig with a kind from 19 to 23
 * on each call, and the click listener is built from this object with kind 5. The model must be
 * stored before getPriority runs. The device-list getters query the manager again on each call, so
 * they follow changes to the list.
 */
package app.device;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;
import app.setup.ConfigFlowHost;
import app.setup.MainView;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;
import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class Covr1860Device implements MainView, ConfigFlowHost {
    public boolean enabled;
    /**
     * Null until showCredentials runs, and getPriority needs it set.
     */
    public String model;
    public boolean selected;

    @Override
    public final void setLoading(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final int getButtonTextRes() {
        return 2131690277;
    }

    @Override
    public final int getSubtitleResId() {
        // Example: two COVR-X1860 entries give the first value, while one or none give the second,
        // which getAccentColorResId and getSecurityLevel also return.
        return countCovr1860Devices() > 1 ? 2131690149 : 2131690165;
    }

    @Override
    public final int getMessageRes() {
        return 2131231629;
    }

    @Override
    public final int getSmallIconResId() {
        return 2131231609;
    }

    @Override
    public final void showCredentials(String model, String subtype) {
        // The subtype is not kept; only the model affects later results.
        this.model = model;
    }

    @Override
    public final ScreenConfig getSettings() {
        return new StepConfig(21);
    }

    @Override
    public final TileInfo getInfo() {
        return new StepConfig(20);
    }

    @Override
    public final String getName() {
        return "COVR-X1860";
    }

    @Override
    public final int getProgress() {
        return 2131231609;
    }

    @Override
    public final int getNoticeResId() {
        // Returns the constant only while a_2.i is false, otherwise 0.
        return !a_2.i ? 2131689775 : 0;
    }

    @Override
    public final int getAccentColorResId() {
        return 2131690165;
    }

    @Override
    public final PageDescriptor getCategoryId() {
        return new StepConfig(19);
    }

    @Override
    public final int getIndex() {
        return 2131231576;
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        return new StepConfig(23);
    }

    @Override
    public final void setExtendEnabled(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final int getTitleResId2() {
        return 2131231541;
    }

    @Override
    public final int getRouterType() {
        return 2131231541;
    }

    @Override
    public final int getImageResId2() {
        return 2131231639;
    }

    @Override
    public final int getTitleResId() {
        return 2131690160;
    }

    @Override
    public final int getDisplayMode() {
        return this.enabled ? 2131690175 : 2131690176;
    }

    @Override
    public final int refresh() {
        return this.selected ? 2131690118 : 2131690317;
    }

    @Override
    public final int getStepCount() {
        return 2131231609;
    }

    @Override
    public final int getInfoIconResId() {
        return 2131231563;
    }

    @Override
    public final int getSecurityLevel() {
        return 2131690165;
    }

    @Override
    public final int onCompressedFailure() {
        return 2131231637;
    }

    @Override
    public final int getImageRes() {
        return a_2.i ? 2131690161 : 2131690056;
    }

    @Override
    public final int onTimeout() {
        return 2131690155;
    }

    @Override
    public final int getPriority() {
        // Matches the lowercased model against known names, so "DIR-1260" and "dir-1260" give the
        // same result. Unknown models share the final value with covr-x1860. A null model throws
        // NullPointerException.
        switch (this.model.toLowerCase()) {
            case "dir-x3260":
                return 2131231261;
            case "dir-1260":
                return 2131231207;
            case "dir-1750":
            case "dir-1950":
                return 2131231214;
            case "dir-2150":
                return 2131231220;
            case "dir-x1560":
            case "dir-x1870":
                return 2131231238;
            case "dir-x1550":
            case "dir-x1860":
                return 2131231255;
            case "dir-x5460":
                return 2131231273;
            case "covr-l1900":
                return 2131231186;
            case "covr-x1870":
            case "dir-lx1870":
                return 2131231199;
            case "covr-x1860":
            default:
                return 2131231201;
        }
    }

    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        return new StepClickListener(this, activity, 5);
    }

    @Override
    public final int getDescriptionResId() {
        return 2131230981;
    }

    @Override
    public final int getCountB() {
        // The selected value here matches getTitleResId2 and getRouterType.
        return this.selected ? 2131231541 : 2131231566;
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231611;
    }

    @Override
    public final int getHintResId() {
        // Uses the same two-way test as getSubtitleResId, on the same count.
        return countCovr1860Devices() > 1 ? 2131690002 : 2131690003;
    }

    /**
     * Counts entries whose model equals "COVR-X1860" exactly and case-sensitively in the list for
     * a_2.chosenModel, and a null list counts as 0. Example: [COVR-X1860, COVR-X1870, COVR-X1860]
     * gives 2.
     */
    public static int countCovr1860Devices() {
        ArrayList<DeviceModel> containedDevices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
        int i = 0;
        if (containedDevices != null) {
            Iterator<DeviceModel> it = DeviceConfigManager.getContainedDevices(a_2.chosenModel).iterator();
            while (it.hasNext()) {
                if (it.next().model.compareTo("COVR-X1860") == 0) {
                    i++;
                }
            }
        }
        return i;
    }

    // Picks the label by where the selected index lies among the matching devices.
    @Override
    public final int getStatusResId() {
        // Stays true only if every COVR-X1860 entry sits at RouterStore.selectedIndex. Two or more
        // matches therefore make it false, and no matches leave it true.
        boolean allSelected = true;
        // Becomes true once any COVR-X1860 entry lies after the selected index.
        boolean afterSelected = false;
        for (int i = 0; DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size(); i++) {
            if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo("COVR-X1860") == 0) {
                if (RouterStore.selectedIndex != i) {
                    allSelected = false;
                }
                if (i > RouterStore.selectedIndex) {
                    afterSelected = true;
                }
            }
        }
        // Example: with entries [COVR-X1860, DIR-X1860, COVR-X1860] and selectedIndex 0, index 2
        // differs and is later, giving the second value. With selectedIndex 2, index 0 differs but
        // is earlier, giving the third.
        return allSelected ? 2131689887 : afterSelected ? 2131689888 : 2131689889;
    }

    @Override
    public final int getCountC() {
        // Equals the single-device value that getHintResId returns.
        return 2131690003;
    }

    @Override
    public final int getMenuResId() {
        // Driven by the flag set through setLoading, as getDisplayMode is.
        return this.enabled ? 2131690278 : 2131690965;
    }

    @Override
    public final TileInfo getPageModel() {
        // Builds a new StepConfig on each call, so callers must not rely on getting the same
        // object twice.
        return new StepConfig(22);
    }
}
