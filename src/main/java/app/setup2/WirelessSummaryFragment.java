/*
 * Shows the device's Wi-Fi settings: the model text, device password, and either one combined SSID
 * and password block or separate 2.4 GHz and 5 GHz blocks, all read from the device held by
 * RouterStore. A VLAN row can then be shown, with the ISP name and the first LAN port rule whose
 * service is not Internet. The save button goes to ClickDispatcher type 1, which disables it and
 * reloads the page.
 */
package app.setup2;

import app.cache.DeviceConfigManager;
import app.device.session.RouterStore;
import app.nav.StackFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.VLANRule;
import com.drarano.router.hnap.data.VLANSettings;

import java.util.List;

public class WirelessSummaryFragment extends StackFragment {

    public LinearLayout band5GRowA;
    public LinearLayout band5GRowB;
    public LinearLayout band5GRowC;
    public LinearLayout band5GRowD;
    public TextView ispNameLabel;
    public LinearLayout legacyRowA;
    public LinearLayout legacyRowB;
    public LinearLayout legacyRowC;
    public LinearLayout legacyRowD;
    public TextView modelLabel;
    public TextView password24Label;
    public TextView password5Label;
    public TextView passwordLabel;
    public TextView smartPasswordLabel;
    public TextView smartSsidLabel;
    public LinearLayout smartConnectRow;
    public LinearLayout smartConnectDetailRow;
    public LinearLayout smartConnectThirdRow;
    public LinearLayout smartConnectFourthRow;
    public Button saveButton;
    public TextView ssid24Label;
    public TextView ssid5Label;
    public TextView vlanHeader;
    public LinearLayout vlanRow;
    public TextView vlanRuleLabel;
    /**
     * When true, two sections of the layout are hidden at view creation.
     */
    public boolean hideSmartFlag = false;
    /**
     * Chooses the VLAN gate: true checks the device's own VLAN settings, false checks the profile
     * stored in DeviceConfigManager.
     */
    public boolean vlanEnabledFlag = false;
    /**
     * Type 1 must go with this class; its handler disables saveButton and calls startReload.
     */
    public final ClickDispatcher toggleListener = new ClickDispatcher(this, 1);

