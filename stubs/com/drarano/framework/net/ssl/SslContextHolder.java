// Stand-in for the maker's camera SDK: the TLS context for camera streams over HTTPS (here the
// platform's default context).
package com.drarano.framework.net.ssl;

import javax.net.ssl.SSLContext;

public class SslContextHolder {
    public SSLContext sslContext;

    public SslContextHolder() {
        try {
            this.sslContext = SSLContext.getDefault();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
