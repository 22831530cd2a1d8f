package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' Status (com.google.android.gms:play-services-basement, an AAR not
 * on this build's class path): a status code and, when the user can fix the cause, the intent
 * that starts the fix. The app reads both as fields.
 */
public class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null);

    public final int statusCode;
    public final PendingIntent resolution;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
