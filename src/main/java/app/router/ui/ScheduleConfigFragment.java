/*
 * Adapts the wireless settings screen's schedule handling to the extender Wi-Fi stored in
 * RouterStore by overriding hooks of WirelessSettingsFragment for each settings layout passed in.
 * It binds the state switch and schedule row, maps the schedule name "Always" to the switch being
 * off and back, chooses the schedule row's message, and sets the row item types. onCreateView
 * loads the three message strings, starts a RouterTaskThread and then builds the base view;
 * onPrepare sends the extender schedule settings through HnapClient when scheduleEnabled is set.
 * Two static helpers look up schedule names, one in a MAC filter list and one in the extender
 * schedule list.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.solsalix.unify.fragment.view.ConfigItem;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.device.session.RouterStore;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public class ScheduleConfigFragment extends WirelessSettingsFragment {
    public LinearLayout scheduleLayout;
    public String scheduleName = "";
    public boolean scheduleEnabled = false;
    public String extenderMessage;
    public String offlineMessage;
    public String alwaysMessage;
    public MACFilters2 macFilters;

    /**
     * Returns true at the first MACList entry whose ScheduleName equals name exactly, case
     * included; a null filters object, a null list or no match gives false.
     */
    public static boolean hasScheduleName(ScheduleConfigFragment fragment, String name, MACFilters2 filters) {
        if (filters != null && filters.MACList != null) {
            Iterator<MACInfo> iterator = filters.MACList.iterator();

            MACInfo info;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                info = iterator.next();
            } while (!info.ScheduleName.equals(name));

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the index of the first schedule whose name matches ignoring case, or -1 when the
     * list is null, empty or has no match; for Weekend and Night with the name NIGHT it returns 1.
     * wifi.scheduleSettings itself must be non-null.
     */
    public static int findScheduleIndex(ScheduleConfigFragment fragment, ExtenderWiFiObj wifi, String name) {

        if (wifi.scheduleSettings.ScheduleInfoLists != null && wifi.scheduleSettings.ScheduleInfoLists.size() != 0) {
            for (int i = 0; i < wifi.scheduleSettings.ScheduleInfoLists.size(); ++i) {

                if (wifi.scheduleSettings.ScheduleInfoLists.get(i).ScheduleName.toLowerCase().compareTo(name.toLowerCase()) == 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public final int getLayoutId() {
        return 2131493051;
    }

    @Override
    public final void setupScheduleItem(LinearLayout layout) {
        ((ConfigItem) layout.findViewById(2131297350)).setOnClickListener(new ViewClickListener(this, layout, 2));
        ConfigItem stateItem = layout.findViewById(2131297349);
        ConfigItem scheduleItem = layout.findViewById(2131297350);
        stateItem.setCheckedChangeListener(new WifiScheduleCheckListener(this, layout, scheduleItem));
    }

    @Override
    public final void onPrepare() throws IOException, XmlPullParserException {

        // Nothing is sent unless scheduleEnabled is true; the HnapClient call's IOException and
        // XmlPullParserException propagate to the caller.
        if (scheduleEnabled) {
            HnapClient.setScheduleSettings(RouterStore.extenderWiFi.scheduleSettings);
        }
    }

    @Override
    public final void setScheduleText(LinearLayout layout, String schedule) {

        ConfigItem stateItem = layout.findViewById(2131297349);
        View scheduleItem = layout.findViewById(2131297350);
        // Only the exact string Always turns the switch off; any other name, including Always in
        // another case, turns it on. The switch is set through setSwitchButtonNoEvent, and the
        // schedule row is shown only while the switch is checked.
        if (schedule.equals("Always")) {
            stateItem.setSwitchButtonNoEvent(false);
        } else {
            stateItem.setSwitchButtonNoEvent(true);
        }

        if (stateItem.isSwitchChecked()) {
            scheduleItem.setVisibility(LinearLayout.VISIBLE);
        } else {
            scheduleItem.setVisibility(LinearLayout.GONE);
        }

    }

    @Override
    public final void updateDeviceName(BaseFragment fragment) {
        // Only a ScheduleEditorFragment triggers work: a new thread runs BackgroundTaskRunnable
        // with code 1 and the editor, and an empty message is posted at once without waiting for
        // that thread.
        if (fragment instanceof ScheduleEditorFragment) {
            ScheduleEditorFragment editor = (ScheduleEditorFragment) fragment;
            (new Thread(new BackgroundTaskRunnable(this, 1, editor))).start();
            this.postMessage("");
        }

    }

    @Override
    public final void applySchedule(ConfigItem item, WLanRadioSettings settings) {
        // The inverse of setScheduleText: an unchecked switch writes Always into the settings,
        // while a checked one leaves the existing ScheduleName in place.
        if (!item.isSwitchChecked()) {
            settings.ScheduleName = "Always";
        }

    }

    @Override
    public final void setLayoutEnabled(LinearLayout layout, boolean smartConnect) {


        ConfigItem scheduleItem = layout.findViewById(2131297350);
        // alwaysMessage is used when IsCovr() is true or when the device has smart connect and
        // smartConnect is true; otherwise the message depends on the layout id, and a layout
        // matching neither id keeps its current message. The messages are null until onCreateView
        // loads them.
        if (!RouterStore.getDevice().IsCovr() && (!RouterStore.getDevice().HasSmartConnect() || !smartConnect)) {
            if (layout.getId() == 2131297584) {
                scheduleItem.setMessage(extenderMessage);
            } else if (layout.getId() == 2131297585) {

                scheduleItem.setMessage(offlineMessage);
            }
        } else {
            scheduleItem.setMessage(alwaysMessage);
        }

    }

    @Override
    public final void alignRowsRight(LinearLayout layout) {

        ConfigItem ssidItem = layout.findViewById(2131297426);
        ConfigItem securityItem = layout.findViewById(2131297285);
        ConfigItem stateItem = layout.findViewById(2131297349);
        ConfigItem scheduleItem = layout.findViewById(2131297350);
        layout.setVisibility(LinearLayout.VISIBLE);

        // All four rows get item type 5 here, while alignRowsLeft gives types 3, 3, 4 and 2; both
        // methods also make the layout visible.
        ssidItem.setItemType(this.getContext(), 5);
        securityItem.setItemType(this.getContext(), 5);
        stateItem.setItemType(this.getContext(), 5);
        scheduleItem.setItemType(this.getContext(), 5);


    }

    @Override
    public final void alignRowsLeft(LinearLayout layout) {

        ConfigItem ssidItem = layout.findViewById(2131297426);
        ConfigItem securityItem = layout.findViewById(2131297285);
        ConfigItem stateItem = layout.findViewById(2131297349);
        ConfigItem scheduleItem = layout.findViewById(2131297350);
        layout.setVisibility(LinearLayout.VISIBLE);

        ssidItem.setItemType(this.getContext(), 3);
        securityItem.setItemType(this.getContext(), 3);
        stateItem.setItemType(this.getContext(), 4);
        scheduleItem.setItemType(this.getContext(), 2);


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three messages are loaded before the task thread starts and before the base view is
        // built, so setLayoutEnabled has them from then on; the thread runs concurrently with the
        // base call.
        alwaysMessage = this.getString(2131691117);
        extenderMessage = this.getString(2131691118);
        offlineMessage = this.getString(2131691119);
        RouterTaskThread task = new RouterTaskThread(this, 7);
        task.start();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
