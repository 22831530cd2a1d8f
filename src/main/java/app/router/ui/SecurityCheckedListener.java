/*
 * Handles switch changes on a WirelessFragment's wireless page. Mode 0 reacts to the switch that
 * joins the bands: checked hides the second row, and with more than two radios the third, relabels
 * the header and first row, and with wifiObj present turns every radio on and rebinds its row;
 * unchecked shows those rows again. Any other mode reacts only to one schedule switch id: turning
 * it on either shows a child view of the row, when the band already has a schedule other than
 * "Always", or opens a ScheduleEditorFragment for that band's own rule, while turning it off hides
 * that view. Mode 0 and the matching schedule switch both enable backButton on each change.
 */
package app.router.ui;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.WLanRadioSettings;
import com.drarano.router.hnap.data.WiFiObj;

public final class SecurityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final WirelessFragment owner;

    public SecurityCheckedListener(WirelessFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                WirelessFragment owner = this.owner;
                // setVisibility gets View.GONE (8) when checked and View.VISIBLE (0) when
                // unchecked, so the second row disappears while the bands are joined.
                owner.wifiRow2.setVisibility(isChecked ? 8 : 0);
                // The third row follows the second only when more than two RadioInfos are
                // reported, e.g. three radios.
                if (owner.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                    owner.wifiRow3.setVisibility(isChecked ? 8 : 0);
                }
                owner.headerText.setText(isChecked ? "2.4 GHz / 5GHz" : "2.4 GHz");
                ((TextView) owner.wifiRow1.findViewById(2131296605)).setText(isChecked ? 2131691117 : 2131691118);
                owner.backButton.setEnabled(true);
                if (isChecked) {
                    // With no wifiObj loaded, only the rows, header and label change and no
                    // settings are touched.
                    WiFiObj wifiObj = owner.wifiObj;
                    if (wifiObj != null) {
                        // Combined band: enable every radio and rebind the rows
                        WLanRadioSettings settings24G = wifiObj.wLanRadioSettings24G;
                        settings24G.Enabled = true;
                        wifiObj.wLanRadioSettings5G.Enabled = true;
                        // Each Enabled flag is set before bindSettings, so every row is bound with
                        // its radio already switched on.
                        owner.bindSettings(owner.wifiRow1, settings24G, wifiObj.wLanRadioSecurity24G);
                        owner.bindSettings(owner.wifiRow2, owner.wifiObj.wLanRadioSettings5G, owner.wifiObj.wLanRadioSecurity5G);
                        if (owner.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                            WiFiObj current = owner.wifiObj;
                            WLanRadioSettings settings52G = current.wLanRadioSettings5_2G;
                            settings52G.Enabled = true;
                            owner.bindSettings(owner.wifiRow3, settings52G, current.wLanRadioSecurity5_2G);
                        }
                    }
                }
                return;
            }
            default:
                if (button.getId() == 2131296639) {
                    WirelessFragment owner = this.owner;
                    owner.backButton.setEnabled(true);
                    // Turning the switch off only hides the row's child view with View.GONE;
                    // turning it on goes through the band check below.
                    if (isChecked) {
                        String scheduleName;
                        int index;
                        // The band is told by the id of the layout three levels above the switch:
                        // one id picks 5 GHz, another picks the 5_2G radio, and any other id falls
                        // back to 2.4 GHz.
                        if (((LinearLayout) button.getParent().getParent().getParent()).getId() == 2131296422) {
                            // A 5 GHz schedule other than "Always", compared ignoring case, shows
                            // the row's child view and returns without opening the editor; the
                            // other two bands follow the same rule.
                            if (!owner.wifiObj.wLanRadioSettings5G.ScheduleName.equalsIgnoreCase("Always")) {
                                ((LinearLayout) button.getParent().getParent()).findViewById(2131296604)
                                        .setVisibility(0);
                                return;
                            }
                            // The band's own rule name is used, and indexOfSchedule gives its
                            // position in the fragment's schedule list.
                            scheduleName = "H5-UH1xLTJa7O";
                            index = WirelessFragment.indexOfSchedule(owner, "H5-UH1xLTJa7O");
                        } else if (((LinearLayout) button.getParent().getParent().getParent()).getId() == 2131296423) {
                            if (!owner.wifiObj.wLanRadioSettings5_2G.ScheduleName.equalsIgnoreCase("Always")) {
                                ((LinearLayout) button.getParent().getParent()).findViewById(2131296604)
                                        .setVisibility(0);
                                return;
                            }
                            scheduleName = "H52-UH1xLTJa7O";
                            index = WirelessFragment.indexOfSchedule(owner, "H52-UH1xLTJa7O");
                        } else {
                            if (!owner.wifiObj.wLanRadioSettings24G.ScheduleName.equalsIgnoreCase("Always")) {
                                ((LinearLayout) button.getParent().getParent()).findViewById(2131296604)
                                        .setVisibility(0);
                                return;
                            }
                            scheduleName = "H24-UH1xLTJa7O";
                            index = WirelessFragment.indexOfSchedule(owner, "H24-UH1xLTJa7O");
                        }
                        // The editor works on the fragment's own scheduleSettings object, and
                        // owner.message records which rule name is being edited.
                        ScheduleEditorFragment editor = new ScheduleEditorFragment();
                        editor.mode = 1;
                        editor.ruleIndex = index;
                        editor.ruleName = scheduleName;
                        editor.scheduleSettings = owner.wifiObj.scheduleSettings;
                        owner.message = scheduleName;
                        // owner is set as the editor's listener before navigation is requested.
                        editor.listener = owner;
                        owner.navigateDelayed(editor, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
                        // scheduleText is pointed at this row's text view once the editor screen
                        // has been requested.
                        owner.scheduleText = (TextView) ((LinearLayout) button.getParent().getParent()).findViewById(2131296605);
                        // new Handler() binds to the calling thread's Looper, so the
                        // BackgroundTaskRunnable in mode 4 runs there half a second later with
                        // this listener and the switch.
                        new Handler().postDelayed(new BackgroundTaskRunnable(this, 4, button), 500L);
                    } else {
                        ((LinearLayout) button.getParent().getParent()).findViewById(2131296604).setVisibility(8);
                    }
                }
                return;
        }
    }
}
