package apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import gms.ConnectionResult;
import gmsapi.ConnectionCallbacks;
import gmsapi.OnConnectionFailedListener;
import locationcall.LocationSettingsCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient on a phone without Play services: connect() never
 * succeeds; it tells the failed listeners, on the main thread as Play services does, that the
 * service is missing. Calls enqueued on it are never run, so they deliver no result.
 */
public final class ApiClient {
    public final Context context;
    public final List<ConnectionCallbacks> callbacks;
    public final List<OnConnectionFailedListener> failedListeners;

    public ApiClient(Context context, List<ConnectionCallbacks> callbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
        this.failedListeners = new ArrayList<>(failedListeners);
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
            for (OnConnectionFailedListener listener : this.failedListeners) {
                listener.onConnectionFailed(result);
            }
        });
    }

    public LocationSettingsCall enqueue(LocationSettingsCall call) {
        return call;
    }
}
