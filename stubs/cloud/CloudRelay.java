package cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stands in for the cloud's device relay (the websocket server app.device2.DeviceClient talks to):
 * a websocket server on 127.0.0.1, part of the cloud stand-in. A client signs in with the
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
    private ServerSocket server;

    public CloudRelay(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public void start() throws IOException {
        this.server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!this.server.isClosed()) {
                try {
                    Socket socket = this.server.accept();
                    Thread client = new Thread(() -> serve(socket), "relay-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "relay-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            this.server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The value for the system property relay.server, e.g. "ws://127.0.0.1:40124". */
    public String url() {
        return "ws://127.0.0.1:" + this.server.getLocalPort();
    }

    public synchronized List<String> relayed() {
        return new ArrayList<>(this.relayed);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            Matcher key = Pattern.compile("Sec-WebSocket-Key: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(head.toString("ISO-8859-1"));
            if (!key.find()) {
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            CloudStandIn.Account owner = null;
            String text;
            while ((text = readText(in)) != null) {
                JSONObject request = new JSONObject(text);
                JSONObject reply = new JSONObject().put("command", request.optString("command")).put("sequence_id", request.optInt("sequence_id"));
                switch (request.optString("command")) {
                    case "sign_in":
                        owner = this.cloud.accountOfToken(request.optString("owner_token"));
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
                writeText(out, reply.toString());
            }
        } catch (Exception e) {
            // the client went away
        }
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

    /** The next text message of the client (masked frames), or null when it closes. */
    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int first = in.read();
            int second = in.read();
            if (first < 0 || second < 0 || (first & 0x0f) == 0x8) {
                return null;
            }
            long length = second & 0x7f;
            int extra = length == 126 ? 2 : length == 127 ? 8 : 0;
            if (extra > 0) {
                length = 0;
                for (int i = 0; i < extra; i++) {
                    length = (length << 8) | in.read();
                }
            }
            byte[] mask = (second & 0x80) == 0 ? null : in.readNBytes(4);
            byte[] payload = in.readNBytes((int) length);
            for (int i = 0; mask != null && i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if ((first & 0x0f) <= 0x2) {
                message.write(payload);
                if ((first & 0x80) != 0) {
                    return message.toString("UTF-8");
                }
            }
        }
    }

    private static synchronized void writeText(OutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (bytes.length < 126) {
            frame.write(bytes.length);
        } else if (bytes.length < 65536) {
            frame.write(126);
            frame.write(bytes.length >> 8);
            frame.write(bytes.length);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) bytes.length >> shift));
            }
        }
        frame.write(bytes);
        out.write(frame.toByteArray());
        out.flush();
    }
}
