package socket;

import app.device.session.MessageListener;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * An open websocket (RFC 6455, client side): sends text frames, masked as a client must, and
 * reads the server's frames on its own thread, handing each text message to stringCallback and
 * the end of the connection to closedCallback.
 */
public final class WebSocket {
    public final Socket socket;
    public final InputStream in;
    public final OutputStream out;
    public MessageListener stringCallback;
    public SessionHandler closedCallback;
    public boolean closed;
    private final SecureRandom random = new SecureRandom();

    public WebSocket(Socket socket, InputStream in, OutputStream out) {
        this.socket = socket;
        this.in = in;
        this.out = out;
    }

    public final void send(String text) throws IOException {
        writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    public final void close() {
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        try {
            writeFrame(0x8, new byte[0]);
        } catch (IOException ignored) {
        }
        try {
            this.socket.close();
        } catch (IOException ignored) {
        }
    }

    private void writeFrame(int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift));
            }
        }
        byte[] mask = new byte[4];
        this.random.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        synchronized (this.out) {
            this.out.write(frame.toByteArray());
            this.out.flush();
        }
    }

    /**
     * Starts the thread that reads the server's frames until the connection ends.
     */
    public final void start() {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readFrames();
            }
        }, "websocket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void readFrames() {
        Exception error = null;
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                int first = readByte();
                int second = readByte();
                int opcode = first & 0x0f;
                long length = second & 0x7f;
                if (length == 126) {
                    length = (readByte() << 8) | readByte();
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | readByte();
                    }
                }
                byte[] mask = null;
                if ((second & 0x80) != 0) {
                    mask = new byte[]{(byte) readByte(), (byte) readByte(), (byte) readByte(), (byte) readByte()};
                }
                byte[] payload = new byte[(int) length];
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = (byte) (mask == null ? readByte() : readByte() ^ mask[i % 4]);
                }
                if (opcode == 0x8) {
                    break;
                } else if (opcode == 0x9) {
                    writeFrame(0xA, payload);
                } else if (opcode == 0x1 || opcode == 0x0) {
                    message.write(payload);
                    if ((first & 0x80) != 0) {
                        String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                        message.reset();
                        if (this.stringCallback != null) {
                            this.stringCallback.onMessage(text);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            error = ex;
        }
        boolean wasClosed;
        synchronized (this) {
            wasClosed = this.closed;
        }
        close();
        if (this.closedCallback != null) {
            this.closedCallback.onClosed(wasClosed ? null : error);
        }
    }

    private int readByte() throws IOException {
        int b = this.in.read();
        if (b < 0) {
            throw new EOFException("websocket closed by the server");
        }
        return b;
    }
}
