/*
 * Gives the setup screens their values for the DIR-X3260 model. Most are constants; the step,
 * handler, selector and listener objects are built anew on each call from fixed ints.
 * showCredentials stores the model name that getPriority maps to a value, so it has to run first.
 * setExtendEnabled sets the alternate flag that refresh and getCountB branch on, and
 * getStatusResId compares the shared device list for a_2.chosenModel with
 * RouterStore.selectedIndex.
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

public final class DirX3260Model implements MainView, ConfigFlowHost {
    /**
     * Null until showCredentials runs; until then getPriority throws NullPointerException on
     * toLowerCase().
     */
    public String modelName;
    /**
     * False until setExtendEnabled is called.
     */
    public boolean alternate;

    @Override
    public final void setLoading(boolean loading) {

    }

    @Override
    public final int getButtonTextRes() {
        return 2131689869;
    }
    @Override
    public final int getSubtitleResId() {
        return 2131690165;
    }
    @Override
    public final int getMessageRes() {
        return 2131231633;
    }
    @Override
    public final int getSmallIconResId() {
        return 2131231595;
    }
    @Override
    public final void showCredentials(String modelName, String who) {
        this.modelName = modelName;
    }
    @Override
    public final ScreenConfig getSettings() {
        return new ItemActionHandler(this, 29);
    }
    @Override
    public final TileInfo getInfo() {
        return new SetupStep(17,false);
    }
    @Override
    public final String getName() {
        return "DIR-X3260";
    }
    @Override
    public final int getProgress() {
        return 2131231624;
    }
    /**
     * Returns 0 while the static flag a_2.i is true, else a fixed value; the flag is read on every
     * call.
     */
    @Override
    public final int getNoticeResId() {
        return android.support.v4.media.session.a_2.i ? 0 : 2131689775;
    }
    @Override
    public final int getAccentColorResId() {
        return 2131690165;
    }
    /**
     * Together with getInfo and getNetworkModel, this uses SetupStep numbers 16, 17 and 18, all
     * with false.
     */
    @Override
    public final PageDescriptor getCategoryId() {
    	return new SetupStep(16, false);
    }
    @Override
    public final int getIndex() {
    	return 2131231581;
    }
    @Override
    public final ScreenConfig getNetworkModel() {
    	return new SetupStep(18,false);
    }
    @Override
    public final void setExtendEnabled(boolean enableExtend) {
    	alternate = enableExtend;
    }
    @Override
	public final int getTitleResId2() {
		return 2131231545;
	}
    /**
     * Same value as getTitleResId2, and as getCountB while alternate is true.
     */
    @Override
    public final int getRouterType() {
        return 2131231545;
    }
    @Override
    public final int getImageResId2() {
        return 2131231624;
    }
    @Override
    public final int getTitleResId() {
        return 2131690315;
    }
    @Override
    public final int getDisplayMode() {
        return 2131689882;
    }
    @Override
    public final int refresh() {
    	return alternate?2131690118:2131690317;
    }
    @Override
    public final int getStepCount() {
    	return 2131231595;
    }
    @Override
    public final int getInfoIconResId() {
    	return 2131231279;
    }
    @Override
    public final int getSecurityLevel() {
        return 2131690311;
    }
    @Override
    public final int onCompressedFailure() {
    	return 2131231448;
    }
    @Override
    public final int getImageRes() {
    	return 2131690310;
    }
    @Override
    public final int onTimeout() {
    	return 2131689883;
    }
    /**
     * Lower-cases the name first, so matching ignores case. default sits before dir-x3260 and
     * falls through into it, so any unlisted name returns the DIR-X3260 value. dir-x1860 and
     * dir-x1550 also share one value.
     */
    @Override
    public final int getPriority() {
    	switch(modelName.toLowerCase()) {
	        default:
	        case "dir-x3260":
	        	return 2131231270;
	        case "dir-x5460":
	        	return 2131231277;
	        case "dir-x1860":
	            return 2131231259;
	        case "dir-2150":
	        	return 2131231225;
	        case "dir-x1550":
	        	return 2131231259;
	        case "dir-1750":
	        case "dir-1950":
	        	return 2131231218;
	        case "dir-1260":
	        	return 2131231212;
	        case "covr-x1870":
	        case "dir-lx1870":
	        	return 2131231205;
	        case "covr-l1900":
	        	return 2131231182;
	        case "covr-x1860":
	        	return 2131231195;
	        case "dir-x1870":
	        case "dir-x1560":
	        	return 2131231243;
    	}
    }
    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        return new StepClickListener(this, activity, 10);
    }
    @Override
    public final int getDescriptionResId() {
        return 2131231010;
    }
    @Override
    public final int getCountB() {
        return alternate?2131231545:2131231570;
    }
    @Override
    public final int getBackgroundResId() {
        return 2131231593;
    }
    @Override
    public final int getHintResId() {
        return 2131689884;
    }
    /**
     * Scans the device list for a_2.chosenModel, fetched anew on each loop test, for entries whose
     * model exactly equals DIR-X3260. A match at any index other than RouterStore.selectedIndex
     * clears isGroup, and a match after that index sets isGroupEnabled. A null or empty list keeps
     * isGroup true and gives the first value.
     */
    @Override
    public final int getStatusResId() {
        int result = 0;
        boolean isGroup = true;
        boolean isGroupEnabled = false;

        for (int i = 0; DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel) != null
                && i < DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).size(); ++i) {
            if (((DeviceModel) DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel)
                    .get(i)).model.compareTo("DIR-X3260") == 0) {
                if (RouterStore.selectedIndex != i)
                    isGroup = false;

                if (i > RouterStore.selectedIndex)
                    isGroupEnabled = true;
            }
        }

        // Example: matches at 1 and 3 with selectedIndex 1 give the second value, since 3 lies
        // after it; a single match at 0 with selectedIndex 2 gives the third value.
        if (isGroup)
            result = 2131689887;
        else if (isGroupEnabled)
            result = 2131689888;
        else
            result = 2131689889;
        return result;
    }
    @Override
    public final int getCountC() {
        return 2131690316;
    }
    @Override
    public final int getMenuResId() {
        return 2131690965;
    }
    @Override
    public final TileInfo getPageModel() {
        return new SetupScreenSelector(this, 19);
    }
}
