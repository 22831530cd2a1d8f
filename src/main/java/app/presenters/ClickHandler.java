/*
 * One View.OnClickListener that serves a dozen screens: the int type picks a branch in onClick,
 * and that branch casts target to the one class it works on. Types 2 and 11 check connectivity and
 * sign-in fields before submitting, or open a localized password page in a web view. Type 4
 * validates a schedule name before opening the editor, and type 7 keeps VLAN row check marks in
 * step with a list of service names. Other branches save consent flags, raise alerts, share Wi-Fi
 * text, pick a slider entry, cancel a dialog, write firmware settings or collapse a toolbar.
 * Handlers hold no state of their own between clicks.
 */
package app.presenters;

import app.router.ui.BandwidthResultFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.RadioKeyTextUpdater;
import app.router.ui.ScheduleEditorFragment;
import app.router.ui.ScheduleNameFragment;
import app.router.ui.SpeedTestFragment;
import app.router.ui.VlanRuleListFragment;
import app.router.ui.WLanSettingsFragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.Device;
import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;

import android.support.v4.media.session.a_2;
import com.google.android.gms.internal.vision.r_2;
import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.device.session.ActionClickListener;
import app.device.session.RouterStore;
import app.guard.TaskGuard;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.setup2.LoginFragment2;
import app.setup2.SecurityOptionsFragment;
import app.signup.ClickDispatcher;
import app.signup.RegisterFragment;
import app.sheet.SettingsDialog;
import util.NetworkUtils;


import java.util.ArrayList;
import java.util.Locale;

