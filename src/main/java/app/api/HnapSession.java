/*
 * Holds a lazily created singleton with the session id and token. clear() drops both and tears
 * down AppInitializer.instance. It marks it closing, empties its listeners, releases and
 * disconnects each connected client, empties the client map, and disconnects the active client.
 * Finally it nulls the shared context and the instance itself.
 */
package app.api;

import app.device2.AppInitializer;
import app.device2.DeviceClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HnapSession {

    public static HnapSession instance;
    public String id;
    public String token;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HnapSession getInstance() {

        if (instance == null) {
            instance = new HnapSession();
        }
        return instance;
    }

    public void clear() {

        id = null;
        token = null;

        AppInitializer app = AppInitializer.instance;

        if (app != null) {

            app.closing = true;
            // Entries are removed from index 0 until the list is empty, while holding the list's
            // own lock.
            synchronized ((CopyOnWriteArrayList<?>) app.listeners) {
                while (((CopyOnWriteArrayList<?>) app.listeners).size() > 0) {
                    ((CopyOnWriteArrayList<?>) app.listeners).remove(0);
                }
            }
            app = AppInitializer.instance;
            HashMap<?, ?> clients = (HashMap<?, ?>) app.clients;
            for (Map.Entry<?, ?> entry : clients.entrySet()) {

                DeviceClient client = (DeviceClient) entry.getValue();

                if ((client != null) && client.isConnected()) {

                    client.release();
                    client.disconnect();
                }
            }
            // The map is cleared after the loop ends, because removing entries during a for-each
            // over entrySet would throw ConcurrentModificationException.
            clients.clear();
            if ((app.activeClient != null) && ((DeviceClient) app.activeClient).isConnected()) {

                ((DeviceClient) app.activeClient).disconnect();
                // activeClient is reset only when it was connected; a disconnected one keeps its
                // reference until the instance is dropped below.
                app.activeClient = null;
            }
            for (Iterator<? extends Map.Entry<?, ?>> it = ((HashMap<?, ?>) AppInitializer.instance.clients).entrySet().iterator(); it != null && it.hasNext(); ) {

                Map.Entry<?, ?> entry = it.next();
                DeviceClient client = (DeviceClient) entry.getValue();
                if ((client != null) && !client.isConnected()) {

                    client.release();
                    it.remove();
                }
            }
        }
        // Both statics become null, so later readers of AppInitializer.instance see no instance
        // until one is set again.
        AppInitializer.sharedContext = null;
        AppInitializer.instance = null;

    }
}
