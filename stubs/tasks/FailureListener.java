package tasks;

/**
 * Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks): told why a task
 * failed.
 */
public interface FailureListener {
    void onFailure(Exception e);
}
