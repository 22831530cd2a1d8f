/*
 * Connection for the policy download service. Once the service is bound, it takes the service
 * instance from the local binder and, if the service holds non-empty data, starts a new thread
 * that runs TaskRunnable mode 24 on that service. Mode 0 and every other mode act the same on
 * connect, and disconnect does nothing in either.
 */
package app.dialogs;

import app.router.ui.TaskRunnable;
import app.push.PolicyServiceBinder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solsalix.unify.service.PolicyFileDownloadService;

public final class PolicyServiceConnection implements ServiceConnection
    {
        public final int mode;

        public PolicyServiceConnection(int kind) {
            this.mode = kind;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            switch (this.mode) {
                case 0: {
                    // The cast works only for an in-process PolicyServiceBinder; any other binder
                    // type throws ClassCastException.
                    PolicyFileDownloadService svc = ((PolicyServiceBinder)binder).service;
                    String payload = svc.data;
                    // Null or empty data starts no thread.
                    if (payload != null && !payload.isEmpty()) {
                        // onServiceConnected is called on the main thread, so the work runs on its
                        // own thread to avoid blocking it.
                        new Thread(new TaskRunnable(svc, 24)).start();
                    }
                    break;
                }
                default: {
                    PolicyFileDownloadService svc = ((PolicyServiceBinder)binder).service;
                    String payload = svc.data;
                    if (payload != null && !payload.isEmpty()) {
                        new Thread(new TaskRunnable(svc, 24)).start();
                    }
                    break;
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg1) {
            int i = this.mode;
            switch (i) {
                case 0: {
                    // Do nothing
                    break;
                }
                default: {
                    // Do nothing
                    break;
                }
            }
        }
    }
