/*
 * Handles touch events for several screens, chosen by kind. It covers the schedule view, a
 * password-change shortcut, a dashboard progress control and a search list, plus forms that only
 * record which view was last touched. Kinds that just record the view or clear focus return false,
 * so the event is not consumed and the touched widget handles it as usual.
 */
package app.schedule;

import app.router.ui.DashboardFragment;
import app.router.ui.DeviceSettingsFragment;
import app.router.ui.InternetFragment;
import app.router.ui.LanSettingsFragment;
import app.router.ui.PasswordSetupFragment;
import app.router.ui.SearchListFragment;
import app.router.ui.WifiSettingsFragment;
import app.router.ui.WifiSettingsFragment2;
import app.router.ui.WirelessFragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

// Shared touch listener; kind selects which target type and behaviour apply.
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                ScheduleView2 core = (ScheduleView2) this.target;
                // Action 1 is MotionEvent.ACTION_UP. On release a nonzero count is reset,
                // scrolling is re-enabled and auto-scroll stops; every event still reaches the
                // gesture detector.
                if (event.getAction() == 1) {
                    ScheduleSettings2 scheduleSettings = core.state;
                    if (scheduleSettings.count != 0) {
                        scheduleSettings.count = 0;
                        core.scrollView.setScrollable(true);
                        core.invalidate();
                        core.stopAutoScroll();
                    }
                }
                return core.gestureDetector.onTouchEvent(event);
            case 1:
                // Only ACTION_UP opens the password screen; other events in the gesture return
                // false.
                if (event.getAction() != 1) {
                    return false;
                }
                PasswordSetupFragment passwordSetupFragment = new PasswordSetupFragment();
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) this.target;
                passwordSetupFragment.listener = deviceSettingsFragment;
                passwordSetupFragment.busy = true;
                deviceSettingsFragment.navigateDelayed(passwordSetupFragment, "ChangePassword", 2130772004, 2130772005, 2130772002, 2130772003);
                return true;
            case 2:
                ((WifiSettingsFragment) this.target).passwordField = (EditText) v;
                return false;
            case 3:
                ((InternetFragment) this.target).inputView = v;
                return false;
            case 4:
                if (event.getAction() == 1) {
                    DashboardFragment core2 = (DashboardFragment) this.target;
                    int progressValue = core2.progress;
                    // On a release with progress strictly between 0 and 100, the direction and a
                    // 20-point threshold pick the animation. Direction 1: 25 starts down, 15
                    // starts up. Direction 2: 85, 15 from the top, starts down, while 70 starts
                    // up. Any other direction does nothing.
                    if (progressValue > 0 && progressValue < 100) {
                        int dragDirection = core2.progressUp;
                        if (dragDirection == 1) {
                            if (progressValue >= 20) {
                                core2.startProgressDown(progressValue);
                            } else {
                                core2.startProgressUp(progressValue);
                            }
                        } else if (dragDirection == 2) {
                            if (100 - progressValue >= 20) {
                                core2.startProgressUp(progressValue);
                            } else {
                                core2.startProgressDown(progressValue);
                            }
                        }
                    }
                    // The direction resets on every release, and the release is consumed without
                    // reaching the gesture detector.
                    core2.progressUp = 0;
                    return true;
                }
                return ((DashboardFragment) this.target).gestureDetector.onTouchEvent(event);
            case 5:
                ((LanSettingsFragment) this.target).currentInput = (EditText) v;
                return false;
            case 6:
                ((WirelessFragment) this.target).errorField = (EditText) v;
                return false;
            case 7:
                SearchListFragment fragment = (SearchListFragment) this.target;
                // Touching the list takes focus away from the search view but lets the list handle
                // the touch.
                if (fragment.searchView.hasFocus()) {
                    fragment.searchView.clearFocus();
                }
                return false;
            case 8:
                ((WifiSettingsFragment2) this.target).errorField = (EditText) v;
                return false;
            // Unknown kinds leave the event unconsumed.
            default:
                return false;
        }
    }
}
