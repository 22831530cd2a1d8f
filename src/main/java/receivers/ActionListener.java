package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.router.ui.NetworkSettingsFragment;
import app.timers.WaveTimerTask;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

/**
 * Broadcast receiver whose job is chosen by kind. Kind 2 is Main2Activity's connectivity receiver
 * (ConnectivityManager.CONNECTIVITY_ACTION): when the phone's network changes, a network-settings
 * page that is showing runs its Wi-Fi and mobile-data check at once, as its settings observer does.
 */
public final class ActionListener extends BroadcastReceiver {
    public final Object host;
    public final int kind;

    public ActionListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 2: {
                Main2Activity activity = (Main2Activity) this.host;
                // The resumed pages, copied so a page leaving meanwhile does not break the loop.
                for (Object page : new ArrayList<Object>(activity.resultListeners)) {
                    if (page instanceof NetworkSettingsFragment) {
                        new WaveTimerTask(page, 3).run();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
