/*
 * Screen that, when its view is created, wires two buttons to SettingsClickListener codes 0 and 1,
 * records the phone's default time zone id and the current device's 2.4 GHz SSID and password,
 * then starts DeviceSettingsTask code 0 on a new thread. openScheduleList leaves this screen for
 * the parental control device list.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.parental.schedule.DeviceListFragment;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.DeviceSettings;

import java.util.TimeZone;
import com.solsalix.unify.R;

public class ScheduleSettingsFragment extends BaseFragment {

    public String timeZoneId;
    public DeviceSettings deviceSettings;

    public TextView firstLabel;
    public Button firstButton;
    public TextView secondLabel;
    public Button secondButton;

    public String wifiSsid24g;
    public String wifiPassword24g;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_schedule_settings;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        firstButton = contentView.findViewById(R.id.first_btn);
        secondButton = contentView.findViewById(R.id.second_btn);
        firstLabel = contentView.findViewById(R.id.first_lbl);
        secondLabel = contentView.findViewById(R.id.second_lbl);

        firstButton.setOnClickListener(new SettingsClickListener(this, 0));
        secondButton.setOnClickListener(new SettingsClickListener(this, 1));

        // The id comes from the phone's default TimeZone, not from the router.
        timeZoneId = TimeZone.getDefault().getID();

        // With no current device the SSID and password fields keep their prior values, which are
        // null on a fresh instance.
        if (RouterStore.getDevice() != null) {
            wifiSsid24g = RouterStore.getDevice().Get24GSSID();
            wifiPassword24g = RouterStore.getDevice().Get24GPassword();
        }

        clearMessage();
        // The task runs on a plain background thread that holds this fragment, started only after
        // the message area is cleared.
        new Thread(new DeviceSettingsTask(this, 0)).start();

        return v;
    }

    public final void openScheduleList() {
        detachFragment(this);
        navigateDelayed(new DeviceListFragment(), "AdvancedParentalControlScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
    }

}
