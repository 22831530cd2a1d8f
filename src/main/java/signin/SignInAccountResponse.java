/*
 * Parcelable reply holding an int status code, a ConnectionResult and an AccountRequest, written
 * as fields 1, 2 and 3; unlike its sibling responses it has no getStatus. SignInCallbacksStub
 * reads it for transaction code 8 and hands it to onResponse.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import gms.ConnectionResult;
import gmsclient.AccountRequest;
import creator.ResponseCreator;
import parcelable.ParcelableBase;

public final class SignInAccountResponse extends ParcelableBase {
    public static final Parcelable.Creator<SignInAccountResponse> CREATOR = new ResponseCreator(15);
    public final AccountRequest accountData;
    public final ConnectionResult connectionResult;
    public final int statusCode;

    public SignInAccountResponse(int i, ConnectionResult connectionResult, AccountRequest accountRequest) {
        this.statusCode = i;
        this.connectionResult = connectionResult;
        this.accountData = accountRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = a_2.R0(parcel, 20293);
        // int field: field id, then a size of 4 bytes
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        // Both nested parcelables are written with the flags passed to writeToParcel.
        a_2.K0(parcel, 2, this.connectionResult, i);
        a_2.K0(parcel, 3, this.accountData, i);
        a_2.S0(parcel, beginHeader);
    }
}
