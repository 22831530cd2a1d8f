package location;

import com.google.android.gms.common.api.Status;

import gmsapi.Result;

/**
 * Stand-in for Play services' LocationSettingsResult: the status of a location-settings check.
 */
public final class LocationSettingsResult implements Result {
    public final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }
}
