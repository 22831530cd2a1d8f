/*
 * Touch listener that consumes every event; type 0 also turns each ACTION_UP into performClick.
 */
package app.activities;

import android.view.MotionEvent;
import android.view.View;

public final class TouchClickListener implements View.OnTouchListener {
    public final int type;

    public TouchClickListener(int i2) {
        this.type = i2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // Action 1 is MotionEvent.ACTION_UP, so a full press gives one click.
                if (motionEvent.getAction() == 1) {
                    view.performClick();
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
