package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task (com.google.android.gms.tasks): an operation that ends with a
 * result or an exception, and the listeners told of it.
 */
public abstract class PendingTask {
    public abstract PendingTask addSuccessListener(Executor executor, SuccessListener listener);

    public abstract PendingTask addFailureListener(FailureListener listener);

    /**
     * Like addSuccessListener(executor, listener), on the main thread.
     */
    public PendingTask addSuccessListener(SuccessListener listener) {
        return this.addSuccessListener(TaskExecutorHolder.MAIN, listener);
    }
}
