package app.workers;

import app.api.HnapClient;

/**
 * Router request run on a worker thread, chosen by kind. Kind 1 (the operation-mode page, when a
 * router below version 207 leaves bridge mode) resets the router to its factory settings with
 * SetFactoryDefault; the caller then waits the boot time. Failures are only printed.
 */
public final class RequestWorker implements Runnable {
    public final int kind;

    public RequestWorker(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                try {
                    HnapClient.sendAction("SetFactoryDefault", null).getResult();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
