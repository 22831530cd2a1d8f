package app.num.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests of the push-notification server (RetrofitFactory): an app token for the phone, the
 * phone's push registration, and the latest app version. The paths are not in the tree; these
 * follow the method names.
 */
public interface ApiStores {
    /** OAuth2 token for client_id/client_secret/grant_type/username/password; the reply carries access_token. */
    @POST("oauth/token")
    Call<Map<String, Object>> getAccessToken(@Body Map<String, Object> params);

    /** Registers push_token, dids, topics.models, pref.ad/event and lang. */
    @POST("notification")
    Call<Map<String, Object>> setNotification(@Header("Authorization") String authorization, @Body Map<String, Object> params);

    /** Latest and promoted app version for the language, e.g. "en_us". */
    @GET("latestapp")
    Call<Map<String, Object>> getLatestapp(@Header("Authorization") String authorization, @Query("lang") String lang);
}
