/*
 * Screen for editing the extender's Wi-Fi settings, which live in the shared
 * RouterStore.extenderWiFi object rather than in this fragment. onCreateView binds the views,
 * adapts the 2.4 and 5 GHz band layouts to whether the device is a Covr model or supports smart
 * connect, and starts SettingsTask mode 23. saveSettings validates the band layouts, writes the
 * SSID, key, security and schedule into that object, and picks the operating mode. rebootOrRestart
 * then sends the object with HnapClient, waits as the router reports, and stores the new
 * credentials locally. Because both methods use the same object, saveSettings must run first for
 * its edits to be sent.
 */
package app.router.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;
import app.dialogs.SettingsTask;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.solbelor.ShowDialogTask;
import app.signup.ClickDispatcher;
import app.signup.ToggleDispatcher;
import util.ConditionChecker;
import app.wifi.MessageUtils;
import tasks.dispatch.DispatchTask;

import com.drarano.router.hnap.data.APClientSettings;
import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.SmartConnectSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class WirelessSettingsFragment extends BaseFragment implements FragmentCallback {
    /**
     * Only its size is read here, and more than one entry shows the mode item. It must be set
     * before onCreateView.
     */
    public ArrayList extenders;
    public ConfigItem deviceNameItem;
    public ConfigItem modeItem;
    public LinearLayout repeaterLayout;
    public ImageButton saveButton;
    public CheckBox smartConnectCheck;
    /**
     * selectedType is what the user chose and initialType is what was in effect, and saveSettings
     * changes the mode only when they differ. selectedType must be non-null before onCreateView,
     * which reads its ordinal.
     */
    public NetworkType selectedType;
    public NetworkType initialType;
    public ConfigItem ssidItem;
    public ApListFragment wirelessFragment;
    public LinearLayout wifi24Layout;
    public LinearLayout wifi5Layout;

    /**
     * Returns false without touching the radio objects when either text is null or no context is
     * attached. Both fields are validated and their messages posted before deciding, so SSID and
     * password errors show together.
     */
    public final boolean applySettings(LinearLayout linearLayout, WLanRadioSettings wLanRadioSettings, WLanRadioSecurity wLanRadioSecurity) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297426);
        ConfigItem configItem2 = (ConfigItem) linearLayout.findViewById(2131297285);
        ConfigItem configItem3 = (ConfigItem) linearLayout.findViewById(2131297349);
        String message = configItem.getMessage();
        String message2 = configItem2.getMessage();
        if (message == null || message2 == null || getContext() == null) {
            return false;
        }
        // each item shows its validation error, or clears it when null
        String ssidError = a_2.N(getContext(), message);
        postItemMessage(configItem, ssidError);
        Context context = getContext();
        int errorResId;
        String passwordError;
        // a_2.P returns a string resource id, and 0 means no error.
        if (context != null && (errorResId = a_2.P(message2)) != 0) {
            passwordError = context.getString(errorResId);
        } else {
            passwordError = null;
        }
        postItemMessage(configItem2, passwordError);
        if (ssidError == null && passwordError == null) {
            wLanRadioSettings.SSID = message;
            wLanRadioSecurity.Key = message2;
            // An empty key turns security off with empty encryption and type. Any other key sets
            // the fixed mixed WPA/WPA2 PSK values.
            if (message2.length() == 0) {
                wLanRadioSecurity.Enabled = false;
                wLanRadioSecurity.Encryption = "";
                wLanRadioSecurity.Type = "";
            } else {
                wLanRadioSecurity.Enabled = true;
                wLanRadioSecurity.Encryption = "TKIPORAES";
                wLanRadioSecurity.Type = "WPAORWPA2-PSK";
            }
            // The schedule is written only after both checks pass.
            applySchedule(configItem3, wLanRadioSettings);
            return true;
        }
        return false;
    }

    public final void applyVisibility(LinearLayout linearLayout, int i) {
        // ConditionChecker.ordinal maps the code to a case: 0 runs alignRowsLeft, 1 runs
        // alignRowsRight, and 2 hides the whole layout. Any other result leaves the layout
        // unchanged.
        int c = ConditionChecker.ordinal(i);
        if (c == 0) {
            alignRowsLeft(linearLayout);
        } else if (c != 1) {
            if (c != 2) {
                return;
            }
            linearLayout.setVisibility(8);
        } else {
            alignRowsRight(linearLayout);
        }
    }

    public final void applyExtenderSettings(ExtenderWiFiObj extenderWiFiObj) {
        String str2;
        String str;
        // The credentials stored locally come from the 2.4 GHz band on Covr devices or when smart
        // connect is enabled, and from the 5 GHz band otherwise, including when
        // smartConnectSettings is null.
        if (!RouterStore.getDevice().IsCovr()) {
            SmartConnectSettings smartConnectSettings = extenderWiFiObj.smartConnectSettings;
            if (smartConnectSettings == null || !smartConnectSettings.Enabled) {
                MessageUtils.saveNetwork(getActivity(), extenderWiFiObj.wLanRadioSettings5G.SSID, extenderWiFiObj.wLanRadioSecurity5G.Key);
                str2 = extenderWiFiObj.wLanRadioSettings5G.SSID;
                str = extenderWiFiObj.wLanRadioSecurity5G.Key;
            } else {
                MessageUtils.saveNetwork(getActivity(), extenderWiFiObj.wLanRadioSettings24G.SSID, extenderWiFiObj.wLanRadioSecurity24G.Key);
                str2 = extenderWiFiObj.wLanRadioSettings24G.SSID;
                str = extenderWiFiObj.wLanRadioSecurity24G.Key;
            }
        } else {
            MessageUtils.saveNetwork(getActivity(), extenderWiFiObj.wLanRadioSettings24G.SSID, extenderWiFiObj.wLanRadioSecurity24G.Key);
            str2 = extenderWiFiObj.wLanRadioSettings24G.SSID;
            str = extenderWiFiObj.wLanRadioSecurity24G.Key;
        }
        FragmentActivity activity = getActivity();
        DeviceInfo deviceInfo = RouterStore.currentRouter;
        // RouterStore.currentRouter must be set. Its MAC and model are saved along with the chosen
        // SSID, the key and the current device name.
        RouterStore.saveRouter(activity, deviceInfo.mac, deviceInfo.modelNumber, str2, str, RouterStore.getDevice().deviceSettings.DeviceName);
    }

    public final void postItemMessage(ConfigItem configItem, String str) {
        // Posting keeps the ConfigItem update on the handler's thread, so this can be called from
        // other threads.
        this.handler.post(new DispatchTask(str, 26, configItem));
    }

    /**
     * Blocks the calling thread with SystemClock.sleep for most of the router's reported wait.
     */
    public final void rebootOrRestart() throws IOException, XmlPullParserException {
        ExtenderWiFiObj extenderWiFiObj = RouterStore.extenderWiFi;
        String multipleActionsResult = HnapClient.getMultipleActionsResult(extenderWiFiObj);
        // The router's answer is compared case-insensitively. Any answer other than reboot or
        // restart posts a dialog task without waiting. applyExtenderSettings runs in all three
        // cases.
        if (multipleActionsResult.equalsIgnoreCase("reboot")) {
            // The wait in seconds comes from the Boot entry, which must be present. Errors from
            // the reboot request itself are ignored.
            int intValue = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue();
            try {
                HnapClient.reboot();
            } catch (Throwable unused) {
            }
            this.handler.post(new ActionRunnable3(this, intValue, 0));
            // Waits of 10 seconds or more are shortened by 10. For example, Boot 60 sleeps 50 s,
            // while 5 sleeps the full 5 s.
            SystemClock.sleep((intValue >= 10 ? intValue - 10 : intValue) * 1000);
        } else if (multipleActionsResult.equalsIgnoreCase("restart")) {
            // Same timing rule, using the WiFi entry, but no reboot request is sent.
            int intValue2 = ((Integer) RouterStore.wanSettings.timeSettings.get("WiFi")).intValue();
            this.handler.post(new ActionRunnable3(this, intValue2, 1));
            SystemClock.sleep((intValue2 >= 10 ? intValue2 - 10 : intValue2) * 1000);
        } else {
            this.handler.post(new DialogRunnable2(this, 2));
        }
        applyExtenderSettings(extenderWiFiObj);
    }

    /**
     * Returns true only when every validated band passes and the chosen mode has what it needs. A
     * false return can still leave the 2.4 GHz values written, since each applySettings call edits
     * the shared object as soon as its own band passes.
     */
    public final boolean saveSettings() {
        ExtenderWiFiObj extenderWiFiObj = RouterStore.extenderWiFi;
        // The smart connect flag is copied only on non-Covr devices that support it.
        if (!RouterStore.getDevice().IsCovr() && RouterStore.getDevice().HasSmartConnect()) {
            extenderWiFiObj.smartConnectSettings.Enabled = this.smartConnectCheck.isChecked();
        }
        boolean applySettings = applySettings(this.wifi24Layout, extenderWiFiObj.wLanRadioSettings24G, extenderWiFiObj.wLanRadioSecurity24G);
        // The 5 GHz layout is validated only when it is in use (ExtenderWiFiObj.usesBand5G). With
        // smart connect on, 2.4 GHz settings cover both.
        boolean z = !extenderWiFiObj.usesBand5G() || applySettings(this.wifi5Layout, extenderWiFiObj.wLanRadioSettings5G, extenderWiFiObj.wLanRadioSecurity5G);
        if (applySettings && z) {
            NetworkType networkType = this.selectedType;
            NetworkType networkType2 = NetworkType.WIFI;
            // Repeater mode needs an uplink picked in ApListFragment, so saving fails when
            // apClientSettings is null. The other type clears any stored uplink.
            if (networkType == networkType2) {
                if (extenderWiFiObj.apClientSettings == null) {
                    return false;
                }
            } else {
                extenderWiFiObj.apClientSettings = null;
            }
            // Ordinal 0 (ETHERNET) selects WirelessAp and ordinal 1 (WIFI) selects
            // WirelessRepeaterExtender.
            if (networkType != this.initialType) {
                int ordinal = networkType.ordinal();
                if (ordinal == 0) {
                    extenderWiFiObj.selectMode("WirelessAp");
                } else if (ordinal == 1) {
                    extenderWiFiObj.selectMode("WirelessRepeaterExtender");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Validating right after setting shows the empty-field error at once when the value is empty.
     */
    public final void setItemValue(ConfigItem configItem, String str) {
        configItem.setMessage(str);
        validateItem(configItem);
    }

    /**
     * Fills a band layout's SSID and password items. It is static, so no fragment state is
     * touched.
     */
    public static void setCredentials(LinearLayout linearLayout, String ssid, String password) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297426);
        configItem.inputField.setInputType(524288);
        ConfigItem configItem2 = (ConfigItem) linearLayout.findViewById(2131297285);
        configItem.setMessage(ssid);
        configItem2.setMessage(password);
    }

    /**
     * The caller supplies the icon, and confirming runs ClickDispatcher mode 5.
     */
    public static void showDialog(WirelessSettingsFragment wirelessSettingsFragment, int i) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.messageResId = 2131690328;
        dialogBuilder.iconResId = i;
        dialogBuilder.positiveListener = new ClickDispatcher(wirelessSettingsFragment, 5);
        dialogBuilder.themeResId = 2131689561;
        dialogBuilder.show(wirelessSettingsFragment.getContext());
    }

    public static void showHtmlDialog(WirelessSettingsFragment wirelessSettingsFragment, int i, String str) {
        MenuClickListener menuClickListener = new MenuClickListener(wirelessSettingsFragment, 1);
        MenuClickListener menuClickListener2 = new MenuClickListener(wirelessSettingsFragment, 2);
        // The body is the styled resource text, followed by a label resource and the caller's
        // detail string after a colon.
        Spanned spanned = Html.fromHtml(Html.toHtml(new SpannedString(wirelessSettingsFragment.getText(i))) + "\n\n" + wirelessSettingsFragment.getText(2131691113) + ": " + str);
        Context context = wirelessSettingsFragment.getContext();
        CharSequence title = wirelessSettingsFragment.getText(2131690328);
        String buttonText = wirelessSettingsFragment.getString(2131689561);
        // The resource lookups above run before this check, and with no context the dialog is
        // dropped without notice. Posting to the main looper lets this be called from any thread.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ShowDialogTask(context, title, buttonText, spanned, menuClickListener2, menuClickListener));
    }

    public static void showStatus(LinearLayout linearLayout, String str) {
        TextView textView = (TextView) linearLayout.findViewById(2131297586);
        // A null status hides the label.
        if (str == null) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
            textView.setText(str);
        }
        // When a_2.k0() is false, the schedule item and two companion items are hidden. A failure
        // while hiding the middle item is ignored.
        if (a_2.k0()) {
            return;
        }
        linearLayout.findViewById(2131297349).setVisibility(8);
        try {
            linearLayout.findViewById(2131297350).setVisibility(8);
        } catch (Throwable unused) {
        }
        linearLayout.findViewById(2131297351).setVisibility(8);
    }

    @Override
    public final void onResult(Fragment fragment, Object obj) {
        // Results that arrive after the fragment is detached are dropped.
        if (this.isAdded()) {
            updateDeviceName((BaseFragment) fragment);
            if (fragment instanceof ApListFragment) {
                APClientSettings aPClientSettings = RouterStore.extenderWiFi.apClientSettings;
                if (aPClientSettings != null) {
                    // Picking from ApListFragment copies the chosen network's SSID. When none was
                    // chosen the field is cleared, which then shows the empty-field error.
                    setItemValue(this.ssidItem, aPClientSettings.SSID);
                } else {
                    setItemValue(this.ssidItem, "");
                }
            }
        }
    }

    /**
     * Shows the layout and gives the SSID and password items type 3 and the schedule item type 2.
     * alignRowsRight instead uses type 5 for all three.
     */
    public void alignRowsLeft(LinearLayout linearLayout) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297426);
        ConfigItem configItem2 = (ConfigItem) linearLayout.findViewById(2131297285);
        ConfigItem configItem3 = (ConfigItem) linearLayout.findViewById(2131297349);
        linearLayout.setVisibility(0);
        configItem.setItemType(getContext(), 3);
        configItem2.setItemType(getContext(), 3);
        configItem3.setItemType(getContext(), 2);
    }

    public void alignRowsRight(LinearLayout linearLayout) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297426);
        ConfigItem configItem2 = (ConfigItem) linearLayout.findViewById(2131297285);
        ConfigItem configItem3 = (ConfigItem) linearLayout.findViewById(2131297349);
        linearLayout.setVisibility(0);
        configItem.setItemType(getContext(), 5);
        configItem2.setItemType(getContext(), 5);
        configItem3.setItemType(getContext(), 5);
    }

    public void applySchedule(ConfigItem configItem, WLanRadioSettings wLanRadioSettings) {
        String message = configItem.getMessage();
        if (message == null) {
            return;
        }
        // The localized display text is stored as Always, and setScheduleText does the reverse, so
        // the two must stay paired. A null message leaves the schedule unchanged.
        if (message.equals(getString(2131690957))) {
            wLanRadioSettings.ScheduleName = "Always";
        } else {
            wLanRadioSettings.ScheduleName = message;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493025;
    }

    @Override // app.activities.BaseFragment
    public final void goBack() {
        // While the save button is enabled, back goes to a_2.x instead of leaving the page.
        if (this.saveButton.isEnabled()) {
            a_2.x(this);
        } else {
            exitPage();
        }
    }

    @Override // app.activities.BaseFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.modeItem = (ConfigItem) this.contentView.findViewById(2131297042);
        this.ssidItem = (ConfigItem) this.contentView.findViewById(2131296959);
        this.repeaterLayout = (LinearLayout) this.contentView.findViewById(2131296968);
        this.wifi24Layout = (LinearLayout) this.contentView.findViewById(2131297584);
        this.wifi5Layout = (LinearLayout) this.contentView.findViewById(2131297585);
        this.smartConnectCheck = (CheckBox) this.contentView.findViewById(2131297407);
        this.saveButton = (ImageButton) this.contentView.findViewById(2131296921);
        // On Covr devices the 2.4 GHz status line is hidden, the smart connect checkbox is
        // removed, and the 5 GHz layout goes through applyVisibility with code 3.
        if (RouterStore.getDevice().IsCovr()) {
            showStatus(this.wifi24Layout, null);
            this.smartConnectCheck.setVisibility(8);
            applyVisibility(this.wifi5Layout, 3);
        } else {
            // Otherwise the 2.4 GHz status text depends on smart connect support, and the checkbox
            // is hidden only when that support is missing.
            if (RouterStore.getDevice().HasSmartConnect()) {
                showStatus(this.wifi24Layout, getString(2131690584));
            } else {
                showStatus(this.wifi24Layout, getString(2131690583));
            }
            showStatus(this.wifi5Layout, getString(2131690585));
            if (!RouterStore.getDevice().HasSmartConnect()) {
                this.smartConnectCheck.setVisibility(8);
            }
        }
        if (this.extenders.size() > 1) {
            this.modeItem.setVisibility(0);
        } else {
            this.modeItem.setVisibility(8);
        }
        // The views must be bound above before these calls, which read modeItem, ssidItem and both
        // band layouts.
        updateModeViews();
        setupLayout(this.wifi24Layout);
        setupLayout(this.wifi5Layout);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.contentView.findViewById(2131296969);
        this.modeItem.setOnClickListener(new ItemClickListener4(this, 0));
        this.ssidItem.setOnClickListener(new ItemClickListener4(this, 1));
        constraintLayout.setOnClickListener(new ItemClickListener4(this, 2));
        this.saveButton.setOnClickListener(new ItemClickListener4(this, 3));
        this.smartConnectCheck.setOnCheckedChangeListener(new ToggleDispatcher(this, 4));
        // The save button starts disabled.
        this.saveButton.setEnabled(false);
        // This runs after updateModeViews, so when a_2.t() is false it hides the item that
        // updateModeViews may have just shown.
        if (!a_2.t()) {
            this.wifi24Layout.findViewById(2131296609).setVisibility(8);
            this.wifi5Layout.findViewById(2131296609).setVisibility(8);
        }
        new SettingsTask(this, 23).start();
        postMessage("");
        return onCreateView;
    }

    /**
     * These hooks are empty here but non-final, so a subclass can supply the work.
     */
    public void onPrepare() throws IOException, XmlPullParserException {
    }

    public void setLayoutEnabled(LinearLayout linearLayout, boolean z) {
    }

    /**
     * Matches "always" in any case and shows the localized text instead, while other names are
     * shown as they are. str must be non-null.
     */
    public void setScheduleText(LinearLayout linearLayout, String str) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297349);
        if (str.equalsIgnoreCase("always")) {
            configItem.setMessage(getString(2131690957));
        } else {
            configItem.setMessage(str);
        }
    }

    /**
     * The SSID and password items get text watchers with modes 0 and 1. The remaining looked-up
     * item gets a click listener that receives the whole band layout.
     */
    public final void setupLayout(LinearLayout linearLayout) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297426);
        configItem.setTextWatcher(new ConfigItemTextWatcher(this, configItem, 0));
        ConfigItem configItem2 = (ConfigItem) linearLayout.findViewById(2131297285);
        configItem2.setTextWatcher(new ConfigItemTextWatcher(this, configItem2, 1));
        setupScheduleItem(linearLayout);
        ((ConfigItem) linearLayout.findViewById(2131296609)).setOnClickListener(new ViewClickListener(this, linearLayout, 0));
    }

    public void setupScheduleItem(LinearLayout linearLayout) {
        ConfigItem configItem = (ConfigItem) linearLayout.findViewById(2131297349);
        configItem.setOnClickListener(new ViewClickListener(this, configItem, 1));
    }

    public void updateDeviceName(BaseFragment baseFragment) {
        // Only ScheduleFragment results with a non-null filter change the device name item, and
        // deviceNameItem must already be set.
        if (baseFragment instanceof ScheduleFragment) {
            String str = ((ScheduleFragment) baseFragment).filter;
            if (str != null) {
                this.deviceNameItem.setMessage(str);
            }
        }
    }

    public final void updateModeViews() {
        int ordinal = this.selectedType.ordinal();
        String str = "";
        // ETHERNET hides the SSID item and the repeater layout, and WIFI shows them. The chosen
        // mode name is passed to a_2.u, which decides whether the extra item in both band layouts
        // is shown.
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.modeItem.setMessage(getString(2131689526));
                this.ssidItem.setVisibility(0);
                this.repeaterLayout.setVisibility(0);
                str = "WirelessRepeaterExtender";
            }
        } else {
            this.modeItem.setMessage(getString(2131689525));
            this.ssidItem.setVisibility(8);
            this.repeaterLayout.setVisibility(8);
            str = "WirelessAp";
        }
        if (!a_2.u(str)) {
            this.wifi24Layout.findViewById(2131296609).setVisibility(8);
            this.wifi5Layout.findViewById(2131296609).setVisibility(8);
            return;
        }
        this.wifi24Layout.findViewById(2131296609).setVisibility(0);
        this.wifi5Layout.findViewById(2131296609).setVisibility(0);
    }

    public final void validateItem(ConfigItem configItem) {
        configItem.getMessage();
        String message = configItem.getMessage();
        // Null and empty text both count as missing and show the error, and any other text hides
        // it.
        if (message != null && message.length() != 0) {
            configItem.setErrorMessageVisible(false);
        } else {
            configItem.setErrorMessage(getString(2131691075));
            configItem.setErrorMessageVisible(true);
        }
    }
}
