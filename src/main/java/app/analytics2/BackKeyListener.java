package app.analytics2;

import android.app.Service;
import android.content.Context;

import app.num.http.ApiStores;
import app.num.http.Data.SingleValueData;

import app.device.FragmentCallback;

import gmsclient.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import network.Callback;
import network.ClientFactory;
import provider.Provider;
import provider.ProviderFactory;
import provider.ProviderImpl;
import provider.Request;
import util.ViewBinder;

import retrofit2.Retrofit;

public final class BackKeyListener implements ProviderFactory {
    public final Context context;
    public BackKeyListener(Service service) {
        DialogHelper.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        DialogHelper.checkNotNull(applicationContext);
        context = applicationContext;

    }

    public BackKeyListener(Context context) {
        this.context = context;
    }

    public void login(String email, Callback callback) {
        SingleValueData data = new SingleValueData();
        Retrofit client = ClientFactory.create(context);
        String encryptEmail = "";

        // The password sent is the encoded username
        try {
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
        mInterface.getAccessToken(params).enqueue(new androidx.fragment.app.x_2(this, data, callback, 21));
    }

    public void updateNotification(String access_token, String fcm , ArrayList ids, ArrayList categories, boolean enable_notification, boolean enable_sound,String lang,  Callback callback) {
        String token = com.google.android.gms.internal.vision.r_2.q("Bearer ", access_token) ;
        Retrofit client = ClientFactory.create(context);

        ApiStores mInterface = client.create(ApiStores.class);

        HashMap<String, Object> paramTopics = new HashMap<>();
        paramTopics.put("models",categories);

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
        mInterface.setNotification(token,params).enqueue(new FragmentCallback(this, callback));
    }

    @Override
    public Provider create(Request request) {


        ProviderImpl apiClient = new ProviderImpl(context,1);

        return apiClient;
    }
}
