/*
 * Parcelable request carrying an account-accessor binder, a ConnectionOutcome and two flags.
 * equals compares only the outcome and the accessor. Each side's binder is turned into an
 * AccountAccessor: the local interface when it is one, otherwise a RemoteProxy. The two accessors
 * are then compared with DialogHelper.equal, and version and both flags are ignored. writeToParcel
 * stores all five values as fields 1 to 5.
 */
package gmsclient;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import gms.ConnectionOutcome;

import android.support.v4.media.session.a_2;

import creators.ParcelCreator;
import safeparcel.ParcelableBase;

public final class AccountRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new ParcelCreator(10);
    public final int version;
    public final IBinder accountBinder;
    public final ConnectionOutcome callbacks;
    public final boolean flagA;
    public final boolean flagB;

    public AccountRequest(int version, IBinder accountBinder, ConnectionOutcome callbacks, boolean flagA, boolean flagB) {
        this.version = version;
        this.accountBinder = accountBinder;
        this.callbacks = callbacks;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null is never equal, and the same instance always is.
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof AccountRequest)) {
                    return false;
                }
                AccountRequest other = (AccountRequest) obj;
                // this.callbacks must be non-null here. A differing outcome returns false before
                // any binder work.
                if (!this.callbacks.equals(other.callbacks)) {
                    return false;
                }
                AccountAccessor otherAccessor = null;
                IBinder binder = this.accountBinder;
                AccountAccessor ownAccessor;
                // A null binder gives a null accessor, and that null is what DialogHelper.equal
                // receives.
                if (binder == null) {
                    ownAccessor = null;
                } else {
                    int marker = AccountAccessorStub.marker;
                    // queryLocalInterface returns the object itself when the binder belongs to
                    // this process and declares this descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof AccountAccessor) {
                        ownAccessor = (AccountAccessor) localInterface;
                    } else {
                        // A binder with no matching local interface is wrapped in a new
                        // RemoteProxy with the same descriptor string and code 5.
                        ownAccessor = new RemoteProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 5);
                    }
                }
                IBinder otherBinder = other.accountBinder;
                if (otherBinder != null) {
                    int otherMarker = AccountAccessorStub.marker;
                    IInterface otherLocalInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (otherLocalInterface instanceof AccountAccessor) {
                        otherAccessor = (AccountAccessor) otherLocalInterface;
                    } else {
                        otherAccessor = new RemoteProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor", 5);
                    }
                }
                if (DialogHelper.equal(ownAccessor, otherAccessor)) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(version);
        // The binder is written as field 2 through its own call, not as a parcelable like the
        // outcome in field 3.
        a_2.H0(parcel, 2, accountBinder);
        a_2.K0(parcel, 3, callbacks, flags);
        a_2.T0(parcel, 4, 4);
        // The booleans are stored as int 1 or 0 in fields 4 and 5.
        parcel.writeInt(flagA ? 1 : 0);
        a_2.T0(parcel, 5, 4);
        parcel.writeInt(flagB ? 1 : 0);
        a_2.S0(parcel, header);
    }
}
