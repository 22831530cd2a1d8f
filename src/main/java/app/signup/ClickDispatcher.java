/*
 * Routes a button press from a SingleInstanceDialog to one of many actions, chosen by the integer
 * type fixed at construction. Each case casts target to the class it expects, so the type and
 * target must be created as a matching pair or the cast throws. The cases re-run a sign-in, return
 * to a main page, log out of the cloud account and the social provider, unbind or forget a router,
 * queue a REBOOT action in a setup flow, or open a setup or home page. Work that reaches devices
 * or servers goes to a Thread, AsyncTask or countdown timer, so onAction returns without waiting
 * for it.
 */
package app.signup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activities.BaseFragment;
import app.common.Logger;
import handlers.FragmentActionHandler;
import app.signin2.AppHelper;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiTask;
import app.presenters.AuthManager;
import app.presenters.ClickHandler;
import app.router.ui.ActionClickListener;
import app.router.ui.BlockedDomainsFragment;
import app.router.ui.ClientInfoRunnable;
import app.router.ui.DialogClickListener;
import app.router.ui.HomeFragment;
import app.router.ui.ItemActionHandler;
import app.router.ui.ModelInfoFragment;
import app.router.ui.ParentalClickListener;
import app.router.ui.ParentalUpdateTask;
import app.router.ui.PauseInternetFragment;
import app.router.ui.ProfileFragment;
import app.router.ui.RouterHomeFragment;
import app.router.ui.RouterNameFragment;
import app.router.ui.SecondCountdownTimer;
import app.router.ui.SetupScreenSelector;
import app.router.ui.SpeedTestFragment;
import app.router.ui.StatusUpdateTask;
import app.router.ui.TaskRunnable;
import app.router.ui.WirelessSettingsFragment;
import app.scene.DeviceInfo;
import app.scene.InstallerHelper;
import app.mcafee.ui.SecurityFragment;
import app.device.session.BackgroundTaskThread;
import app.device.session.OpenApiLoginManager;
import app.device.session.RouterStore;
import app.setup.ConfigFlowStep;
import app.setup.RepeaterSetupFlow;
import app.setup.RouterSetupStep;
import app.setup.SetupPage;
import app.setup.StepPageFlow;
import app.solbelor.AppleSignInManager;
import app.solbelor.DialogActionListener;
import app.solbelor.GoogleSignInHelper;
import app.solbelor.SingleInstanceDialog;
import storage.AppContextHolder;
import app.push.FlagUpdateTask;
import app.setup2.CountdownFragment2;
import app.setup2.DialogRunnable;
import app.setup2.ImageCardFragment;
import app.setup2.LoginFragment;
import app.setup2.VoiceAssistantFragment;

