/*
 * A task posted to the handler for a DeviceClient: mode 0 sends one keep-alive if still enabled,
 * which also schedules the next; any other mode disconnects unless the client is closed.
 */
package app.device2;

public final class DeviceTask implements Runnable {
    public final int mode;
    public final DeviceClient client;

    public DeviceTask(DeviceClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.client.keepAliveEnabled) {
                    // Exceptions are printed and swallowed so that they do not leave run().
                    try {
                        DeviceClient.sendKeepAlive(this.client);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                if (this.client.closed) {
                    break;
                }
                try {
                    this.client.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}
