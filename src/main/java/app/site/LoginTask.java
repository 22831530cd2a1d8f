/*
 * Drives a multi-step account sign-in by reacting to responses from the OpenApiHelper session.
 * startLogin and startSetup register this object as a listener and send the first request.
 * onResponse routes each response by its requestCode: status 200 usually sends the next request,
 * and a failure shows an error and calls `listener.handleNavigation`. The `pending` flag decides
 * which codes are handled: only 1620 and 1618 while pending, otherwise 1058, 1000, 1019, 1022,
 * 1023, 1211, 1082 and 1009. Progress goes out through the public `step` field, which the
 * RegistrationTask and SetupTask threads also set before notifying the same listener.
 */
package app.site;

import android.content.Context;

import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.presenters.ActionCallback;
import app.dialog.timeout.TimeoutStore;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.TokenCallback;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiRequest;
import app.openapi2.ResponseListener;
import app.scene.LabelPair;
import app.scene.SceneConfig;
import app.signup.ApiHolder;

import com.solsalix.unify.activity.KomfyApplication;

import android.support.v4.media.session.a_2;

public final class LoginTask
implements ResponseListener {
    public final ActionCallback listener;
    /**
     * The constructor sets this false and both start methods set it true; reset leaves it
     * unchanged.
     */
    public boolean needsRegistration;
    public final OpenApiHelper session;
    public final BaseFragment view;
    /**
     * Selects which branch of onResponse runs; set by startLogin, cleared by reset and by most
     * 1620 and 1618 outcomes.
     */
    public boolean pending = false;
    /**
     * Set false only by the eventId 54 retry, so a later successful 1009 sees false and marks the
     * account logged in before restoring true.
     */
    public boolean idle = true;
    /**
     * Comes from a 1058 success and is passed on to createAccount and then to fetchUserToken.
     */
    public String siteToken = null;
    /**
     * domain and password are read by the 1058 and 1000 steps (password also by 1019); this class
     * never assigns them.
     */
    public String domain = null;
    public String username = null;
    public String password = null;
    /**
     * Kept from startLogin so an eventId 54 response can build its TokenCallback; reset returns
     * both to empty.
     */
    public String pendingToken = "";
    public String pendingId = "";
    /**
     * Holds an enabled SceneConfig from 1620 or 1618 for the listener to read; reset clears it.
     */
    public SceneConfig lastResult = null;
    /**
     * Progress code for the listener: 1 at start, 5 after a 1022 with eventId 14, 3 or 6 after
     * 1009, 4 after registration, 7 after SetupTask in a non-zero mode.
     */
    public int step = 1;

    public LoginTask(ActionCallback actionCallback, BaseFragment baseFragment, OpenApiHelper openApiHelper) {
        this.needsRegistration = false;
        this.session = openApiHelper;
        this.listener = actionCallback;
        this.view = baseFragment;
    }

    /**
     * The `code` argument is not read. A null SceneConfig payload, or any request code not listed,
     * is ignored and the listener is not notified.
     */
    @Override
    public final void onResponse(int code, ApiResponse apiResponse) {
        if (this.pending) {
            if (apiResponse.requestCode == 1620) {
                SceneConfig result = (SceneConfig) apiResponse.payload;
                if (result != null) {
                    // An enabled config ends the exchange at once: it is stored and the listener
                    // notified, and pending stays set.
                    if (result.enabled) {
                        this.lastResult = result;
                        this.listener.handleNavigation();
                        return;
                    }
                    if (apiResponse.statusCode != 200 && apiResponse.statusCode != 302) {
                        // The dialog code joins status and eventId as text; for example, status
                        // 401 with eventId 13 shows "(40113)".
                        if (apiResponse.eventId == 13) {
                            this.pending = false;
                            String errorCode = String.valueOf(apiResponse.statusCode).concat(String.valueOf(apiResponse.eventId));
                            String message = this.view.q(2131689844) + "(" + errorCode + ")";
                            a_2.showMessageDialog(this.view.j(), "", message);
                            this.listener.handleNavigation();
                            return;
                        }
                        // Retries the redirect-site request with a TokenCallback built from the
                        // saved token and id. pending stays set so the retry's response lands in
                        // this branch again, and idle goes false to mark the retry.
                        if (apiResponse.eventId == 54) {
                            this.idle = false;
                            String token = this.pendingToken;
                            String id = this.pendingId;
                            this.session.addListener(new TokenCallback(this.session, token, id));
                            this.session.fetchRedirectApiSite();
                            return;
                        }
                        this.pending = false;
                        a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                        this.listener.handleNavigation();
                        return;
                    }
                    // Status 200 or 302 counts as success. The username becomes both email and
                    // deviceName, and password is cleared before saving.
                    this.pending = false;
                    AccountData accountInfo = this.session.accountInfo;
                    accountInfo.email = accountInfo.deviceName = this.username;
                    accountInfo.password = "";
                    Context context = KomfyApplication.appContext;
                    TimeoutStore dataStore = this.view.getNavigator();
                    CommonUtils.saveUserData(context, (ApiHolder) dataStore, this.session.accountInfo);
                    this.session.fetchRegionInfo(this.session.accountInfo.deviceId);
                    return;
                }
            } else if (apiResponse.requestCode == 1618) {
                // Handled like 1620, except that a failed status restores idle but leaves pending
                // set, and no eventId gets its own dialog.
                SceneConfig result = (SceneConfig) apiResponse.payload;
                if (result != null) {
                    if (result.enabled) {
                        this.lastResult = result;
                        this.listener.handleNavigation();
                        return;
                    }
                    if (apiResponse.statusCode != 200 && apiResponse.statusCode != 302) {
                        if (!this.idle) {
                            this.idle = true;
                        }
                        a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                        this.listener.handleNavigation();
                        return;
                    }
                    this.pending = false;
                    AccountData accountInfo = this.session.accountInfo;
                    accountInfo.email = accountInfo.deviceName = this.username;
                    accountInfo.password = "";
                    Context context = KomfyApplication.appContext;
                    TimeoutStore dataStore = this.view.getNavigator();
                    CommonUtils.saveUserData(context, (ApiHolder) dataStore, this.session.accountInfo);
                    this.session.fetchRegionInfo(this.session.accountInfo.deviceId);
                    return;
                }
            }
        } else {
            // On success the String payload becomes siteToken and goes to createAccount with the
            // username, password, domain and the value from `a_2.d0()`.
            if (apiResponse.requestCode == 1058) {
                if (apiResponse.statusCode == 200) {
                    String token = (String) apiResponse.payload;
                    this.siteToken = token;
                    String string5 = a_2.d0();
                    this.session.createAccount(this.username, this.password, this.domain, token, string5);
                    return;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
                return;
            }
            // A success requests the user token using the saved siteToken and credentials.
            if (apiResponse.requestCode == 1000) {
                if (apiResponse.statusCode == 200) {
                    this.session.fetchUserToken(this.siteToken, this.username, this.password);
                    return;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1019) {
                // A success copies username and password into the returned account, saves it and
                // requests region info for its deviceId.
                if (apiResponse.statusCode == 200) {
                    AccountData account = (AccountData) apiResponse.payload;
                    account.email = account.deviceName = this.username;
                    account.password = this.password;
                    CommonUtils.saveUserData(KomfyApplication.appContext, (ApiHolder) this.view.getNavigator(), account);
                    this.session.fetchRegionInfo(account.deviceId);
                    return;
                }
                // With eventId -1 the status is split into hundreds and remainder; for example,
                // 40312 is reported as 40300 and 12.
                if (apiResponse.eventId == -1) {
                    BaseFragment baseFragment = this.view;
                    int status = apiResponse.statusCode;
                    a_2.A0(baseFragment, status - status % 100, status % 100);
                } else {
                    a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                }
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1022) {
                // A success stores the returned access token on the session account. eventId 14
                // skips the error dialog and sets step 5 instead.
                if (apiResponse.statusCode == 200) {
                    AccountData accountInfo = this.session.accountInfo;
                    accountInfo.accessToken = ((LoginResponse) apiResponse.payload).accessToken;
                    this.session.fetchRegionInfo(accountInfo.deviceId);
                    return;
                }
                if (apiResponse.eventId != 14) {
                    a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                } else {
                    this.step = 5;
                }
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1023) {
                // A success stores the returned token as appToken and asks for site information.
                if (apiResponse.statusCode == 200) {
                    this.session.accountInfo.appToken = ((LoginResponse) apiResponse.payload).accessToken;
                    this.session.fetchSiteInformation();
                    return;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1211) {
                if (apiResponse.statusCode == 200) {
                    // The site info is stored under "id_site_info", where the 1009 step later
                    // reads its detail as the registration site; SetupTask mode 0 then reports app
                    // details on its own thread.
                    this.view.getNavigator().putObject(apiResponse.payload, "id_site_info");
                    new SetupTask(this, 0).start();
                    return;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1082) {
                if (apiResponse.statusCode == 200) {
                    // A success requests user info; a failure also restores idle.
                    this.session.fetchUserInfo();
                    return;
                }
                if (!this.idle) {
                    this.idle = true;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
                return;
            }
            if (apiResponse.requestCode == 1009) {
                if (apiResponse.statusCode == 200) {
                    // 1009 ends the chain, so this object stops listening before doing anything
                    // else.
                    this.session.removeListener(this);
                    // idle is false here only after the eventId 54 retry, so that path marks the
                    // account loggedIn and pushes it with updateAccountInfo.
                    if (!this.idle) {
                        AccountData accountInfo = this.session.accountInfo;
                        accountInfo.loggedIn = Boolean.TRUE;
                        this.session.updateAccountInfo(accountInfo, null, 77023);
                        this.idle = true;
                    }
                    AccountData result = (AccountData) apiResponse.payload;
                    AccountData accountInfo = this.session.accountInfo;
                    // The server's deviceName overwrites both email and deviceName before the
                    // account is saved.
                    accountInfo.deviceName = accountInfo.email = result.deviceName;
                    Context context = KomfyApplication.appContext;
                    TimeoutStore dataStore = this.view.getNavigator();
                    CommonUtils.saveUserData(context, (ApiHolder) dataStore, this.session.accountInfo);
                    // RegistrationTask sets the step and notifies the listener from its own
                    // thread, so this path returns without notifying.
                    if (this.needsRegistration) {
                        String site = ((LabelPair) this.view.getNavigator().controllers.get("id_site_info")).detail;
                        new RegistrationTask(this, this.session, site, this.view).start();
                        return;
                    }
                    // step 2 becomes 3, and any other value, such as the initial 1, becomes 6.
                    this.step = this.step == 2 ? 3 : 6;
                    this.listener.handleNavigation();
                    return;
                }
                if (!this.idle) {
                    this.idle = true;
                }
                a_2.A0(this.view, apiResponse.statusCode, apiResponse.eventId);
                this.listener.handleNavigation();
            }
        }
    }

    /**
     * Detaches from the session and returns per-attempt state to its starting values; username,
     * password, domain and needsRegistration are kept.
     */
    public final void reset() {
        this.session.removeListener(this);
        this.siteToken = null;
        this.pendingToken = "";
        this.pendingId = "";
        this.pending = false;
        this.idle = true;
        this.lastResult = null;
        this.step = 1;
    }

    /**
     * Both this object and an OpenApiRequest built from token, id and requestArg are registered
     * before the request is sent. The token and id are saved so an eventId 54 response can retry.
     */
    public final void startLogin(String token, String user, String id, String requestArg) {
        this.needsRegistration = true;
        this.pending = true;
        this.username = user;
        this.pendingToken = token;
        this.pendingId = id;
        this.session.addListener(this);
        OpenApiRequest openApiRequest = new OpenApiRequest(this.session, token, id, requestArg);
        OpenApiHelper openApiHelper = this.session;
        openApiHelper.addListener(openApiRequest);
        this.session.fetchRedirectApiSite();
    }

    /**
     * Starts the non-pending path by requesting a session with the stored refresh token and device
     * id; its responses go through the requestCode chain in onResponse.
     */
    public final void startSetup() {
        this.needsRegistration = true;
        this.pending = false;
        OpenApiHelper openApiHelper = this.session;
        openApiHelper.addListener(this);
        AccountData accountData = this.session.accountInfo;
        openApiHelper.requestSession(accountData.refreshToken, accountData.deviceId);
    }
}
