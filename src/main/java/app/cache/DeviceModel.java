/*
 * Holds one hardware variant of a model parsed from the device config. Optional maps and lists
 * stay null when the config lacks them, and variants sort by their model's position in the family
 * array.
 */
package app.cache;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceModel implements Comparable {
    public String family;
    public String model;
    public String hardwareVersion;
    public HashMap wizardSettings;
    public ArrayList containedDevices;
    public ArrayList regions;
    public HashMap features;
    public HashMap hardwareCapabilities;
    public HashMap timeSettings;
    public ArrayList operationModes;
    public boolean httpsEnabled;
    public AddOnInfo addOn;
    public String api;
    public int order;
    /**
     * Returns the "MeshVErsion" value of the "SuperMesh" feature, or null when features, that
     * feature or a String value is missing.
     */
    public final String getMeshVersion() {
        HashMap hashMap = this.features;
        if (hashMap == null) {
            return null;
        }
        HashMap meshFeature = (HashMap) hashMap.get("SuperMesh");
        if (meshFeature == null) {
            return null;
        }
        Object obj = meshFeature.get("MeshVErsion");
        if (!(obj instanceof String)) {
            return null;
        }
        return (String) obj;
    }
    /**
     * Variants of the same model share an order and compare equal.
     */
    @Override
    public final int compareTo(Object obj) {
        return this.order - ((DeviceModel) obj).order;
    }
}
