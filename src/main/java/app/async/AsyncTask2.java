/*
 * Runs a TaskWorker as a background job and delivers its result to the main thread. The
 * constructor wraps a BackgroundTask in a TaskFuture. When that future completes, it calls
 * postResult unless the cancelled flag is set. postResult wraps the result in an AsyncResult and
 * sends it to a ResultHandler on the main looper. All instances share one static thread pool and
 * one lazily created handler.
 */
package app.async;

import app.analytics2.BackgroundTask;
import app.signin2.TaskWorker;

import dispatch.ResultHandler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTask2 implements Runnable {

    public static ResultHandler resultHandler;

    public static final ThreadPoolExecutor executor;
    public static volatile ThreadPoolExecutor defaultExecutor;

    public final TaskWorker worker;

    public volatile int state;

    public final AtomicBoolean started;
    public final AtomicBoolean cancelled;

    public final BackgroundTask callable;

    public final TaskFuture futureTask;

    public final CountDownLatch finishLatch;

    static {
        TaskThreadFactory factory = new TaskThreadFactory(0);
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(10);
        // The pool keeps 5 core threads and grows toward 128 only once the 10-slot queue is full.
        // Idle extra threads end after 1 second. When the queue is full and 128 threads are
        // running, new work is rejected.
        executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, queue, factory);
        defaultExecutor = executor;
    }

    public AsyncTask2(TaskWorker worker) {
        this.worker = worker;
        state = 1;
        started = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        callable = new BackgroundTask(this, 3);
        futureTask = new TaskFuture(this, callable);
        finishLatch = new CountDownLatch(1);
    }

    public final void postResult(Object result) {
        Handler handler;
        // The class lock makes sure that concurrent first calls create only one shared handler.
        synchronized (AsyncTask2.class) {
            if (resultHandler == null) {
                resultHandler = new ResultHandler(Looper.getMainLooper(), 1, false);
            }
            handler = resultHandler;
        }
        // The result is passed as a single Object, so args always has length 1, even when result
        // is null.
        handler.obtainMessage(1, new AsyncResult(AsyncTask2.this, result)).sendToTarget();
    }

    @Override
    public final void run() {
        worker.doWork();
    }
}
