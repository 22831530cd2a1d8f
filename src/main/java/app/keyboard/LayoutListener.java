package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the layout of the activity's root view and reports the soft keyboard as open when the
 * visible window is smaller than the root view by more than 15% of its height.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final View rootView;
    private final LayoutCallback callback;
    private boolean wasOpen = false;

    public LayoutListener(Activity activity, View rootView, LayoutCallback callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.callback = callback;
    }

    public View getRootView() {
        return this.rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = this.rootView.getRootView().getHeight();
        boolean isOpen = screenHeight - visible.height() > screenHeight * 0.15f;
        // Only changes are reported.
        if (isOpen == this.wasOpen || this.activity.isFinishing()) {
            return;
        }
        this.wasOpen = isOpen;
        this.callback.onVisibilityChanged(isOpen);
    }
}
