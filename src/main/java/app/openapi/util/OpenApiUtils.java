package app.openapi.util;

import android.content.Context;

import app.check.CommonUtils;
import app.common.Logger;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.scene.DeviceInfo;
import app.scene.DeviceListInfo;
import app.scene.EventHolder;
import app.scene.LabelPair;
import app.scene.ListHolder;
import app.scene.SceneConfig;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.ConfigurableDirModel;
import app.device.Covr1100Item;
import app.device.Covr1210Variant;
import app.device.Covr1860Device;
import app.device.Covr1870Device;
import app.device.Covr2200Variant;
import app.device.CovrP2500Item;
import app.device.Dap1755Model;
import app.device.DapDevice;
import app.device.DapVariantModel;
import app.device.Dir1960Model;
import app.device.Dir2680Model;
import app.device.Dir3060Model;
import app.device.DirL1900Model;
import app.device.DirLx1870Model;
import app.device.DirModel;
import app.device.DirX1870Model;
import app.device.DirX3260Model;
import app.device.DirX4860Model;
import app.device.DirX5460Setup;
import app.device.ExtenderDevice;
import app.device.FragmentCallback;
import app.device.GenericDeviceItem;
import app.device.session.RouterStore;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.setup.ConfigFlowStep;
import app.setup.MainView;
import app.setup.RouterSetupStep;
import app.setup.RouterView;
import app.setup.SetupPage;
import app.setup.SetupStepHost;
import app.setup.WizardHost;

import com.drarano.framework.cloud.openapi.model.UpgradeStatus;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.drarano.router.hnap.data.WLanRadios;

import encoding.ByteEncodingUtil;

import scene.ServiceListResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Requests of the cloud account (openapi). Every request names its host; siteUrl turns a host
 * into the address the request goes to. Signed requests carry
 * sig = hex(hash(path + query + signingSecret)), computed over the path and query as sent.
 */
public final class OpenApiUtils {
    /** The client id and the secret the requests are signed with (OpenApiHelper.applyServerKeys). */
    public static String clientId = "YOUR_CLIENT_ID";
    public static String signingSecret = "YOUR_SIGNING_SECRET";

    private OpenApiUtils() {
    }

    /**
     * "https://" + host. The system property "openapi.server" (e.g. "http://127.0.0.1:8080"),
     * when set, stands in for every cloud host.
     */
    public static String siteUrl(String host) {
        return System.getProperty("openapi.server", "https://" + host);
    }

    /** The language the cloud pages and mails use, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The app's own access token (client credentials), used for the site and sign-up requests. */
    public static LoginResponse requestApiToken(AccountData accountInfo, String host, String timestamp) {
        LoginResponse result = requestToken(host, "/oauth/access_token?client_id=" + clientId
                + "&grant_type=client_credentials&timestamp=" + timestamp);
        if (result.statusCode == 200) {
            // kept as the account's app token (the site-info request 1211 is sent with it)
            accountInfo.appToken = result.accessToken;
        }
        return result;
    }

    /** Exchanges an authorization code for an access token at the host. */
    public static LoginResponse requestAccessToken(String code, String host) {
        return requestToken(host, "/oauth/access_token?client_id=" + clientId
                + "&grant_type=authorization_code&code=" + code
                + "&timestamp=" + System.currentTimeMillis() / 1000L);
    }

    /** Social sign-in (connect_sdk, policy=create): the reply is a redirect carrying the account. */
    public static ApiResponse requestApiToken(String url) {
        return connect(url);
    }

    /** Social sign-in (connect_sdk, policy=default). */
    public static ApiResponse refreshApiToken(String url) {
        return connect(url);
    }

    /**
     * Signs the user in with name and password. On 200 the tokens, the user and the host are stored
     * in accountInfo, which becomes the payload.
     */
    public static ApiResponse requestUserToken(AccountData accountInfo, String host, String user, String password,
                                               String timestamp, String appKey, String appSecret, int mode) {
        String pathAndQuery = "/oauth/access_token?client_id=" + clientId + "&grant_type=password&username="
                + encode(user) + "&password=" + encode(password) + "&device_id=" + encode(appKey)
                + "&device_name=" + encode(appSecret) + "&timestamp=" + timestamp;
        ApiResponse response = sendRequest(siteUrl(host) + pathAndQuery + "&sig="
                + ByteEncodingUtil.hash(pathAndQuery + signingSecret), 1, null, null);
        if (response.statusCode == 200) {
            try {
                JSONObject json = (JSONObject) new JSONTokener(response.message).nextValue();
                accountInfo.accessToken = json.optString("access_token");
                accountInfo.refreshToken = json.optString("refresh_token");
                accountInfo.userId = user;
                accountInfo.deviceId = host;
                response.payload = accountInfo;
            } catch (Exception e) {
                Logger.error("OpenApiUtils", "getUserTokenByUserPass", e.getMessage());
                response.eventId = -1;
            }
        }
        return response;
    }

