/*
 * Pushes one progress step into the firmware fragment's progress dialog: the circle gets current /
 * total and the text shows total - current. For example, current 30 of total 120 gives 0.25 and
 * "90".
 */
package app.router.ui;

import app.comparators.ProgressDialogBuilder;

public final class ProgressUpdateTask implements Runnable {
    public final int kind;
    public final int current;
    public final FirmwareUpdateThread host;
    public final int total;

    public ProgressUpdateTask(final FirmwareUpdateThread firmwareUpdateThread, final int current, final int total, final int kind) {
        this.kind = kind;
        this.host = firmwareUpdateThread;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        final ProgressDialogBuilder progressBuilder = ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder;
        final int current = this.current;
        final int total = this.total;
        // The cast to double avoids integer division; a total of 0 gives Infinity or NaN here
        // rather than an exception.
        progressBuilder.setProgress(current / (double)total);
        ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.setPercentText(String.valueOf(total - current));
    }
}
