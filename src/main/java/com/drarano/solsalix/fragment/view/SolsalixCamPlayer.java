/*
 * A camera live-view panel that hosts a shared MediaView, starts and stops its stream through a
 * PlayerController, and layers overlays on it: wait spinner, message text, info panel, babycam
 * indicators, snapshot flash, a relay countdown with a reconnect button, and a PTZ position marker
 * driven by touch. Many public methods and all the decoder callbacks in MediaViewListener change
 * these overlays by posting typed messages to MessageHandler, which applies them on the handler's
 * looper thread. Each touch goes first to TouchListener, which either arms PTZ or forwards the
 * touch to the StreamSession, and then to a GestureDetector whose scroll, fling and tap callbacks
 * move the marker, switch playlist cameras or report taps. Callers must call init before anything
 * that touches child views, and setDevice before PTZ use, since streamInfo is set there. Outcomes
 * reach the host only through PlayerListener.
 */
package com.drarano.solsalix.fragment.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarano.framework.core.api.command.CameraCommand;
import com.drarano.framework.core.api.command.Command;
import com.drarano.framework.core.camera.CameraEntry;
import com.drarano.framework.core.device.DeviceInfo.StreamInfo;
import com.drarano.framework.core.device.DeviceInfo.StreamMode;
import com.drarano.framework.core.device.VideoProfile;
import com.drarano.framework.util.log.Logger;
import com.drarano.media.ui.MediaView;
import com.drarano.media.ui.VideoConfig;
import com.drarano.solsalix.data.camera.CameraListManager;
import com.drarano.solsalix.data.camera.DeviceConverter;
import com.drarano.solsalix.model.CamDevice;
import com.drarano.solsalix.model.CamSettings;
import com.drarano.solsalix.model.ConnectionStatus;
import com.drarano.solsalix.res.R;
import com.drarano.stream.control.CommandManager;
import com.drarano.stream.control.PlayerController;
import com.drarano.stream.session.StreamSession;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SolsalixCamPlayer extends LinearLayout implements PlayerController.ControllerCallback
{
	public static String TAG = "SolsalixCamPlayer";
	public CamDevice device;
	private SharedPreferences prefs;
	LinearLayout timerLayout;
	TextView countDownText;
	ImageView reconnectButton;
	ViewFlipper multiviewFlipper;
	CountDownTimer countDownTimer;
	public StreamSession session;
	public MediaView mediaView;
	SolsalixCamInfo infoLayout;
	private PlayerController controller;
	private LinearLayout videoLayout;
	public PtzPositionViewer ptzViewer;
	private ImageView ptzPoint;
	private FrameLayout flashLayout;
	private LinearLayout messageLayout;
	private TextView messageText;
	private ProgressBar spinner;
	private RelativeLayout trickLayout;
	private LinearLayout babycamLayout;
	private TextView babycamTempText;
	private ImageView tempIndicator, motionIndicator, soundIndicator;
	private PlayerListener listener;
	private StreamInfo streamInfo;
	private int viewMode = CamSettings.ViewMode.LIVEVIEW;
	private boolean active = false;
	private boolean ptzEnabled = false;
	private boolean ptzArmed = false;
	private int touchX;
	private int touchY;
    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal fling distance in pixels and minimum velocity in pixels per second for
     * onFling to switch cameras.
     */
    private int flingMinDistance = 200;
    private int flingMinVelocity = 10;
    private boolean switchingView = false;
    /**
     * Relay viewing limit: 1000 * 60 * 5 = 300000 ms, shown as 300 seconds.
     */
    private long timeoutMillis = 1000 * 60 * 5;
    private boolean reconnectFlag = false;
    public Context context;
    CountDownTimer waitTimer;
    /**
     * showTimerFlag2 lets a single tap in multiview toggle the panel; showTimerFlag decides
     * whether the timer text is visible when the panel opens.
     */
    boolean showTimerFlag2 = false, showTimerFlag = false;
    /**
     * Used only to timestamp the start-play log line.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss",Locale.getDefault());
    /**
     * Only stores the context; child views stay null until init inflates the layout.
     */
    public SolsalixCamPlayer(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Inflates the player layout into this view, looks up every overlay, hides the countdown
     * panel, timer and reconnect button, and moves the given MediaView into videoLayout. The
     * StreamSession is created on the first call only and reused afterwards, pointing at the new
     * MediaView. Touch handling is wired last, so each touch reaches both TouchListener and the
     * detector.
     */
    public void init(CamDevice device, MediaView mediaView, int viewMode ) 
    {
    	this.device = device;
    	this.mediaView = mediaView;
    	this.viewMode = viewMode;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cam_liveview_player, this); 
        videoLayout = (LinearLayout)findViewById(R.id.videoView);
        ptzViewer = (PtzPositionViewer)findViewById(R.id.ptzPositionViewer);
        ptzPoint = (ImageView)findViewById(R.id.ptzPoint);
        flashLayout = (FrameLayout)findViewById(R.id.layoutFlash);
        infoLayout = (SolsalixCamInfo)findViewById(R.id.layoutInfo);
        babycamLayout = (LinearLayout)findViewById(R.id.layoutBabycamStatus);
        babycamTempText = (TextView)babycamLayout.findViewById(R.id.textBabycamTemp);
        tempIndicator = (ImageView)babycamLayout.findViewById(R.id.imgBabycamTempDetection);
        motionIndicator = (ImageView)babycamLayout.findViewById(R.id.imgBabycamMotionDetection);
        soundIndicator = (ImageView)babycamLayout.findViewById(R.id.imgBabycamSoundDetection);
        messageLayout = (LinearLayout)findViewById(R.id.layoutMessage);
        messageText = (TextView)findViewById(R.id.textMessage);
        spinner = (ProgressBar)findViewById(R.id.spinner);
        trickLayout = (RelativeLayout)findViewById(R.id.layoutMyLittleTrick);

        multiviewFlipper = (ViewFlipper)findViewById(R.id.layoutMultiviewPanel);
        timerLayout = (LinearLayout)findViewById(R.id.layoutTimer);
        countDownText = (TextView)findViewById(R.id.txtCountDown);
        reconnectButton = (ImageView)findViewById(R.id.imgReconnect);
        // Reconnect resets the countdown views and flags, clears the message and shows the spinner
        // before asking the host to reconnect. The spinner's three-minute wait timer then reports
        // a timeout unless the wait is hidden first.
        reconnectButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				handler.sendMessage(handler.obtainMessage(MessageType.MSG_RESET_VIEWS - 1, null));
				showMessage(false, "");
				setWaitVisible(true);
				if (listener != null)
				{
					listener.onReconnect(SolsalixCamPlayer.this.device);
				}
				
			}});
        multiviewFlipper.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);
        reconnectButton.setVisibility(View.GONE);
        

        // A view can have only one parent, so the MediaView is detached from its previous
        // LinearLayout before being added here; addView would otherwise throw.
        if (mediaView != null)
        {
        	LinearLayout parent = (LinearLayout) mediaView.getParent();
        	if (parent != null)
        	{
        		parent.removeView(mediaView);
        	}
        	videoLayout.addView(mediaView);
        }
        mediaView.setBackgroundColor(0);
        
        if (session == null)
        {
        	session = new StreamSession();
        }
        session.mediaView = mediaView;
       
        this.setOnTouchListener(new TouchListener());
        this.setLongClickable(true);
    	gestureDetector = new GestureDetector(context, new GestureListener());
    	gestureDetector.setOnDoubleTapListener(doubleTapListener);
    }

    public void setListener(PlayerListener listener)
    {
    	this.listener = listener;
    }
	/**
	 * A null controller is ignored and any previous one is kept. The accepted controller gets this
	 * view as its callback, which is how onConnectionStatus is reached.
	 */
	public void setPlayerController(PlayerController controller)
	{
		if (controller != null)
		{
			this.controller = controller;
			this.controller.callback = this;
		}
	}
	/**
	 * Local devices use localStreamInfo instead of streamInfo. The chosen StreamInfo supplies
	 * ptzSupported to showPtzViewer, MSG_SHOW_PLAYING and touch handling, all of which read the
	 * field set here.
	 */
	public void setDevice(CamDevice device)
	{
		this.device = device;
		streamInfo = this.device.streamInfo;
		if (this.device.isLocal)
		{
			streamInfo = this.device.localStreamInfo;
		}
	}
	public MediaView getSurfaceView()
	{
		return mediaView;
	}
	public void setPtzViewEnable(boolean enabled)
	{
		this.ptzEnabled = enabled;
	}
	/**
	 * Places both the white and the red marker at the device's reported pan and tilt, so after an
	 * update the two overlap.
	 */
	public void updatePtzPosition()
	{
		if (device != null)
		{
			int p = device.ptz.panPosition;
			int t = device.ptz.tiltPosition;

			ptzViewer.placeViewAt(p, t, ptzViewer.getWhiteView());
			ptzViewer.placeViewAt(p, t, ptzViewer.getRedView());
		}
	}
	/**
	 * Copies the device's PTZ limits into the viewer and derives the spans; for example panMin
	 * -170 and panMax 170 give panSpan 340. TouchListener calls this when both spans are still
	 * zero.
	 */
	public void updatePtzRange()
	{
		if (device != null)
		{
			int panMax = device.ptz.panMax;
			int panMin = device.ptz.panMin;
			int tiltMax = device.ptz.tiltMax;
			int tiltMin = device.ptz.tiltMin;

			ptzViewer.panMax = panMax;
			ptzViewer.panMin = panMin;
			ptzViewer.tiltMax = tiltMax;
			ptzViewer.tiltMin = tiltMin;
			ptzViewer.panSpan = panMax - panMin;
			ptzViewer.tiltSpan = tiltMax - tiltMin;
		}
	}
	/**
	 * Shows the viewer and its red marker only for a live stream whose StreamInfo reports PTZ
	 * support; both streamInfo and device must be set.
	 */
	public void showPtzViewer()
	{
		if (streamInfo != null && device != null)
		{
			if (streamInfo.ptzSupported && device.streamMode == StreamMode.LIVE)
			{
				if (ptzViewer.getVisibility() != View.VISIBLE)
				{
					ptzViewer.setVisibility(View.VISIBLE);
					ptzViewer.redView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	public void hidePtzViewer()
	{
		if (ptzViewer != null)
		{
			if (ptzViewer.getVisibility() == View.VISIBLE)
			{
				ptzViewer.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Moves the red marker back onto the white one and hides it; called after a successful move
	 * command.
	 */
	public void resetPtzViewer()
	{
		PtzPositionViewer.copyPosition(ptzViewer.getWhiteView(), ptzViewer.getRedView());
		ptzViewer.redView.setVisibility(View.INVISIBLE);
	}
	private void hidePtzPoint()
	{
		ptzPoint.setVisibility(View.GONE);
	}
	/**
	 * Only multiview tracks selection, and the selected panel gets the highlighted background. In
	 * any other mode the player is always active with the plain background. The info panel mirrors
	 * the resulting state.
	 */
	public void setActive(boolean active)
	{
		if (viewMode == CamSettings.ViewMode.MULTIVIEW)
		{
			this.active = active;
	        this.setSelected(active);
	        if (active)
	        {
		        this.setBackgroundResource(R.drawable.multiview_view_bg_selected);
	        }
	        else
	        {
		        this.setBackgroundResource(R.drawable.multiview_view_bg);
	        }
		}
		else
		{
			this.active = true;
			this.setBackgroundResource(R.drawable.multiview_view_bg);
		}
		if (infoLayout != null)
		{
			infoLayout.setSelected(this.active);
		}
	}
	
	/**
	 * Success and audio-connected statuses are ignored here; every other status clears frameReady,
	 * updates the info panel and is passed to the listener.
	 */
	@Override
	public void onConnectionStatus(ConnectionStatus status)
	{
		if (status != ConnectionStatus.CONNECT_SUCCESS && status != ConnectionStatus.AUDIO_CONNECTED)
		{
			frameReady = false;
			infoLayout.setFrameReady(frameReady);
			if (listener != null)
			{
				listener.onStatusChanged(device, status);
			}
		}
	}
	
	/**
	 * Session setup and PTZ placement run on the handler thread through MSG_SHOW_PLAYING, so this
	 * can be called from the decoder callback.
	 */
	public void showPlaying()
	{
		handler.sendMessage(handler.obtainMessage(MessageType.MSG_SHOW_PLAYING - 1, null));
	}
	
    /**
     * The spawned thread only posts MSG_UPDATE_INFO; the info panel itself is updated on the
     * handler's thread.
     */
    public void updateInfoAsync()
    {
    	new Thread(new Runnable(){

			@Override
			public void run()
			{
				handler.sendMessage(handler.obtainMessage(MessageType.MSG_UPDATE_INFO - 1, null));
			}
    		
    	}).start();
    }    
    
    /**
     * Shows the pressed sound icon while a detection is active and the normal icon otherwise;
     * setBabycamMotionDetection does the same for motion.
     */
    public void setBabycamSoundDetection(boolean pressed)
    {
    	Drawable detection = getResources().getDrawable(R.drawable.liveview_indicator_sound_pressed);
    	Drawable normal = getResources().getDrawable(R.drawable.liveview_indicator_sound_normal);
    	
    	if (pressed)
    	{
    		soundIndicator.setImageDrawable(detection);
    	}
    	else
    	{
    		soundIndicator.setImageDrawable(normal); 
    	}
    }
    public void setBabycamMotionDetection(boolean pressed)
    {
    	Drawable detection = getResources().getDrawable(R.drawable.liveview_indicator_motion_pressed);
    	Drawable normal = getResources().getDrawable(R.drawable.liveview_indicator_motion_normal);
    	
    	if (pressed)
    	{
    		motionIndicator.setImageDrawable(detection);
    	}
    	else
    	{
    		motionIndicator.setImageDrawable(normal);
    	}
    }
    // -1: low, 1: normal, 2: high, anything else clears the indicator
    public void setBabycamTempDectection(int tempDetection)
    {
    	if (tempDetection == -1)
    	{
    		tempIndicator.setImageDrawable(getResources().getDrawable(R.drawable.liveview_indicator_temperature_low));
    	}
    	else if (tempDetection == 1)
    	{
    		tempIndicator.setImageDrawable(getResources().getDrawable(R.drawable.liveview_indicator_temperature_normal));
    	}
    	else if (tempDetection == 2)
    	{
    		tempIndicator.setImageDrawable(getResources().getDrawable(R.drawable.liveview_indicator_temperature_high));
    	}
    	else
    	{
        	tempIndicator.setImageDrawable(null);
    	}
    }

    /**
     * Appends the unit string to the temperature text as given, without converting it; "36.5" with
     * isCelius true shows "36.5" followed by the celsius string.
     */
    public void setBabycamTemp(String temp, boolean isCelius)
    {
    	if (isCelius)
    	{
    		babycamTempText.setText(temp + context.getString(R.string.celsius));
    	}
    	else
    	{
    		babycamTempText.setText(temp + context.getString(R.string.fahrenheit));
    	}
    }
    
    /**
     * Posts rather than changing views, so it can be called off the UI thread. Showing also starts
     * a three-minute wait timer, and hiding cancels it.
     */
    public void setWaitVisible(boolean visible)
    {
		if (visible)
		{
			handler.sendMessage(handler.obtainMessage(MessageType.MSG_SHOW_WAIT - 1, null));
		}
		else
		{
			handler.sendMessage(handler.obtainMessage(MessageType.MSG_HIDE_WAIT - 1, null));
		}
    }

	/**
	 * Set when the decoder reports frame information; cleared on errors, on non-success statuses
	 * and on wait timeout. The info panel shows it only while the MediaView is playing.
	 */
	private boolean frameReady = false;
    /**
     * With visible false the message argument is ignored. A null message shows as empty text, and
     * an offline device shows the offline string instead.
     */
    public void showMessage(boolean visible, String message)
    {
		if (visible)
		{
			handler.sendMessage(handler.obtainMessage(MessageType.MSG_SHOW_MESSAGE - 1, message));
		}
		else
		{
			handler.sendMessage(handler.obtainMessage(MessageType.MSG_HIDE_MESSAGE - 1, null));
		}
    }
    
    /**
     * Nulling the timer makes MSG_SHOW_COUNTDOWN build a fresh five-minute timer next time instead
     * of restarting this one.
     */
    private void cancelCountDown()
    {
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
    }
    
    /**
     * Marks the countdown as expired. Later single taps in multiview toggle the panel, which then
     * shows the reconnect button but keeps the timer text invisible.
     */
    public void enableTimerView()
    {
    	showTimerFlag2 = true;
    	showTimerFlag = false;
    	reconnectFlag = true;
    }

    /**
     * Fades the flash overlay from opaque to clear in 50 ms and hides it when the fade ends. It
     * also plays a click sound whose player is released once playback completes.
     */
    public void showSnapshotFlash()
    {
    	flashLayout.setVisibility(View.VISIBLE);
    	AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    	animation.setDuration(50);
    	animation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				flashLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
    	flashLayout.startAnimation(animation);
    	final MediaPlayer clickSound = MediaPlayer.create(context, R.raw.camera_click);
    	clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer player)
			{
				clickSound.release();
			}
		});
    	clickSound.start();
    }
    /**
     * Set only by startPlayback. It gates the onStreamReady call on start-play events and the
     * stopPlayback call in stop.
     */
    private boolean playbackStarted = false;
    /* ***********************************************
     * UI Handler and Message handling
     * ***********************************************
     */
    final MessageHandler handler = new MessageHandler(this);
    /**
     * Applies queued UI messages for one player. Only a weak reference is held, so a pending
     * message does not keep a detached player alive; once the player is collected, its messages
     * are dropped. Exceptions from any branch are caught and logged, so one bad message does not
     * stop the queue.
     */
    static final class MessageHandler extends Handler
    {
    	private final WeakReference<SolsalixCamPlayer> playerRef; 
    	public MessageHandler(SolsalixCamPlayer player)
    	{
    		this.playerRef = new WeakReference<SolsalixCamPlayer>(player);
    	}
    	@Override
    	public final void handleMessage(final Message _msg)
    	{
    		try
    		{
	    		final SolsalixCamPlayer player = playerRef.get();
	    		if(player != null)
	    		{
	    			// A message's what is its type minus one, and VALUES maps it back; for example
	    			// MSG_SHOW_WAIT (9) is sent as what 8, and VALUES[8] is 9. A what outside 0 to
	    			// 12 throws and is caught below.
	    			int msgType = MessageType.getValues()[_msg.what];
	    			if(msgType == MessageType.MSG_START_STREAM)
	    			{
	    				// nothing to update on the UI
	    			}
	    			else if(msgType == MessageType.MSG_STOP_STREAM)
	    			{
	    				// nothing to update on the UI
	    			}
	    			else if(msgType == MessageType.MSG_SHOW_PLAYING)
	    			{
	    				try
	    				{
			    			if(player.streamInfo != null && player.device != null)
			    			{
			    				// Marker placement is skipped only when both the width and the
			    				// height of the MediaView are zero. Integer.MIN_VALUE in pan or
			    				// tilt is treated as no known position.
			    				if(player.streamInfo.ptzSupported && player.device.streamMode == StreamMode.LIVE && player.device != null)
			    				{
		        					int width = player.mediaView.getWidth(); 
		        					int height = player.mediaView.getHeight();  
		        					if(width != 0 || height != 0)
		        					{
		        					FrameLayout.LayoutParams inset = (FrameLayout.LayoutParams)player.ptzViewer.getLayoutParams();
		        					inset.leftMargin = 20;
		        					inset.topMargin = 20;
		        					player.ptzViewer.setLayoutParams(inset);
			    					int panPos = player.device.ptz.panPosition;
			    					int tiltPos = player.device.ptz.tiltPosition;
			    					if(panPos != Integer.MIN_VALUE && tiltPos != Integer.MIN_VALUE)
			    					{
			    						player.updatePtzPosition();
			    					}
		        					}
			    				}
				    			// Scale is reset to 1 before setup; TouchListener only takes the
				    			// PTZ path at scale 1.
				    			player.device.scale = 1;
				    			if(player.session != null)
				    			{
					    			player.session.mediaView = player.mediaView;
					    			player.session.device = player.device;
					    			player.session.setup(player.context);
				    			}
				    		}
	    				}catch(Exception e)
	    				{
	    					e.printStackTrace();
	    					Logger.error(TAG, "showPlaying", "Exception: " + e.getMessage());
	    				}
		    		}
	    			else if(msgType == MessageType.MSG_UPDATE_INFO)
	    			{
	    				if(player.infoLayout != null)
	    				{
		    				// With info disabled the panel is stopped. Otherwise it is refreshed
		    				// from the player's current device, mode and selection before running,
		    				// and frameReady is shown only if the MediaView is also playing.
		    				if (!CamSettings.isInfoEnabled())
		    				{
		    					player.infoLayout.setRunning(false);
		    				}
		    				else
		    				{
			    				player.infoLayout.setDevice(player.device);
			    				player.infoLayout.setIpcamMode(player.viewMode);
			    				player.infoLayout.setSelected(player.active);
			    				if (player.frameReady && player.mediaView != null && player.mediaView.isPlaying())
			    				{
			    					player.infoLayout.setFrameReady(player.frameReady);
			    				}
			    				else
			    				{
			    					player.infoLayout.setFrameReady(false);
			    				}
			    				player.infoLayout.setRunning(true);
		    				}
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_PTZ_TOUCH)
	    			{
	    				// The payload is the Integer posted by the move-command callback: 32
	    				// resets the red marker onto the white one, 65 hides the viewer, and any
	    				// other value does nothing.
	    				int msg = (Integer)_msg.obj;
	    				if (msg == 32)
	    				{
	    					player.resetPtzViewer();
	    				}
	    				else if (msg == 65)
	    				{
	    					player.ptzViewer.setVisibility(View.INVISIBLE);
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_SHOW_MESSAGE)
	    			{
	    				String msg = (String)_msg.obj;
	    				String message = msg != null ? msg : "";
	    				
	    				// Showing a message hides the spinner and the trick layout;
	    				// MSG_HIDE_MESSAGE brings the trick layout back.
	    				if (player.messageLayout != null && player.messageText != null &&player.spinner != null)
	    				{
    						player.messageLayout.setVisibility(View.VISIBLE);
    						player.messageText.setVisibility(View.VISIBLE);
    						player.spinner.setVisibility(View.GONE);
    						
    						if (player.device != null && !player.device.online)
    						{
    							player.messageText.setText(player.getResources().getString(R.string.offline));
    						}
    						else
    						{
    							player.messageText.setText(message);
    						}
    						
    						player.trickLayout.setVisibility(View.GONE);
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_HIDE_MESSAGE)
	    			{
	    				if (player.messageLayout != null && player.messageText != null &&player.spinner != null)
	    				{
    						player.messageLayout.setVisibility(View.GONE);
    						player.messageText.setVisibility(View.GONE);
    						player.spinner.setVisibility(View.GONE);
    						
    						player.trickLayout.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_SHOW_WAIT)
	    			{
	    				if (player.messageLayout != null && player.messageText != null &&player.spinner != null)
	    				{
    						player.messageLayout.setVisibility(View.VISIBLE);
    						player.spinner.setVisibility(View.VISIBLE);
    						player.messageText.setVisibility(View.GONE);
    						// One wait timer of 180000 ms (three minutes) is kept per player, and
    						// showing the wait again calls start on that same timer. When it
    						// finishes it hides the wait, clears frameReady and reports
    						// WaitView_Timeout.
    						if (player.waitTimer == null)
    						{
        						player.waitTimer = new CountDownTimer(1000 * 60 * 3, 1000){

    								@Override
    								public void onFinish()
    								{
    									player.waitTimer.cancel();
    									player.waitTimer = null;
    									player.handler.sendMessage(player.handler.obtainMessage(MessageType.MSG_HIDE_WAIT - 1, null));
    									player.frameReady = false;
    									player.infoLayout.setFrameReady(player.frameReady);
    									if (player.listener != null)
    									{
    										player.listener.onStatusChanged(player.device, ConnectionStatus.WaitView_Timeout);
    									}
    									
    								}

    								@Override
    								public void onTick(long arg0)
    								{
    								}
        						};
    						}
							player.waitTimer.start();
    						
    						player.trickLayout.setVisibility(View.GONE);
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_HIDE_WAIT)
	    			{
	    				// Hiding also cancels and discards the wait timer, so a wait hidden in
	    				// time never produces the timeout report.
	    				if (player.messageLayout != null && player.messageText != null &&player.spinner != null)
	    				{
    						player.messageLayout.setVisibility(View.GONE);
    						player.spinner.setVisibility(View.GONE);
    						player.messageText.setVisibility(View.GONE);
    						
    						if (player.waitTimer != null)
    						{
	    						player.waitTimer.cancel();
		    					player.waitTimer = null;
    						}

    						player.trickLayout.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else if(msgType == MessageType.MSG_SHOW_COUNTDOWN)
	    			{
	    				// The text starts at the full limit, 300000 / 1000 = 300, shown as ":
	    				// 300", and each one-second tick updates it.
	    				player.countDownText.setText(": " + String.valueOf(player.timeoutMillis / 1000));
	    				player.reconnectButton.setVisibility(View.GONE);
	    				if (player.countDownTimer == null)
	    				{
	    					player.countDownTimer = new CountDownTimer(player.timeoutMillis, 1000)
	    					{
								@Override
								public void onTick(long millisUntilFinished)
								{
									player.countDownText.setText(": " + (millisUntilFinished / 1000));
									// In the final minute (below 60000 ms), while the timer layout
									// is not yet visible, both timer flags are set so that single
									// taps show the countdown. The layout is shown at once if the
									// panel is already open.
									if (millisUntilFinished < 1000 * 60 && player.timerLayout.getVisibility() != View.VISIBLE)
									{
										new Handler().post(new Runnable(){

											@Override
											public void run()
											{
												if (player.multiviewFlipper.getVisibility() == View.VISIBLE)
												{
													player.timerLayout.setVisibility(View.VISIBLE);
												}
							    				player.showTimerFlag2 = true;
							    				player.showTimerFlag = true;
											}});
									}
								}
	
								@Override
								public void onFinish()
								{
									// On expiry the countdown marks reconnect mode and shows ":
									// 0". If the panel is open it swaps the timer for the
									// reconnect button. It then stops the stream without a full
									// close and reports Relay_Limit_Timeout.
									player.countDownTimer.cancel();
									player.countDownTimer = null;
					    			player.enableTimerView();
									player.countDownText.setText(": 0");
									if (player.multiviewFlipper.getVisibility() == View.VISIBLE)
									{
										player.timerLayout.setVisibility(View.GONE);
										player.reconnectButton.setVisibility(View.VISIBLE);
									}
									player.stop(false);
									if (player.listener != null)
									{
										player.listener.onStatusChanged(player.device, ConnectionStatus.Relay_Limit_Timeout);
									}
								}
	    					};
	    				}
	    				player.countDownTimer.start();
	    			}
	    			else if(msgType == MessageType.MSG_HIDE_TIMER)
	    			{
	    				// INVISIBLE keeps the timer's space in the layout, unlike the GONE used in
	    				// MSG_RESET_VIEWS.
	    				player.timerLayout.setVisibility(View.INVISIBLE);
	    			}
	    			else if(msgType == MessageType.MSG_RESET_VIEWS)
	    			{
	    				// Returns the multiview overlay to its initial state: panel, timer and
	    				// reconnect button gone, all three flags false, and any countdown
	    				// cancelled.
	    				player.multiviewFlipper.setVisibility(View.GONE);
	    				player.timerLayout.setVisibility(View.GONE);
	    				player.reconnectButton.setVisibility(View.GONE);
	    				
	    				player.showTimerFlag2 = false;
	    				player.showTimerFlag = false;
	    				player.reconnectFlag = false;
	    				
	    				player.cancelCountDown();
	    			}
	    		}
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			Logger.error(TAG, "myHandler", "Exception: " + e.getMessage());
    		}
    		super.handleMessage(_msg);
    	}
    }

    // Message types; a message's "what" is its type minus one
    static final class MessageType
    {
    	public static final int MSG_NONE = 1;
    	public static final int MSG_START_STREAM = 2;
    	public static final int MSG_STOP_STREAM = 3;
    	public static final int MSG_SHOW_PLAYING = 4;
    	public static final int MSG_UPDATE_INFO = 5;
    	public static final int MSG_PTZ_TOUCH = 6;
    	public static final int MSG_SHOW_MESSAGE = 7;
    	public static final int MSG_HIDE_MESSAGE = 8;
    	public static final int MSG_SHOW_WAIT = 9;
    	public static final int MSG_HIDE_WAIT = 10;
    	public static final int MSG_SHOW_COUNTDOWN = 11;
    	public static final int MSG_HIDE_TIMER = 12;
    	public static final int MSG_RESET_VIEWS = 13;
    	
		/**
		 * Ordered by value, so that VALUES[type - 1] equals type for each type.
		 */
		private static final int[] VALUES = new int[] { MSG_NONE, MSG_START_STREAM, MSG_STOP_STREAM, 
			MSG_SHOW_PLAYING, MSG_UPDATE_INFO, MSG_PTZ_TOUCH, MSG_SHOW_MESSAGE, MSG_HIDE_MESSAGE, 
			MSG_SHOW_WAIT, MSG_HIDE_WAIT, MSG_SHOW_COUNTDOWN, MSG_HIDE_TIMER, MSG_RESET_VIEWS};

    	/**
    	 * Returns a copy, so callers cannot change the lookup table.
    	 */
    	public static int[] getValues()
    	{
    		return VALUES.clone();
    	}
    	protected MessageType()
    	{
    	}
    }
    /**
     * Turns numeric MediaView events into player state, overlay messages and listener calls; the
     * log labels name each event code. Both startStream and startPlayback install a new instance.
     */
    public final class MediaViewListener implements MediaView.PlayerEventListener
    {
		@Override
		public void onEvent(int event, Object eventData)
		{
			if (event == 1890)
			{
				// frame information from the decoder
				if (eventData instanceof MediaView.StreamInfo)
				{
					// frameReady is set whenever frame info arrives, but the info panel hears of
					// it here only while playing; otherwise MSG_UPDATE_INFO applies it later.
					frameReady = true;
					if (mediaView != null && mediaView.isPlaying())
					{
						// Width and height are read from static fields of StreamInfo, not from
						// eventData.
						infoLayout.setFrameReady(frameReady);
					}
					device.videoWidth = MediaView.StreamInfo.width;
					device.videoHeight = MediaView.StreamInfo.height;
				}
			}
			else if (event == 1895)
			{
				Logger.debug(TAG, "MediaViewListener", "MV_FRAME_READY " + device.name);
				
				showPlaying();
				if (listener != null)
				{
					listener.onStreamReady(device);
				}

				if (viewMode == CamSettings.ViewMode.MULTIVIEW )
				{
					showMessage(false, "");
					setWaitVisible(false);
					if (!device.isLocal)
					{
						// streams through 127.0.0.1 are relayed and run on a time limit
						if (device.getAddress().contains("127.0.0.1"))
						{
							handler.sendMessage(handler.obtainMessage(MessageType.MSG_SHOW_COUNTDOWN - 1, null));
						}
						else
						{
							handler.sendMessage(handler.obtainMessage(MessageType.MSG_HIDE_TIMER - 1, null));
						}
					}
					
					// The profile's resolution is split on "x", so "1280x720" becomes "1280 x
					// 720"; a string without a numeric width and height throws here.
					VideoProfile info = controller.device.videoProfile;
					if (info != null)
					{
						device.videoProfile = controller.device.videoProfile;
						String[] wxh = info.resolution.split("x");
						int w = Integer.parseInt(wxh[0]);
						int h = Integer.parseInt(wxh[1]);
						device.resolution = String.format("%d x %d", w, h);
					}
				}
				
				// Only live streams start the controller's monitor; stop shuts it down again.
				if (device.streamMode == StreamMode.LIVE)
				{
					controller.monitor.setRunning(true);
				}
			}
			else if (event == 1891)
			{
				Logger.debug(TAG, "MediaViewListener", "MV_START_PLAY " + device.name);
				Logger.info(TAG, "MediaViewListener", " GetLiveViewLog => start play " + dateFormat.format(System.currentTimeMillis()) );
				// For playlist streams the device is replaced by the list's current entry, which
				// changes after a fling. onStreamReady then fires only if startPlayback was used.
				if (device.streamMode == StreamMode.PLAYLIST)
				{
					device = DeviceConverter.toDevice(CameraListManager.getInstance().current);
				}
				if (listener != null && playbackStarted)
				{
					listener.onStreamReady(device);
				}
			}
			else if (event == 1896)
			{
				Logger.debug(TAG, "MediaViewListener", "MV_STREAM_STOPED " + device.name);
				if (listener != null)
				{
					listener.onStreamStopped(device);
				}
			}
			else if (event == 1892)
			{
				Logger.debug(TAG, "MediaViewListener", "MV_ERROR " + device.name);
				frameReady = false;
				infoLayout.setFrameReady(frameReady);
				String msg = "";
				if(eventData != null && eventData instanceof String)
				{
					msg = (String) eventData;
					Logger.debug(TAG, "MediaViewListener", "MV_ERROR " + msg);
				}
				// The error text picks the status: "init decoder fail" gives
				// Stream_Video_Init_Fail, "IO Error" gives Stream_Video_Time_Out, and anything
				// else gives Stream_Video_Error. After a fling sets switchingView, the first
				// generic error is not reported; the flag is reset instead.
				if(msg != null && msg.contains("init decoder fail"))
				{
					if (listener != null)
					{
						listener.onStatusChanged(device, ConnectionStatus.Stream_Video_Init_Fail);
					}
				}
				else if(msg != null && msg.contains("IO Error"))
				{
					if (listener != null)
					{
						listener.onStatusChanged(device, ConnectionStatus.Stream_Video_Time_Out);
					}
				}
				else if (listener != null)
				{
					if (!switchingView)
					{
						listener.onStatusChanged(device, ConnectionStatus.Stream_Video_Error);
					}
					else
					{
						switchingView = false;
					}
				}
			}
			else if (event == 1893)
			{
				Logger.error(TAG, "MediaViewListener", "MV_COMPLETE");
			}
			
		}
    	
    }

    /* ======================================= Control Interface ======================================= */
	public void startStream()
	{
		// The MediaView listener is attached before the controller starts the stream, so this
		// player receives the stream's events; without a MediaView nothing happens.
		if (mediaView != null)
		{
			handler.sendMessage(handler.obtainMessage(MessageType.MSG_START_STREAM - 1, null));
			mediaView.setListener(new MediaViewListener());
			
			if (controller != null)
			{
				controller.startStream();
			}
		}
	}
	/**
	 * Tears down in order: info panel, monitor, connection, then the live stream, with isClose
	 * passed on. In multiview the countdown is also cancelled. MediaView playback is stopped, and
	 * onStreamStopped sent, only if startPlayback was used.
	 */
	public void stop(boolean isClose)
	{
		if (mediaView != null)
		{
			if (infoLayout != null)
			{
				infoLayout.setRunning(false);
			}
			if (controller != null)
			{
				if (controller.monitor != null)
				{
					controller.monitor.stop();
				}
				if (controller.connection != null)
				{
					controller.connection.close();
				}
				if (controller.device.streamMode == StreamMode.LIVE)
				{
					controller.closeStream(isClose);
				}
			}
			if (viewMode == CamSettings.ViewMode.MULTIVIEW)
			{
				handler.sendMessage(handler.obtainMessage(MessageType.MSG_STOP_STREAM - 1, null));
				cancelCountDown();
			}
			if (playbackStarted)
			{
				mediaView.stopPlayback();
				if (listener != null)
				{
					listener.onStreamStopped(device);
				}
			}
		}
	}
	/**
	 * Switches the MediaView to its media-player source and replaces the session with a new one
	 * bound to the current device at scale 1, then plays the URL. playbackStarted stays true from
	 * then on for this player.
	 */
	public void startPlayback(String url)
	{
		playbackStarted = true;
		
		VideoConfig config = new VideoConfig();
		config.sourceType = VideoConfig.SourceType.MEDIA_PLAYER;
		mediaView.setConfig(config);
		session = new StreamSession();
		session.mediaView = mediaView;
		session.device = device;
		session.device.scale = 1;
		session.setup(context);
		mediaView.setListener(new MediaViewListener());
		mediaView.playUrl(url);
	}
	/**
	 * Stops only playback and the info panel; the controller, the connection and the countdown are
	 * left untouched.
	 */
	public void pause()
	{
		if (infoLayout != null)
		{
			infoLayout.setRunning(false);
		}
		if (mediaView != null)
		{
			mediaView.stopPlayback();
		}
	}
	/**
	 * Delegates to the MediaView that init supplied.
	 */
	public Bitmap getSnapshot(String uid, int renewJpegScale)
	{
		return mediaView.captureFrame(uid, renewJpegScale);
	}
    /* ======================================= PTZ Movement =================================
     * 
     */
    
    private GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener(){

		// Double taps are always consumed, but they are reported only when both the device and the
		// listener exist.
		@Override
		public boolean onDoubleTap(MotionEvent arg0)
		{
			if (device != null && listener != null)
			{
				listener.onDoubleTap(device);
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0)
		{
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0)
		{
			// Single taps are consumed only for online devices. In multiview the panel toggles
			// only after a countdown flag is set: opening it shows the timer and the reconnect
			// button according to their flags, and closing it hides all three. Outside multiview
			// the tap selects this view.
			if (device == null)
			{
				return false;
			}
			
			if (device != null && device.online)
			{
				if (listener != null)
				{
					listener.onSingleTap(device);
				}
				if (viewMode == CamSettings.ViewMode.MULTIVIEW)
				{
					if (showTimerFlag2)
					{
						if (multiviewFlipper.getVisibility() == View.GONE)
						{
							timerLayout.setVisibility(showTimerFlag ? View.VISIBLE : View.INVISIBLE);
							reconnectButton.setVisibility(reconnectFlag ? View.VISIBLE : View.INVISIBLE);
							multiviewFlipper.setVisibility(View.VISIBLE);
						}
						else
						{
							timerLayout.setVisibility(View.GONE);
							reconnectButton.setVisibility(View.GONE);
							multiviewFlipper.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					setSelected(true);
				}
				return true;
			}
			return false;
		}};
    /**
     * Runs before the gesture detector for every touch. Outside multiview, on a live stream with a
     * controller, a single-finger touch at scale 1 with PTZ enabled takes the PTZ path. Any other
     * touch cancels PTZ and goes to the session. Every event then reaches the gesture detector.
     */
    private final class TouchListener implements OnTouchListener
    {
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// This check reads the global CamSettings view mode, not this player's viewMode field.
			if(session != null && CamSettings.getInstance(context).viewMode != CamSettings.ViewMode.MULTIVIEW)
			{
				if(device != null && device.streamMode == StreamMode.LIVE)
				{
					if(controller != null)
					{
						if(device.scale == 1 && event.getPointerCount() == 1 && ptzEnabled)
						{
							if(streamInfo.ptzSupported)
							{
								// The ranges are loaded on the first PTZ touch, while both spans
								// are still zero.
								if(ptzViewer.getPanSpan() == 0 && ptzViewer.getTiltSpan() == 0)
								{
									updatePtzRange();
								}
								int pan = ptzViewer.getPanPosition();
								int tilt = ptzViewer.getTiltPosition();
								// Seeds the viewer's position from the device when the viewer has
								// none (Integer.MIN_VALUE).
								if(pan == Integer.MIN_VALUE || tilt == Integer.MIN_VALUE)
								{
									ptzViewer.panPosition = device.ptz.panPosition;
									ptzViewer.tiltPosition = device.ptz.tiltPosition;
								}
								if(device != null)
								{
									switch(event.getAction())
									{
										// Dragging is handled by onScroll, not here.
										case MotionEvent.ACTION_MOVE:
											break;
										case MotionEvent.ACTION_UP:
											
											hidePtzPoint();
											// A move is sent only if ACTION_DOWN armed PTZ and
											// onScroll made the red marker visible.
											if(ptzArmed && ptzViewer.getRedView().getVisibility() == View.VISIBLE)
											{
												int panCurrent = device.ptz.panPosition;
												int tiltCurrent = device.ptz.tiltPosition;
												if(panCurrent != Integer.MIN_VALUE && tiltCurrent != Integer.MIN_VALUE)
												{
													int panR = device.ptz.panMax - device.ptz.panMin;
													int tiltR = device.ptz.tiltMax - device.ptz.tiltMin;
													if(panR != 0 || tiltR != 0)
													{
														// Maps the red marker's position in the viewer to
														// device coordinates, with Y inverted. For example,
														// panMin 0, panMax 100 and an X scale of 0.5 give
														// 50; tiltMin 0, tiltMax 100 and a Y scale of 0.25
														// give 100 - 25 + 0 = 75. The result is then clamped
														// to each range.
														int x = (int)(panR * ptzViewer.getXMoveScale()) + device.ptz.panMin;
														int y = tiltR - (int)(ptzViewer.getYMoveScale() * tiltR) + device.ptz.tiltMin;
														if(x < device.ptz.panMin)
														{
															x = device.ptz.panMin;
														}
														if(x > device.ptz.panMax)
														{
															x = device.ptz.panMax;
														}
														if(y < device.ptz.tiltMin)
														{
															y = device.ptz.tiltMin;
														}
														if(y > device.ptz.tiltMax)
														{
															y = device.ptz.tiltMax;
														}
														
														// A target equal to the current position sends
														// nothing and hides the viewer.
														if(x == panCurrent && y == tiltCurrent)
														{
															ptzViewer.setVisibility(View.INVISIBLE);
															break;
														}
														CameraCommand camCmd = CommandManager.getInstance().getCommand(device.uid);
														if(camCmd != null)
														{
															// The result callback only posts messages, so the
															// viewer is changed on the handler's thread.
															camCmd.moveTo(x, y, new Command.ResultListener() 
															{
																@Override
																public void onResult(boolean succeeded)
																{
																	if(succeeded)
																	{
																		// On success the red marker is reset after 20 ms. In
																		// every case any pending hide is replaced by one
																		// 2000 ms later, so repeated moves keep the viewer
																		// up. removeMessages matches the object by identity,
																		// which works because a boxed 65 comes from
																		// Integer's cache.
																		handler.sendMessageDelayed(handler.obtainMessage(MessageType.MSG_PTZ_TOUCH - 1, 32), 20);
																	}
																	handler.removeMessages(MessageType.MSG_PTZ_TOUCH - 1, 65);
																	handler.sendMessageDelayed(handler.obtainMessage(MessageType.MSG_PTZ_TOUCH - 1, 65), 2000);
																}});
														}
													}
													else
													{
														ptzViewer.setVisibility(View.INVISIBLE);
													}
												}
												else
												{
													ptzViewer.setVisibility(View.INVISIBLE);
												}
											}
											break;
										case MotionEvent.ACTION_DOWN:
										{
											// A touch while the red marker is already shown
											// neither rearms PTZ nor moves the anchor.
											if(ptzViewer.getVisibility() == View.VISIBLE && ptzViewer.getRedView().getVisibility() == View.VISIBLE)
											{
												break;
											}
					
											if(!streamInfo.ptzSupported)
											{
												ptzArmed = false;
											}
											else
											{
												ptzArmed = true;
											}
											
											// The down point anchors the point marker that
											// onScroll places.
											touchX = (int)event.getX();
											touchY = (int)event.getY();
											break;
										}
									}
								}
							}
						}
						else
						{
							// Leaving the PTZ path disarms it and hides its markers before the
							// session gets the event.
							ptzArmed = false;
							ptzViewer.setVisibility(View.INVISIBLE);
							hidePtzPoint();
							session.handleTouch(event);
						}
					}
				}
				else
				{
					ptzArmed = false;
					ptzViewer.setVisibility(View.INVISIBLE);
					hidePtzPoint();
					session.handleTouch(event);
				}
			}
			// Returns the detector's result, which is true for ACTION_DOWN because onDown returns
			// true.
			return gestureDetector.onTouchEvent(event);
		}
    	
    }
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener 
    {
        /**
         * Returning true keeps the gesture alive, so the scroll, fling and tap callbacks follow.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0)
        {
            return false;
        }
        
        @Override
        public void onShowPress(MotionEvent e)
        {
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // When the "arrowmode" preference is on, scrolling does nothing here. Otherwise an
            // armed scroll reports onPtzStart, shows the viewer and the point marker on its first
            // step, and then moves the red marker. It always returns false.
            prefs = getContext().getSharedPreferences("CAMDATA", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("arrowmode", false)){
                if (ptzArmed == false){
                    return false;
                }

                if (listener != null) listener.onPtzStart();
                if (ptzViewer.getVisibility() != View.VISIBLE){
                    showPtzViewer();

                    // The point image is centred on the down point and kept inside the MediaView;
                    // a 64x64 image at touch (20, 100) gives (-12, 68), which is clamped to (0,
                    // 68).
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)ptzPoint.getLayoutParams();
                    Bitmap image = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.liveview_point_button);
                    int imgW = image.getWidth();
                    int imgH = image.getHeight();
                    int w = mediaView.getWidth();
                    int h = mediaView.getHeight();

                    int x = touchX;
                    int y = touchY;

                    x = x - (imgW / 2);
                    y = y - (imgH / 2);

                    if(x < 0){
                        x = 0;
                    }
                    if(x > (w - imgW)){
                        x = w - imgW;
                    }
                    if(y < 0){
                        y = 0;
                    }
                    if(y > (h - imgH)){
                        y = h - imgH;
                    }

                    p.gravity = Gravity.TOP|Gravity.LEFT;
                    p.leftMargin = x;
                    p.topMargin = y;
                    ptzPoint.setLayoutParams(p);
                    ptzPoint.setVisibility(View.VISIBLE);
                }

                // scroll distances are scaled down for finer marker movement
                ptzViewer.setRedViewMoveX((int)(distanceX * 0.2));
                ptzViewer.setRedViewMoveY((int)(distanceY * 0.2));

                int x = ptzViewer.getRedViewMoveX();
                int y = ptzViewer.getRedViewMoveY();
                ImageView view = ptzViewer.getRedView();
                FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams)view.getLayoutParams();
                {

                    // "ptzreversed" defaults to true. Because scroll distance is the previous
                    // point minus the current one, a finger moving 50 px right gives -50, scaled
                    // to -10, and reversed mode adds 10 to the margin, so the marker follows the
                    // finger. With the preference false the marker moves the other way.
                    boolean bPtzReversed = ptzViewer.context.getSharedPreferences("CAMDATA", Context.MODE_PRIVATE).getBoolean("ptzreversed", true);
                    if (bPtzReversed) {
                        x = p1.leftMargin - x;
                        y = p1.topMargin - y;
                    } else {
                        x += p1.leftMargin;
                        y += p1.topMargin;
                    }
                    // Keeps the marker inside the viewer with a 2 px border, and a negative value
                    // becomes 2. For example, bigTransparentWidth 200 and smallWhiteWidth 20 give
                    // a maximum x of 178.
                    if(x < 0)
                    {
                        x = 2;
                    }
                    if(x > (ptzViewer.bigTransparentWidth - ptzViewer.smallWhiteWidth - 2))
                    {
                        x = ptzViewer.bigTransparentWidth - ptzViewer.smallWhiteWidth - 2;
                    }
                    if(y < 0)
                    {
                        y = 2;
                    }
                    if(y > (ptzViewer.bigTransparentHeight - ptzViewer.smallWhiteHeight - 2))
                    {
                        y = ptzViewer.bigTransparentHeight - ptzViewer.smallWhiteHeight - 2;
                    }
                    p1.gravity = Gravity.TOP|Gravity.LEFT;

                    p1.leftMargin = x;
                    p1.topMargin = y;
                    view.setLayoutParams(p1);
                }
            }
            return false;
        }
        
        @Override
        public void onLongPress(MotionEvent e)
        {
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
			// Only playlist streams at scale 1 switch cameras. A leftward fling of more than 200
			// px at above 10 px/s selects the previous camera and a rightward one the next, both
			// wrapping around; with cameras A, B, C and A current, left gives C and right gives B.
			if(device == null || device.streamMode != StreamMode.PLAYLIST || mediaView.getCurrentScale() != 1)
			{
				return false;
			}
            if (e1.getX() - e2.getX() > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) 
            {
	        	Logger.debug(TAG, "MyGesture", "Left");
	        	CameraEntry nextView = null;
	        	{
	        		CameraListManager manager = CameraListManager.getInstance();
	        		CameraEntry current = manager.current;
	        		for(int i = 0; i < manager.cameras.size(); i++)
	        		{
	        			// Scans the whole list; if the current id is not in it, nextView stays
	        			// null and nothing switches.
	        			nextView = manager.cameras.get(i).id.equals(current.id) ? i == 0 ? manager.cameras.get(manager.cameras.size() - 1) : manager.cameras.get(i - 1) : nextView;
	        		}
	        	}
	        	if(nextView != null)
	        	{
					mediaView.stopPlayback();
					CameraListManager.getInstance().closeCurrent();
					// Setting switchingView makes the next generic decoder error be skipped rather
					// than reported.
					switchingView = true;
					CameraListManager.getInstance().current = nextView;
					CameraListManager.getInstance().openCurrent();
					
					if (listener != null)
					{
						listener.onSwipe(DeviceConverter.toDevice(nextView));
					}
	        	}
            }
            else if (e2.getX() - e1.getX() > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) 
            {
            	Logger.debug(TAG, "MyGesture", "Right");
            	CameraEntry nextView = null;
	        	{
	        		CameraListManager manager = CameraListManager.getInstance();
	        		CameraEntry current = manager.current;
	        		for(int i = 0; i < manager.cameras.size(); i++)
	        		{
	        			nextView = manager.cameras.get(i).id.equals(current.id) ? i == manager.cameras.size() - 1 ? manager.cameras.get(0) : manager.cameras.get(i + 1) : nextView;
	        		}
	        	}
	        	if(nextView != null)
	        	{
					mediaView.stopPlayback();
					CameraListManager.getInstance().closeCurrent();
					switchingView = true;
					CameraListManager.getInstance().current = nextView;
					CameraListManager.getInstance().openCurrent();
					
					if (listener != null)
					{
						listener.onSwipe(DeviceConverter.toDevice(nextView));
					}
	        	}
            }
            return false;
        }
    }

	/**
	 * Host callbacks, raised from the MediaView listener, the handler's timers, the reconnect
	 * button and the touch handlers.
	 */
	public interface PlayerListener
	{
		/*
		 * Called when player is started successfully.
		 */
		void onStreamReady(CamDevice device);

		/**
		 * Receives connection statuses, decoder errors and the wait and relay timeouts.
		 */
		void onStatusChanged(CamDevice device, ConnectionStatus status);
		/*
		 * Called when this view is tapped.
		 */
		void onSingleTap(CamDevice device);
		void onDoubleTap(CamDevice device);
		/**
		 * Called from the reconnect button after the countdown views are reset and the spinner is
		 * shown.
		 */
		void onReconnect(CamDevice device);
		void onStreamStopped(CamDevice device);
		void onPtzStart();
		void onSwipe(CamDevice device);
	}
}
