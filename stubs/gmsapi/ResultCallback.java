package gmsapi;

/**
 * Stand-in for Play services' ResultCallback: receives the result of an enqueued call.
 */
public interface ResultCallback {
    void onResult(Result result);
}
