/*
 * Index-switched Runnable around a BaseFragment; every case starts with scheduleUpdate, and
 * indexes 0 and 1 run identical navigation code.
 */
package app.device.session;

import app.router.ui.WLanSettingsFragment;

import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;

/**
 * Runnable that schedules an update; indexes 0 and 1 also clear a_2.settingsChanging and then either open
 * "MainHome" or, when a_2.o() holds, mark the WLAN page for replacement and leave.
 */
public final class NavigateTask implements Runnable {
    public final int index;
    public final BaseFragment fragment;

    public NavigateTask(int i, BaseFragment fragment) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.fragment.scheduleUpdate();
                // settingsChanging is cleared before navigating, so the page that opens next
                // already sees it false.
                a_2.settingsChanging = false;
                if (!a_2.o()) {
                    this.fragment.openPage("MainHome");
                    return;
                }
                WLanSettingsFragment.needsReplace = true;
                this.fragment.exitPage();
                return;
            case 1:
                this.fragment.scheduleUpdate();
                a_2.settingsChanging = false;
                if (!a_2.o()) {
                    this.fragment.openPage("MainHome");
                    return;
                }
                WLanSettingsFragment.needsReplace = true;
                this.fragment.exitPage();
                return;
            // Index 2 and, through default, any other value only schedule an update with no
            // navigation.
            case 2:
                this.fragment.scheduleUpdate();
                return;
            default:
                this.fragment.scheduleUpdate();
                return;
        }
    }
}
