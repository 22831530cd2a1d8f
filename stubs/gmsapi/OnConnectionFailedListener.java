package gmsapi;

import gms.ConnectionResult;

/**
 * Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener: told when the client
 * cannot connect.
 */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
