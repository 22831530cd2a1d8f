package app.router.ui;

import socket.Session;
import socket.WebSocket;

import java.io.IOException;

/**
 * A task that kind selects. 6: shows arg, the VLAN id, in the id field of the VLAN service page in
 * target. 12: sends arg, a relay message as JSON text, over the websocket of the session in target
 * (nothing is sent while it is not connected).
 */
public final class ConfirmTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ConfirmTask(Object target, int kind) {
        this(target, kind, null);
    }

    public ConfirmTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                VlanServiceFragment page = (VlanServiceFragment) this.target;
                if (page.getActivity() != null) {
                    page.getActivity().runOnUiThread(() -> page.vidInput.setText((String) this.arg));
                }
                break;
            case 12:
                WebSocket connection = ((Session) this.target).connection;
                if (connection != null) {
                    try {
                        connection.send((String) this.arg);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }
}
