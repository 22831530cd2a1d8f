/*
 * A camera lullaby control panel: a view that lets the user play or stop music on a camera, step
 * through its track list, pick a sleep timer and loop mode, and set the speaker volume. bindData
 * must run first. It inflates the layout and takes the LullabyConfig from the bound CameraData. It
 * starts with every control dimmed, then asks the camera for any music list, speaker settings or
 * play status not already cached in that config. Camera callbacks store their results in the
 * config and post ConnectionStatus messages to ActionHandler, which updates the widgets on its
 * looper thread. Clicks and seek-bar releases change the config and send commands through the
 * CameraCommandManager and CameraEventManager instances.
 */
package com.drarano.solsalix.fragment.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarano.engine.command.CameraCommandPool;
import com.drarano.framework.base.log.Logger;
import com.drarano.framework.device.camera.command.CameraCommand;
import com.drarano.framework.device.camera.command.CameraCommandManager;
import com.drarano.framework.device.camera.command.CameraEventManager;
import com.drarano.framework.device.stream.StreamSettings;
import com.drarano.solsalix.model.CamDevice;
import com.drarano.solsalix.model.CameraData;
import com.drarano.solsalix.model.ConnectionStatus;
import com.drarano.solsalix.model.LullabyConfig;
import com.drarano.solsalix.model.LullabyOptions;
import com.drarano.solsalix.res.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from the persisted track index, the play flag, current track, timer, loop mode and volume
 * all live in config.lullaby, taken by reference from the bound CameraData.
 */
public class LullabyPanel extends FrameLayout implements View.OnClickListener {
    static String logTag = "LullabyPanel";
    private ProgressBar loadingSpinner;
    private TextView nameText;
    private ImageView prevButton;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView timerButton;
    private ImageView loopButton;
    private SeekBar volumeSeekBar;
    private ImageView volumeOffIcon;
    private ImageView volumeOnIcon;
    private CameraData panelData;
    private SharedPreferences prefs;
    /**
     * Track index restored from the "lullabyindex" preference in bindData and read when a freshly
     * fetched music list arrives; changeMusic writes the preference but not this field, because
     * its parameter shadows it.
     */
    private int musicIndex = 0;
    /**
     * Kept from the constructor because bindData opens preferences with it and the handler shows
     * toasts with it.
     */
    private Context context;
    /**
     * Stream channel from bindData, applied to the camera command after subscribing to the
     * notification stream.
     */
    private int channel;
    private CamDevice cameraInfo;
    LullabyConfig config;
    /**
     * Created with the panel, so the Handler binds to the looper of the thread constructing the
     * view; every widget change triggered by a camera callback goes through it, with obj naming
     * the ConnectionStatus kind and what carrying an index or a 0/1 result.
     */
    final ActionHandler actionHandler = new ActionHandler(this);
    /**
     * Command object for this device from CameraCommandPool, looked up in bindData; when null,
     * every camera call is skipped, though local state changes such as the play flag still happen.
     */
    private CameraCommand camera;

    /**
     * Updates the play/stop icon and the config flags together, and marks the play status as known
     * so a later bindData shows this state directly instead of querying the notification stream.
     */
    private void setPlaying(boolean isPlaying) {
        if (isPlaying) {
            this.playButton.setBackgroundResource(R.drawable.btn_lullaby_stop);
        } else {
            this.playButton.setBackgroundResource(R.drawable.btn_lullaby_play);
        }
        this.config.lullaby.playing = isPlaying;
        this.config.lullaby.playStatusKnown = true;
        setViewEnabled(this.playButton, Boolean.valueOf(true));
    }

