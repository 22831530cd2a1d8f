/*
 * Standalone RouterView, not derived from DeviceModel2, whose only state is a model name and a
 * selected flag written by setExtendEnabled. refresh and getStepCount read that flag to choose
 * between extend and regular mesh resources, while getCount always returns the extend drawable.
 * getCategoryId and getPageModel each wrap this instance in a fresh ConditionalDevice, and
 * getNetworkModel wraps it in a SetupScreenSelector with 6.
 */
package app.device;

import com.solsalix.unify.R;
import app.router.ui.SetupScreenSelector;

import app.setup.RouterView;

import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public final class GenericModel implements RouterView {
    public boolean selected;
    public String modelName;

    @Override
    public final int getMessageRes() {
        return 0;
    }

    @Override
    public final void showCredentials(String username, String password) {
    }

    @Override
    public final String getName() {
        return this.modelName;
    }

    @Override
    public final int getProgress() {
        return 0;
    }

    @Override
    public final PageDescriptor getCategoryId() {
        return new ConditionalDevice(this);
    }

    @Override
    public final int getIndex() {
        return R.drawable.device_index_generic;
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        return new SetupScreenSelector(this, 6);
    }

    @Override
    public final void setExtendEnabled(boolean enabled) {
        this.selected = enabled;
    }

    @Override
    public final int refresh() {
        // Selected gives device_mesh_ext_flag here and device_mesh_extend in getStepCount;
        // unselected gives the reg pair.
        return this.selected ? R.string.device_mesh_ext_flag : R.string.device_mesh_reg_flag;
    }

    @Override
    public final int getStepCount() {
        return this.selected ? R.drawable.device_mesh_extend : R.drawable.device_mesh_reg;
    }

    @Override
    public final int getFlag() {
        return R.drawable.svg_device;
    }

    @Override
    public final int getCount() {
        return R.drawable.device_mesh_extend;
    }

    @Override
    public final TileInfo getPageModel() {
        return new ConditionalDevice(this);
    }

    public GenericModel(String modelName) {
        this.selected = false;
        this.modelName = modelName;
    }

    /**
     * Leaves modelName null and selected false, so getName returns null until modelName is
     * assigned.
     */
    public GenericModel() {
    }
}
