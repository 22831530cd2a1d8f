package location;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' LocationSettingsRequest: the location requests whose settings are
 * checked, whether the dialog is always shown, whether BLE is needed, and an optional
 * configuration.
 */
public final class LocationSettingsRequest {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;
    public final Object configuration;

    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow,
            boolean needBle, Object configuration) {
        this.requests = new ArrayList<>(requests);
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.configuration = configuration;
    }
}
