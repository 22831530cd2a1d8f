package workers;

import app.api.HnapClient;

import com.drarano.router.hnap.data.SetTriggerLEDBlink;

/**
 * Router job run on a worker thread, chosen by kind. Kind 1 (the device settings page's blink row)
 * makes the router's LED blink, so the user can find the unit: SetTriggerLEDBlink with Blink 1.
 * Failures are only printed; the page shows nothing for this job.
 */
public final class WorkerRunnable implements Runnable {
    public final int kind;

    public WorkerRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                SetTriggerLEDBlink blink = new SetTriggerLEDBlink();
                blink.Blink = 1;
                try {
                    HnapClient.sendAction("SetTriggerLEDBlink", blink);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
