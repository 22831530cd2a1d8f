/*
 * Defers a call into a_2 with the editor fragment and a stored integer. Mode 0 uses a_2.A and any
 * other mode uses a_2.E.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class SessionActionRunnable implements Runnable {
    public final int mode;
    public final ScheduleEditorFragment owner;
    public final int argument;

    /**
     * The second parameter becomes argument and the third becomes mode, the reverse of the field
     * order above.
     */
    public SessionActionRunnable(ScheduleEditorFragment scheduleEditorFragment, int n, int n2) {
        this.mode = n2;
        this.owner = scheduleEditorFragment;
        this.argument = n;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                a_2.A(this.argument, scheduleEditorFragment);
                return;
            }
            default: {
                ScheduleEditorFragment scheduleEditorFragment = this.owner;
                a_2.E(this.argument, scheduleEditorFragment);
                return;
            }
        }
    }
}
