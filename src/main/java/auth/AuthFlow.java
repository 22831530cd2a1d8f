package auth;

import socket.SessionHandler;
import socket.WebSocket;

import ssl.SslSocketConfig;

import tasks.dispatch.HttpRequest;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

/**
 * The app's one HTTP client for the relay: opens websockets (ws:// as http://, wss:// as
 * https:// with sslConfig) on a background thread and hands the open socket, or the error, to the
 * given handler.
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
                WebSocket webSocket;
                try {
                    webSocket = openWebSocket(request);
                } catch (Exception ex) {
                    handler.onConnected(ex, null);
                    return;
                }
                handler.onConnected(null, webSocket);
                webSocket.start();
            }
        }, "websocket-connect").start();
    }

    private WebSocket openWebSocket(HttpRequest request) throws Exception {
        Uri uri = request.uri;
        boolean secure = "https".equalsIgnoreCase(uri.getScheme());
        String host = uri.getHost();
        int port = uri.getPort() != -1 ? uri.getPort() : (secure ? 443 : 80);
        String path = uri.getEncodedPath() == null || uri.getEncodedPath().isEmpty() ? "/" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            path = path + "?" + uri.getEncodedQuery();
        }
        Socket socket;
        if (secure) {
            SSLContext context = this.sslConfig.sslContext != null ? this.sslConfig.sslContext : SSLContext.getDefault();
            socket = context.getSocketFactory().createSocket();
        } else {
            socket = new Socket();
        }
        try {
            socket.connect(new InetSocketAddress(host, port), request.timeout);
            socket.setSoTimeout(request.timeout);
            if (secure) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.startHandshake();
                if (this.sslConfig.hostnameVerifier != null && !this.sslConfig.hostnameVerifier.verify(host, sslSocket.getSession())) {
                    throw new SSLException("host name " + host + " not verified");
                }
            }
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            String key = Base64.getEncoder().encodeToString(nonce);
            String hostHeader = uri.getPort() != -1 ? host + ":" + port : host;
            OutputStream out = socket.getOutputStream();
            out.write((request.method + " " + path + " HTTP/1.1\r\n"
                    + "Host: " + hostHeader + "\r\n"
                    + "Upgrade: websocket\r\n"
                    + "Connection: Upgrade\r\n"
                    + "Sec-WebSocket-Key: " + key + "\r\n"
                    + "Sec-WebSocket-Version: 13\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            String[] lines = readHead(in).split("\r\n");
            if (!lines[0].matches("HTTP/1\\.[01] 101( .*)?")) {
                throw new IOException("websocket upgrade refused: " + lines[0]);
            }
            String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            boolean accepted = false;
            for (String line : lines) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                    accepted = line.substring(colon + 1).trim().equals(expected);
                }
            }
            if (!accepted) {
                throw new IOException("websocket upgrade without a valid Sec-WebSocket-Accept");
            }
            socket.setSoTimeout(0);
            return new WebSocket(socket, in, out);
        } catch (Exception ex) {
            socket.close();
            throw ex;
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("connection closed during the websocket upgrade");
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
