package tasks;

/**
 * Stand-in for Play services' OnSuccessListener (com.google.android.gms.tasks, not on this build's
 * class path): told the result of a task that succeeded.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
