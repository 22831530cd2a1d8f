/*
 * Parcelable wrapper for a version int and a list, written as fields 1 and 2. CREATOR delegates to
 * ParcelCreator with code 7.
 */
package gmsclient;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.session.a_2;

import creators.ParcelCreator;
import safeparcel.ParcelableBase;

import java.util.List;

public final class ItemListParcel extends ParcelableBase {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ParcelCreator(7);
    public final int version;
    /**
     * Not final, so the list written is whichever one is assigned when writeToParcel runs.
     */
    public List items;

    public ItemListParcel(int version, List items) {
        this.version = version;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(version);
        a_2.P0(parcel, 2, items);
        a_2.S0(parcel, header);
    }
}
