// Stand-in for the maker's camera SDK: its HTTP client for camera CGIs, with Basic
// authentication.
package com.drarano.framework.net.http;

import com.drarano.solsalix.util.Base64Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRequester {
    public static final int DEFAULT_MODE = 0;

    private HttpAuth auth;

    public void setAuth(HttpAuth auth) {
        this.auth = auth;
    }

    /** Opens a GET, or a POST of body when there is one, with the given extra headers. */
    public HttpURLConnection openConnection(String url, String body, Map<String, String> headers, int mode)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if (this.auth != null && this.auth.user != null) {
            conn.setRequestProperty("Authorization", "Basic "
                    + Base64Util.encode(this.auth.user + ":" + (this.auth.password == null ? "" : this.auth.password)));
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return conn;
    }

    public InputStream getInputStream(HttpURLConnection conn) throws IOException {
        return conn.getInputStream();
    }
}
