/*
 * Handles a dialog button, with the behaviour chosen by policy. Policy 0 treats the host as a
 * SaveClickListener and restarts its login. Any other value treats the host as a
 * WirelessSettingsFragment and applies the network type picked from its extenders list. The host
 * is cast on each click, so the policy must match the fragment type passed in.
 */
package app.presenters;

import app.router.ui.NetworkType;
import app.router.ui.WirelessSettingsFragment;

import app.device.session.RouterStore;

import android.content.DialogInterface;
import android.view.View;

import com.drarano.router.hnap.data.APClientSettings;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the login-restart branch; every other value selects the network-type branch.
     */
    public final int policy;
    public final androidx.fragment.app.Fragment host;

    public ChoiceClickListener(int clickType, androidx.fragment.app.Fragment fragment) {
        this.policy = clickType;
        this.host = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        switch (this.policy) {
            case 0: {
                SaveClickListener fragment = (SaveClickListener) this.host;
                // The dialog's content is swapped for a view built with false, and then login
                // starts again with the fragment's stored request.
                View dialogView = fragment.createContentView(false);
                fragment.dialog.setContentView(dialogView);
                fragment.startLogin(fragment.request);
                break;
            }
            default: {
                WirelessSettingsFragment fragment = (WirelessSettingsFragment) this.host;
                // choice indexes extenders; ordinal 0 selects Ethernet and 1 selects WiFi, and
                // any other value leaves the selection as it was.
                int ordinal = ((NetworkType) fragment.extenders.get(choice)).ordinal();
                NetworkType wifi = NetworkType.WIFI;
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        fragment.selectedType = wifi;
                    }
                } else {
                    fragment.selectedType = NetworkType.ETHERNET;
                }

                // The mode views are updated before the SSID is filled in. For WiFi, the SSID
                // comes from the stored extender AP client settings, or is set to an empty string
                // when none are stored.
                fragment.updateModeViews();
                if (fragment.selectedType == wifi) {
                    APClientSettings settings = RouterStore.extenderWiFi.apClientSettings;
                    if (settings != null) {
                        fragment.setItemValue(fragment.ssidItem, settings.SSID);
                    } else {
                        fragment.setItemValue(fragment.ssidItem, "");
                    }
                }

                // Save is enabled after any choice, even one that left the type unchanged.
                fragment.saveButton.setEnabled(true);
                break;
            }
        }
    }
}
