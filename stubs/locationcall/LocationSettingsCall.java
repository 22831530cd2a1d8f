package locationcall;

import apiclient.ApiClient;
import gmsapi.ResultCallback;
import location.LocationSettingsRequest;

/**
 * Stand-in for Play services' SettingsApi.checkLocationSettings call: enqueued on the API client,
 * it keeps the callback that would receive the LocationSettingsResult. The stand-in client never
 * connects, so the call never runs and the callback is never called.
 */
public final class LocationSettingsCall {
    public final ApiClient client;
    public final LocationSettingsRequest request;
    public ResultCallback callback;

    public LocationSettingsCall(ApiClient client, LocationSettingsRequest request) {
        this.client = client;
        this.request = request;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
