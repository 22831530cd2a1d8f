/*
 * Drives the firmware page. onCreateView looks up the views, builds the minute labels, disables
 * the upgrade and save buttons and starts SettingsTask 25 with this fragment. isUpdateAvailable
 * compares version strings numerically through compareVersions. startUpdate and finishUpdate each
 * end an upgrade attempt: both dismiss the progress dialog and clear updating, then show either a
 * failure message or a rejoin-Wi-Fi dialog. onDestroyView keeps the loaded state and the upgrade
 * button's enabled state in firmwareLoaded and upgradeEnabled, so a rebuilt view can reuse them.
 */
package app.router.ui;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.device.session.LinkTextStyler;
import app.comparators.ProgressDialogBuilder;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;
import app.signup.ToggleDispatcher;
import app.solbelor.DialogBuilder;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.drarano.router.hnap.data.EventNotification;
import com.drarano.router.hnap.data.FirmwareAutoUpdate;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.R;

/**
 * Firmware page ("FirmwareUpgrade"): current and latest version, the upgrade (ClickHandler 14 and
 * FirmwareUpdateThread) and the automatic update with its time. SettingsTask 25 loads it.
 */
public class FirmwareUpdateFragment extends BaseFragment {
    public FirmwareStatus firmwareStatus;
    public FirmwareAutoUpdate autoUpdateSettings;
    public EventNotification eventNotification;
    public boolean hasNewFirmware;
    public boolean checkOtherNodes;
    /**
     * Set only by onDestroyView, and only once firmwareStatus exists; together with upgradeEnabled
     * it carries state across a rebuilt view.
     */
    public boolean firmwareLoaded = false;
    public boolean upgradeEnabled = false;
    public boolean updating = false;
    public boolean autoStartUpdate = false;
    public boolean fromSetupFlow = false;
    public Fragment previousFragment;
    public ProgressDialogBuilder progressBuilder;
    public int downloadPercent;
    public LinearLayout firmwareContainer;
    public View progressView;
    public TextView currentVersionText;
    public TextView latestVersionText;
    public TextView upgradeStatusText;
    public TextView statusLabel;
    public View timeLabel;
    public View upgradeButton;
    public View saveButton;
    public SwitchButton autoUpdateSwitch;
    public SwitchButton timeSwitch;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;
    public NumberPickerView amPmPicker;
    /**
     * Hours run 1 to 12, with AM/PM in a separate picker; minuteValues is filled in onCreateView.
     */
    public String[] hourValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    public String[] minuteValues;
    public String[] amPmValues = {"AM", "PM"};
    /**
     * These hold whatever values the pickers report to pickerListener.
     */
    public int selectedHour = 3;
    public int selectedMinute = 0;
    public int selectedAmPm = 0;
    public final ClickHandler clickListener = new ClickHandler(this, 14);
    public final ToggleDispatcher toggleListener = new ToggleDispatcher(this, 5);
    /**
     * Keeps the chosen update time and marks the page changed.
     */
    public final NumberPickerView.OnValueChangeListener pickerListener = (picker, oldValue, newValue) -> {
        if (picker == this.hourPicker) {
            this.selectedHour = newValue;
        } else if (picker == this.minutePicker) {
            this.selectedMinute = newValue;
        } else {
            this.selectedAmPm = newValue;
        }
        // Any picker change enables saving, even one that returns to the previous time.
        this.saveButton.setEnabled(true);
    };

    /**
     * True when the latest version is higher than the current one, compared part by part.
     */
    public final boolean isUpdateAvailable(FirmwareStatus status) {
        try {
            return compareVersions(status.LatestFWVersion, status.CurrentFWVersion) > 0;
        } catch (NumberFormatException e) {
            // A part that is not a plain integer, e.g. "1.02b", makes the versions incomparable,
            // so no update is offered.
            return false;
        }
    }

