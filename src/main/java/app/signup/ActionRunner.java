/*
 * Runs the login step for whichever component created it, chosen by kind. Kinds 0 to 3 cast the
 * owner to FotaCheckFragment, PrivacySettingsFragment, HomeFragment or ModelInfoFragment, store an
 * incoming string on it, and log an ApiClient in with the device's Android ID and a callback
 * object that carries this runner and the email. For kinds 0 to 2 the owner then takes the
 * OpenApiHelper kept under "OpenApiCtrl" in its navigator's controllers and, when an account is
 * already stored, requests a session and subscribes itself. Any other kind treats the owner as the
 * GCM listener service and, given a non-empty email, starts a user-token request from the stored
 * credentials.
 */
package app.signup;

import app.analytics2.ApiClient;

import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.openapi2.ApiRequestTask;

import app.check.CommonUtils;

import app.router.ui.HomeFragment;
import app.router.ui.ModelInfoFragment;
import app.router.ui.PrivacySettingsFragment;

import common.AuthFlow;
import app.common.Logger;

import app.push.PushResponseHandler;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.AsyncTask;

import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.service.GcmInstanceIDListenerService;

import java.util.HashMap;

/**
 * Holds one owner and a kind fixed at construction; the owner must be the type that kind expects,
 * or the cast in dispatchLogin throws ClassCastException.
 */
public final class ActionRunner {
    // kind selects which owner type this runner serves
    public final int kind;
    /**
     * Typed as ComponentCallbacks so both fragments and the service fit; each branch of
     * dispatchLogin casts it back to its own type.
     */
    public final ComponentCallbacks owner;

