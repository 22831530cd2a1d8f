/*
 * Shows a summary screen for the router at index in RouterStore.routerList. One button navigates
 * to DrawerHomeFragment and one text view opens the router's address in a browser; both report
 * clicks to onClick, which tells them apart by view id.
 */
package app.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.media.session.a_2;

import app.device.session.RouterStore;
import app.activities.BaseFragment;

public class DeviceSummaryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Must be set before the address view is tapped; left unset it is 0, the first router in the
     * list.
     */
    public int index;

    @Override
    public final int getLayoutId() {
        return 2131493022;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other id match no case and do nothing.
        switch (view.getId()) {
            case 2131296925:
                DrawerHomeFragment fragment = new DrawerHomeFragment();
                this.navigateDelayed(fragment, "NoDeviceNoRecord", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            case 2131297127:
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://" + RouterStore.routerList.get(this.index).ipAddress)));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10026) {
            a_2.t0(this, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) this.contentView.findViewById(2131297127)).setOnClickListener(this);
        ((Button) this.contentView.findViewById(2131296925)).setOnClickListener(this);
        return view;
    }
}
