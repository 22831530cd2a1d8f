/*
 * Client-side Binder proxy that calls a remote custom tabs service through the `remote` IBinder,
 * which must be set before any call. Each method writes the interface token and its arguments into
 * one Parcel, in the order the service reads them. It then runs `transact` with a method code,
 * rethrows any remote exception through `readException`, and reads a non-zero int reply as true.
 * Both Parcels are recycled in `finally`, including when an exception escapes.
 */
package app.customtabs;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomTabsServiceProxy implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final boolean mayLaunchUrl(IBinder customTabsCallback, Uri uri) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            parcel.writeStrongBinder(customTabsCallback);
            // the Uri is present
            parcel.writeInt(1);
            // `uri` must not be null: a null throws here before `transact`, and the `finally`
            // block still recycles both parcels.
            uri.writeToParcel(parcel, 0);
            // no extras bundle and no other likely bundles
            parcel.writeInt(0);
            parcel.writeTypedList(null);
            // Flags of 0 make this a two-way call, so the reply Parcel is filled before
            // `readException` reads it.
            this.remote.transact(4, parcel, parcel2, 0);
            parcel2.readException();
            return parcel2.readInt() != 0;
        }
        finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    public final boolean newSession(IBinder customTabsCallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            parcel.writeStrongBinder(customTabsCallback);
            this.remote.transact(3, parcel, parcel2, 0);
            parcel2.readException();
            return parcel2.readInt() != 0;
        }
        finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    public final boolean warmup() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            // The single long argument of warmup is sent as zero.
            parcel.writeLong(0L);
            this.remote.transact(2, parcel, parcel2, 0);
            parcel2.readException();
            return parcel2.readInt() != 0;
        }
        finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }
}
