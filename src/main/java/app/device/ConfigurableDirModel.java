/*
 * Supplies fixed per-model values to the setup screens for one of two routers, picked by variant:
 * 0 gives the DIR-X1550 set and any other value gives the DIR-X1860 set. Most getters return
 * constants. The getters that differ by variant build a new SetupStep, ItemActionHandler,
 * SetupScreenSelector or StepClickListener around a variant-specific int. showCredentials must run
 * before getPriority, which reads the stored name and hardware version, and setExtendEnabled sets
 * the flag that refresh and getCountB branch on. getStatusResId reads static state shared with
 * other classes: the device list for a_2.chosenModel and RouterStore.selectedIndex.
 */
package app.device;

import android.view.View;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;
import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;
import app.setup.ConfigFlowHost;
import app.setup.MainView;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

public final class ConfigurableDirModel implements MainView, ConfigFlowHost {
    /**
     * Fixed at construction. Only 0 selects the DIR-X1550 branch of each switch; every other
     * value, negative included, selects the DIR-X1860 branch.
     */
    public final int variant;
    /**
     * Written only by setExtendEnabled and false until then, so refresh and getCountB start out
     * returning their second value.
     */
    public boolean alternate;
    /**
     * Both fields stay null until showCredentials runs. getPriority calls toLowerCase() on
     * modelName, so calling it first throws NullPointerException.
     */
    public String modelName;
    /**
     * Read only when the model is dir-x1860, and there it is compared exactly with A1.
     */
    public String hwVersion;

    public ConfigurableDirModel(int variant) {
        this.variant = variant;
    }

    private void toggleState(boolean newState) {
    }

    private void resetState(boolean resetFlag) {
    }

    @Override
    public void setLoading(boolean loading) {
        switch (variant) {
            case 0:
                break;
        }
    }

    @Override
    public int getButtonTextRes() {
        return 2131689869;
    }

    @Override
    public int getSubtitleResId() {
        return 2131690165;
    }

    @Override
    public int getMessageRes() {
        return 2131231632;
    }

    @Override
    public int getSmallIconResId() {
        return 2131231594;
    }

    @Override
    public void showCredentials(String modelName, String hwVersion) {
        this.modelName = modelName;
        this.hwVersion = hwVersion;
    }

    /**
     * Each call creates a new object, passing 25 for variant 0 and 27 otherwise; the
     * variant-dependent getters below follow the same pattern.
     */
    @Override
    public ScreenConfig getSettings() {
        switch (variant) {
            case 0:
                return new ItemActionHandler(this, 25);
            default:
                return new ItemActionHandler(this, 27);
        }
    }

    @Override
    public TileInfo getInfo() {
        TileInfo result;
        switch (variant) {
            case 0:
                result = new SetupStep(9, false);
                break;
            default:
                result = new SetupStep(12, false);
                break;
        }
        return result;
    }

    @Override
    public String getName() {
        String result;
        switch (variant) {
            case 0:
                result = "DIR-X1550";
                break;
            default:
                result = "DIR-X1860";
                break;
        }
        return result;
    }

    @Override
    public int getProgress() {
        return 2131231444;
    }

    /**
     * Returns 0 while the static flag a_2.i is true, else a fixed value. The flag is read on every
     * call, so the result can change between calls.
     */
    @Override
    public int getNoticeResId() {
        return android.support.v4.media.session.a_2.i ? 0 : 2131689775;
    }

    @Override
    public int getAccentColorResId() {
        return 2131690165;
    }

    /**
     * Together with getInfo and getNetworkModel, variant 0 uses SetupStep numbers 8, 9 and 10 and
     * other variants use 11, 12 and 13, each with false.
     */
    @Override
    public PageDescriptor getCategoryId() {
        PageDescriptor result;
        switch (variant) {
            case 0:
                result = new SetupStep(8, false);
                break;
            default:
                result = new SetupStep(11, false);
                break;
        }
        return result;
    }

    @Override
    public int getIndex() {
        return 2131231579;
    }

    @Override
    public ScreenConfig getNetworkModel() {
        ScreenConfig result;
        switch (variant) {
            case 0:
                result = new SetupStep(10, false);
                break;
            default:
                result = new SetupStep(13, false);
                break;
        }
        return result;
    }

    @Override
    public void setExtendEnabled(boolean extendEnabled) {
        this.alternate = extendEnabled;
    }

    @Override
    public int getTitleResId2() {
        return 2131231544;
    }

    @Override
    public int getRouterType() {
        return 2131231544;
    }

    @Override
    public int getImageResId2() {
        return 2131231444;
    }

    @Override
    public int getTitleResId() {
        return 2131690315;
    }

    @Override
    public int getDisplayMode() {
        return 2131689882;
    }

    @Override
    public int refresh() {
        return alternate ? 2131690118 : 2131690317;
    }

    @Override
    public int getStepCount() {
        return 2131231594;
    }

