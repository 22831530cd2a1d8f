/*
 * Holds two version numbers, promo and latest, as major, minor and patch strings.
 */
package app.num.http.Data;

public final class RecordData {
    public String promoMajor;
    public String promoMinor;
    public String promoPatch;
    public String latestMajor;
    public String latestMinor;
    public String latestPatch;
}
