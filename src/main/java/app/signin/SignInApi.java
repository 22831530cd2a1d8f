/*
 * Holds, from class load, a shared client builder and an ApiDefinition registered under the name
 * SignIn.API, which pairs that builder with a fresh ClientKey.
 */
package app.signin;

import gmsapi.ApiDefinition;
import gmsapi.ClientKey;

import signinclient.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {
    public static final ClientBuilder signInOptions;
    public static final ApiDefinition signInApi;

    static {
        ClientKey clientKey = new ClientKey();
        signInOptions = new ClientBuilder(2);
        new Scope(1, "profile");
        new Scope(1, "email");
        signInApi = new ApiDefinition("SignIn.API", signInOptions, clientKey);
    }
}
