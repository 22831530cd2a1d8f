/*
 * Turns an RPC reply Bundle into a result through the two then methods. The first hands the bundle
 * on through z1.b_2.y, but passes null instead when the bundle holds the google.messenger key. The
 * second unwraps the resulting O2.i_2 or throws.
 */
package rpc.messaging;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Parses the response from a RPC call.
 */
public final class BundleResponseParser implements O2.a_2, O2.h_2 {
    public static final BundleResponseParser INSTANCE = new BundleResponseParser();
    public static final BundleResponseParser ALT_INSTANCE = new BundleResponseParser();

    @Override
    public O2.i_2 then(Object result) {
        Bundle bundle = (Bundle) result;
        // Reading the field makes sure RpcClient is initialized.
        int counter = RpcClient.counter;
        // A null bundle passes through unchanged; only a bundle that has the messenger key is
        // replaced by null.
        if (bundle == null || !bundle.containsKey("google.messenger")) {
            return z1.b_2.y(bundle);
        }
        return z1.b_2.y(null);
    }

    @Override
    public Object then(O2.i_2 bundle) throws IOException {
        if (bundle.l()) {
            return (Bundle)bundle.i();
        }
        String object;
        if (Log.isLoggable("Rpc", 3)) {
            object = String.valueOf(bundle.h());
            if (object.length() != 0) {
                object = "Error making request: ".concat(object);
            } else {
                object = new String("Error making request: ");
            }
            Log.d("Rpc", object);
        }
        // Thrown whether or not debug logging is enabled, with bundle.h() as the cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", bundle.h());
    }
}
