/*
 * Lists the router's clients for parental control in two RecyclerViews. splitClients sorts the
 * router's client list into regular, blocked, guest and blocked-guest lists, loadProfileNames
 * builds a UUID-to-name map, and the two render methods turn a client list into ClientItem rows
 * with a status text. renderPrimaryList reads profileNames, so loadProfileNames must have run
 * first or any client with a profile makes it throw. Loading runs on a RefreshTask2 thread,
 * started at creation and again after any result from a child page.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;
import app.clientlist.ClientItem;
import app.clientlist.ItemAdapter;
import app.device.session.RouterStore;
import app.parental.schedule.ModeCheckListener;

import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientListFragment3 extends app.activities.BaseFragment implements FragmentCallback {

    /**
     * Non-guest clients whose state is BLOCKED or PAUSED-DEMAND; rebuilt by splitClients.
     */
    public ArrayList blockedClients;

    public ArrayList blockedGuestClients;

    public String blockedFormat;

    public String assignedLabel;

    public String pausedLabel;

    public SegmentedGroup filterGroup;

    public TextView summaryLabel;

    public RecyclerView primaryList;

    public RecyclerView secondaryList;

    public ItemAdapter primaryAdapter;

    public ItemAdapter secondaryAdapter;

    /**
     * Non-guest clients in any other state; types containing "extender" or "ap", or equal to
     * "offline", are left out.
     */
    public ArrayList clients;

    public ArrayList guestClients;

    /**
     * Profile UUID to profile name; null until loadProfileNames first runs.
     */
    public HashMap profileNames;

    public boolean filterEnabled;

    public String pausedFormat;

    @Override
    public final void onResult(final androidx.fragment.app.Fragment sender, final Object data) {
        // Any result from a child page, whatever its sender or data, reloads the page on a new
        // RefreshTask2 thread in mode 0, while creation uses mode 1.
        postMessage("");
        new Thread(new RefreshTask2(this, 0)).start();
    }

    @Override
    public final int getLayoutId() {
        return 2131493000;
    }

    /**
     * Fills secondaryList, not primaryList; each row's id is its position in items.
     */
    public final void renderPrimaryList(final ArrayList items) {
        final int size = items.size();

        // An empty list hides the summary and the list (8 is View.GONE), and a non-empty one shows
        // them (0 is View.VISIBLE).
        if (size == 0) {
            summaryLabel.setVisibility(8);
            secondaryList.setVisibility(8);
        } else {
            summaryLabel.setVisibility(0);
            secondaryList.setVisibility(0);
        }

        secondaryAdapter.clear();

        for (int i = 0; i < items.size(); i++) {
            final ClientInfov2 client = (ClientInfov2) items.get(i);
            String status = null;
            final String profileUuid = client.ProfileUUID;
            if (profileUuid != null) {
                final String profileName = (String) profileNames.get(profileUuid);
                // For example, PAUSED-DEMAND with a UUID mapped to "Kids" gives
                // String.format(pausedFormat, "Kids"), and with an unmapped UUID gives
                // pausedLabel. BLOCKED gives blockedFormat with the name, or an empty string for
                // the all-zero UUID. Other states and clients without a ProfileUUID keep a null
                // status.
                if (client.State != null) {
                    if (client.State.equals("BLOCKED")) {
                        // Blocked by parental control
                        if (client.ProfileUUID.compareTo("00000000-0000-0000-0000-000000000000") != 0)
                            status = String.format(blockedFormat, profileName);
                        else
                            status = "";
                    } else if (client.State.equals("PAUSED-DEMAND")) {
                        // Paused by parental control
                        status = profileName != null ? String.format(pausedFormat, profileName) : pausedLabel;
                    }
                }
            }
            secondaryAdapter.addItem(new ClientItem(i, client, status));
        }

        secondaryAdapter.notifyDataSetChanged();
    }

    /**
     * Fills primaryList; every client with a non-empty ProfileUUID, the all-zero one included, is
     * labelled assignedLabel, and the rest get a null status.
     */
    public final void renderSecondaryList(final ArrayList items) {
        primaryAdapter.clear();

        for (int i = 0; i < items.size(); i++) {
            final ClientInfov2 client = (ClientInfov2) items.get(i);
            String status = null;
            if ((client.ProfileUUID != null) && !client.ProfileUUID.isEmpty())
                status = assignedLabel;
            primaryAdapter.addItem(new ClientItem(i, client, status));
        }

        primaryAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds all four lists on each call. A lowercased type containing "guest" is sorted before
     * the extender, "ap" and "offline" exclusions are checked, so a guest type containing "ap" is
     * still kept.
     */
    public final void splitClients() {
        clients = new ArrayList();
        blockedClients = new ArrayList();
        guestClients = new ArrayList();
        blockedGuestClients = new ArrayList();

        try {
            for (ClientInfov2 client : HnapClient.getClientInfoV2().ClientInfoLists) {
                if (client == null || client.Type == null || client.State == null)
                    continue;
                final String type = client.Type.toLowerCase();
                final String state = client.State;
                if (type.contains("guest")) {
                    if (state.equals("BLOCKED") || state.equals("PAUSED-DEMAND"))
                        blockedGuestClients.add(client);
                    else
                        guestClients.add(client);
                } else if (!type.contains("extender") && !type.contains("ap") && !type.equals("offline")) {
                    if (state.equals("BLOCKED") || state.equals("PAUSED-DEMAND"))
                        blockedClients.add(client);
                    else
                        clients.add(client);
                }
            }
        } catch (Throwable e) {
            // A failed fetch or a null client list is only logged; the lists keep what was added
            // so far and are never null.
            e.printStackTrace();
        }
    }

    public final void loadProfileNames() {
        profileNames = new HashMap();

        try {
            // As a side effect, also stores the parental control settings on the current device.
            RouterStore.getDevice().parentalControlV2Settings = HnapClient.getParentalControlV2Settings();
            ArrayList<ParentalProfile> profileList = HnapClient.getProfileListSettingsV2Lite().ProfileList;
            if (profileList != null) {
                for (ParentalProfile profile : profileList) {
                    if (profile != null && profile.UUID != null && profile.Name != null)
                        profileNames.put(profile.UUID, profile.Name);
                }
            }
        } catch (Throwable e) {
            // On failure the map keeps what was added so far, and paused clients without a name
            // fall back to pausedLabel.
            e.printStackTrace();
        }
    }

    public final void openClientDetails(final ClientInfov2 client) {
        // The chosen client is handed on through the static RouterStore.clientInfo. Setting
        // listener to this routes the child's result back to onResult, which reloads the page.
        RouterStore.clientInfo = client;
        BaseFragment fragment = new ProfileFragment();
        fragment.listener = this;
        navigateDelayed(fragment, "AdvancedParentalClientDetails", 2130772004, 2130772005, 2130772002, 2130772003);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        filterGroup = contentView.findViewById(R.id.segmented_filter);

        TextView titleLabel = contentView.findViewById(R.id.text_title);
        summaryLabel = contentView.findViewById(R.id.text_summary);

        primaryList = contentView.findViewById(R.id.list_device_header);
        secondaryList = contentView.findViewById(R.id.list_profile_header);

        primaryAdapter = new ItemAdapter();
        primaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        primaryList.setAdapter(primaryAdapter);
        primaryList.setNestedScrollingEnabled(false);

        secondaryAdapter = new ItemAdapter();
        secondaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        secondaryList.setAdapter(secondaryAdapter);
        secondaryList.setNestedScrollingEnabled(false);

        filterEnabled = false;

        pausedFormat = q(2131690770);
        blockedFormat = q(2131690771);
        assignedLabel = q(2131690769);
        pausedLabel = q(2131690797);

        filterGroup.setOnCheckedChangeListener(new ModeCheckListener(1, this));

        // Each list has its own ClientItemClickListener, told apart by the second argument: 0 for
        // primaryList, 1 for secondaryList.
        primaryAdapter.clickListener = new ClientItemClickListener(this, 0);
        secondaryAdapter.clickListener = new ClientItemClickListener(this, 1);

        // The busy message shows right away; the router data is fetched on a background thread
        // afterwards.
        postMessage("");

        new Thread(new RefreshTask2(this, 1)).start();

        return view;
    }

}
