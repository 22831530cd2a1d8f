/*
 * Singleton options object with no settings of its own, shared as INSTANCE. equals accepts the
 * same object, or another instance of this class, whose result then rests on five null-to-null
 * comparisons. hashCode hashes a fixed array, so it is the same for every instance.
 */
package app.signin;

import gmsapi.ApiOptions;
import gmsclient.DialogHelper;

import java.util.Arrays;

public final class NoSignInOptions implements ApiOptions {
    public static final NoSignInOptions INSTANCE;

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoSignInOptions)) {
            return false;
        }
        return DialogHelper.equal(null, null) && DialogHelper.equal(null, null) && DialogHelper.equal(null, null) && DialogHelper.equal(null, null) && DialogHelper.equal(null, null);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    static {
        NoSignInOptions noSignInOptions = new NoSignInOptions();
        INSTANCE = noSignInOptions;
    }
}
