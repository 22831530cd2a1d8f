package rpc.messaging;

import java.util.concurrent.Executor;

/**
 * {@link Executor} that runs directly on the calling thread.
 *
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        // The runnable runs synchronously on the calling thread, so any exception it throws
        // reaches the caller of execute.
        runnable.run();
    }
}
