/*
 * Handles clicks on the wireless settings screen, with the action fixed by kind in the
 * constructor. Kind 0 lists the fragment's extenders in a chooser dialog. Kind 1 opens the
 * fragment's wirelessFragment with this fragment as its listener. Kind 2 copies the extender's
 * uplink SSID and key into both band layouts. Any other kind starts a SettingsTask. Clicks reach
 * the code through onDebouncedClick.
 */
package app.router.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.drarano.router.hnap.data.APClientSettings;
import com.drarano.router.hnap.data.ExtenderWiFiObj;

import app.activities.BaseFragment;
import app.click.DebouncedClickListener;
import app.dialogs.SettingsTask;
import app.presenters.ChoiceClickListener;
import app.device.session.RouterStore;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemClickListener4 extends DebouncedClickListener {

	public final WirelessSettingsFragment fragment;
	public final int kind;

	@Override
	public final void onDebouncedClick(View view) {
		switch (this.kind) {
			case 0: {
				WirelessSettingsFragment wirelessSettingsFragment = this.fragment;
				AlertDialog.Builder builder = new AlertDialog.Builder(wirelessSettingsFragment.getActivity());
				ArrayList arrayList = new ArrayList();
				Iterator it = wirelessSettingsFragment.extenders.iterator();
				while (it.hasNext()) {
					NetworkType networkType = (NetworkType) it.next();
					// Only ordinals 0 and 1 get a label, so an extender of any other type adds no
					// row and the dialog can be shorter than the extenders list.
					switch (networkType.ordinal()) {
						case 0:
							arrayList.add(wirelessSettingsFragment.getString(2131689525));
							break;
						case 1:
							arrayList.add(wirelessSettingsFragment.getString(2131689526));
							break;
					}
				}
				// The picked row is handled by ChoiceClickListener kind 1, bound to the same
				// fragment.
				builder.setItems((CharSequence[]) arrayList.toArray(new String[arrayList.size()]), new ChoiceClickListener(1, wirelessSettingsFragment)).show();
				return;
			}
			case 1: {
				WirelessSettingsFragment wirelessSettingsFragment = this.fragment;
				BaseFragment wirelessFragment = wirelessSettingsFragment.wirelessFragment;
				// The listener is set before navigating so that the opened page has this fragment
				// to report to. The save button is enabled as soon as the page opens, whether or
				// not anything changes there.
				wirelessFragment.listener = wirelessSettingsFragment;
				wirelessSettingsFragment.navigateDelayed(wirelessFragment, wirelessFragment.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
				wirelessSettingsFragment.saveButton.setEnabled(true);
				return;
			}
			case 2: {
				// Copies the extender's uplink SSID and key into both bands
				ExtenderWiFiObj extenderWiFiObj = RouterStore.extenderWiFi;
				APClientSettings apClientSettings = extenderWiFiObj.apClientSettings;
				String str = null;
				String str2;
				// With no uplink settings, both SSID and key stay null and are passed to
				// setCredentials as null.
				if (apClientSettings != null) {
					str = apClientSettings.Key;
					str2 = apClientSettings.SSID;
				} else {
					str2 = null;
				}
				WirelessSettingsFragment wirelessSettingsFragment2 = this.fragment;
				WirelessSettingsFragment.setCredentials(wirelessSettingsFragment2.wifi24Layout, str2, str);
				WirelessSettingsFragment.setCredentials(wirelessSettingsFragment2.wifi5Layout, str2, str);
				wirelessSettingsFragment2.applyVisibility(wirelessSettingsFragment2.wifi24Layout, 1);
				// wifi5Layout gets visibility mode 3 instead of 1 only when the device reports
				// smart connect and the box is ticked; wifi24Layout always gets 1.
				if (RouterStore.getDevice().HasSmartConnect() && wirelessSettingsFragment2.smartConnectCheck.isChecked()) {
					wirelessSettingsFragment2.applyVisibility(wirelessSettingsFragment2.wifi5Layout, 3);
				} else {
					wirelessSettingsFragment2.applyVisibility(wirelessSettingsFragment2.wifi5Layout, 1);
				}
				// The flags are set on the object held by RouterStore.extenderWiFi itself, so
				// later readers of that field see both radios enabled.
				extenderWiFiObj.wLanRadioSettings24G.Enabled = true;
				extenderWiFiObj.wLanRadioSettings5G.Enabled = true;
				wirelessSettingsFragment2.saveButton.setEnabled(true);
				new Bundle();
				break;
			}
			default:
				new SettingsTask(this, 24).start();
				fragment.postMessage("");
				return;
		}
	}

	public ItemClickListener4(WirelessSettingsFragment wirelessSettingsFragment, int i) {
		this.kind = i;
		this.fragment = wirelessSettingsFragment;
	}
}
