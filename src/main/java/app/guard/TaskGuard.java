package app.guard;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a failing task or component from running again: while the guard is on, an object whose
 * work threw is recorded through {@link #handleThrowable}, and {@link #isCrashing} then answers
 * true for it, so callers skip it instead of failing again. Objects are held weakly.
 */
public final class TaskGuard {
    private static final String TAG = "TaskGuard";
    private static final Set<Object> crashing =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    /** Failures are recorded only while this is true; it is set when the guard is switched on. */
    public static volatile boolean guarded = false;

    private TaskGuard() {
    }

    public static boolean isCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        Log.w(TAG, "Failure in " + o, e);
        if (guarded) {
            crashing.add(o);
        }
    }
}
