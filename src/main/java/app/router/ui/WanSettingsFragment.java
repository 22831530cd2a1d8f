/*
 * Shows the router's WAN settings. The connection-type panels are filled by showPanel, and devices
 * that report VLAN support get an extra VLAN section. onCreateView finds the views and, when
 * HasVLAN is true, builds three VLAN service fragments and two rule lists. It then fills
 * connectionTypes with six names in a fixed order and starts RouterTaskThread kind 12. showPanel
 * labels the rows of whatever panel is the first child of contentContainer and copies values into
 * them from wanSettings, and also from ipv6Status for choice 5. Both objects must be set before it
 * is called.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.device.session.RouterStore;

import com.drarano.router.hnap.data.IPv6Status;
import com.drarano.router.hnap.data.WanSettings;
import com.solsalix.unify.fragment.view.ConfigItem;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class WanSettingsFragment extends BaseSettingsFragment {
    public ConfigItem connectionItem;
    public ConfigItem connectionTypeItem;
    public ArrayList<String> connectionTypes;
    /**
     * showPanel treats this container's first child as the panel, so a panel layout must be in
     * place before that call.
     */
    public FrameLayout contentContainer;
    public TextView updateButton;
    public RelativeLayout currentPanel;
    public TextView ipAddressField;
    public IPv6Status ipv6Status;
    public TextView subnetMaskField;
    public TextView gatewayField;
    public TextView primaryDnsField;
    public TextView hostNameField;
    public TextView usernameField;
    public TextView passwordField;
    public TextView serviceNameField;
    public VlanServiceFragment vlanEntry1;
    public VlanServiceFragment vlanEntry2;
    public VlanServiceFragment vlanEntry3;
    public WanSettings wanSettings;
    public LinearLayout sectionLayout;
    public TextView aftrAddressField;
    public TextView b4AddressField;
    public TextView wanIpv6AddressField;
    public TextView defaultGatewayField;
    public String selectedType;
    /**
     * One shared listener, kind 2, handles all four VLAN item clicks registered in onCreateView.
     */
    public final ViewClickListener2 clickListener = new ViewClickListener2(2, this);

    // Sets the row label and returns its value view, tagged with the view id
    public static TextView inflateField(View view, int id, int labelRes) {
        BaseSettingsFragment.setLabel(view, id, labelRes);
        TextView field = BaseSettingsFragment.findTextView(view, id);
        field.setTag(Integer.valueOf(id));
        return field;
    }

    /**
     * Only the fields for the rows of the chosen panel are reassigned. Fields set by an earlier
     * call keep their old references. A choice outside 0 to 5 only records currentPanel.
     */
    public final void showPanel(int choice) {
        // The layout is always the container's first child; choice only decides which rows are
        // read from it.
        RelativeLayout layout = (RelativeLayout) contentContainer.getChildAt(0);
        currentPanel = layout;

        switch (choice) {

            case 0:
                // Case 0 fills host name and primary DNS, so wanSettings.ConfigDNS must be
                // non-null.
                hostNameField = inflateField(layout, R.id.textview_rowconfig_value_hostname, R.string.router_wan_type_dhcp_serve);
                hostNameField.setHint(R.string.router_wan_type_dhcp_serve);
                primaryDnsField = inflateField(currentPanel, R.id.textview_rowconfig_value_primary_dns, R.string.router_wan_primary_dns);
                primaryDnsField.setHint("0.0.0.0");

                hostNameField.setText(this.wanSettings.HostName);
                primaryDnsField.setText(this.wanSettings.ConfigDNS.Primary);
                return;
            case 1:
                // Case 1 fills four address rows, each hinted 0.0.0.0.
                ipAddressField = inflateField(layout, R.id.textview_rowconfig_value_ip_address, R.string.router_wan_static_ip_address);
                ipAddressField.setHint("0.0.0.0");
                subnetMaskField = inflateField(currentPanel, R.id.textview_rowconfig_value_subnet_mask, R.string.router_wan_static_subnet_mask);
                subnetMaskField.setHint("0.0.0.0");
                gatewayField = inflateField(currentPanel, R.id.textview_rowconfig_value_gateway, R.string.router_wan_static_gateway);
                gatewayField.setHint("0.0.0.0");
                primaryDnsField = inflateField(currentPanel, R.id.textview_rowconfig_value_primary_dns, R.string.router_wan_primary_dns);
                primaryDnsField.setHint("0.0.0.0");

                ipAddressField.setText(this.wanSettings.IPAddress);
                subnetMaskField.setText(this.wanSettings.SubnetMask);
                gatewayField.setText(this.wanSettings.Gateway);
                primaryDnsField.setText(this.wanSettings.ConfigDNS.Primary);
                return;
            case 2:
                // The username and password rows share one hint resource here and in cases 3 and
                // 4.
                usernameField = inflateField(layout, R.id.textview_rowconfig_value_username, R.string.router_wan_username);
                usernameField.setHint(2131690536);
                passwordField = inflateField(currentPanel, R.id.textview_rowconfig_value_password, R.string.router_wan_password);
                passwordField.setHint(2131690536);

                usernameField.setText(this.wanSettings.Username);
                passwordField.setText(this.wanSettings.Password);
                return;
            case 3:
                // Cases 3 and 4 fill the same three fields and differ only in the label resource
                // for the service-name row.
                serviceNameField = inflateField(layout, R.id.textview_rowconfig_value_servicename, R.string.router_wan_servicename);
                serviceNameField.setHint("0.0.0.0");
                usernameField = inflateField(currentPanel, R.id.textview_rowconfig_value_username, R.string.router_wan_username);
                usernameField.setHint(2131690536);
                passwordField = inflateField(currentPanel, R.id.textview_rowconfig_value_password, R.string.router_wan_password);
                passwordField.setHint(2131690536);

                serviceNameField.setText(this.wanSettings.ServiceName);
                usernameField.setText(this.wanSettings.Username);
                passwordField.setText(this.wanSettings.Password);
                return;
            case 4:
                serviceNameField = inflateField(layout, R.id.textview_rowconfig_value_servicename, R.string.router_wan_pppoe_servicename);
                serviceNameField.setHint("0.0.0.0");
                usernameField = inflateField(currentPanel, R.id.textview_rowconfig_value_username, R.string.router_wan_username);
                usernameField.setHint(2131690536);
                passwordField = inflateField(currentPanel, R.id.textview_rowconfig_value_password, R.string.router_wan_password);
                passwordField.setHint(2131690536);

                serviceNameField.setText(this.wanSettings.ServiceName);
                usernameField.setText(this.wanSettings.Username);
                passwordField.setText(this.wanSettings.Password);
                return;
            case 5:
                // The DS-Lite panel relabels its main button and collects the AFTR, B4, WAN IPv6
                // and default-gateway rows. The icons on the last two rows are hidden.
                BaseSettingsFragment.setLabel(layout, R.id.textview_main_button, R.string.router_wan_ds_lite_update);
                updateButton = BaseSettingsFragment.findTextView(currentPanel, R.id.textview_main_button);
                aftrAddressField = inflateField(currentPanel, R.id.textview_rowconfig_value_address, R.string.router_wan_ds_lite_afctr);
                // The AFTR row's grandparent is the block that manual mode shows or hides below.
                sectionLayout = (LinearLayout) aftrAddressField.getParent().getParent();
                b4AddressField = inflateField(currentPanel, R.id.textview_rowconfig_value_ipaddress, R.string.router_wan_ds_lite_b4);
                BaseSettingsFragment.setLabel(currentPanel, R.id.textview_rowconfig_value_address_with_icon, R.string.router_wan_ipv6_address);
                wanIpv6AddressField = BaseSettingsFragment.findTextView(currentPanel, R.id.textview_rowconfig_value_address_with_icon);
                ((LinearLayout) wanIpv6AddressField.getParent().getParent()).findViewById(R.id.imageview_icon).setVisibility(View.GONE);
                BaseSettingsFragment.setLabel(currentPanel, 2131296385, R.string.router_wan_ipv6_default_gateway);
                defaultGatewayField = BaseSettingsFragment.findTextView(currentPanel, 2131296385);
                ((LinearLayout) defaultGatewayField.getParent().getParent()).findViewById(R.id.imageview_icon).setVisibility(View.GONE);
                // Manual mode means DsLite_Configuration equals manual, ignoring case. It chooses
                // the button text and shows the AFTR/B4 block; otherwise the block is GONE.
                // DsLite_Configuration must be non-null.
                boolean z = this.wanSettings.DsLite_Configuration.compareToIgnoreCase("manual") == 0;
                if (z) {
                    updateButton.setText(2131690608);
                } else {
                    updateButton.setText(R.string.router_wan_ds_lite_manual);
                }
                aftrAddressField.setText(this.wanSettings.DsLite_AFTR_IPv6Address);
                if (this.wanSettings.DsLite_B4IPv4Address.split("\\.").length == 4) {
                    b4AddressField.setText(this.wanSettings.DsLite_B4IPv4Address.split("\\.")[3]);
                }
                if (z) {
                    sectionLayout.setVisibility(View.VISIBLE);
                } else {
                    sectionLayout.setVisibility(View.GONE);
                }
                ArrayList<String> ipAddresses = this.ipv6Status.IPv6_WanAddress;
                // Shows the first WAN IPv6 address, or N/A when the list is null or empty or its
                // first entry is an empty string.
                if (ipAddresses == null || ipAddresses.isEmpty() || this.ipv6Status.IPv6_WanAddress.get(0).isEmpty()) {
                    wanIpv6AddressField.setText("N/A");
                } else {
                    wanIpv6AddressField.setText(this.ipv6Status.IPv6_WanAddress.get(0));
                }
                // IPv6_DefaultGateway must be non-null here; an empty string shows N/A.
                if (!this.ipv6Status.IPv6_DefaultGateway.isEmpty()) {
                    defaultGatewayField.setText(this.ipv6Status.IPv6_DefaultGateway);
                } else {
                    defaultGatewayField.setText("N/A");
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings_wan;
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ImageButton button = (ImageButton) this.contentView.findViewById(2131296359);
        connectionItem = (ConfigItem) this.contentView.findViewById(R.id.configitem_connection_type);
        this.contentContainer = (FrameLayout) this.contentView.findViewById(R.id.frame_wan_content_layout);

        // VLAN controls are set up only when HasVLAN is true. Otherwise connectionTypeItem and the
        // vlanEntry fields stay null.
        if (RouterStore.getDevice().HasVLAN()) {
            VlanRuleListFragment vlanRuleListFragment1 = new VlanRuleListFragment();
            VlanRuleListFragment vlanRuleListFragment2 = new VlanRuleListFragment();
            // Rule lists of service types 1 and 2 are attached to entries 2 and 3; entry 1 gets no
            // rule fragment.
            vlanRuleListFragment1.serviceType = 1;
            vlanRuleListFragment2.serviceType = 2;
            this.vlanEntry1 = new VlanServiceFragment();
            this.vlanEntry2 = new VlanServiceFragment();
            this.vlanEntry3 = new VlanServiceFragment();
            this.vlanEntry1.serviceType = 1;
            this.vlanEntry2.serviceType = 2;
            this.vlanEntry3.serviceType = 3;
            this.vlanEntry2.ruleFragment = vlanRuleListFragment1;
            this.vlanEntry3.ruleFragment = vlanRuleListFragment2;
            this.vlanEntry1.forceMatch = true;
            this.vlanEntry2.forceMatch = true;
            this.vlanEntry3.forceMatch = true;
            RelativeLayout vlanConfigLayout = (RelativeLayout) this.contentView.findViewById(R.id.relativelayout_vlan_config);
            SegmentedGroup segmentedGroup = (SegmentedGroup) this.contentView.findViewById(R.id.segmentedgroup_vlan);
            ScrollView vlanEntry1Scroll = (ScrollView) this.contentView.findViewById(R.id.vlan_entry1_scroll);
            ScrollView vlanEntry2Scroll = (ScrollView) this.contentView.findViewById(R.id.vlan_entry2_scroll);
            this.connectionTypeItem = (ConfigItem) this.contentView.findViewById(R.id.vlan_configitem_connection_type);
            ConfigItem vlanWanTypeItem = (ConfigItem) this.contentView.findViewById(R.id.vlan_configitem_wan_type);
            ConfigItem vlanGroupingItem = (ConfigItem) this.contentView.findViewById(R.id.vlan_configitem_vlan_groupings);
            ConfigItem vlanEntry2Item = (ConfigItem) this.contentView.findViewById(R.id.vlan_entry2);
            vlanConfigLayout.setVisibility(View.VISIBLE);
            this.connectionTypeItem.setOnClickListener(this.clickListener);
            vlanWanTypeItem.setOnClickListener(this.clickListener);
            vlanGroupingItem.setOnClickListener(this.clickListener);
            vlanEntry2Item.setOnClickListener(this.clickListener);
            // The tab listener receives the two entry scroll views.
            segmentedGroup.setOnCheckedChangeListener(new TabSwitchListener(vlanEntry1Scroll, vlanEntry2Scroll));
        }
        // The six names are added in a fixed order, and the list is rebuilt each time onCreateView
        // runs.
        this.connectionTypes = new ArrayList<>();
        this.connectionTypes.add("DHCP");
        this.connectionTypes.add("Static IP");
        this.connectionTypes.add("PPPoE");
        this.connectionTypes.add("PPTP");
        this.connectionTypes.add("L2TP");
        this.connectionTypes.add("DS-Lite");
        // connectionTypes is fully filled before the thread starts.
        new RouterTaskThread(this, 12).start();
        postMessage("");
        return view;
    }
}