    private void playMusic() {
        // The UI flips to playing before the request is sent; the callback below only logs a null
        // result and never reverts it.
        setPlaying(true);
        Map<String, String> params = new HashMap<>();
        // The two "all" modes send an empty file name and the two "single" modes send
        // currentMusic; the "once" modes send a zero timer while the repeating modes send the
        // configured one, e.g. loop_single with timer 00:30:00 sends the current title and
        // 00:30:00. A loop mode outside these four leaves params empty.
        String loop = this.config.lullaby.loopMode;
        if (loop.equals("loop_allonce")) {
            params.put("file", "");
            params.put("timer", "00:00:00");
        } else if (loop.equals("loop_singleonce")) {
            params.put("file", this.config.lullaby.currentMusic);
            params.put("timer", "00:00:00");
        } else if (loop.equals("loop_all")) {
            params.put("file", "");
            params.put("timer", this.config.lullaby.timer);
        } else if (loop.equals("loop_single")) {
            params.put("file", this.config.lullaby.currentMusic);
            params.put("timer", this.config.lullaby.timer);
        }
        if (this.camera != null) {
            CameraCommand command = this.camera;
            CameraCommandManager.MapCallback callback = new CameraCommandManager.MapCallback() {
                @Override
                public final void onResult(Map<String, String> result) {
                    if (result == null) {
                        Logger.info(LullabyPanel.logTag, "playMusic", "return null");
                    }
                }
            };
            // Host and command are set on the manager instance immediately before each request,
            // the same order every request in this class uses.
            CameraCommandManager.getInstance().setHost(command.host);
            CameraCommandManager.getInstance().setCommand(CameraCommand.CMD_PLAY_MUSIC, command.auth);
            CameraCommandManager.getInstance().playMusic(params, callback);
        }
    }

    /**
     * Callers pass an index within musicList, wrapped with modulo in onClick. commit writes the
     * preference synchronously. The label is one-based, e.g. index 2 of 5 tracks reads "3/5". A
     * playing track is stopped and the new one started; a stopped panel only changes the
     * selection.
     */
    private void changeMusic(int musicIndex) {
        this.prefs.edit().putInt("lullabyindex", musicIndex).commit();
        String title = (String) this.config.lullaby.musicList.get(musicIndex);
        this.config.lullaby.currentMusic = title;
        this.nameText.setText(String.format("%d/%d", new Object[]{Integer.valueOf(musicIndex + 1), Integer.valueOf(this.config.lullaby.musicList.size())}));
        Logger.info(logTag, "performChangeMusic", "index " + musicIndex + ", " + title);
        if (this.config.lullaby.playing) {
            if (this.camera != null) {
                this.camera.stopMusic();
            }
            playMusic();
        }
    }

    /**
     * Only a real change has effect; while playing, the play request is resent with the new timer,
     * without a stopMusic first as changeMusic does. Repeating the same value, as bindData does
     * when it replays the stored timer, does nothing.
     */
    private void changeTimer(String timer) {
        if (!timer.equals(this.config.lullaby.timer)) {
            this.config.lullaby.timer = timer;
            if (this.config.lullaby.playing) {
                playMusic();
            }
        }
    }

    /**
     * Same pattern as changeTimer for the loop mode: equal values are ignored, so replaying the
     * stored mode at bind time does not restart playback.
     */
    private void changeLoop(String loop) {
        if (!loop.equals(this.config.lullaby.loopMode)) {
            this.config.lullaby.loopMode = loop;
            if (this.config.lullaby.playing) {
                playMusic();
            }
        }
    }

