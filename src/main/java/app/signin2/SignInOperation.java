/*
 * Runs one pending call on the sign-in API through the client's remote service. Variant 0 pairs
 * its request with a kind-0 SignInCallbackStub and the number 102, while any other variant uses
 * kind 1 and 103, so the Status later reaches this operation's result. A failed call resolves with
 * its Status itself.
 */
package app.signin2;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import apicall.PendingApiCall;
import apiclient.ApiClient;
import apiclient.ApiResult;
import apiclient.RemoteClient;
import auth.AuthApis;
import parcel.ParcelHelper;

import com.google.android.gms.common.api.Status;

public final class SignInOperation extends PendingApiCall {
    public final int variant;

    public SignInOperation(ApiClient apiClient, int variant) {
        super(AuthApis.SIGN_IN_API, apiClient);
        this.variant = variant;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        int i = this.variant;
        return status;
    }

    @Override
    public final void execute(RemoteClient remoteClient) throws RemoteException {
        Parcelable parcelable;
        switch (this.variant) {
            case 0: {
                SignInClient client = (SignInClient) remoteClient;
                SignInProxy proxy = (SignInProxy) client.getService();
                SignInCallbackStub callback = new SignInCallbackStub(this, 0);
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(proxy.d);
                int i = ParcelHelper.classMarker;
                obtain.writeStrongBinder(callback);
                parcelable = client.options;
                // A leading 0 says no options follow, while a 1 is followed by the options written
                // into the same parcel.
                if (parcelable == null) {
                    obtain.writeInt(0);
                } else {
                    obtain.writeInt(1);
                    parcelable.writeToParcel(obtain, 0);
                }
                proxy.n0(obtain, 102);
                return;
            }
            default: {
                SignInClient client = (SignInClient) remoteClient;
                SignInProxy proxy = (SignInProxy) client.getService();
                SignInCallbackStub callback = new SignInCallbackStub(this, 1);
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(proxy.d);
                int i = ParcelHelper.classMarker;
                obtain.writeStrongBinder(callback);
                parcelable = client.options;
                if (parcelable == null) {
                    obtain.writeInt(0);
                } else {
                    obtain.writeInt(1);
                    parcelable.writeToParcel(obtain, 0);
                }
                proxy.n0(obtain, 103);
                return;
            }
        }
    }
}
