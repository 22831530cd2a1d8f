package app.analytics2;

import java.util.ArrayList;

/**
 * The firmware-check profiles (app.cache.ProfileInfo: model, hardware version, firmware version
 * and the regions they apply to) that the firmware-check flow matches the router against. Nothing
 * in the program fills the list yet, so no router matches.
 */
public final class AnalyticsStore {
    public static final AnalyticsStore instance = new AnalyticsStore();

    public ArrayList events = new ArrayList();
}