    @Override
    public int getInfoIconResId() {
        return 2131231279;
    }

    @Override
    public int getSecurityLevel() {
        return 2131690311;
    }

    @Override
    public int onCompressedFailure() {
        return 2131231445;
    }

    @Override
    public int getImageRes() {
        return 2131690310;
    }

    @Override
    public int onTimeout() {
        return 2131689883;
    }

    /**
     * Lower-cases the stored name, so the model match ignores case, and starts from a default that
     * any unlisted name keeps. For example, DIR-X1860 with hwVersion A1 gets its own value, while
     * the same model with a1 or A2 keeps the default.
     */
    @Override
    public int getPriority() {
        String model = modelName.toLowerCase();
        int resourceId = 2131231252;
        switch (model) {
            case "dir-x5460":
                resourceId = 2131231276;
                break;
            case "dir-x1860":
                // compareTo returns 0 only for equal strings, so this is a case-sensitive equality
                // test; a null hwVersion throws here.
                if (hwVersion.compareTo("A1") == 0)
                    resourceId = 2131231258;
                break;
            case "dir-x1560":
            // Fall-through lets two names share one value, as with dir-lx1870 and covr-x1870
            // below.
            case "dir-x1870":
                resourceId = 2131231242;
                break;
            case "dir-1750":
                resourceId = 2131231217;
                break;
            case "dir-2150":
                resourceId = 2131231224;
                break;
            case "dir-1260":
                resourceId = 2131231211;
                break;
            case "dir-lx1870":
            case "covr-x1870":
                resourceId = 2131231204;
                break;
            case "covr-l1900":
                resourceId = 2131231181;
                break;
            case "covr-x1860":
                resourceId = 2131231194;
                break;
        }
        return resourceId;
    }

    @Override
    public View.OnClickListener createClickListener(Main2Activity activity) {
        switch (variant) {
            case 0:
                return new StepClickListener(this, activity, 7);
            default:
                return new StepClickListener(this, activity, 8);
        }
    }

    @Override
    public int getDescriptionResId() {
        return 2131231008;
    }

    @Override
    public int getCountB() {
        return alternate ? 2131231544 : 2131231568;
    }

    @Override
    public int getBackgroundResId() {
        return 2131231592;
    }

    @Override
    public int getHintResId() {
        return 2131689884;
    }

    /**
     * Both branches run the same scan and differ only in the model string searched for, which is
     * the same string getName returns for that variant.
     */
    @Override
    public int getStatusResId() {
        int result;
        switch (variant) {
            case 0: {
                boolean isGroup = true;
                boolean isGroupEnabled = false;

                // The device list is fetched anew on every loop test, and a null list ends the
                // loop at once. Each entry whose model exactly equals the name clears the first
                // flag unless it sits at RouterStore.selectedIndex, and sets the second flag if it
                // sits after that index.
                for (int i = 0; DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel) != null
                        && i < DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size(); ++i) {
                    if (((DeviceModel) DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel)
                            .get(i)).model.compareTo("DIR-X1550") == 0) {
                        if (RouterStore.selectedIndex != i)
                            isGroup = false;

                        if (i > RouterStore.selectedIndex)
                            isGroupEnabled = true;
                    }
                }

                // Gives the first value when no match lies anywhere but selectedIndex, including a
                // null or empty list; the second when some match lies after it; the third
                // otherwise. Example: for the list DIR-X1550, DIR-X1860, DIR-X1550 with
                // selectedIndex 0, variant 0 gives the second value. With selectedIndex 2, the
                // match at 0 clears the first flag and the one at 2 changes nothing, so variant 0
                // gives the third value.
                if (isGroup)
                    result = 2131689887;
                else if (isGroupEnabled)
                    result = 2131689888;
                else
                    result = 2131689889;
                break;
            }
            default: {
                boolean isGroup = true;
                boolean isGroupEnabled = false;

                for (int i = 0; DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel) != null
                        && i < DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size(); ++i) {
                    if (((DeviceModel) DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel)
                            .get(i)).model.compareTo("DIR-X1860") == 0) {
                        if (RouterStore.selectedIndex != i)
                            isGroup = false;

                        if (i > RouterStore.selectedIndex)
                            isGroupEnabled = true;
                    }
                }

                if (isGroup)
                    result = 2131689887;
                else if (isGroupEnabled)
                    result = 2131689888;
                else
                    result = 2131689889;
                break;
            }
        }
        return result;
    }

    @Override
    public int getCountC() {
        return 2131690316;
    }

    @Override
    public int getMenuResId() {
        return 2131690965;
    }

    @Override
    public TileInfo getPageModel() {
        TileInfo result;
        switch (variant) {
            case 0:
                result = new SetupScreenSelector(this, 15);
                break;
            default:
                result = new SetupScreenSelector(this, 17);
                break;
        }
        return result;
    }
}
