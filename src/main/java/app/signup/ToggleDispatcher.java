/*
 * Routes checked-state changes from many unrelated screens through one listener: the kind given at
 * construction picks the branch that runs and the type that target is cast to. A mismatched kind
 * and target fails with a ClassCastException at the first toggle, not at construction. Several
 * branches only enable a button. Others also show, hide or refocus views on their screen, change
 * shared router settings objects, or open follow-up screens.
 */
package app.signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ToggleDispatcher implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Held as Object; each branch casts it to the type that branch expects, so kind and target
     * must be paired correctly.
     */
    public final Object target;
    /**
     * Values 0 to 12 select explicit branches; any other value, including a negative one, falls to
     * the default branch.
     */
    public final int kind;

    public ToggleDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
        switch (kind) {
            // The enabled state follows the checkbox exactly, so unchecking disables the sign-up
            // button again.
            case 0: ((app.signup.EmailSignUpFragment) target).signUpButton.setEnabled(checked); return;
            // Copies the new state into accountInfo.loggedIn and sends the whole object through
            // updateAccountInfo with the same null and 77023 arguments the sign-up flow uses.
            case 1: { app.account.AccountFragment acct = (app.account.AccountFragment) target; acct.accountInfo.loggedIn = checked; acct.apiController.updateAccountInfo(acct.accountInfo, null, 77023); acct.postMessage(""); return; }
            // Enables the button whatever the new state, and unchecking does not disable it again;
            // cases 3 and 7 behave the same way for their targets.
            case 2: ((app.router.ui.PrivacySettingsFragment) target).actionButton.setEnabled(true); return;
            case 3: ((app.router.ui.DeviceSettingsFragment) target).backButton.setEnabled(true); return;
            // Changes the shared RouterStore.extenderWiFi object: checking sets both radios
            // Enabled, while unchecking leaves those flags as they were and changes only the title
            // and the visibility modes. The enabled state of both layouts then follows the switch,
            // and save is enabled either way.
            case 4: { com.drarano.router.hnap.data.ExtenderWiFiObj extender = app.device.session.RouterStore.extenderWiFi; app.router.ui.WirelessSettingsFragment w = (app.router.ui.WirelessSettingsFragment) target; TextView title = (TextView) w.wifi24Layout.findViewById(2131297586); if (checked) { title.setText(2131690584); w.applyVisibility(w.wifi24Layout, 1); w.applyVisibility(w.wifi5Layout, 3); extender.wLanRadioSettings24G.Enabled = true; extender.wLanRadioSettings5G.Enabled = true; } else { title.setText(2131690583); w.applyVisibility(w.wifi24Layout, 1); w.applyVisibility(w.wifi5Layout, 1); } w.setLayoutEnabled(w.wifi24Layout, checked); w.setLayoutEnabled(w.wifi5Layout, checked); w.saveButton.setEnabled(true); return; }
            // Any toggle in this case enables the save button, whatever the new state.
            case 5: { app.router.ui.FirmwareUpdateFragment f = (app.router.ui.FirmwareUpdateFragment) target; f.saveButton.setEnabled(true); int id = button.getId();
                    // Both switches reset the three options and the status text together, so they
                    // never disagree. The second switch copies the first one's visibility logic
                    // and reads timeSwitch's current state when it is turned on.
                    if (id == 2131296557) { if (button.isChecked()) { f.hourPicker.setVisibility(0); f.minutePicker.setVisibility(0); f.amPmPicker.setVisibility(0); f.statusLabel.setText(""); } else { f.hourPicker.setVisibility(8); f.minutePicker.setVisibility(8); f.amPmPicker.setVisibility(8); f.statusLabel.setText(2131690035); } }
                    else if (id == 2131296634) { if (button.isChecked()) { f.timeLabel.setVisibility(0); f.contentView.findViewById(2131296556).setVisibility(0); if (f.timeSwitch.isChecked()) { f.hourPicker.setVisibility(0); f.minutePicker.setVisibility(0); f.amPmPicker.setVisibility(0); f.statusLabel.setText(""); } else { f.hourPicker.setVisibility(8); f.minutePicker.setVisibility(8); f.amPmPicker.setVisibility(8); f.statusLabel.setText(2131690035); } } else { f.hourPicker.setVisibility(8); f.minutePicker.setVisibility(8); f.amPmPicker.setVisibility(8); f.timeLabel.setVisibility(8); f.contentView.findViewById(2131296556).setVisibility(8); f.statusLabel.setText(2131690034); } } return; }
            // Save is enabled first. For id 2131297080, checking hides the 2.4 GHz label and the 5
            // GHz box, plus the second 5 GHz pair when more than two radios exist, and shows the
            // combined status text; unchecking shows them again and sets the 2.4 GHz text.
            case 6: { app.router.ui.WifiSettingsFragment w = (app.router.ui.WifiSettingsFragment) target; w.saveButton.setEnabled(true); int id = button.getId();
                // The switch's box is found by comparing the id of the view five parents up with
                // box24, box5 and box52, so that layout nesting must stay the same.
                if (id == 2131296634) { int parentViewId = ((ViewGroup) button.getParent().getParent().getParent().getParent().getParent()).getId();
                    // While loading or covrEnabled, the box is not checked and the 2.4 GHz fields
                    // are the ones turned on or off. Otherwise the 5 GHz boxes react only while
                    // checkBox is unchecked, and only the 2.4 GHz box shows or hides checkBox
                    // itself. On checking, guestRow appears only when a_2.r() is true. On
                    // unchecking, it stays visible only if another band switch is still on, with
                    // switch52 counted only when RadioInfos has more than two entries, and a
                    // checked checkBox hides it outright for the 2.4 GHz box.
                    if (checked) { if (!w.loading && !w.covrEnabled) { if (parentViewId == w.box24.getId()) { w.ssid24.setFocusable(true); w.ssid24.setFocusableInTouchMode(true); w.key24.setFocusable(true); w.key24.setFocusableInTouchMode(true); if (android.support.v4.media.session.a_2.r()) { w.guestRow.setVisibility(0); } w.row24.setVisibility(0); w.block24.setVisibility(0); w.checkBox.setVisibility(0); } else if (parentViewId == w.box5.getId()) { if (!w.checkBox.isChecked()) { w.ssid5.setFocusable(true); w.ssid5.setFocusableInTouchMode(true); w.key5.setFocusable(true); w.key5.setFocusableInTouchMode(true); if (android.support.v4.media.session.a_2.r()) { w.guestRow.setVisibility(0); } w.row5.setVisibility(0); w.block5.setVisibility(0); } } else if (parentViewId == w.box52.getId()) { if (!w.checkBox.isChecked()) { w.ssid52.setFocusable(true); w.ssid52.setFocusableInTouchMode(true); w.key52.setFocusable(true); w.key52.setFocusableInTouchMode(true); if (android.support.v4.media.session.a_2.r()) { w.guestRow.setVisibility(0); } w.row52.setVisibility(0); w.block52.setVisibility(0); } } } else { w.ssid24.setFocusable(true); w.ssid24.setFocusableInTouchMode(true); w.key24.setFocusable(true); w.key24.setFocusableInTouchMode(true); if (android.support.v4.media.session.a_2.r()) { w.guestRow.setVisibility(0); } w.row24.setVisibility(0); w.block24.setVisibility(0); } }
                    else { if (!w.loading && !w.covrEnabled) { if (parentViewId == w.box24.getId()) { w.ssid24.setFocusable(false); w.ssid24.setFocusableInTouchMode(false); w.key24.setFocusable(false); w.key24.setFocusableInTouchMode(false); w.row24.setVisibility(8); w.block24.setVisibility(8); w.checkBox.setVisibility(8); if (w.checkBox.isChecked()) { w.guestRow.setVisibility(8); } else { boolean band24off = w.switch5.isChecked(); if (w.guestInfo.wLanRadios.RadioInfos.size() > 2) { band24off = (band24off || w.switch52.isChecked()); } w.guestRow.setVisibility((band24off && android.support.v4.media.session.a_2.r()) ? View.VISIBLE : View.GONE); } } else if (parentViewId == w.box5.getId()) { if (!w.checkBox.isChecked()) { w.ssid5.setFocusable(false); w.ssid5.setFocusableInTouchMode(false); w.key5.setFocusable(false); w.key5.setFocusableInTouchMode(false); w.row5.setVisibility(8); w.block5.setVisibility(8); boolean band5off = w.switch24.isChecked(); if (w.guestInfo.wLanRadios.RadioInfos.size() > 2) { band5off = (band5off || w.switch52.isChecked()); } w.guestRow.setVisibility((band5off && android.support.v4.media.session.a_2.r()) ? View.VISIBLE : View.GONE); } } else if (parentViewId == w.box52.getId()) { if (!w.checkBox.isChecked()) { w.ssid52.setFocusable(false); w.ssid52.setFocusableInTouchMode(false); w.key52.setFocusable(false); w.key52.setFocusableInTouchMode(false); w.row52.setVisibility(8); w.block52.setVisibility(8); boolean band52off = (w.switch24.isChecked() || w.switch5.isChecked()); w.guestRow.setVisibility((band52off && android.support.v4.media.session.a_2.r()) ? View.VISIBLE : View.GONE); } } } else { w.ssid24.setFocusable(false); w.ssid24.setFocusableInTouchMode(false); w.key24.setFocusable(false); w.key24.setFocusableInTouchMode(false); w.guestRow.setVisibility(8); w.row24.setVisibility(8); w.block24.setVisibility(8); } } }
                else if (id == 2131297080) { String label24 = "2.4 GHz"; if (checked) { w.label24.setVisibility(8); w.box5.setVisibility(8); w.statusText.setText(checked ? "2.4 GHz / 5 GHz" : label24); if (w.guestInfo.wLanRadios.RadioInfos.size() > 2) { w.label52.setVisibility(8); w.box52.setVisibility(8); } } else { w.label24.setVisibility(0); w.box5.setVisibility(0); w.statusText.setText(checked ? "2.4 GHz / 5 GHz" : label24); if (w.guestInfo.wLanRadios.RadioInfos.size() > 2) { w.label52.setVisibility(0); w.box52.setVisibility(0); } } } return; }
            // Like case 2, the button stays enabled after unchecking.
            case 7: ((app.router.ui.LanSettingsFragment) target).saveButton.setEnabled(true); return;
            // The MacFilterEditFragment is reached through uiTask.target, a RouterTaskThread, and
            // then that thread's own target; its save button is enabled before anything else.
            case 8: { app.router.ui.UiTask uiTask = (app.router.ui.UiTask) target;
                ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).saveButton.setEnabled(true);
                // On checking, profiles collects every schedule name except the six fixed names
                // listed, matched exactly and case-sensitively. empty stays true when
                // ScheduleInfoLists is null or has no entries; a list holding only those six names
                // also leaves it true.
                if (checked) { app.router.ui.MacFilterEditFragment m = (app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target; com.drarano.router.hnap.data.ScheduleSettings settings = m.scheduleSettings; java.util.ArrayList<String> profiles = new java.util.ArrayList<>(); java.util.ArrayList<com.drarano.router.hnap.data.ScheduleInfoLists> infoLists = settings.ScheduleInfoLists; boolean empty = true; if (infoLists != null && infoLists.size() > 0) { for (com.drarano.router.hnap.data.ScheduleInfoLists sched : settings.ScheduleInfoLists) { if (!sched.ScheduleName.equals("H24-UH1xLTJa7O") && !sched.ScheduleName.equals("H5-UH1xLTJa7O") && !sched.ScheduleName.equals("H52-UH1xLTJa7O") && !sched.ScheduleName.equals("G24-UH1xLTJa7O") && !sched.ScheduleName.equals("G5-UH1xLTJa7O") && !sched.ScheduleName.equals("G52-UH1xLTJa7O")) { profiles.add(sched.ScheduleName); } } empty = profiles.isEmpty(); }
                    // With no other profile, a ScheduleNameFragment in mode 4 opens with the edit
                    // fragment as its listener.
                    if (empty) { app.router.ui.ScheduleNameFragment nameFrag = new app.router.ui.ScheduleNameFragment(); nameFrag.mode = 4; app.router.ui.MacFilterEditFragment m2 = (app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target; nameFrag.listener = m2; m2.navigateDelayed(nameFrag, "AddParentalControlStepOne", 2130772004, 2130772005, 2130772002, 2130772003); ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).scheduleRow.setVisibility(0); }
                    else { app.router.ui.MacFilterEditFragment m3 = (app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target; com.drarano.router.hnap.data.MACFilters2 macFilters = m3.macFilters;
                        // When macFilters is null, the else branch below opens the SelectProfile
                        // list at once; otherwise the client's MAC address is looked up first.
                        if (macFilters != null) { String mac = m3.clientInfo.MacAddress;
                            // Linear search that stops at the first exact MacAddress match;
                            // reaching the end of MACList leaves assigned false.
                            boolean assigned = false; int idx = 0; while (true) { if (idx >= macFilters.MACList.size()) { break; } if (macFilters.MACList.get(idx).MacAddress.equals(mac)) { assigned = true; break; } idx++; }
                            // A client with no filter entry is sent to ScheduleListFragment to
                            // pick a profile, and a listed one just gets the schedule row shown.
                            // Every checked path shows scheduleRow, and unchecking hides it
                            // (GONE).
                            if (!assigned) { app.activities.BaseFragment fragment = new app.router.ui.ScheduleListFragment(); app.router.ui.MacFilterEditFragment m4 = (app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target; fragment.listener = m4; m4.navigateDelayed(fragment, "SelectProfile", 2130772004, 2130772005, 2130772002, 2130772003); ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).scheduleRow.setVisibility(0); return; }
                            ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).scheduleRow.setVisibility(0); }
                        else { app.activities.BaseFragment fragment = new app.router.ui.ScheduleListFragment(); app.router.ui.MacFilterEditFragment m5 = (app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target; fragment.listener = m5; m5.navigateDelayed(fragment, "SelectProfile", 2130772004, 2130772005, 2130772002, 2130772003); ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).scheduleRow.setVisibility(0); } }
                } else { ((app.router.ui.MacFilterEditFragment) ((app.router.ui.RouterTaskThread) uiTask.target).target).scheduleRow.setVisibility(8); }
                return; }
            // Hides the keyboard before switching statusLayout between VISIBLE and GONE.
            case 9: { app.router.ui.VlanServiceFragment v = (app.router.ui.VlanServiceFragment) target; app.router.ui.VlanServiceFragment.hideKeyboard(v); if (checked) { v.statusLayout.setVisibility(0); } else { v.statusLayout.setVisibility(8); } return; }
            // Checking hides keyRow, and hides scheduleRow only when RadioInfos has more than two
            // entries. With a non-null wifiObj it also sets every radio Enabled and rebinds
            // ssidRow, keyRow and scheduleRow to the 2.4 GHz, 5 GHz and second 5 GHz settings in
            // that order. Unchecking restores the rows and the 2.4 GHz title but leaves the
            // Enabled flags unchanged.
            case 10: { app.router.ui.WifiSettingsFragment2 w = (app.router.ui.WifiSettingsFragment2) target; w.keyRow.setVisibility(checked ? View.GONE : View.VISIBLE); if (w.wifiObj.wLanRadios.RadioInfos.size() > 2) { w.scheduleRow.setVisibility(checked ? View.GONE : View.VISIBLE); } w.titleText.setText(checked ? "2.4 GHz / 5GHz" : "2.4 GHz"); w.saveButton.setEnabled(true); if (checked) { com.drarano.router.hnap.data.WiFiObj wifi = w.wifiObj; if (wifi != null) { com.drarano.router.hnap.data.WLanRadioSettings settings24 = wifi.wLanRadioSettings24G; settings24.Enabled = true; wifi.wLanRadioSettings5G.Enabled = true; w.bindSettings(w.ssidRow, settings24, wifi.wLanRadioSecurity24G); w.bindSettings(w.keyRow, w.wifiObj.wLanRadioSettings5G, w.wifiObj.wLanRadioSecurity5G); if (w.wifiObj.wLanRadios.RadioInfos.size() > 2) { com.drarano.router.hnap.data.WiFiObj wifi2 = w.wifiObj; com.drarano.router.hnap.data.WLanRadioSettings settings52 = wifi2.wLanRadioSettings5_2G; settings52.Enabled = true; w.bindSettings(w.scheduleRow, settings52, wifi2.wLanRadioSecurity5_2G); } } } return; }
            // Here the target is the view itself, enabled exactly while checked.
            case 11: ((android.widget.RelativeLayout) target).setEnabled(checked); return;
            // Targets the setup2 EmailSignUpFragment, not the one in this package; its submit
            // button follows the checked state.
            case 12: ((app.setup2.EmailSignUpFragment) target).submitButton.setEnabled(checked); return;
            // ticked is true only while this branch runs, so anything reading it during the
            // setText calls sees true. Checking copies the stored SSID and key into the inputs and
            // makes both icons INVISIBLE. Unchecking hides the error and hint texts only when the
            // inputs still equal those stored values. In both directions, showTitle decides
            // whether titleText is toggled.
            default: { String ssid = app.device.session.RouterStore.getDevice().selectWifi.SSID; String key = app.device.session.RouterStore.getDevice().apClientSettings.Key; app.setup2.WirelessSettingsFragment w = (app.setup2.WirelessSettingsFragment) target; w.ticked = true; if (checked) { w.ssidInput.setText(ssid); w.keyInput.setText(key); w.ssidIcon.setVisibility(View.INVISIBLE); w.keyIcon.setVisibility(View.INVISIBLE); if (w.showTitle) { w.titleText.setVisibility(View.GONE); } } else { if (w.ssidInput.getText().toString().equals(ssid) && w.keyInput.getText().toString().equals(key)) { w.errorText.setVisibility(View.GONE); w.hintText.setVisibility(View.GONE); } if (w.showTitle) { w.titleText.setVisibility(View.VISIBLE); } } w.ticked = false; return; }
        }
    }
}
