package app.router.ui;

import android.database.ContentObserver;
import android.os.Handler;

import app.timers.WaveTimerTask;

/**
 * Watches the mobile-data and Wi-Fi settings while the page before the QR scan is open; a change
 * runs the same check as the page's one-second timer at once.
 */
public final class SettingsObserver extends ContentObserver {
    public final NetworkSettingsFragment fragment;

    public SettingsObserver(NetworkSettingsFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        new WaveTimerTask(this.fragment, 3).run();
    }
}
