/*
 * Lets the user pick which LAN ports carry one VLAN service. On creation it builds ruleServices,
 * one service name per LAN port. Each entry defaults to "Internet" and is overwritten from every
 * LANn rule in RouterStore.vlanSettings. It then lists item 0 plus one item per port and checks
 * the ports mapped to this screen's service, falling back to item 0 when none are. goBack writes
 * ruleServices back into the matching rules before leaving, and ClickHandler mode 7 receives item
 * clicks.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.VLANRule;
import com.drarano.router.hnap.data.VLANSettings;

import java.util.ArrayList;
import java.util.Iterator;

import app.activities.BaseFragment;
import app.clientlist.ItemAdapter;
import app.clientlist.ProfileItem;
import app.device.session.RouterStore;
import app.presenters.ClickHandler;
import util.ConditionChecker;

public class VlanRuleListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    /**
     * Must be set before onCreateView. Its ConditionChecker ordinal 0 selects IPTV, 1 selects
     * VOIP, and anything else keeps Internet.
     */
    public int serviceType;
    public String serviceName;
    /**
     * Index i holds the service for port LAN(i+1). Its size is lanCount, the value from a_2.d(),
     * so rules naming higher port numbers are ignored.
     */
    public ArrayList ruleServices;

    @Override
    public final int getLayoutId() {
        return 2131493072;
    }

    @Override
    public final void goBack() {
        // Each LANn rule with n no greater than the list size gets ruleServices[n-1] as its
        // ServiceMapping. Null rules and other interfaces are skipped, and the page exits once the
        // iterator is exhausted.
        Iterator iterator = RouterStore.vlanSettings.VLANRuleInfoLists.iterator();

        while (true) {
            VLANRule rule;
            do {
                do {
                    if (!iterator.hasNext()) {
                        this.exitPage();
                        return;
                    }

                    rule = (VLANRule) iterator.next();
                } while (rule == null);
            } while (!rule.Interface.matches("LAN[1-9][0-9]*"));

            String ruleInterface = rule.Interface;
            // matches requires the whole string to fit the pattern, so "LAN" sits at index 0 and
            // the rest is the port number; "LAN12" gives 12. The pattern excludes LAN0, so
            // lanNumber - 1 is never negative.
            int lanNumber = Integer.parseInt(ruleInterface.substring(ruleInterface.indexOf("LAN") + "LAN".length()));
            if (lanNumber <= this.ruleServices.size()) {
                rule.ServiceMapping = (String) this.ruleServices.get(lanNumber - 1);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(2131297192);
        this.adapter = new ItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.clickListener = new ClickHandler(this, 7);
        // Format string applied to each 1-based port number to label its item.
        String lanFormat = this.q(2131690544);
        int lanCount = a_2.d();
        VLANSettings settings = RouterStore.vlanSettings;
        this.serviceName = "Internet";
        int ordinal = ConditionChecker.ordinal(this.serviceType);
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.serviceName = "VOIP";
            }
        } else {
            this.serviceName = "IPTV";
        }

        this.ruleServices = new ArrayList();

        int i;
        // Ports that no LAN rule mentions stay on "Internet".
        for (i = 0; i < lanCount; ++i) {
            this.ruleServices.add("Internet");
        }

        Iterator ruleIterator = settings.VLANRuleInfoLists.iterator();

        while (true) {
            VLANRule rule;
            while (true) {
                do {
                    if (!ruleIterator.hasNext()) {
                        this.adapter.clear();
                        ItemAdapter itemAdapter = this.adapter;
                        String bridgeLabel = this.q(2131690685);
                        // Item 0 is the fallback choice, checked when no port carries this
                        // service.
                        itemAdapter.addItem(new ProfileItem(0, bridgeLabel));

                        for (i = 0; i < lanCount; ++i) {
                            itemAdapter = this.adapter;
                            Object[] formatArgs = new Object[]{i + 1};
                            String label = String.format(lanFormat, formatArgs);
                            itemAdapter.addItem(new ProfileItem(i + 1, label));
                        }

                        LinearLayout optionsLayout = (LinearLayout) this.contentView.findViewById(2131297095);
                        // The options layout is hidden when there are fewer than two ports.
                        if (lanCount < 2) {
                            optionsLayout.setVisibility(View.GONE);
                        }

                        i = 0;

                        boolean anyChecked;
                        for (anyChecked = false; i < this.ruleServices.size(); ++i) {
                            // Port i maps to item i+1, and the size guard keeps setChecked inside
                            // the adapter's items. Example: with four ports and only LAN2 mapped
                            // to IPTV, ruleServices is [Internet, IPTV, Internet, Internet], so
                            // the IPTV screen checks item 2 and clears item 0.
                            if (((String) this.ruleServices.get(i)).equalsIgnoreCase(this.serviceName) && i + 1 < this.adapter.items.size()) {
                                this.adapter.setChecked(i + 1, true);
                                anyChecked = true;
                            }
                        }

                        // Item 0 is set explicitly either way: cleared when any port matched and
                        // checked otherwise.
                        if (anyChecked) {
                            this.adapter.setChecked(0, false);
                        } else {
                            this.adapter.setChecked(0, true);
                        }

                        // A single notify runs after all items and check states are in place.
                        this.adapter.notifyDataSetChanged();
                        return view;
                    }

                    rule = (VLANRule) ruleIterator.next();
                } while (rule == null);

                if (rule.Interface.matches("LAN[1-9][0-9]*")) {
                    break;
                }
            }

            String ruleInterface = rule.Interface;
            i = Integer.parseInt(ruleInterface.substring(ruleInterface.indexOf("LAN") + "LAN".length()));
            if (i <= this.ruleServices.size()) {
                // A later rule for the same port overwrites an earlier one.
                this.ruleServices.set(i - 1, rule.ServiceMapping);
            }
        }
    }
}
