/*
 * Plain holder for an add-on's device list and firmware version.
 */
package app.cache;

import java.util.ArrayList;

public final class AddOnInfo {
    public ArrayList devices;
    public double firmwareVersion;
}
