/*
 * Shows the IPv6 auto-detection page with a cancel row. It also holds the static HNAP update that
 * applies the setting on the router. The owner is given through setCallback and hears
 * "FragmentDestroy" when the view is torn down, however the page was left.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.account.FaqItemClickListener;
import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;

import com.drarano.router.hnap.data.Ipv6AutoDetectionSettings;
import com.drarano.router.hnap.data.WanSettings;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class Ipv6AutoDetectFragment extends BaseFragment {
    public View rootView;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_ipv6_auto_detect;
    }

    @Override
    public final void setCallback(FragmentCallback fragmentCallback) {
        // Only one callback is kept; a later call replaces the earlier one.
        this.listener = fragmentCallback;
    }

    /**
     * Clears the custom WAN DNS, then sends a full auto-detection IPv6 set. Every field is given a
     * value, with empty strings and zeros for unused ones. A failure is thrown to the caller, so
     * the IPv6 step does not run if the WAN set fails.
     */
    public static void disableCustomDns() throws IOException, XmlPullParserException {
        WanSettings wanSettings = HnapClient.getWanSettings();
        wanSettings.ConfigDNS.Primary = "";
        wanSettings.ConfigDNS.Secondary = "";
        // The reply's result is read before the IPv6 object is built, so the two actions go to the
        // router one after the other.
        HnapClient.sendAction("SetWanSettings", wanSettings).getResult();
        // A new object is built instead of being fetched, so nothing from the router's current
        // IPv6 settings carries over into this request.
        Ipv6AutoDetectionSettings autoSettings = new Ipv6AutoDetectionSettings();
        autoSettings.IPv6_ConnectionType = "IPv6_AutoDetection";
        autoSettings.IPv6_ObtainDNS = "Automatic";
        autoSettings.IPv6_LanIPv6AddressAutoAssignment = "Enable";
        autoSettings.IPv6_LanAutomaticDhcpPd = "Enable";
        autoSettings.IPv6_LanAutoConfigurationType = "SLAAC_StatelessDhcp";
        autoSettings.IPv6_LanRouterAdvertisementLifeTime = 30;
        autoSettings.IPv6_DhcpPd = "";
        autoSettings.IPv6_LanAddress = "";
        autoSettings.IPv6_LanDhcpLifeTime = 0;
        autoSettings.IPv6_LanIPv6AddressRangeEnd = "";
        autoSettings.IPv6_LanIPv6AddressRangeStart = "";
        autoSettings.IPv6_PrimaryDNS = "";
        autoSettings.IPv6_SecondaryDNS = "";
        autoSettings.IPv6_IsCurrentConnectionType = false;
        autoSettings.IPv6_LanLinkLocalAddress = "";
        HnapClient.sendAction("SetIPv6AutoDetectionSettings", autoSettings).getResult();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field and returned. The cancel row on it is wired to a
        // FaqItemClickListener with code 6.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((RelativeLayout) rootView.findViewById(R.id.K_SETUP2_LINEARLAYOUT_CANCEL_IPV6)).setOnClickListener(new FaqItemClickListener(this, 6));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // The callback is optional; without one, nothing is reported. The report is sent before
        // the base class destroys the view.
        if (this.listener != null) {
            this.listener.onResult(this, "FragmentDestroy");
        }
        super.onDestroyView();
    }
}
