/*
 * Parcelable value holding a status code, a request id and a Bundle of extras. writeToParcel
 * writes them as fields numbered 1, 2 and 3.
 */
package app.signin2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.error.ParcelCreatorFactory;

public final class ResultParcel extends f2.a_2 { 
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelCreatorFactory(1);
    
    public final int statusCode;
    
    public final int requestId;
    
    public final Bundle extras;

    @Override
    public final void writeToParcel(Parcel dest, int flags)  {
        // The value returned here is handed to S0 at the end, so S0 must run only after every
        // field has been written.
        int start = android.support.v4.media.session.a_2.R0(dest, 20293);

        // Each int field is preceded by a T0 call with its field number and the size 4.
        android.support.v4.media.session.a_2.T0(dest, 1, 4);
        dest.writeInt(this.statusCode);
        android.support.v4.media.session.a_2.T0(dest, 2, 4);
        dest.writeInt(this.requestId);
        android.support.v4.media.session.a_2.D0(dest, 3, this.extras);

        android.support.v4.media.session.a_2.S0(dest, start);
    }
    
    public ResultParcel(int statusCode, int requestId, Bundle extras) {
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.extras = extras;
    }
}
