/*
 * Serves as one callback object for many unrelated screens, with the behaviour of each callback
 * chosen by `kind` and carried out on `target`, which is cast to the type that branch expects.
 * Sign-in results, cancel and timeout handlers, password-visibility toggles, list edits and
 * removals, app-version checks, account refresh and settings confirmations all run through the
 * same instance. The ClipData constructor instead turns the object into a thin wrapper around a
 * ContentInfo.Builder, which the setter methods and `build` then use. A given instance only works
 * for the callbacks that match the kind it was created with.
 */
package app.signin2;

import app.account.AccountFragment;
import app.account.DialogShowRunnable;

import app.activities.BaseFragment;

import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.SignInResultListener;

import app.num.http.Data.RecordData;

import callbacks.DataCallback;

import app.check.CommonUtils;
import app.keyboard.LayoutCallback;

import common.AuthFlow;
import app.logging.ClickHandler;

import app.api.HnapSession;

import clearable.ClearListener;

import networkmap.OnNetworkClickListener;

import app.openapi2.OpenApiHelper;

import app.router.ui.ClientListFragment2;
import app.router.ui.ItemActionHandler;
import app.router.ui.ItemActionListener;
import app.router.ui.MenuClickListener;
import app.router.ui.OperationModeFragment;
import app.router.ui.PrivacySettingsFragment;
import app.router.ui.RouterHomeFragment;
import app.router.ui.ScheduleEditorFragment;
import app.router.ui.UiTask;

import app.device.session.NavigationClickListener;
import app.device.session.RouterStore;
import app.device.session.UiActionThread;

import app.dialogs.SettingsTask;

import app.signup.ActionRunner;
import app.signup.AppStoreOpener;
import app.signup.EmailSignUpFragment;
import app.signup.FotaCheckFragment;
import app.signup.LoginOptionsFragment;
import app.signup.PromoClickHandler;
import app.signup.Refreshable;
import app.signup.RegisterFragment;

import state.ConnectionListener;

import app.dialog.timeout.TimeoutCallback;

import tasks.dispatch.DispatchTask;

import app.wifi.MessageUtils;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Main2Activity;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;

import org.json.JSONException;

public final class AppHelper implements LayoutCallback, ClearListener, SignInResultListener, ConnectionListener, Refreshable, TimeoutCallback, ItemActionListener, OnNetworkClickListener, DataCallback {
    public static AppHelper instance;
    /**
     * Object that the callbacks act on. Every method casts it without checking, so a kind that
     * does not match its runtime type fails with a ClassCastException when the callback fires.
     */
    public Object target;
    /**
     * Picks the branch in methods that switch on it. The shown switches test 4, 13, 15, 16 and 25,
     * and any other value falls to a default branch that casts `target` to a different type.
     */
    public final int kind;

    public AppHelper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Leaves `target` null, so only callbacks that never dereference it (for example `toString` or
     * `onFailure` with kind 16) can run on such an instance.
     */
    public AppHelper(int i) {
        this.kind = i;
    }

    /**
     * Fixes kind at 11 whatever `i` is, and passes `i` as the builder's source. `setExtras`,
     * `setLinkUri`, `setFlags` and `build` work only on instances made here.
     */
    public AppHelper(ClipData clipData, int i) {
        this.kind = 11;
        this.target = new ContentInfo.Builder(clipData, i);
    }

    /**
     * Turns an edit at position `i` into an item click on the client list, with null parent and
     * view and a fixed id so the listener can tell this path apart.
     */
    @Override
    public void onEdit(int i) {
        ((ClientListFragment2) this.target).itemClickListener.onItemClick(null, null, i, 2131296513L);
    }

