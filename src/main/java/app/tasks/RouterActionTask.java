package app.tasks;

import android.util.Log;

import app.api.HnapClient;

/**
 * A router action run on its own thread, its answer unused: kind 2 reboots the router (after a
 * firmware image the router rejects, before the wait for it to come back).
 */
public final class RouterActionTask implements Runnable {
    public final int kind;

    public RouterActionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (this.kind == 2) {
                HnapClient.reboot();
            }
        } catch (Exception e) {
            Log.w("RouterActionTask", "reboot failed: " + e.getMessage());
        }
    }
}
