/*
 * Records the outcome of a session's websocket connect and its later close on the shared Session.
 * On success it stores the socket and attaches the session's message and close callbacks; on close
 * it clears the connection and the sign-in. Each path ends in a dispatch.
 */
package socket;

/**
 * Callbacks of a session's websocket: the end of the connect (the socket, or the error), and
 * its closing.
 */
public final class SessionHandler {
    public final Session session;

    public SessionHandler(Session session) {
        this.session = session;
    }

    public final void onConnected(Exception error, WebSocket webSocket) {
        Session session = this.session;
        if (error != null) {
            error.printStackTrace();
            session.dispatch(3, "connect failed");
            return;
        }
        synchronized (session) {
            session.connection = webSocket;
            session.closing = false;
        }
        webSocket.stringCallback = session.callback;
        webSocket.closedCallback = session.errorHandler;
        session.dispatch(1, "connected");
    }

    public final void onClosed(Exception error) {
        Session session = this.session;
        synchronized (session) {
            session.connection = null;
            session.signedIn = false;
        }
        // Null comes from WebSocket.ended when close() had already run, so a close the app asked
        // for reads "closed".
        session.dispatch(3, error == null ? "closed" : "closed: " + error.getMessage());
    }
}
