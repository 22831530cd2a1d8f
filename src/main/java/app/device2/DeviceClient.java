/*
 * A client for a relay session that carries device commands as JSON maps. The constructor builds a
 * Session, loads four bundled certificates, and installs a TLSv1.2 context with a CertTrustManager
 * on AuthFlow's SSL config. connect then starts an HTTP request through AuthFlow, and sendRequest
 * stamps each command with a sequence id and hands its JSON to the session handler. Status reports
 * go back as DeviceMessage objects in message 2600 on the given Handler, and keep-alives repeat
 * every 30 seconds through DeviceTask until release clears the handler.
 */
package app.device2;

import auth.AuthFlow;

import socket.CertTrustManager;
import socket.Session;
import socket.SessionHandler;

import ssl.SslSocketConfig;

import tasks.dispatch.HttpRequest;

import messaging.MessageUtils;

import app.router.ui.ConfirmTask;

import app.device.FragmentCallback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.InputStream;
import java.io.Serializable;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.json.JSONStringer;

public final class DeviceClient {
    /**
     * Shared by all clients and raised before each use, so the first request gets 1001.
     */
    public static Integer sequenceId = 1000;
    public final Session session;
    /**
     * Maps a device id, or tokenKey for keep-alives, to its token; it is read only when
     * useTokenMap is true.
     */
    public final HashMap tokens;
    public String clientId;
    public String deviceToken;
    public final DeviceHolder disposer;
    public Handler handler;
    public boolean connected = false;
    public boolean connecting = false;
    /**
     * A value of -1 means no local cid; any other value is added to requests while useTokenMap is
     * false.
     */
    public int localCid = -1;
    public String tokenKey;
    public boolean keepAliveEnabled;
    public boolean useTokenMap;
    public boolean closed;
    public final FragmentCallback messageCallback;

    public DeviceClient(Context context, Handler handler) {
        this.clientId = "";
        this.tokenKey = "0";
        this.closed = false;
        this.tokens = new HashMap();
        this.disposer = new DeviceHolder(this);
        this.messageCallback = new FragmentCallback(this, 9);
        Session session = new Session();
        // The relay's address: the system property relay.server points it elsewhere (a stand-in)
        session.url = System.getProperty("relay.server", "10.32.27.31:8288");
        session.holders = new ConcurrentHashMap();
        session.handler = new Handler();
        session.messageHandler = new SessionHandler(session);
        session.callback = new FragmentCallback(session, 4);
        session.errorHandler = new SessionHandler(session);
        // Any failure in this block, such as a missing asset, is printed, the remaining steps are
        // skipped, and construction continues with the session.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            InputStream certStream = context.getAssets().open("r1.crt");
            session.r1Cert = certificateFactory.generateCertificate(certStream);
            certStream.close();
            certStream = context.getAssets().open("r3.cer");
            session.r3Cert = certificateFactory.generateCertificate(certStream);
            certStream.close();
            certStream = context.getAssets().open("r6.crt");
            session.r6Cert = certificateFactory.generateCertificate(certStream);
            certStream.close();
            certStream = context.getAssets().open("device-ca.cer");
            session.deviceCaCert = certificateFactory.generateCertificate(certStream);
            certStream.close();
            TrustManager trustManager = new CertTrustManager(session);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            ((SslSocketConfig) AuthFlow.instance().sslConfig).sslContext = sslContext;
            ((SslSocketConfig) AuthFlow.instance().sslConfig).trustManagers = new TrustManager[]{trustManager};
            ((SslSocketConfig) AuthFlow.instance().sslConfig).hostnameVerifier = new StrictHostnameVerifier();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.session = session;
        // Registered under the holder's hash code; release removes it with the same boxed int key.
        session.holders.put(this.disposer.hashCode(), this.disposer);
        this.session.listener = this.messageCallback;
        this.handler = handler;
        this.useTokenMap = false;
        this.keepAliveEnabled = true;
    }

    /**
     * Builds a keep_alive command whose token comes from tokens under tokenKey when useTokenMap is
     * set, and from deviceToken otherwise. Null fields are left out instead of being sent as null.
     */
    public static void sendKeepAlive(DeviceClient client) {
        String clientId = client.clientId;
        String tokenKey = client.tokenKey;
        String deviceToken = client.useTokenMap ? (String) client.tokens.get(tokenKey) : (String) client.deviceToken;
        int timestamp = (int) (new Date().getTime() / 1000L);

        HashMap properties = new HashMap();
        HashMap request = new HashMap();
        request.put("command", "keep_alive");
        if (clientId != null) {
            request.put("client_id", clientId);
        }
        if (deviceToken != null) {
            request.put("device_token", deviceToken);
        }
        // The value is seconds since the epoch cast to int; beyond Integer.MAX_VALUE seconds the
        // cast wraps negative and the timestamp key is then omitted.
        if (timestamp >= 0) {
            request.put("timestamp", timestamp);
        }
        client.sendRequest(request);
        // Reschedule the next keep-alive while the socket is open
        if (client.session != null && client.session.connection != null && client.handler != null) {
            // The chain stops once the connection is null or release has cleared the handler; each
            // tick is a DeviceTask in mode 0.
            client.handler.postDelayed(new DeviceTask(client, 0), 30000L);
        }
    }

