package alerts;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import app.solbelor.DialogBuilder;

/**
 * Tells the user, on the UI thread, why the router could not be reached again after its address
 * was looked up anew: kind 4, the router's new address is outside the phone's Wi-Fi network;
 * kind 5, the router was not found on the network.
 */
public final class ErrorRunnable implements Runnable {
    private final int kind;

    public ErrorRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.iconResId = this.kind == 4 ? R.string.router_not_on_phone_network : R.string.router_not_found;
        dialogBuilder.themeResId = R.string.ok;
        dialogBuilder.show(Main2Activity.instance);
    }
}
