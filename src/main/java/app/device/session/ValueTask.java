/*
 * Runnable that copies the shared a_2.j value into a ProgressDialogBuilder's progress; the index
 * selects a case, but every case does the same thing.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.comparators.ProgressDialogBuilder;

public final class ValueTask implements Runnable {
    public final int index;
    public final ProgressDialogBuilder target;

    public ValueTask(ProgressDialogBuilder progressDialogBuilder, int i) {
        this.index = i;
        this.target = progressDialogBuilder;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                double d = a_2.j;
                this.target.setProgress(d);
                return;
            case 1:
                d = a_2.j;
                this.target.setProgress(d);
                return;
            default:
                d = a_2.j;
                this.target.setProgress(d);
                return;
        }
    }


}
