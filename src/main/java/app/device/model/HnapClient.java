/*
 * Sends one HNAP request body and returns the response text, either by relaying it through the
 * device connection or by POSTing it directly over HTTP or HTTPS. In the relay path, a
 * HnapCallback is registered, the command is sent, and the calling thread polls pendingResponses
 * until the callback stores the body under the returned sequence number. In the direct path, the
 * header string becomes request properties, the body is written as UTF-8 and the response lines
 * are joined. Callers block for about 30 s in the relay path or up to the 20 s read timeout in the
 * direct path.
 */
package app.device.model;

import app.device.session.RouterStore;

import app.device2.AppInitializer;
import app.device2.DeviceClient;

import app.api.HnapSession;
import app.api.TrustConfig;

import android.os.SystemClock;

import android.support.v4.media.session.a_2;

import com.solsalix.unify.activity.KomfyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class HnapClient {
    // Written by the relay's callback thread and read by the requesting thread.
    public static final ConcurrentHashMap pendingResponses = new ConcurrentHashMap();
    /**
     * client_temp_password carries headers as name@value pairs separated by #, e.g. "A@1#B@2"
     * gives headers A: 1 and B: 2; a pair without @ makes the [1] index throw.
     */
    public static String sendHnapRequest(String url, String hnap_json, boolean ssl_connection, String client_temp_password) throws IOException, KeyManagementException, NoSuchAlgorithmException

    {
        String result = "";
        //存放从url读取的xml文本内容

        if (a_2.o()) {
            // relay the request through the device connection and wait for the matching response
            AppInitializer appInitializer = AppInitializer.getInstance(KomfyApplication.appContext);
            HnapCallback callback = new HnapCallback(appInitializer);
            appInitializer.addListener(callback);

            String header = "";
            // Drops the HNAP_AUTH@%s# template prefix so only the remaining name@value pairs
            // become relay header lines.
            client_temp_password = client_temp_password.replace("HNAP_AUTH@%s#", "");

            for (int i = 0; i < client_temp_password.split("#").length; i++) {
                header += client_temp_password.split("#")[i].split("@")[0] + ": " + client_temp_password.split("#")[i].split("@")[1] + "\r\n";
            }

            header += "User-Agent: " + System.getProperty("http.agent") + "\r\n";
            header += "Host: 127.0.0.1" + "\r\n";
            header += "Content-Type: text/xml; charset=utf-8" + "\r\n";
            int seqno;
            HnapSession hnapSession = HnapSession.getInstance();
            String key = hnapSession.id;
            String token = hnapSession.token;
            DeviceClient deviceClient = (DeviceClient) appInitializer.client;
            // Hands the session token to the device client under the session id before sending;
            // skipped when the client or the token is null.
            if(null != deviceClient && null != token)
            	deviceClient.tokens.put(key, token);

            // The returned sequence number is the key the callback will store the response under.
            seqno = ((DeviceClient) appInitializer.client).sendHnapCommand(HnapSession.getInstance().id, header, hnap_json);

            // the relay waits up to hnap_timeout (30 s) for the router
            int ms = 0;
            // Polls every 10 ms, and ms counts only sleep time, so the real wait runs a little
            // past 30 s; after 3001 empty checks (ms reaches 30010) the callback is removed and a
            // timeout is thrown.
            while (true) {
                if (!HnapClient.pendingResponses.containsKey(seqno)) {
                    if (ms > 30000) {
                        appInitializer.removeListener(callback);
                        throw new SocketTimeoutException("no response for sequence " + seqno);
                    }
                    SystemClock.sleep(10);
                    ms += 10;
                    continue;
                }
                // remove both reads and clears the entry, so each response is consumed once.
                result = (String) HnapClient.pendingResponses.remove(seqno);
                break;
            }
            return result;
		}

        // Older firmware uses Basic authorization: a pair HNAP_AUTH@x becomes the header
        // Authorization: Basic x.
        if (!RouterStore.isNewFirmware) {
            client_temp_password = client_temp_password.replace("HNAP_AUTH@", "Authorization@Basic ");
        }
        URL urlgetdeviceset = null;
        URLConnection connection = null;

        if (!ssl_connection) {
            urlgetdeviceset = new URL("http://" + url);
            urlgetdeviceset.toString();
            connection = urlgetdeviceset.openConnection();
        } else {
            urlgetdeviceset = new URL("https://" + url);
            urlgetdeviceset.toString();
            connection = urlgetdeviceset.openConnection();
        }
        // Same name@value#... parsing as the relay path, but each pair becomes a request property.
        for (int i = 0; i < client_temp_password.split("#").length; i++) {
            connection.setRequestProperty(client_temp_password.split("#")[i].split("@")[0], client_temp_password.split("#")[i].split("@")[1]);
        }
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setReadTimeout(20000);
        if (!ssl_connection) {
            ((HttpURLConnection) connection).setDoOutput(true);
            ((HttpURLConnection) connection).setDoInput(true);
            ((HttpURLConnection) connection).setRequestMethod("POST");
            ((HttpURLConnection) connection).setReadTimeout(20000);
        } else {
            // The SSL context uses TrustConfig's trust managers, and the connection gets the
            // type-0 verifier, which accepts any hostname.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, TrustConfig.trustManagers, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(sc.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new AcceptAllHostnameVerifier(0));
            ((HttpsURLConnection) connection).setDoOutput(true);
            ((HttpsURLConnection) connection).setDoInput(true);
            ((HttpsURLConnection) connection).setRequestMethod("POST");
            ((HttpsURLConnection) connection).setReadTimeout(20000);
        }

        connection.getRequestProperties().toString();
        OutputStream os = (OutputStream) connection.getOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
        osw.write(hnap_json);
        osw.flush();

        ((HttpURLConnection) connection).getResponseCode();
        // A 500 status returns the fixed text "special return success" without reading a body;
        // other error statuses make getInputStream throw an IOException.
        if ((((HttpURLConnection) connection).getResponseCode()) == 500) {
            result = "special return success";
        } else {
            InputStream is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String nextLine = "";
        // 循环地读取网络中的每一行
            while ((nextLine = br.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separator.
                result = result + nextLine;
            }
        }

        return result;
    }
}
