/*
 * Status message callback tying an AppInitializer to an OpenApiLoginManager: code 5 detaches it
 * and calls connectToDevice, and code 3 counts toward giving up, which sets the data store's state
 * to 1 and detaches. Other codes are ignored.
 */
package app.device.session;

import app.logging.ConcatHelper;

import app.device2.AppInitializer;
import app.device2.MessageListener;

import java.io.Serializable;

public final class StatusListener implements MessageListener {
    public final OpenApiLoginManager loginManager;
    public final AppInitializer listener;

    public StatusListener(OpenApiLoginManager instance, AppInitializer initializer) {
        this.loginManager = instance;
        this.listener = initializer;
    }

    @Override
    public final void onMessage(String str, int i, Serializable serializable) {
        ConcatHelper.describe(i);
        AppInitializer initializer = this.listener;
        OpenApiLoginManager instance = this.loginManager;
        // Each code-3 message below the limit adds one to step; starting from 0, three messages
        // bring step to 3 and the fourth detaches and calls setState(1).
        if (i == 5) {
            initializer.removeListener(this);
            instance.connectToDevice();
        } else if (i == 3) {
            int i2 = instance.step;
            if (i2 == 3) {
                initializer.removeListener(this);
                instance.dataStore.setState(1);
                return;
            }
            instance.step = i2 + 1;
        }
    }
}
