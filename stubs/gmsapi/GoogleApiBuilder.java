package gmsapi;

import android.content.Context;

import apiclient.ApiClient;

import java.util.ArrayList;

/**
 * Stand-in for Play services' GoogleApiClient.Builder: collects the APIs and the listeners, and
 * builds the client.
 */
public final class GoogleApiBuilder {
    public final Context context;
    public final ArrayList<Object> apis = new ArrayList<>();
    public final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<>();
    public final ArrayList<OnConnectionFailedListener> failedListeners = new ArrayList<>();

    public GoogleApiBuilder(Context context) {
        this.context = context;
    }

    public GoogleApiBuilder addApi(Object api) {
        this.apis.add(api);
        return this;
    }

    public ApiClient build() {
        return new ApiClient(this.context, this.callbacks, this.failedListeners);
    }
}
