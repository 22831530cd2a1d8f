/*
 * Callback contract with one method that receives a message string.
 */
package app.device.session;

public interface MessageListener {
    void onMessage(String message);
}
