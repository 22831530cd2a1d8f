package gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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

    /**
     * The intent that would let the user fix the error; the services are always there, so there is
     * none.
     */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        return null;
    }

    /**
     * Would post a notification that offers the fix; with nothing to fix, nothing is posted.
     */
    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
    }
}
