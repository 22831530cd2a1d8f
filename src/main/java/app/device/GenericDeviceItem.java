/*
 * Describes a device entry whose identity is the product code passed to the constructor, serving
 * both MainView and ConfigFlowHost. getName and getStatusResId use that code. The image in
 * getPriority instead comes from the model name and hardware revision stored by showCredentials,
 * so showCredentials must run before getPriority. Two flags change answers: selected, set by
 * setLoading, and expanded, set by setExtendEnabled. Other values are fixed ids, StepConfig
 * objects with selectors 11 to 15, or ids chosen from the contained-device list for
 * a_2.chosenModel and RouterStore.selectedIndex.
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

public final class GenericDeviceItem implements MainView, ConfigFlowHost {
    /**
     * Stored by showCredentials and lowercased by getPriority, so it must be non-null by the time
     * getPriority runs.
     */
    public String modelName;
    /**
     * Read only by getPriority in the dir-x1860 case, where it is compared exactly with A1.
     */
    public String hardwareRevision;
    public boolean selected;
    /**
     * Set by setExtendEnabled; it switches refresh and getCountB between their two ids.
     */
    public boolean expanded;
    /**
     * Exact-match key for getStatusResId and the value returned by getName; it is null when the
     * no-argument constructor is used.
     */
    public String productCode;

    public GenericDeviceItem(String productCode) {
        this.selected = false;
        this.expanded = false;
        this.productCode = productCode;
    }

    /**
     * Counts only COVR-L1900 entries, not productCode, so getSubtitleResId and getHintResId depend
     * on that model whatever code this item holds; a missing list gives 0.
     */
    public static int countCovrL1900() {
        int i = 0;
        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null)
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) DeviceConfigManager.getContainedDevices(a_2.chosenModel)) {
                if (deviceModel.model.compareTo("COVR-L1900") == 0) {
                    i++;
                }
            }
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
        if (countCovrL1900() > 1) {
            return 2131690149;
        }
        return 2131690165;
    }

    @Override
    public final int getMessageRes() {
        return 2131231628;
    }

    @Override
    public final int getSmallIconResId() {
        return 2131231462;
    }

    @Override
    public final void showCredentials(String modelName, String hardwareRevision) {
        this.modelName = modelName;
        this.hardwareRevision = hardwareRevision;
    }

    @Override
    public final ScreenConfig getSettings() {
        return new StepConfig(13);
    }

    @Override
    public final TileInfo getInfo() {
        return new StepConfig(12);
    }

    @Override
    public final String getName() {
        return productCode;
    }

    @Override
    public final int getProgress() {
        return 2131231462;
    }

    @Override
    public final int getNoticeResId() {
        // 0 whenever a_2.i is set, matching the branch getImageRes makes on the same flag.
        if (a_2.i) {
            return 0;
        }
        return 2131689775;
    }

    @Override
    public final int getAccentColorResId() {
        return 2131690165;
    }

    @Override
    public final PageDescriptor getCategoryId() {
        return new StepConfig(11);
    }

    @Override
    public final int getIndex() {
        return 2131231291;
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        return new StepConfig(15);
    }

    @Override
    public final void setExtendEnabled(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final int getTitleResId2() {
        return 2131231301;
    }

    @Override
    public final int getRouterType() {
        return 2131231301;
    }

    @Override
    public final int getImageResId2() {
        return 2131231306;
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
    public final int refresh() {
        if (this.expanded) {
            return 2131690118;
        }
        return 2131690317;
    }

    @Override
    public final int getStepCount() {
        return 2131231462;
    }

    @Override
    public final int getInfoIconResId() {
        return 2131231794;
    }

    @Override
    public final int getSecurityLevel() {
        return 2131690165;
    }

    @Override
    public final int onCompressedFailure() {
        return 2131231359;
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
        // Image follows the reported model name; DIR-X1860 also depends on its hardware revision
        switch (modelName.toLowerCase()) {
            case "dir-x3260":
                return 2131231260;
            case "covr-x1860":
                return 2131231188;
            case "dir-1750":
            case "dir-1950":
                return 2131231213;
            case "dir-1260":
                return 2131231206;
            case "dir-2150":
                return 2131231219;
            case "dir-x1560":
            case "dir-x1870":
                return 2131231237;
            case "dir-x1550":
                // dir-x1550 leaves the switch and takes the fallback id below.
                break;
            case "dir-x1860":
                // Only an exact, case-sensitive A1 returns here; any other revision breaks to the
                // fallback, so DIR-X1860 with revision A2 gets 2131231244.
                if (hardwareRevision.compareTo("A1") == 0) {
                    return 2131231254;
                }
                break;
            case "dir-x5460":
                return 2131231272;
            case "covr-x1870":
            case "dir-lx1870":
            case "covr-l1900":
            // These three labels share the default, so they get the same id as any unlisted model.
            default:
                return 2131231461;
        }
        // Reached only through the dir-x1550 break and the non-A1 dir-x1860 break.
        return 2131231244;
    }

    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        // Selector 3, with this item passed so the listener sees its product code and flags.
        return new StepClickListener(this, activity, 3);
    }

    @Override
    public final int getDescriptionResId() {
        return 2131230980;
    }

    @Override
    public final int getCountB() {
        if (this.expanded) {
            return 2131231301;
        }
        return 2131231294;
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231362;
    }

    @Override
    public final int getHintResId() {
        if (countCovrL1900() > 1) {
            return 2131690147;
        }
        return 2131690164;
    }

    @Override
    public final int getStatusResId() {
        // Text depends on where the matching devices sit relative to the selected route index
        boolean afterSelected = false;
        // Starts true, so a missing list or one with no entry matching productCode gives
        // 2131689878.
        boolean allAtSelected = true;
        for (int i = 0; DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size(); i++) {
            // Exact, case-sensitive comparison with productCode; a match at index 3 with
            // selectedIndex 1 sets afterSelected and gives 2131689888.
            if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo(this.productCode) == 0) {
                int selectedIndex = RouterStore.selectedIndex;
                if (selectedIndex != i) {
                    allAtSelected = false;
                }
                if (i > selectedIndex) {
                    afterSelected = true;
                }
            }
        }
        if (allAtSelected) {
            return 2131689878;
        }
        if (afterSelected) {
            return 2131689888;
        }
        return 2131689889;
    }

    @Override
    public final int getCountC() {
        return 2131690164;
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
        return new StepConfig(14);
    }

    /**
     * Leaves productCode, modelName and hardwareRevision null and both flags false.
     */
    public GenericDeviceItem() {}
}
