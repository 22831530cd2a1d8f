/*
 * Handles debounced clicks on PauseInternetFragment's buttons, branching on kind. For kind 0, when
 * isFullPause is false, it shows an alert built from resource ids with a ClickDispatcher as its
 * negative listener. When isFullPause is true, it clears the message and starts StatusUpdateTask
 * mode 1 on a new thread. Any other kind shows a dialog built from resource ids.
 */
package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.signup.ClickDispatcher;

public final class ActionClickListener extends DebouncedClickListener {
    /**
     * PauseInternetFragment uses 0 for the pause button and 1 for the help button; every value
     * other than 0 takes the dialog branch.
     */
    public final int kind;
    public final PauseInternetFragment fragment;

    public ActionClickListener(PauseInternetFragment pauseInternetFragment, int i) {
        super();
        this.kind = i;
        this.fragment = pauseInternetFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.kind) {
            case 0:
                PauseInternetFragment pauseInternetFragment = this.fragment;
                if (!pauseInternetFragment.isFullPause) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    alertBuilder.gravity = 2131690746;
                    alertBuilder.width = 2131690743;
                    alertBuilder.height = 2131689550;
                    alertBuilder.padding = 2131690789;
                    alertBuilder.negativeListener =
                            new ClickDispatcher(this,6);
                    alertBuilder.show(pauseInternetFragment.j());
                    return;
                }
                // Reached only when isFullPause is true; the status task runs on its own thread,
                // not on the thread that delivered the click.
                pauseInternetFragment.clearMessage();
                new Thread(new StatusUpdateTask(pauseInternetFragment, 1)).start();
                return;
            default:
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.style = 2131492960;
                dialogBuilder.iconResId = 2131690748;
                dialogBuilder.themeResId = 2131689556;
                dialogBuilder.show(this.fragment.l());
                return;
        }
    }
}
