/*
 * Sends the push server's two requests through Retrofit, both asynchronous. login posts an app
 * grant with the email as username and its encoded form as password. updateNotification posts the
 * push token, device ids, model topics and notification flags with a bearer header. Each reply
 * goes to an x_2 listener that calls the caller's Callback.
 */
package app.analytics2;

import android.app.Service;
import android.content.Context;

import app.num.http.ApiStores;
import app.num.http.Data.SingleValueData;

import gmsclient.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import network.Callback;
import network.RetrofitFactory;
import util.ViewBinder;

import retrofit2.Retrofit;

/**
 * Client of the push-notification server: an app token for this phone (login), then the phone's
 * push registration (updateNotification).
 */
public final class ApiClient {
    public final Context context;
    /**
     * For a Service, only its application context is kept, so the client does not hold on to the
     * service itself.
     */
    public ApiClient(Service service) {
        DialogHelper.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        DialogHelper.checkNotNull(applicationContext);
        context = applicationContext;

    }

    public ApiClient(Context context) {
        this.context = context;
    }

    public void login(String email, Callback callback) {
        SingleValueData data = new SingleValueData();
        Retrofit client = RetrofitFactory.build(context);
        String encryptEmail = "";

        // The password sent is the encoded username
        try {
            // If ViewBinder.encode throws, encryptEmail keeps its initial value and the request is
            // still sent.
            String email2 = ViewBinder.encode(email);
            encryptEmail = email2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiStores mInterface = client.create(ApiStores.class);
        HashMap<String, Object> params = new HashMap<>();

        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "");
        params.put("grant_type", "app");
        params.put("username", email);
        params.put("password", encryptEmail);

        params.toString();
        // Kind 21 copies access_token from a successful reply into data and then calls
        // callback.onResult(data). On a failure the callback is never called.
        mInterface.getAccessToken(params).enqueue(new androidx.fragment.app.x_2(this, data, callback, 21));
    }

    public void updateNotification(String access_token, String fcm , ArrayList ids, ArrayList categories, boolean enable_notification, boolean enable_sound,String lang,  Callback callback) {
        // The header is "Bearer " followed by the token, so "abc" becomes "Bearer abc".
        String token = "Bearer " + access_token;
        Retrofit client = RetrofitFactory.build(context);

        ApiStores mInterface = client.create(ApiStores.class);

        HashMap<String, Object> paramTopics = new HashMap<>();
        paramTopics.put("models",categories);

        // The body nests the flags: enable_notification goes under pref.ad and enable_sound under
        // pref.event, and the categories go under topics.models.
        HashMap<String, Object> paramNotifications = new HashMap<>();
        paramNotifications.put("ad",enable_notification);
        paramNotifications.put("event",enable_sound);

        HashMap<String, Object> params = new HashMap<>();

        params.put("push_token", fcm);
        params.put("dids", ids);
        params.put("topics", paramTopics);
        params.put("pref", paramNotifications);
        params.put("lang", lang);

        params.toString();
        // Kind 23 gives callback.onResult the reply map on success but the Throwable on failure,
        // so the callback must check which one it received.
        mInterface.setNotification(token,params).enqueue(new androidx.fragment.app.x_2(this, null, callback, 23));
    }
}
