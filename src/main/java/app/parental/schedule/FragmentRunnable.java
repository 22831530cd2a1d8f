/*
 * Runnable that passes its stored int value and DeviceListFragment to a_2.A when run. Both mode
 * branches make the same call, so mode does not change what happens.
 */
package app.parental.schedule;

import android.support.v4.media.session.a_2;

public final class FragmentRunnable implements Runnable {
    public final int mode;
    public final DeviceListFragment fragment;
    public final int value;

    public FragmentRunnable(DeviceListFragment fragmentRef, int valueParam, int modeParam) {
        mode = modeParam;
        fragment = fragmentRef;
        value = valueParam;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                a_2.A(value, fragment);
                return;
            default:
                a_2.A(value, fragment);
                return;
        }
    }
}
