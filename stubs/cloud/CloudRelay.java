package cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * Stands in for the cloud's device relay (the websocket server app.device2.DeviceClient talks to):
 * a websocket server on 127.0.0.1 (Java-WebSocket), part of the cloud stand-in. A client signs in with the
 * owner_token of an account (sign_in); its hnap_command messages for a device bound to that
 * account (device_token = the device's solsalix_id) are posted to that router (routers: solsalix_id
 * to the router's host:port, e.g. the router stand-in's) with the hnap_head lines as headers, and
 * the router's answer goes back as {command, code, sequence_id, hnap_code, hnap_body}. Point the
 * app at it with the system property relay.server = url().
 */
public final class CloudRelay {
    /** The bound routers that are online at the relay: solsalix_id to host:port. */
    public final Map<String, String> routers = new HashMap<>();
    /** The HNAP actions relayed to a router, in their order. */
    public final List<String> relayed = new ArrayList<>();
    private final CloudStandIn cloud;
    private WebSocketServer server;

    public CloudRelay(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public void start() throws IOException {
        CountDownLatch listening = new CountDownLatch(1);
        this.server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onStart() {
                listening.countDown();
            }

            @Override
            public void onOpen(WebSocket client, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket client, String text) {
                try {
                    client.send(answer(client, new JSONObject(text)).toString());
                } catch (Exception e) {
                    // no answer to a message that is not a command
                }
            }

            @Override
            public void onClose(WebSocket client, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket client, Exception e) {
            }
        };
        this.server.setDaemon(true);
        this.server.start();
        try {
            listening.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        try {
            this.server.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The value for the system property relay.server, e.g. "ws://127.0.0.1:40124". */
    public String url() {
        return "ws://127.0.0.1:" + this.server.getPort();
    }

    public synchronized List<String> relayed() {
        return new ArrayList<>(this.relayed);
    }

    /** The reply to a client's command; a signed-in client carries its account as attachment. */
    private JSONObject answer(WebSocket client, JSONObject request) throws Exception {
        JSONObject reply = new JSONObject().put("command", request.optString("command")).put("sequence_id", request.optInt("sequence_id"));
        CloudStandIn.Account owner = client.getAttachment();
        switch (request.optString("command")) {
            case "sign_in":
                owner = this.cloud.accountOfToken(request.optString("owner_token"));
                client.setAttachment(owner);
                reply.put("code", owner == null ? CloudStandIn.ERROR_TOKEN : 0).put("message", owner == null ? "invalid owner token" : "signed in");
                if (owner != null) {
                    reply.put("client_id", UUID.randomUUID().toString().replace("-", ""));
                }
                break;
            case "hnap_command":
                String router = owner == null ? null : router(owner, request.optString("device_token"));
                if (router == null) {
                    reply.put("code", CloudStandIn.ERROR_REQUEST).put("hnap_code", 404).put("hnap_body", "");
                } else {
                    hnap(router, request, reply);
                }
                break;
            default:
                reply.put("code", 0);
                break;
        }
        return reply;
    }

    /** The address of the online router bound to owner as device solsalixId, or null. */
    private synchronized String router(CloudStandIn.Account owner, String solsalixId) {
        synchronized (this.cloud) {
            for (JSONObject device : owner.devices) {
                if (device.optString("solsalix_id").equals(solsalixId)) {
                    return this.routers.get(solsalixId);
                }
            }
        }
        return null;
    }

    /** Posts the wrapped HNAP command to the router and puts its answer into reply. */
    private void hnap(String router, JSONObject request, JSONObject reply) throws Exception {
        String head = request.optString("hnap_head");
        String body = request.optString("hnap_body");
        Matcher action = Pattern.compile("<soap:Body>\\s*<(\\w+)").matcher(body);
        synchronized (this) {
            this.relayed.add(action.find() ? action.group(1) : "");
        }
        boolean mesh = head.toUpperCase().contains("API-ACTION");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + router + (mesh ? "/DHMAPI/" : "/HNAP1/")).openConnection();
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            String name = colon < 0 ? "" : line.substring(0, colon).trim();
            if (!name.isEmpty() && !name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length")) {
                connection.setRequestProperty(name, line.substring(colon + 1).trim());
            }
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        InputStream answer = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        reply.put("code", 0).put("hnap_code", code)
                .put("hnap_body", answer == null ? "" : new String(answer.readAllBytes(), StandardCharsets.UTF_8));
    }
}
