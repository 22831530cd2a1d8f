/*
 * Dispatches client connection events through a Handler on the given looper, with this object as
 * the Handler's callback. It keeps listener lists guarded by one shared lock, and registerListener
 * and handleMessage both synchronize on it, so registration and dispatch do not interleave.
 */
package gmsclient;

import app.router.ui.SetupScreenSelector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import gmsapi.ApiConnectionCallbacks;
import gmsapi.ApiConnectionFailedListener;
import handlers.ResultHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClientEventHandler implements Handler.Callback {
    public final SetupScreenSelector api;
    public final ResultHandler handler;
    public final ArrayList connectionListeners = new ArrayList();
    public final ArrayList connectionFailedListeners = new ArrayList();
    public final ArrayList pendingListeners = new ArrayList();
    /**
     * volatile so that writes made on other threads are seen by handleMessage.
     */
    public volatile boolean connected = false;
    public final AtomicInteger callbackCount = new AtomicInteger(0);
    public boolean notified = false;
    public final Object lock = new Object();

    public ClientEventHandler(Looper looper, SetupScreenSelector callback) {
        this.api = callback;
        this.handler = new ResultHandler(looper, this);
    }

    public final void registerListener(ApiConnectionFailedListener failedCallback) {
        DialogHelper.checkNotNull(failedCallback);
        synchronized (this.lock) {
            // A listener already in pendingListeners is not added again, so each one is held once.
            if (this.pendingListeners.contains(failedCallback)) {
                String.valueOf(failedCallback);
            } else {
                this.pendingListeners.add(failedCallback);
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what == 1 is handled, and its obj must be an ApiConnectionCallbacks.
        int i = message.what;
        if (i == 1) {
            ApiConnectionCallbacks connectionCallback = (ApiConnectionCallbacks) message.obj;
            synchronized (this.lock) {
                // The callback fires with a null argument only while connected, while the api
                // reports a pending request, and while the callback is still in
                // connectionListeners. Otherwise the message is dropped but still reported as
                // handled.
                if (this.connected && this.api.hasPendingRequest() && this.connectionListeners.contains(connectionCallback)) {
                    connectionCallback.onConnected(null);
                }
            }
        } else {
            // Unknown codes are logged through Log.wtf with a new exception to capture the stack.
            // Returning false tells the Handler the message was not handled.
            Log.wtf("GmsClientEvents", com.google.android.gms.internal.vision.r_2.d(i, "Don't know how to handle message: "), new Exception());
            return false;
        }
        return true;
    }
}
