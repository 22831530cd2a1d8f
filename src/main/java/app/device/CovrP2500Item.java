/*
 * Supplies the fixed answers of the WizardHost interface for the COVR-P2500 entry: constant
 * resource ids, its name, new StepConfig objects with selectors 16 to 18, and a click listener
 * with selector 4. It has no fields and reads neither the contained-device list nor RouterStore,
 * so every call returns the same value, and setOnline and setExtendEnabled change nothing.
 */
package app.device;

import app.setup.WizardHost;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

public final class CovrP2500Item implements WizardHost {

    @Override
    public final void setOnline(boolean online) {
    }

    @Override
    public final int getRetryCount() {
        return 2131690097;
    }

    @Override
    public final int getTimeout() {
        return 2131690298;
    }

    @Override
    public final int getStatusCode() {
        // Returns 0, as do getIndex, getStepCount and getColorId.
        return 0;
    }

    @Override
    public final int getErrorCode() {
        return 2131690845;
    }

    @Override
    public final int getProgress() {
        return 2131231390;
    }

    @Override
    public final int getMaxSteps() {
        return 2131690297;
    }

    @Override
    public final int getStepIndex() {
        return 2131231519;
    }

    @Override
    public final int getLabelId() {
        return 2131231395;
    }

    @Override
    public final int getIconId() {
        return 2131690186;
    }

    @Override
    public final String getName() {
        return "COVR-P2500";
    }

    @Override
    public final int getSubtitleId() {
        return 2131231394;
    }

    @Override
    public final int getTitleId() {
        return 2131690115;
    }

    @Override
    public final int getUnitCount() {
        return 2131690846;
    }

    @Override
    public final int getWarningId() {
        return 2131690193;
    }

    @Override
    public final int getExtraId() {
        return 2131690196;
    }

    /**
     * Selector 17; getPrimaryAction uses 16 and getSecondaryAction 18, and each call builds a new
     * StepConfig.
     */
    @Override
    public final ScreenConfig getNextAction() {
        return new StepConfig(17);
    }

    @Override
    public final PageDescriptor getPrimaryAction() {
        return new StepConfig(16);
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final ScreenConfig getSecondaryAction() {
        return new StepConfig(18);
    }

    @Override
    public final void setExtendEnabled(boolean enabled) {
    }

    @Override
    public final int getNetworkMode() {
        return 2131231485;
    }

    @Override
    public final int getModelCode() {
        return 2131231396;
    }

    @Override
    public final int getRegionCode() {
        return 2131231395;
    }

    @Override
    public final int getDeviceType() {
        return 2131690194;
    }

    @Override
    public final int getFirmwareState() {
        return 2131690295;
    }

    @Override
    public final int getStepCount() {
        return 0;
    }

    @Override
    public final int getLayoutId() {
        return 2131231391;
    }

    @Override
    public final int getMenuId() {
        return 2131690196;
    }

    @Override
    public final int getDialogId() {
        return 2131231398;
    }

    @Override
    public final int getButtonCount() {
        return 2131690185;
    }

    @Override
    public final int getPageIndex() {
        return 2131690296;
    }

    @Override
    public final int getChoiceCount() {
        return 2131231484;
    }

    @Override
    public final View.OnClickListener getClickListener(Main2Activity mainActivity) {
        // Selector 4, distinct from the 0 to 3 used by the other items in this package, with this
        // item passed as the listener's host.
        return new StepClickListener(this, mainActivity, 4);
    }

    @Override
    public final int getColorId() {
        return 0;
    }

    @Override
    public final int getImageId() {
        return 2131690299;
    }

    @Override
    public final int getTextSizeId() {
        // Same id that Covr2200Variant.getTextSizeId returns when every match sits at the selected
        // index, but fixed here.
        return 2131690131;
    }

    @Override
    public final int getPaddingId() {
        return 2131690197;
    }

    @Override
    public final int getMarginId() {
        return 2131690965;
    }

    @Override
    public final TileInfo getPageModel() {
        // Returns null instead of a StepConfig, so no page model object is built.
        return null;
    }
}
