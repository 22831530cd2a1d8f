/*
 * Gives the setup screens their fixed values for the DIR-X1870 model, on top of the fields and
 * behaviour inherited from DirModel. Most getters return constants, while getSettings, getInfo,
 * getNetworkModel, createClickListener and getPageModel each build a new object from a fixed int.
 * showCredentials keeps the model name that getPriority later switches on. The inherited selected
 * flag chooses between two values in refresh and getCountB.
 */
package app.device;

import android.view.View;

import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;
import app.setup.ConfigFlowHost;
import app.setup.MainView;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

public final class DirX1870Model extends DirModel implements MainView, ConfigFlowHost {
    /**
     * Null until showCredentials runs; getPriority switches on it, and a switch on a null String
     * throws NullPointerException.
     */
    public String modelName2;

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
        return 2131231236;
    }
    @Override
    public final int getSmallIconResId() {
        return 2131231596;
    }
    /**
     * Keeps only the first argument; the second is not stored.
     */
    @Override
    public final void showCredentials(String modelName,String who) {
        modelName2 = modelName;
    }
    /**
     * Builds a new handler with 28 on each call; getInfo and getNetworkModel likewise use
     * SetupStep numbers 14 and 15.
     */
    @Override
    public final ScreenConfig getSettings() {
        return new ItemActionHandler(this, 28);
    }
    @Override
    public final TileInfo getInfo() {
    	return new SetupStep(14,false);
    }
    @Override
    public final String getName() {
        return "DIR-X1870";
    }
    @Override
    public final int getAccentColorResId() {
        return 2131690165;
    }
    @Override
    public final int getIndex() {
    	return 2131231580;
    }
    @Override
    public final ScreenConfig getNetworkModel() {
    	return new SetupStep(15,false);
    }
    @Override
	public final int getTitleResId2() {
		return 2131231463;
	}
    @Override
    public final int getDisplayMode() {
        return 2131689882;
    }
    @Override
    public final int refresh() {
    	// selected comes from DirModel; no code in this class writes it.
    	return selected?2131690118:2131690317;
    }
    @Override
    public final int getStepCount() {
    	return 2131231596;
    }
    @Override
    public final int getInfoIconResId() {
    	return 2131231279;
    }
    @Override
    public final int onTimeout() {
    	return 2131689883;
    }
    /**
     * Matches the stored name case-sensitively, so a lower-case dir-x3260 falls to the default.
     * Unlisted names share the DIR-X1560 and DIR-X1870 value, and DIR-X1550 shares one value with
     * DIR-X1860.
     */
    @Override
    public final int getPriority() {
    	switch (modelName2) {
	        case "DIR-X3260":
	        	return 2131231266;
	        case "COVR-X1860":
	        	return 2131231192;
	        case "DIR-1260":
	        	return 2131231210;
	        case "DIR-2150":
	        	return 2131231223;
	        case "DIR-X1550":
	        case "DIR-X1860":
	        	return 2131231250;
	        case "COVR-L1900":
	        	return 2131231180;
	        case "COVR-X1870":
	        case "DIR-LX1870":
	        	return 2131231203;
	        case "DIR-X1560":
	        case "DIR-X1870":
	        default:
	        	return 2131231241;
    	}
    }
    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        return new StepClickListener(this, activity, 9);
    }
    @Override
    public final int getDescriptionResId() {
        return 2131231009;
    }
    /**
     * Chooses between two images by the selected flag.
     */
    @Override
    public final int getCountB() {
        return selected?2131231463:2131231569;
    }
    @Override
    public final int getBackgroundResId() {
        return 2131231464;
    }
    @Override
    public final int getHintResId() {
        return 2131689884;
    }
    @Override
    public final int getStatusResId() {
        return 2131689878;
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
        return new SetupScreenSelector(this, 18);
    }
}
