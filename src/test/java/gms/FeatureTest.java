/*
 * Writes a Feature with name "site_info" and version 7 into a Parcel, rewinds it and reads it back
 * through CREATOR. The read object has to match the original in name, in version and by equals.
 */
package gms;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A Feature crosses a Parcel as its numbered fields and comes back equal through CREATOR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureTest {

    @Test
    public void featureComesBackFromParcel() {
        Feature feature = new Feature("site_info", 7L);
        Parcel parcel = Parcel.obtain();
        feature.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is reset to 0 before reading.
        parcel.setDataPosition(0);

        Feature read = Feature.CREATOR.createFromParcel(parcel);
        // Recycled after the read, once the parcel is no longer used.
        parcel.recycle();

        assertEquals("site_info", read.name);
        assertEquals(7L, read.getVersion());
        assertEquals(feature, read);
    }
}
