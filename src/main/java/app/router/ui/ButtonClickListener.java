/*
 * Dialog button callback for OperationModeFragment, where index picks the action. Index 0 clears
 * the shared a_2.settingsChanging flag, hides the loading indicator and opens the "MainHome" page.
 * Every other index starts the system Wi-Fi network picker.
 */
package app.router.ui;

import android.content.Intent;
import android.support.v4.media.session.a_2;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class ButtonClickListener implements DialogActionListener {
    public final OperationModeFragment owner;
    public final int index;

    public ButtonClickListener(OperationModeFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View view) {
        switch (index) {
            case 0:
                a_2.settingsChanging = false;
                BaseFragment baseFragment = owner;
                baseFragment.hideLoading();
                baseFragment.openPage("MainHome");
                return;
            default:
                Fragment fragment = owner;
                // getActivity() is null once the fragment is detached, and in that case the picker
                // is skipped instead of throwing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    return;
                }
                return;
        }
    }
}
