package socket;

import app.device.session.MessageListener;

import ssl.SslSocketConfig;

import java.io.IOException;
import java.net.URI;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * An open websocket to the relay (Java-WebSocket's client): sends text messages, and hands each
 * text message it receives to stringCallback and the end of the connection to closedCallback.
 */
public final class WebSocket {
    public final WebSocketClient client;
    public MessageListener stringCallback;
    public SessionHandler closedCallback;
    public boolean closed;
    private Exception error;

    /** A client for uri (not yet connected); wss:// with the sockets and host check of ssl. */
    public WebSocket(URI uri, final SslSocketConfig ssl, int timeout) throws Exception {
        this.client = new WebSocketClient(uri, new Draft_6455(), null, timeout) {
            @Override
            protected void onSetSSLParameters(SSLParameters parameters) {
                // With a host name check of its own (ssl.hostnameVerifier), the host is checked in onOpen.
                if (ssl == null || ssl.hostnameVerifier == null) {
                    super.onSetSSLParameters(parameters);
                }
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
                SSLSession session = ssl != null && ssl.hostnameVerifier != null ? getSSLSession() : null;
                if (session != null && !ssl.hostnameVerifier.verify(uri.getHost(), session)) {
                    close();
                }
            }

            @Override
            public void onMessage(String text) {
                if (stringCallback != null) {
                    stringCallback.onMessage(text);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                ended(reason);
            }

            @Override
            public void onError(Exception ex) {
                error = ex;
            }
        };
        if (ssl != null && ssl.sslContext != null) {
            this.client.setSocketFactory(ssl.sslContext.getSocketFactory());
        }
    }

    public final void send(String text) throws IOException {
        try {
            this.client.send(text);
        } catch (RuntimeException ex) {
            throw new IOException(ex);
        }
    }

    public final void close() {
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        this.client.close();
    }

    private void ended(String reason) {
        boolean wasClosed;
        synchronized (this) {
            wasClosed = this.closed;
            this.closed = true;
        }
        if (this.closedCallback != null) {
            this.closedCallback.onClosed(wasClosed ? null : this.error != null ? this.error : new IOException("websocket closed by the server: " + reason));
        }
    }
}
