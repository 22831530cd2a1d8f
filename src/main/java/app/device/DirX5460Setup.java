/*
 * Supplies fixed values for the DIR-X5460 model to DeviceModel2: a page descriptor, two image ids,
 * a zero step count and index, and the model name. Every method here is final except getName.
 */
package app.device;

import app.setup2.PageDescriptor;

public class DirX5460Setup extends DeviceModel2 {
    @Override
    public final PageDescriptor getCategoryId() {
        // Builds a new FragmentCallback bound to this instance, with argument 0, on every call.
        return new FragmentCallback(this, 0);
    }

    @Override
    public final int onCompressedFailure() {
        return 2131231450;
    }

    @Override
    public final int getImageResId2() {
        return 2131231449;
    }

    @Override
    public final int getStepCount() {
        return 0;
    }

    @Override
    public String getName() {
        return "DIR-X5460";
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    /**
     * The string goes straight to DeviceModel2; this class keeps no state of its own.
     */
    public DirX5460Setup(String str) {
        super(str);
    }
}
