/*
 * Dispatches debounced clicks for several screens by caseId, where target holds the screen or
 * builder and anchor holds the view or dialog the click works on. Each case casts both to the
 * types it expects, so a listener must be built with the pair its case needs or the cast throws.
 * Cases 0 to 2 open a security type picker and schedule screens for wireless settings, case 3
 * commits a schedule rule edit and clears a first-run flag, cases 4 to 6 start work on setup
 * pages, and any other id runs a dialog builder's positive action.
 */
package app.router.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.DebouncedClickListener;
import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.DialogBuilder;
import app.solbelor.SingleInstanceDialog;
import app.parental.schedule.DialogDismissListener;
import app.setup2.DeviceNameFragment;
import app.setup2.InfoFragment;
import app.setup2.SliderSettingFragment;
import app.sheet.SettingsDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.SecurityInfo;
import com.solsalix.unify.fragment.view.ConfigItem;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import java.util.ArrayList;

public final class ViewClickListener extends DebouncedClickListener {
    public final int caseId;
    public final Object target;
    public final KeyEvent.Callback anchor;

    public ViewClickListener(Object target, KeyEvent.Callback anchor, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.caseId) {
            case 0: {
                WirelessSettingsFragment fragment = (WirelessSettingsFragment) target;
                // A SettingsDialog with a number picker lists the security types radio 0 supports;
                // labels and types are filled in step, so a picked index selects the matching
                // type.
                SettingsDialog dialog = new SettingsDialog(fragment.getActivity());
                dialog.setContentView(2131493139);
                TextView cancelView = (TextView) dialog.findViewById(2131296295);
                TextView confirmView = (TextView) dialog.findViewById(2131296320);
                NumberPickerView picker = (NumberPickerView) dialog.findViewById(2131296610);
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<String> types = new ArrayList<>();
                ExtenderWiFiObj wifi = RouterStore.extenderWiFi;
                // Offer the supported security types in a fixed order, strongest first
                for (SecurityInfo info : wifi.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
                    if (info.SecurityType.compareToIgnoreCase("WPA3-SAE") == 0) {
                        labels.add(fragment.getString(2131691135));
                        types.add("WPA3-SAE");
                    }
                }
                // Each pass appends one entry per matching SupportedSecurity item, so a type
                // reported twice appears twice and an absent type is skipped.
                for (SecurityInfo info : wifi.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
                    if (info.SecurityType.compareToIgnoreCase("WPA2ORWPA3-PSK") == 0) {
                        labels.add(fragment.getString(2131691134));
                        types.add("WPA2ORWPA3-PSK");
                    }
                }
                for (SecurityInfo info : wifi.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
                    if (info.SecurityType.compareToIgnoreCase("WPA2-PSK") == 0) {
                        labels.add(fragment.getString(2131691133));
                        types.add("WPA2-PSK");
                    }
                }
                // Types other than these four are never offered in the picker.
                for (SecurityInfo info : wifi.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
                    if (info.SecurityType.compareToIgnoreCase("WPAORWPA2-PSK") == 0) {
                        labels.add(fragment.getString(2131691130));
                        types.add("WPAORWPA2-PSK");
                    }
                }
                picker.setDisplayedValues(labels.toArray(new String[0]));
                // The maximum is the last index, e.g. three labels give values 0 to 2; when no
                // type matched, labels is empty and the maximum becomes -1.
                picker.setMaxValue(labels.size() - 1);
                picker.setMinValue(0);
                // anchor must be the LinearLayout row whose nested text view shows the current
                // type.
                LinearLayout layout = (LinearLayout) anchor;
                // Preselects the entry whose label equals the row's current text; indexOf gives -1
                // when the text is not one of the labels, and the first entry is then chosen.
                picker.setValue(Math.max(0, labels.indexOf(((TextView) layout.findViewById(2131296609).findViewById(2131296666))
                        .getText().toString())));
                // Cancel only dismisses the dialog through DialogDismissListener mode 1, while
                // confirm passes the picker, the type list and the row to PickerClickListener mode
                // 0.
                cancelView.setOnClickListener(new DialogDismissListener(dialog, 1));
                confirmView.setOnClickListener(new PickerClickListener(fragment, dialog, layout, picker, types, 0));
                dialog.show();
                return;
            }
            case 1: {
                ScheduleFragment scheduleFragment = new ScheduleFragment();
                WirelessSettingsFragment fragment = (WirelessSettingsFragment) target;
                // The schedule list reports back to the fragment; its filter is a localized label
                // when the 2.4 GHz schedule is "always" in any case, otherwise the schedule name
                // itself.
                scheduleFragment.listener = fragment;
                if (RouterStore.getDevice().wLanRadioSettings24G.ScheduleName.equalsIgnoreCase("always")) {
                    scheduleFragment.filter = fragment.getString(2131690957);
                } else {
                    scheduleFragment.filter = RouterStore.getDevice().wLanRadioSettings24G.ScheduleName;
                }
                fragment.navigateDelayed(scheduleFragment, "ScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                // anchor must be a ConfigItem; it is stored as deviceNameItem and the save button
                // is enabled after navigation is requested.
                fragment.deviceNameItem = (ConfigItem) anchor;
                fragment.saveButton.setEnabled(true);
                return;
            }
            case 2: {
                ExtenderWiFiObj wifi = RouterStore.extenderWiFi;
                ScheduleEditorFragment editor = new ScheduleEditorFragment();
                editor.mode = 1;
                LinearLayout layout = (LinearLayout) anchor;
                int id = layout.getId();
                // index stays -1 only in the branch that leaves name empty; every other branch
                // looks it up.
                int index = -1;
                ScheduleConfigFragment fragment = (ScheduleConfigFragment) target;
                String name;
                // One row id means 2.4 GHz; any other row uses the 5 GHz rule, except a row that
                // is not the 5 GHz row while the 5 GHz radio already uses its own rule name.
                if (id == 2131297584) {
                    // The band's own rule is reused in place only when the 2.4 GHz radio already
                    // uses it and hasScheduleName returns false for macFilters; otherwise the
                    // current rule is copied under the band's own name.
                    boolean used = ScheduleConfigFragment.hasScheduleName(fragment, wifi.wLanRadioSettings24G.ScheduleName, fragment.macFilters);
                    name = "H24-UH1xLTJa7O";
                    if (!used && wifi.wLanRadioSettings24G.ScheduleName.equals("H24-UH1xLTJa7O")) {
                        index = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H24-UH1xLTJa7O");
                    } else {
                        // Copy the current schedule into the band's own schedule entry
                        int current = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, wifi.wLanRadioSettings24G.ScheduleName);
                        // ArrayList.clone is shallow, so the new list holds the same ScheduleInfo
                        // entries as the source rule.
                        ScheduleInfoLists source = wifi.scheduleSettings.Get(current);
                        ScheduleInfoLists list = new ScheduleInfoLists();
                        // The copy is added only if no rule with the band's name exists yet, so
                        // repeated clicks add no duplicates, and the lookup after it finds the new
                        // or the existing entry.
                        if (ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H24-UH1xLTJa7O") <= -1) {
                            list.ScheduleName = "H24-UH1xLTJa7O";
                            list.ScheduleInfo = (ArrayList) source.ScheduleInfo.clone();
                            wifi.scheduleSettings.ScheduleInfoLists.add(list);
                        }
                        index = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H24-UH1xLTJa7O");
                    }
                } else if (layout.getId() != 2131297585 && wifi.wLanRadioSettings5G.ScheduleName.equals("H5-UH1xLTJa7O")) {
                    name = "";
                } else {
                    if (ScheduleConfigFragment.hasScheduleName(fragment, wifi.wLanRadioSettings5G.ScheduleName, fragment.macFilters)
                            || !wifi.wLanRadioSettings5G.ScheduleName.equals("H5-UH1xLTJa7O")) {
                        // A 5 GHz schedule shared with macFilters, or one under another name, is
                        // copied into the band's own entry the same way as for 2.4 GHz.
                        int current = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, wifi.wLanRadioSettings5G.ScheduleName);
                        ScheduleInfoLists source = wifi.scheduleSettings.Get(current);
                        ScheduleInfoLists list = new ScheduleInfoLists();
                        if (ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H5-UH1xLTJa7O") <= -1) {
                            list.ScheduleName = "H5-UH1xLTJa7O";
                            list.ScheduleInfo = (ArrayList) source.ScheduleInfo.clone();
                            wifi.scheduleSettings.ScheduleInfoLists.add(list);
                        }
                        index = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H5-UH1xLTJa7O");
                    } else {
                        // When the band already points at its own unshared entry, the index is
                        // looked up directly.
                        index = ScheduleConfigFragment.findScheduleIndex(fragment, wifi, "H5-UH1xLTJa7O");
                    }
                    name = "H5-UH1xLTJa7O";
                }
                // fragment.scheduleName and editor.ruleName always match, and the editor gets the
                // same scheduleSettings object, so entries added above are visible to it.
                editor.ruleIndex = index;
                fragment.scheduleName = name;
                editor.ruleName = name;
                editor.scheduleSettings = wifi.scheduleSettings;
                editor.listener = fragment;
                fragment.navigateDelayed(editor, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
                // The row layout is kept as scheduleLayout and save is enabled after navigation is
                // requested.
                fragment.scheduleLayout = layout;
                fragment.saveButton.setEnabled(true);
                return;
            }
            case 3: {
                ((View) anchor).setVisibility(4);
                ScheduleRuleFragment fragment = (ScheduleRuleFragment) target;
                // beginEdit must come before commit on the presenter; the first-run flag is
                // cleared in the private SCHEDULE preferences only while an activity is attached,
                // and loadSchedule runs either way.
                fragment.presenter.beginEdit();
                fragment.presenter.commit();
                if (fragment.getActivity() != null) {
                    fragment.getActivity().getSharedPreferences("SCHEDULE", 0).edit().putBoolean("isFirst", false).apply();
                }
                fragment.loadSchedule();
                return;
            }
            case 4:
                // A RouterTaskThread in mode 25 is started with this listener, and an empty
                // message is posted to the page at once, without waiting for the thread.
                new RouterTaskThread(this, 25).start();
                ((DeviceNameFragment) target).postMessage("");
                return;
            case 5: {
                // The clicked view's parent is the slider's item; its adapter position indexes
                // extraItems as an Integer, so a position of -1 or a non-Integer entry throws
                // before startReload runs.
                View parent = (View) view.getParent();
                SliderBar slider = (SliderBar) anchor;
                int position = slider.getChildAdapterPosition(parent);
                ((Integer) slider.sliderAdapter.extraItems.get(position)).intValue();
                ((SliderSettingFragment) target).startReload();
                return;
            }
            case 6: {
                // anchor must be the EditText; its text is copied into fragment.text before
                // startReload, so the reload uses the typed value.
                String text = ((EditText) anchor).getText().toString();
                InfoFragment fragment = (InfoFragment) target;
                fragment.text = text;
                fragment.startReload();
                return;
            }
            default: {
                // target must be the DialogBuilder and anchor its SingleInstanceDialog; the
                // positive listener runs only if one is set.
                DialogBuilder builder = (DialogBuilder) target;
                DialogActionListener listener = builder.positiveListener;
                SingleInstanceDialog dialog = (SingleInstanceDialog) anchor;
                if (listener != null) {
                    listener.onAction(dialog, view);
                }
                // A cancelable builder leaves the dialog open after the action; a non-cancelable
                // one dismisses it here.
                if (!builder.cancelable) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
