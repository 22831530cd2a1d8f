/*
 * Runnable that updates a ProgressCountdownFragment according to kind. Kind 0 polls for the
 * phone's Wi-Fi and internet connection, kind 1 swaps the text and hides two views, and any other
 * kind resets the text and sets progress to zero.
 */
package app.setup;

import android.os.SystemClock;
import app.device.session.RouterStore;
import app.wifi.ByteEncodingUtil;
import app.setup2.ProgressCountdownFragment;

public final class DelayedStepTask
        implements Runnable {
    public final int kind;
    public final ProgressCountdownFragment page;

    public DelayedStepTask(ProgressCountdownFragment progressCountdownFragment, int kind) {
        this.kind = kind;
        this.page = progressCountdownFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.page.setTextResId(2131689927);
                this.page.setProgressValue(0.0);
                return;
            }
            case 1: {
                this.page.setTextResId(2131690893);
                // 4 is View.INVISIBLE, which hides the views but keeps their layout space.
                this.page.getView().findViewById(2131296666).setVisibility(4);
                this.page.getView().findViewById(2131296710).setVisibility(4);
                return;
            }
            // Kind 0 falls out of the switch into the polling loop below.
            case 0: 
        }
        // Wait up to ten seconds for the phone to join the router's Wi-Fi
        for (int i = 0; i < 10; ++i) {
            // Succeeds only when the phone is on either the 2.4 GHz or the 5 GHz SSID and the
            // internet is reachable; setting animating marks the page, and if all ten checks fail
            // the method returns without setting it.
            if ((ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID()) || ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get5GSSID())) && RouterStore.isInternetReachable()) {
                this.page.animating = true;
                return;
            }
            // SystemClock.sleep blocks the calling thread, so this loop occupies it for up to ten
            // seconds.
            SystemClock.sleep(1000L);
        }
    }
}
