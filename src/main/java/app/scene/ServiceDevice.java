package app.scene;

/**
 * One device entry of a cloud service ("mpn" push registrations): the router it belongs to
 * (solsalixId, "0" for the phone itself), the push token, whether pushes are enabled (0 or 1) and
 * the client type ("android;<model>").
 */
public final class ServiceDevice {
    public String solsalixId;
    public String token;
    public int enabled;
    public String type;
}
