/*
 * Inflates a playback control bar with previous, play and next buttons, two time labels and a seek
 * bar scaled 0 to 1000, and drives either an Android MediaPlayer or a MediaView, whichever setter
 * ran last. Every query and command branches on playerType and uses the stored player directly, so
 * a setter must supply a non-null player before they run. Once message 1 is sent, progressHandler
 * reschedules itself on whole-second boundaries and calls updateProgress to move the bar and
 * labels. A seek bar touch pauses playback, and releasing it seeks to the chosen fraction of the
 * duration. An optional wrapped listener receives the same seek bar callbacks after the controller
 * has handled them.
 */
package com.drarano.solsalix.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarano.framework.util.log.Logger;
import com.drarano.media.ui.MediaView;
import com.drarano.solsalix.res.R;

public class PlaybackPlayerController extends RelativeLayout {
    private String TAG = "PlaybackPlayerController";
    private Button previousButton;
    private Button playButton;
    private Button nextButton;
    TextView playTimeText;
    private TextView allTimeText;
    SeekBar playBar;
    MediaPlayer mediaPlayer;
    MediaView mediaView;
    /**
     * Values of playerType; each player method checks these, and with any other value it does
     * nothing or returns false or 0.
     */
    public static int TYPE_MEDIA_PLAYER = 0;
    public static int TYPE_MEDIA_VIEW = 1;
    int playerType = TYPE_MEDIA_PLAYER;
    /**
     * Last seek bar value chosen by the user, on the 0 to 1000 scale; it is read only when a touch
     * ends.
     */
    private int pendingProgress = -1;
    /**
     * Set only by a user-originated progress change, so a tap that never moves the thumb ends
     * without a seek.
     */
    private boolean isUserSeeking = false;
    private SeekBar.OnSeekBarChangeListener userSeekBarListener;
    /**
     * Whether playback was running when the current touch began. The controller never resumes
     * after a seek itself, so a wrapped listener can read this through getBeforePlayingState.
     */
    private boolean beforePlayingState = false;



    public PlaybackPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public PlaybackPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlaybackPlayerController(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Switches the backend and refreshes the play button, which queries isPlaying, so a null
     * player fails here.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        playerType = TYPE_MEDIA_PLAYER;
        this.mediaPlayer = mediaPlayer;
        updatePlayButton();
    }

    public void setMediaView(MediaView mediaView) {
        playerType = TYPE_MEDIA_VIEW;
        this.mediaView = mediaView;
        updatePlayButton();
    }

    public final boolean isPlaying() {
        boolean isPlaying = false;
        if (playerType == TYPE_MEDIA_PLAYER) {
            isPlaying = mediaPlayer.isPlaying();
        } else if (playerType == TYPE_MEDIA_VIEW) {
            isPlaying = mediaView.isPlaying();
        }
        return isPlaying;
    }
    public final void pausePlayback() {
        if (playerType == TYPE_MEDIA_PLAYER) {
            mediaPlayer.pause();
        } else if (playerType == TYPE_MEDIA_VIEW) {
            mediaView.pausePlayback();
        }
    }
    public int getCurrentPosition() {
        int currentPosition = 0;
        if (playerType == TYPE_MEDIA_PLAYER) {
            currentPosition = mediaPlayer.getCurrentPosition();
        } else if (playerType == TYPE_MEDIA_VIEW) {
            currentPosition = mediaView.getVideoCurrentPosition();
        }
        return currentPosition;
    }

