/*
 * Specialises the non-zero variant of Covr2200Variant for the COVR-C1210 by replacing its name,
 * step index and image id and inheriting everything else. Inherited code that calls getName, such
 * as the default branch of getTextSizeId, therefore matches COVR-C1210 entries.
 */
package app.device;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;

import android.support.v4.media.session.a_2;

import java.util.ArrayList;

public final class Covr1210Variant extends Covr2200Variant {

    @Override
    public final int getStepIndex() {
        return 2131231517;
    }

    @Override
    public final String getName() {
        return "COVR-C1210";
    }

    @Override
    public final int getImageId() {
        ArrayList devices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
        boolean allC1210 = true;
        // A missing or empty list leaves allC1210 true and picks the first id; a single entry of
        // any other model picks the second.
        if (devices != null) {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) devices) {
                if (deviceModel.model.compareTo("COVR-C1210") != 0) {
                    allC1210 = false;
                }
            }
        }
        if (allC1210) {
            return 2131690283;
        }
        return 2131690285;
    }

    public Covr1210Variant(int i) {
        super(i);
    }
}
