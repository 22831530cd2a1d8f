/*
 * Base setup-flow model for a router named by its constructor argument, serving both SetupFlowHost
 * and SetupStepHost by returning fixed resource ids. getIndex, getStepCount, getImageResId2 and
 * onCompressedFailure return drawable ids, while getTitleResId, getSecurityLevel and getImageRes
 * return string ids. getCategoryId and getPageModel build a fresh ItemActionHandler or
 * SetupScreenSelector around this instance on every call. Subclasses override the non-final
 * methods to swap in model-specific resources.
 */
package app.device;

import com.solsalix.unify.R;
import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;

import app.setup.SetupFlowHost;
import app.setup.SetupStepHost;

import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public class DeviceModel2 implements SetupFlowHost, SetupStepHost {
    public final String modelName;
    /**
     * Starts false and changes only through setExtendEnabled, which stores the caller's flag as
     * given.
     */
    public boolean selected = false;

    @Override
    public String getName() {
        return this.modelName;
    }

    @Override
    public final int getProgress() {
        return 0;
    }

    @Override
    public final int getNoticeResId() {
        return 0;
    }

    @Override
    public PageDescriptor getCategoryId() {
        return new ItemActionHandler(this, 18);
    }

    @Override
    public int getIndex() {
        return R.drawable.device_mesh_default_1270;
    }

    @Override
    public ScreenConfig getNetworkModel() {
        // Always null here, and neither DirModel nor Dir2680Model overrides it.
        return null;
    }

    @Override
    public final void setExtendEnabled(boolean enabled) {
        this.selected = enabled;
    }

    @Override
    public final int getRouterType() {
        return 0;
    }

    @Override
    public int getImageResId2() {
        return R.drawable.device_step3_default_reset_1270;
    }

    @Override
    public final int getTitleResId() {
        return R.string.device_1270_step1_title;
    }

    @Override
    public int getStepCount() {
        return R.drawable.setup_progress_default_1270;
    }

    @Override
    public final int getSecurityLevel() {
        return R.string.device_1270_step1_desc;
    }

    @Override
    public int onCompressedFailure() {
        return R.drawable.step3_tile_1270;
    }

    @Override
    public final int getImageRes() {
        return R.string.device_1270_step1_desc_2;
    }

    @Override
    public TileInfo getPageModel() {
        return new SetupScreenSelector(this, 8);
    }

    public DeviceModel2(String modelName) {
        this.modelName = modelName;
    }
}
