/*
 * An Executor whose mode picks the thread: mode 0 runs the command on the calling thread, and any
 * other mode hands it to ArchTaskExecutor's disk I/O executor.
 */
package app.asset;

import java.util.concurrent.Executor;

public final class SwitchExecutor implements Executor {
    public final int mode;

    public SwitchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                command.run();
                break;
            default:
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
