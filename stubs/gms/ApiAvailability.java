package gms;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability: whether the services an API needs are there.
 * The QR scanner asks it for the barcode detector, whose stand-in (detect.BarcodeDetector) is
 * always there, so it answers 0 (SUCCESS).
 */
public final class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();

    private ApiAvailability() {
    }

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 0;
    }
}
