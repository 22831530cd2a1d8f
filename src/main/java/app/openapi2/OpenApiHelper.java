package app.openapi2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import app.openapi.SiteRedirectTask;
import app.openapi.util.OpenApiUtils;
import app.scene.SceneConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cloud account client ("OpenApiCtrl"): holds the signed-in account, sends the requests and
 * hands every reply to the registered listeners, tagged with the request's code.
 */
public final class OpenApiHelper {
    /** 2 EU staging, 3 US staging, any other value production. */
    public static int environment = 1;

    public final Context context;
    public final int sdkVersion;
    public AccountData accountInfo = new AccountData();
    public String appKey = "";
    public String appSecret = "";
    public String ucId = "";
    public String ucName = "";
    public final ArrayList<ResponseListener> listeners = new ArrayList<>();
    public final ArrayList<ResponseListener> queue = new ArrayList<>();

    public OpenApiHelper(Context context, int sdkVersion) {
        this.context = context;
        this.sdkVersion = sdkVersion;
    }

    /** Selects the client keys the requests are signed with: 12 the security companion's, else the app's. */
    public static void applyServerKeys(int keys) {
        OpenApiUtils.clientId = keys == 12 ? "YOUR_SUB_CLIENT_ID" : "YOUR_CLIENT_ID";
        OpenApiUtils.signingSecret = keys == 12 ? "YOUR_SUB_SIGNING_SECRET" : "YOUR_SIGNING_SECRET";
    }

    /**
     * The account a sign-in redirect (http://localhost?...) carries: access token in mode, refresh
     * token in status, the account's host in note, the sign-in service in name.
     */
    public static SceneConfig parseOAuthRedirect(String url) {
        SceneConfig config = new SceneConfig();
        Uri uri = Uri.parse(url.replace('#', '&'));
        config.mode = valueOf(uri, "access_token", config.mode);
        config.status = valueOf(uri, "refresh_token", config.status);
        config.note = valueOf(uri, "api_site", config.note);
        config.name = valueOf(uri, "service", config.name);
        return config;
    }

    private static String valueOf(Uri uri, String name, String otherwise) {
        String value = uri.getQueryParameter(name);
        return value == null ? otherwise : value;
    }

    public final void addListener(ResponseListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(ResponseListener listener) {
        this.listeners.remove(listener);
    }

    /** Hands the reply to every listener; a listener may add or remove listeners meanwhile. */
    public final void onDataUpdated(int code, ApiResponse response) {
        for (ResponseListener listener : new ArrayList<>(this.listeners)) {
            listener.onResponse(code, response);
        }
    }

    /** Queues a listener for the next sign-in run (processQueue). */
    public final void enqueue(ResponseListener listener) {
        this.queue.add(listener);
    }

    /** Registers the queued listeners in their order and starts the sign-in with the redirect site. */
    public final void processQueue() {
        for (ResponseListener listener : this.queue) {
            addListener(listener);
        }
        this.queue.clear();
        fetchRedirectApiSite();
    }

    /** The account's API host (1058). */
    public final void fetchRedirectApiSite() {
        run(new SiteRedirectTask(this), new String[0]);
    }

    /** A new user access token from the refresh token (1022). */
    public final void requestSession(String refreshToken, String host) {
        run(new AccessTokenTask(this, 0, 1022, 1022), new String[]{refreshToken, host});
    }

    /** The app's access token at the account's host (1023). */
    public final void fetchRegionInfo(String host) {
        run(new AccessTokenTask(this, 1, 1023, 1023), new String[]{host});
    }

    /** The account's region and site (1211). */
    public final void fetchSiteInformation() {
        run(new OpenApiTask(this, Integer.valueOf(1211), Integer.valueOf(1211)), new Object[0]);
    }

    /** The signed-in user's details (1009). */
    public final void fetchUserInfo() {
        run(new OpenApiTask(this, Integer.valueOf(1009), Integer.valueOf(1009)), new Object[0]);
    }

    /**
     * Saves the user's subscription choice, and the new password when one is given; the reply
     * comes under code (77023, or 77022 for a password change).
     */
    public final void updateAccountInfo(AccountData account, String newPassword, int code) {
        HashMap body = new HashMap();
        body.put("subscribed", account.loggedIn);
        if (newPassword != null) {
            body.put("password", account.password);
            body.put("new_password", newPassword);
        }
        run(new OpenApiTask(this, Integer.valueOf(1010), Integer.valueOf(code)), new Object[]{body});
    }

    /** Creates the cloud account at the host (1000). */
    public final void createAccount(String email, String password, String firstName, String host, String language) {
        run(new OpenApiTask(this, 1), new String[]{email, password, firstName, null, host, language});
    }

    /** Signs in with user name and password at the host (1019). */
    public final void fetchUserToken(String host, String user, String password) {
        run(new ApiRequestTask(this, Integer.valueOf(1019), 0), new String[]{host, user, password});
    }

    /** Registers this phone's push token with the account's "mpn" service (1082). */
    public final void reportAppInfo(String appVersion, String osVersion, String accessToken, String pushToken, String host, String enabled) {
        run(new OpenApiTask(this, 4), new String[]{appVersion, osVersion, Build.MODEL, accessToken, pushToken, host, enabled});
    }

    /** An access token for the security companion app (1619). */
    public final void fetchAccountToken() {
        run(new OpenApiTask(this, Integer.valueOf(1619), 5), new String[]{this.accountInfo.accessToken});
    }

    /** The user's services (command 1204); the reply comes under code. */
    public final void fetchUserService(Integer code) {
        run(new OpenApiTask(this, Integer.valueOf(1204), code), new Object[0]);
    }

    /** Revokes the access token at the host. */
    public final void logout(String accessToken, String host) {
        run(new RevokeTokenTask(), new String[]{accessToken, host});
    }

    private void run(AsyncTask task, Object[] params) {
        // The thread pool exists from API level 11; older levels run the tasks one after another.
        if (this.sdkVersion >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
