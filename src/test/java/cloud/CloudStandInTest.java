package cloud;

import static org.junit.Assert.assertEquals;

import encoding.ByteEncodingUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The cloud stand-in answers requests built as the app builds them (OpenApiUtils.requestApiToken,
 * requestUserToken and OpenApiTask's sign-up, signed with ByteEncodingUtil.hash over path, query
 * and secret): an account made by sign-up signs in; a wrong password and a request signed with
 * another secret are refused with the 400 error reply the app reads.
 */
public class CloudStandInTest {
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String SECRET = "YOUR_SIGNING_SECRET";

    private final CloudStandIn cloud = new CloudStandIn();
    private String server;

    @Before
    public void setUp() throws Exception {
        this.cloud.start();
        this.server = this.cloud.url();
    }

    @After
    public void tearDown() {
        this.cloud.stop();
    }

    /** GET of a signed request, as OpenApiUtils sends it: path and query, then &sig=. */
    private JSONObject signedGet(String pathAndQuery, String secret, int status) throws Exception {
        return send(this.server + pathAndQuery + "&sig=" + ByteEncodingUtil.hash(pathAndQuery + secret), null, status);
    }

    private JSONObject userLogin(String email, String password, String secret, int status) throws Exception {
        return signedGet("/oauth/access_token?client_id=" + CLIENT_ID + "&grant_type=password&username="
                + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&device_id=&device_name=&timestamp=" + System.currentTimeMillis() / 1000L, secret, status);
    }

    private static JSONObject send(String url, String body, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(status, connection.getResponseCode());
        InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        in.transferTo(text);
        return new JSONObject(text.toString("UTF-8"));
    }

    @Test
    public void signedUpAccountSignsIn() throws Exception {
        String appToken = signedGet("/oauth/access_token?client_id=" + CLIENT_ID
                + "&grant_type=client_credentials&timestamp=" + System.currentTimeMillis() / 1000L, SECRET, 200)
                .getString("access_token");
        JSONObject user = new JSONObject().put("email", "ann@home.example").put("password", "secret1")
                .put("first_name", "Ann").put("last_name", "").put("language", "en");
        send(this.server + "/me/user/add?access_token=" + appToken, new JSONObject().put("data", user).toString(), 200);

        String token = userLogin("ann@home.example", "secret1", SECRET, 200).getString("access_token");
        JSONObject info = send(this.server + "/me/cmd?access_token=" + token, "{\"cmd\":1009}", 200).getJSONObject("data");
        assertEquals("ann@home.example", info.getString("email"));
        assertEquals("Ann", info.getString("first_name"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        this.cloud.addAccount("bob@home.example", "secret1", "Bob", "");
        JSONObject error = userLogin("bob@home.example", "secret2", SECRET, 400).getJSONObject("error");
        assertEquals(String.valueOf(CloudStandIn.ERROR_PASSWORD), error.getString("code"));
    }

    @Test
    public void requestSignedWithAnotherSecretIsRefused() throws Exception {
        this.cloud.addAccount("bob@home.example", "secret1", "Bob", "");
        JSONObject error = userLogin("bob@home.example", "secret1", "not-the-secret", 400).getJSONObject("error");
        assertEquals(String.valueOf(CloudStandIn.ERROR_SIGNATURE), error.getString("code"));
    }
}
