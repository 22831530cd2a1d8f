/*
 * DeviceModel2 specialization that reports "DIR-2680" and supplies its own reset image and tile
 * drawables, while getIndex and getStepCount return 0. Its category and page models are new
 * SetupStep objects built with 6 and 7, both with false, instead of the base class's handlers.
 */
package app.device;

import com.solsalix.unify.R;
import app.setup2.PageDescriptor;
import app.setup2.TileInfo;

public final class Dir2680Model extends DeviceModel2 {
    @Override
    public final String getName() {
        return "DIR-2680";
    }

    @Override
    public final PageDescriptor getCategoryId() {
        return new SetupStep(6, false);
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final int getImageResId2() {
        return R.drawable.device_step3_default_reset_2680;
    }

    @Override
    public final int getStepCount() {
        return 0;
    }

    @Override
    public final int onCompressedFailure() {
        return R.drawable.step3_tile_2680;
    }

    @Override
    public final TileInfo getPageModel() {
        return new SetupStep(7, false);
    }

    public Dir2680Model(String modelName) {
        super(modelName);
    }
}
