/*
 * Writes a header, an int field and a string field, closes the header, and reads back its first
 * three ints.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class A2ParcelTest {

    @Test
    public void objectHeaderGetsTheSizeOfWhatFollows() {
        Parcel parcel = Parcel.obtain();
        int start = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(3);
        a_2.L0(parcel, 2, "token");
        a_2.S0(parcel, start);
        // Rewinds to the start; otherwise reads would begin after the written data.
        parcel.setDataPosition(0);
        assertEquals(20293, parcel.readInt() & 0xFFFF);
        // The size leaves out the header's own two ints, 8 bytes.
        assertEquals(parcel.dataSize() - 8, parcel.readInt());
        // 4 in the upper 16 bits and 1 in the lower gives 262145.
        assertEquals(4 << 16 | 1, parcel.readInt());
        parcel.recycle();
    }
}
