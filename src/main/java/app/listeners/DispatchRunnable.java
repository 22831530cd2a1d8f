/*
 * Runs one of many UI or router actions, chosen by taskId and applied to payload, so a caller can
 * build the action on one thread and hand it to a handler, executor or runOnUiThread. Each case
 * casts payload to the one type it expects, so a taskId paired with the wrong object throws
 * ClassCastException, and ids not listed do nothing. Several cases unwrap a wrapper (ClickHandler,
 * WaveTimerTask, SettingsTask, RouterTaskThread, WifiSettingsThread, BackgroundTaskThread) to
 * reach the real fragment. Cases 5 and 7 write the shared RouterStore.parentalProfile, and cases 6
 * and 9 call the router through HnapClient on the running thread.
 */
package app.listeners;


import app.signup.BackgroundTask;
import app.signup.DeviceCheckFragment;
import app.signup.LoginOptionsFragment;
import app.signup.SignUpOptionsFragment;
import app.signup.WebSignInFragment;

import app.device.session.BackgroundTaskThread;
import app.device.session.DismissClickListener;
import app.device.session.LinkTextStyler;
import app.device.session.RouterStore;
import app.device.session.WifiSettingsThread;

import app.router.ui.DashboardFragment;
import app.router.ui.NetworkSettingsFragment;
import app.router.ui.ParentalControlFragment;
import app.router.ui.ProfileActionClickListener;
import app.router.ui.RouterTaskThread;
import app.router.ui.ScheduleRuleFragment;
import app.router.ui.WanSettingsFragment;
import app.router.ui.WifiSettingsFragment2;
import app.router.ui.WLanSettingsFragment;
import app.router.ui.WirelessFragment;

import app.setup2.ConsentFragment;
import app.setup2.ImageCardFragment;
import app.setup2.ProgressCountdownFragment2;
import app.setup2.SampleAltFragment;
import app.setup2.SampleFragment;

import app.activities.BaseFragment;

import app.parental.schedule.DeviceListFragment2;
import app.parental.schedule.FragmentLauncher;
import app.parental.schedule.NameInputFragment;
import app.parental.schedule.RecyclerListFragment;

import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;

import app.cache.DeviceConfigManager;
import app.cache.VlanProfile;

import app.api.HnapClient;

import app.solbelor.DialogBuilder;

import app.mcafee.ui.SecurityFragment;

import app.timers.WaveTimerTask;






