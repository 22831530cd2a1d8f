/*
 * Runs on the UI thread and shows one of two dialogs for StatusCheckThread's failed device search,
 * using the countdown fragment's context.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.solbelor.DialogBuilder;
import app.signup.ClickDispatcher;

public final class DialogRunnable implements Runnable {
    public final int action;
    public final StatusCheckThread owner;

    public DialogRunnable(StatusCheckThread statusCheckThread, int i) {
        this.action = i;
        this.owner = statusCheckThread;
    }

    @Override
    public final void run() {
        StatusCheckThread statusCheckThread = this.owner;
        // Action 0 is posted when no device matched and the active network is cellular. Any other
        // action is posted when models matched but none qualified, and that dialog also carries
        // the add-failed message.
        switch (this.action) {
            case 0:
                DialogBuilder builder = new DialogBuilder();
                builder.iconResId = 2131689494;
                builder.themeResId = 2131689994;
                // The positive button handler gets this runnable with its own code: 21 here and 22
                // in the other case.
                builder.positiveListener = new ClickDispatcher(this, 21);
                // The context comes from the countdown fragment, reached through the thread that
                // posted this runnable, so that fragment must still be attached.
                builder.show(statusCheckThread.owner.getContext());
                return;
            default:
                DialogBuilder builder2 = new DialogBuilder();
                builder2.messageResId = R.string.text_wifi_connect_fail_to_add;
                builder2.iconResId = 2131690306;
                builder2.themeResId = 2131689994;
                builder2.positiveListener = new ClickDispatcher(this, 22);
                builder2.show(statusCheckThread.owner.getContext());
                return;
        }
    }
}
