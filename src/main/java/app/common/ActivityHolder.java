package app.common;

/**
 * Hands the activity that owns a page bridge to it. PolicyJsInterface reads owner when page script
 * calls back.
 */
public final class ActivityHolder {
    public final Object owner;

    public ActivityHolder(Object owner) {
        this.owner = owner;
    }
}
