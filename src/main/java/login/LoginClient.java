package login;

import app.api.HNAPDataReader;
import app.api.HnapClient;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.HNAPObject;

/**
 * The two steps of the HNAP login. The request step asks the router for a challenge, a public
 * key and a cookie, kept in RouterStore.lastSsid, lastModel and lastRouterMac; HnapClient then
 * computes the private key and the login password from them, and the login step sends that
 * password and gives the router's LoginResult ("success").
 */
public final class LoginClient {

    private LoginClient() {
    }

    public static void requestChallenge(String ip, String user, boolean https, boolean mesh) throws Exception {
        LoginResponse response = send(ip, "request", user, "", https, mesh);
        RouterStore.lastSsid = response.Challenge;
        RouterStore.lastModel = response.PublicKey;
        RouterStore.lastRouterMac = response.Cookie;
    }

    public static String login(String ip, String user, String loginPassword, boolean https, boolean mesh) throws Exception {
        return send(ip, "login", user, loginPassword, https, mesh).GetResult();
    }

    private static LoginResponse send(String ip, String action, String user, String loginPassword, boolean https, boolean mesh) throws Exception {
        Login login = new Login();
        login.Action = action;
        login.Username = user;
        login.LoginPassword = loginPassword;
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Body>" + (mesh ? "<Login>" : "<Login xmlns=\"http://purenetworks.com/HNAP1/\">") + login.CreateXMLBody() + "</Login>" +
                "</soap:Body></soap:Envelope>";
        // The login request carries no body digest, so the DHMAPI content header is left out.
        String headers = HnapClient.buildAuthHeader("Login", mesh).replace("#API-Content@%s", "");
        String response = app.device.model.HnapClient.sendHnapRequest(ip + (mesh ? "/DHMAPI/" : "/HNAP1/"), body, https, headers);
        HNAPDataReader reader = new HNAPDataReader();
        reader.parse("Login", response);
        return new LoginResponse(reader);
    }

    /** The Login request. */
    public static class Login extends HNAPObject {
        public String Action;
        public String Username;
        public String LoginPassword;
        public String Captcha = "";
    }

    /** The LoginResponse; its LoginResult is the result. */
    public static class LoginResponse extends HNAPObject {
        public String Challenge;
        public String Cookie;
        public String PublicKey;

        public LoginResponse(HNAPDataReader reader) {
            try {
                Read(reader);
            } catch (Throwable t) {
            }
        }
    }
}
