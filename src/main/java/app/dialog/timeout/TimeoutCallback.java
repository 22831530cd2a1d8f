package app.dialog.timeout;

/**
 * Notified after a dialog has been dismissed because its timeout elapsed.
 */
public interface TimeoutCallback {
	/**
	 * Called on the main thread by the timer, after dismiss.
	 */
	void onTimeout();
}
