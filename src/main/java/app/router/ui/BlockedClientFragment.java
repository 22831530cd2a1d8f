/*
 * Lists router clients and builds MAC filter entries that tie a client to the schedule named in
 * scheduleName. When the view is created, the layout views are looked up and wired to one shared
 * click handler, mode decides which controls show, and a settings task is started. blockClient
 * edits macFilters in place, while excludeBlockedClients returns a copy of a client list without
 * the clients already filtered under given schedules.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;
import app.parental.schedule.DeviceListAdapter;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.ScheduleSettings;

import java.util.ArrayList;
import java.util.Iterator;
import com.solsalix.unify.R;

public class BlockedClientFragment extends BaseFragment {

    public ArrayList clients;
    public RecyclerView clientList;
    public DeviceListAdapter adapter;
    public Button actionButton;
    public ImageButton addButton;
    public ClientInfoSettings clientSettings;
    public boolean loaded = false;
    public MACFilters2 macFilters;
    public MACFilters2 originalMacFilters;
    public TextView emptyText;
    public final ArrayList selectedClients = new ArrayList();
    public ImageView statusIcon;
    public String scheduleName = "";
    public ScheduleSettings scheduleSettings;
    public ScheduleSettings backupScheduleSettings;
    /**
     * Picks the layout in onCreateView: 1 keeps the unblock button and status icon, while any
     * other value hides both and shows the add button, which starts disabled.
     */
    public int mode = 0;

    @Override
    public final int getLayoutId() {
        return 2131492998;
    }

    /**
     * Makes a shallow copy of clientList and removes from it each client whose MAC matches,
     * ignoring case, a filter entry whose ScheduleName is in scheduleNames; the input list is left
     * as it was. For example, an entry aa:bb:cc:dd:ee:ff under schedule Kids with scheduleNames
     * [Kids] drops the client AA:BB:CC:DD:EE:FF.
     */
    public static ArrayList excludeBlockedClients(BlockedClientFragment fragment, ArrayList clientList, MACFilters2 filters, ArrayList scheduleNames) {
        ArrayList result = (ArrayList) clientList.clone();
        Iterator it = filters.MACList.iterator();

        while (it.hasNext()) {
            MACInfo macInfo = (MACInfo) it.next();
            if (scheduleNames.contains(macInfo.ScheduleName)) {
                // Walks the original list rather than result, so removing from the copy cannot
                // disturb this iteration.
                Iterator it2 = clientList.iterator();

                while (it2.hasNext()) {
                    ClientInfo clientInfo = (ClientInfo) it2.next();
                    if (clientInfo.MacAddress.equalsIgnoreCase(macInfo.MacAddress)) {
                        result.remove(clientInfo);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Does nothing when macFilters is null. Otherwise it turns filtering on, then either moves the
     * first entry with the same MAC (case ignored) to the current schedule or appends a new active
     * entry for the client.
     */
    public final void blockClient(ClientInfo clientInfo) {
        if (this.macFilters != null) {
            this.macFilters.Enabled = true;
            int found = 0;
            // Setting found ends the loop at the first match, so at most one existing entry is
            // reassigned.
            for (int index = 0; index < this.macFilters.MACList.size() && found == 0; index++) {
                if (((MACInfo) this.macFilters.MACList.get(index)).MacAddress.compareToIgnoreCase(clientInfo.MacAddress) == 0) {
                    ((MACInfo) this.macFilters.MACList.get(index)).ScheduleName = this.scheduleName;
                    found = 1;
                }
            }
            if (found == 0) {
                MACInfo macInfo = new MACInfo();
                macInfo.ScheduleName = this.scheduleName;
                macInfo.MacAddress = clientInfo.MacAddress;
                macInfo.Status = true;
                // An empty nickname falls back to the device name.
                if (clientInfo.NickName.length() != 0) {
                    macInfo.DeviceName = clientInfo.NickName;
                } else {
                    macInfo.DeviceName = clientInfo.DeviceName;
                }
                this.macFilters.MACList.add(macInfo);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The lookups below read contentView, so they run only after this call returns.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.clientList = (RecyclerView) this.contentView.findViewById(R.id.recyclerView);
        this.statusIcon = (ImageView) this.contentView.findViewById(R.id.statusIcon);
        this.actionButton = (Button) this.contentView.findViewById(R.id.unblock_button);
        this.emptyText = (TextView) this.contentView.findViewById(R.id.emptyText);
        this.addButton = (ImageButton) this.contentView.findViewById(R.id.save_button);
        if (this.mode == 1) {
            this.actionButton.setOnClickListener(this.clickListener);
        } else {
            this.statusIcon.setVisibility(View.GONE);
            this.actionButton.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.addButton.setVisibility(View.VISIBLE);
            this.addButton.setOnClickListener(this.clickListener);
            this.addButton.setEnabled(false);
        }

        postMessage("");
        new SettingsTask(this, 14).start();
        return view;
    }

    /**
     * Built as a field initializer, so it already exists when onCreateView hands it to either
     * button.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 8);
}
