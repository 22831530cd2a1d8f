/*
 * Edits a router's Wi-Fi settings across three radio rows: SSID, key and schedule switch, plus the
 * security type when smart connect is reported. onCreateView binds the rows, hides schedule and
 * security controls the device lacks, creates an empty WiFiObj and starts RouterTaskThread kind
 * 10. bindRows and bindSettings load one radio's values into a row and attach the shared
 * listeners. validateAndSave reads the row back, checks it and writes it into that radio's
 * settings objects. Each bindRows call reassigns ssidInput, keyInput and scheduleText, so they
 * refer to the last row bound.
 */
package app.router.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.SecurityInfo;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.drarano.router.hnap.data.WiFiObj;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.fragment.view.ConfigItem;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.wifi.MessageUtils;
import app.openapi.util.OpenApiUtils;
import app.parental.schedule.DialogDismissListener;
import app.schedule.TouchHandler;
import app.sheet.SettingsDialog;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class WirelessFragment extends BaseSettingsFragment implements FragmentCallback {

	/**
	 * Listener objects are created once per fragment and attached to the views of every row that
	 * bindRows or onCreateView binds, so all rows share the same instances.
	 */
	public final CheckedChangeListener saveListener = new CheckedChangeListener(this, 1);
	public final SecurityCheckedListener switchListener = new SecurityCheckedListener(this, 1);
	public final TextInputWatcher ssidWatcher = new TextInputWatcher(this, 0);
	public final TouchHandler touchListener = new TouchHandler(this, 6);
	public final FocusListener focusListener = new FocusListener(this, 3);
	public final TextInputWatcher keyWatcher = new TextInputWatcher(this, 1);
	public final ClickHandler clickListener = new ClickHandler(this, 29);

	public LinearLayout wifiRow1;
	public LinearLayout wifiRow2;
	public LinearLayout wifiRow3;
	public ImageButton backButton;
	public CheckBox enableCheck;
	/**
	 * Set to the failing input just before showError; an SSID length error leaves it holding
	 * whatever it held before.
	 */
	public EditText errorField;
	public EditText ssidInput;
	public EditText keyInput;
	public TextView scheduleText;
	public View smartConnectRow;
	public ConfigItem smartConnectItem;
	public TextView headerText;
	public boolean isLoaded = false;
	public String message = "";
	public boolean isEditing;
	public boolean isReady;
	public boolean hasSmartConnect = false;
	public FragmentActivity activity;
	/**
	 * Replaced by an empty WiFiObj in onCreateView. showSecurityPicker and validateAndSave need
	 * wLanRadios.RadioInfos filled in, and indexOfSchedule needs scheduleSettings.
	 */
	public WiFiObj wifiObj;
	public MACFilters2 macFilters;
	public boolean isCovr = false;

	/**
	 * Matches schedule names exactly, case included, against each MAC filter entry and stops at
	 * the first hit.
	 */
	public static boolean isScheduleUsed(WirelessFragment fragment, String scheduleName, MACFilters2 filters) {
		for (MACInfo macInfo : filters.MACList) {
			if (macInfo.ScheduleName.equals(scheduleName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares lower-cased names, so "Night" finds "NIGHT". Returns the first matching position,
	 * or -1 when the list is null, empty or has no match.
	 */
	public static int indexOfSchedule(WirelessFragment fragment, String scheduleName) {
		ArrayList<ScheduleInfoLists> scheduleList = fragment.wifiObj.scheduleSettings.ScheduleInfoLists;
		if (scheduleList != null && scheduleList.size() != 0) {
			for (int i = 0; i < fragment.wifiObj.scheduleSettings.ScheduleInfoLists.size(); i++) {
				if (fragment.wifiObj.scheduleSettings.ScheduleInfoLists.get(i).ScheduleName.toLowerCase()
						.compareTo(scheduleName.toLowerCase()) == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	public final void bindSettings(LinearLayout linearLayout, WLanRadioSettings wLanRadioSettings, WLanRadioSecurity wLanRadioSecurity) {
		// bindRows runs first so that ssidInput and keyInput point at this row. The watchers are
		// already attached by then, so the setText calls below also fire ssidWatcher and
		// keyWatcher.
		bindRows(linearLayout, true, wLanRadioSettings);
		this.ssidInput.setText(wLanRadioSettings.SSID);
		this.ssidInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		this.keyInput.setText(wLanRadioSecurity.Key);
		SwitchButton switchButton = (SwitchButton) linearLayout.findViewById(R.id.wifi_schedule).findViewById(2131296639);
		// The name "Always" in any case means no schedule, so the switch is off and the schedule
		// line is hidden. Any other name turns it on.
		if (wLanRadioSettings.ScheduleName.compareToIgnoreCase("always") == 0) {
			switchButton.setCheckedImmediately(false);
		} else {
			switchButton.setCheckedImmediately(true);
		}
		if (!switchButton.isChecked()) {
			linearLayout.findViewById(R.id.content_layout).setVisibility(8);
		} else {
			linearLayout.findViewById(R.id.content_layout).setVisibility(0);
		}
		// Attached after the stored state is applied, so on a row's first bind, loading that state
		// does not call it.
		switchButton.setOnCheckedChangeListener(this.switchListener);
		if (this.hasSmartConnect) {
			((TextView) linearLayout.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666)).setText(OpenApiUtils.getSecurityStringRes(wLanRadioSecurity.Type));
			linearLayout.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666).setTag(wLanRadioSecurity.Type);
		}
	}

	/**
	 * z decides whether the three row titles are set; validateAndSave passes false to re-point the
	 * fields at a row without relabelling it.
	 */
	public final void bindRows(LinearLayout linearLayout, boolean z, WLanRadioSettings wLanRadioSettings) {
		LinearLayout findViewById = (LinearLayout) linearLayout.findViewById(R.id.wifi_ssid);
		TextView textView = (TextView) findViewById.findViewById(R.id.title_text);
		if (z) {
			textView.setText(2131690555);
		}
		this.ssidInput = (EditText) findViewById.findViewById(R.id.edit_text);
		this.ssidInput.addTextChangedListener(this.ssidWatcher);
		this.ssidInput.setOnTouchListener(this.touchListener);
		this.ssidInput.setOnFocusChangeListener(this.focusListener);
		findViewById.findViewById(R.id.contentView);
		LinearLayout findViewById2 = (LinearLayout) linearLayout.findViewById(R.id.key_pharse);
		TextView textView2 = (TextView) findViewById2.findViewById(R.id.title_text);
		if (z) {
			textView2.setText(2131690972);
		}
		this.keyInput = (EditText) findViewById2.findViewById(R.id.edit_text);
		this.keyInput.addTextChangedListener(this.keyWatcher);
		this.keyInput.setOnTouchListener(this.touchListener);
		this.keyInput.setOnFocusChangeListener(this.focusListener);
		findViewById2.findViewById(R.id.contentView);
		LinearLayout findViewById3 = (LinearLayout) linearLayout.findViewById(R.id.wifi_schedule);
		TextView textView3 = (TextView) findViewById3.findViewById(R.id.title_text);
		if (z) {
			textView3.setText(2131690936);
		}
		View findViewById4 = linearLayout.findViewById(R.id.content_layout);
		findViewById4.setOnClickListener(this.clickListener);
		this.scheduleText = (TextView) findViewById4.findViewById(R.id.schedule_text);
		this.scheduleText.setInputType(InputType.TYPE_NULL);
		if (a_2.l(RouterStore.currentRouter, false)) {
			findViewById3.setVisibility(8);
		}
		// The radio's Enabled flag decides whether the row can be edited. Both branches set every
		// control and colour, so rebinding fully replaces an earlier state.
		if (!wLanRadioSettings.Enabled) {
			this.ssidInput.setEnabled(false);
			this.ssidInput.setTextColor(o().getColor(2131099657));
			this.keyInput.setEnabled(false);
			this.keyInput.setTextColor(o().getColor(2131099657));
			findViewById3.setEnabled(false);
			this.scheduleText.setTextColor(o().getColor(2131099657));
		} else {
			this.ssidInput.setEnabled(true);
			this.ssidInput.setTextColor(o().getColor(2131099659));
			this.keyInput.setEnabled(true);
			this.keyInput.setTextColor(o().getColor(2131099659));
			findViewById3.setEnabled(true);
			this.scheduleText.setTextColor(o().getColor(2131099659));
		}
		// The security row shares clickListener with the schedule content, so that handler must
		// tell the two views apart itself.
		if (this.hasSmartConnect) {
			LinearLayout findViewById5 = (LinearLayout) linearLayout.findViewById(R.id.mesh_opt_smart_connect_list);
			TextView textView4 = (TextView) findViewById5.findViewById(R.id.title_text);
			if (z) {
				textView4.setText(2131691121);
			}
			findViewById5.setOnClickListener(this.clickListener);
		}
	}

	public final void showError(final int i) {
		// Posted with runOnUiThread so the message can be raised from validation whatever thread
		// it runs on.
		getActivity().runOnUiThread(new DelayedActionRunnable2(this, i, 2));
	}

	public final void showSecurityPicker(LinearLayout linearLayout) {
		SettingsDialog settingsDialog = new SettingsDialog(getActivity());
		settingsDialog.setContentView(2131493139);
		final TextView textView = (TextView) settingsDialog.findViewById(2131296295);
		final TextView textView2 = (TextView) settingsDialog.findViewById(2131296320);
		final NumberPickerView numberPickerView = (NumberPickerView) settingsDialog.findViewById(2131296610);
		// Display labels and the matching security type values, strongest first
		final ArrayList arrayList = new ArrayList();
		final ArrayList arrayList2 = new ArrayList();
		ArrayList<RadioInfo> radioInfos = this.wifiObj.wLanRadios.RadioInfos;
		for (SecurityInfo securityInfo : radioInfos.get(0).SupportedSecurity) {
			if (securityInfo.SecurityType.compareToIgnoreCase("WPA3-SAE") == 0) {
				arrayList.add(getString(2131691135));
				arrayList2.add("WPA3-SAE");
			}
		}
		for (SecurityInfo securityInfo : this.wifiObj.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
			if (securityInfo.SecurityType.compareToIgnoreCase("WPA2ORWPA3-PSK") == 0) {
				arrayList.add(getString(2131691134));
				arrayList2.add("WPA2ORWPA3-PSK");
			}
		}
		for (SecurityInfo securityInfo : this.wifiObj.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
			if (securityInfo.SecurityType.compareToIgnoreCase("WPA2-PSK") == 0) {
				arrayList.add(getString(2131691133));
				arrayList2.add("WPA2-PSK");
			}
		}
		for (SecurityInfo securityInfo : this.wifiObj.wLanRadios.RadioInfos.get(0).SupportedSecurity) {
			if (securityInfo.SecurityType.compareToIgnoreCase("WPAORWPA2-PSK") == 0) {
				arrayList.add(getString(2131691130));
				arrayList2.add("WPAORWPA2-PSK");
			}
		}
		numberPickerView.setDisplayedValues((String[]) arrayList.toArray(new String[0]));
		numberPickerView.setMaxValue(arrayList.size() - 1);
		numberPickerView.setMinValue(0);
		// Preselects by matching the row's current label text against the display labels; a label
		// not offered here falls back to position 0, the strongest type listed.
		int indexOf = arrayList.indexOf(((TextView) linearLayout.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666)).getText().toString());
		if (indexOf == -1) {
			indexOf = 0;
		}
		numberPickerView.setValue(indexOf);
		textView.setOnClickListener(new DialogDismissListener(settingsDialog, 2));
		// PickerClickListener kind 1 receives the type values rather than the labels, together
		// with the row and the picker.
		textView2.setOnClickListener(new PickerClickListener(this, settingsDialog, linearLayout, numberPickerView, arrayList2, 1));
		settingsDialog.show();
	}

	@Override
	public final int getLayoutId() {
		return 2131493054;
	}

	@Override
	public final void goBack() {
		if (this.backButton.isEnabled()) {
			a_2.x(this);
		} else {
			exitPage();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
		// Read once per view creation; bindRows, bindSettings and validateAndSave consult
		// hasSmartConnect, so it must be set before any row is bound.
		this.hasSmartConnect = a_2.t();
		this.activity = getActivity();
		this.isCovr = RouterStore.getDevice().IsCovr();
		// The view bound as backButton is the save_button, so goBack's branch follows that
		// button's enabled state.
		this.backButton = (ImageButton) this.contentView.findViewById(R.id.save_button);
		this.backButton.setOnClickListener(this.clickListener);
		this.headerText = (TextView) this.contentView.findViewById(R.id.wireless_header_text);
		// Row 1 is the parent of its wifi_ssid view, while rows 2 and 3 are looked up by their own
		// ids; all three must contain the same child ids.
		this.wifiRow1 = (LinearLayout) this.contentView.findViewById(R.id.wifi_ssid).getParent();
		this.wifiRow2 = (LinearLayout) this.contentView.findViewById(R.id.wifi_row_3g_wifi_ssid);
		this.wifiRow3 = (LinearLayout) this.contentView.findViewById(R.id.wifi_row_g_wifi_ssid);
		this.smartConnectRow = this.contentView.findViewById(R.id.smart_connect_row);
		this.smartConnectItem = (ConfigItem) this.contentView.findViewById(R.id.smart_connect_checkbox);
		this.enableCheck = (CheckBox) this.contentView.findViewById(R.id.mesh_list_wireless_settings_enable_checkbox);
		TextView textView = (TextView) this.wifiRow1.findViewById(R.id.schedule_text);
		textView.setText(2131691118);
		TextView textView2 = (TextView) this.wifiRow2.findViewById(R.id.schedule_text);
		textView2.setText(2131691119);
		TextView textView3 = (TextView) this.wifiRow3.findViewById(R.id.schedule_text);
		textView3.setText(2131691120);
		if (!a_2.k0()) {
			this.wifiRow1.findViewById(R.id.wifi_schedule).setVisibility(8);
			this.wifiRow2.findViewById(R.id.wifi_schedule).setVisibility(8);
			this.wifiRow3.findViewById(R.id.wifi_schedule).setVisibility(8);
			this.contentView.findViewById(R.id.category_text_1).setVisibility(8);
			this.contentView.findViewById(R.id.category_text_2).setVisibility(8);
			this.contentView.findViewById(R.id.category_text_3).setVisibility(8);
		}
		if (!this.hasSmartConnect) {
			this.wifiRow1.findViewById(R.id.mesh_opt_smart_connect_list).setVisibility(8);
			this.wifiRow2.findViewById(R.id.mesh_opt_smart_connect_list).setVisibility(8);
			this.wifiRow3.findViewById(R.id.mesh_opt_smart_connect_list).setVisibility(8);
		}
		this.enableCheck.setOnCheckedChangeListener(new SecurityCheckedListener(this, 0));
		// Replaces any object left from an earlier view before RouterTaskThread kind 10 starts.
		this.wifiObj = new WiFiObj();
		new RouterTaskThread(this, 10).start();
		postMessage("");
		return onCreateView;
	}

	@Override
	public final void onResult(Fragment fragment, Object obj) {
		// The reporting fragment is cast to BaseFragment and handed to BackgroundTaskRunnable kind
		// 3 on a new thread; a fragment of another type throws ClassCastException here.
		new Thread(new BackgroundTaskRunnable(this, 3, (BaseFragment) fragment)).start();
		postMessage("");
	}

	public final boolean validateAndSave(LinearLayout linearLayout, WLanRadioSettings wLanRadioSettings, WLanRadioSecurity wLanRadioSecurity) {
		// Re-binding with z false points ssidInput and keyInput at this row before they are read.
		// Both SSID and key are checked, so each failure raises its own message. The settings
		// objects are written only when all checks pass.
		bindRows(linearLayout, false, wLanRadioSettings);
		String ssid = this.ssidInput.getText().toString();
		boolean hasError;
		// SSID: 1-31 letters, digits, spaces, '_' or '-', not starting or ending with a space
		if (ssid.length() >= 1 && ssid.length() <= 31) {
			if (ssid.matches("[a-zA-Z0-9 _-]{0,31}")
					&& (ssid.length() == 0 || ssid.charAt(0) != ' ' && ssid.charAt(ssid.length() - 1) != ' ')) {
				hasError = false;
			} else {
				this.errorField = this.ssidInput;
				showError(2131690362);
				hasError = true;
			}
		} else {
			showError(2131691043);
			hasError = true;
		}
		// Any nonzero result from a_2.P is passed straight to showError as the message id.
		int keyError = a_2.P(this.keyInput.getText().toString());
		if (keyError != 0) {
			this.errorField = this.keyInput;
			showError(keyError);
			hasError = true;
		}
		if (hasError) {
			return false;
		}
		wLanRadioSettings.SSID = this.ssidInput.getText().toString();
		wLanRadioSecurity.Key = this.keyInput.getText().toString();
		// An empty key disables security and blanks both encryption and type.
		if (wLanRadioSecurity.Key.length() == 0) {
			wLanRadioSecurity.Enabled = false;
			wLanRadioSecurity.Encryption = "";
			wLanRadioSecurity.Type = "";
		} else {
			// A key on an open radio switches it to WPA, preferring WPA3 where the radio supports it
			for (RadioInfo radioInfo : this.wifiObj.wLanRadios.RadioInfos) {
				// Only the radio with the same RadioID is changed, and only when its current type
				// lacks "WPA". A radio already on a WPA type keeps its type and encryption. For
				// example, a type without WPA on a radio listing any WPA3 type becomes
				// WPA2ORWPA3-PSK with AES.
				if (radioInfo.RadioID.equals(wLanRadioSecurity.RadioID) && wLanRadioSecurity.Type.indexOf("WPA") < 0) {
					boolean supportsWpa3 = false;
					for (SecurityInfo securityInfo : radioInfo.SupportedSecurity) {
						if (securityInfo.SecurityType.indexOf("WPA3") >= 0) {
							supportsWpa3 = true;
							break;
						}
					}
					if (supportsWpa3) {
						wLanRadioSecurity.Enabled = true;
						wLanRadioSecurity.Encryption = "AES";
						wLanRadioSecurity.Type = "WPA2ORWPA3-PSK";
					} else {
						wLanRadioSecurity.Enabled = true;
						wLanRadioSecurity.Encryption = "TKIPORAES";
						wLanRadioSecurity.Type = "WPAORWPA2-PSK";
					}
				}
			}
		}
		// With smart connect, the tag set by bindSettings or the picker overrides the type chosen
		// above, even after an empty key cleared it. The cipher then comes from cipherForSecurity.
		if (this.hasSmartConnect) {
			String tag = (String) linearLayout.findViewById(R.id.mesh_opt_smart_connect_list).findViewById(2131296666).getTag();
			if (tag != null) {
				wLanRadioSecurity.Type = tag;
				wLanRadioSecurity.Encryption = OpenApiUtils.cipherForSecurity(tag);
				if (tag.compareTo("WPAORWPA2-PSK") == 0) {
					// Choosing WPAORWPA2-PSK records the current router's MAC through
					// addWeakSecurityShown.
					RouterStore.addWeakSecurityShown(getActivity(), RouterStore.currentRouter.mac);
				}
			}
		}
		// Walks three parents up from scheduleText to reach the row, so it depends on the
		// content_layout nesting. Switch off stores "Always", which bindSettings reads back as no
		// schedule. Switch on keeps whatever ScheduleName is already set.
		if (((SwitchButton) ((LinearLayout) this.scheduleText.getParent().getParent().getParent()).findViewById(2131296639))
				.isChecked()) {
			return true;
		}
		wLanRadioSettings.ScheduleName = "Always";
		return true;
	}

	public final void showNotice(String str, String str2) {
		// Nothing is shown while a_2.o() returns true; otherwise MessageUtils shows both strings
		// on the current activity.
		if (!a_2.o()) {
			MessageUtils.show(getActivity(), str, str2);
		}
	}
}
