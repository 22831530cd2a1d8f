package app.keyboard;

/**
 * Told when the soft keyboard opens or closes.
 */
public interface LayoutCallback {
    void onVisibilityChanged(boolean isOpen);
}
