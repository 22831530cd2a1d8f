package app.router.ui;

import app.api.HnapClient;
import app.clientlist.IconTextItem;
import app.clientlist.ProfileItem;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.R;

import java.util.ArrayList;

/**
 * Loader of the profile picker (ClientListFragment). Mode 0 runs on a worker thread: it reads the
 * profiles and the profile limit from the router and lists the profiles, the client's own one
 * checked, then a row to add a profile. Any other mode refreshes the list on the UI thread.
 */
public final class ClientListTask implements Runnable {
    public final ClientListFragment fragment;
    public final int mode;

    public ClientListTask(ClientListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ClientListFragment page = this.fragment;
                page.clientInfo = RouterStore.clientInfo;
                try {
                    // If the limit query fails, pageSize keeps its default and the list still
                    // loads.
                    page.pageSize = HnapClient.getParentalControlV2Settings().MaxNumOfProfile;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                try {
                    ArrayList profiles = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                    // The all-zero UUID stands for "no profile" and is not offered.
                    for (ParentalProfile next : (ArrayList<ParentalProfile>) profiles) {
                        if (next.UUID.compareTo("00000000-0000-0000-0000-000000000000") == 0) {
                            profiles.remove(next);
                            break;
                        }
                    }
                    page.clients = profiles;
                    for (int i = 0; i < profiles.size(); i++) {
                        ParentalProfile profile = (ParentalProfile) profiles.get(i);
                        ProfileItem item = new ProfileItem(2);
                        item.id = i;
                        item.value = profile;
                        item.checked = page.clientInfo != null && profile.UUID.equals(page.clientInfo.ProfileUUID);
                        page.adapter.addItem(item);
                    }
                    // The add row sits right after the profiles; RecyclerClickListener opens it
                    // only while the profile limit is not reached.
                    page.adapter.addItem(new IconTextItem(profiles.size(), R.string.add_profile));
                    page.adapter.clickListener = new RecyclerClickListener(page, profiles.size(), 0);
                    page.j().runOnUiThread(new ClientListTask(page, 1));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                page.scheduleUpdate();
                return;
            default:
                this.fragment.adapter.notifyDataSetChanged();
                return;
        }
    }
}
