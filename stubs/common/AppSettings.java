package common;

import java.util.EnumSet;

/**
 * Stand-in for the Facebook SDK's app settings, fetched per application id (the SDK is not
 * available here): no settings are fetched, so an app has no login options.
 */
public final class AppSettings {
    public final EnumSet<LoginOption> options = EnumSet.noneOf(LoginOption.class);

    public static AppSettings load(String applicationKey) {
        return new AppSettings();
    }
}
