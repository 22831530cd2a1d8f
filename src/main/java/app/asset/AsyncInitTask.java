/*
 * Runs SignatureConfig.install off the caller's thread: mode 0 only hands the work off, and any
 * other mode does the install.
 */
package app.asset;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncInitTask implements Runnable {
    public final int mode;

    public final Context context;

    public AsyncInitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Hand the work over to a single background thread
                ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new AsyncInitTask(this.context, 1));
                break;
            default:
                // Mode 0 runs the install's callbacks inline on this worker thread.
                SwitchExecutor execor = new SwitchExecutor(0);

                SignatureConfig.install(context, execor, SignatureConfig.installer, false);
                break;
        }
    }
}
