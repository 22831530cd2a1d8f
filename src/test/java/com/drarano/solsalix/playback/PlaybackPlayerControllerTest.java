/*
 * Checks under Robolectric that a tap on the seek bar's thumb reaches the listener given to the
 * controller. The controller gets a MediaPlayer and a listener that records calls, is laid out as
 * the activity's content view, and then receives a down and an up event at the thumb. The expected
 * record is a start of tracking and its end, with no progress change in between.
 */
package com.drarano.solsalix.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackPlayerControllerTest {

    /** A tap on the seek bar at its thumb, without a drag: the wrapped listener hears the touch start and its end. */
    @Test
    public void aTapOnTheSeekBarEndsItsTouchAtTheWrappedListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaybackPlayerController controller = new PlaybackPlayerController(activity);
        controller.setMediaPlayer(new MediaPlayer());
        List<String> heard = new ArrayList<>();
        controller.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heard.add("progress");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                heard.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                heard.add("stop");
            }
        });
        activity.setContentView(controller);
        // Running the main looper lets the layout pass happen. Without it the bar's height stays 0
        // and the touches below would not land on it.
        ShadowLooper.idleMainLooper();
        SeekBar bar = controller.playBar;
        assertTrue(bar.isShown() && bar.getHeight() > 0);

        // Down and up where the thumb stands (progress 0): the progress does not change.
        float x = bar.getPaddingLeft();
        // The vertical middle of the bar, at the horizontal position where progress 0 sits.
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share a down time of now, which makes the up the end of this same gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // No "progress" entry: the touch never moved the thumb away from 0.
        assertEquals(List.of("start", "stop"), heard);
    }
}
