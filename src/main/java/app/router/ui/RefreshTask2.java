/*
 * Refreshes a ClientListFragment3 in two stages. Kinds 0 and 1 do identical work: split the
 * clients into groups, load profile names, post a kind-2 task through the owner's handler, then
 * schedule the next update. Any other kind renders the two lists. It uses the guest and
 * blocked-guest groups when filterEnabled is set, and the full and blocked groups otherwise.
 */
package app.router.ui;

import android.view.View;

public final class RefreshTask2 implements Runnable {

	public final ClientListFragment3 owner;
	public final int kind;

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				ClientListFragment3 clientListFragment3 = this.owner;
				clientListFragment3.splitClients();
				clientListFragment3.loadProfileNames();
				clientListFragment3.handler.post(new RefreshTask2(clientListFragment3, 2));
				clientListFragment3.scheduleUpdate();
				return;
			}
			case 1: {
				ClientListFragment3 clientListFragment32 = this.owner;
				clientListFragment32.splitClients();
				clientListFragment32.loadProfileNames();
				clientListFragment32.handler.post(new RefreshTask2(clientListFragment32, 2));
				clientListFragment32.scheduleUpdate();
				return;
			}
			default: {
				ClientListFragment3 clientListFragment33 = owner;
				// The filter controls appear only when at least one guest or blocked guest client
				// exists; otherwise they are removed from layout.
				if (clientListFragment33.guestClients.size() > 0 || clientListFragment33.blockedGuestClients.size() > 0) {
					clientListFragment33.filterGroup.setVisibility(View.VISIBLE);
				} else {
					clientListFragment33.filterGroup.setVisibility(View.GONE);
				}
				if (clientListFragment33.filterEnabled) {
					clientListFragment33.renderSecondaryList(clientListFragment33.guestClients);
					clientListFragment33.renderPrimaryList(clientListFragment33.blockedGuestClients);
					return;
				}
				clientListFragment33.renderSecondaryList(clientListFragment33.clients);
				clientListFragment33.renderPrimaryList(clientListFragment33.blockedClients);
				return;
			}
		}
	}

	public RefreshTask2(ClientListFragment3 clientListFragment3, int i) {
		this.kind = i;
		this.owner = clientListFragment3;
	}
}
