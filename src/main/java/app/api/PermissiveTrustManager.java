/*
 * An X509TrustManager whose check methods return without throwing, so any chain and any auth type
 * pass. getAcceptedIssuers returns null whatever mode was given.
 */
package app.api;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts every certificate.
 */
public final class PermissiveTrustManager implements X509TrustManager {

    public final int mode;

    public PermissiveTrustManager(int mode) {

        this.mode = mode;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {

        switch (mode) {
            case 0:
                return null;
            case 1:
                return null;
        }
        return null;
    }

    private final void verifyServerCertificates(X509Certificate[] chain, String type) {
    }

    private final void verifyClientCertificates(X509Certificate[] chain, String type) {
    }

    private final void verifyServerAuthType(X509Certificate[] chain, String type) {
    }

    private final void verifyClientAuthType(X509Certificate[] chain, String type) {
    }

    /**
     * Under the X509TrustManager contract, returning normally accepts the chain; only a thrown
     * CertificateException rejects it.
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String type) {
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String type) {
    }
}