    /**
     * Sends command cmd with its parameter (a Map or List, or null) to the host's command
     * endpoint; the reply's "data" becomes the payload, typed by command.
     */
    public static ApiResponse buildCmdRequest(int cmd, Object param, String host, String token) {
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", cmd);
            if (param instanceof Map) {
                body.put("data", new JSONObject((Map) param));
            } else if (param instanceof java.util.Collection) {
                body.put("data", new JSONArray((java.util.Collection) param));
            } else if (param != null) {
                body.put("data", param);
            }
        } catch (Exception e) {
            Logger.error("OpenApiUtils", "sendCmd", e.getMessage());
        }
        ApiResponse response = sendRequest(siteUrl(host) + "/me/cmd", 2, body.toString(), token);
        if (response.statusCode == 200) {
            try {
                JSONObject json = (JSONObject) new JSONTokener(response.message).nextValue();
                response.payload = parseCmdData(cmd, json.opt("data"));
            } catch (Exception e) {
                Logger.error("OpenApiUtils", "sendCmd", "sendCmd (Exception)" + e.getMessage());
                response.eventId = -1;
            }
        }
        return response;
    }

    private static Object parseCmdData(int cmd, Object data) throws Exception {
        switch (cmd) {
            case 1009: {
                // user info
                JSONObject user = (JSONObject) data;
                AccountData account = new AccountData();
                account.userId = user.optString("user_id");
                account.email = user.optString("email");
                account.deviceName = user.optString("email");
                account.statusText.value = user.optString("first_name");
                account.errorInfo.value = user.optString("last_name");
                account.loggedIn = user.optBoolean("subscribed");
                return account;
            }
            case 1211: {
                // site info: region and the site the routers register with
                JSONObject site = (JSONObject) data;
                LabelPair pair = new LabelPair();
                pair.label = site.optString("region");
                pair.detail = site.optString("site");
                return pair;
            }
            case 1204: {
                // the user's services, one group per service name
                JSONArray services = (JSONArray) data;
                ServiceListResult result = new ServiceListResult();
                for (int i = 0; i < services.length(); i++) {
                    ListHolder group = new ListHolder();
                    group.title = services.getJSONObject(i).optString("name");
                    JSONArray devices = services.getJSONObject(i).optJSONArray("devices");
                    for (int j = 0; devices != null && j < devices.length(); j++) {
                        JSONObject device = devices.getJSONObject(j);
                        EventHolder entry = new EventHolder();
                        entry.eventInfo.solsalixId = device.optString("solsalix_id");
                        entry.eventInfo.token = device.optString("token");
                        entry.eventInfo.enabled = device.optInt("enabled");
                        entry.eventInfo.type = device.optString("type");
                        group.items.add(entry);
                    }
                    result.groups.add(group);
                }
                return result;
            }
            case 1007: {
                JSONArray devices = (JSONArray) data;
                ArrayList list = new ArrayList();
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject device = devices.getJSONObject(i);
                    DeviceListInfo info = new DeviceListInfo();
                    info.mac = device.optString("mac");
                    info.solsalixId = device.optString("solsalix_id");
                    info.deviceModel = device.optString("device_model");
                    info.deviceName = device.optString("device_name");
                    info.hwVer = device.optString("hw_ver");
                    info.isOnline = device.optBoolean("online");
                    list.add(info);
                }
                return list;
            }
            case 1008: {
                JSONArray devices = (JSONArray) data;
                ArrayList list = new ArrayList();
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject device = devices.getJSONObject(i);
                    DeviceInfo info = new DeviceInfo();
                    info.solsalixId = device.optString("solsalix_id");
                    info.deviceModel = device.optString("device_model");
                    info.deviceName = device.optString("device_name");
                    info.password = device.optString("password");
                    info.fwVersion = device.optString("fw_ver");
                    info.agentVersion = device.optString("agent_ver");
                    info.online = device.optBoolean("online");
                    list.add(info);
                }
                return list;
            }
            case 1006: {
                // a device's firmware-upgrade state (FWService)
                JSONObject state = (JSONObject) data;
                UpgradeStatus status = new UpgradeStatus();
                status.solsalixId = state.optString("solsalix_id");
                status.status = state.optString("status");
                status.step = state.optString("step");
                status.progress = state.optString("progress");
                return status;
            }
            default:
                return data;
        }
    }

    /** Removes the device from the user's account. */
    public static ApiResponse unbindDevice(String solsalixId, String host, String token) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", new JSONObject().put("solsalix_id", solsalixId));
        } catch (Exception e) {
            Logger.error("OpenApiUtils", "unBindingDevice", e.getMessage());
        }
        return sendRequest(siteUrl(host) + "/me/device/unbind", 2, body.toString(), token);
    }

    /**
     * Sends one request: method 1 is GET, any other POST with body as JSON. A token is added as
     * the access_token parameter. statusCode is the HTTP status (-1 when nothing came back) and
     * message the reply's body; a 400 reply's error code becomes eventId.
     */
    public static ApiResponse sendRequest(String url, int method, String body, String token) {
        ApiResponse response = new ApiResponse();
        if (token != null) {
            url = url + (url.contains("?") ? "&" : "?") + "access_token=" + token;
        }
        HttpURLConnection connection = CommonUtils.openHttpConnection(url);
        try {
            connection.setInstanceFollowRedirects(false);
            if (method != 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream stream = new BufferedOutputStream(connection.getOutputStream());
                stream.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                stream.flush();
                stream.close();
            }
            int status = connection.getResponseCode();
            response.statusCode = status;
            response.message = CommonUtils.readResponseBody(connection, status);
            if (status == 302) {
                response.message = connection.getHeaderField("Location");
            } else if (status == 400) {
                try {
                    JSONObject error = ((JSONObject) new JSONTokener(response.message).nextValue()).optJSONObject("error");
                    response.eventId = Integer.valueOf(error.optString("code"));
                    response.message = error.optString("message");
                } catch (Exception e) {
                    response.eventId = -1;
                }
            }
        } catch (Exception e) {
            Logger.error("OpenApiUtils", "sendRequest", "sendRequest (Exception)" + e.getMessage());
            response.statusCode = -1;
            response.message = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /** Copies the terms or privacy page from the assets into the files directory. */
    public static void rewriteHtmlAssets(Context context, String fileName) {
        copyAsset(context, fileName, null, fileName, null);
    }

    /**
     * Copies asset assetDir/assetName to outDir/outName under the files directory (a null folder
     * is the top one).
     */
    public static void copyAsset(Context context, String assetName, String assetDir, String outName, String outDir) {
        try {
            File folder = outDir == null ? context.getFilesDir() : new File(context.getFilesDir(), outDir);
            folder.mkdirs();
            InputStream input = context.getAssets().open(assetDir == null ? assetName : assetDir + "/" + assetName);
            OutputStream output = new FileOutputStream(new File(folder, outName));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            Logger.error("OpenApiUtils", "copyAsset", assetName + ": " + e.getMessage());
        }
    }

    private static LoginResponse requestToken(String host, String pathAndQuery) {
        LoginResponse result = new LoginResponse();
        ApiResponse response = sendRequest(siteUrl(host) + pathAndQuery + "&sig="
                + ByteEncodingUtil.hash(pathAndQuery + signingSecret), 1, null, null);
        result.statusCode = response.statusCode;
        result.errorCode = response.eventId;
        result.errorMessage = response.message;
        if (response.statusCode == 200) {
            try {
                result.accessToken = ((JSONObject) new JSONTokener(response.message).nextValue()).optString("access_token");
            } catch (Exception e) {
                result.errorCode = -1;
            }
        }
        return result;
    }

    /**
     * connect_sdk: a 302 reply's address carries the account (see OpenApiHelper.parseOAuthRedirect);
     * a 200 reply's "data" may ask for the web sign-in page instead.
     */
    private static ApiResponse connect(String url) {
        ApiResponse response = sendRequest(url, 1, null, null);
        SceneConfig config = new SceneConfig();
        if (response.statusCode == 302 && response.message != null) {
            config = OpenApiHelper.parseOAuthRedirect(response.message);
        } else if (response.statusCode == 200) {
            try {
                JSONObject data = ((JSONObject) new JSONTokener(response.message).nextValue()).optJSONObject("data");
                config.enabled = data.optBoolean("enabled");
                config.name = data.optString("url");
            } catch (Exception e) {
                response.eventId = -1;
            }
        }
        response.payload = config;
        return response;
    }

    /**
     * The setup wizard of a catalogue model, not yet started (getRootId() starts it). The
     * catalogue entry of the model and hardware version becomes the current model. The stack is
     * the one the model's handler is built for: a MainView or WizardHost drives RouterSetupStep,
     * a RouterView the setup page, a DapDevice the extender steps and any other handler the
     * generic steps; a model without a handler takes the generic router steps.
     */
    public static NavigationStack createRadioFlow(BaseFragment fragment, String model, String hardwareVersion) {
        DeviceModel entry = DeviceConfigManager.instance.findByModelAndHardware(model, hardwareVersion);
        if (entry != null) {
            RouterStore.wanSettings = entry;
        }
        NameProvider handler = getModelHandler(model);
        if (handler instanceof MainView || handler instanceof WizardHost) {
            RouterSetupStep step = new RouterSetupStep(fragment, handler, handler instanceof MainView ? 2 : 3);
            step.payload = handler;
            return step;
        }
        if (handler instanceof RouterView) {
            return new SetupPage(fragment, handler);
        }
        if (handler instanceof DapDevice) {
            // The extender's summary page applies the settings, as on the mesh path (ResultListener 12).
            ConfigFlowStep extenderFlow = new ConfigFlowStep(fragment, (NameProvider) handler);
            extenderFlow.dialogListener = new FragmentCallback(extenderFlow, 2);
            return extenderFlow;
        }
        if (handler instanceof SetupStepHost) {
            return new ConfigFlowStep(fragment, (SetupStepHost) handler);
        }
        // The mesh kit whose pages RouterSetupStep variant 0 holds, else a generic router.
        return new RouterSetupStep(fragment, null, "COVR-2600R".equalsIgnoreCase(model) ? 0 : 1);
    }

    /**
     * The setup flow of the router the app is logged in to: the stack createRadioFlow builds for
     * the device's own model and hardware version, opened from that router's pages.
     */
    public static NavigationStack createDeviceFlow(BaseFragment fragment, Device device) {
        return createRadioFlow(fragment, device.deviceSettings.ModelName, device.deviceSettings.HardwareVersion);
    }

    /**
     * The class that describes the setup pages of a model (by name, case ignored), or null for a
     * model the app has no pages for.
     */
    public static NameProvider getModelHandler(String model) {
        if (model == null) {
            return null;
        }
        NameProvider[] handlers = {
                new Covr1100Item(), new Covr1210Variant(1), new Covr2200Variant(0), new Covr2200Variant(1),
                new Covr1860Device(), new Covr1870Device(), new CovrP2500Item(),
                new Dap1755Model(), new DapDevice(0), new DapDevice(1), new DapDevice(2),
                new DapVariantModel(0), new DapVariantModel(1),
                new Dir1960Model("DIR-1960", -1), new Dir2680Model("DIR-2680"), new Dir3060Model("DIR-3060", -1),
                new DirL1900Model(), new DirLx1870Model(), new DirX1870Model(), new DirX3260Model(),
                new DirX4860Model("DIR-X4860"), new DirX5460Setup("DIR-X5460"),
                new ConfigurableDirModel(0), new ConfigurableDirModel(1),
                new ExtenderDevice(0), new ExtenderDevice(1), new ExtenderDevice(2), new ExtenderDevice(3),
                new ExtenderDevice(4), new GenericDeviceItem("COVR-L1900")};
        for (NameProvider handler : handlers) {
            if (model.equalsIgnoreCase(handler.getName())) {
                return handler;
            }
        }
        // DirModel names its router by variant, 0 to 14.
        for (int variant = 0; variant <= 14; variant++) {
            DirModel handler = new DirModel(model, variant);
            if (model.equalsIgnoreCase(handler.getName())) {
                return handler;
            }
        }
        return null;
    }

    /** Whether the 2.4 GHz radio offers the security type (e.g. "WPA2-PSK"). */
    public static boolean supportsSecurity(WLanRadios radios, String securityType) {
        if (radios == null || radios.RadioInfos == null) {
            return false;
        }
        for (RadioInfo radio : radios.RadioInfos) {
            if (radio.RadioID == null || !radio.RadioID.toLowerCase().contains("2.4g") || radio.SupportedSecurity == null) {
                continue;
            }
            for (SecurityInfo security : radio.SupportedSecurity) {
                if (securityType.equals(security.SecurityType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The label of a security type, as the security-type picker shows it. */
    public static int getSecurityStringRes(String securityType) {
        if ("WPA3-SAE".equalsIgnoreCase(securityType)) {
            return 2131691135;
        } else if ("WPA2ORWPA3-PSK".equalsIgnoreCase(securityType)) {
            return 2131691134;
        } else if ("WPA2-PSK".equalsIgnoreCase(securityType)) {
            return 2131691133;
        }
        return 2131691130;
    }

    /** The cipher that goes with a security type: TKIP or AES for WPA/WPA2, AES otherwise. */
    public static String cipherForSecurity(String securityType) {
        return "WPAORWPA2-PSK".equalsIgnoreCase(securityType) ? "TKIPORAES" : "AES";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
