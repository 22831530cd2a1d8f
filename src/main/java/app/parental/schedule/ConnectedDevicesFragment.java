/*
 * Lists the current parental profile's devices for reading: for each MAC in
 * RouterStore.parentalProfile.Devices whose second character passes the filter below, it searches
 * the router's client list and adds one text row per match to llScheduleDetails. Both bottom
 * buttons share one ClickHandler, so what a click does is decided there, not here.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.ClientInfov2;

import app.activities.BaseFragment;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;

public class ConnectedDevicesFragment extends BaseFragment {
    /**
     * Created with this fragment and 3, and attached to both btnLeft and btnRight, so one instance
     * serves both buttons.
     */
    public final ClickHandler clickListener = new ClickHandler(this,3);
    public LinearLayout container;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_se_1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        this.container = this.contentView.findViewById(R.id.llScheduleDetails);
        Button button = this.contentView.findViewById(R.id.btnLeft);
        button.setOnClickListener(this.clickListener);
        this.contentView.findViewById(R.id.btnRight).setOnClickListener(this.clickListener);
        // Rows follow profile order. A MAC listed twice, or matching two client entries, gives two
        // rows, and a MAC with no client entry gives none.
        for (String str : RouterStore.parentalProfile.Devices) {
            // only MAC addresses with the locally administered bit set
            switch (str.charAt(1)) {
                case '2':
                case '6':
                case 'A':
                case 'E':
                case 'a':
                case 'e':
                    for (ClientInfov2 clientInfov2 : RouterStore.getDevice().clientInfoV2Settings.ClientInfoLists) {
                        // compareTo equal to 0 means exact, case-sensitive equality, so a
                        // lowercase profile MAC does not match the same address in uppercase.
                        if (str.compareTo(clientInfov2.MacAddress) == 0) {
                            TextView textView = (TextView) LayoutInflater.from(j()).inflate(R.layout.menu_item_prof_np, null);
                            String str2 = clientInfov2.DeviceName;
                            // DeviceName wins, and NickName is used only when DeviceName is null
                            // or empty; e.g. DeviceName "" and NickName "Tab" gives " ⋅ Tab".
                            if (str2 == null || str2.isEmpty()) {
                                String str3 = clientInfov2.NickName;
                                if (str3 != null && !str3.isEmpty()) {
                                    textView.setText(" \u22c5 " + clientInfov2.NickName);
                                }
                            } else {
                                textView.setText(" \u22c5 " + clientInfov2.DeviceName);
                            }
                            this.container.addView(textView);
                        }
                    }
                    break;
            }
        }
        return onCreateView;
    }
}
