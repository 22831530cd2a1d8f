/*
 * Parcelable result carrying a request id, a status code and an optional resolution Intent;
 * getStatus maps statusCode 0 to Status.g and any other code, for example 8, to Status.p.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import com.google.android.gms.common.api.Status;

import api.StatusResult;
import creator.ResponseCreator;
import parcelable.ParcelableBase;

public final class ResolutionResponse extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<ResolutionResponse> CREATOR = new ResponseCreator(13);
    public final Intent resolution;
    public final int requestId;
    public final int statusCode;

    public ResolutionResponse(int requestId, int statusCode, Intent resolution) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public final Status getStatus() {
        return this.statusCode == 0 ? Status.g : Status.p;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader from R0 is handed back to S0 once all three fields are written.
        int beginHeader = a_2.R0(parcel, 20293);
        // int fields: field id, then a size of 4 bytes
        a_2.T0(parcel, 1, 4);
        parcel.writeInt(this.requestId);
        a_2.T0(parcel, 2, 4);
        parcel.writeInt(this.statusCode);
        // The Intent is written as field 3 and receives the same flags i passed to writeToParcel.
        a_2.K0(parcel, 3, this.resolution, i);
        a_2.S0(parcel, beginHeader);
    }
}