    /**
     * Can be called again to rebind: removeAllViewsInLayout drops the previous children before the
     * layout is inflated afresh, and listeners are attached to the new widgets.
     */
    public final void bindData(CameraData cameraData, int channel) {
        this.panelData = cameraData;
        this.channel = channel;
        removeAllViewsInLayout();
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_lullabypanel, this);
        this.loadingSpinner = (ProgressBar) findViewById(R.id.spinner);
        this.nameText = (TextView) findViewById(R.id.textName);
        this.prevButton = (ImageView) findViewById(R.id.imgLullabyPrevious);
        this.playButton = (ImageView) findViewById(R.id.imgLullabyPlay);
        this.nextButton = (ImageView) findViewById(R.id.imgLullabyNext);
        this.timerButton = (ImageView) findViewById(R.id.imgLullabyTimer);
        this.loopButton = (ImageView) findViewById(R.id.imgLullabyLoop);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.seekbarVolume);
        this.volumeOffIcon = (ImageView) findViewById(R.id.imgVolumeOff);
        this.volumeOnIcon = (ImageView) findViewById(R.id.imgVolumeOn);
        this.prevButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.timerButton.setOnClickListener(this);
        this.loopButton.setOnClickListener(this);
        this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener());
        // Mode 0 opens a private preferences file; the stored track index defaults to 0.
        this.prefs = this.context.getSharedPreferences("CAMDATA", 0);
        this.musicIndex = this.prefs.getInt("lullabyindex", 0);
        this.cameraInfo = this.panelData.device;
        this.config = this.panelData.config;
        this.camera = CameraCommandPool.getInstance().getCommand(this.cameraInfo.deviceId);
        // Visibility 0 shows the spinner; every control starts dimmed and disabled and is enabled
        // again as each piece of data is found cached or arrives from the camera.
        this.loadingSpinner.setVisibility(0);
        setViewEnabled(this.prevButton, Boolean.valueOf(false));
        setViewEnabled(this.playButton, Boolean.valueOf(false));
        setViewEnabled(this.nextButton, Boolean.valueOf(false));
        setViewEnabled(this.timerButton, Boolean.valueOf(false));
        setViewEnabled(this.loopButton, Boolean.valueOf(false));
        setViewEnabled(this.volumeSeekBar, Boolean.valueOf(false));
        // With no config, or no lullaby section, the panel stays in this loading state.
        if (this.config != null) {
            if (this.config.lullaby == null) {
                return;
            }
            // No cached list, so it is fetched; a null result is only logged and the spinner keeps
            // showing.
            if (this.config.lullaby.musicList == null || this.config.lullaby.musicList.size() == 0) {
                this.loadingSpinner.setVisibility(0);
                setViewEnabled(this.prevButton, Boolean.valueOf(false));
                setViewEnabled(this.nextButton, Boolean.valueOf(false));
                setViewEnabled(this.loopButton, Boolean.valueOf(false));
                if (this.camera != null) {
                    CameraCommand command = this.camera;
                    CameraCommandManager.ListCallback callback = new CameraCommandManager.ListCallback() {
                        @Override
                        public final void onResult(List<String> musicList) {
                            if (musicList == null) {
                                Logger.info(LullabyPanel.logTag, "getMusicListFromCamera", "return null");
                                return;
                            }
                            // The list is stored before posting because the handler reads it back
                            // from config, not from the message; posting moves the widget update
                            // onto the handler's looper thread.
                            LullabyPanel.this.config.lullaby.musicList = musicList;
                            LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(0, ConnectionStatus.LULLABY_MUSICLIST));
                        }
                    };
                    CameraCommandManager.getInstance().setHost(command.host);
                    CameraCommandManager.getInstance().setCommand(CameraCommand.CMD_GET_MUSIC_LIST, command.auth);
                    CameraCommandManager.getInstance().getMusicList(callback);
                }
            } else {
                // Visibility 8 hides the spinner.
                this.loadingSpinner.setVisibility(8);
                setViewEnabled(this.prevButton, Boolean.valueOf(true));
                setViewEnabled(this.nextButton, Boolean.valueOf(true));
                setViewEnabled(this.loopButton, Boolean.valueOf(true));
                // Position of the current track (last match) in the music list
                int index = 0;
                int size = this.config.lullaby.musicList.size();
                for (int i = 0; i < size; i++) {
                    index = ((String) this.config.lullaby.musicList.get(i)).equals(this.config.lullaby.currentMusic) ? i : index;
                }
                // A current title not in the list leaves index 0, so the label shows the first
                // position; with list [a, b, a] and current a, index is 2 and the label reads
                // "3/3".
                this.nameText.setText(String.format("%d/%d", new Object[]{Integer.valueOf(index + 1), Integer.valueOf(size)}));
            }
            // Without cached speaker settings the volume bar stays disabled until LULLABY_VOLUME
            // arrives; otherwise the cached volume is shown at once.
            if (this.config.lullaby.speaker == null || this.config.lullaby.speaker.size() == 0) {
                setViewEnabled(this.volumeSeekBar, Boolean.valueOf(false));
                if (this.camera != null) {
                    CameraCommand command = this.camera;
                    CameraCommandManager.MapCallback callback = new CameraCommandManager.MapCallback() {
                        @Override
                        public final void onResult(Map<String, String> volumeData) {
                            if (volumeData == null) {
                                Logger.info(LullabyPanel.logTag, "getSpeaker", "return null");
                                return;
                            }
                            // Stored in config before posting, since the LULLABY_VOLUME handler
                            // reads the map from there.
                            LullabyPanel.this.config.lullaby.speaker = volumeData;
                            LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(0, ConnectionStatus.LULLABY_VOLUME));
                        }
                    };
                    CameraCommandManager.getInstance().setHost(command.host);
                    CameraCommandManager.getInstance().setCommand(CameraCommand.CMD_GET_SPEAKER, command.auth);
                    CameraCommandManager.getInstance().getSpeaker(callback);
                }
            } else {
                setViewEnabled(this.volumeSeekBar, Boolean.valueOf(true));
                this.volumeSeekBar.setProgress(this.config.lullaby.volume);
            }
            // A known play state sets the icon straight from config; otherwise the play button
            // stays disabled until a notification event reports the state.
            if (this.config.lullaby.playStatusKnown) {
                setViewEnabled(this.playButton, Boolean.valueOf(true));
                if (this.config.lullaby.playing) {
                    this.playButton.setBackgroundResource(R.drawable.btn_lullaby_stop);
                } else {
                    this.playButton.setBackgroundResource(R.drawable.btn_lullaby_play);
                }
            } else {
                setViewEnabled(this.playButton, Boolean.valueOf(false));
                if (this.camera != null) {
                    Logger.info(logTag, "getNotificationStream", "start");
                    // The stream mode is switched to notifications before subscribing, and the
                    // channel is set after the subscription call.
                    this.camera.setStreamMode(StreamSettings.Mode.NOTIFICATION);
                    CameraCommand command = this.camera;
                    CameraEventManager.Listener listener = new CameraEventManager.Listener() {
                        @Override
                        public final void onEvent(Map<String, String> eventRaw) {
                            if (eventRaw == null) {
                                Logger.info(LullabyPanel.logTag, "getNotificationStream", "return null");
                                return;
                            }
                            Logger.info(LullabyPanel.logTag, "getNotificationStream", "return " + eventRaw);
                            // Only the "playing_music" key matters: "on" posts what 1 (playing),
                            // any other value posts what 0, and events without the key change
                            // nothing.
                            String playing_music = (String) eventRaw.get("playing_music");
                            if (playing_music != null) {
                                if (playing_music.equals("on")) {
                                    LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(1, ConnectionStatus.LULLABY_PLAYSTATUS));
                                    return;
                                }
                                LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(0, ConnectionStatus.LULLABY_PLAYSTATUS));
                            }
                        }
                    };
                    CameraEventManager.getInstance().setHost(command.host);
                    CameraEventManager.getInstance().setCommand(CameraCommand.CMD_GET_NOTIFICATION_STREAM, command.auth);
                    CameraEventManager.getInstance().getNotificationStream(listener);
                    this.camera.setChannel(this.channel);
                }
            }
            // Replays the stored timer and loop mode through the handler so their icons and
            // dependent button states are drawn. indexOf gives -1 for a value not in the option
            // arrays, and what -1 matches no handler case, so nothing is drawn for it. Since
            // changeTimer and changeLoop ignore equal values, this does not restart playback.
            int timerIndex = Arrays.asList(LullabyOptions.TIMER_VALUES).indexOf(this.config.lullaby.timer);
            this.actionHandler.sendMessage(this.actionHandler.obtainMessage(timerIndex, ConnectionStatus.LULLABY_TIMER));
            int loopIndex = Arrays.asList(LullabyOptions.LOOP_MODES).indexOf(this.config.lullaby.loopMode);
            this.actionHandler.sendMessage(this.actionHandler.obtainMessage(loopIndex, ConnectionStatus.LULLABY_LOOP));
        }
    }

    /**
     * Drops every queued handler message so none touches the widgets after release; camera
     * callbacks that arrive later can still post new ones.
     */
    public final void release() {
        if (this.actionHandler != null) {
            this.actionHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View btn) {
        // Handles the five buttons; volume changes go through VolumeChangeListener instead. Relies
        // on bindData having set config with a lullaby section.
        int btnId = btn.getId();
        List<String> fileList;
        int timerIndex;
        int prevTimerIndex;
        if (btnId == R.id.imgLullabyPlay) {
            // Stopping updates the UI first and then asks the camera to stop; starting goes
            // through playMusic.
            if (this.config.lullaby.playing) {
                setPlaying(false);
                if (this.camera != null) {
                    this.camera.stopMusic();
                }
            } else {
                playMusic();
            }
        } else if (btnId == R.id.imgLullabyNext) {
            fileList = this.config.lullaby.musicList;
            if (fileList == null || fileList.size() == 0) {
                Logger.info(logTag, "getMusicList", "empty");
            } else {
                // indexOf returns -1 for an unknown current title, so Next then selects track 0;
                // from the last of 4 tracks, (3 + 1) % 4 wraps to 0.
                changeMusic((fileList.indexOf(this.config.lullaby.currentMusic) + 1) % fileList.size());
            }
        } else if (btnId == R.id.imgLullabyPrevious) {
            fileList = this.config.lullaby.musicList;
            if (fileList == null || fileList.size() == 0) {
                Logger.info(logTag, "getMusicList", "empty");
            } else {
                // Java's % keeps the sign of the dividend: with 4 tracks, stepping back from track
                // 0 gives -1 % 4 = -1 and an unknown title gives -2 % 4 = -2, and any negative
                // result becomes the last index, 3. The variable named prevTimerIndex holds a
                // track index here.
                prevTimerIndex = (fileList.indexOf(this.config.lullaby.currentMusic) - 1) % fileList.size();
                if (prevTimerIndex < 0) {
                    prevTimerIndex = fileList.size() - 1;
                }
                changeMusic(prevTimerIndex);
            }
        } else if (btnId == R.id.imgLullabyTimer) {
            // Advances to the next timer option, wrapping to 0 after the last; an unknown timer
            // gives -1 + 1 = 0. The change itself is applied by the handler.
            timerIndex = (Arrays.asList(LullabyOptions.TIMER_VALUES).indexOf(this.config.lullaby.timer) + 1) % LullabyOptions.TIMER_VALUES.length;
            this.actionHandler.sendMessage(this.actionHandler.obtainMessage(timerIndex, ConnectionStatus.LULLABY_TIMER));
        } else if (btnId == R.id.imgLullabyLoop) {
            // Same cycling for loop modes, with prevTimerIndex holding a loop-mode index; the
            // handler applies the new mode and the matching button states.
            prevTimerIndex = (Arrays.asList(LullabyOptions.LOOP_MODES).indexOf(this.config.lullaby.loopMode) + 1) % LullabyOptions.LOOP_MODES.length;
            this.actionHandler.sendMessage(this.actionHandler.obtainMessage(prevTimerIndex, ConnectionStatus.LULLABY_LOOP));
        }
    }

    /**
     * Dims a control to alpha 102 of 255 (40%) when disabled and restores full opacity when
     * enabled. Image views are dimmed through their background drawable, so each needs a
     * background; the seek bar is dimmed as a whole view and also dims both volume icons. null and
     * other view types are ignored.
     */
    private void setViewEnabled(Object view, Boolean isEnabled) {
        int i = 255;
        if (view != null) {
            if (view instanceof ImageView) {
                ImageView imgView = (ImageView) view;
                imgView.getBackground().setAlpha(isEnabled.booleanValue() ? 255 : 102);
                imgView.setEnabled(isEnabled.booleanValue());
            } else if (view instanceof SeekBar) {
                float f;
                SeekBar seekBar = (SeekBar) view;
                if (isEnabled.booleanValue()) {
                    f = 255.0f;
                } else {
                    f = 102.0f;
                }
                // View alpha is a fraction, so 102 becomes 0.4 and 255 becomes 1.0.
                seekBar.setAlpha(f / 255.0f);
                seekBar.setEnabled(isEnabled.booleanValue());
                this.volumeOffIcon.getBackground().setAlpha(isEnabled.booleanValue() ? 255 : 102);
                ImageView imageView = this.volumeOnIcon;
                if (!isEnabled.booleanValue()) {
                    i = 102;
                }
                imageView.getBackground().setAlpha(i);
            }
        }
    }

    /**
     * Both constructors keep the context, which bindData needs for preferences.
     */
    public LullabyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LullabyPanel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static, holding the panel only weakly, so queued messages do not keep a released panel
     * alive; once the panel is collected, messages are dropped.
     */
    static final class ActionHandler extends Handler {
        private final WeakReference<LullabyPanel> panelRef;

        public ActionHandler(LullabyPanel panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                int parseInt;
                // Messages without a ConnectionStatus are ignored; this return also skips
                // super.handleMessage.
                if (msg.obj == null) {
                    return;
                }
                LullabyPanel panel = (LullabyPanel) this.panelRef.get();
                if (panel != null) {
                    switch ((ConnectionStatus) msg.obj) {
                        case LULLABY_MUSICLIST:
                            List<String> musicList = panel.config.lullaby.musicList;
                            if (!(musicList == null || musicList.size() == 0)) {
                                String title;
                                // Takes the title at the persisted musicIndex, or the first title
                                // when that index is past the end of the fresh list.
                                if (panel.musicIndex < musicList.size()) {
                                    title = (String) musicList.get(panel.musicIndex);
                                } else {
                                    title = (String) musicList.get(0);
                                }
                                panel.config.lullaby.currentMusic = title;
                                panel.nameText.setText(String.format("%d/%d", new Object[]{Integer.valueOf(panel.musicIndex + 1), Integer.valueOf(musicList.size())}));
                                // A newly loaded list sets loop_singleonce directly rather than
                                // through changeLoop, so playback is not restarted; the timer is
                                // dimmed to match that mode while prev, next and loop become
                                // usable.
                                panel.config.lullaby.loopMode = "loop_singleonce";
                                panel.loopButton.setBackgroundResource(R.drawable.btn_lullaby_loop_singleonce);
                                panel.loadingSpinner.setVisibility(8);
                                panel.setViewEnabled(panel.prevButton, Boolean.valueOf(true));
                                panel.setViewEnabled(panel.nextButton, Boolean.valueOf(true));
                                panel.setViewEnabled(panel.loopButton, Boolean.valueOf(true));
                                panel.setViewEnabled(panel.timerButton, Boolean.valueOf(false));
                                break;
                            }
                            break;
                        case LULLABY_PLAYSTATUS:
                            // what 1 means playing; setPlaying also enables the play button and
                            // marks the status known.
                            if (msg.what != 1) {
                                panel.setPlaying(false);
                                break;
                            } else {
                                panel.setPlaying(true);
                                break;
                            }
                        case LULLABY_VOLUME:
                            Map volumeData = panel.config.lullaby.speaker;
                            if (!(volumeData == null || volumeData.size() == 0)) {
                                // Volume shows as 0 unless the enable value is "yes"; the volume
                                // string is parsed as an int, and a missing key or non-numeric
                                // value throws into the catch below.
                                if (((String) volumeData.get(CameraCommandManager.KEY_ENABLE)).equals("yes")) {
                                    parseInt = Integer.parseInt((String) volumeData.get(CameraCommandManager.KEY_VOLUME));
                                } else {
                                    parseInt = 0;
                                }
                                panel.volumeSeekBar.setProgress(parseInt);
                                panel.config.lullaby.volume = parseInt;
                                panel.setViewEnabled(panel.volumeSeekBar, Boolean.valueOf(true));
                                break;
                            }
                            Logger.info(LullabyPanel.logTag, "getVolumeData", "empty");
                            break;
                        case LULLABY_TIMER:
                            // Cases 0 to 4 map to fixed durations from 00:15:00 to 99:59:59; any
                            // other index leaves the timer and icon unchanged.
                            switch (msg.what) {
                                case 0:
                                    panel.timerButton.setBackgroundResource(R.drawable.btn_lullaby_timer_15);
                                    panel.changeTimer("00:15:00");
                                    break;
                                case 1:
                                    panel.timerButton.setBackgroundResource(R.drawable.btn_lullaby_timer_30);
                                    panel.changeTimer("00:30:00");
                                    break;
                                case 2:
                                    panel.timerButton.setBackgroundResource(R.drawable.btn_lullaby_timer_45);
                                    panel.changeTimer("00:45:00");
                                    break;
                                case 3:
                                    panel.timerButton.setBackgroundResource(R.drawable.btn_lullaby_timer_60);
                                    panel.changeTimer("00:60:00");
                                    break;
                                case 4:
                                    panel.timerButton.setBackgroundResource(R.drawable.btn_lullaby_timer_full);
                                    panel.changeTimer("99:59:59");
                                    break;
                            }
                            break;
                        case LULLABY_LOOP:
                            // In the "once" modes (0 and 1) the timer is dimmed because playMusic
                            // sends a zero timer; in the all-track modes (0 and 2) prev and next
                            // are dimmed because playMusic sends no file name. Icon and button
                            // states are set even when the mode is unchanged.
                            switch (msg.what) {
                                case 0:
                                    panel.loopButton.setBackgroundResource(R.drawable.btn_lullaby_loop_allonce);
                                    panel.setViewEnabled(panel.prevButton, Boolean.valueOf(false));
                                    panel.setViewEnabled(panel.nextButton, Boolean.valueOf(false));
                                    panel.setViewEnabled(panel.timerButton, Boolean.valueOf(false));
                                    panel.changeLoop("loop_allonce");
                                    break;
                                case 1:
                                    panel.loopButton.setBackgroundResource(R.drawable.btn_lullaby_loop_singleonce);
                                    panel.setViewEnabled(panel.prevButton, Boolean.valueOf(true));
                                    panel.setViewEnabled(panel.nextButton, Boolean.valueOf(true));
                                    panel.setViewEnabled(panel.timerButton, Boolean.valueOf(false));
                                    panel.changeLoop("loop_singleonce");
                                    break;
                                case 2:
                                    panel.loopButton.setBackgroundResource(R.drawable.btn_lullaby_loop_all);
                                    panel.setViewEnabled(panel.prevButton, Boolean.valueOf(false));
                                    panel.setViewEnabled(panel.nextButton, Boolean.valueOf(false));
                                    panel.setViewEnabled(panel.timerButton, Boolean.valueOf(true));
                                    panel.changeLoop("loop_all");
                                    break;
                                case 3:
                                    panel.loopButton.setBackgroundResource(R.drawable.btn_lullaby_loop_single);
                                    panel.setViewEnabled(panel.prevButton, Boolean.valueOf(true));
                                    panel.setViewEnabled(panel.nextButton, Boolean.valueOf(true));
                                    panel.setViewEnabled(panel.timerButton, Boolean.valueOf(true));
                                    panel.changeLoop("loop_single");
                                    break;
                            }
                            break;
                        case LULLABY_SET_VOLUME:
                            // what 1 is success and only re-enables the bar; on failure a short
                            // toast (duration 0) is shown and the bar goes back to the cached
                            // speaker volume, computed as in LULLABY_VOLUME.
                            if (msg.what != 1) {
                                Toast.makeText(panel.context, R.string.push_notification_error_msg, 0).show();
                                Map<String, String> currentVolumes = panel.config.lullaby.speaker;
                                if (!(currentVolumes == null || currentVolumes.size() == 0)) {
                                    if (((String) currentVolumes.get(CameraCommandManager.KEY_ENABLE)).equals("yes")) {
                                        parseInt = Integer.parseInt((String) currentVolumes.get(CameraCommandManager.KEY_VOLUME));
                                    } else {
                                        parseInt = 0;
                                    }
                                    panel.volumeSeekBar.setProgress(parseInt);
                                    panel.config.lullaby.volume = parseInt;
                                    panel.setViewEnabled(panel.volumeSeekBar, Boolean.valueOf(true));
                                    break;
                                }
                                Logger.info(LullabyPanel.logTag, "getVolumeData", "empty");
                                break;
                            }
                            panel.setViewEnabled(panel.volumeSeekBar, Boolean.valueOf(true));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                // Any exception, such as a parse failure on the speaker map, is printed and logged
                // and does not leave the handler.
                ex.printStackTrace();
                Logger.error(LullabyPanel.logTag, "mActionHandler", "Exception: " + ex.getMessage());
            }
            // The base Handler implementation runs after each message that carried an obj, handled
            // or failed.
            super.handleMessage(msg);
        }
    }

    /**
     * Sends the volume only when the user lets go of the bar; the other two callbacks do nothing.
     */
    private final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
        private VolumeChangeListener() {
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            Map<String, String> currentVolumes = LullabyPanel.this.config.lullaby.speaker;
            // A request is sent when there is no cached speaker map or the released position
            // differs from its volume; the comparison uses the raw position, before snapping. A
            // map without a volume entry makes parseInt throw here.
            if (currentVolumes == null || Integer.parseInt((String) currentVolumes.get(CameraCommandManager.KEY_VOLUME)) != progress) {
                // Snap to the nearest multiple of ten, keeping the end points
                if (!(progress == 0 || progress == 100)) {
                    // For example 47 gives round(4.7) = 5, so 50, and 44 gives 40; only the
                    // snapped value is sent, and the bar itself is not moved to it.
                    progress = Math.round(progress / 10.0f) * 10;
                }
                if (LullabyPanel.this.camera != null) {
                    CameraCommand command = LullabyPanel.this.camera;
                    CameraCommandManager.BoolCallback callback = new CameraCommandManager.BoolCallback() {
                        @Override
                        public final void onResult(boolean result) {
                            // On success the cached map and config.volume take the bar's progress
                            // read at this moment, then what 1 re-enables the bar; on failure what
                            // 0 makes the handler restore the cached volume.
                            if (result) {
                                Map<String, String> currentVolumes = LullabyPanel.this.config.lullaby.speaker;
                                if (currentVolumes != null && currentVolumes.size() > 0) {
                                    currentVolumes.put(CameraCommandManager.KEY_VOLUME, String.valueOf(LullabyPanel.this.volumeSeekBar.getProgress()));
                                    LullabyPanel.this.config.lullaby.volume = LullabyPanel.this.volumeSeekBar.getProgress();
                                }
                                LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(1, ConnectionStatus.LULLABY_SET_VOLUME));
                                return;
                            }
                            Logger.info(LullabyPanel.logTag, "setSpeakerVolume", "fail");
                            LullabyPanel.this.actionHandler.sendMessage(LullabyPanel.this.actionHandler.obtainMessage(0, ConnectionStatus.LULLABY_SET_VOLUME));
                        }
                    };
                    // Host and command are set on the manager instance just before the call, as
                    // for every request here.
                    CameraCommandManager.getInstance().setHost(command.host);
                    CameraCommandManager.getInstance().setCommand(CameraCommand.CMD_SET_SPEAKER_VOLUME, command.auth);
                    CameraCommandManager.getInstance().setSpeakerVolume(progress, callback);
                }
                // The bar stays disabled, without dimming, until the LULLABY_SET_VOLUME message
                // re-enables it, so no second request can start while one is pending.
                seekBar.setEnabled(false);
            }
        }
    }
}
