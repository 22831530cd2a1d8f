package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' TaskExecutors (com.google.android.gms.tasks): MAIN runs listeners on
 * the main thread.
 */
public final class TaskExecutorHolder {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutorHolder() {
    }
}
