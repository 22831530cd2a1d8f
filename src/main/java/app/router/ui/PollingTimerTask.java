/*
 * Runs on a timer thread. While the owner's InternetFragment is attached to an activity, it posts
 * a UiUpdateTask to that activity's UI thread.
 */
package app.router.ui;

import java.util.TimerTask;

import app.listeners.ItemListener;

public final class PollingTimerTask extends TimerTask {
    public final ItemListener owner;
    public final android.view.View view;

    public PollingTimerTask(ItemListener owner, android.view.View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        final InternetFragment fragment = (InternetFragment) owner.target;
        // A detached fragment returns null here, so ticks that arrive after detachment post
        // nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new UiUpdateTask(this, 21));
        }
    }
}