    public static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regular expression; an unescaped "." would
        // match every character.
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        // Parts compare as numbers, and a missing part counts as 0. So "1.10" against "1.9" gives
        // 10 > 9 and returns 1, while "1.2" against "1.2.0" returns 0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * The upgrade did not start or did not finish: closes the progress and tells the user, who may
     * start it again.
     */
    public final void startUpdate() {
        // The dialog may never have been created, so it is checked before dismissing.
        if (this.progressBuilder != null) {
            this.progressBuilder.dismiss();
        }
        this.updating = false;
        android.support.v4.media.session.a_2.showMessageDialog(getHostContext(), null, getString(R.string.fw_update_failed_message));
    }

    /**
     * The router runs the new firmware but the phone is not on its Wi-Fi: closes the progress and
     * offers the Wi-Fi picker (LinkTextStyler, link kind 4).
     */
    public final void finishUpdate() {
        // Clears the shared a_2.settingsChanging flag, which DeviceSettingsFragment also clears on
        // a "FragmentDestroy" result; startUpdate leaves the flag as it is.
        android.support.v4.media.session.a_2.settingsChanging = false;
        if (this.progressBuilder != null) {
            this.progressBuilder.dismiss();
        }
        this.updating = false;
        // The same color is passed twice to LinkTextStyler, along with the rejoin text.
        int color = getResources().getColor(R.color.text_dark);
        DialogBuilder builder = new DialogBuilder();
        builder.messageResId = R.string.fw_update_title;
        builder.iconResId = R.string.firmware_upgrade_rejoin_wifi;
        builder.themeResId = R.string.ok;
        builder.accountCallback = new LinkTextStyler(this, (Spanned) getText(R.string.firmware_upgrade_rejoin_wifi), color, color);
        builder.show(getHostContext());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_firmware_update;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout into contentView, which every lookup below reads.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.firmwareContainer = (LinearLayout) this.contentView.findViewById(R.id.settings_container);
        this.progressView = this.contentView.findViewById(R.id.progress_view);
        this.currentVersionText = (TextView) this.contentView.findViewById(R.id.current_version_view);
        this.latestVersionText = (TextView) this.contentView.findViewById(R.id.fw_latest_version);
        this.upgradeStatusText = (TextView) this.contentView.findViewById(R.id.fw_update_hint);
        this.statusLabel = (TextView) this.contentView.findViewById(R.id.status_text);
        this.timeLabel = this.contentView.findViewById(R.id.time_text);
        this.upgradeButton = this.contentView.findViewById(R.id.fw_update_button);
        this.saveButton = this.contentView.findViewById(R.id.save_button);
        this.autoUpdateSwitch = (SwitchButton) this.contentView.findViewById(R.id.switch24);
        this.timeSwitch = (SwitchButton) this.contentView.findViewById(R.id.auto_update_switch);
        this.hourPicker = (NumberPickerView) this.contentView.findViewById(R.id.hour_picker);
        this.minutePicker = (NumberPickerView) this.contentView.findViewById(R.id.minute_picker);
        this.amPmPicker = (NumberPickerView) this.contentView.findViewById(R.id.am_pm_picker);
        // Labels run from "00" to "59", zero-padded to two digits.
        this.minuteValues = new String[60];
        for (int i = 0; i < 60; i++) {
            this.minuteValues[i] = String.format("%02d", i);
        }
        this.upgradeButton.setOnClickListener(this.clickListener);
        this.saveButton.setOnClickListener(this.clickListener);
        this.contentView.findViewById(R.id.fw_back_row).setOnClickListener(this.clickListener);
        // Both buttons start disabled; pickerListener enables save on any time change.
        this.upgradeButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        // The update choice of the setup flow is shown only there.
        this.contentView.findViewById(R.id.update_option_group).setVisibility(this.fromSetupFlow ? View.VISIBLE : View.GONE);
        // A mesh router also asks its other nodes and lists one row per node.
        this.checkOtherNodes = RouterStore.currentRouter.isMedeleine();
        // The view is returned while SettingsTask 25 is still running on its own thread, so
        // nothing here may depend on loaded data.
        postMessage("");
        new SettingsTask(this, 25).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Coming back to the page keeps the upgrade button as it was instead of recomputing it.
        if (this.firmwareStatus != null) {
            // When firmwareStatus is still null, both flags keep their earlier values.
            this.firmwareLoaded = true;
            this.upgradeEnabled = this.upgradeButton.isEnabled();
        }
        super.onDestroyView();
    }
}
