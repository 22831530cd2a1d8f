/*
 * Wraps an InternetFragment and an int so that one of two static a_2 helpers can run later as a
 * Runnable. Mode 0 calls E and any other mode calls A, each given the value and the fragment.
 */
package app.router.ui;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final InternetFragment owner;
    public final int value;

    public DeferredTask(InternetFragment owner, int value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                InternetFragment internetFragment = this.owner;
                android.support.v4.media.session.a_2.E(value, internetFragment);
                return;
            }
            default: {
                InternetFragment internetFragment = this.owner;
                android.support.v4.media.session.a_2.A(value, internetFragment);
                return;
            }
        }
    }
}
