package listeners;

/**
 * Takes one int value, e.g. a position or state posted back to the UI thread.
 */
public interface IntReceiver {
    void receive(int value);
}
