package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ApiException (play-services-base, an AAR not on this build's class
 * path): the exception that carries a failed call's Status.
 */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.statusCode + ": ");
        this.mStatus = status;
    }

    public int getStatusCode() {
        return this.mStatus.statusCode;
    }
}
