package app.network;

import app.api.HnapClient;

import com.drarano.router.hnap.data.TriggerADIC;

/**
 * WAN auto-detection: asks the router which connection its WAN port finds. The result is one of
 * TriggerADIC's strings ("OK_DHCP", "OK_PPPoE", "OK_PPPoE&DHCP", "ERROR_UnableToDetect" ...),
 * or null when the request fails; the callers then fail in their own try and show no page.
 */
public final class ByteEncodingUtil {

    private ByteEncodingUtil() {
    }

    public static String triggerAdic() {
        TriggerADIC triggerADIC = new TriggerADIC();
        triggerADIC.TriggerADIC = true;
        try {
            return HnapClient.sendAction("SetTriggerADIC", triggerADIC).getResult();
        } catch (Throwable t) {
            return null;
        }
    }
}
