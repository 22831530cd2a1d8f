package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.router.ui.ConfirmTask;

import auth.AuthFlow;

import messaging.MessageUtils;

import tasks.dispatch.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An HNAP command goes to a router bound to the account through the relay's websocket, wrapped in
 * the relay's JSON message, and the router's answer comes back by the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelaySessionTest {

    /** A loopback stand-in of the relay: one websocket, whose hnap_command it answers as the router. */
    private static void serveOneCommand(ServerSocket server, BlockingQueue<JSONObject> seen) throws Exception {
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                head.write(in.read());
            }
            Matcher key = Pattern.compile("Sec-WebSocket-Key: (\\S+)").matcher(head.toString("ISO-8859-1"));
            key.find();
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int first = in.read();
            int second = in.read();
            assertEquals(0x81, first);
            assertTrue("a client's frame is masked", (second & 0x80) != 0);
            int length = second & 0x7f;
            if (length == 126) {
                length = (in.read() << 8) | in.read();
            }
            byte[] mask = {(byte) in.read(), (byte) in.read(), (byte) in.read(), (byte) in.read()};
            byte[] payload = new byte[length];
            for (int i = 0; i < length; i++) {
                payload[i] = (byte) (in.read() ^ mask[i % 4]);
            }
            JSONObject request = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            seen.add(request);
            Matcher action = Pattern.compile("HNAP1/(\\w+)").matcher(request.getString("hnap_head"));
            action.find();
            JSONObject answer = new JSONObject();
            answer.put("command", "hnap_command");
            answer.put("code", 0);
            answer.put("sequence_id", request.getInt("sequence_id"));
            answer.put("hnap_code", 200);
            answer.put("hnap_body", "<soap:Envelope><soap:Body><" + action.group(1) + "Response><" + action.group(1)
                    + "Result>OK</" + action.group(1) + "Result></" + action.group(1) + "Response></soap:Body></soap:Envelope>");
            byte[] text = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(0x81);
            out.write(126);
            out.write(text.length >> 8);
            out.write(text.length);
            out.write(text);
            out.flush();
            in.read();
        }
    }

    @Test
    public void hnapCommandIsWrappedSentThroughTheRelayAndItsAnswerComesBack() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<JSONObject> seen = new LinkedBlockingQueue<>();
        Thread relay = new Thread(() -> {
            try {
                serveOneCommand(server, seen);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        relay.start();

        Session session = new Session();
        BlockingQueue<String> texts = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> events = new LinkedBlockingQueue<>();
        session.callback = texts::add;
        session.listener = (deviceId, messageType, payload) -> events.add(messageType);
        session.messageHandler = new SessionHandler(session);
        session.errorHandler = new SessionHandler(session);
        HttpRequest connect = new HttpRequest(Uri.parse("http://127.0.0.1:" + server.getLocalPort() + "/"), "GET");
        connect.timeout = 5000;
        AuthFlow.instance().startRequest(connect, session.messageHandler);
        assertEquals(Integer.valueOf(1), events.poll(5, TimeUnit.SECONDS));

        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope><soap:Body>"
                + "<GetDeviceSettings xmlns=\"http://purenetworks.com/HNAP1/\" /></soap:Body></soap:Envelope>";
        HashMap command = new HashMap();
        command.put("command", "hnap_command");
        command.put("device_id", "dev-1");
        command.put("hnap_head", "SOAPAction: \"http://purenetworks.com/HNAP1/GetDeviceSettings\"\r\nHost: 127.0.0.1\r\n");
        command.put("hnap_body", body);
        command.put("hnap_timeout", 30);
        command.put("sequence_id", 1234);
        new ConfirmTask(session, 12, MessageUtils.toJson(command, null).toString()).run();

        JSONObject sent = seen.poll(5, TimeUnit.SECONDS);
        assertEquals("dev-1", sent.getString("device_id"));
        assertEquals(body, sent.getString("hnap_body"));
        JSONObject answer = new JSONObject(texts.poll(5, TimeUnit.SECONDS));
        assertEquals(1234, answer.getInt("sequence_id"));
        assertTrue(answer.getString("hnap_body").contains("<GetDeviceSettingsResult>OK</GetDeviceSettingsResult>"));
        session.connection.close();
        assertEquals(Integer.valueOf(3), events.poll(5, TimeUnit.SECONDS));
        relay.join(5000);
        server.close();
    }
}
