package parcel;

import android.os.Parcelable;

/**
 * Base of the Play-services style parcelables: the fields are written as numbered blocks by each
 * subclass's writeToParcel, and none carries a file descriptor.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
