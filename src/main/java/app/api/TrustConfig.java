/*
 * Shares one TrustManager array holding a mode-0 PermissiveTrustManager, in the array form
 * SSLContext.init takes.
 */
package app.api;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class TrustConfig {

    public static final TrustManager[] trustManagers = new X509TrustManager[]{new PermissiveTrustManager(0)};
}
