package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aesjni.AesJni;

import app.api.HNAPDataReader;

import com.drarano.router.hnap.data.HNAPObject;
import com.drarano.router.hnap.data.RadioID;
import com.drarano.router.hnap.data.WLanRadioSettings;

import crypto.MessageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Drives the router stand-in with requests built as app.api.HnapClient and login.LoginClient build
 * them (those two do not compile yet), and reads its answers with the app's HNAPDataReader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterStandInTest {

    private static final String NS = "http://purenetworks.com/HNAP1/";
    private static final String RADIO = "RADIO_2.4GHz";

    private RouterStandIn router;
    private String address;
    private String cookie = "";
    private String privateKey = "";
    private int code;

    /** LoginClient.LoginResponse. */
    public static class LoginResponse extends HNAPObject {
        public String Challenge;
        public String Cookie;
        public String PublicKey;
    }

    /** The SOAPActions of DeviceSettings. */
    public static class Actions extends HNAPObject {
        public ArrayList<String> SOAPActions;
    }

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandIn("stubs/router/seed.xml");
        address = "127.0.0.1:" + router.start();
    }

    @After
    public void stopRouter() {
        router.stop();
    }

    @Test
    public void loginWithTheAdminPasswordSucceeds() throws Throwable {
        assertEquals("success", login("password"));
        send("GetWLanRadioSettings", radio());
        assertEquals(200, code);
    }

    @Test
    public void loginWithAWrongPasswordFailsAndCallsAreRefused() throws Throwable {
        assertEquals("failed", login("wrong"));
        send("GetWLanRadioSettings", radio());
        assertEquals(401, code);
    }

    @Test
    public void callSignedWithAnotherKeyIsRefused() throws Throwable {
        login("password");
        privateKey = MessageUtils.hmac("other", privateKey, "HmacMD5");
        send("GetWLanRadioSettings", radio());
        assertEquals(401, code);
    }

    @Test
    public void setWLanRadioSettingsIsWhatTheNextGetReturns() throws Throwable {
        login("password");
        WLanRadioSettings settings = new WLanRadioSettings(read("GetWLanRadioSettings", send("GetWLanRadioSettings", radio())));
        settings.SSID = "renamed";
        assertEquals("REBOOT", read("SetWLanRadioSettings", send("SetWLanRadioSettings", settings)).getResult());
        assertEquals("renamed", new WLanRadioSettings(read("GetWLanRadioSettings", send("GetWLanRadioSettings", radio()))).SSID);
    }

    @Test
    public void setMultipleActionsAppliesTheEncodedKey() throws Throwable {
        login("password");
        String inner = "<SetWLanRadioSecurity xmlns=\"" + NS + "\"><RadioID>" + RADIO + "</RadioID><Enabled>true</Enabled>"
                + "<Key>" + AesJni.Encode(privateKey, "new key") + "</Key></SetWLanRadioSecurity>";
        send("SetMultipleActions", inner);
        assertEquals("new key", router.value("GetWLanRadioSecurity", RADIO, "Key"));
    }

    /** DeviceSettings.CreateXMLBody with a changed admin password, as the setup's apply sends it. */
    @Test
    public void changedAdminPasswordIsTheNextLoginPassword() throws Throwable {
        login("password");
        send("SetDeviceSettings", "<DeviceName>Home router</DeviceName><PresentationURL>/</PresentationURL><CAPTCHA>false</CAPTCHA>"
                + "<ChangePassword>true</ChangePassword><AdminPassword>" + AesJni.Encode(privateKey, "n3w pass") + "</AdminPassword>");
        assertEquals("success", login("n3w pass"));
    }

    @Test
    public void rebootEndsTheSession() throws Throwable {
        login("password");
        send("Reboot", (String) null);
        send("GetWLanRadioSettings", radio());
        assertEquals(401, code);
    }

    @Test
    public void deviceSettingsListTheServedActionsAsUris() throws Throwable {
        Actions actions = new Actions();
        actions.Read(read("GetDeviceSettings", send("GetDeviceSettings", (String) null)));
        assertTrue(actions.SOAPActions.contains(NS + "SetWLanRadioSettings"));
    }

    /** HnapClient.authenticate: challenge, then the login password derived from it. */
    private String login(String password) throws Throwable {
        LoginResponse challenge = new LoginResponse();
        challenge.Read(read("Login", send("Login", "<Action>request</Action><Username>admin</Username><LoginPassword></LoginPassword><Captcha></Captcha>")));
        cookie = challenge.Cookie;
        privateKey = MessageUtils.hmac(challenge.Challenge, challenge.PublicKey + password, "HmacMD5");
        String loginPassword = MessageUtils.hmac(challenge.Challenge, privateKey, "HmacMD5");
        return read("Login", send("Login", "<Action>login</Action><Username>admin</Username><LoginPassword>" + loginPassword
                + "</LoginPassword><Captcha></Captcha>")).getResult();
    }

    private RadioID radio() {
        RadioID radioID = new RadioID();
        radioID.RadioID = RADIO;
        return radioID;
    }

    private String send(String action, HNAPObject obj) throws Exception {
        return send(action, obj.CreateXMLBody());
    }

    /** HnapClient.doRequest over HNAP1 with the headers of HnapClient.buildAuthHeader. */
    private String send(String action, String fields) throws Exception {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + (fields == null ? "<" + action + " xmlns=\"" + NS + "\"/>" : String.format("<%1$s xmlns=\"" + NS + "\">%2$s</%1$s>", action, fields))
                + "</soap:Body></soap:Envelope>";
        String ts = String.valueOf(System.currentTimeMillis());
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/HNAP1/").openConnection();
        connection.setRequestProperty("SOAPACTION", "\"" + NS + action + "\"");
        connection.setRequestProperty("HNAP_AUTH", MessageUtils.hmac(ts + "\"" + NS + action + "\"", privateKey, "HmacMD5") + " " + ts);
        connection.setRequestProperty("Cookie", "uid=" + cookie);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        code = connection.getResponseCode();
        if (code != 200) {
            return null;
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(reply);
        }
        return reply.toString("UTF-8");
    }

    private HNAPDataReader read(String action, String response) throws Exception {
        HNAPDataReader reader = new HNAPDataReader();
        reader.parse(action, response);
        return reader;
    }
}
