/*
 * Parcelable holder for an Account, a GoogleSignInAccount and two ints, written as numbered fields
 * 1 to 4. CREATOR delegates to ParcelCreator with code 9. The field numbers must stay stable for
 * anything that reads these parcels.
 */
package gmsclient;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import android.support.v4.media.session.a_2;

import creators.ParcelCreator;
import safeparcel.ParcelableBase;

public final class AccountInfo extends ParcelableBase {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new ParcelCreator(9);
    public final int version;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public AccountInfo(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header value returned here is passed to the final call, and the fields are written
        // in between.
        int header = a_2.R0(parcel, 20293);
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(version);
        // The Account and GoogleSignInAccount are written with the caller's flags passed through.
        a_2.K0(parcel, 2, account, flags);
        a_2.T0(parcel, 3, 4);
        parcel.writeInt(sessionId);
        a_2.K0(parcel, 4, signInAccount, flags);
        a_2.S0(parcel, header);
    }
}
