/*
 * Handles debounced clicks on a profile page, dispatching on kind. Kind 0 opens a client list that
 * reports back to the host, kind 1 checks and saves the edited nickname on a background thread,
 * kind 2 shows a confirmation alert, and any other kind posts a message and starts a background
 * task. All state read or written lives on the host fragment; the listener keeps only the kind and
 * the host.
 */
package app.router.ui;

import android.view.View;

import com.drarano.router.hnap.data.ClientInfoV2Settings;

import java.util.ArrayList;
import java.util.Collections;

import app.click.DebouncedClickListener;
import app.device.session.ScreenBinder;
import app.listeners.ClickRunnable;
import app.solbelor.AlertBuilder;
import app.signup.ClickDispatcher;
import com.solsalix.unify.R;

public final class ProfileActionListener extends DebouncedClickListener {
    public final int kind;
    public final ProfileFragment host;

    public ProfileActionListener(ProfileFragment fragment2, int i) {
        this.kind = i;
        this.host = fragment2;
    }

    @Override
    public final void onDebouncedClick(View view) {
        ProfileFragment host2;
        switch (this.kind) {
            case 0:
                ClientListFragment clientListFragment = new ClientListFragment();
                clientListFragment.listener = this.host;
                ProfileFragment host3 = this.host;
                // The client list gets the host as its listener before navigation, so a selection
                // made there reaches this fragment.
                host3.navigateDelayed(clientListFragment, "AdvancedParentalProfileSelect", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 1:
                ProfileFragment host4 = this.host;
                String message = host4.nameItem.getMessage();
                // A null message counts as empty, which the pattern below accepts, so an empty
                // nickname is saved.
                if (message == null) {
                    message = "";
                }
                // Only letters, digits, spaces, underscores and hyphens pass, at most 15 of them;
                // "Kid_Tab-2" is saved, while "Kid's tab" or any 16-character name returns without
                // saving or any message.
                if (message.matches("[a-zA-Z0-9 _-]{0,15}")) {
                    host4.client.NickName = message;
                    // When isAllowed is false, the client's profile link is cleared before it is
                    // sent.
                    if (!host4.isAllowed()) {
                        host4.client.ProfileUUID = null;
                    }
                    ClientInfoV2Settings clientInfoV2Settings = new ClientInfoV2Settings();
                    clientInfoV2Settings.ClientInfoLists = new ArrayList<>(Collections.singletonList(host4.client));
                    // The message is cleared before the thread starts; ClickRunnable kind 8 gets
                    // the one-client settings to send.
                    host4.clearMessage();
                    new Thread(new ClickRunnable(host4, 8, clientInfoV2Settings)).start();
                    return;
                }
                return;
            case 2:
                host2 = this.host;
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.width = R.string.attach_drive_1dv_firmware_update_title;
                alertBuilder.padding = R.string.ok;
                alertBuilder.height = R.string.common_update;
                // Both buttons' handlers are bound to the host, so either choice acts on the
                // profile page.
                alertBuilder.accountCallback = new ScreenBinder(host2, 2);
                alertBuilder.negativeListener = new ClickDispatcher(host2, 3);
                alertBuilder.show(host2.j());
                return;
            default:
                host2 = this.host;
                host2.postMessage("");
                new Thread(new ClientInfoRebootTask(this, 0)).start();
                return;
        }
    }
}
