/*
 * Pairs the task that produced a result with the arguments posted for it.
 */
package app.async;

public final class AsyncResult {

    public final AsyncTask2 task;
    public final Object[] args;

    public AsyncResult(AsyncTask2 task, Object... args) {
        this.task = task;
        this.args = args;
    }
}