import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.SampleView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(); the value fixes what type payload must be.
     */
    public final int taskId;
    /**
     * Cast in run() to whatever its case expects, either a fragment or view directly or a wrapper
     * whose target or owner field holds one.
     */
    public final Object payload;

    /**
     * loadTask is not stored; this constructor always yields task 8, the dashboard dialog branch,
     * with the fragment as payload.
     */
    public DispatchRunnable(BackgroundTask loadTask, DashboardFragment fragment) {
        taskId = 8;
        payload = fragment;
    }

    public DispatchRunnable(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Loop index used only by case 7.
        int start = 0;
        Object target = payload;
        switch (taskId) {
            case 0:{
                target.getClass();
                break;
            }
            case 2:{
                SignUpOptionsFragment fragment = (SignUpOptionsFragment) target;
                fragment.getClass();
                Bundle bundle = new Bundle();
                // The web key is read through loginTask.lastResult, so a null lastResult throws
                // NullPointerException here before any navigation.
                bundle.putString("WebKey", fragment.loginTask.lastResult.name);
                bundle.putString("EMAIL", fragment.email2);

                // isLogin is put only when the login task is not idle; when it is idle the key is
                // simply absent from the bundle.
                if (fragment.loginTask.idle != true) {
                    bundle.putString("isLogin", "false");
                }

                WebSignInFragment webSignIn = new WebSignInFragment();
                webSignIn.setArguments(bundle);
                fragment.navigateTo(webSignIn, "RedirectSignIn");
                webSignIn.listener = fragment;
            }break;
            // Same flow as case 2, except that the EMAIL argument comes from the fragment's token
            // field.
            case 1:
            {
                LoginOptionsFragment fragment = (LoginOptionsFragment)target;
                fragment.getClass();
                Bundle bundle = new Bundle();

                bundle.putString("WebKey", fragment.loginTask.lastResult.name);
                bundle.putString("EMAIL", fragment.token);

                if(fragment.loginTask.idle != true)
                    bundle.putString("isLogin", "false");

                WebSignInFragment webSignIn = new WebSignInFragment();
                webSignIn.setArguments(bundle);
                fragment.navigateTo(webSignIn, "RedirectSignIn");
                webSignIn.listener = fragment;
                break;
            }
            case 7:{
                // Each key of checkedStates is used as a position in items, and the MAC address
                // there is appended to the shared profile's existing Devices list, unlike case 5,
                // which replaces the list.
                RecyclerListFragment fragment = (RecyclerListFragment)((ClickHandler)target).target;
                fragment.getClass();
                ParentalProfile profile = RouterStore.parentalProfile;

                while (start < fragment.adapter.checkedStates.size()) {
                    profile.Devices.add(fragment.items.get((int)fragment.adapter.checkedStates.keyAt(start)).MacAddress);
                    ++start;
                }
                fragment.scheduleUpdate();
                fragment.exitPage();
                break;
            }
            case 6:{
                NameInputFragment fragment = (NameInputFragment)target;
                fragment.getClass();
                // Any Throwable from the router call is swallowed, which leaves names unchanged
                // and skips scheduleUpdate.
                try {
                    fragment.names = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                    fragment.scheduleUpdate();
                }catch (Throwable t){}break;
            }
            case 5:{
                DeviceListFragment2 fragment = (DeviceListFragment2)((ClickHandler)target).target;
                ParentalProfile profile = RouterStore.parentalProfile;
                // Built fresh and then assigned as the profile's Devices, so earlier selections
                // are dropped; with nothing checked the profile ends with an empty list.
                ArrayList list = new ArrayList();
                int i;
                for (i = 0; i < fragment.adapter.checkedStates.size(); ++i) {
                    list.add(fragment.deviceList.get((int)fragment.adapter.checkedStates.keyAt(i)).MacAddress);
                }
                profile.Devices = list;
                fragment.scheduleUpdate();
                // Only the first randomized address matters: it launches FragmentLauncher with
                // argument 1 and returns, skipping the launch with 0. For example
                // "3A:11:22:33:44:55" has 'A' at index 1 and picks 1, while "00:11:22:33:44:55"
                // falls through; an address shorter than two characters throws
                // StringIndexOutOfBoundsException.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // a second hex digit of 2, 6, A or E marks a locally administered (randomized) MAC address
                    char c = ((String)iterator.next()).charAt(1);
                    if(c == '2' || c == '6' || c == 'A' || c == 'E' || c == 'a' || c == 'e'){
                        fragment.j().runOnUiThread(new FragmentLauncher(fragment, 1));
                        return;
                    }
                }
                fragment.j().runOnUiThread(new FragmentLauncher(fragment, 0));
                break;
            }
            case 9: {
                ProfileActionClickListener clickListener = (ProfileActionClickListener) target;
                ParentalControlFragment fragment = clickListener.fragment;
                // Nothing happens unless a selected profile with a UUID exists; the request then
                // sends the opposite of loaded, so loaded acts as the pause state being toggled.
                if (((fragment.selectedProfile != null) && (fragment.selectedProfile.UUID != null))) {
                    try {
                        String response = HnapClient.setParentalControlProfileInternetPause(fragment.selectedProfile.UUID, !fragment.loaded);
                        // Only an exact "OK" flips loaded and refreshes; any other reply, or a
                        // thrown error, leaves loaded as it was, though scheduleUpdate below still
                        // runs.
                        if (response.equals("OK")) {
                            // The button's enabled state is read before refreshProfiles and
                            // written back in the posted task, so whatever refreshProfiles leaves
                            // is replaced by the earlier state.
                            boolean disabled = fragment.addButton.isEnabled();
                            fragment.loaded = !fragment.loaded;
                            fragment.refreshProfiles();
                            fragment.handler.post(() -> {
                                // The page's profile takes the pause the router now holds, so a
                                // later Save sends it unchanged.
                                fragment.selectedProfile.IsFullPauseInternet = fragment.loaded;
                                fragment.addButton.setEnabled(disabled);
                            });
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    fragment.scheduleUpdate();
                }
                break;
            }
            case 10: {
                NetworkSettingsFragment fragment = (NetworkSettingsFragment) ((WaveTimerTask) target).target;
                // The whole branch is skipped when j() returns null.
                if (fragment.j() != null) {
                    fragment.wifiCheck.setChecked(!android.support.v4.media.session.a_2.n(fragment.j()));
                    // Each check is hidden once it reads checked and shown again while unchecked.
                    if (fragment.wifiCheck.isChecked()) {
                        fragment.wifiCheck.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.wifiCheck.setVisibility(View.VISIBLE);
                    }
                    fragment.mobileDataCheck.setChecked(android.support.v4.media.session.a_2.g0(fragment.j()));
                    if (fragment.mobileDataCheck.isChecked()) {
                        fragment.mobileDataCheck.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.mobileDataCheck.setVisibility(View.VISIBLE);
                    }

                    // Continue is enabled, and the QR code message shown, only when both checks
                    // are true; case 11 keeps the same rule but refreshes only the mobile data
                    // check and reuses wifiCheck as it stands.
                    boolean enable = fragment.mobileDataCheck.isChecked() && fragment.wifiCheck.isChecked();
                    fragment.continueButton.setEnabled(enable);
                    if (fragment.mobileDataCheck.isChecked() && fragment.wifiCheck.isChecked()) {
                        fragment.showQrCodeMessage();
                    }
                }
                break;
            }
            case 11: {
                NetworkSettingsFragment fragment = (NetworkSettingsFragment) ((SettingsTask) target).target;

                fragment.mobileDataCheck.setChecked(android.support.v4.media.session.a_2.g0(fragment.j()));
                if (fragment.mobileDataCheck.isChecked()) {
                    fragment.mobileDataCheck.setVisibility(View.INVISIBLE);
                } else {
                    fragment.mobileDataCheck.setVisibility(View.VISIBLE);
                }

                boolean enable = fragment.mobileDataCheck.isChecked() && fragment.wifiCheck.isChecked();
                fragment.continueButton.setEnabled(enable);
                if (fragment.mobileDataCheck.isChecked() && fragment.wifiCheck.isChecked()) {
                    fragment.showQrCodeMessage();
                }
                break;
            }
            case 12: {
                DashboardFragment fragment = ((WifiSettingsThread) target).owner;
                String ssid = ((Main2Activity) fragment.j()).getCurrentSsid();
                // When a_2.o() is true the title is cleared to an empty string; a null SSID from
                // the activity leaves the title as it was.
                if (android.support.v4.media.session.a_2.o()) {
                    ssid = "";
                }
                if (ssid != null) {
                    fragment.txtTitle.setText(ssid);
                }
                break;
            }
            case 14: {
                WanSettingsFragment fragment = (WanSettingsFragment) ((RouterTaskThread) target).target;
                // Each WAN type picks a layout and a panel index: DHCP 0, Static 1, both PPPoE
                // types 2, PPTP 3, L2TP 4, DsLite 5. An unlisted type inflates nothing and shows
                // no panel, and a null Type throws NullPointerException from the string switch.
                switch (fragment.wanSettings.Type) {
                    case "Static":
                        LayoutInflater.from(fragment.j()).inflate(2131493061, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(1));
                        fragment.showPanel(1);
                        break;
                    case "DHCP":
                        LayoutInflater.from(fragment.j()).inflate(2131493056, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(0));
                        fragment.showPanel(0);
                        break;
                    case "StaticPPPoE":
                    case "DHCPPPPoE":
                        LayoutInflater.from(fragment.j()).inflate(2131493059, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(2));
                        fragment.showPanel(2);
                        break;
                    case "StaticPPTP":
                    case "DynamicPPTP":
                        LayoutInflater.from(fragment.j()).inflate(2131493060, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(3));
                        fragment.showPanel(3);
                        break;
                    case "StaticL2TP":
                    case "DynamicL2TP":
                        LayoutInflater.from(fragment.j()).inflate(2131493058, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(4));
                        fragment.showPanel(4);
                        break;
                    case "DsLite":
                        LayoutInflater.from(fragment.j()).inflate(2131493031, fragment.contentContainer);
                        fragment.connectionItem.setMessage(fragment.connectionTypes.get(5));
                        fragment.showPanel(5);
                        break;
                }
                // The VLAN row is filled only for devices whose HasVLAN() is true.
                if (RouterStore.getDevice().HasVLAN()) {
                    HashSet<String> profileNames = new HashSet();
                    String currentVlanName = RouterStore.vlanSettings.ISPName;
                    DeviceConfigManager manager = DeviceConfigManager.instance;
                    List<VlanProfile> vlanProfileNames = manager.getRegionalProfiles(fragment.selectedType);
                    // A null profile list leaves the name set empty, so the fallback label is
                    // chosen below.
                    if (vlanProfileNames != null) {
                        for (VlanProfile profile : vlanProfileNames) {
                            profileNames.add(profile.name);
                        }
                    }
                    // The stored ISP name is shown only when it is non-empty and matches a
                    // regional profile for the selected type; a name missing from that set falls
                    // back to the string from q().
                    if (currentVlanName != null && !currentVlanName.isEmpty() && profileNames.contains(currentVlanName)) {
                        fragment.connectionTypeItem.setMessage(currentVlanName);
                    } else {
                        fragment.connectionTypeItem.setMessage(fragment.q(2131690732));
                    }
                    // Hidden first and made visible only when regionalProfiles has an entry for
                    // the selected type, whatever message was set above.
                    fragment.connectionTypeItem.setVisibility(View.GONE);
                    manager = DeviceConfigManager.instance;
                    String selectedType = fragment.selectedType;
                    if (manager.regionalProfiles.containsKey(selectedType)) {
                        fragment.connectionTypeItem.setVisibility(View.VISIBLE);
                    }
                }

                // The dialog and hideLoading run after the panel and VLAN updates above, whichever
                // WAN type matched.
                DialogBuilder builder = new DialogBuilder();
                builder.iconResId = 2131689576;
                builder.themeResId = 2131689556;
                builder.show(fragment.l());
                fragment.hideLoading();
                break;
            }
            case 18:
                ((SecurityFragment) target).refreshView();
                break;
            case 13: {
                WirelessFragment fragment = (WirelessFragment) target;
                if (fragment.isReady) {
                    fragment.smartConnectRow.setVisibility(View.VISIBLE);
                    if (!fragment.isEditing) {
                        fragment.smartConnectItem.setSwitchButtonNoEvent(false);
                        fragment.enableCheck.setVisibility(View.VISIBLE);
                    } else {
                        fragment.smartConnectItem.setSwitchButtonNoEvent(true);
                        fragment.enableCheck.setVisibility(View.GONE);
                    }
                }
                break;
            }

            case 8:
            {
                DashboardFragment fragment = (DashboardFragment) target;
                fragment.hideLoading();
                // Round-trips the string through HTML to get a Spanned, which is handed with the
                // fragment and two colours to LinkTextStyler and then set as the dialog's
                // accountCallback.
                Spanned spanned = Html.fromHtml(Html.toHtml(new SpannedString(fragment.r(2131691123))));
                int prim = fragment.o().getColor(2131099668);
                int acc = fragment.o().getColor(2131099668);
                LinkTextStyler styler = new LinkTextStyler(spanned, fragment, acc, prim, 1);

                DialogBuilder builder = new DialogBuilder();
                builder.messageResId = 2131691124;
                builder.iconResId = 2131691123;
                builder.themeResId = 2131689556;
                builder.accountCallback = styler;
                builder.positiveListener = new DismissClickListener(fragment, 0);
                builder.show(fragment.j());
                break;
            }
            case 17:
                ((WLanSettingsFragment)((RouterTaskThread)target).target).refreshRadioInfo();
                break;

            case 3: {
                // Replaces the device check page with a new dashboard, tagged with the dashboard
                // class's simple name.
                BaseFragment fragment = (DeviceCheckFragment) target;
                fragment.getClass();
                fragment.navigateTo(new DashboardFragment(), DashboardFragment.class.getSimpleName());
                break;
            }

            case 16: {
                WifiSettingsFragment2 fragment = (WifiSettingsFragment2) target;
                fragment.getClass();
                break;
            }


            case 15:
            {
                ScheduleRuleFragment fragment = (ScheduleRuleFragment) target;
                // Focus is requested first because the input method acts on the focused view;
                // "input_method" is the platform's input method service name.
                fragment.nameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.j().getSystemService("input_method");
                imm.showSoftInput(fragment.nameEdit, InputMethodManager.SHOW_IMPLICIT);
                fragment.setOverlayVisible(true);
                break;
            }

            case 20: {
                View view = (View) target;
                // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
                view.findViewById(2131296396).setVisibility(View.VISIBLE);
                view.findViewById(2131296563).setVisibility(View.INVISIBLE);
                break;
            }
            case 19: {
                int defaultValue = SampleView.DEFAULT_VALUE;
                SampleView view = (SampleView) target;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Height keeps the movie's aspect ratio at the view's current width, e.g. a
                // 200x100 movie in a 400-pixel-wide view gives 100 * 400 / 200 = 200. The int cast
                // truncates; a zero movie width gives Infinity or NaN, which cast to
                // Integer.MAX_VALUE or 0.
                float desiredHeight = ((float) view.movie.height() * ((float)view.getWidth())) / ((float) view.movie.width());
                params.height = (int) desiredHeight;
                // The new height in params only takes effect after this layout pass is requested.
                view.requestLayout();
                break;
            }

            case 21: {
                SampleFragment fragment = (SampleFragment) target;
                // contentView must already be set, or findViewById throws NullPointerException;
                // case 22 does the same for the alternate sample fragment.
                SampleView view = (SampleView) fragment.contentView.findViewById(2131297579);
                view.loadMovie(2131231789);
                break;
            }
            case 22: {
                SampleAltFragment fragment = (SampleAltFragment) target;
                SampleView view = (SampleView) fragment.contentView.findViewById(2131297579);
                view.loadMovie(2131231789);
                break;
            }
            case 23:
                ((ConsentFragment) target).setupViews();
                break;

            case 24:
                android.support.v4.media.session.a_2.z0(((ConsentFragment) ((BackgroundTaskThread) target).target).l());
                break;
            case 25:
                ((ProgressCountdownFragment2) target).startCountdown();
                break;

            case 26: {
                TextView subtitleView = ((ImageCardFragment) target).subtitleView;
                Locale locale = Locale.ENGLISH;
                subtitleView.setText("100%");
                break;
            }
            case 27:
                ((androidx.fragment.app.FragmentActivity) target).supportInvalidateOptionsMenu();
                break;
            default:
                break;
        }
    }
}
