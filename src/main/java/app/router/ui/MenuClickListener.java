/*
 * Handles dialog actions for the wireless settings fragment, chosen by type. Type 0 starts
 * SettingsTask 22 and posts a message. Type 1 clears a_2.settingsChanging and opens MainHome. Any
 * other type launches the system Wi-Fi picker.
 */
package app.router.ui;

import android.content.Intent;
import android.view.View;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;

import app.dialogs.SettingsTask;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class MenuClickListener implements DialogActionListener {

	public final WirelessSettingsFragment fragment;
	public final int type;

	@Override
	public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
		switch (this.type) {
			case 0:
				new SettingsTask(this, 22).start();
				this.fragment.postMessage("");
				return;
			case 1:
				a_2.settingsChanging = false;
				this.fragment.openPage("MainHome");
				return;
			default:
				// Opens the system Wi-Fi picker
				Fragment fragment2 = this.fragment;
				// Skipped when the fragment is detached, because getActivity() then returns null.
				if (fragment2.getActivity() != null) {
					fragment2.getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
				}
				return;
		}
	}

	public MenuClickListener(WirelessSettingsFragment fragment, int i) {
		this.type = i;
		this.fragment = fragment;
	}
}
