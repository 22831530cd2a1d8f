/*
 * Parcels itself as the binder of a RemoteCallbackStub tied to this object, which is created on
 * the first write and reused for every later write.
 */
package app.parcel;

import app.error.ParcelCreatorFactory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCallback implements Parcelable {

    public IRemoteCallback stub;

    public static final Parcelable.Creator<ParcelableCallback> CREATOR = new ParcelCreatorFactory(25);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The lock keeps two concurrent writes from creating two stubs.
        synchronized (this) {
            // The binder stub is created lazily on first write
            if (stub == null) {
                stub = new RemoteCallbackStub(this);
            }
            dest.writeStrongBinder(stub.asBinder());
        }
    }

    /**
     * Empty here; a subclass may override it.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }
}
