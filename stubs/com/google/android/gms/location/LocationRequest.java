package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest (com.google.android.gms:play-services-location, an
 * AAR not on this build's class path): the accuracy and update intervals asked for.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public int priority;
    public long interval;
    public long fastestInterval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
