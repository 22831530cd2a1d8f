/*
 * Imitates a Play services task that completes once and runs queued or late listeners on
 * completion.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task implementation (com.google.android.gms.tasks): completed once,
 * by setResult or setException; a listener added before or after that is told on its executor
 * (failure listeners on the main thread).
 */
public final class PendingTaskImpl extends PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public static PendingTaskImpl forResult(Object result) {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setResult(result);
        return task;
    }

    public static PendingTaskImpl forException(Exception e) {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setException(e);
        return task;
    }

    /**
     * The value is stored before finish checks for completion, so a second call replaces it and
     * then throws; a Play services task checks first and keeps its first result.
     */
    public void setResult(Object result) {
        this.result = result;
        this.finish();
    }

    public void setException(Exception e) {
        this.exception = e;
        this.finish();
    }

    private void finish() {
        List<Runnable> toRun;
        synchronized (this) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            toRun = new ArrayList<>(this.waiting);
            this.waiting.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!this.complete) {
                this.waiting.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public PendingTask addSuccessListener(Executor executor, SuccessListener listener) {
        this.whenComplete(() -> {
            if (this.exception == null) {
                executor.execute(() -> listener.onSuccess(this.result));
            }
        });
        return this;
    }

    @Override
    public PendingTask addFailureListener(FailureListener listener) {
        this.whenComplete(() -> {
            if (this.exception != null) {
                TaskExecutorHolder.MAIN.execute(() -> listener.onFailure(this.exception));
            }
        });
        return this;
    }
}
