/*
 * Runs one UI step for the firmware update screen, chosen by kind. Every branch works on the
 * FirmwareUpdateFragment reached through target.target, and most also read
 * RouterStore.currentRouter. Both must be populated before run is called, and since the steps
 * touch views, run belongs on the UI thread. Kind 0 appends a row describing the router and its
 * firmware versions. Kind 1 hides the progress view. Kind 2 sets the version text, the upgrade
 * button state and the auto-update schedule controls from firmwareStatus and autoUpdateSettings.
 * Any other kind leaves the page.
 */
package app.router.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.device.session.RouterStore;
import com.solsalix.unify.R;

/**
 * Runnable whose action depends on kind; each case casts the settings task's target to
 * FirmwareUpdateFragment, so it must only be built for that fragment.
 */
public final class AutoUpdateUiTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1 or 2, with any other value meaning exit.
     */
    public final int kind;
    /**
     * Its own target field is cast to FirmwareUpdateFragment in every branch, so any other object
     * there throws ClassCastException.
     */
    public final app.dialogs.SettingsTask target;

    public AutoUpdateUiTask(
            app.dialogs.SettingsTask autoUpdateSettingsTask,
            int i) {
        this.kind = i;
        this.target = autoUpdateSettingsTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // In case 2 this is the PM flag for the AM/PM picker, set to true only when the stored
        // hour is above 12.
        boolean z = false;
        switch (this.kind) {
            case 0:
                // The row is inflated with a null parent, so it gets no layout params from the
                // container until addView below.
                FirmwareUpdateFragment param = (FirmwareUpdateFragment) this.target.target;
                View newView = LayoutInflater.from(param.getHostActivity()).inflate(R.layout.row_firmware_upgrade, null);
                // For routers where isMedeleine is true, the localized lite string is appended to
                // the model number after a space. The display-name row below always shows the
                // plain model number.
                if (RouterStore.currentRouter.isMedeleine()) {
                    ((TextView) newView.findViewById(R.id.firmwaremodelname)).setText(
                            RouterStore.currentRouter.modelNumber + " " + param.getString(R.string.lite));
                } else {
                    ((TextView) newView.findViewById(R.id.firmwaremodelname)).setText(RouterStore.currentRouter.modelNumber);
                }
                ((TextView) newView.findViewById(R.id.firmwaredisplayname)).setText(RouterStore.currentRouter.modelNumber);
                ((TextView) newView.findViewById(R.id.devicemacaddress)).setText(RouterStore.currentRouter.mac);
                ((TextView) newView.findViewById(R.id.currentfwversion)).setText(param.firmwareStatus.CurrentFWVersion);
                newView.findViewById(R.id.currentContainer).setVisibility(View.VISIBLE);
                try {
                    // parseFloat is only a check here. A value that is not a plain number, such as
                    // a three-part version like 1.0.5, or a null value, lands in the catch, which
                    // shows the current version as the latest.
                    Float.parseFloat(param.firmwareStatus.LatestFWVersion);
                    ((TextView) newView.findViewById(R.id.latestfwversion)).setText(param.firmwareStatus.LatestFWVersion);
                } catch (Throwable th) {
                    ((TextView) newView.findViewById(R.id.latestfwversion)).setText(param.firmwareStatus.CurrentFWVersion);
                }
                // 0 is View.VISIBLE, matching the current-version container above.
                newView.findViewById(R.id.latestContainer).setVisibility(0);
                // Each run of kind 0 appends one more row, and this branch never removes earlier
                // rows.
                param.firmwareContainer.addView(newView);
                return;
            // Kind 1 hides the progress view; 8 is View.GONE.
            case 1:
                ((FirmwareUpdateFragment) this.target.target).progressView.setVisibility(8);
                return;
            case 2:
                FirmwareUpdateFragment param2 = (FirmwareUpdateFragment) this.target.target;
                z = false;
                // Once firmwareLoaded is set, the button state comes from the stored
                // upgradeEnabled. Otherwise it is derived here from the two version strings.
                if (!param2.firmwareLoaded) {
                    param2.currentVersionText.setText(param2.firmwareStatus.CurrentFWVersion);
                    // A latest version whose text is null, in any letter case, is shown as the
                    // current version. LatestFWVersion itself must not be a Java null here,
                    // because toLowerCase is called on it.
                    if (param2.firmwareStatus.LatestFWVersion.toLowerCase().compareTo("null") == 0) {
                        param2.latestVersionText.setText(param2.firmwareStatus.CurrentFWVersion);
                    } else {
                        param2.latestVersionText.setText(param2.firmwareStatus.LatestFWVersion);
                    }
                    // Exact string equality counts as up to date: the button is hidden and
                    // disabled and the status text is shown. Otherwise isUpdateAvailable decides.
                    if (param2.firmwareStatus.CurrentFWVersion.compareTo(param2.firmwareStatus.LatestFWVersion) == 0) {
                        param2.upgradeButton.setEnabled(false);
                        param2.upgradeButton.setVisibility(8);
                        param2.upgradeStatusText.setVisibility(0);
                    } else if (param2.isUpdateAvailable(param2.firmwareStatus)) {
                        // When a_2.o() returns true, the upgrade is blocked even though an update
                        // exists, and the status text is replaced with the limited-update message.
                        if (android.support.v4.media.session.a_2.o()) {
                            param2.upgradeButton.setEnabled(false);
                            param2.upgradeButton.setVisibility(8);
                            param2.upgradeStatusText.setVisibility(0);
                            param2.upgradeStatusText.setText(R.string.enduser_upgrade_limited_solsalix_update);
                        } else {
                            param2.upgradeButton.setEnabled(true);
                        }
                    } else {
                        // With no newer version, the latest field is overwritten with the current
                        // version so that both fields read the same.
                        param2.latestVersionText.setText(param2.firmwareStatus.CurrentFWVersion);
                        param2.upgradeButton.setEnabled(false);
                        param2.upgradeButton.setVisibility(8);
                        param2.upgradeStatusText.setVisibility(0);
                    }
                } else {
                    // On this path the button only mirrors upgradeEnabled. It can be hidden here
                    // but is never made visible again.
                    param2.upgradeButton.setEnabled(param2.upgradeEnabled);
                    if (!param2.upgradeEnabled) {
                        param2.upgradeButton.setVisibility(8);
                        param2.upgradeStatusText.setVisibility(0);
                    }
                }
                // With no auto-update settings, or on this dcs value, the scheduling UI is not set
                // up and save stays hidden and disabled.
                if (param2.autoUpdateSettings == null || RouterStore.currentRouter.dcs.compareTo("May4th") == 0) {
                    param2.progressView.setVisibility(8);
                    param2.saveButton.setVisibility(8);
                    param2.saveButton.setEnabled(false);
                } else {
                    param2.autoUpdateSwitch.setChecked(param2.autoUpdateSettings.AutoUpdate);
                    param2.timeSwitch.setChecked(param2.autoUpdateSettings.TimeToUpdate == null);
                    // Each picker maps indices 0 to length-1 onto its displayed strings. The
                    // defaults are hour index 3, minute 0 and AM/PM index 0 until a stored time
                    // replaces them.
                    param2.hourPicker.setDisplayedValues(param2.hourValues);
                    param2.hourPicker.setMaxValue(param2.hourValues.length - 1);
                    param2.hourPicker.setMinValue(0);
                    param2.hourPicker.setValue(3);
                    param2.minutePicker.setDisplayedValues(param2.minuteValues);
                    param2.minutePicker.setMaxValue(param2.minuteValues.length - 1);
                    param2.minutePicker.setMinValue(0);
                    param2.minutePicker.setValue(0);
                    param2.amPmPicker.setDisplayedValues(param2.amPmValues);
                    param2.amPmPicker.setMaxValue(param2.amPmValues.length - 1);
                    param2.amPmPicker.setMinValue(0);
                    param2.amPmPicker.setValue(0);
                    // This decides the final state of timeSwitch, overriding the value set above:
                    // on when a TimeToUpdate exists and its fields parse, off otherwise.
                    if (param2.autoUpdateSettings.TimeToUpdate != null) {
                        param2.timeSwitch.setChecked(true);
                        try {
                            // Convert the 24-hour value to a 12-hour picker index plus AM/PM
                            int parseInt = Integer.parseInt(param2.autoUpdateSettings.TimeToUpdate.TimeHourValue);
                            // The stored hour becomes a 0-based picker index. For example, 0 or 12
                            // gives 11, 15 gives 15-13=2, and 9 gives 8.
                            if (parseInt == 0 || parseInt == 12) {
                                param2.selectedHour = 11;
                            } else if (parseInt > 12) {
                                param2.selectedHour = parseInt - 13;
                            } else {
                                param2.selectedHour = parseInt - 1;
                            }
                            param2.hourPicker.setValue(param2.selectedHour);
                            // The stored minute is used directly as the minute picker index. A
                            // non-numeric minute throws and lands in the catch.
                            param2.minutePicker.setValue(Integer.valueOf(param2.autoUpdateSettings.TimeToUpdate.TimeMinuteValue).intValue());
                            param2.selectedMinute = Integer.valueOf(param2.autoUpdateSettings.TimeToUpdate.TimeMinuteValue);
                            // Hour 0 gives AM/PM index 0, hour 12 gives 1, hours above 12 give 1,
                            // and hours 1 to 11 give 0. For example, 15 gives index 1.
                            if (parseInt == 0 || parseInt == 12) {
                                if (parseInt == 0) {
                                    param2.amPmPicker.setValue(0);
                                } else if (parseInt == 12) {
                                    param2.amPmPicker.setValue(1);
                                }
                            } else {
                                if (Integer.parseInt(param2.autoUpdateSettings.TimeToUpdate.TimeHourValue) > 12) {
                                    z = true;
                                }
                                param2.amPmPicker.setValue(z ? 1 : 0);
                            }
                            // The value is read back from the picker, so selectedAmPm always
                            // matches what is displayed.
                            param2.selectedAmPm = param2.amPmPicker.getValue();
                        } catch (Throwable th2) {
                            // Any parse failure turns the time switch off. By then the hour picker
                            // and selectedHour may already hold the new values.
                            param2.timeSwitch.setChecked(false);
                        }
                    } else {
                        param2.timeSwitch.setChecked(false);
                    }
                    // With auto-update off, the time pickers and labels are hidden and the
                    // disabled status is shown. The timeSwitch check below may then overwrite
                    // statusLabel.
                    if (!param2.autoUpdateSwitch.isChecked()) {
                        param2.hourPicker.setVisibility(8);
                        param2.minutePicker.setVisibility(8);
                        param2.amPmPicker.setVisibility(8);
                        param2.timeLabel.setVisibility(8);
                        param2.contentView.findViewById(R.id.hourlabel).setVisibility(8);
                        param2.statusLabel.setText(R.string.autofirmwareupgrade_disabled);
                    } else {
                        param2.statusLabel.setText("");
                    }
                    // This runs after the auto-update check, so its text wins. If auto-update is
                    // off but the time switch is on, the label ends up empty. If there is no
                    // scheduled time, the label shows the periodic status when auto-update is on
                    // and the disabled status when it is off.
                    if (!param2.timeSwitch.isChecked()) {
                        param2.hourPicker.setVisibility(8);
                        param2.minutePicker.setVisibility(8);
                        param2.amPmPicker.setVisibility(8);
                        if (param2.autoUpdateSwitch.isChecked()) {
                            param2.statusLabel.setText(R.string.autofirmwareupgrade_periodic_status);
                        } else {
                            param2.statusLabel.setText(R.string.autofirmwareupgrade_disabled);
                        }
                    } else {
                        param2.statusLabel.setText("");
                    }
                    // Listeners are attached only after the initial values are set, so the
                    // setValue and setChecked calls above do not trigger them.
                    param2.hourPicker.setOnValueChangedListener(param2.pickerListener);
                    param2.minutePicker.setOnValueChangedListener(param2.pickerListener);
                    param2.amPmPicker.setOnValueChangedListener(param2.pickerListener);
                    param2.autoUpdateSwitch.setOnCheckedChangeListener(param2.toggleListener);
                    param2.timeSwitch.setOnCheckedChangeListener(param2.toggleListener);
                    param2.saveButton.setEnabled(false);
                }
                // callOnClick invokes the upgrade button's click listener directly, so the upgrade
                // starts even if the button was disabled above.
                if (param2.autoStartUpdate) {
                    param2.upgradeButton.callOnClick();
                    return;
                }
                return;
            // Every kind other than 0, 1 and 2 leaves the page.
            default:
                ((FirmwareUpdateFragment) this.target.target).exitPage();
                return;
        }
    }
}
