/*
 * Describes one of three access-point models picked by variant: 0, 1, or any other value, which
 * acts as the third. Each getter switches on variant. The toggle and status values also depend on
 * the selected flag set through setExtendEnabled. getPageModel builds a different page type for
 * each variant and passes this object to the one for the third.
 */
package app.device;

import app.nav.NameProvider;
import app.router.ui.SetupScreenSelector;
import app.setup.SetupState;
import app.setup.SetupStepHost;
import app.setup2.TileInfo;

public class DapDevice implements NameProvider, SetupState, SetupStepHost {
    /**
     * Values outside 0 and 1, including negatives, take the default branch; the no-argument
     * constructor uses 2.
     */
    public final int variant;
    public boolean selected;

    /**
     * selected also starts false here, as Java's default for a boolean field.
     */
    public DapDevice(int variant) {
        this.variant = variant;
    }

    public DapDevice() {
        this.variant = 2;
        this.selected = false;
    }

    @Override
    public String getName() {
        switch (this.variant) {
            case 0: return "DAP-1530";
            case 1: return "DAP-1900";
            default: return "DAP-1950";
        }
    }

    @Override
    public final int getProgress() {
        // Every branch returns 0.
        switch (this.variant) {
            case 0: return 0;
            case 1: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getIndex() {
        switch (this.variant) {
            case 0: return 2131231536;
            case 1: return 2131231797;
            default: return 2131231292;
        }
    }

    @Override
    public final void setExtendEnabled(boolean selected) {
        switch (this.variant) {
            case 0: this.selected = selected; return;
            case 1: this.selected = selected; return;
            default: this.selected = selected; return;
        }
    }

    public final int getStatusTextRes() {
        switch (this.variant) {
            case 0: return this.selected ? 2131690118 : 2131690317;
            case 1: return this.selected ? 2131690118 : 2131690317;
            // Variants 0 and 1 share one pair of values, and the default variant has its own pair.
            default: return this.selected ? 2131690242 : 2131690156;
        }
    }

    @Override
    public final int getStepCount() {
        switch (this.variant) {
            // For variants 0 and 1 this equals the selected value of getToggleIconRes.
            case 0: return 2131231587;
            case 1: return 2131231790;
            default: return 2131231175;
        }
    }

    @Override
    public final TileInfo getPageModel() {
        switch (this.variant) {
            case 0: return new StepConfig(29);
            case 1: return new SetupStep(3, false);
            default: return new SetupScreenSelector(this, 7);
        }
    }

    public final int getToggleIconRes() {
        switch (this.variant) {
            case 0: return this.selected ? 2131231587 : 2131231535;
            case 1: return this.selected ? 2131231790 : 2131231796;
            default: return this.selected ? 2131231302 : 2131231295;
        }
    }
}
