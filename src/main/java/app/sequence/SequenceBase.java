/*
 * Empty abstract layer between Logger and SequenceUtils; it adds no members.
 */
package app.sequence;

import app.check.Logger;

public abstract class SequenceBase extends Logger {
}
