/*
 * Redraws a CountdownFragment3's circular view from its progressValue on the thread it is posted
 * to. Both modes run the same steps.
 */
package app.setup2;

public final class ProgressUpdateRunnable implements Runnable {
    public final int mode;
    public final WorkerThread owner;

    public ProgressUpdateRunnable(WorkerThread workerThread, int i) {
        this.mode = i;
        this.owner = workerThread;
    }

    @Override
    public final void run() {
        WorkerThread workerThread = this.owner;
        // Both cases set the arc from the fraction and the label as a whole percent. For example,
        // 0.456 gives setProgress(0.456) and 45, because the int cast truncates 45.6.
        switch (this.mode) {
            case 0:
                // Throws ClassCastException if the worker's target is not a CountdownFragment3,
                // and the countdown view must already exist.
                CountdownFragment3 countdownFragment3a = (CountdownFragment3) workerThread.target;
                countdownFragment3a.countdownView.setProgress(countdownFragment3a.progressValue);
                CountdownFragment3 countdownFragment3a2 = (CountdownFragment3) workerThread.target;
                countdownFragment3a2.countdownView.setNumberPercent((int) (countdownFragment3a2.progressValue * 100.0d));
                return;
            default:
                CountdownFragment3 countdownFragment3b = (CountdownFragment3) workerThread.target;
                countdownFragment3b.countdownView.setProgress(countdownFragment3b.progressValue);
                CountdownFragment3 countdownFragment3b2 = (CountdownFragment3) workerThread.target;
                countdownFragment3b2.countdownView.setNumberPercent((int) (countdownFragment3b2.progressValue * 100.0d));
                return;
        }
    }
}
