/*
 * Chooses which platform helper to build from VersionInfo.version: a null version or one of 34 and
 * above gets ModernPlatformHelper, and any lower version gets LegacyPlatformHelper.
 */
package app.compat.permission;

import factory.HelperFactory;
import helper.LegacyPlatformHelper;
import helper.PlatformHelper;
import platform.ModernPlatformHelper;

public class PermissionHelperFactory extends HelperFactory {
    @Override
    public final PlatformHelper createHelper() {
        Integer num = VersionInfo.version;
        if (num == null || num.intValue() >= 34) {
            return new ModernPlatformHelper();
        }
        return new LegacyPlatformHelper();
    }
}
