package state;

/**
 * Called once the router is back after a change that restarted it, so the flow can go on.
 */
public interface ConnectionListener {
    void onConfirmed();
}
