package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.comparators.ProgressDialogBuilder;
import app.device.model.DeviceInfo;
import app.device.session.MessageListener;
import app.device.session.ProgressThread;
import app.device.session.ProgressThread2;
import app.device.session.Refreshable;
import app.device.session.RegistrationThread;
import app.device.session.RouterStore;
import app.device.session.UnderlineLinkStyler;
import app.dialog.timeout.TimeoutCallback;
import app.dialogs.DialogClickHandler;
import app.openapi2.OpenApiHelper;
import app.router.ui.SpeedTestFragment;
import app.signup.PromoClickHandler;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.DialogButtonClickListener;
import app.solbelor.SingleInstanceDialog;
import app.sparse.ListenerRegistry;
import binders.ViewBinder;
import app.click.DebouncedClickListener;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.drarano.router.hnap.data.VLANRule;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.KomfyApplication;
import rpc.messaging.EventInfoData;
import state.ConnectionListener;

/**
 * The app's merged static helpers: shared flags, feature tests on the current router, dialogs,
 * validators, link spans, timeouts, reboot countdowns, JSON to Map and parcel writers.
 */
public final class a_2 {
    /** True while a setup or settings change runs, so a dropped router session is expected. */
    public static boolean settingsChanging;
    /** True when the router-check flow was skipped for lack of internet. */
    public static boolean e;
    /** Forces goToMainPage to the "MainHome" page once. */
    public static boolean g_2;
    /** The router reports no internet connection on its uplink. */
    public static boolean h;
    /** The scanned or picked model is the one set up. */
    public static boolean i;
    /** Shared progress fraction of the running countdown, 0 to 1. */
    public static double j;
    /** The model chosen for setup. */
    public static String chosenModel = "";
    /** Opens the connect instruction page instead of the router list. */
    public static boolean l;

    private a_2() {
    }

    // ---- feature tests on the current router ----

    private static boolean hasCommand(String command) {
        return RouterStore.getDevice().HasCommand(command);
    }

    /** Remote mode: the router is reached through the cloud relay that connectToDevice sets up on 127.0.0.1. */
    public static boolean o() {
        DeviceInfo router = RouterStore.currentRouter;
        return router != null && "127.0.0.1".equals(router.ipAddress);
    }

    /** The router offers the given cloud ability; "Enable" asks whether the cloud service is supported at all. */
    public static boolean i(String ability) {
        Device device = RouterStore.getDevice();
        if (device.solsaLixSupportStatus == null || !device.solsaLixSupportStatus.SupportSolsaLix) {
            return false;
        }
        if (ability.equals("Enable")) {
            return true;
        }
        for (String name : device.solsaLixSupportStatus.SupportSolsaLixAbilities.split(",")) {
            if (name.trim().equals(ability)) {
                return true;
            }
        }
        return false;
    }

    /** McAfee security is among the router's cloud abilities. */
    public static boolean g() {
        return i("McAfee");
    }

    /** Parental control v2 (profiles, internet pause, client info v2). */
    public static boolean i0() {
        return hasCommand("GetParentalControlv2Settings");
    }

    /** Parental control v1: MAC filters with schedules. */
    public static boolean j0() {
        return hasCommand("GetMACFilters2") && hasCommand("GetScheduleSettings");
    }

    /** Wi-Fi schedules. */
    public static boolean k0() {
        return hasCommand("GetScheduleSettings");
    }

    /** Schedules in 30-minute cells (bitmap schedules) rather than 60. */
    public static boolean q() {
        return hasCommand("GetScheduleBitmapSettings");
    }

    /** Guest Wi-Fi zone. */
    public static boolean r() {
        return hasCommand("GetGuestZoneRouterSettings");
    }

    /** Smart connect: the Wi-Fi page with one row per band (WirelessFragment). */
    public static boolean s() {
        return RouterStore.getDevice().HasSmartConnect();
    }

