/*
 * Fills a dashboard panel with internet status, SSID, client counts and the last bandwidth test,
 * all read from RouterStore's current device. onCreateView binds the views, wires one shared click
 * handler to the clickable ones, counts extenders in RouterStore.routerList and calls refreshSsid.
 * refreshSsid maps the device's operation mode string to operationMode, sets the SSID and then
 * calls updateStatusIcon, which does the actual rendering. updateStatusIcon picks the status icon
 * and text, writes a_2.h and reads it back to choose which layouts to show, then fills the client
 * and bandwidth figures. The view fields bound in onCreateView must be set before updateStatusIcon
 * runs.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.BandwidthRecord;
import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.TriggerWANBW;
import com.solsalix.unify.activity.Main2Activity;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import android.support.v4.media.session.a_2;
import util.ConditionChecker;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InternetStatusFragment extends BaseFragment {

    public Device device;
    public TextView ssidView;
    public ImageView statusIcon;
    public TextView statusText;
    public LinearLayout offlineLayout;
    public LinearLayout onlineLayout;
    public TextView downloadText;
    public TextView uploadText;
    public TextView noClientsText;
    public LinearLayout clientsLayout;
    public LinearLayout apLayout;
    public LinearLayout bandwidthLayout;
    public LinearLayout extenderLayout;
    public TextView clientCountText;
    public TextView connectedClientsText;
    public TextView lastTestText;
    // 1 = router, 2 = AP/repeater, 3 = bridge
    public int operationMode;
    /**
     * Number of RouterStore.routerList entries flagged isExtender, counted in onCreateView; any
     * value above zero shows clientsLayout and keeps noClientsText hidden.
     */
    public int extenderCount = 0;
    /**
     * Copied from a_2.j() in onCreateView; when true, updateStatusIcon shows offlineLayout in the
     * connected state and keeps noClientsText hidden.
     */
    public boolean useWirelessRepeatFlag = false;
    /**
     * A single handler instance is attached to every clickable view bound in onCreateView.
     */
    public final ClickHandler clickHandler = new ClickHandler(this, 18);

    @Override
    public final int getLayoutId() {
        return 2131493040;
    }

    @Override
    public final void onResume() {
        // Registers this fragment with the host each time it resumes; the cast assumes the host
        // activity is a Main2Activity.
        super.onResume();
        ((Main2Activity) this.getActivity()).setCurrentFragment(this);
    }

    public final void refreshSsid() {
        DashboardFragment mainFragment = (DashboardFragment) getParentFragment();
        // Work happens only when a parent fragment exists and its contentView is set; otherwise
        // neither the SSID nor the status is refreshed.
        if (mainFragment != null && mainFragment.contentView != null) {
            String opMode = RouterStore.getDevice().operationModeInfo.CurrentOPMode;
            // A mode string not listed here leaves operationMode at its previous value, which is 0
            // on the first call.
            switch (opMode) {
                case "WiFiSON":
                case "WirelessRouter":
                    operationMode = 1;
                    break;
                case "WirelessAp":
                case "WirelessRepeaterExtender":
                case "WirelessMasterAp":
                    operationMode = 2;
                    break;
                case "WirelessBridge":
                    operationMode = 3;
                    break;
            }

            try {
                String ssid = null;
                // The SSID comes from the 24G radio settings when a_2.o() is true, otherwise from
                // the activity; a null result leaves the shown text unchanged.
                if (a_2.o()) {
                    ssid = RouterStore.getDevice().wLanRadioSettings24G.SSID;
                } else {
                    ssid = ((Main2Activity) this.getActivity()).getCurrentSsid();
                }
                if (ssid != null) {
                    ssidView.setText(ssid);
                }

                // Any exception from the SSID lookup or from updateStatusIcon is swallowed here,
                // so a failure can leave the panel partly updated with no error shown.
                updateStatusIcon();
            } catch (Throwable e) {
            }
        }
    }

    public final void updateStatusIcon() {
        int iconResId = 0;
        String deviceName = device.deviceSettings.ModelName;

        // Case 1 bases the status on the uplink's NetworkLayerStatus flag, case 2 always shows the
        // connected icon and text, and every other value checks the pause state and then the WAN
        // and internet status strings in order.
        switch (ConditionChecker.ordinal(operationMode)) {
            case 1:
                // Both branches test the same model-name groups in the same order, so each group
                // gets a matching connected and disconnected icon; one group is matched by the
                // negated test and gets its icon in the inner else, and names outside every group
                // fall through to a generic icon.
                if (device.uplinkInterface.NetworkLayerStatus) {
                    if (deviceName.equalsIgnoreCase("DIR-X6060")) {
                        iconResId = 2131231084;
                    } else if (!deviceName.equalsIgnoreCase("DAP-1620") && !deviceName.equalsIgnoreCase("DRA-1360")) {
                        if (deviceName.equalsIgnoreCase("DAP-1820") || deviceName.equalsIgnoreCase("DRA-2060")) {
                            iconResId = 2131231107;
                        } else if (deviceName.equalsIgnoreCase("DAP-1755") || deviceName.equalsIgnoreCase("DAP-1950") || deviceName.equalsIgnoreCase("DAP-1955")) {
                            iconResId = 2131231097;
                        } else if (deviceName.equalsIgnoreCase("DAP-X1870") || deviceName.equalsIgnoreCase("DAP-LX1880") || deviceName.equalsIgnoreCase("DAP-X1860")) {
                            iconResId = 2131231099;
                        } else if (deviceName.equalsIgnoreCase("DAP-1530") || deviceName.equalsIgnoreCase("DAP-1610")) {
                            iconResId = 2131231095;
                        } else if (deviceName.equalsIgnoreCase("DAP-1900")) {
                            iconResId = 2131231101;
                        } else if (deviceName.equalsIgnoreCase("DIR-L1900") || deviceName.equalsIgnoreCase("DIR-LX1870")) {
                            iconResId = 2131231101;
                        } else if (deviceName.equalsIgnoreCase("COVR-C1200") || deviceName.equalsIgnoreCase("COVR-C1210")) {
                            iconResId = 2131231083;
                        } else if (deviceName.equalsIgnoreCase("COVR-2200")) {
                            iconResId = 2131231082;
                        } else if (deviceName.equalsIgnoreCase("COVR-P2500")) {
                            iconResId = 2131231089;
                        } else if (deviceName.equalsIgnoreCase("COVR-1300E")) {
                            iconResId = 2131231091;
                        } else if (deviceName.equalsIgnoreCase("COVR-1100")) {
                            iconResId = 2131231085;
                        } else if (deviceName.equalsIgnoreCase("COVR-X1860")) {
                            iconResId = 2131231093;
                        } else if (deviceName.equalsIgnoreCase("COVR-L1900") || deviceName.equalsIgnoreCase("COVR-X1870")) {
                            iconResId = 2131231087;
                        } else {
                            iconResId = 2131231081;
                        }
                    } else {
                        iconResId = 2131231109;
                    }

                    statusIcon.setImageResource(iconResId);
                    statusText.setText(2131689977);
                    statusText.setTextColor(getResources().getColor(2131099668));
                } else {
                    if (deviceName.equalsIgnoreCase("DIR-X6060")) {
                        iconResId = 2131231106;
                    } else if (!deviceName.equalsIgnoreCase("DAP-1620") && !deviceName.equalsIgnoreCase("DRA-1360")) {
                        if (deviceName.equalsIgnoreCase("DAP-1820") || deviceName.equalsIgnoreCase("DRA-2060")) {
                            iconResId = 2131231108;
                        } else if (deviceName.equalsIgnoreCase("DAP-1755") || deviceName.equalsIgnoreCase("DAP-1950") || deviceName.equalsIgnoreCase("DAP-1955")) {
                            iconResId = 2131231098;
                        } else if (deviceName.equalsIgnoreCase("DAP-X1870") || deviceName.equalsIgnoreCase("DAP-LX1880") || deviceName.equalsIgnoreCase("DAP-X1860")) {
                            iconResId = 2131231100;
                        } else if (deviceName.equalsIgnoreCase("DAP-1530") || deviceName.equalsIgnoreCase("DAP-1610")) {
                            iconResId = 2131231096;
                        } else if (deviceName.equalsIgnoreCase("DAP-1900")) {
                            iconResId = 2131231102;
                        } else if (deviceName.equalsIgnoreCase("DIR-L1900") || deviceName.equalsIgnoreCase("DIR-LX1870")) {
                            iconResId = 2131231102;
                        } else if (deviceName.equalsIgnoreCase("COVR-C1200") || deviceName.equalsIgnoreCase("COVR-C1210")) {
                            iconResId = 2131231105;
                        } else if (deviceName.equalsIgnoreCase("COVR-2200")) {
                            iconResId = 2131231104;
                        } else if (deviceName.equalsIgnoreCase("COVR-P2500")) {
                            iconResId = 2131231090;
                        } else if (deviceName.equalsIgnoreCase("COVR-1300E")) {
                            iconResId = 2131231092;
                        } else if (deviceName.equalsIgnoreCase("COVR-1100")) {
                            iconResId = 2131231086;
                        } else if (deviceName.equalsIgnoreCase("COVR-X1860")) {
                            iconResId = 2131231094;
                        } else if (deviceName.equalsIgnoreCase("COVR-L1900") || deviceName.equalsIgnoreCase("COVR-X1870")) {
                            iconResId = 2131231088;
                        } else {
                            iconResId = 2131231103;
                        }
                    } else {
                        iconResId = 2131231110;
                    }

                    statusIcon.setImageResource(iconResId);
                    statusText.setText(2131689976);
                    statusText.setTextColor(getResources().getColor(2131099662));
                }
                break;

            case 2:
                statusIcon.setImageResource(2131231084);
                statusText.setText(2131689977);
                statusText.setTextColor(getResources().getColor(2131099668));
                break;

            default:
                // Pause takes priority: when a_2.i0() is true and the device reports
                // IsFullPauseInternet, the paused icon and text are shown. This break only leaves
                // the switch, so the rest of the method still runs.
                if (a_2.i0() && RouterStore.getDevice().deviceSettings.IsFullPauseInternet) {
                    iconResId = 2131231080;
                    statusIcon.setImageResource(iconResId);
                    statusText.setText(2131690552);
                    statusText.setTextColor(getResources().getColor(2131099819));
                    break;
                } else if (device.wanStatus.Status.compareToIgnoreCase("DISCONNECTED") == 0 || device.wanStatus.Status.compareToIgnoreCase("LIMITED_CONNECTION") == 0) {
                    statusIcon.setImageResource(2131231062);
                    statusText.setText(2131689973);
                    statusText.setTextColor(getResources().getColor(2131099662));
                } else if (device.currentInternetStatus.compareToIgnoreCase("OK_NOTCONNECTED") == 0) {
                    statusIcon.setImageResource(2131231062);
                    statusText.setText(2131689973);
                    statusText.setTextColor(getResources().getColor(2131099662));
                } else if (device.currentInternetStatus.compareToIgnoreCase("OK_CONNECTED") == 0) {
                    statusIcon.setImageResource(2131231060);
                    statusText.setTextColor(getResources().getColor(2131099668));
                    if (a_2.o()) {
                        statusText.setText(2131689587);
                    } else {
                        statusText.setText(2131689974);
                    }
                }
                break;
        }

        // When a_2.o() is true three views are disabled; the last id is the same view bound to
        // clientCountText in onCreateView.
        if (a_2.o()) {
            this.contentView.findViewById(2131296407).setEnabled(false);
            this.contentView.findViewById(2131296692).setEnabled(false);
            this.contentView.findViewById(2131296691).setEnabled(false);
        }

        // Repeats the status decision without the pause check and stores the disconnected result
        // in a_2.h, which isDisconnected reads below; in the default case an unmatched status
        // leaves a_2.h as an earlier call set it.
        switch (ConditionChecker.ordinal(operationMode)) {
            case 1:
                a_2.h = !device.uplinkInterface.NetworkLayerStatus;
                break;
            case 2:
                a_2.h = false;
                break;
            default:
                if (device.wanStatus.Status.compareToIgnoreCase("DISCONNECTED") == 0 || device.wanStatus.Status.compareToIgnoreCase("LIMITED_CONNECTION") == 0) {
                    a_2.h = true;
                } else if (device.currentInternetStatus.compareToIgnoreCase("OK_NOTCONNECTED") == 0) {
                    a_2.h = true;
                } else if (device.currentInternetStatus.compareToIgnoreCase("OK_CONNECTED") == 0) {
                    a_2.h = false;
                }
                break;
        }

        boolean isPaused = a_2.i0() && RouterStore.getDevice().deviceSettings.IsFullPauseInternet;
        boolean isDisconnected = a_2.h;
        boolean isVlanEnabled = RouterStore.getDevice().HasVLAN() && RouterStore.getDevice().vlanSettings.Enabled;
        boolean hasExtender = extenderCount > 0;

        // All four layouts are hidden first, then only the current state's layouts come back:
        // paused shows extenderLayout, disconnected shows apLayout unless VLAN is enabled, and
        // connected shows offlineLayout when useWirelessRepeatFlag is set and clientsLayout when
        // extenders exist. onlineLayout is not changed here.
        extenderLayout.setVisibility(View.GONE);
        apLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        clientsLayout.setVisibility(View.GONE);

        if (isPaused) {
            extenderLayout.setVisibility(View.VISIBLE);
        } else if (isDisconnected) {
            if (!isVlanEnabled) {
                apLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (useWirelessRepeatFlag) {
                offlineLayout.setVisibility(View.VISIBLE);
            }
            if (hasExtender) {
                clientsLayout.setVisibility(View.VISIBLE);
            }
        }

        // noClientsText appears only when the panel is neither paused nor disconnected and neither
        // the repeat flag nor an extender applies; for example, connected with extenderCount 0 and
        // the flag false shows it.
        boolean showClients = (isPaused || isDisconnected) ? true : false;
        noClientsText.setVisibility(View.GONE);
        if (!showClients && !useWirelessRepeatFlag && !hasExtender) {
            noClientsText.setVisibility(View.VISIBLE);
        }

        // Shows 1 when a_2.o() is true, otherwise the size of RouterStore.routerList.
        int clientCount = a_2.o()
                ? 1
                : RouterStore.routerList.size();
        clientCountText.setText(clientCount + "");

        int connectedCount = 0;
        // Counts from the v2 client list when a_2.i0() is true, else from the older list; if the
        // chosen settings object is null the text keeps its old value. A client counts only if its
        // lowercased Type contains neither "extender" nor "ap" and is not "offline", so types
        // WiFi_5G, Extender and OFFLINE give a count of 1; the "ap" test matches those letters
        // anywhere in the type.
        if (a_2.i0()) {
            if (device.clientInfoV2Settings != null) {
                for (int i = 0; i < RouterStore.getDevice().clientInfoV2Settings.ClientInfoLists.size(); i++) {
                    ClientInfov2 client = RouterStore.getDevice().clientInfoV2Settings.ClientInfoLists.get(i);
                    if (!client.Type.toLowerCase().contains("extender") && !client.Type.toLowerCase().contains("ap") && client.Type.compareToIgnoreCase("offline") != 0) {
                        connectedCount++;
                    }
                }
                connectedClientsText.setText(connectedCount + "");
            }
        } else if (device.clientInfoSettings != null) {
            for (int i = 0; i < RouterStore.getDevice().clientInfoSettings.ClientInfoLists.size(); i++) {
                ClientInfo client = RouterStore.getDevice().clientInfoSettings.ClientInfoLists.get(i);
                if (!client.Type.toLowerCase().contains("extender") && !client.Type.toLowerCase().contains("ap") && client.Type.compareToIgnoreCase("offline") != 0) {
                    connectedCount++;
                }
            }
            connectedClientsText.setText(connectedCount + "");
        }

        TriggerWANBW triggerWANBW = device.triggerWANBW;
        // Only the first InterfaceBandwidthList entry is used, and the section is filled only when
        // its DetectDateTime is non-empty; otherwise bandwidthLayout and the speed texts keep
        // their previous state.
        if (triggerWANBW != null) {
            BandwidthRecord record = triggerWANBW.InterfaceBandwidthList.get(0);
            if (record.DetectDateTime.compareTo("") != 0) {
                bandwidthLayout.setVisibility(View.VISIBLE);
                String dateTime = record.DetectDateTime;
                // The timestamp is parsed as yyyy-MM-dd HH:mm:ss in the device's default time
                // zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long hoursSinceDetection = 0L;

                try {
                    Date testDate = dateFormat.parse(dateTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(testDate);
                    long testTime = calendar.getTimeInMillis();
                    long currentTime = System.currentTimeMillis();
                    // Whole hours elapsed, truncated toward zero: a test 90 minutes ago gives
                    // 5,400,000 / 3,600,000 = 1. If parsing fails the value stays 0.
                    hoursSinceDetection = (currentTime - testTime) / 3600000L;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Because of truncation, a time less than an hour in the future still gives 0, and
                // only one at least a full hour ahead hides the section. A value of 0 shows the
                // under-an-hour text, 1 to 24 are filled into a format string, and anything above
                // 24 shows the test date in the locale's MEDIUM date style.
                if (hoursSinceDetection < 0) {
                    bandwidthLayout.setVisibility(View.GONE);
                } else if (hoursSinceDetection >= 0L && hoursSinceDetection < 1) {
                    lastTestText.setText(2131691036);
                } else if (hoursSinceDetection >= 1L && hoursSinceDetection <= 24) {
                    lastTestText.setText(getResources().getString(2131691037, hoursSinceDetection + ""));
                } else {
                    try {
                        Date testDate = dateFormat.parse(record.DetectDateTime);
                        DateFormat localFormat = DateFormat.getDateInstance(2, Locale.getDefault());
                        lastTestText.setText(localFormat.format(testDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Each rate is divided by 1024 and shown with one decimal, but a value whose whole
                // part has three or more digits loses its decimals: 1536 gives 1.5, while 150000
                // gives 146.484375, formatted as 146.5 and shown as 146.
                NumberFormat decimalFormat = new DecimalFormat("0.0");
                float downloadBandwidth = record.DownloadBandwidth / 1024.0F;
                String downloadStr = decimalFormat.format(downloadBandwidth);

                if (downloadStr.split("\\.")[0].length() > 2) {
                    downloadStr = downloadStr.split("\\.")[0];
                }

                float uploadBandwidth = record.UploadBandwidth / 1024.0F;
                String uploadStr = decimalFormat.format(uploadBandwidth);

                if (uploadStr.split("\\.")[0].length() > 2) {
                    uploadStr = uploadStr.split("\\.")[0];
                }

                downloadText.setText(downloadStr);
                uploadText.setText(uploadStr);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below read this.contentView, so they rely on it being available once the
        // base call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The device reference is captured once per view creation; updateStatusIcon reads most
        // values through it but some directly from RouterStore.getDevice().
        this.device = RouterStore.getDevice();
        this.ssidView = this.contentView.findViewById(2131296755);
        this.statusIcon = this.contentView.findViewById(2131296406);
        this.statusText = this.contentView.findViewById(2131296714);
        this.contentView.findViewById(2131296442).setOnClickListener(this.clickHandler);
        this.clientCountText = this.contentView.findViewById(2131296691);
        this.contentView.findViewById(2131296433).setOnClickListener(this.clickHandler);
        this.connectedClientsText = this.contentView.findViewById(2131296662);
        this.onlineLayout = this.contentView.findViewById(2131296494);
        this.offlineLayout = this.contentView.findViewById(2131296490);
        this.downloadText = this.contentView.findViewById(2131296750);
        this.uploadText = this.contentView.findViewById(2131296753);
        this.contentView.findViewById(2131296492).setOnClickListener(this.clickHandler);
        this.bandwidthLayout = this.contentView.findViewById(2131296495);
        this.lastTestText = this.contentView.findViewById(2131296752);
        this.noClientsText = this.contentView.findViewById(2131296732);
        this.clientsLayout = this.contentView.findViewById(2131296453);
        this.contentView.findViewById(2131296454).setOnClickListener(this.clickHandler);
        this.apLayout = this.contentView.findViewById(2131296484);
        this.apLayout.setOnClickListener(this.clickHandler);
        this.extenderLayout = this.contentView.findViewById(2131296485);
        this.extenderLayout.setOnClickListener(this.clickHandler);

        // Sets the initial layout visibility before refreshSsid runs; updateStatusIcon later
        // recomputes these layouts from the current state.
        this.useWirelessRepeatFlag = a_2.j();
        if (this.useWirelessRepeatFlag) {
            this.offlineLayout.setVisibility(LinearLayout.VISIBLE);
            this.onlineLayout.setVisibility(LinearLayout.VISIBLE);
            this.noClientsText.setVisibility(View.GONE);
        }

        // Counts routerList entries flagged as extenders; a non-zero count shows clientsLayout
        // right away, before the status is rendered.
        for (int i = 0; i < RouterStore.routerList.size(); i++) {
            if (((DeviceInfo) RouterStore.routerList.get(i)).isExtender) {
                this.extenderCount++;
            }
        }

        if (this.extenderCount != 0) {
            this.noClientsText.setVisibility(View.GONE);
            this.clientsLayout.setVisibility(View.VISIBLE);
        }

        // refreshSsid, which also renders the status, runs once here; any exception it throws is
        // ignored so the view is still returned.
        try {
            refreshSsid();
        } catch (Throwable e) {
        }

        int op = RouterStore.selectedIndex;
        return view;
    }
}
