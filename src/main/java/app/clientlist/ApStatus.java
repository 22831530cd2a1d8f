/*
 * Snapshot of one access point read from an APStatInfo: its SSID, whether security is on, its
 * signal strength and whether it is a 5 GHz radio.
 */
package app.clientlist;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.SecurityInfo;

public final class ApStatus {

    public final String ssid;
    public final boolean secured;
    public final int signalStrength;
    public final boolean is5GHz;

    public ApStatus(APStatInfo apStat) {
        this.ssid = apStat.SSID;
        SecurityInfo security = apStat.SupportedSecurity;
        // Null security info or a null type counts as unsecured, and the match against "NONE" is
        // exact and case-sensitive.
        this.secured = security != null
                && security.SecurityType != null
                && !security.SecurityType.equals("NONE");
        this.signalStrength = apStat.SignalStrength;
        // This is a case-insensitive substring test: a RadioID such as "RADIO_5G" lowercases to
        // "radio_5g" and matches.
        this.is5GHz = apStat.RadioID != null && apStat.RadioID.toLowerCase().contains("5g");
    }
}
