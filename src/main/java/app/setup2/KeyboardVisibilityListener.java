/*
 * Watches layout passes of the activity's content root. When the visible window is more than 500
 * pixels shorter than the root view, it treats the keyboard as open and hides the form's hint.
 * Otherwise it posts a task to run half a second later.
 */
package app.setup2;

import app.router.ui.TaskRunnable;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InputFormFragment owner;
    public final View anchorView;

    public KeyboardVisibilityListener(InputFormFragment inputFormFragment, View view) {
        this.owner = inputFormFragment;
        this.anchorView = view;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        View anchorView = this.anchorView;
        anchorView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        View rootView = anchorView.getRootView();
        // Example: a 2000 px root with a 1200 px visible frame gives a gap of 800, which is over
        // 500, so the hint is hidden. A 100 px gap from the system bars alone stays below the
        // limit.
        if (rootView.getHeight() - visibleHeight > 500) {
            this.owner.optionalView.setVisibility(View.GONE);
        } else {
            // A new delayed task is posted on every such layout pass. new Handler() needs a
            // Looper, which the UI thread running this callback has.
            new Handler().postDelayed(new TaskRunnable(this, 11), 500);
        }
    }
}
