/*
 * A hostname verifier that accepts every host: verify returns true for any hostname, session and
 * type value.
 */
package app.device.model;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public final int type;
    public AcceptAllHostnameVerifier(int type){
        this.type = type;
    }
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.type){
            case 1: return true;
        }
        return true;
    }

}
