/*
 * Adapts one stored listener object to both client connection callback interfaces. On each call it
 * casts the object to the matching API interface. A lazily created shared instance comes from
 * getInstance. defaultSettings is a shared Settings2 with zero ints and false flags.
 */
package gmsclient;

import gms.ConnectionOutcome;
import gmsapi.ApiConnectionCallbacks;
import gmsapi.ApiConnectionFailedListener;

public final class ConnectionListenerHolder implements ClientConnectionCallbacks, ClientConnectionFailedListener {
    public static ConnectionListenerHolder instance;
    public static final Settings2 defaultSettings = new Settings2(0, false, false, 0, 0);
    public Object listener;

    public ConnectionListenerHolder(Object obj) {
        this.listener = obj;
    }

    /**
     * synchronized, so concurrent first calls create just one instance. That instance comes from
     * the no-argument constructor, so its listener starts null.
     */
    public static synchronized ConnectionListenerHolder getInstance() {
        if (instance == null) {
            instance = new ConnectionListenerHolder();
        }
        return instance;
    }

    @Override
    public void onConnected2() {
        // listener must implement ApiConnectionCallbacks here and in onConnectionSuspended, and
        // ApiConnectionFailedListener in onConnectionFailed, or the cast throws
        // ClassCastException.
        ApiConnectionCallbacks onConnectionCallback = (ApiConnectionCallbacks) this.listener;
        onConnectionCallback.onConnected(null);
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome connectionResult) {
        ApiConnectionFailedListener connectionFailedCallback = (ApiConnectionFailedListener) this.listener;
        connectionFailedCallback.onConnectionFailed(connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {
        ApiConnectionCallbacks onConnectionCallback = (ApiConnectionCallbacks) this.listener;
        onConnectionCallback.onConnectionSuspended(i);
    }

    public ConnectionListenerHolder() {}
}
