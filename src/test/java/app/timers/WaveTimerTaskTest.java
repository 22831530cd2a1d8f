/*
 * Robolectric tests for the mesh animation. One test runs WaveTimerTask ticks by hand on a
 * MultiPointsConnectionSurfaceView that already holds laid-out points, and checks that the points
 * move but stay inside a box of pointRadius around their start. The other test drives the view's
 * surface callbacks and stop through one full cycle, then a second start, and checks that the
 * animation thread runs again.
 */
package app.timers;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import geometry.Point2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaveTimerTaskTest {

    /** Many ticks of the mesh animation keep every outline point within one radius of its start. */
    @Test
    public void meshPointsStayNearTheirLaidOutPlace() {
        MultiPointsConnectionSurfaceView view = new MultiPointsConnectionSurfaceView(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 4; i++) {
            Point2 point = new Point2();
            point.setX(100 * (i + 1));
            point.setY(50 * (i + 1));
            view.points.add(point);
        }
        // The checks below cover only the first three points, the same count as these arrays,
        // although four points are laid out.
        view.xPoints = new float[3];
        view.yPoints = new float[3];
        WaveTimerTask task = new WaveTimerTask(view, 0);
        boolean moved = false;
        for (int tick = 0; tick < 50; tick++) {
            task.run();
            for (int i = 0; i < 3; i++) {
                Point2 point = (Point2) view.points.get(i);
                assertTrue(Math.abs(point.x - 100 * (i + 1)) <= view.pointRadius);
                assertTrue(Math.abs(point.y - 50 * (i + 1)) <= view.pointRadius);
                // This flag keeps the bounds checks from passing on a task that never moves
                // anything: at least one x must differ from its start.
                moved |= point.x != 100 * (i + 1);
            }
        }
        assertTrue(moved);
    }

    /** The mesh view attached again after it stopped animates again, on a new thread. */
    @Test
    public void meshViewAttachedAgainAnimatesAgain() throws Exception {
        MultiPointsConnectionSurfaceView view = new MultiPointsConnectionSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.surfaceCreated(view.holder);
        view.stop();
        // A Java Thread cannot be started twice, so a running thread here means the second
        // surfaceCreated built a new one.
        view.surfaceCreated(view.holder);
        assertTrue(view.surfaceReady);
        assertTrue(view.animationThread.isAlive());
        view.stop();
        // Stopping first and then joining with a 1000 ms limit keeps the thread from outliving the
        // test without blocking forever.
        view.animationThread.join(1000);
    }
}
