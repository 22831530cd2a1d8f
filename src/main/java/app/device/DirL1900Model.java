/*
 * Acts as the DIR-L1900 step host: it returns a fixed name and two constant ints, builds a
 * SetupScreenSelector with 14, and records the flag passed to setExtendEnabled.
 */
package app.device;

import app.router.ui.SetupScreenSelector;
import app.setup.SetupStepHost;
import app.setup2.TileInfo;

public final class DirL1900Model implements SetupStepHost {
    public boolean enabled;

    @Override
    public final String getName() {
        return "DIR-L1900";
    }
    @Override
    public final int getIndex() {
        return 2131231291;
    }
    @Override
    public final void setExtendEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
    @Override
    public final int getStepCount() {
        return 2131231462;
    }
    @Override
    public final TileInfo getPageModel() {
        // Builds a new selector on every call rather than reusing one.
        return new SetupScreenSelector(this, 14);
    }
}
