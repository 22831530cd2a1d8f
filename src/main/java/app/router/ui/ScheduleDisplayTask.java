/*
 * Runnable that passes its code and its ScheduleFragment owner to a_2.A; the mode does not change
 * the call.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class ScheduleDisplayTask implements Runnable {

    public final int mode;
    public final ScheduleFragment owner;
    public final int code;

    public ScheduleDisplayTask(ScheduleFragment owner, int code, int mode) {
        this.mode = mode;
        this.owner = owner;
        // code is passed through unchanged as the first argument to a_2.A.
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                a_2.A(this.code, this.owner);
                break;
            default:
                a_2.A(this.code, this.owner);
        }
    }
}
