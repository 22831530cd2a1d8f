/*
 * Handles the two buttons of the DNS filtering terms page. Both modes first store that the user
 * agreed to the terms of use. Mode 0 then starts worker task 1 and posts the activating message.
 * Any other mode sends the router a new abilities status through HnapClient, with its one named
 * flag set to false, and then schedules an update and leaves the page.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.content.Context;
import android.view.View;

import app.api.HnapClient;
import app.device.session.RouterStore;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;

public final class AgreeTermsClickListener implements View.OnClickListener {

    public final int mode;
    public final OpenDnsFragment owner;

    public AgreeTermsClickListener(OpenDnsFragment fragment, int mode)
    {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        OpenDnsFragment fragment = this.owner;
        switch (mode) {
            case 0: {
                Context context = fragment.l();
                int selectedIndex = RouterStore.selectedIndex;
                // The preference file and its key share one name, and mode 0 is
                // Context.MODE_PRIVATE. apply() writes in the background, so the click does not
                // wait on disk.
                context.getSharedPreferences("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", 0).edit().putBoolean("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", true).apply();
                new WorkerThread(fragment, 1).start();
                fragment.postMessage(fragment.q(R.string.open_dns_activating));
                break;
            }
            default:
                    // A failure from the router call is only printed, so the page still schedules
                    // its update and exits when the call throws.
                    try {
                        Context context = fragment.l();
                        int selectedIndex = RouterStore.selectedIndex;
                        context.getSharedPreferences("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", 0).edit().putBoolean("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", true).apply();
                        SolsaLixAbilitiesStatus status = new SolsaLixAbilitiesStatus();
                        status.McAfee = false;
                        HnapClient.setSolsaLixAbilitiesStatus(status);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                fragment.scheduleUpdate();
                fragment.exitPage();
                break;
        }
    }
}
