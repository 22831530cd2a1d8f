/*
 * Routes clicks from several setup fragments through one debounced listener, picking the branch by
 * the type fixed at construction and casting the stored fragment to the class that branch expects.
 * Types 0 to 3 serve NetworkSelectFragment, WirelessSummaryFragment, MessageFragment and
 * WifiListFragment, and any other type serves WirelessKeyFragment. Each branch updates the
 * fragment or the device held by RouterStore, then calls startReload on the fragment.
 */
package app.setup2;

import app.click.DebouncedClickListener;
import app.nav.StackFragment;
import app.router.ui.OptionDialogListener;
import app.device.session.RouterStore;
import app.cache.DeviceConfigManager;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

public final class ClickDispatcher extends DebouncedClickListener {

    public final StackFragment fragment;
    /**
     * Must match the fragment's runtime class for its branch, otherwise the cast in
     * onDebouncedClick throws ClassCastException.
     */
    public final int type;

    public ClickDispatcher(StackFragment frag, int type2) {
        this.type = type2;
        this.fragment = frag;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.type) {
            case 0:
                int id = view.getId();
                NetworkSelectFragment frag = (NetworkSelectFragment) this.fragment;
                // This is the id NetworkSelectFragment binds its action button to. With no network
                // chosen, the device's VLAN settings are cleared and the page reloads, and the
                // return keeps the worker from starting.
                if (id == 2131296886) {
                    if (frag.selectedNetwork == null) {
                        RouterStore.getDevice().vlanSettings = null;
                        frag.startReload();
                        return;
                    }
                    new WorkerThread(this, 4).start();
                    frag.postMessage("");
                } else if (view.getId() == 2131296481) {
                    // Profile names are looked up by the fragment's current network name; a null
                    // result means no dialog is shown.
                    ArrayList<String> profileNames = DeviceConfigManager.instance.getProfileNames(frag.currentNetworkName);
                    if (profileNames != null) {
                        // A fixed first entry goes in at index 0, so the profiles move down one
                        // place: profiles [A, B] become options [entry, A, B].
                        profileNames.add(0, frag.getString(2131690732));
                        String[] options = new String[profileNames.size()];
                        // toArray fills the exactly sized array, so the listener gets the same
                        // strings, in the same order, that the dialog lists.
                        new AlertDialog.Builder(frag.getActivity()).setItems(profileNames.toArray(options), new OptionDialogListener(this, options, 3)).show();
                    }
                }
                return;
            case 1:
                int id2 = view.getId();
                WirelessSummaryFragment frag2 = (WirelessSummaryFragment) this.fragment;
                if (id2 == 2131296886) {
                    frag2.saveButton.setEnabled(false);
                    frag2.startReload();
                }
                return;
            case 2:
                int id3 = view.getId();
                MessageFragment frag3 = (MessageFragment) this.fragment;
                // True only when the click came from that button id; a click on any other view
                // sets it false before the reload.
                frag3.hideFooter = id3 == 2131296886;
                frag3.startReload();
                return;
            case 3:
                String regionName = RouterStore.getDevice().deviceSettings.ModelName;
                WifiListFragment frag4 = (WifiListFragment) this.fragment;
                // Only a COVR-2200, matched ignoring case, on firmware exactly 1.00 takes the else
                // branch; every other device stores the query text itself as the location.
                if (!regionName.equalsIgnoreCase("covr-2200") || !RouterStore.getDevice().deviceSettings.FirmwareVersion.equals("1.00")) {
                    RouterStore.getDevice().deviceSettings.TZLocation = frag4.query;
                } else {
                    // The query's position in cachedRouters picks the entry at the same index in
                    // cachedExtenders, so the query must be present in cachedRouters.
                    RouterStore.getDevice().deviceSettings.TZLocation = (String) RouterStore.cachedExtenders.get(RouterStore.cachedRouters.indexOf(frag4.query));
                }
                frag4.startReload();
                return;
            default:
                if (view.getId() == 2131296886) {
                    WirelessKeyFragment frag5 = (WirelessKeyFragment) this.fragment;
                    // The result of a_2.P on the key text is used as a string resource id; any
                    // non-zero value stops here with that message in a dialog.
                    int errorId = android.support.v4.media.session.a_2.P(frag5.keyInput.getText().toString());
                    if (errorId != 0) {
                        android.support.v4.media.session.a_2.showMessageDialog(frag5.getContext(), frag5.getString(2131690836), frag5.getString(errorId));
                        return;
                    }
                    String passwd = frag5.ssidInput.getText().toString();
                    int passwdLen = passwd.length();
                    // The text of ssidInput, held in passwd, must be 1 to 31 characters; a
                    // 32-character name is rejected.
                    if (passwdLen < 1 || passwdLen > 31) {
                        android.support.v4.media.session.a_2.showMessageDialog(frag5.getContext(), frag5.getString(2131691044), frag5.getString(2131691043));
                        return;
                    }
                    // Allows only letters, digits, spaces, underscores and hyphens, with no space
                    // at either end: "Home Net" passes, "Home Net " fails.
                    if (passwd.matches("[a-zA-Z0-9 _-]{0,31}") && (passwd.length() == 0 || !(passwd.charAt(0) == ' ' || passwd.charAt(passwdLen - 1) == ' '))) {
                        RouterStore.getDevice().Set24GWiFiSSIDandKey(frag5.ssidInput.getText().toString(), frag5.keyInput.getText().toString());
                        frag5.startReload();
                        return;
                    }
                    android.support.v4.media.session.a_2.showMessageDialog(frag5.getContext(), frag5.getString(2131691044), frag5.getString(2131690362));
                }
                return;
        }
    }
}
