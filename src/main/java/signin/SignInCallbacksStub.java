/*
 * Receiving side of the sign-in callback binder interface: dispatchTransaction decodes incoming
 * parcels by transaction code. Codes 3, 4, 6, 7, 8 and 9 are read with the matching CREATORs and
 * acknowledged. Only code 8 reaches the abstract onResponse, which subclasses implement.
 */
package signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import binder.AbstractStub;
import gms.ConnectionResult;
import parcelutil.ParcelHelper;

public abstract class SignInCallbacksStub extends AbstractStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks", 4);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 3:
                // Arguments are read in the order the sender wrote them, and finishRead comes
                // after the last one.
                ConnectionResult connectionResult = (ConnectionResult) ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
                ResolutionResponse resolutionResponse = (ResolutionResponse) ParcelHelper.readParcelable(parcel, ResolutionResponse.CREATOR);
                ParcelHelper.finishRead(parcel);
                break;
            case 4:
                Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.finishRead(parcel);
                break;
            case 6:
                Status status2 = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.finishRead(parcel);
                break;
            case 7:
                Status status3 = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelHelper.finishRead(parcel);
                break;
            case 8:
                SignInAccountResponse signInAccountResponse = (SignInAccountResponse) ParcelHelper.readParcelable(parcel, SignInAccountResponse.CREATOR);
                ParcelHelper.finishRead(parcel);
                // The response is fully read before the callback runs.
                onResponse(signInAccountResponse);
                break;
            case 9:
                AccountListResponse accountListResponse = (AccountListResponse) ParcelHelper.readParcelable(parcel, AccountListResponse.CREATOR);
                ParcelHelper.finishRead(parcel);
                break;
            // Unknown codes, such as 5, return false and write nothing to the reply.
            default:
                return false;
        }
        // Every handled code writes a no-exception header to the reply before returning true.
        parcel2.writeNoException();
        return true;
    }
}
