/*
 * Runnable that hands its stored int value and ParentalScheduleFragment to one of two a_2 calls:
 * mode 0 calls A and any other mode calls E. ProfileTask posts it with a router time setting as
 * the value.
 */
package app.parental.schedule;

import android.support.v4.media.session.a_2;

public final class FragmentTask implements Runnable {
    public final int mode;
    public final ParentalScheduleFragment fragment;
    public final int value;

    public FragmentTask(ParentalScheduleFragment fragmentRef, int valueParam, int modeParam) {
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
                a_2.E(value, fragment);
                return;
        }
    }
}
