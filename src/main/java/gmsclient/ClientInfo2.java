/*
 * Parcelable record of three ints, two longs, two strings and two more ints, written in
 * constructor order as fields 1 to 9. CREATOR delegates to ParcelCreator with code 8.
 */
package gmsclient;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.session.a_2;

import creators.ParcelCreator;
import safeparcel.ParcelableBase;

public final class ClientInfo2 extends ParcelableBase {
    public static final Parcelable.Creator<ClientInfo2> CREATOR = new ParcelCreator(8);
    public final int major;
    public final int minor;
    public final int patch;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String token;
    public final int flagsA;
    public final int flagsB;

    public ClientInfo2(int major, int minor, int patch, long startTime, long endTime, String name, String token, int flagsA, int flagsB) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.token = token;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header value returned here is passed to the final call after field 9.
        int header = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(major);
        a_2.T0(parcel, 2, 4);
        parcel.writeInt(minor);
        a_2.T0(parcel, 3, 4);
        parcel.writeInt(patch);
        // Fields 4 and 5 are the only ones tagged with 8, matching the two writeLong calls.
        a_2.T0(parcel, 4, 8);
        parcel.writeLong(startTime);
        a_2.T0(parcel, 5, 8);
        parcel.writeLong(endTime);
        // The strings are written through their own call with no separate tag call, and a null is
        // passed on as it is.
        a_2.L0(parcel, 6, name);
        a_2.L0(parcel, 7, token);
        a_2.T0(parcel, 8, 4);
        parcel.writeInt(flagsA);
        a_2.T0(parcel, 9, 4);
        parcel.writeInt(flagsB);
        a_2.S0(parcel, header);
    }
}
