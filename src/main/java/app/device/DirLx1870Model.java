/*
 * Takes everything from Covr1870Device except the name and two constant values it overrides.
 */
package app.device;

public final class DirLx1870Model extends Covr1870Device {
    @Override
    public final String getName() {
        return "DIR-LX1870";
    }
    @Override
    public final int getTitleResId() {
        return 2131690163;
    }
    @Override
    public final int getSecurityLevel() {
        return 2131690165;
    }
}
