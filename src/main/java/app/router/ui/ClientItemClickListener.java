/*
 * Routes a tap on a client row to ClientListFragment3.openClientDetails. Mode 0 reads the position
 * from primaryList and any other mode from secondaryList, and filterEnabled picks the guest list
 * over the full one in each case.
 */
package app.router.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.ClientInfov2;

public final class ClientItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ClientListFragment3 adapter;

    public ClientItemClickListener(ClientListFragment3 clientListFragment3, int n) {
        this.mode = n;
        this.adapter = clientListFragment3;
    }

    @Override
    public void onClick(View view) {
        int n = this.mode;
        if (n != 0) {
            ClientListFragment3 clientListFragment3 = this.adapter;
            // null check on the list before looking up the clicked position
            clientListFragment3.secondaryList.getClass();
            // The adapter position indexes the chosen list directly, so that list must hold the
            // same items, in the same order, as the adapter displays.
            n = clientListFragment3.secondaryList.getChildAdapterPosition(view);
            // With filterEnabled set, the same position is looked up in blockedGuestClients
            // instead of blockedClients.
            if (clientListFragment3.filterEnabled) {
                clientListFragment3.openClientDetails((ClientInfov2)clientListFragment3.blockedGuestClients.get(n));
                return;
            }
            clientListFragment3.openClientDetails((ClientInfov2)clientListFragment3.blockedClients.get(n));
            return;
        }
        ClientListFragment3 clientListFragment3 = this.adapter;
        clientListFragment3.primaryList.getClass();
        n = clientListFragment3.primaryList.getChildAdapterPosition(view);
        if (clientListFragment3.filterEnabled) {
            clientListFragment3.openClientDetails((ClientInfov2)clientListFragment3.guestClients.get(n));
            return;
        }
        clientListFragment3.openClientDetails((ClientInfov2)clientListFragment3.clients.get(n));
    }
}
