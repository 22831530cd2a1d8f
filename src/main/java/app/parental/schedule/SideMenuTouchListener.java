/*
 * Touch listener whose result depends on mode. Modes 0 and 1 return true and consume every touch.
 * Any other mode requests focus when the view lacks it and returns false, so the view still
 * handles the touch itself.
 */
package app.parental.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.solsalix.unify.fragment.view.SideMenu;

public final class SideMenuTouchListener implements View.OnTouchListener {
    public final int mode;

    public SideMenuTouchListener(int modeParam) {
        mode = modeParam;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = mode;
        switch (i) {
            case 0:
                return true;
            case 1:
                // the value is read but not used
                int flag = SideMenu.DEFAULT_MODE;
                return true;
            default:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
        }
    }
}
