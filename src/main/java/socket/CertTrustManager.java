/*
 * Checks the relay's TLS chain against a trust store that holds only the session's pinned CA
 * certificates. getAcceptedIssuers collects whichever of the four session certificates are X.509.
 * pinned loads them into a new key store and takes the platform's default trust manager over it,
 * and both check methods delegate to that manager. The store is rebuilt on every check, so
 * certificate changes on the session take effect at once.
 */
package socket;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the relay's certificate chain only when it leads to one of the session's pinned CA
 * certificates.
 */
public final class CertTrustManager implements X509TrustManager {
    public final Session session;

    public CertTrustManager(Session session) {
        this.session = session;
    }

    /**
     * Any failure while building the store is rethrown as a CertificateException, so a setup error
     * rejects the chain instead of surfacing as some other exception type.
     */
    private X509TrustManager pinned() throws CertificateException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream gives an empty key store, so the pinned issuers are its
            // only entries.
            keyStore.load(null, null);
            X509Certificate[] issuers = getAcceptedIssuers();
            for (int i = 0; i < issuers.length; i++) {
                keyStore.setCertificateEntry("ca" + i, issuers[i]);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception ex) {
            throw new CertificateException(ex);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        pinned().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        pinned().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ArrayList<X509Certificate> issuers = new ArrayList<>();
        // Unset (null) certificates fail the instanceof test and are skipped. Aliases are then
        // numbered over the kept certificates, from ca0 upward.
        for (Certificate cert : new Certificate[]{this.session.r1Cert, this.session.r3Cert, this.session.r6Cert, this.session.deviceCaCert}) {
            if (cert instanceof X509Certificate) {
                issuers.add((X509Certificate) cert);
            }
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}