    /** A radio offers a WPA3 security type, so the security type is chosen per band. */
    public static boolean t() {
        Device device = RouterStore.getDevice();
        if (device.wLanRadios == null || device.wLanRadios.RadioInfos == null) {
            return false;
        }
        for (RadioInfo radio : device.wLanRadios.RadioInfos) {
            if (radio.SupportedSecurity == null) {
                continue;
            }
            for (SecurityInfo security : radio.SupportedSecurity) {
                if (security.SecurityType.contains("WPA3")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The security type can be chosen in the given operation mode; a repeater copies its uplink's. */
    public static boolean u(String mode) {
        return t() && !"WirelessRepeaterExtender".equals(mode);
    }

    /** Speed test (WAN bandwidth trigger). */
    public static boolean j() {
        return hasCommand("SetTriggerWANBW");
    }

    /** The router can survey nearby Wi-Fi networks, so the uplink is picked from a list. */
    public static boolean v() {
        return hasCommand("SetTriggerWirelessSiteSurvey");
    }

    private static DeviceModel catalogueEntry(String model, String hardwareVersion) {
        if (model == null || DeviceConfigManager.instance == null) {
            return null;
        }
        if (hardwareVersion != null) {
            return DeviceConfigManager.instance.findByModelAndHardware(model, hardwareVersion);
        }
        ArrayList models = DeviceConfigManager.instance.findByModel(model);
        return models.isEmpty() ? null : (DeviceModel) models.get(0);
    }

    /** The device is in the catalogue family; mesh nodes that are not the master count only with includeNodes. */
    private static boolean inFamily(DeviceInfo device, String family, boolean includeNodes) {
        if (device == null || device.modelNumber == null || DeviceConfigManager.instance == null) {
            return false;
        }
        if (!includeNodes && device.role != null && !device.role.isEmpty() && !device.role.equalsIgnoreCase("Master")) {
            return false;
        }
        for (Object model : DeviceConfigManager.instance.findByModel(device.modelNumber)) {
            if (((DeviceModel) model).family.contentEquals(family)) {
                return true;
            }
        }
        return false;
    }

    /** A router ("Router" family). */
    public static boolean p(DeviceInfo device, boolean includeNodes) {
        return inFamily(device, "Router", includeNodes);
    }

    /** A mesh kit ("COVR" family). */
    public static boolean l(DeviceInfo device, boolean includeNodes) {
        return inFamily(device, "COVR", includeNodes);
    }

    /** An access point or extender ("AP" family). */
    public static boolean m(DeviceInfo device) {
        return inFamily(device, "AP", true);
    }

    /** The mesh version of the model ("SuperMesh" feature), or null. */
    public static String e(String model, String hardwareVersion) {
        DeviceModel entry = catalogueEntry(model, hardwareVersion);
        return entry == null ? null : entry.getMeshVersion();
    }

    /** The model's position in its catalogue family, or -1 when unknown. */
    public static int c(String model) {
        DeviceModel entry = catalogueEntry(model, null);
        return entry == null ? -1 : entry.order;
    }

    /**
     * The catalogue enables the "DevicePlatform" feature for the model in the operation mode (any
     * mode when null) from the firmware version listed there on.
     */
    public static boolean h(String model, String hardwareVersion, String mode, String firmwareVersion) {
        try {
            DeviceModel entry = catalogueEntry(model, hardwareVersion);
            if (entry == null || entry.features == null || !entry.features.containsKey("DevicePlatform")) {
                return false;
            }
            HashMap feature = (HashMap) entry.features.get("DevicePlatform");
            JSONObject enabled = (JSONObject) feature.get("Enabled");
            if (enabled == null) {
                return true;
            }
            Iterator modes = enabled.keys();
            while (modes.hasNext()) {
                String key = (String) modes.next();
                if ((mode == null || mode.equals(key)) && enabled.getDouble(key) <= Double.parseDouble(firmwareVersion)) {
                    return true;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * The region of the router's time zone in RouterStore's time-zone table, or "OTHERS". The
     * router reports a zone ID, or on some firmware the zone's location name.
     */
    public static String a0(Device device) {
        String zone = device != null && device.deviceSettings != null ? device.deviceSettings.TZLocation : null;
        int index = zone == null ? -1 : RouterStore.cachedRouters.indexOf(zone);
        if (index < 0 && zone != null) {
            index = RouterStore.cachedExtenders.indexOf(zone);
        }
        if (index < 0 || index >= RouterStore.cachedClients.size()) {
            return "OTHERS";
        }
        return RouterStore.cachedClients.get(index);
    }

    /** The number of LAN ports in the VLAN rules. */
    public static int d() {
        int count = 0;
        if (RouterStore.vlanSettings != null && RouterStore.vlanSettings.VLANRuleInfoLists != null) {
            for (VLANRule rule : RouterStore.vlanSettings.VLANRuleInfoLists) {
                if (rule.Interface != null && rule.Interface.toUpperCase().startsWith("LAN")) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Drops the cached HNAP device, so the next device check fills a new one. */
    public static void k() {
        RouterStore.device = null;
    }

    // ---- phone network ----

    /** Wi-Fi is switched on. */
    public static boolean g0(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** Mobile data is connected. */
    public static boolean n(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }

    /** The address is in the phone's Wi-Fi subnet (a /24 when the netmask is not reported). */
    public static boolean f0(Context context, String ipAddress) {
        try {
            // An address may carry the router's HTTP port ("host:port").
            int colon = ipAddress.indexOf(':');
            InetAddress address = InetAddress.getByName(colon > 0 && colon == ipAddress.lastIndexOf(':') ? ipAddress.substring(0, colon) : ipAddress);
            if (address.isLoopbackAddress()) {
                return true;
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi.getDhcpInfo();
            if (dhcp == null || dhcp.ipAddress == 0) {
                return false;
            }
            byte[] b = address.getAddress();
            // DhcpInfo keeps addresses with the first octet in the lowest byte.
            int target = (b[0] & 255) | (b[1] & 255) << 8 | (b[2] & 255) << 16 | (b[3] & 255) << 24;
            int mask = dhcp.netmask != 0 ? dhcp.netmask : 0x00FFFFFF;
            return (target & mask) == (dhcp.ipAddress & mask);
        } catch (Throwable t) {
            return false;
        }
    }

    // ---- validators and text ----

    /** Wi-Fi key check: 8 to 63 printable ASCII characters or 64 hex digits; 0 or an error string. */
    public static int P(String key) {
        if (key.length() < 8 || key.length() > 64) {
            return R.string.wifi_key_note;
        }
        if (key.length() == 64) {
            return key.matches("[0-9a-fA-F]{64}") ? 0 : R.string.wifi_key_error;
        }
        return key.matches("[\\x20-\\x7E]+") ? 0 : R.string.wifi_key_error;
    }

    /** SSID check: 1 to 32 printable ASCII characters, no space at either end; null or the error text. */
    public static String N(Context context, String ssid) {
        if (ssid.matches("[\\x21-\\x7E]([\\x20-\\x7E]{0,30}[\\x21-\\x7E])?")) {
            return null;
        }
        return context.getString(R.string.txt_wifi_ssid_invalid);
    }

    /** The app's language, as the legal pages and sign-in sheets take it. */
    public static String d0() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** Sets the title text from the resource, with value in its placeholder. */
    public static void G(Context context, TextView view, int resId, String value) {
        view.setText(context.getString(resId, value));
    }

    /** Turns the underlined runs of the text, in order, into links handled by the listeners. */
    public static void I(TextView view, MessageListener[] listeners) {
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        for (int index = 0; index < spans.length && index < listeners.length; index++) {
            int start = text.getSpanStart(spans[index]);
            int end = text.getSpanEnd(spans[index]);
            final String linkText = text.subSequence(start, end).toString();
            final MessageListener listener = listeners[index];
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onMessage(linkText);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Opens the address in the browser. */
    public static void m0(Fragment fragment, String url) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The store page of this app under the given store address. */
    public static Intent r0(Context context, String storeUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + "?id=" + context.getPackageName()));
    }

    // ---- JSON ----

    /** JSON text to HashMap (object) or ArrayList (array), nested; null when the text is neither. */
    public static Object n0(String json) {
        try {
            return toValue(new JSONObject(json));
        } catch (Throwable notObject) {
            try {
                return toValue(new JSONArray(json));
            } catch (Throwable notArray) {
                return null;
            }
        }
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap map = new HashMap();
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList();
            for (int index = 0; index < array.length(); index++) {
                list.add(toValue(array.get(index)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** The folder of saved instrument reports. */
    public static File c0() {
        File directory = new File(KomfyApplication.appContext.getCacheDir(), "instrument");
        return directory.exists() || directory.mkdirs() ? directory : null;
    }

    /** One saved report of c0() as JSON, or null. */
    public static JSONObject s0(String name) {
        try {
            File file = new File(c0(), name);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream input = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    read += input.read(bytes, read, bytes.length - read);
                }
            } finally {
                input.close();
            }
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Throwable t) {
            return null;
        }
    }

    // ---- parcel writers (safe-parcel layout: header int of size << 16 | id) ----

    /** Writes a field header of known size. */
    public static void T0(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Starts a field whose size is filled in by S0; returns where its data starts. */
    public static int R0(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the field started by R0 at start, writing its size. */
    public static void S0(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void K0(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = R0(parcel, id);
        value.writeToParcel(parcel, flags);
        S0(parcel, start);
    }

    public static void L0(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = R0(parcel, id);
        parcel.writeString(value);
        S0(parcel, start);
    }

    public static void N0(Parcel parcel, int id, List<String> values) {
        if (values == null) {
            return;
        }
        int start = R0(parcel, id);
        parcel.writeStringList(values);
        S0(parcel, start);
    }

    /** Writes a list of parcelables, each as a 1 marker and its size, or 0 for a null entry. */
    public static void P0(Parcel parcel, int id, List values) {
        if (values == null) {
            return;
        }
        int start = R0(parcel, id);
        parcel.writeInt(values.size());
        for (Object value : values) {
            if (value == null) {
                parcel.writeInt(0);
                continue;
            }
            int sizePosition = parcel.dataPosition();
            parcel.writeInt(1);
            int itemStart = parcel.dataPosition();
            ((Parcelable) value).writeToParcel(parcel, 0);
            int itemEnd = parcel.dataPosition();
            parcel.setDataPosition(sizePosition);
            parcel.writeInt(itemEnd - itemStart);
            parcel.setDataPosition(itemEnd);
        }
        S0(parcel, start);
    }

    public static void H0(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = R0(parcel, id);
        parcel.writeStrongBinder(binder);
        S0(parcel, start);
    }

    public static void D0(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = R0(parcel, id);
        parcel.writeBundle(bundle);
        S0(parcel, start);
    }

    // ---- dialogs ----

    /** A message dialog with one button. */
    public static void showMessageDialog(Context context, String title, String message) {
        DialogBuilder builder = new DialogBuilder();
        builder.title = title;
        builder.message = message;
        builder.themeResId = R.string.ok;
        builder.show(context);
    }

    /** A one-button dialog with the message string (DialogBuilder keeps the message id in iconResId). */
    private static void showMessage(Context context, int messageResId, app.solbelor.DialogActionListener listener) {
        DialogBuilder builder = new DialogBuilder();
        builder.iconResId = messageResId;
        builder.themeResId = R.string.ok;
        builder.positiveListener = listener;
        builder.show(context);
    }

    /** The cloud error dialog with the status and sub-code of the failed request. */
    public static void A0(Fragment fragment, int status, int subCode) {
        A0(fragment, status, String.valueOf(subCode));
    }

    public static void A0(Fragment fragment, int status, String detail) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        showMessageDialog(context, context.getString(R.string.openapi_error_dialog_title), context.getString(R.string.openapi_error_dialog_msg) + " (" + status + (detail == null ? "" : "-" + detail) + ")");
    }

    /** No known result came back: the unknown-error dialog. */
    public static void showUnknownError(Fragment fragment) {
        showMessage(fragment.getContext(), R.string.txt_unknown_err, null);
    }

    /** The cloud session ended: asks the user to sign in again. */
    public static void z0(Context context) {
        showMessage(context, R.string.login_session_expired_error, null);
    }

    /** The router refused the password. */
    public static void C0(Context context) {
        showMessage(context, R.string.password_refused, null);
    }

    /** Wi-Fi is off: the prompt whose button (after listener) opens the Wi-Fi settings with request 10026. */
    public static void y0(BaseFragment fragment, DebouncedClickListener listener) {
        showMessage(fragment.getContext(), R.string.wifi_turned_off_message, new PromoClickHandler(listener, 1, fragment));
    }

    /** Back from the Wi-Fi settings (request 10026): prompts again while Wi-Fi is still off. */
    public static void t0(BaseFragment fragment, DebouncedClickListener listener) {
        Context context = fragment.getContext();
        if (context != null && !g0(context)) {
            y0(fragment, listener);
        }
    }

    /** Unsaved changes: asks before leaving the page. */
    public static void x(final BaseFragment fragment) {
        AlertBuilder builder = new AlertBuilder();
        builder.text = new SpannableStringBuilder(fragment.getString(R.string.discard_changes_message));
        // height and padding hold the labels of the positive and negative buttons.
        builder.height = R.string.yes;
        builder.padding = R.string.no;
        builder.positiveListener = (dialog, view) -> fragment.exitPage();
        builder.show(fragment.getContext());
    }

    /** Opens the speed test, after its privacy notice the first time. */
    public static void F(BaseFragment host) {
        if (host.getContext().getSharedPreferences("CONFIG", 0).getInt("SPEEDTESTPRIVACY", 0) == 1) {
            SpeedTestFragment speedTest = new SpeedTestFragment();
            f(host, speedTest, SpeedTestFragment.class.getSimpleName());
            speedTest.listener = (app.activities.FragmentCallback) host.getParentFragment();
            return;
        }
        DialogBuilder builder = new DialogBuilder();
        builder.style = R.layout.dialog_speed_test_notice;
        builder.themeResId = R.string.ok;
        builder.positiveListener = new DialogClickHandler(host, 3);
        builder.accountCallback = new UnderlineLinkStyler(host, host.getResources().getColor(R.color.link_text), host.getResources().getColor(R.color.text_dark));
        builder.show(host.getContext());
    }

    /** Opens a page from host with the app's slide animations. */
    public static void f(BaseFragment host, Fragment page, String tag) {
        host.navigateDelayed(page, tag, R.anim.push_left_in, R.anim.push_left_out, R.anim.pop_right_in, R.anim.pop_right_out);
    }

    private static void showLayout(Context context, int layoutResId, ViewBinder binder, ListenerRegistry registry) {
        if (context == null) {
            return;
        }
        SingleInstanceDialog dialog = new SingleInstanceDialog(context);
        dialog.setContentView(layoutResId);
        if (binder != null) {
            binder.bind(dialog);
        }
        if (registry != null) {
            for (int index = 0; index < registry.listeners.size(); index++) {
                View button = dialog.findViewById(registry.listeners.keyAt(index));
                if (button != null) {
                    button.setOnClickListener(new DialogButtonClickListener((app.solbelor.DialogActionListener) registry.listeners.valueAt(index), dialog, 0));
                }
            }
        }
        dialog.show();
    }

    /** Shows a layout as a dialog, filled by binder, its buttons wired from registry. */
    public static void x0(Context context, int layoutResId, ViewBinder binder, ListenerRegistry registry) {
        showLayout(context, layoutResId, binder, registry);
    }

    public static void w0(Context context, int layoutResId, ViewBinder binder) {
        showLayout(context, layoutResId, binder, null);
    }

    public static void B0(Context context, int layoutResId, ViewBinder binder) {
        showLayout(context, layoutResId, binder, null);
    }

    // ---- progress, timeouts and countdowns ----

    /**
     * Builds (does not show) a loading dialog with the message that dismisses itself after
     * timeoutMillis (three minutes when 0) and then calls callback.
     */
    public static EventInfoData T(Context context, String message, int timeoutMillis, TimeoutCallback callback) {
        if (context == null) {
            return null;
        }
        return new EventInfoData(context, message, timeoutMillis, callback);
    }

    /** Shows the page's busy dialog. */
    public static void b(BaseFragment fragment) {
        fragment.postMessage("");
    }

    /** Hides the page's busy dialog. */
    public static void H(final BaseFragment fragment) {
        fragment.postOnUi(() -> {
            if (fragment.toolbarHolder != null) {
                fragment.toolbarHolder.dismiss();
            }
        });
    }

    private static ProgressDialogBuilder showProgress(BaseFragment fragment, int messageResId) {
        settingsChanging = true;
        fragment.scheduleUpdate();
        ProgressDialogBuilder progress = new ProgressDialogBuilder(fragment.getActivity());
        progress.setMessage(fragment.getString(messageResId));
        progress.show();
        return progress;
    }

    /** The router reboots: a countdown of seconds, then the home page. */
    public static void A(int seconds, BaseFragment fragment) {
        new ProgressThread(seconds, fragment, showProgress(fragment, R.string.applying_settings), 0).start();
    }

    /** The router's Wi-Fi restarts: a countdown of seconds, then the home page. */
    public static void E(int seconds, BaseFragment fragment) {
        new ProgressThread(seconds, fragment, showProgress(fragment, R.string.applying_settings), 1).start();
    }

    /** The firmware is written: the reboot countdown for the model's boot time. */
    public static void C(BaseFragment fragment) {
        A((Integer) RouterStore.wanSettings.timeSettings.get("Boot"), fragment);
    }

    /** Waits for the router to reboot, then calls listener.onConfirmed(). */
    public static void B(BaseFragment fragment, ConnectionListener listener) {
        int seconds = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
        new ProgressThread2(seconds, fragment, showProgress(fragment, R.string.applying_settings), listener::onConfirmed, 1).start();
    }

    /** Gives the phone 30 seconds to join the router's Wi-Fi again, then calls completion.refresh2(). */
    public static void D(BaseFragment fragment, Refreshable completion) {
        new RegistrationThread(fragment, showProgress(fragment, R.string.wifi_info_step3), completion).start();
    }

    // ---- cloud ----

    /** Registers the current router with the signed-in cloud account (site from the site info). */
    public static void a(BaseFragment fragment, OpenApiHelper helper, String site) {
        new RegistrationThread(fragment, helper, site).start();
    }
}
