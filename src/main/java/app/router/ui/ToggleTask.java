package app.router.ui;

/**
 * The VLAN page and the tagged state that UiTask 25 sets its switch to.
 */
public final class ToggleTask {
    public final VlanServiceFragment target;
    public final boolean enabled;

    public ToggleTask(VlanServiceFragment target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }
}
