package discovery;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.drarano.router.hnap.data.DeviceSettings;
import com.solsalix.unify.activity.KomfyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.HNAPDataReader;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;

/**
 * Finds the routers on the local network and puts them in RouterStore.routerList, replacing the
 * list. It asks, over HNAP GetDeviceSettings, the addresses of the system property
 * "router.address" (comma-separated; it points the app at a router stand-in) and the Wi-Fi
 * gateway. Each router answers with its own MAC (MacAddress) and mesh type (MeshVersion), and
 * tells whether a newer firmware waits for it (LatestFirmwareVersion). Blocking: call it off the
 * UI thread.
 */
public final class ProgressHelper {
    public static final String ADDRESS_PROPERTY = "router.address";

    public static void refreshRouterList() {
        ArrayList<DeviceInfo> found = new ArrayList<>();
        ArrayList<String> addresses = new ArrayList<>();
        for (String address : System.getProperty(ADDRESS_PROPERTY, "").split(",")) {
            if (!address.trim().isEmpty()) addresses.add(address.trim());
        }
        Context context = KomfyApplication.appContext;
        WifiManager wifi = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            int gateway = wifi.getDhcpInfo() == null ? 0 : wifi.getDhcpInfo().gateway;
            // DhcpInfo keeps the address with its first byte lowest.
            String address = (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "." + ((gateway >>> 24) & 0xff);
            if (gateway != 0 && !addresses.contains(address)) addresses.add(address);
        }
        for (String address : addresses) {
            try {
                HNAPDataReader reader = new HNAPDataReader();
                String reply = post(address, "GetDeviceSettings");
                reader.parse("GetDeviceSettings", reply);
                DeviceSettings settings = new DeviceSettings(reader);
                DeviceInfo info = new DeviceInfo();
                info.ipAddress = address;
                info.modelNumber = settings.ModelName;
                info.hardware = settings.HardwareVersion;
                info.bundleNumber = settings.BundleName;
                info.dcs = settings.DCS;
                // A router that answers HNAP here speaks the current discovery version, as the cloud's do (OpenApiLoginManager).
                info.version = "0210";
                info.mve = field(reply, "MeshVersion");
                info.hnf = !settings.LatestFirmwareVersion.isEmpty() && !settings.LatestFirmwareVersion.equals(settings.FirmwareVersion);
                // No mesh role, device types or Wi-Fi names announced.
                info.wlan0Ssid = "";
                info.wlan1Ssid = "";
                info.role = "";
                info.dct = new ArrayList();
                info.mac = field(reply, "MacAddress");
                // The landing page (MainFlowTask) reads a router's list position from state.
                info.state = found.size();
                found.add(info);
            } catch (Throwable t) {
                // No router answers there.
            }
        }
        RouterStore.routerList = found;
    }

    /** The text of the first element named name in an HNAP reply ("" when it has none). */
    private static String field(String reply, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(reply);
        return m.find() ? m.group(1) : "";
    }

    /** One HNAP action without arguments or login; returns the reply's body. */
    public static String post(String address, String action) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/HNAP1/").openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("SOAPACTION", "\"http://purenetworks.com/HNAP1/" + action + "\"");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + action + " xmlns=\"http://purenetworks.com/HNAP1/\"/></soap:Body></soap:Envelope>";
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
        in.close();
        connection.disconnect();
        return reply.toString("UTF-8");
    }
}