    public int getDuration() {
        int duration = 0;
        if (playerType == TYPE_MEDIA_PLAYER) {
            duration = mediaPlayer.getDuration();
        } else if (playerType == TYPE_MEDIA_VIEW) {
            duration = mediaView.getVideoDuration();
        }
        return duration;
    }
    public final void stopProgressUpdates() {
        progressHandler.removeMessages(1);
    }
    /**
     * Ticks at the next whole second of playback: at position 2350 the delay is 1000 - 350 = 650
     * ms, so the next update lands near 3000 and the seconds label changes on time.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            int pos = updateProgress(false);
            sendEmptyMessageDelayed(1, 1000 - (pos % 1000));
        };
    };
    /**
     * Does nothing on screen while paused unless forced, but still returns the position so the
     * handler keeps aligning. Position 45000 of duration 180000 gives 1000 * 45000 / 180000 = 250.
     * The multiply is done in long because 1000 * position overflows int past about 2147483 ms
     * (about 35.8 minutes). A zero duration skips the bar to avoid dividing by zero.
     */
    public final int updateProgress(boolean force) {
        int position = getCurrentPosition();
        int duration = getDuration();
        if (force || isPlaying()) {
            if (duration != 0 && playBar != null) {
                Logger.debug(TAG, "setProgress", "Trace: current position is " + position);
                Logger.debug(TAG, "setProgress", "Trace: duration is " + duration);
                long progress = (1000L * position) / duration;
                playBar.setProgress((int) progress);
            }
            playTimeText.setText(formatTime(position));
            allTimeText.setText(formatTime(duration));
        }
        return position;
    }
    /**
     * Milliseconds are truncated to whole seconds and hours are not wrapped. For example, 3725000
     * gives "1:02:05" and 65000 gives "01:05".
     */
    static String formatTime(int mseconds) {
        int seconds = (mseconds / 1000) % 60;
        int minutes = ((mseconds / 1000) / 60) % 60;
        int hours = (mseconds / 1000) / 3600;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    /**
     * Runs after each setter and after play clicks, but not on progress ticks, so the icon can lag
     * if playback stops on its own.
     */
    public final void updatePlayButton() {
        if (isPlaying()) {
            playButton.setBackgroundResource(R.drawable.media_pause);
        } else {
            playButton.setBackgroundResource(R.drawable.media_play);
        }

    }

    public boolean getBeforePlayingState() {
        return beforePlayingState;
    }
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.info(TAG, "onStopTrackingTouch", "Trace: onStopTrackingTouch is called");
            if (isUserSeeking) {
                isUserSeeking = false;
                // Float math turns the 0 to 1000 value into milliseconds: 250 of 1000 with a
                // 180000 ms duration gives 45000.
                long msec = (long) ((float) pendingProgress / (float) playBar.getMax() * getDuration());
                Logger.debug(TAG, "onStopTrackingTouch", "Trace: seekTo msec = " + msec);
                // keep the seek target at least one second before the end
                if (getDuration() - msec < 1000) msec = getDuration() -1000;
                // With a 180000 ms duration, a target of 179500 becomes 179000. The forced update
                // then redraws the bar and labels, even though playback was paused when the touch
                // began.
                seekTo((int) msec);
                updateProgress(true);
            }
            // Forwarded after a tap too, so the wrapped listener can resume what the touch paused.
            if (userSeekBarListener != null)
                userSeekBarListener.onStopTrackingTouch(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger.info(TAG, "onStartTrackingTouch", "Trace: onStartTrackingTouch is called");

            // Read before pausing, because after pausePlayback isPlaying reports false.
            beforePlayingState = isPlaying();
            pausePlayback();
            if (userSeekBarListener != null)
                userSeekBarListener.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Calls from updateProgress's setProgress arrive with fromUser false, so they neither
            // change the pending seek nor reach the wrapped listener.
            if (fromUser) {
                pendingProgress = progress;
                isUserSeeking = true;
                Logger.info(TAG, "onProgressChanged", "Trace: onProgressChanged is called ");
                if (userSeekBarListener != null)
                    userSeekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

    };
    private View.OnClickListener controlClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the play id is acted on; clicks on previous and next reach this listener and do
            // nothing.
            int i = v.getId();
                 if (i == R.id.play) {
                 if (isPlaying())
                     pausePlayback();
                 else {
                     // Resuming uses start on a MediaPlayer and resumePlayback on a MediaView.
                     if (playerType == TYPE_MEDIA_PLAYER) {
                         mediaPlayer.start();
                     } else if (playerType == TYPE_MEDIA_VIEW) {
                         mediaView.resumePlayback();
                     }
                 }
                 updatePlayButton();
            }
        }
    };
    /**
     * The MediaPlayer path seeks directly. The MediaView path seeks its inner player only while it
     * is active and the target is non-negative. The end clamp gives a negative target when the
     * duration is under 1000 ms.
     */
    private void seekTo(int msec) {
        if (playerType == TYPE_MEDIA_PLAYER) {
            mediaPlayer.seekTo(msec);
        } else if (playerType == TYPE_MEDIA_VIEW) {
            if (mediaView.isPlayerActive() && msec >= 0) {
                try {
                    Logger.debug(mediaView.tag, "seekVideo", "seekTo");
                    mediaView.mediaPlayer.seekTo(msec);
                } catch (Exception ex) {
                    // seek failures are ignored
                }
            }
        }
    }

    /**
     * Inflates with this view as the root, so the buttons, labels and bar become its children. The
     * max of 1000 matches the per-mille scale used by updateProgress and onStopTrackingTouch.
     */
    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.player_controller, this);

        previousButton = (Button) findViewById(R.id.previous);
        playButton = (Button) findViewById(R.id.play);
        nextButton = (Button) findViewById(R.id.next);
        playTimeText = (TextView) findViewById(R.id.playtime);
        allTimeText = (TextView) findViewById(R.id.alltime);
        playBar = (SeekBar) findViewById(R.id.playbar);

        previousButton.setOnClickListener(controlClickListener);
        playButton.setOnClickListener(controlClickListener);
        nextButton.setOnClickListener(controlClickListener);
        playBar.setOnSeekBarChangeListener(seekBarListener);
        playBar.setMax(1000);
    }

    /**
     * The wrapped listener receives start, user-progress and stop callbacks after the controller's
     * own handling; passing null stops forwarding.
     */
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener wrapped) {
        userSeekBarListener = wrapped;
    }
}
