package app.analytics2;

import java.util.ArrayList;

/**
 * The firmware-check profiles (app.cache.ProfileInfo: model, hardware version, firmware version
 * and the regions they apply to) that the firmware-check flow matches the router against, from
 * the firmware filter's list (TextChangeTask.applyConfig).
 */
public final class AnalyticsStore {
    public static final AnalyticsStore instance = new AnalyticsStore();

    public ArrayList events = new ArrayList();
}