    @Override
    public final int getLayoutId() {
        return 2131493105;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.saveButton = (Button) this.contentView.findViewById(2131296886);
        this.smartConnectRow = (LinearLayout) this.contentView.findViewById(2131297178);
        this.smartConnectDetailRow = (LinearLayout) this.contentView.findViewById(2131297181);
        this.legacyRowA = (LinearLayout) this.contentView.findViewById(2131297179);
        this.legacyRowB = (LinearLayout) this.contentView.findViewById(2131297182);
        this.band5GRowA = (LinearLayout) this.contentView.findViewById(2131297180);
        this.band5GRowB = (LinearLayout) this.contentView.findViewById(2131297183);
        this.modelLabel = (TextView) this.contentView.findViewById(2131296680);
        this.passwordLabel = (TextView) this.contentView.findViewById(2131296678);
        this.smartSsidLabel = (TextView) this.contentView.findViewById(2131296683);
        this.smartPasswordLabel = (TextView) this.contentView.findViewById(2131296681);
        this.ssid24Label = (TextView) this.contentView.findViewById(2131296672);
        this.password24Label = (TextView) this.contentView.findViewById(2131296671);
        this.ssid5Label = (TextView) this.contentView.findViewById(2131296677);
        this.password5Label = (TextView) this.contentView.findViewById(2131296676);
        this.smartConnectThirdRow = (LinearLayout) this.contentView.findViewById(2131297011);
        this.smartConnectFourthRow = (LinearLayout) this.contentView.findViewById(2131297012);
        this.legacyRowC = (LinearLayout) this.contentView.findViewById(2131297013);
        this.legacyRowD = (LinearLayout) this.contentView.findViewById(2131297014);
        this.band5GRowC = (LinearLayout) this.contentView.findViewById(2131297015);
        this.band5GRowD = (LinearLayout) this.contentView.findViewById(2131297016);
        this.vlanHeader = (TextView) this.contentView.findViewById(2131296679);
        this.vlanRow = (LinearLayout) this.contentView.findViewById(2131297170);
        this.ispNameLabel = (TextView) this.contentView.findViewById(2131296682);
        this.vlanRuleLabel = (TextView) this.contentView.findViewById(2131296684);
        this.saveButton.setOnClickListener(this.toggleListener);
        if (this.hideSmartFlag) {
            this.contentView.findViewById(2131297159).setVisibility(8);
            this.contentView.findViewById(2131297003).setVisibility(8);
        }
        Device d = RouterStore.getDevice();
        // Covr devices show a fixed string; others show selectModePDesc.
        if (!d.IsCovr()) {
            this.modelLabel.setText(d.selectModePDesc);
        } else {
            this.modelLabel.setText(2131689760);
        }
        this.passwordLabel.setText(d.GetDevicePassword());
        // The per-band layout is used only when the device neither has smart connect nor is Covr;
        // either one selects the combined block.
        if (!d.HasSmartConnect() && !d.IsCovr()) {
            this.smartConnectRow.setVisibility(8);
            this.smartConnectDetailRow.setVisibility(8);
            this.smartConnectThirdRow.setVisibility(8);
            this.smartConnectFourthRow.setVisibility(8);
            this.legacyRowA.setVisibility(0);
            this.legacyRowB.setVisibility(0);
            this.legacyRowC.setVisibility(0);
            this.legacyRowD.setVisibility(0);
            this.ssid24Label.setText(d.Get24GSSID());
            this.password24Label.setText(d.Get24GPassword());
            // The four 5 GHz rows and their SSID and password labels follow Has5G; a 2.4 GHz-only
            // device shows just the legacy rows.
            if (d.Has5G()) {
                this.band5GRowA.setVisibility(0);
                this.band5GRowB.setVisibility(0);
                this.band5GRowC.setVisibility(0);
                this.band5GRowD.setVisibility(0);
                this.ssid5Label.setText(d.Get5GSSID());
                this.password5Label.setText(d.Get5GPassword());
            } else {
                this.band5GRowA.setVisibility(8);
                this.band5GRowB.setVisibility(8);
                this.band5GRowC.setVisibility(8);
                this.band5GRowD.setVisibility(8);
            }
        } else {
            // The combined block shows three of its four rows and fills its labels from the 2.4
            // GHz SSID and password.
            this.smartConnectRow.setVisibility(0);
            this.smartConnectDetailRow.setVisibility(0);
            this.smartConnectThirdRow.setVisibility(0);
            this.smartConnectFourthRow.setVisibility(8);
            this.smartSsidLabel.setText(d.Get24GSSID());
            this.smartPasswordLabel.setText(d.Get24GPassword());
            // The legacy rows and three of the 5 GHz rows are hidden in this branch.
            this.legacyRowA.setVisibility(8);
            this.legacyRowB.setVisibility(8);
            this.legacyRowC.setVisibility(8);
            this.legacyRowD.setVisibility(8);
            this.band5GRowA.setVisibility(8);
            this.band5GRowB.setVisibility(8);
            this.band5GRowC.setVisibility(8);
        }
        if (this.vlanEnabledFlag) {
            VLANSettings vlanSettings = d.vlanSettings;
            // Null settings count as disabled.
            boolean isVlanEnabled = vlanSettings != null && vlanSettings.Enabled;
            // Any failed gate returns with the VLAN header and row left as the layout set them.
            if (!d.HasVLAN() || !isVlanEnabled) {
                return v;
            }
        } else {
            String profile = android.support.v4.media.session.a_2.a0(d);
            // The profile name from a_2.a0 must have VLAN enabled and be a key of
            // regionalProfiles, and the device must report VLAN support.
            if (!d.HasVLAN() || !DeviceConfigManager.instance.getVlanEnabled(profile) || !DeviceConfigManager.instance.regionalProfiles.containsKey(profile)) {
                return v;
            }
        }
        // Once the chosen gate passes, the header is hidden and the VLAN row shown, even when
        // vlanSettings is null and no details follow.
        this.vlanHeader.setVisibility(8);
        this.vlanRow.setVisibility(0);
        VLANSettings vlanSettings2 = d.vlanSettings;
        if (vlanSettings2 != null) {
            String isp = vlanSettings2.ISPName;
            // An empty or missing ISP name leaves the label's layout text in place.
            if (isp != null && !isp.isEmpty()) {
                this.ispNameLabel.setText(isp);
            }
            List<VLANRule> rules = d.vlanSettings.VLANRuleInfoLists;
            if (rules != null) {
                for (VLANRule rule : rules) {
                    // The whole name must be LAN followed by a number starting with 1 to 9: "LAN2"
                    // and "LAN12" pass, "LAN0" and "WAN1" are skipped.
                    if (rule != null && rule.Interface.matches("LAN[1-9][0-9]*")) {
                        // The match puts LAN at the start, so this takes everything after the
                        // first three characters: "LAN12" gives "12".
                        String portID = rule.Interface.substring(rule.Interface.indexOf("LAN") + 3);
                        String service = rule.ServiceMapping;
                        // Rules mapped to Internet are passed over; the first other rule is shown
                        // and ends the method, so later rules never display. Rules [LAN1 to
                        // Internet, LAN3 to IPTV] show port 3 with IPTV.
                        if (!service.equals("Internet")) {
                            this.vlanRuleLabel.setVisibility(0);
                            this.vlanRuleLabel.setText(String.format(getString(2131690343), portID, service));
                            return v;
                        }
                    }
                }
            }
        }
        // Reached when no LAN rule maps to a service other than Internet; vlanRuleLabel then keeps
        // its layout visibility.
        return v;
    }
}
