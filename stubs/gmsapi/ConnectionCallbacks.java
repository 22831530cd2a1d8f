package gmsapi;

import android.os.Bundle;

/**
 * Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (Play services is not on this
 * build's class path): told when the client connects or its connection is suspended.
 */
public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
