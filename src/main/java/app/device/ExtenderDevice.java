/*
 * Describes one of five extender models picked by variant: 0 to 3 are matched exactly, and any
 * other value is treated as the fifth. Each getter switches on variant, and refresh, getStepCount
 * and getCount also read the selected flag set through setExtendEnabled. Variant 0 returns
 * SetupStep pages, while the others return page objects built around this device. showCredentials
 * keeps no state.
 */
package app.device;

import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;
import app.setup.RouterView;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public class ExtenderDevice implements RouterView {

    /**
     * The no-argument constructor sets 2. The int constructor accepts any value, and values
     * outside 0 to 3 use the default branch.
     */
    public final int variant;
    public boolean selected;

    /**
     * selected is left at Java's boolean default, false.
     */
    public ExtenderDevice(int variant) {
        this.variant = variant;
    }

    public ExtenderDevice() {
        this.variant = 2;
        this.selected = false;
    }

    private final void logTrace(String tag, String message) {}
    private final void logDebug(String tag, String message) {}
    private final void logInfo(String tag, String message) {}
    private final void logWarning(String tag, String message) {}
    private final void logError(String tag, String message) {}

    @Override
    public final int getMessageRes() {
        // All variants return 0.
        switch (variant) {
            case 0:  return 0;
            case 1:  return 0;
            case 2:  return 0;
            case 3:  return 0;
            default: return 0;
        }
    }

    @Override
    public final void showCredentials(String model, String subtype) {
        // Only copies variant into a local; neither argument is stored.
        int variant = this.variant;
    }

    @Override
    public String getName() {
        switch (variant) {
            case 0:  return "DAP-1610";
            case 1:  return "DAP-1820";
            case 2:  return "DAP-X1870";
            case 3:  return "DRA-1360";
            default: return "DRA-2060";
        }
    }

    @Override
    public final int getProgress() {
        // All variants return 0.
        switch (variant) {
            case 0:  return 0;
            case 1:  return 0;
            case 2:  return 0;
            case 3:  return 0;
            default: return 0;
        }
    }

    @Override
    public final PageDescriptor getCategoryId() {
        // Variant 0 gives SetupStep kind 2 here but kind 1 from getPageModel. Variants 1 to 4
        // return the same page type from both methods, newly built on each call.
        switch (variant) {
            case 0:  return new SetupStep(2, false);
            case 1:  return new DeviceStepActions(this);
            case 2:  return new DeviceStepActionsAlt(this);
            case 3:  return new ConnectionStepPage(this);
            default: return new ConnectionStepPageAlt(this);
        }
    }

    @Override
    public final int getIndex() {
        switch (variant) {
            case 0:  return 2131231536;
            case 1:  return 2131231487;
            case 2:  return 2131231617;
            case 3:  return 2131231488;
            default: return 2131231489;
        }
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        switch (variant) {
            // Variants 0 and 3 share SetupScreenSelector and variants 1 and 2 share
            // ItemActionHandler, told apart by the second argument.
            case 0:  return new SetupScreenSelector(this, 5);
            case 1:  return new ItemActionHandler(this, 14);
            case 2:  return new ItemActionHandler(this, 17);
            case 3:  return new SetupScreenSelector(this, 21);
            default: return new FragmentCallback(this, 1);
        }
    }

    @Override
    public final void setExtendEnabled(boolean selected) {
        switch (variant) {
            case 0:  this.selected = selected; return;
            case 1:  this.selected = selected; return;
            case 2:  this.selected = selected; return;
            case 3:  this.selected = selected; return;
            default: this.selected = selected; return;
        }
    }

    @Override
    public final int refresh() {
        switch (variant) {
            // Variant 0 uses the same pair as DapDevice variants 0 and 1, and variants 1 to 4
            // share another pair.
            case 0:  return selected ? 2131690118 : 2131690317;
            case 1:  return selected ? 2131690139 : 2131689864;
            case 2:  return selected ? 2131690139 : 2131689864;
            case 3:  return selected ? 2131690139 : 2131689864;
            default: return selected ? 2131690139 : 2131689864;
        }
    }

    @Override
    public final int getStepCount() {
        switch (variant) {
            // Variant 0 ignores selected here but uses it in getCount.
            case 0:  return 2131231587;
            case 1:  return selected ? 2131231737 : 2131231723;
            case 2:  return selected ? 2131231588 : 2131231618;
            case 3:  return selected ? 2131231490 : 2131231724;
            default: return selected ? 2131231491 : 2131231725;
        }
    }

    @Override
    public final int getFlag() {
        switch (variant) {
            case 0:  return 2131230983;
            case 1:  return 2131230985;
            case 2:  return 2131230988;
            case 3:  return 2131231012;
            default: return 2131231013;
        }
    }

    @Override
    public final int getCount() {
        switch (variant) {
            // Same pair as the toggle icon of DapDevice variant 0.
            case 0:  return selected ? 2131231587 : 2131231535;
            // Variants 1, 3 and 4 return the value getStepCount gives them when selected, whatever
            // the flag.
            case 1:  return 2131231737;
            case 2:  return 2131231529;
            case 3:  return 2131231490;
            default: return 2131231491;
        }
    }

    @Override
    public final TileInfo getPageModel() {
        switch (variant) {
            case 0:  return new SetupStep(1, false);
            case 1:  return new DeviceStepActions(this);
            case 2:  return new DeviceStepActionsAlt(this);
            case 3:  return new ConnectionStepPage(this);
            default: return new ConnectionStepPageAlt(this);
        }
    }
}
