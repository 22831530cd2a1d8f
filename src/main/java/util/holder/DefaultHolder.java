/*
 * Shared holder slots: DEFAULT is a HolderValue built from three nulls, and current is a mutable
 * static that starts null.
 */
package util.holder;

public abstract class DefaultHolder {
    public static final HolderValue DEFAULT = new HolderValue(null, null, null);
    public static HolderValue current;
}