    /**
     * Posts an empty message to the fragment first, then starts a UiActionThread carrying the
     * position, the number 1 and this helper as its callback.
     */
    @Override
    public void onRemove(int i) {
        ((ClientListFragment2) this.target).postMessage("");
        new UiActionThread(i, 1, this).start();
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    public void setFlags(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    /**
     * Finishes the wrapped builder and hands the resulting ContentInfo to a new ClickHandler.
     */
    public ClickHandler build() {
        return new ClickHandler(((ContentInfo.Builder) this.target).build());
    }

    /**
     * Forwards the keyboard-layout visibility flag unchanged to the schedule editor.
     */
    @Override
    public void onVisibilityChanged(boolean z) {
        ((ScheduleEditorFragment) this.target).setOverlayVisible(z);
    }

    /**
     * Toggles the password field between two input types. If the current type is 4080 it becomes
     * 129, and any other type, including one set elsewhere, becomes 4080. Kind 13 acts on the
     * register screen and every other kind on the email sign-up screen.
     */
    @Override
    public void onClear() {
        switch (this.kind) {
            case 13: {
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                if (registerFragment.passwordInput.getInputType() == 4080) {
                    registerFragment.passwordInput.setInputType(129);
                    return;
                } else {
                    registerFragment.passwordInput.setInputType(4080);
                    return;
                }
            }
            default: {
                EmailSignUpFragment signUpFragment = (EmailSignUpFragment) this.target;
                if (signUpFragment.passwordField.getInputType() == 4080) {
                    signUpFragment.passwordField.setInputType(129);
                    return;
                } else {
                    signUpFragment.passwordField.setInputType(4080);
                    return;
                }
            }
        }
    }

    /**
     * With kind 15, a valid account string starts a login and an invalid one shows an error and
     * signs the social helper out. Every other kind only signs out the router home screen's
     * loading dialog.
     */
    @Override
    public void onSignedIn(String idToken, String account) {
        switch (this.kind) {
            case 15:
                if (CommonUtils.isSafeString(account)) {
                    LoginOptionsFragment loginOptionsFragment = (LoginOptionsFragment) this.target;
                    loginOptionsFragment.postMessage("");
                    // The second argument goes into `token` and the first into `password`. The
                    // email field is set to the fixed marker "google" and the referral code is
                    // cleared, all before `startLogin` runs.
                    loginOptionsFragment.token = account;
                    Log.d("RD", "googleSignInAccount.getIdToken(): <redacted>");
                    loginOptionsFragment.email = "google";
                    loginOptionsFragment.password = idToken;
                    loginOptionsFragment.referralCode = null;
                    loginOptionsFragment.startLogin();
                    return;
                }
                ((LoginOptionsFragment) this.target).showErrorDialog(((LoginOptionsFragment) this.target).getString(2131691522), ((LoginOptionsFragment) this.target).getString(2131690624));
                ((LoginOptionsFragment) this.target).socialLoginHelper.signOut();
                return;
            default:
                ((RouterHomeFragment) this.target).loadingDialog.signOut();
                return;
        }
    }

    /**
     * Expects `target` to be a DispatchTask whose owner is a BaseFragment. `requireContext` throws
     * IllegalStateException if that fragment is no longer attached.
     */
    @Override
    public void onTimeout() {
        BaseFragment baseFragment = (BaseFragment) ((DispatchTask) this.target).owner;
        // Clears the fragment's toolbar holder before the dialog appears. The dialog's positive
        // button is a NavigationClickListener of variant 3 bound to the same fragment.
        baseFragment.toolbarHolder = null;
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.iconResId = 2131689827;
        dialogBuilder.themeResId = 2131689994;
        dialogBuilder.positiveListener = new NavigationClickListener(3, baseFragment);
        dialogBuilder.show(baseFragment.requireContext());
    }

    /**
     * For kind 4 the default Object text is extended with the target, for example
     * "app.signin2.AppHelper@<hash>{fragment=<target>}". Every other kind returns the plain
     * default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(super.toString());
                stringBuilder.append("{fragment=");
                stringBuilder.append(this.target);
                stringBuilder.append("}");
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 16 compares the installed app version with the latest and promoted versions in a
     * RecordData and may show one dialog. Every other kind treats the value as the end of a
     * privacy-settings request.
     */
    @Override
    public void checkAppVersion(Object obj) {
        switch (this.kind) {
            case 16: {
                // Any value other than a RecordData ends the check without showing a dialog.
                if (!(obj instanceof RecordData)) {
                    String.valueOf(obj);
                    return;
                }
                int currentMajor;
                int currentMinor;
                int currentPatch;
                int promoMajor;
                int promoMinor;
                int promoPatch;
                String promoVersion;
                boolean updateAvailable;
                try {
                    PackageInfo packageInfo = KomfyApplication.appContext.getPackageManager().getPackageInfo(KomfyApplication.appContext.getPackageName(), 0);
                    RecordData recordData = (RecordData) obj;
                    // Only the text before the first space of versionName is used, split on dots
                    // into major, minor and patch. For example "2.5.1 beta" gives 2, 5 and 1.
                    currentMajor = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[0]);
                    currentMinor = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[1]);
                    currentPatch = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[2]);
                    promoMajor = Integer.parseInt(recordData.promoMajor);
                    promoMinor = Integer.parseInt(recordData.promoMinor);
                    promoPatch = Integer.parseInt(recordData.promoPatch);
                    // Rebuilds the promoted version as a dotted string, for example 3, 0 and 2
                    // give "3.0.2". This string is what gets compared with the saved preference.
                    promoVersion = String.format("%d.%d.%d", new Object[]{Integer.valueOf(promoMajor), Integer.valueOf(promoMinor), Integer.valueOf(promoPatch)});
                    int latestMajor = Integer.parseInt(recordData.latestMajor);
                    int latestMinor = Integer.parseInt(recordData.latestMinor);
                    int latestPatch = Integer.parseInt(recordData.latestPatch);
                    // Compares major, then minor, then patch. With latest 2.6.0 and installed
                    // 2.5.9, the minors 6 > 5 make this true, while an equal 2.5.1 against 2.5.1
                    // gives false.
                    updateAvailable = latestMajor > currentMajor || (latestMajor == currentMajor && (latestMinor > currentMinor || (latestMinor == currentMinor && latestPatch > currentPatch)));
                } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // The dialogs are shown on the activity of the FotaCheckFragment held inside the
                // ClickHandler target.
                ClickHandler clickHandler = (ClickHandler) this.target;
                // The update dialog wins. The method returns right after showing it, so the
                // promotion alert never appears in the same call.
                if (updateAvailable) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.iconResId = 2131689524;
                    dialogBuilder.themeResId = 2131689546;
                    dialogBuilder.positiveListener = new AppStoreOpener(this, 0);
                    dialogBuilder.limit = -1;
                    dialogBuilder.cancelable = true;
                    dialogBuilder.show(((FotaCheckFragment) clickHandler.target).getActivity());
                    return;
                }
                Context context = ((FotaCheckFragment) clickHandler.target).getActivity();
                int i = RouterStore.selectedIndex;
                // the promotion is shown once per promoted version and only when it is newer than the installed app
                if (context.getSharedPreferences("APP_PROMO_VERSION", 0).getString("APP_PROMO_VERSION", "").compareTo(promoVersion) == 0
                        || !(promoMajor > currentMajor || (promoMajor == currentMajor && (promoMinor > currentMinor || (promoMinor == currentMinor && promoPatch > currentPatch))) || updateAvailable)) {
                    return;
                }
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.width = 2131689516;
                alertBuilder.height = 2131690429;
                alertBuilder.padding = 2131689521;
                // The promoted version string is handed to the positive handler, while the
                // negative button opens the store through AppStoreOpener variant 1.
                alertBuilder.positiveListener = new PromoClickHandler(this, 0, promoVersion);
                alertBuilder.negativeListener = new AppStoreOpener(this, 1);
                alertBuilder.limit = 50;
                alertBuilder.cancelable = true;
                alertBuilder.show(((FotaCheckFragment) clickHandler.target).getActivity());
                return;
            }
            // The result value itself is not used. Any success only hides the loading indicator on
            // the PrivacySettingsFragment that owns the AuthFlow's runner.
            default: {
                Integer integer = (Integer) obj;
                ((PrivacySettingsFragment) ((ActionRunner) ((AuthFlow) this.target).runner).owner).hideLoading();
                return;
            }
        }
    }

    /**
     * Apart from kind 16, a failure hides the same loading indicator as success, so the indicator
     * is cleared on both outcomes.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 16:
                break;
            default:
                ((PrivacySettingsFragment) ((ActionRunner) ((AuthFlow) this.target).runner).owner).hideLoading();
                break;
        }
    }

    /**
     * Kind 15 reports the cancel with the same title as a rejected account but a different message
     * resource. Other kinds sign out the router home loading dialog.
     */
    @Override
    public void onCancel() {
        switch (this.kind) {
            case 15:
                ((LoginOptionsFragment) this.target).showErrorDialog(((LoginOptionsFragment) this.target).getString(2131691522), ((LoginOptionsFragment) this.target).getString(2131691540));
                return;
            default:
                ((RouterHomeFragment) this.target).loadingDialog.signOut();
                return;
        }
    }

    /**
     * Clears the stored account token and saves user data when a token is present, then shows a
     * dialog, detaches the fragment from the API controller and leaves the page.
     */
    @Override
    public void refresh() {
        AccountFragment accountFragment = (AccountFragment) this.target;
        accountFragment.getClass();
        try {
            if (((Main2Activity) accountFragment.getActivity()).dataHolder != null) {
                OpenApiHelper openApiHelper = (OpenApiHelper) ((Main2Activity) accountFragment.getActivity()).dataHolder.controllers.get("OpenApiCtrl");
                // The reset and save happen only when the activity's data holder, the
                // "OpenApiCtrl" controller, its account info and its access token are all
                // non-null.
                if (openApiHelper != null && openApiHelper.accountInfo != null && openApiHelper.accountInfo.accessToken != null) {
                    openApiHelper.accountInfo.reset();
                    CommonUtils.saveUserData(accountFragment.getActivity(), ((Main2Activity) accountFragment.getActivity()).dataHolder, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountFragment.handler.post(new DialogShowRunnable(accountFragment, 1));
        accountFragment.apiController.removeListener(accountFragment);
        // When the check is true, the shared HnapSession is cleared before opening "MainHome".
        // Otherwise the fragment just exits its page.
        if (android.support.v4.media.session.a_2.o()) {
            HnapSession.getInstance().clear();
            accountFragment.openPage("MainHome");
        } else {
            accountFragment.exitPage();
        }
    }

    /**
     * Kind 25 applies the extender Wi-Fi settings carried as the dispatch task's argument to the
     * menu's fragment, then passes an ItemActionHandler of variant 3 on. Other kinds join the
     * device's Wi-Fi network and pass one of variant 6.
     */
    @Override
    public void onConfirmed() {
        switch (this.kind) {
            case 25: {
                DispatchTask target = (DispatchTask) this.target;
                SettingsTask settingsTask = (SettingsTask) target.owner;
                ((MenuClickListener) settingsTask.target).fragment.applyExtenderSettings((ExtenderWiFiObj) target.argument);
                android.support.v4.media.session.a_2.D(((MenuClickListener) settingsTask.target).fragment, new ItemActionHandler(this, 3));
                return;
            }
            default: {
                DispatchTask modeTask = (DispatchTask) ((UiTask) this.target).target;
                // The SSID and key both come from RouterStore's current device, read at the moment
                // of the call, so a device switched earlier changes which network is joined.
                MessageUtils.connectWifi(((OperationModeFragment) modeTask.owner).getActivity(), RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key);
                ItemActionHandler handler = new ItemActionHandler(this, 6);
                android.support.v4.media.session.a_2.D((OperationModeFragment) modeTask.owner, handler);
                return;
            }
        }
    }
}
