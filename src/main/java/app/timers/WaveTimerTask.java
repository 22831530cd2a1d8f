package app.timers;

import androidx.fragment.app.FragmentActivity;

import app.listeners.DispatchRunnable;
import app.router.ui.NetworkSettingsFragment;

import geometry.Point2;

import java.util.Random;
import java.util.TimerTask;

import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;

/**
 * Kind 0 is the connecting screen's mesh animation: each tick moves the outline points of the
 * MultiPointsConnectionSurfaceView to a new random spot near where they were laid out; the view's
 * drawing thread shows the change on its next frame.
 * Kind 3 is the once-a-second check of the page before the QR scan: on the UI thread, DispatchRunnable
 * 10 reads the mobile-data and Wi-Fi state again and goes on to the scan when both are met.
 */
public final class WaveTimerTask extends TimerTask {
    public final Object target;
    public final int kind;

    public WaveTimerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            movePoints((MultiPointsConnectionSurfaceView) this.target);
            return;
        }
        FragmentActivity activity = ((NetworkSettingsFragment) this.target).getActivity();
        // The page may be gone by the time the timer fires; then nothing is left to check.
        if (activity != null) {
            activity.runOnUiThread(new DispatchRunnable(this, 10));
        }
    }

    /**
     * The first tick keeps each outline point's laid-out position in the view's xPoints/yPoints;
     * every tick then places the point up to one point radius away from it, so the mesh wobbles
     * in place instead of drifting off.
     */
    private static void movePoints(MultiPointsConnectionSurfaceView view) {
        // The arrays exist only once the surface has been created and the points laid out.
        if (view.xPoints == null || view.yPoints == null) {
            return;
        }
        Random random = new Random();
        for (int i = 0; i < view.xPoints.length && i < view.points.size(); i++) {
            Point2 point = (Point2) view.points.get(i);
            if (view.xPoints[i] == 0 && view.yPoints[i] == 0) {
                view.xPoints[i] = point.x;
                view.yPoints[i] = point.y;
            }
            point.x = view.xPoints[i] + (random.nextFloat() * 2 - 1) * view.pointRadius;
            point.y = view.yPoints[i] + (random.nextFloat() * 2 - 1) * view.pointRadius;
        }
    }
}
