/*
 * Builds the network selection page, where one ClickDispatcher of type 0 serves both the list
 * layout and the action button and tells them apart by view id.
 */
package app.setup2;

import app.cache.VlanProfile;
import app.device.session.RouterStore;
import app.nav.StackFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetworkSelectFragment extends StackFragment {
    public Button actionButton;
    public String currentNetworkName;
    public String filterText = null;
    public TextView ssidLabel;
    public VlanProfile selectedNetwork;
    public LinearLayout wifiListLayout;

    @Override
    public final int getLayoutId() {
        return 2131493104;
    }

    @Override
    public final void goBack() {
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        View u = super.onCreateView(li, container, savedInstanceState);
        this.wifiListLayout = (LinearLayout) this.contentView.findViewById(2131296481);
        this.ssidLabel = (TextView) this.contentView.findViewById(2131296736);
        this.actionButton = (Button) this.contentView.findViewById(2131296886);
        // Reset on every view creation, so until a network is chosen the action button clears the
        // device's VLAN settings instead of starting the worker.
        this.selectedNetwork = null;
        // The dispatcher uses this as the key for the profile names it offers in its dialog.
        this.currentNetworkName = android.support.v4.media.session.a_2.a0(RouterStore.getDevice());
        ClickDispatcher srv = new ClickDispatcher(this, 0);
        this.wifiListLayout.setOnClickListener(srv);
        this.actionButton.setOnClickListener(srv);
        return u;
    }
}
