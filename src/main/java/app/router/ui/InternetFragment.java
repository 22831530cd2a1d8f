/*
 * Edits the router's WAN connection. onCreateView finds the fields and hooks the listed rows to
 * ClickHandler 17 and the MAC and MTU views to TouchHandler 3. It builds the VLAN service pages
 * when the device supports VLAN, then starts RouterTaskThread 0. selectType switches the form to
 * one connection type: it shows that type's rows, fills them from wanSettings, and records the
 * radio, dynamicMode and current mtuEdit that the validators read. The validate methods check
 * fields against the type's rules and mark each one through markField. onResult copies a value
 * chosen on a search page into inputView.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.schedule.TouchHandler;

import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.IPv6Status;
import com.drarano.router.hnap.data.VLANID;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WanSettings;
import com.solsalix.unify.R;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;

/**
 * Edit page for the WAN connection ("Internet"): DHCP, static IP, PPPoE, PPTP, L2TP or DS-Lite,
 * and the VLAN of the ISP. RouterTaskThread 0 loads it, UiUpdateTask 22 shows it, ClickHandler 17
 * handles its rows and SettingsTask's default case saves it.
 */
public class InternetFragment extends BaseFragment implements FragmentCallback {
    /**
     * Index order here matches the type numbers of selectType and the order of typeLabels, so one
     * index names the same type in all three.
     */
    public static final int[] TYPE_IDS = {R.id.radioST_DynamicIP, R.id.radioST_StaticIP, R.id.radioST_PPPoE,
            R.id.radioST_PPTP, R.id.radioST_L2TP, R.id.radioST_DsLite};
    public WanSettings wanSettings;
    public IPv6Status ipv6Status;
    public ClientInfoSettings clientInfo;
    public String vlanRegion;
    public boolean vlanPending = false;
    public boolean vlanChanged = false;
    public boolean typeChanged = false;
    /**
     * True for DHCP-style addressing. selectType updates it only for tunnel types and DS-Lite; for
     * other types it keeps its last value.
     */
    public boolean dynamicMode = true;
    public ArrayList<String> typeLabels;
    public View rootLayout;
    public ConfigItem typeText;
    public ConfigItem vlanItem;
    public View connectionTypeRadio;
    public View inputView;
    public View authLayout;
    public View secondaryLayout;
    public View idleTimeLayout;
    public EditText hostNameEdit;
    public EditText ipAddressEdit;
    public EditText subnetMaskEdit;
    public EditText gatewayEdit;
    public EditText primaryDnsEdit;
    public EditText secondaryDnsEdit;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public EditText serverEdit;
    public EditText serviceNameEdit;
    public EditText maxIdleTimeEdit;
    public EditText aftrAddressEdit;
    public EditText b4AddressEdit;
    /**
     * Declared as a TextView because selectType swaps it among the three per-type MTU views.
     */
    public TextView mtuEdit;
    public TextView macCloneText;
    public TextView connectionTypeText;
    public TextView dsLiteConfigText;
    public TextView reconnectModeText;
    public VlanServiceFragment vlanFragment1;
    public VlanServiceFragment vlanFragment2;
    public VlanServiceFragment vlanFragment3;
    public final ClickHandler clickListener = new ClickHandler(this, 17);
    public final TouchHandler touchListener = new TouchHandler(this, 3);

    /**
     * VLAN is on when any service is tagged, the way RouterTaskThread 0 reads it back.
     */
    public static void applyVlanSettings(VLANSettings vlanSettings) {
        boolean tagged = false;
        // Any tagged entry enables VLAN and no entry disables it. Tags false, true, false give
        // Enabled true; an empty list gives false.
        for (VLANID vlanId : vlanSettings.VLANIDInfoLists) {
            tagged = tagged || vlanId.Tagged;
        }
        vlanSettings.Enabled = tagged;
    }

