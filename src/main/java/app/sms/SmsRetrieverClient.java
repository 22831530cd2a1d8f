/*
 * Abstract client built on f_2 that shares one static d_2, k, created once at class
 * initialization. k is built from the name "SmsRetriever.API", an E2.f_2 made with 6, and a new
 * c_2. The constructor passes its four arguments to f_2 unchanged.
 */
package app.sms;

import a2.a_2;
import a2.c_2;
import a2.d_2;
import a2.e_2;
import a2.f_2;

import android.content.Context;

public abstract class SmsRetrieverClient extends f_2 {

    public static final d_2 k;

    static {
        c_2 key = new c_2();
        E2.f_2 builder = new E2.f_2(6);
        d_2 api = new d_2("SmsRetriever.API", builder, key);
        k = api;
    }

    public SmsRetrieverClient(Context context, d_2 api, a_2 options, e_2 settings) {
        super(context, api, options, settings);
    }
}