    public ActionRunner(ComponentCallbacks owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void updateVisible(boolean visible) { }

    private void updateEnabled(boolean enabled) { }

    /**
     * The two strings land in different fields per kind: kind 0 stores both, kinds 1 and 3 store
     * only email, kind 2 stores only token, and the default branch stores email as the service's
     * token. Every branch returns from this method without waiting for the login result.
     */
    public final void dispatchLogin(String email, String token) {
        switch (kind) {
            case 0:
                FotaCheckFragment fo_ctx = (FotaCheckFragment) owner;
                fo_ctx.userName = email;
                fo_ctx.siteId = token;
                // The ApiClient is created only while the field is null, so later calls reuse the
                // same client.
                if (fo_ctx.authClient == null) {
                    fo_ctx.authClient = new ApiClient(fo_ctx.j());
                }
                ApiClient fo_authTarget = fo_ctx.authClient;
                Context fo_specificContext = fo_ctx.j();
                // The login result is delivered to the callback object, not back to this method.
                fo_authTarget.login(CommonUtils.getAndroidId(fo_specificContext), new com.google.android.gms.internal.measurement.j1_2(this, 18, email, false));
                // Assumes the controllers map holds an OpenApiHelper under "OpenApiCtrl"; a
                // missing entry leaves apiCtrl null and the next line throws NullPointerException.
                fo_ctx.apiCtrl = (OpenApiHelper) fo_ctx.getNavigator().controllers.get("OpenApiCtrl");
                // An empty userId means no account is stored, so no session is requested and the
                // fragment is not registered for responses.
                if (fo_ctx.apiCtrl.accountInfo.userId.length() != 0) {
                    OpenApiHelper fo_session = fo_ctx.apiCtrl;
                    AccountData fo_accData = fo_ctx.apiCtrl.accountInfo;
                    fo_session.requestSession(fo_accData.refreshToken, fo_accData.deviceId);
                    // Registering the fragment lets its onResponse receive the helper's replies to
                    // the session request just sent.
                    fo_ctx.apiCtrl.addListener(fo_ctx);
                    return;
                }
                return;
            case 1:
                PrivacySettingsFragment pr_scope = (PrivacySettingsFragment) owner;
                pr_scope.sessionCode = email;
                // Unlike kinds 0 and 2, a fresh ApiClient is built on every call and is never
                // stored on the fragment; only the AuthFlow callback keeps a reference to it.
                ApiClient pr_minimal = new ApiClient(pr_scope.j());
                CommonUtils.getAndroidId(pr_scope.j());
                Context pr_context = pr_scope.j();
                pr_minimal.login(CommonUtils.getAndroidId(pr_context), new AuthFlow(this, pr_minimal, email, 17, false));
                pr_scope.presenter = (OpenApiHelper) pr_scope.getNavigator().controllers.get("OpenApiCtrl");
                if (pr_scope.presenter.accountInfo.userId.length() != 0) {
                    OpenApiHelper pr_helper = pr_scope.presenter;
                    AccountData pr_info = pr_scope.presenter.accountInfo;
                    pr_helper.requestSession(pr_info.refreshToken, pr_info.deviceId);
                    pr_scope.presenter.addListener(pr_scope);
                    return;
                }
                return;
            case 2: {
                HomeFragment home_host = (HomeFragment) owner;
                home_host.token = token;
                if (home_host.deviceInfo == null) {
                    home_host.deviceInfo = new ApiClient(home_host.j());
                }
                ApiClient home_fetcher = home_host.deviceInfo;
                Context home_context = home_host.j();
                home_fetcher.login(CommonUtils.getAndroidId(home_context), new com.google.android.gms.internal.measurement.j1_2(this, 22, email, false));
                home_host.presenter = (OpenApiHelper) home_host.getNavigator().controllers.get("OpenApiCtrl");
                if (home_host.presenter.accountInfo.userId.length() != 0) {
                    OpenApiHelper home_helper = home_host.presenter;
                    AccountData home_acc = home_helper.accountInfo;
                    home_helper.requestSession(home_acc.refreshToken, home_acc.deviceId);
                    home_host.presenter.addListener(home_host);
                    return;
                }
                return;
            }
            case 3: {
                ModelInfoFragment mint_panel = (ModelInfoFragment) owner;
                mint_panel.footnote = email;
                // Kind 3 uses the application context instead of the fragment's j() and never
                // touches the OpenApiHelper.
                ApiClient mint_auth = new ApiClient(KomfyApplication.appContext);
                Context mint_ctx = KomfyApplication.appContext;
                CommonUtils.getAndroidId(mint_ctx);
                Context mint_ctx2 = KomfyApplication.appContext;
                mint_auth.login(CommonUtils.getAndroidId(mint_ctx2), new AuthFlow(this, mint_auth, email, 18, false));
                return;
            }
        }
        // Any other kind: the owner is the GCM service, which requests a user token with the stored credentials
        if (email != null && !email.isEmpty()) {
            // Reached only with a non-null, non-empty email; otherwise the method ends with
            // nothing changed.
            GcmInstanceIDListenerService gm_instance = (GcmInstanceIDListenerService) owner;
            gm_instance.token = email;
            // The OpenApiHelper gets version 5 for the com.drarano.mydlinkplus package and 11 for
            // any other; at 11 or above the token task runs on the thread pool.
            int gm_sdkVersion = 11;
            if (gm_instance.getPackageName().compareToIgnoreCase("com.drarano.mydlinkplus") == 0) {
                gm_sdkVersion = 5;
            }
            gm_instance.settings = new OpenApiHelper(gm_instance, gm_sdkVersion);
            // The PushResponseHandler is both kept on the service and registered as the new
            // helper's listener.
            PushResponseHandler gm_tokenCallback = new PushResponseHandler(gm_instance);
            gm_instance.gcmRequest = gm_tokenCallback;
            gm_instance.settings.addListener(gm_tokenCallback);
            // Creates the process-wide ApiHolder with an empty controllers map on first use,
            // before loadUserData is given it.
            if (ApiHolder.instance == null) {
                ApiHolder gm_holder = new ApiHolder();
                gm_holder.controllers = new HashMap<>();
                ApiHolder.instance = gm_holder;
            }
            Context gm_ctx;
            gm_ctx = gm_instance;
            ApiHolder gm_holder2 = ApiHolder.instance;
            AccountData gm_data = CommonUtils.loadUserData(gm_ctx, gm_holder2);
            // No stored account data ends the request here.
            if (gm_data == null) {
                return;
            }
            String gm_user = gm_data.userId;
            String gm_pwd = gm_data.password;
            // Both the user ID and the password must be non-null and non-empty; if either fails,
            // no task is created.
            if (gm_user != null && gm_pwd != null && !gm_user.isEmpty() && !gm_pwd.isEmpty()) {
                OpenApiHelper apiHelper = gm_instance.settings;
                String gm_userId = gm_data.userId;
                String gm_password = gm_data.password;
                Integer num = 0;
                Logger.debug("OpenApiHelper", "getUserTokenByUserPass", "<< getUserTokenByUserPass >>");
                if (gm_userId == null || gm_password == null) {
                    return;
                }
                // The environment picks the host: 2 selects one staging host, 3 another, and any
                // other value, such as 0, the default API host.
                int environment = OpenApiHelper.environment;
                String host = (environment != 2 ? environment != 3 ? "api.example" : "staging-us.example" : "staging-eu.example");

                ApiRequestTask task = new ApiRequestTask(apiHelper, num, 1);
                // The task receives its parameters in the order host, user ID, password.
                if (apiHelper.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{host, gm_userId, gm_password});
                } else {
                    task.execute(new String[]{host, gm_userId, gm_password});
                }
            }
        }
    }
}