    public static boolean isIpAddress(String text) {
        return text.matches("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    }

    public static boolean isInteger(String text, int min, int max) {
        try {
            // Bounds are inclusive, and blank or non-numeric text simply counts as invalid. With
            // 1280..1492, "1492" passes while "1493" and "" fail.
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the field's error, or clears it; returns valid.
     */
    public final boolean markField(TextView field, boolean valid, int errorResId) {
        // SettingsTask validates on its own thread; the view changes on the UI thread.
        String error = valid ? null : q(errorResId);
        // The error text is fixed before posting, so the view gets the result of this check even
        // if another check runs first.
        field.post(() -> field.setError(error));
        return valid;
    }

    /**
     * DHCP: the host name is free text, the DNS servers are empty or an IPv4 address.
     */
    public final boolean validateDynamicField(TextView field) {
        String text = field.getText().toString().trim();
        if (field == this.hostNameEdit) {
            // Only letters, digits, underscore, dot and hyphen are allowed; an empty host name
            // passes because of the *.
            return markField(field, text.matches("[a-zA-Z0-9_.-]*"), R.string.input_invalid);
        }
        return markField(field, text.isEmpty() || isIpAddress(text), R.string.invalid_ip_address);
    }

    /**
     * Static IP: every address is an IPv4 address; only the secondary DNS may be empty.
     */
    public final boolean validateStaticField(TextView field) {
        String text = field.getText().toString().trim();
        // An empty secondary DNS clears any earlier error and counts as valid.
        if (field == this.secondaryDnsEdit && text.isEmpty()) {
            return markField(field, true, R.string.invalid_ip_address);
        }
        return markField(field, isIpAddress(text), field == this.subnetMaskEdit ? R.string.invalid_subnet_mask : R.string.invalid_ip_address);
    }

    /**
     * PPPoE: a user name, an idle time in minutes, an MTU of 1280 to 1492, DNS empty or IPv4.
     */
    public final boolean validatePppoeField(TextView field) {
        String text = field.getText().toString().trim();
        if (field == this.usernameEdit) {
            return markField(field, !text.isEmpty(), R.string.invalid_username);
        } else if (field == this.passwordEdit) {
            return true;
        } else if (field == this.maxIdleTimeEdit) {
            // Minutes from 0 to 65535.
            return markField(field, isInteger(text, 0, 65535), R.string.input_invalid);
        } else if (field == this.mtuEdit) {
            return markField(field, isInteger(text, 1280, 1492), R.string.mtu_range_pppoe_error);
        } else if (field == this.ipAddressEdit) {
            return markField(field, isIpAddress(text), R.string.invalid_ip_address);
        }
        // Any other field, such as the DNS boxes, must be empty or an IPv4 address.
        return markField(field, text.isEmpty() || isIpAddress(text), R.string.invalid_ip_address);
    }

    /**
     * DS-Lite: the last number of the B4 address 192.0.0.2 to 192.0.0.7, and an AFTR address.
     */
    public final boolean validateDsLiteField(TextView field) {
        String text = field.getText().toString().trim();
        if (field == this.b4AddressEdit) {
            // Only the last number of the B4 address is edited, matching what selectType puts in
            // the box. "5" passes, "8" fails and an empty box passes.
            return markField(field, text.isEmpty() || isInteger(text, 2, 7), R.string.invalid_ip_address);
        }
        // The AFTR address needs just a colon, e.g. "2001:db8::1".
        return markField(field, text.contains(":"), R.string.invalid_ip_address);
    }

    /**
     * PPTP and L2TP: server, user name, the static addresses when not dynamic, DNS, idle time and an
     * MTU of 1280 to 1460. Every field is checked so each shows its own error.
     */
    public final boolean validateTunnelFields() {
        // Single & is used instead of && so that every check runs and marks its field even after
        // one fails. The MTU check reads whichever view selectType last made mtuEdit, which for
        // these types is the PPTP or L2TP one.
        boolean valid = markField(this.serverEdit, !this.serverEdit.getText().toString().trim().isEmpty(), R.string.input_invalid)
                & validatePppoeField(this.usernameEdit)
                & validatePppoeField(this.primaryDnsEdit)
                & validatePppoeField(this.secondaryDnsEdit)
                & markField(this.mtuEdit, isInteger(this.mtuEdit.getText().toString(), 1280, 1460), R.string.mtu_pptp_l2tp_error);
        // Static tunnel modes also need an address, mask and gateway; both DNS boxes are checked
        // above either way.
        if (!this.dynamicMode) {
            valid = valid & validateStaticField(this.ipAddressEdit) & validateStaticField(this.subnetMaskEdit) & validateStaticField(this.gatewayEdit);
        }
        // The idle time is checked only while its row is visible, i.e. when reconnect is set to
        // idle.
        if (this.idleTimeLayout.getVisibility() == View.VISIBLE) {
            valid = valid & validatePppoeField(this.maxIdleTimeEdit);
        }
        return valid;
    }

    public final void showRow(int id, boolean visible) {
        this.contentView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the rows of a connection type (0 DHCP, 1 static IP, 2 PPPoE, 3 PPTP, 4 L2TP, 5
     * DS-Lite) and fills them from wanSettings.
     */
    public final void selectType(int type) {
        WanSettings settings = this.wanSettings;
        // type must be 0 to 5, or the TYPE_IDS lookup throws.
        RadioButton radio = (RadioButton) this.contentView.findViewById(TYPE_IDS[type]);
        radio.setChecked(true);
        this.connectionTypeRadio = radio;
        // Types 2 to 4 are PPPoE, PPTP and L2TP.
        boolean tunnel = type >= 2 && type <= 4;
        if (tunnel) {
            // A settings Type starting with "Static" selects static addressing for the tunnel.
            this.dynamicMode = !settings.Type.startsWith("Static");
        } else if (type == 5) {
            // DS-Lite is static only when its configuration is "Manual", compared
            // case-insensitively.
            this.dynamicMode = !"Manual".equalsIgnoreCase(settings.DsLite_Configuration);
        }
        showRow(R.id.wan_host_row, type == 0);
        showRow(R.id.internet_choice_second, tunnel);
        this.connectionTypeText.setText(this.dynamicMode ? R.string.internet_choice_dhcp : R.string.internet_choice_static);
        // The static address rows show for static IP and for a tunnel in static mode.
        this.authLayout.setVisibility(type == 1 || (tunnel && !this.dynamicMode) ? View.VISIBLE : View.GONE);
        showRow(R.id.wan_subnet_row, type != 2);
        showRow(R.id.wan_gateway_row, type != 2);
        showRow(R.id.wan_dns_rows, type != 5);
        showRow(R.id.internet_choice_skip_a, type <= 2);
        showRow(R.id.wan_auth_rows, tunnel);
        showRow(R.id.wan_server_row, type == 3 || type == 4);
        showRow(R.id.wan_service_row, type == 2);
        showRow(R.id.internet_choice_fourth, tunnel);
        showRow(R.id.profile_search_row, tunnel);
        showRow(R.id.wan_dslite_rows, type == 5);
        this.hostNameEdit.setText(settings.HostName);
        this.ipAddressEdit.setText(settings.IPAddress);
        this.subnetMaskEdit.setText(settings.SubnetMask);
        this.gatewayEdit.setText(settings.Gateway);
        this.primaryDnsEdit.setText(settings.ConfigDNS.Primary);
        this.secondaryDnsEdit.setText(settings.ConfigDNS.Secondary);
        // With MAC clone off, the default label is shown instead of the stored address.
        this.macCloneText.setText(settings.MacCloneEnable ? settings.MacAddress : q(R.string.txt_default));
        this.usernameEdit.setText(settings.Username);
        this.passwordEdit.setText(settings.Password);
        this.serverEdit.setText(settings.ServiceName);
        this.serviceNameEdit.setText(settings.ServiceName);
        // The reconnect choices are those of ClickHandler 17: automatic, manual, and on idle time.
        boolean idle = !settings.AutoReconnect && settings.MaxIdleTime > 0;
        this.reconnectModeText.setText(settings.AutoReconnect ? R.string.internet_choice_auto : idle ? R.string.internet_choice_off : R.string.internet_choice_manual);
        // The time is stored in seconds and shown in whole minutes, so 90 becomes "1".
        this.maxIdleTimeEdit.setText(String.valueOf(settings.MaxIdleTime / 60));
        this.idleTimeLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
        // One MTU view per type, so InputValidationFilter can tell the limits apart by its id.
        int[] mtuIds = {R.id.pppoe_mtu_input, R.id.pptp_mtu_input, R.id.l2tp_mtu_input};
        int[] mtuLimits = {1492, 1460, 1460};
        // Only the MTU view of the selected tunnel type is shown and made mtuEdit, and the stored
        // MTU is capped at that type's limit. So 1500 shows as "1492" for PPPoE and "1460" for
        // PPTP. For types 0, 1 and 5 all three views are hidden and mtuEdit keeps its previous
        // view.
        for (int i = 0; i < 3; i++) {
            showRow(mtuIds[i], type == i + 2);
            if (type == i + 2) {
                this.mtuEdit = (TextView) this.contentView.findViewById(mtuIds[i]);
                this.mtuEdit.setText(String.valueOf(Math.min(settings.MTU, mtuLimits[i])));
            }
        }
        this.dsLiteConfigText.setText(this.dynamicMode ? R.string.internet_choice_profile : R.string.wan_update_button);
        // The AFTR row shows only for DS-Lite in manual mode.
        this.secondaryLayout.setVisibility(type == 5 && !this.dynamicMode ? View.VISIBLE : View.GONE);
        this.aftrAddressEdit.setText(settings.DsLite_AFTR_IPv6Address);
        String[] b4Address = settings.DsLite_B4IPv4Address.split("\\.");
        this.b4AddressEdit.setText(b4Address.length == 4 ? b4Address[3] : "");
    }

    /**
     * A value picked on the "ManualInput" page (MTU or MAC address) goes to the view that was
     * touched before it opened.
     */
    @Override
    public final void onResult(Fragment fragment, Object result) {
        // The result must come from a SearchListFragment2, or the cast throws.
        SearchListFragment2 page = (SearchListFragment2) fragment;
        String value;
        // Typed text wins while the search box has focus or nothing is selected (index below 0);
        // otherwise the selected list item is used.
        if (page.searchInput.isFocused() || page.adapter.selectedIndex < 0) {
            value = page.searchInput.getText().toString().trim();
        } else {
            value = (String) page.items.get(page.adapter.selectedIndex);
        }
        // An empty value leaves the target unchanged, as does a target that is not a TextView.
        if (this.inputView instanceof TextView && !value.isEmpty()) {
            ((TextView) this.inputView).setText(value);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_internet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates into contentView first, and every lookup below reads it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.rootLayout = this.contentView;
        this.typeText = (ConfigItem) this.contentView.findViewById(R.id.internet_choice_first);
        this.vlanItem = (ConfigItem) this.contentView.findViewById(R.id.profile_choice_row);
        this.authLayout = this.contentView.findViewById(R.id.wan_static_rows);
        this.secondaryLayout = this.contentView.findViewById(R.id.wan_aftr_row);
        this.idleTimeLayout = this.contentView.findViewById(R.id.wan_idle_row);
        this.hostNameEdit = (EditText) this.contentView.findViewById(R.id.wan_host_name);
        this.ipAddressEdit = (EditText) this.contentView.findViewById(R.id.wan_ip_address);
        this.subnetMaskEdit = (EditText) this.contentView.findViewById(R.id.wan_subnet_mask);
        this.gatewayEdit = (EditText) this.contentView.findViewById(R.id.wan_gateway);
        this.primaryDnsEdit = (EditText) this.contentView.findViewById(R.id.wan_primary_dns);
        this.secondaryDnsEdit = (EditText) this.contentView.findViewById(R.id.wan_secondary_dns);
        this.usernameEdit = (EditText) this.contentView.findViewById(R.id.wan_username);
        this.passwordEdit = (EditText) this.contentView.findViewById(R.id.wan_password);
        this.serverEdit = (EditText) this.contentView.findViewById(R.id.wan_server);
        this.serviceNameEdit = (EditText) this.contentView.findViewById(R.id.wan_service_name);
        this.maxIdleTimeEdit = (EditText) this.contentView.findViewById(R.id.wan_idle_time);
        this.aftrAddressEdit = (EditText) this.contentView.findViewById(R.id.wan_aftr_address);
        this.b4AddressEdit = (EditText) this.contentView.findViewById(R.id.wan_b4_address);
        this.macCloneText = (TextView) this.contentView.findViewById(R.id.wan_mac_clone);
        this.connectionTypeText = (TextView) this.contentView.findViewById(R.id.wan_address_mode);
        this.dsLiteConfigText = (TextView) this.contentView.findViewById(R.id.wan_dslite_mode);
        this.reconnectModeText = (TextView) this.contentView.findViewById(R.id.wan_reconnect_mode);
        // All these rows, including the save button, share ClickHandler 17.
        int[] clickIds = {R.id.save_button, R.id.internet_choice_first, R.id.internet_choice_second, R.id.internet_choice_third,
                R.id.internet_choice_fourth, R.id.internet_choice_skip_a, R.id.profile_search_row};
        for (int id : clickIds) {
            this.contentView.findViewById(id).setOnClickListener(this.clickListener);
        }
        // The MAC and the three MTU views take touches instead of clicks.
        int[] touchIds = {R.id.wan_mac_clone, R.id.pppoe_mtu_input, R.id.pptp_mtu_input, R.id.l2tp_mtu_input};
        for (int id : touchIds) {
            this.contentView.findViewById(id).setOnTouchListener(this.touchListener);
        }
        // List order sets the index used for the connection type choice.
        this.typeLabels = new ArrayList<>();
        this.typeLabels.add("DHCP");
        this.typeLabels.add("Static IP");
        this.typeLabels.add("PPPoE");
        this.typeLabels.add("PPTP");
        this.typeLabels.add("L2TP");
        this.typeLabels.add("DS-Lite");
        // The VLAN rows are built only on devices that support it, as on WanSettingsFragment.
        if (RouterStore.getDevice().HasVLAN()) {
            // Set only here, so it stays false on devices without VLAN.
            this.vlanPending = true;
            VlanRuleListFragment ruleList1 = new VlanRuleListFragment();
            VlanRuleListFragment ruleList2 = new VlanRuleListFragment();
            // Services 2 and 3 each get a rule list, of service type 1 and 2 respectively; service
            // 1 gets none.
            ruleList1.serviceType = 1;
            ruleList2.serviceType = 2;
            this.vlanFragment1 = new VlanServiceFragment();
            this.vlanFragment2 = new VlanServiceFragment();
            this.vlanFragment3 = new VlanServiceFragment();
            this.vlanFragment1.serviceType = 1;
            this.vlanFragment2.serviceType = 2;
            this.vlanFragment3.serviceType = 3;
            this.vlanFragment2.ruleFragment = ruleList1;
            this.vlanFragment3.ruleFragment = ruleList2;
            this.vlanItem.setOnClickListener(this.clickListener);
            this.contentView.findViewById(R.id.vlan_service1).setOnClickListener(this.clickListener);
            this.contentView.findViewById(R.id.vlan_service2).setOnClickListener(this.clickListener);
            this.contentView.findViewById(R.id.vlan_service3).setOnClickListener(this.clickListener);
            // The VLAN row is made visible only here.
            this.contentView.findViewById(R.id.vlan_row).setVisibility(View.VISIBLE);
        }
        // RouterTaskThread 0 is started last, after every field and listener is set up.
        postMessage("");
        new RouterTaskThread(this, 0).start();
        return view;
    }
}
