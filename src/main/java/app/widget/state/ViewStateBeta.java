/*
 * Empty final SessionState subtype that adds no members.
 */
package app.widget.state;

import session.SessionState;

public final class ViewStateBeta extends SessionState {
}
