package tasks.dispatch;

import android.net.Uri;

/**
 * An HTTP request to start: its address, its method, and how long the connection may take (ms).
 */
public final class HttpRequest {
    public final Uri uri;
    public final String method;
    public int timeout;

    public HttpRequest(Uri uri, String method) {
        this.uri = uri;
        this.method = method;
    }
}
