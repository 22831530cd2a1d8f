package ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The TLS settings of the relay's secure websocket (wss://): the context that makes the sockets,
 * its trust managers, and the check of the server's host name.
 */
public final class SslSocketConfig {
    public SSLContext sslContext;
    public TrustManager[] trustManagers;
    public HostnameVerifier hostnameVerifier;
}
