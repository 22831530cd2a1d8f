/*
 * Creates named threads for a pool and numbers them from a per-factory counter.
 */
package app.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskThreadFactory implements ThreadFactory {

    public final int mode;
    public final AtomicInteger counter;   // Used to name the worker threads

    public TaskThreadFactory(int mode) {
        this.mode = mode;
        // Mode 1 numbers from 0, and every other mode numbers from 1.
        switch (mode) {
            case 1:
                // Arch disk IO
                counter = new AtomicInteger(0);
                break;
            default:
                counter = new AtomicInteger(1);
                break;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Mode 0 gives ModernAsyncTask #1, #2 and so on. Any other mode, including 1, uses
        // arch_disk_io_ plus the counter, so mode 1 starts at arch_disk_io_0.
        switch (mode) {
            case 0:
                return new Thread(runnable, "ModernAsyncTask #" + counter.getAndIncrement());
            default:
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + counter.getAndIncrement());
                return thread;
        }
    }
}