/**
 * Both fields are fixed when the handler is built, so each instance always runs the same branch on
 * the same object.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 1 to 12 have their own case, and any other value takes
     * the toolbar default.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen branch casts to, or onClick throws
     * ClassCastException on the first click.
     */
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Dispatches on type alone; inside a branch the clicked view's id, or its adapter position,
     * picks the action, and every path ends in a return.
     */
    @Override
    public final void onClick(View view) {
        // Set only by the sign-in checks in cases 2 and 11: 0 means every check passed, and any
        // other value is the string id of the first failed check.
        int messageId;
        switch (this.type) {
            case 1:
                final Launch2Activity launch2Activity = (Launch2Activity) this.target;
                // Preference mode 0 is MODE_PRIVATE, and commit() writes synchronously, so both
                // accepted versions are stored before the overlay closes.
                launch2Activity.baseContext.getSharedPreferences(launch2Activity.configName, 0).edit().putFloat(launch2Activity.touVersionName, launch2Activity.termsVersion).commit();
                launch2Activity.baseContext.getSharedPreferences(launch2Activity.configName, 0).edit().putFloat(launch2Activity.ppVersionName, launch2Activity.privacyVersion).commit();
                // 8 is View.GONE, so the consent page and its button leave the layout entirely
                // rather than just turning invisible.
                launch2Activity.webView.setVisibility(8);
                launch2Activity.agreeButton.setVisibility(8);
                // The permission check runs only after both versions are stored, and
                // overlayDismissed is set last.
                launch2Activity.checkPermissions();
                launch2Activity.overlayDismissed = true;
                return;
            case 2:
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                int registerViewId = view.getId();
                // Left empty unless the Locale lookup below succeeds; the language rules compare
                // against it.
                String registerCountry = "";
                if (registerViewId == 2131297204) {
                    // With no connection the dialog is shown and no field is read.
                    if (!NetworkUtils.isConnected(registerFragment.j())) {
                        String title = registerFragment.q(2131691868);
                        String message = registerFragment.q(2131690010);
                        a_2.showMessageDialog(registerFragment.l(), title, message);
                        return;
                    }
                    String email = registerFragment.emailInput.getText().toString();
                    String password = registerFragment.passwordInput.getText().toString();
                    // Checks run in order and only the first failure is reported: an empty
                    // address, one without "@", or one rejected by isValidEmail all give the same
                    // message before isSafeString is tried.
                    if (email.length() == 0 || !email.contains("@") || !CommonUtils.isValidEmail(email)) {
                        messageId = 2131689491;
                    } else if (!CommonUtils.isSafeString(email)) {
                        messageId = 2131690624;
                    } else {
                        // The password range is 6 to 30 characters inclusive, so 6 and 30 pass
                        // while 5 and 31 fail; 0 means all checks passed.
                        messageId = (password.length() < 6 || password.length() > 30) ? 2131689836 : 0;
                    }
                    if (messageId != 0) {
                        String title = registerFragment.q(2131691868);
                        a_2.showMessageDialog(registerFragment.l(), title, registerFragment.q(messageId));
                        return;
                    } else {
                        // The token request gets the email and password exactly as typed, with no
                        // trimming.
                        registerFragment.postMessage("");
                        registerFragment.agreeCheckBox.isChecked();
                        registerFragment.apiController.fetchUserToken("api.auto.accounts.example", email, password);
                        return;
                    }
                }
                // Runs only when the clicked id did not match the submit button and a web view
                // exists.
                if (view.getId() == 2131297212 && registerFragment.webView != null) {
                    registerFragment.webView.setVisibility(0);
                    WebView webView = registerFragment.webView;
                    StringBuilder urlBuilder = new StringBuilder("https://tw.accounts.example/request_password?lang=");
                    String lang = "en";
                    // If getLanguage throws, lang stays "en"; if only getCountry throws, the
                    // country stays empty.
                    try {
                        lang = Locale.getDefault().getLanguage();
                        registerCountry = Locale.getDefault().getCountry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only Chinese, and Portuguese with country BR, get the country joined on
                    // through r_2.h; any other language is appended as is, so pt_PT gives "pt" and
                    // an empty language gives "en".
                    if (lang == null || lang.isEmpty()) {
                        lang = "en";
                    } else if (lang.equals("zh")) {
                        lang = r_2.h(lang, "_", registerCountry);
                    } else if (lang.equals("pt") && registerCountry.equals("BR")) {
                        lang = r_2.h(lang, "_", registerCountry);
                    }
                    urlBuilder.append(lang);
                    webView.loadUrl(urlBuilder.toString());
                    return;
                }
                return;
            case 3:
                // The three numeric fields take fixed resource-style ids, and the negative
                // listener receives this handler rather than the fragment.
                AlertBuilder rebootAlert = new AlertBuilder();
                rebootAlert.width = 2131690366;
                rebootAlert.height = 2131689550;
                rebootAlert.padding = 2131691143;
                rebootAlert.negativeListener = new ClickDispatcher(this, 2);
                rebootAlert.show(((BaseFragment) this.target).l());
                return;
            case 4:
                final ScheduleNameFragment scheduleNameFragment = (ScheduleNameFragment) this.target;
                // Cleared before any check, so it stays false even when validation below rejects
                // the name.
                scheduleNameFragment.allowEdit = false;
                // "input_method" is Context.INPUT_METHOD_SERVICE; a null manager just skips hiding
                // the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) scheduleNameFragment.j().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(scheduleNameFragment.j().getWindow().getDecorView().getWindowToken(), 0);
                }
                String newName = scheduleNameFragment.nameInput.getText().toString();
                // Checks run in a fixed order, with length first, so a 16-character name gets the
                // length message even when it also has bad characters.
                if (newName.length() > 15) {
                    a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131690951));
                    return;
                }
                // The reserved word matches in any case, so "Always" and "ALWAYS" are both
                // refused.
                if (newName.compareToIgnoreCase("always") == 0) {
                    a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131690948));
                    return;
                }
                // Letters, digits, space, underscore and hyphen only; the empty string passes this
                // pattern, which is why an empty name is checked separately below.
                if (!newName.matches("[a-zA-Z0-9 _-]{0,15}")) {
                    a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131690950));
                    return;
                }
                // A null list skips the duplicate check. The comparison is case-sensitive, so
                // "kids" is not a duplicate of "Kids" even though the reserved word is matched in
                // any case.
                if (scheduleNameFragment.schedule.ScheduleInfoLists != null) {
                    for (int scheduleIndex = 0; scheduleIndex < scheduleNameFragment.schedule.ScheduleInfoLists.size(); scheduleIndex++) {
                        if (scheduleNameFragment.schedule.ScheduleInfoLists.get(scheduleIndex).ScheduleName.compareTo(newName) == 0) {
                            a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131690949));
                            return;
                        }
                    }
                }
                if (newName.length() == 0) {
                    a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131690950));
                    return;
                }
                // The name is taken from the input again here, after every check has passed.
                scheduleNameFragment.scheduleName = scheduleNameFragment.nameInput.getText().toString();
                ScheduleEditorFragment editorFragment = new ScheduleEditorFragment();
                // Mode 4 carries through to the editor; any other mode, such as 1, becomes 2.
                if (scheduleNameFragment.mode == 4) {
                    editorFragment.mode = 4;
                } else {
                    editorFragment.mode = 2;
                }
                editorFragment.lastName = scheduleNameFragment.scheduleName;
                // Tagged "ParentalControlSchedule", with the same four resource ids that the other
                // navigations in this class use.
                scheduleNameFragment.navigateDelayed(editorFragment, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 5:
                AlertBuilder speedTestAlert = new AlertBuilder();
                speedTestAlert.width = 2131691034;
                speedTestAlert.height = 2131689555;
                speedTestAlert.padding = 2131689561;
                // Built like the type 3 alert but with other ids; its negative listener is a
                // ClickDispatcher with code 10 holding this handler.
                speedTestAlert.negativeListener = new ClickDispatcher(this, 10);
                speedTestAlert.show(((SpeedTestFragment) this.target).l());
                return;
            case 6:
                BandwidthResultFragment bandwidthResultFragment = (BandwidthResultFragment) this.target;
                // Each inner case returns, and default also returns, so control never falls
                // through into case 7.
                switch (view.getId()) {
                    case 2131296363:
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.iconResId = 2131691015;
                        dialogBuilder.themeResId = 2131689994;
                        dialogBuilder.show(bandwidthResultFragment.l());
                        return;
                    default:
                        return;
                    case 2131296491:
                        // The result screen detaches itself before a fresh SpeedTestFragment is
                        // opened under the tag "SpeedTest".
                        bandwidthResultFragment.detachFragment(bandwidthResultFragment);
                        bandwidthResultFragment.navigateDelayed(new SpeedTestFragment(), "SpeedTest", 2130772004, 2130772005, 2130772002, 2130772003);
                        return;
                    case 2131296493:
                        // If a "Main" fragment already exists it is reused and sent
                        // "FragmentDestroy" through onResult; otherwise a new DashboardFragment is
                        // created with that tag.
                        if (bandwidthResultFragment.getParentFragmentManager().findFragmentByTag("Main") != null) {
                            bandwidthResultFragment.openPage("Main");
                            ((DashboardFragment) bandwidthResultFragment.getParentFragmentManager().findFragmentByTag("Main")).onResult(bandwidthResultFragment, "FragmentDestroy");
                            return;
                        } else {
                            bandwidthResultFragment.navigateDelayed(new DashboardFragment(), "Main", 2130772004, 2130772005, 2130772002, 2130772003);
                            return;
                        }
                }
            case 7:
                VlanRuleListFragment vlanRuleListFragment = (VlanRuleListFragment) this.target;
                vlanRuleListFragment.recyclerView.getClass();
                // Row 0 is the top row, and row n maps to ruleServices at n - 1, so position 3
                // edits the service at index 2.
                int childAdapterPosition = vlanRuleListFragment.recyclerView.getChildAdapterPosition(view);
                if (childAdapterPosition != 0) {
                    if (!vlanRuleListFragment.adapter.isChecked(childAdapterPosition)) {
                        // A row whose service is not "Internet" already belongs to another
                        // service, so the alert opens instead of a reassignment; the listener
                        // keeps the row position and this handler.
                        if (!vlanRuleListFragment.ruleServices.get(childAdapterPosition - 1).equals("Internet")) {
                            AlertBuilder occupiedAlert = new AlertBuilder();
                            occupiedAlert.width = 2131691083;
                            occupiedAlert.height = 2131689550;
                            occupiedAlert.padding = 2131689994;
                            occupiedAlert.negativeListener = new ActionClickListener(childAdapterPosition, 2, this);
                            occupiedAlert.show(vlanRuleListFragment.l());
                            return;
                        }
                        // Claiming a row takes it for serviceName, checks it, and clears the top
                        // row, with each row refreshed separately.
                        vlanRuleListFragment.ruleServices.set(childAdapterPosition - 1, vlanRuleListFragment.serviceName);
                        vlanRuleListFragment.adapter.setChecked(childAdapterPosition, true);
                        vlanRuleListFragment.adapter.notifyItemChanged(childAdapterPosition);
                        vlanRuleListFragment.adapter.setChecked(0, false);
                        vlanRuleListFragment.adapter.notifyItemChanged(0);
                        return;
                    }
                    // Unchecking a row gives it back to "Internet".
                    vlanRuleListFragment.ruleServices.set(childAdapterPosition - 1, "Internet");
                    vlanRuleListFragment.adapter.setChecked(childAdapterPosition, false);
                    vlanRuleListFragment.adapter.notifyItemChanged(childAdapterPosition);
                    ArrayList checkStates = vlanRuleListFragment.adapter.getCheckedStates();
                    boolean anyChecked = false;
                    // Scans from index 1, skipping the top row; once a true is seen anyChecked
                    // stays true. For states [false, false, true], index 2 leaves anyChecked true,
                    // so the top row stays unchecked.
                    for (int stateIndex = 1; stateIndex < checkStates.size(); stateIndex++) {
                        if (anyChecked || ((Boolean) checkStates.get(stateIndex)).booleanValue()) {
                            anyChecked = true;
                        } else {
                            anyChecked = false;
                        }
                    }
                    // With no other row left checked, the top row is checked again
                    if (!anyChecked) {
                        vlanRuleListFragment.adapter.setChecked(0, true);
                        vlanRuleListFragment.adapter.notifyItemChanged(0);
                        return;
                    }
                    return;
                }
                // Top row: every rule using this service goes back to "Internet"
                for (int serviceIndex = 0; serviceIndex < vlanRuleListFragment.ruleServices.size(); serviceIndex++) {
                    if (vlanRuleListFragment.ruleServices.get(serviceIndex).equals(vlanRuleListFragment.serviceName)) {
                        vlanRuleListFragment.ruleServices.set(serviceIndex, "Internet");
                    }
                }
                // Every state changes here, so the whole list is redrawn rather than single rows.
                vlanRuleListFragment.adapter.setAllUnchecked();
                vlanRuleListFragment.adapter.setChecked(0, true);
                vlanRuleListFragment.adapter.notifyDataSetChanged();
                return;
            case 8:
                WLanSettingsFragment wLanSettingsFragment = (WLanSettingsFragment) this.target;
                switch (view.getId()) {
                    case 2131296403:
                        // ACTION_SEND with text/plain through a chooser whose title is a string
                        // resource; the subject is headerText.
                        Intent shareIntent1 = new Intent();
                        shareIntent1.setAction("android.intent.action.SEND");
                        shareIntent1.putExtra("android.intent.extra.TEXT", wLanSettingsFragment.shareText);
                        shareIntent1.putExtra("android.intent.extra.SUBJECT", wLanSettingsFragment.headerText);
                        shareIntent1.setType("text/plain");
                        wLanSettingsFragment.U(Intent.createChooser(shareIntent1, wLanSettingsFragment.q(2131690976)));
                        new Bundle();
                        return;
                    case 2131296412:
                        // Same share as above, except the body is guestShareText.
                        Intent shareIntent2 = new Intent();
                        shareIntent2.setAction("android.intent.action.SEND");
                        shareIntent2.putExtra("android.intent.extra.TEXT", wLanSettingsFragment.guestShareText);
                        shareIntent2.putExtra("android.intent.extra.SUBJECT", wLanSettingsFragment.headerText);
                        shareIntent2.setType("text/plain");
                        wLanSettingsFragment.U(Intent.createChooser(shareIntent2, wLanSettingsFragment.q(2131690976)));
                        new Bundle();
                        return;
                    case 2131296748:
                        // The two ids differ only in the int passed to RadioKeyTextUpdater, 1 here
                        // and 0 below; each updater holds this handler and goes to a_2.w0 with the
                        // same layout-style id.
                        RadioKeyTextUpdater outputUpdater1 = new RadioKeyTextUpdater(this, 1);
                        a_2.w0(wLanSettingsFragment.l(), 2131492968, outputUpdater1);
                        new Bundle();
                        return;
                    case 2131296749:
                        RadioKeyTextUpdater outputUpdater2 = new RadioKeyTextUpdater(this, 0);
                        a_2.w0(wLanSettingsFragment.l(), 2131492968, outputUpdater2);
                        new Bundle();
                        return;
                    default:
                        return;
                }
            case 9:
                NetworkListSliderBar networkListSliderBar = (NetworkListSliderBar) this.target;
                // The adapter position of the clicked child becomes the selection; the slider bar
                // itself is both target and the lookup source.
                networkListSliderBar.setSelectedPosition(networkListSliderBar.getChildAdapterPosition(view));
                return;
            case 10:
                SettingsDialog settingsDialog = (SettingsDialog) this.target;
                // Clicks do nothing unless the dialog is cancelable and currently showing.
                if (settingsDialog.cancelable && settingsDialog.isShowing()) {
                    // The theme attribute is read once and cached; canceledOnTouchOutsideSet marks
                    // the cache as filled.
                    if (!settingsDialog.canceledOnTouchOutsideSet) {
                        TypedArray typedArray = settingsDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // Defaults to true when the theme omits windowCloseOnTouchOutside, and the
                        // TypedArray must be recycled after reading.
                        settingsDialog.canceledOnTouchOutside = typedArray.getBoolean(0, true);
                        typedArray.recycle();
                        settingsDialog.canceledOnTouchOutsideSet = true;
                    }
                    // With the setting false the click is ignored and the dialog stays open.
                    if (settingsDialog.canceledOnTouchOutside) {
                        settingsDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                LoginFragment2 loginFragment2 = (LoginFragment2) this.target;
                int loginViewId = view.getId();
                String loginCountry = "";
                // Same field checks as case 2, with the same message ids, but success calls signIn
                // instead of a token request.
                if (loginViewId == 2131297204) {
                    if (!NetworkUtils.isConnected(loginFragment2.j())) {
                        String title = loginFragment2.q(2131691868);
                        String message = loginFragment2.q(2131690010);
                        a_2.showMessageDialog(loginFragment2.l(), title, message);
                        return;
                    }
                    String account = loginFragment2.accountEdit.getText().toString();
                    String loginPassword = loginFragment2.passwordEdit.getText().toString();
                    // The account must be non-empty, contain "@", pass isValidEmail and then
                    // isSafeString; the password must be 6 to 30 characters.
                    if (account.length() == 0 || !account.contains("@") || !CommonUtils.isValidEmail(account)) {
                        messageId = 2131689491;
                    } else if (!CommonUtils.isSafeString(account)) {
                        messageId = 2131690624;
                    } else {
                        messageId = (loginPassword.length() < 6 || loginPassword.length() > 30) ? 2131689836 : 0;
                    }
                    if (messageId != 0) {
                        String title = loginFragment2.q(2131691868);
                        a_2.showMessageDialog(loginFragment2.l(), title, loginFragment2.q(messageId));
                        return;
                    } else {
                        loginFragment2.postMessage("");
                        loginFragment2.signIn();
                        return;
                    }
                }
                if (view.getId() == 2131297212 && loginFragment2.webView != null) {
                    loginFragment2.webView.setVisibility(0);
                    WebView loginWebView = loginFragment2.webView;
                    StringBuilder loginUrl = new StringBuilder("https://tw.accounts.example/request_password?lang=");
                    String language = "en";
                    try {
                        language = Locale.getDefault().getLanguage();
                        loginCountry = Locale.getDefault().getCountry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same language rules as case 2, written as nested branches: zh always gets
                    // the country, pt only with BR, and any other non-empty language is used as
                    // is.
                    String langCode = "en";
                    if (language != null && !language.isEmpty()) {
                        if (language.equals("zh")) {
                            langCode = r_2.h(language, "_", loginCountry);
                        } else if (language.equals("pt")) {
                            langCode = loginCountry.equals("BR") ? r_2.h(language, "_", loginCountry) : language;
                        } else {
                            langCode = language;
                        }
                    }
                    loginUrl.append(langCode);
                    loginWebView.loadUrl(loginUrl.toString());
                    return;
                }
                return;
            case 12:
                SecurityOptionsFragment securityOptionsFragment = (SecurityOptionsFragment) this.target;
                int optionViewId = view.getId();
                // The first two ids act like a radio pair: each checks its own box and unchecks
                // the other, so exactly one stays checked after either is clicked.
                if (optionViewId == 2131296301) {
                    securityOptionsFragment.firstCheck.setChecked(true);
                    securityOptionsFragment.secondCheck.setChecked(false);
                    return;
                }
                if (view.getId() == 2131296298) {
                    securityOptionsFragment.secondCheck.setChecked(true);
                    securityOptionsFragment.firstCheck.setChecked(false);
                    return;
                }
                if (view.getId() == 2131296886) {
                    // Every field below is written from the first box on the shared Device from
                    // RouterStore, except AutoQuery, which is always true, BetaFirmware, which is
                    // always false, and TimeToUpdate, which is null.
                    Device device = RouterStore.getDevice();
                    device.firmwareAutoUpdate.AutoDownload = securityOptionsFragment.firstCheck.isChecked();
                    device.firmwareAutoUpdate.AutoQuery = true;
                    device.firmwareAutoUpdate.AutoUpdate = securityOptionsFragment.firstCheck.isChecked();
                    device.firmwareAutoUpdate.BetaFirmware = false;
                    device.firmwareAutoUpdate.TimeToUpdate = null;
                    device.eventNotification.Enabled = securityOptionsFragment.firstCheck.isChecked();
                    device.eventNotification.AutoFirmwareUpgrade = securityOptionsFragment.firstCheck.isChecked();
                    // applySettings runs only after every field is written.
                    securityOptionsFragment.applySettings();
                    // The state string and bundle are built after applySettings and stay local.
                    String state = securityOptionsFragment.firstCheck.isChecked() ? "enabled" : "disabled";
                    Bundle bundle = new Bundle();
                    bundle.putString("enabled", state);
                    return;
                }
                return;
            default:
                ((Toolbar) this.target).collapseActionView();
                return;
        }
    }
}
