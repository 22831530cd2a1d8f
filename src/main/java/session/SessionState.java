package session;

/**
 * A state kind: each subtype (app.widget.state) stands for one state and adds nothing, so a state
 * is told by its type.
 */
public abstract class SessionState {
}