import com.drarano.router.hnap.data.MultipleActions;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClickDispatcher implements DialogActionListener {
    /**
     * Object whose class depends on type; every case reads it only through a cast.
     */
    public final Object target;
    /**
     * Selects the branch in onAction; it never changes after construction.
     */
    public final int type;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View view) {
        // Any type outside 0 to 25 falls to the default branch, which expects an ImageCardFragment
        // target.
        switch (this.type) {
            case 0:
                LoginOptionsFragment loginFrag = (LoginOptionsFragment) this.target;
                // Starts sign-in again with the fragment's own session and callback, so results
                // arrive on the fragment's existing handlers.
                loginFrag.loginSession.signIn(loginFrag.j(), loginFrag.loginCallback);
                loginFrag.postMessage("");
                break;
            case 1:
                SignUpOptionsFragment signUpFrag = (SignUpOptionsFragment) this.target;
                signUpFrag.loginSession.signIn(signUpFrag.j(), signUpFrag.loginCallback);
                signUpFrag.postMessage("");
                break;
            case 2:
                // Here the target is a ClickHandler that wraps the fragment, not the fragment
                // itself.
                BaseFragment targetFrag = (BaseFragment) ((ClickHandler) this.target).target;
                if (targetFrag.j() instanceof Main2Activity) {
                    Fragment curFrag;
                    Main2Activity main = (Main2Activity) targetFrag.j();
                    if (main != null && (curFrag = main.getCurrentFragment()) != null) {
                        Bundle b = new Bundle();
                        b.putString("screen_class", curFrag.getTag());
                    }
                }
                // Runs for every host activity, including when the activity from j() is not a
                // Main2Activity.
                targetFrag.goToMainPage();
                break;
            case 3:
                ProfileFragment profileFrag = (ProfileFragment) this.target;
                profileFrag.postMessage("");
                // ClientInfoRunnable mode 4 runs on a new thread, so its work stays off the thread
                // that handles the click.
                new Thread(new ClientInfoRunnable(profileFrag, 4)).start();
                break;
            case 4:
                BackgroundTaskThread bgThread = (BackgroundTaskThread) this.target;
                // The fragment is reached in two hops: the thread's target is a
                // DialogClickListener whose owner is the HomeFragment.
                DialogClickListener ctx = (DialogClickListener) bgThread.target;
                ((HomeFragment) ctx.owner).contentView.findViewById(2131296508).setVisibility(View.GONE);
                ((HomeFragment) ctx.owner).label.setVisibility(View.VISIBLE);
                // The stored string is read as whole seconds and scaled to milliseconds: "30"
                // gives 30000 ms, and null or empty gives 0 ms. A non-empty value must hold only a
                // decimal integer for Integer.valueOf to parse it.
                new SecondCountdownTimer(bgThread, (RouterStore.lastPassword != null && !RouterStore.lastPassword.isEmpty() ? Integer.valueOf(RouterStore.lastPassword).intValue() : 0) * 1000).start();
                break;
            case 5:
                WirelessSettingsFragment wirelessFrag = (WirelessSettingsFragment) this.target;
                // The static flag is cleared before leaving so the next screen does not read stale
                // state.
                a_2.settingsChanging = false;
                wirelessFrag.openPage("MainHome");
                break;
            case 6:
                PauseInternetFragment pauseFrag = ((ActionClickListener) this.target).fragment;
                pauseFrag.clearMessage();
                new Thread(new StatusUpdateTask(pauseFrag, 1)).start();
                break;
            case 7:
                OpenApiHelper ctrl;
                RouterHomeFragment homeFrag = (RouterHomeFragment) this.target;
                ctrl = homeFrag.openApiController;
                AccountData accountInfo = ctrl.accountInfo;
                // Logs out the current account first, using the access token and device id it
                // holds at this moment.
                ctrl.logout(accountInfo.accessToken, accountInfo.deviceId);
                // The helper is looked up again from the activity's "OpenApiCtrl" entry, and the
                // provider name below is read from that instance.
                ctrl = (OpenApiHelper) ((Main2Activity) homeFrag.j()).dataHolder.controllers.get("OpenApiCtrl");
                String runnable = ctrl.accountInfo.session.name;
                InstallerHelper.getInstance().getClass();
                // InstallerHelper.token is passed as the device id; requestServices sends nothing
                // if it, the activity or the handler is null.
                UserServiceCallback userServiceCallback = new UserServiceCallback(homeFrag.j(), InstallerHelper.token, ctrl, new ItemActionHandler(homeFrag, 5));
                userServiceCallback.requestServices();
                // The provider is picked by substring, tested in the order google, facebook,
                // apple; a null name skips all three sign-outs.
                if (runnable != null && runnable.contains("google")) {
                    homeFrag.loadingDialog = new GoogleSignInHelper((Main2Activity) homeFrag.j());
                    homeFrag.loadingDialog.listener = new AppHelper(homeFrag, 26);
                    homeFrag.loadingDialog.startSignIn(homeFrag);
                } else if (runnable != null && runnable.contains("facebook")) {
                    AuthManager.getInstance().logOut();
                } else if (runnable != null && runnable.contains("apple")) {
                    homeFrag.notifier.signOut();
                }
                break;
            case 8:
                RouterNameFragment nameFrag = (RouterNameFragment) this.target;
                Main2Activity act = (Main2Activity) nameFrag.j();
                // The helper comes from the hosting Main2Activity, and the fragment registers as
                // its listener before the unbind starts so it hears the reply.
                nameFrag.eventBus = (OpenApiHelper) (act != null ? act.dataHolder.controllers.get("OpenApiCtrl") : null);
                nameFrag.eventBus.addListener(nameFrag);
                OpenApiHelper help = nameFrag.eventBus;
                // The device to unbind is the cached entry at the fragment's count index; its
                // solsalixId is the single task argument.
                String solsalixId = ((DeviceInfo) OpenApiLoginManager.cachedDevices.get(nameFrag.count)).solsalixId;
                help.getClass();
                Logger.log("OpenApiHelper", "unBindDevice", "<< unBindDevice >>");
                AsyncTask unbindTask = new OpenApiTask(help, 6);
                // At sdkVersion 11 or above the task runs on the shared thread pool instead of the
                // serial default executor.
                if (help.sdkVersion >= 11) {
                    unbindTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{solsalixId});
                } else {
                    unbindTask.execute(new String[]{solsalixId});
                }
                nameFrag.clearMessage();
                break;
            case 9:
                JSONArray para2;
                SharedPreferences prefs;
                ModelInfoFragment infoFrag = (ModelInfoFragment) this.target;
                Context context = infoFrag.j();
                String mac = infoFrag.subtitle;
                // Rewrites the saved router list without the router whose "mac" equals the
                // fragment's subtitle exactly, keeping the order of the rest.
                JSONArray array = RouterStore.getRouterListJson(context);
                JSONArray newArray = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        String array_element = array.getString(i);
                        JSONObject json_element = new JSONObject(array_element);
                        if (!json_element.getString("mac").equals(mac)) {
                            newArray.put(json_element);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String strArray_str = newArray.toString();
                prefs = context.getSharedPreferences("ROUTER_LIST", 0);
                prefs.edit().putString("ROUTER_LIST", strArray_str).apply();
                // Each router has its own preferences file named by its MAC; clearing this flag
                // stops the saved password from being offered again.
                context.getSharedPreferences(mac, 0).edit().putBoolean(RouterStore.rememberPasswordKey, false).apply();
                Bundle para = new Bundle();
                ArrayList<String> tmagent = new ArrayList(Arrays.asList(strArray_str.split(";")));
                FragmentActivity act_context = infoFrag.j();
                // Creates the shared holder on first use with this activity; an existing holder
                // keeps whatever context it already has.
                if (AppContextHolder.instance == null) {
                    AppContextHolder ext_context = new AppContextHolder(3);
                    ext_context.context = act_context;
                    AppContextHolder.instance = ext_context;
                }
                AppContextHolder receiver = AppContextHolder.instance;
                String did = infoFrag.subtitle;
                prefs = receiver.context.getSharedPreferences("DID_MODEL_LIST", 0);
                String SV = prefs.getString("ENTITY", "");
                para2 = null;
                try {
                    // The "ENTITY" list is matched case-insensitively, unlike the exact match used
                    // for ROUTER_LIST above.
                    JSONArray items = new JSONArray(SV);
                    para2 = items;
                    for (int i2 = 0; i2 < items.length(); i2++) {
                        JSONObject item = items.getJSONObject(i2);
                        if (item.getString("mac").equalsIgnoreCase(did)) {
                            items.remove(i2);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                String para2_str = "";
                if (para2 != null) {
                    para2_str = para2.toString();
                }
                prefs.edit().putString("ENTITY", para2_str).apply();
                // The notification preference defaults to true when it was never saved.
                boolean notify = infoFrag.j().getSharedPreferences("NOTIFICATION_FLAG", 0).getBoolean("NOTIFICATION_FLAG", true);
                ActionRunner triggerAct = infoFrag.selectListener;
                // With notifications on, a new instance id is requested; otherwise a
                // FlagUpdateTask marked as succeeded runs with the activity and listener. Both
                // paths report to selectListener.
                if (notify) {
                    InstallerHelper.getInstance().requestInstanceId(triggerAct);
                } else {
                    InstallerHelper installer = InstallerHelper.getInstance();
                    Object[] taskParams = {infoFrag.j(), triggerAct};
                    installer.getClass();
                    FlagUpdateTask flagTask = new FlagUpdateTask();
                    flagTask.succeeded = true;
                    flagTask.execute(taskParams);
                }
                // Goes to "MainHome" when no "Main" fragment exists or the static flag is set, and
                // clears that flag; otherwise it returns to "Main".
                if (infoFrag.getParentFragmentManager().findFragmentByTag("Main") == null || a_2.g_2) {
                    infoFrag.openPage("MainHome");
                    a_2.g_2 = false;
                    break;
                }
                infoFrag.openPage("Main");
                break;
            case 10:
                ((SpeedTestFragment) ((ClickHandler) this.target).target).goToMainPage();
                break;
            case 11:
                ParentalClickListener some_clicks = (ParentalClickListener) this.target;
                // This case dismisses the dialog itself before starting the update thread.
                dialog.dismiss();
                BlockedDomainsFragment trigger = some_clicks.owner;
                // ParentalUpdateTask mode 3 runs on its own thread for the BlockedDomainsFragment
                // that owns the listener.
                new Thread(new ParentalUpdateTask(trigger, 3)).start();
                trigger.postMessage("");
                break;
            case 12:
                SecurityFragment securityFrag = (SecurityFragment) this.target;
                OpenApiHelper api = securityFrag.openApiController;
                AccountData accountInfo2 = api.accountInfo;
                // Follows the same logout, service and provider sign-out sequence as type 7, but
                // the Google listener wraps the new helper and Apple sign-out uses a fresh
                // AppleSignInManager built from l().
                api.logout(accountInfo2.accessToken, accountInfo2.deviceId);
                api = (OpenApiHelper) ((Main2Activity) securityFrag.j()).dataHolder.controllers.get("OpenApiCtrl");
                String securityRun = api.accountInfo.session.name;
                InstallerHelper.getInstance().getClass();
                new UserServiceCallback(securityFrag.j(), InstallerHelper.token, api, new SetupScreenSelector(securityFrag, 2)).requestServices();
                if (securityRun != null && securityRun.contains("google")) {
                    GoogleSignInHelper signInHelper = new GoogleSignInHelper((Main2Activity) securityFrag.j());
                    signInHelper.listener = new ItemActionHandler(signInHelper, 10);
                    signInHelper.startSignIn(securityFrag);
                } else if (securityRun != null && securityRun.contains("facebook")) {
                    AuthManager.getInstance().logOut();
                } else if (securityRun != null && securityRun.contains("apple")) {
                    new AppleSignInManager(securityFrag.l()).signOut();
                }
                break;
            case 13:
                ((StepPageFlow) this.target).reloadStack();
                break;
            case 14:
                CountdownFragment2 countdownFrag = (CountdownFragment2) this.target;
                try {
                    // Any Throwable from leaving the page is swallowed so the click never
                    // propagates an error; the same pattern guards types 21 to 23.
                    countdownFrag.exitPage();
                } catch (Throwable th) {
                }
                break;
            case 15:
                RouterSetupStep routerStep = (RouterSetupStep) this.target;
                routerStep.getClass();
                // Resets the shared device's WAN settings to DHCP with MTU 1500 and empty
                // credentials before moving on; the four writes all go to the object returned by
                // RouterStore.getDevice().
                RouterStore.getDevice().wanSettings.Type = "DHCP";
                RouterStore.getDevice().wanSettings.MTU = 1500;
                RouterStore.getDevice().wanSettings.Username = "";
                RouterStore.getDevice().wanSettings.Password = "";
                // 17 is the step number passed to the flow; it is not tied to this case's type.
                routerStep.handleNavigation(17, routerStep.getTopFragment());
                break;
            case 16:
                SetupPage setupPrev = (SetupPage) this.target;
                setupPrev.getClass();
                // The dialog is closed before navigating so it does not stay over the next page.
                dialog.dismiss();
                setupPrev.navigate(7);
                break;
            case 17:
                RouterSetupStep rebootStep = (RouterSetupStep) this.target;
                rebootStep.getClass();
                // The REBOOT action must be stored on the step before navigating, because step 12
                // is reached with it already in place.
                rebootStep.payload = new MultipleActions("REBOOT");
                rebootStep.handleNavigation(12, rebootStep.getTopFragment());
                break;
            case 18:
                ConfigFlowStep cfgStep = (ConfigFlowStep) this.target;
                cfgStep.getClass();
                // Same as type 20, except navigation goes through handleNavigation with the top
                // fragment rather than navigate(12).
                cfgStep.pendingActions = new MultipleActions("REBOOT");
                cfgStep.handleNavigation(12, cfgStep.getTopFragment());
                break;
            case 19:
                RepeaterSetupFlow repStep = (RepeaterSetupFlow) this.target;
                repStep.getClass();
                repStep.multipleActions = new MultipleActions("REBOOT");
                // The repeater flow moves to step 16 after storing the REBOOT action, where the
                // router flows use 12.
                repStep.handleNavigation(16, repStep.getTopFragment());
                break;
            case 20:
                ConfigFlowStep configStep = (ConfigFlowStep) this.target;
                configStep.getClass();
                configStep.pendingActions = new MultipleActions("REBOOT");
                configStep.navigate(12);
                break;
            case 21:
                DialogRunnable dialogRunnable = (DialogRunnable) this.target;
                dialogRunnable.getClass();
                try {
                    dialogRunnable.owner.owner.openPage("DeviceConnection");
                } catch (Throwable th2) {
                }
                break;
            case 22:
                DialogRunnable cleanupRunnable = (DialogRunnable) this.target;
                cleanupRunnable.getClass();
                try {
                    cleanupRunnable.owner.owner.openPage("MainHome");
                } catch (Throwable th3) {
                }
                break;
            case 23:
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                taskRunnable.getClass();
                try {
                    ((CountdownFragment2) taskRunnable.target).openPage("DeviceConnection");
                } catch (Throwable th4) {
                }
                break;
            case 24:
                VoiceAssistantFragment assistantFrag = (VoiceAssistantFragment) this.target;
                assistantFrag.postMessage("");
                // Provider name comes from the activity's "OpenApiCtrl" helper; unlike types 7 and
                // 12, no account logout is sent here.
                String assistantRun = ((OpenApiHelper) ((Main2Activity) assistantFrag.j()).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.session.name;
                if (assistantRun != null && assistantRun.contains("google")) {
                    // On the Google path, scheduleUpdate and setReadyAndRefresh are not called
                    // here; any follow-up is left to the FragmentActionHandler listener.
                    assistantFrag.deviceStatus = new GoogleSignInHelper((Main2Activity) assistantFrag.j());
                    assistantFrag.deviceStatus.listener = new FragmentActionHandler(assistantFrag, 5);
                    assistantFrag.deviceStatus.startSignIn(assistantFrag);
                    break;
                } else if (assistantRun != null && assistantRun.contains("facebook")) {
                    AuthManager.getInstance().logOut();
                    assistantFrag.scheduleUpdate();
                    assistantFrag.setReadyAndRefresh();
                    break;
                } else if (assistantRun != null && assistantRun.contains("apple")) {
                    new AppleSignInManager(assistantFrag.l()).signOut();
                    assistantFrag.scheduleUpdate();
                    assistantFrag.setReadyAndRefresh();
                    break;
                } else {
                    assistantFrag.scheduleUpdate();
                    assistantFrag.setReadyAndRefresh();
                    break;
                }
            case 25:
                LoginFragment loginFrag2 = (LoginFragment) this.target;
                // Mirrors types 0 and 1, but this fragment keeps its session in serviceLogin.
                loginFrag2.serviceLogin.signIn(loginFrag2.j(), loginFrag2.loginCallback);
                loginFrag2.postMessage("");
                break;
            default:
                ImageCardFragment stepUpdate = (ImageCardFragment) this.target;
                // Fallback for every unmatched type; it assumes an ImageCardFragment target.
                stepUpdate.openPage("MainHome");
                break;
        }
    }
}
