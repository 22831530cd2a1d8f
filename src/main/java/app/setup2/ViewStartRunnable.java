/*
 * Starts the connecting animations of a ConnectingFragment: mode 0 posts a new instance with mode
 * 1 to the activity's UI thread, and any other mode does the start itself.
 */
package app.setup2;

import java.util.Timer;

import app.timers.WaveTimerTask;
import ui.custom.view.circle.CircleWaveView;
import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;

public final class ViewStartRunnable implements Runnable {
    public final int mode;
    public final ConnectingFragment handler;

    public ViewStartRunnable(ConnectingFragment saveHandler, int i) {
        this.mode = i;
        this.handler = saveHandler;
    }

    @Override
    public final void run() {
        ConnectingFragment saveHandler;
        switch (this.mode) {
            case 0:
                saveHandler = this.handler;
                saveHandler.getActivity().runOnUiThread(new ViewStartRunnable(saveHandler, 1));
                return;
            default:
                saveHandler = this.handler;
                MultiPointsConnectionSurfaceView connectionView = saveHandler.connectionView;
                // A new Timer on each run, running WaveTimerTask at once and then every
                // animationDuration milliseconds.
                connectionView.timer = new Timer();
                WaveTimerTask task = new WaveTimerTask(connectionView, 0);
                connectionView.timer.schedule(task, 0L, connectionView.animationDuration);
                CircleWaveView waveView = saveHandler.waveView;
                // The scales array is made lazily with waveCount entries before the animator
                // starts.
                if (waveView.waveScales == null) {
                    waveView.waveScales = new float[waveView.waveCount];
                }
                waveView.waveAnimator.start();
                return;
        }
    }
}
