package socket;

import app.device2.MessageListener;

import android.os.Handler;

import java.io.Serializable;
import java.security.cert.Certificate;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One websocket session with the cloud relay: its address, the open connection, the CA
 * certificates the relay's TLS is pinned to, and the sign-in state the relay's answers set.
 * callback reads each text message; listener gets the session's events (1 connected,
 * 3 disconnected, 4 a message as a map, 5 signed in).
 */
public final class Session {
    public String url;
    public ConcurrentHashMap holders;
    public Handler handler;
    public SessionHandler messageHandler;
    public app.device.session.MessageListener callback;
    public SessionHandler errorHandler;
    public Certificate r1Cert;
    public Certificate r3Cert;
    public Certificate r6Cert;
    public Certificate deviceCaCert;
    public MessageListener listener;
    public WebSocket connection;
    public boolean closing;
    public boolean signedIn;
    public boolean authKeyPreset;
    public boolean keepAlive;
    public String clientId;
    public String deviceId;
    public String authKey;
    public int localCid = -1;

    public final void dispatch(int messageType, Object payload) {
        MessageListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(this.deviceId, messageType, (Serializable) payload);
        }
    }
}
