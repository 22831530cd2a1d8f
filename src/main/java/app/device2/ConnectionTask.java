/*
 * A task posted to the device host handler that makes sure the AppInitializer's DeviceClient
 * exists and is connecting to the stored url. Mode 0 reuses the current client and creates one
 * only if it is missing. Any other mode is the auto-reconnect path: it waits while retryPending is
 * set, then replaces the client with a fresh one. Both paths skip connect when url is null, when
 * the client reports connected, or when a connect is already in progress.
 */
package app.device2;

import app.activities.DispatchHandler;

import android.util.Log;

public final class ConnectionTask implements Runnable {
    public final int mode;
    public final AppInitializer manager;

    public ConnectionTask(AppInitializer manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if ((DeviceClient) this.manager.client == null) {
                    this.manager.client = new DeviceClient(AppInitializer.appContext, (DispatchHandler) this.manager.host);
                }
                if (this.manager.url != null && !((DeviceClient) this.manager.client).isConnected()) {
                    DeviceClient client = (DeviceClient) this.manager.client;
                    if (client != null) {
                        boolean connecting;
                        // The flag is read under the client's monitor, the same lock that
                        // isConnected holds.
                        synchronized (client) {
                            connecting = client.connecting;
                        }
                        if (!connecting) {
                            Log.d("DevManager", "call dcd connect");
                            ((DeviceClient) this.manager.client).connect(this.manager.url);
                        }
                    }
                }
                break;
            default:
                if (this.manager.retryPending) {
                    // Reposts itself every 3 seconds until retryPending is cleared, so this branch
                    // keeps polling instead of giving up.
                    ConnectionTask retryTask = new ConnectionTask(this.manager, 1);
                    ((DispatchHandler) this.manager.host).postDelayed(retryTask, 3000L);
                } else {
                    // The previous client is overwritten here rather than reused, so the reconnect
                    // starts from a new Session.
                    DeviceClient newClient = new DeviceClient(AppInitializer.appContext, (DispatchHandler) this.manager.host);
                    this.manager.client = newClient;
                    if (this.manager.url != null && !newClient.isConnected()) {
                        DeviceClient client = (DeviceClient) this.manager.client;
                        if (client != null) {
                            boolean connecting;
                            synchronized (client) {
                                connecting = client.connecting;
                            }
                            if (!connecting) {
                                Log.d("DevManager", "call dcd auto reconnect");
                                ((DeviceClient) this.manager.client).connect(this.manager.url);
                            }
                        }
                    }
                }
                break;
        }
    }
}
