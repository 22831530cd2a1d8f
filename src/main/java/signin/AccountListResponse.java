/*
 * Parcelable result holding an idToken and a scopes list. getStatus gives Status.g when idToken is
 * non-null and Status.p otherwise. writeToParcel stores scopes as field 1 and idToken as field 2
 * between the R0 and S0 calls, and CREATOR is a ResponseCreator in mode 14.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import api.StatusResult;
import creator.ResponseCreator;
import parcelable.ParcelableBase;

public final class AccountListResponse extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<AccountListResponse> CREATOR = new ResponseCreator(14);
    public final String idToken;
    public final ArrayList scopes;

    public AccountListResponse(String idToken, ArrayList scopes) {
        this.scopes = scopes;
        this.idToken = idToken;
    }

    @Override
    public final Status getStatus() {
        return this.idToken != null ? Status.g : Status.p;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = a_2.R0(parcel, 20293);
        a_2.N0(parcel, 1, this.scopes);
        a_2.L0(parcel, 2, this.idToken);
        a_2.S0(parcel, beginHeader);
    }
}
