/*
 * Shows the OpenDNS terms page and holds the router update that switches the router to OpenDNS. A
 * checkbox gates both the agree and cancel rows. If a stored preference says the terms were
 * accepted, the page becomes read-only: cancel is hidden, the box is fixed on, and the accept text
 * reads return. Taps on the rows and on three links in the description go to listeners built with
 * this fragment and an index. The owner set through setCallback hears "FragmentDestroy" when the
 * view goes away.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;
import app.device.session.RouterStore;
import app.device.session.MessageListener;
import android.support.v4.media.session.FeatureSupport;

import com.drarano.router.hnap.data.Ipv6LinkLocalOnlySettings;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.drarano.router.hnap.data.WanSettings;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class OpenDnsFragment extends BaseFragment {
    public View rootView;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_opendns;
    }

    @Override
    public final void setCallback(FragmentCallback fragmentCallback) {
        // Only one callback is kept; a later call replaces the earlier one.
        this.listener = fragmentCallback;
    }

    /**
     * Sends three HNAP actions in order: turn off the McAfee ability, set the WAN DNS, then switch
     * IPv6 to link-local only. Any throw stops the remaining steps and goes on to the caller, which
     * tells the user.
     */
    public final void applyOpenDnsSettings() throws IOException, XmlPullParserException {
        // Only McAfee is set on this new status object before it is sent.
        SolsaLixAbilitiesStatus abilitiesStatus = new SolsaLixAbilitiesStatus();
        abilitiesStatus.McAfee = false;
        HnapClient.setSolsaLixAbilitiesStatus(abilitiesStatus);
        // The current WAN settings are read first, so only the DNS pair changes when they are
        // written back.
        WanSettings wanSettings = HnapClient.getWanSettings();
        // These are the public OpenDNS resolver addresses, primary and secondary.
        wanSettings.ConfigDNS.Primary = "208.67.222.222";
        wanSettings.ConfigDNS.Secondary = "208.67.220.220";
        HnapClient.sendAction("SetWanSettings", wanSettings).getResult();
        // The current link-local-only settings are fetched and parsed into an object. Then the
        // connection type is switched and the unique local address fields are blanked before the
        // object is sent back.
        Ipv6LinkLocalOnlySettings ipv6Settings = new Ipv6LinkLocalOnlySettings(HnapClient.sendAction("GetIPv6LinkLocalOnlySettings", null));
        Ipv6LinkLocalOnlySettings ipv6Settings2 = ipv6Settings;
        ipv6Settings2.IPv6_ConnectionType = "IPv6_LinkLocalOnly";
        ipv6Settings2.IPv6_LanUniqueLocalAddressDefaultPrefix = "";
        ipv6Settings2.IPv6_LanUniqueLocalAddressPrefix = "";
        ipv6Settings2.IPv6_LanUniqueLocalAddressStatus = "";
        HnapClient.sendAction("SetIPv6LinkLocalOnlySettings", ipv6Settings2).getResult();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        RelativeLayout agreeButton = (RelativeLayout) rootView.findViewById(R.id.K_SETUP2_RELATIVELAYOUT_AGREE);
        RelativeLayout cancelButton = (RelativeLayout) rootView.findViewById(R.id.K_SETUP2_RELATIVELAYOUT_CANCEL);
        TextView descriptionView = (TextView) rootView.findViewById(R.id.K_SETUP2_DESCRIPTION_OPENDNS);
        OpenDnsTermsListener listener = new OpenDnsTermsListener(this, 0);
        OpenDnsTermsListener listener2 = new OpenDnsTermsListener(this, 1);
        OpenDnsTermsListener listener3 = new OpenDnsTermsListener(this, 2);
        // The array order sets the order in which setTextLinks gets the three link listeners.
        MessageListener[] listeners = {listener, listener2, listener3};
        FeatureSupport.setTextLinks(descriptionView, listeners);
        Context context = getContext();
        int selectedIndex = RouterStore.selectedIndex;
        // The preference file and key have the same name. A missing value counts as not agreed, so
        // a first visit shows the full page.
        boolean agreed = context.getSharedPreferences("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", 0).getBoolean("AGREE_TERMS_OF_USE_FOR_OPEN_DNS", false);
        if (agreed) {
            // 8 is View.GONE.
            cancelButton.setVisibility(8);
            ((TextView) rootView.findViewById(R.id.K_SETUP2_ACCEPT_OPENDNS_TEXT)).setText(R.string.text_return);
            CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS);
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }
        // Read after the agreed branch, so a forced check enables both rows. On a first visit, the
        // box starts from the layout's state.
        boolean checkBoxChecked = ((CheckBox) contentView.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS)).isChecked();
        agreeButton.setEnabled(checkBoxChecked);
        // The cancel row is gated by the same box, so with the box unticked neither row can be
        // tapped.
        cancelButton.setEnabled(checkBoxChecked);
        // The box is made visible whatever the layout sets. Its change listener then keeps both
        // rows' enabled state in step with it.
        contentView.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS).setVisibility(View.VISIBLE);
        ((CheckBox) contentView.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS)).setOnCheckedChangeListener(new EnableToggleListener(agreeButton, cancelButton));
        // The same listener class handles both rows: index 0 for agree and 1 for cancel.
        agreeButton.setOnClickListener(new AgreeTermsClickListener(this, 0));
        cancelButton.setOnClickListener(new AgreeTermsClickListener(this, 1));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        if (this.listener != null) {
            this.listener.onResult(this, "FragmentDestroy");
        }
        super.onDestroyView();
    }
}
