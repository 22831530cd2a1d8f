package app.timers;

import androidx.fragment.app.FragmentActivity;

import app.listeners.DispatchRunnable;
import app.router.ui.NetworkSettingsFragment;

import java.util.TimerTask;

/**
 * Once-a-second check of the page before the QR scan (kind 3): on the UI thread, DispatchRunnable
 * 10 reads the mobile-data and Wi-Fi state again and goes on to the scan when both are met.
 */
public final class WaveTimerTask extends TimerTask {
    public final Object target;
    public final int kind;

    public WaveTimerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FragmentActivity activity = ((NetworkSettingsFragment) this.target).getActivity();
        // The page may be gone by the time the timer fires; then nothing is left to check.
        if (activity != null) {
            activity.runOnUiThread(new DispatchRunnable(this, 10));
        }
    }
}
