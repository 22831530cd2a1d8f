package app.router.ui;

import app.keyboard.LayoutCallback;

/**
 * Keyboard visibility of a page with an overlay: kind 8 shows the schedule-rule page's overlay
 * while the keyboard is open and hides it when the keyboard closes.
 */
public final class OfflineClickHandler implements LayoutCallback {
    public final Object target;
    public final int kind;

    public OfflineClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onVisibilityChanged(boolean isOpen) {
        if (this.kind == 8) {
            ((ScheduleRuleFragment) this.target).setOverlayVisible(isOpen);
        }
    }
}
