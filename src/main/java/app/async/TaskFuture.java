/*
 * Connects FutureTask completion to AsyncTask2.postResult. done runs once the callable finishes or
 * the future is cancelled. It then posts the outcome unless the owner's cancelled flag is set.
 */
package app.async;

import app.analytics2.BackgroundTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/* Custom {@link FutureTask} that overrides {@link FutureTask#done} */
public final class TaskFuture extends FutureTask {

    public final AsyncTask2 owner;

    @SuppressWarnings("unchecked")
    public TaskFuture(AsyncTask2 owner, BackgroundTask callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    public final void done() {
        AsyncTask2 task = this.owner;
        try {
            Object result = get();
            if (!task.cancelled.get()) {
                task.postResult(result);
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            // A failure inside the callable is rethrown unchecked with its original cause, so it
            // surfaces on the thread that completes the future.
            throw new RuntimeException("An error occurred while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // A cancelled future still posts null when the owner's flag is not set.
            if (!task.cancelled.get()) {
                task.postResult(null);
            }
        } catch (Throwable t) {
            throw new RuntimeException("An error occurred while executing " + "doInBackground()", t);
        }
    }
}
