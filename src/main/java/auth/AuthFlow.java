package auth;

import socket.SessionHandler;
import socket.WebSocket;

import ssl.SslSocketConfig;

import tasks.dispatch.HttpRequest;

import android.net.Uri;

import java.io.IOException;
import java.net.URI;

/**
 * The app's one HTTP client for the relay: opens websockets (ws:// as http://, wss:// as
 * https:// with sslConfig) through Java-WebSocket on a background thread and hands the open
 * socket, or the error, to the given handler.
 */
public final class AuthFlow {
    public static AuthFlow defaultInstance;
    public final SslSocketConfig sslConfig = new SslSocketConfig();

    public static synchronized AuthFlow instance() {
        if (defaultInstance == null) {
            defaultInstance = new AuthFlow();
        }
        return defaultInstance;
    }

    public final void startRequest(final HttpRequest request, final SessionHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = request.uri;
                boolean secure = "https".equalsIgnoreCase(uri.getScheme());
                WebSocket webSocket;
                try {
                    webSocket = new WebSocket(URI.create(uri.toString().replaceFirst("^(?i)http", "ws")), secure ? sslConfig : null, request.timeout);
                    if (!webSocket.client.connectBlocking()) {
                        throw new IOException("websocket to " + uri.getHost() + " not opened");
                    }
                } catch (Exception ex) {
                    handler.onConnected(ex, null);
                    return;
                }
                handler.onConnected(null, webSocket);
            }
        }, "websocket-connect").start();
    }
}
