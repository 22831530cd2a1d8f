/*
 * Receives sign-in callback transactions over Binder and hands the Status in each one to the
 * owning SignInOperation. An instance of kind 0 accepts only the sign-in result and kind 1 only
 * the sign-out result. The callback the other kind does not accept throws
 * UnsupportedOperationException, and that exception propagates out of `dispatchTransaction`.
 */
package app.signin2;

import android.os.Parcel;

import binder.BinderStub;
import parcel.ParcelHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The owning operation receives whichever Status this stub accepts.
 */
public final class SignInCallbackStub extends BinderStub implements SignInCallbacks {
    public final int kind;
    public final SignInOperation owner;

    public SignInCallbackStub(SignInOperation signInOperation, int variant) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 3);
        this.kind = variant;
        this.owner = signInOperation;
    }

    @Override
    public void onSignInResult(Status status) {
        switch (this.kind) {
            case 0:
                this.owner.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 101:
                ParcelHelper.readTyped(parcel, GoogleSignInAccount.CREATOR);
                ParcelHelper.readTyped(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 102:
                onSignInResult((Status) ParcelHelper.readTyped(parcel, Status.CREATOR));
                break;
            case 103:
                onSignOutResult((Status) ParcelHelper.readTyped(parcel, Status.CREATOR));
                break;
            default:
                return false;
        }
        // Written only after the handler returns normally, so a kind mismatch that throws leaves
        // the reply untouched.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public void onSignOutResult(Status status) {
        switch (this.kind) {
            case 1:
                this.owner.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
