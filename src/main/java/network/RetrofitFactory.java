package network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the push-notification server. The base URL is a placeholder; the
 * system property "push.server.url" points it at another host (for example a local stand-in).
 */
public final class RetrofitFactory {
    public static final String BASE_URL = "https://push.service.example/";

    private RetrofitFactory() {
    }

    public static Retrofit build(Context context) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("push.server.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