    /**
     * Has the same shape as a keep-alive, but the token is looked up by deviceId and the request
     * carries the HNAP head, body and a timeout of 30. Returns the sequence id from sendRequest,
     * or -1 when not connected.
     */
    public final int sendHnapCommand(String deviceId, String path, String body) {
        String clientId = this.clientId;
        String deviceToken = this.useTokenMap ? (String) this.tokens.get(deviceId) : (String) this.deviceToken;
        int timestamp = (int) (new Date().getTime() / 1000L);

        HashMap properties = new HashMap();
        HashMap request = new HashMap();
        request.put("command", "hnap_command");
        if (clientId != null) {
            request.put("client_id", clientId);
        }
        if (deviceId != null) {
            request.put("device_id", deviceId);
        }
        if (deviceToken != null) {
            request.put("device_token", deviceToken);
        }
        if (timestamp >= 0) {
            request.put("timestamp", timestamp);
        }
        request.put("hnap_head", path);
        request.put("hnap_body", body);
        request.put("hnap_timeout", 30);
        return sendRequest(request);
    }

    public final void connect(String url) {
        if (this.session != null) {
            this.connecting = true;
            notifyListener(2, "connecting");
            synchronized (this.session) {
                this.session.url = url;
                if (url.startsWith("ws://") || this.session.url.startsWith("wss://")) {
                    if (this.session.connection == null) {
                        String httpUrl = this.session.url.replace("ws://", "http://").replace("wss://", "https://");
                        HttpRequest request = new HttpRequest(Uri.parse(httpUrl), "GET");
                        request.timeout = 20000;
                        AuthFlow.instance().startRequest(request, this.session.messageHandler);
                    }
                }
            }
        }
    }

    /**
     * Works even with no open connection: connecting is always reset and status 3 is reported.
     */
    public final void disconnect() {
        if (this.session != null && this.session.connection != null) {
            Session session = this.session;
            session.closing = true;
            session.connection.close();
        }
        this.connecting = false;
        notifyListener(3, "disconnecting");
    }

    public final synchronized boolean isConnected() {
        boolean wsOpen = this.connected && this.session.connection != null;
        return wsOpen && this.closed;
    }

    /**
     * Removing all callbacks cancels pending keep-alives; with the handler null, notifyListener
     * stops reporting and sendKeepAlive stops rescheduling.
     */
    public final void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.session.holders.remove(Integer.valueOf(this.disposer.hashCode()));
        this.keepAliveEnabled = false;
    }

    /**
     * Returns -1 without touching the sequence counter when there is no session or the client is
     * not connected.
     */
    public final int sendRequest(HashMap map) {
        if (this.session != null && this.connected) {
            // Sequence ids wrap back to 1001 after 100000
            int nextSeq = DeviceClient.sequenceId.intValue() + 1;
            DeviceClient.sequenceId = nextSeq;
            // For example, 100000 becomes 100001, which exceeds the limit, so 1001 is used.
            if (DeviceClient.sequenceId > 100000) {
                DeviceClient.sequenceId = 1001;
            }
            map.put("sequence_id", DeviceClient.sequenceId);
            if (!this.useTokenMap && this.localCid != -1) {
                map.put("local_cid", this.localCid);
            }
            JSONStringer json = null;
            try {
                json = new JSONStringer();
                json = MessageUtils.toJson(map, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String message = json.toString();
            this.session.handler.post(new ConfirmTask(this.session, 12, message));
            return DeviceClient.sequenceId;
        }
        return -1;
    }

    /**
     * Does nothing once release has cleared the handler. The device id comes from a map payload's
     * device_id, falling back to client_id when that is missing or empty; other payloads, such as
     * the status strings, give an empty id.
     */
    public final void notifyListener(int messageType, Serializable payload) {
        if (this.handler == null) {
            return;
        }
        String deviceId = "";
        if (payload != null && payload instanceof HashMap) {
            HashMap map = (HashMap)payload;
            deviceId = (String) map.get("device_id");
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = (String)map.get("client_id");
            }
        }

        DeviceMessage message = new DeviceMessage();
        message.client = this;
        message.deviceId = deviceId;
        message.messageType = messageType;
        message.payload = payload;
        // The receiving handler identifies these reports by what 2600, with the DeviceMessage as
        // obj.
        this.handler.obtainMessage(2600, message).sendToTarget();
    }
}
