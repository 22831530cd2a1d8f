/*
 * Parcelable settings record of an id, two boolean flags and two int levels, written as fields 1
 * to 5. CREATOR delegates to ParcelCreator with code 11.
 */
package gmsclient;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.session.a_2;

import creators.ParcelCreator;
import safeparcel.ParcelableBase;

public final class Settings2 extends ParcelableBase {
    public static final Parcelable.Creator<Settings2> CREATOR = new ParcelCreator(11);
    public final int id;
    public final boolean enabled;
    public final boolean visible;
    public final int levelA;
    public final int levelB;

    public Settings2(int id, boolean enabled, boolean visible, int levelA, int levelB) {
        this.id = id;
        this.enabled = enabled;
        this.visible = visible;
        this.levelA = levelA;
        this.levelB = levelB;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header value returned here is passed to the final call after field 5.
        int header = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(id);
        a_2.T0(parcel, 2, 4);
        // Booleans are stored as int 1 or 0, so true becomes 1.
        parcel.writeInt(enabled ? 1 : 0);
        a_2.T0(parcel, 3, 4);
        parcel.writeInt(visible ? 1 : 0);
        a_2.T0(parcel, 4, 4);
        parcel.writeInt(levelA);
        a_2.T0(parcel, 5, 4);
        parcel.writeInt(levelB);
        a_2.S0(parcel, header);
    }
}
