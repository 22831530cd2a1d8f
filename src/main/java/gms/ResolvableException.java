/*
 * Exception for a failed Google Play services availability check, carrying the resolution intent
 * and the error code that caused it.
 */
package gms;

import android.content.Intent;

public final class ResolvableException extends Exception {
    public final Intent resolution;
    public final int errorCode;

    public ResolvableException(Intent resolution, int errorCode) {
        super("Google Play Services not available");
        this.resolution = resolution;
        this.errorCode = errorCode;
    }
}
