/*
 * Intercepts the back key for the dashboard. When the dashboard is the top back-stack entry and
 * its progress circle is exactly as tall as the display, back calls startProgressUp(100) and is
 * consumed. Otherwise the default back handling runs.
 */
package app.router.ui;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class BackKeyListener implements android.view.View.OnKeyListener {
    public final DashboardFragment owner;

    public BackKeyListener(DashboardFragment dashboardFragment) {
        this.owner = dashboardFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key release counts, so one press acts at most once. ACTION_DOWN and other keys
        // return false.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        DashboardFragment dashboardFragment = this.owner;
        // The top entry's name is looked up as a fragment tag, so the dashboard must be added
        // under a tag equal to its back-stack entry name for the check to match.
        FragmentManager supportFragmentManager = dashboardFragment.j().getSupportFragmentManager();
        // Only consume back when this fragment is on top and its view fills the screen
        if (supportFragmentManager.getBackStackEntryCount() > 0 && supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount() - 1).getName()) instanceof DashboardFragment) {
            DisplayMetrics metric = new DisplayMetrics();
            dashboardFragment.j().getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Exact pixel equality is required; any other height lets back proceed normally.
            if (dashboardFragment.progressCircle.getHeight() == metric.heightPixels) {
                dashboardFragment.startProgressUp(100);
                return true;
            }
        }
        return false;
    }
}
