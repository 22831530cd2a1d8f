/*
 * MediaView is a RelativeLayout that plays video into one of two stacked TextureView-based
 * VideoViews: the primary one serves H264 and MediaPlayer output, the secondary one serves MJPEG,
 * and only one is made visible at a time. playUrl and setStreams choose a back end from
 * config.sourceType. MEDIA_PLAYER uses an Android MediaPlayer drawing into a Surface built from
 * the primary view's texture, and RAW_H264 uses an H264Player. HTTP_STREAM and INPUT_STREAM hand
 * an InputStream to MessageHandler, which builds a VideoPlayer on the handler's thread.
 * setVideoSize, setScale and zoomView fit and zoom the visible view. Every outcome goes back to
 * one PlayerEventListener through notifyListener, as integer ids with an optional payload.
 */
package com.drarano.media.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarano.Decoder.Video.VideoCodec;
import com.drarano.framework.net.ssl.SslContextHolder;
import com.drarano.framework.util.log.Logger;
import com.drarano.media.player.H264Player;
import com.drarano.media.player.VideoPlayer;
import com.drarano.media.util.MediaLog;
import com.drarano.solsalix.service.RecordingService;
import com.drarano.solsalix.util.Base64Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@SuppressWarnings("deprecation")
public class MediaView extends RelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
		TextureView.SurfaceTextureListener, VideoPlayer.PlayerCallback {
	public String tag = "MediaView";
	String dataUrl;
	PlayerEventListener listener;
	/**
	 * Shown for H264 sources and for MediaPlayer and RAW_H264 playback; its own SurfaceListener
	 * creates the Surface that MediaPlayer renders into.
	 */
	VideoView primaryView; // for h264
	VideoView secondaryView; // for mjpeg
	/**
	 * Non-null only in MEDIA_PLAYER mode, between the first playUrl and releaseMediaPlayer;
	 * isPlayerActive relies on this.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Wraps the primary view's SurfaceTexture. It may still be null when playUrl creates the
	 * MediaPlayer, in which case onSurfaceTextureAvailable attaches it later.
	 */
	Surface surface;
	private String currentUrl;
	Context context;
	VideoConfig config = new VideoConfig();
	MediaView.MessageHandler handler = new MessageHandler();
	/**
	 * Size of the last aspect-fitted rectangle from layoutVideoView. setScale multiplies this base
	 * size, so zoom is relative to the fitted size and not to the raw video size.
	 */
	int scaledWidth;
	int scaledHeight;
	/**
	 * A value of 1.0 means no extra zoom. While it differs from 1.0 outside matrix mode, the
	 * texture size callbacks reapply this scale instead of refitting the video.
	 */
	float scale;
	/**
	 * Last size chosen in onMeasure, used as the video size when config.useMeasuredSize is set.
	 */
	int measuredWidth;
	int measuredHeight;
	/**
	 * Message ids handled by MessageHandler; msgPause has no branch there.
	 */
	int msgRefresh = 1799;
	int msgPlay = 1800;
	int msgPause = 1801;
	int msgError = 1901;
	/**
	 * Source stream handed to VideoPlayer.prepare. setStreams or the HTTP worker thread sets it,
	 * and stopPlayback closes it in INPUT_STREAM mode.
	 */
	InputStream inputStream;
	OutputStream outputStream;
	OutputStream recordStream;
	Thread streamThread;
	float speed = .0f;
	boolean streamStarted;
	/**
	 * StreamInfo's fields are static, so whatever is written through this instance or by
	 * setVideoSize is shared by every MediaView in the process.
	 */
	StreamInfo errorInfo;
	/**
	 * Holds the last info title and detail from onInfo and the last non-zero video size from
	 * setVideoSize, all in static fields.
	 */
	public static final class StreamInfo {
		public static String infoTitle;
		public static String infoDetail;
		public static int width;
		public static int height;
	}

	/**
	 * Receives integer event ids. The payload may be null, a String message, the StreamInfo
	 * instance (from onInfo) or the MediaPlayer error code (from onError).
	 */
	public interface PlayerEventListener {
		void onEvent(int what, Object obj);
	}

	/**
	 * Each constructor builds the child views first, then reapplies the default config, which
	 * resets state and posts a visibility refresh.
	 */
	public MediaView(Context context) {
		super(context);
		init(context);
		setConfig(config);
	}

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setConfig(config);
	}

	public MediaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setConfig(config);
	}

	/**
	 * Both views fill the same RelativeLayout. The secondary starts invisible, so getCurrentView
	 * and captureFrame pick the primary until a refresh or play switches them. Only the primary
	 * gets SurfaceListener, which creates a Surface; the secondary uses this class's own
	 * callbacks, which do not.
	 */
	private void init(Context context) {
		this.context = context;
		this.errorInfo = new StreamInfo();
		primaryView = new VideoView(this.context);
		secondaryView = new VideoView(this.context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		primaryView.setLayoutParams(params);
		secondaryView.setLayoutParams(params);
		this.addView(primaryView);
		this.addView(secondaryView);
		secondaryView.setVisibility(View.INVISIBLE);
		primaryView.setSurfaceTextureListener(new SurfaceListener());
		secondaryView.setSurfaceTextureListener(this);
	}

	/**
	 * Callers must stop using playback, capture, zoom and centring after this, since those paths
	 * read the views directly.
	 */
	public final void clearViews() {
		primaryView = null;
		secondaryView = null;
	}

	/**
	 * Does not stop running playback. It clears the URL, the stream flag and the zoom, then posts
	 * msgRefresh so the view for the new codecType is shown on the handler's thread.
	 */
	public final void setConfig(VideoConfig config) {
		this.config = config;
		this.dataUrl = "";
		this.streamStarted = false;
		this.scale = 1.0F;
		handler.sendMessage(handler.obtainMessage(msgRefresh, null));
	}

	public void setListener(PlayerEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Texture callbacks for the primary view, which link its SurfaceTexture to the MediaPlayer.
	 */
	final class SurfaceListener implements TextureView.SurfaceTextureListener {
		public final void onSurfaceTextureAvailable(
				SurfaceTexture surfaceTexture, int width, int height) {
			Logger.debug(tag, "onSurfaceTextureAvailable", "entry ");
			surface = new Surface(surfaceTexture);

			if (mediaPlayer != null && config != null) {
				if (config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER) {
					try {
						Logger.debug(tag, "onSurfaceTextureAvailable", "setSurface ");
						mediaPlayer.setSurface(surface);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		public final void onSurfaceTextureSizeChanged(
				SurfaceTexture paramSurfaceTexture, int width, int height) {
			Logger.debug(tag, "onSurfaceTextureSizeChanged", "start");
			int videoWidth;
			int videoHeight;

			if (mediaPlayer != null
					&& config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER) {
				videoWidth = mediaPlayer.getVideoWidth();
				videoHeight = mediaPlayer.getVideoHeight();
			} else {
				if (config.useMeasuredSize) {
					videoWidth = measuredWidth;
					videoHeight = measuredHeight;
				} else {
					videoWidth = config.videoWidth;
					videoHeight = config.videoHeight;
				}
				Logger.debug(tag, "onSurfaceTextureSizeChanged", "width="
						+ videoWidth);
				Logger.debug(tag, "onSurfaceTextureSizeChanged", "height="
						+ videoHeight);
			}

			if (!useMatrix && MediaView.this.scale != 1.0f) {
				float scale = MediaView.this.scale;
				MediaView.this.setScale(scale);
			} else {
				setVideoSize(videoWidth, videoHeight);
			}
		}

		public final boolean onSurfaceTextureDestroyed(
				SurfaceTexture paramSurfaceTexture) {
			Logger.debug(tag, "onSurfaceTextureDestroyed", "releaseMediaPlayer ");
			stopPlayback();
			releaseMediaPlayer();
			return false;
		}

		public final void onSurfaceTextureUpdated(
				SurfaceTexture paramSurfaceTexture) {
		}
	}

	/**
	 * A Handler built with no Looper argument, so it runs on the thread that constructed the view;
	 * background threads post here to touch views.
	 */
	final class MessageHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The play path. It fits the views to the configured size, creates a VideoPlayer (H264
			// only when codecType equals H264, MJPEG for any other value), and prepares it on the
			// matching view with the current streams.
			if (msg.what == msgPlay) {
				try {
					setVideoSize(config.videoWidth, config.videoHeight);
					if (config.codecType == VideoCodec.CodecType.H264) {
						videoPlayer = new VideoPlayer(
								context,
								VideoCodec.CodecType.H264, MediaView.this);
					} else {
						videoPlayer = new VideoPlayer(
								context,
								VideoCodec.CodecType.MJPEG,
								MediaView.this);
					}
					if (videoPlayer != null) {
						if (config.codecType == VideoCodec.CodecType.H264) {
							Logger.debug(tag, "ActionHandler", "CMD_PLAY_PF H264");
							secondaryView.setVisibility(View.INVISIBLE);
							primaryView.setVisibility(View.VISIBLE);
							videoPlayer.prepare(primaryView, inputStream, outputStream, config.streamSetting);
						} else {
							Logger.debug(tag, "ActionHandler", "CMD_PLAY_PF MJPEG");
							primaryView.setVisibility(View.INVISIBLE);
							secondaryView.setVisibility(View.VISIBLE);
							videoPlayer.prepare(secondaryView, inputStream, outputStream, config.streamSetting);
						}
						notifyListener(1891, null);
						// Recording takes one of three branches: bind RecordingService when
						// enabled, send a message to an already bound connection, or delete
						// leftover recording files when neither applies.
						videoPlayer.recordEnabled = recordEnabled;
						if (videoPlayer.recordEnabled){
							videoPlayer.serviceConnection = videoPlayer.new RecordServiceConnection();
							videoPlayer.context.bindService(new Intent(videoPlayer.context,RecordingService.class), videoPlayer.serviceConnection, Context.BIND_AUTO_CREATE);
							videoPlayer.serviceBound = true;
							Logger.debug("VideoPlayer","doBindService", "Binding");
						}
						else if (videoPlayer.serviceConnection !=null && videoPlayer.serviceBound)
						{
							Message msg1 = new Message();
							msg1.replyTo = videoPlayer.replyMessenger;
							msg1.what = 5;
							Bundle info = new Bundle();
							// Both sides subtract one, so the test is the same as codecType ==
							// H264. The bundle then carries the matching RecordingServiceType
							// value minus one.
							info.putInt("type", (videoPlayer.codecType-1==VideoCodec.CodecType.H264-1) ? RecordingService.RecordingServiceType.H264-1 : RecordingService.RecordingServiceType.MJPEG-1);
							info.putString("filename", videoPlayer.recordName);
							info.putString("pathrec", videoPlayer.recordPath);
							info.putInt("record_fw", videoPlayer.resW);
							info.putInt("record_fh", videoPlayer.resH);
							msg1.setData(info);
							try {
								videoPlayer.serviceConnection.sendMessage(msg1);
							} catch (RemoteException e) {
								e.printStackTrace();
								Logger.error("VideoPlayer", "doDequeueThread", e.getMessage());
							}
						}
						else{
							// Only runs when recordPath is set. It removes the <recordName>.h264,
							// audio.wav and audio.txt files from that directory.
							try
							{
								if (videoPlayer.recordPath != null)
								{
									String file = videoPlayer.recordPath+"/"+videoPlayer.recordName+".h264";
									File mfile=new File(file);  
							        if(mfile.exists()){  
							        	mfile.delete();    
							        }  
									file = videoPlayer.recordPath+"/"+"audio.wav";
									mfile=new File(file);  
							        if(mfile.exists()){  
							        	mfile.delete();    
							        }  
									file = videoPlayer.recordPath+"/"+"audio.txt";
									mfile=new File(file);  
							        if(mfile.exists()){  
							        	mfile.delete();    
							        }  
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

						// Copies the configured size into the player, then, only if prepare left
						// it initialized, starts decoding. Raw mode interrupts any previous decode
						// thread; stream mode sets the previous StreamTask's stopped flag. Either
						// way a fresh task starts on a new thread, and the worker task is replaced
						// the same way.
						VideoPlayer player = videoPlayer;
						int width = config.videoWidth;
						int height = config.videoHeight;
						player.resW = width;
						player.resH = height;
						new StringBuilder("start.mResW=").append(player.resW).append(",mResH=").append(player.resH);
						if (player.initialized) {
							if (player.rawMode) {
								if (player.decodeThread != null && !player.decodeThread.isInterrupted()) {
									player.decodeThread.interrupt();
								}
								player.playing = true;
								player.decodeThread = new Thread(player.new RawDecodeTask(width, height, new byte[]{-1, -1, -1, -1}));
								player.decodeThread.start();
							} else {
								if (player.streamTask != null && !player.streamTask.stopped) {
									player.streamTask.stopped = true;
								}
								player.playing = true;
								player.streamTask = player.new StreamTask(width, height);
								player.decodeThread = new Thread(player.streamTask);
								player.decodeThread.start();
							}
							if (player.workerTask != null) {
								player.workerRunning = false;
								player.workerTask.stopped = true;
							}
							player.workerTask = player.new WorkerTask();
							player.workerThread = new Thread(player.workerTask);
							player.workerThread.start();
						}
					}
				} catch (Exception ex) {
				}
			} else {
				// The exception text posted with msgError is not forwarded; the listener gets
				// MediaLog's CMD_ERROR text under the error id 1892.
				if (msg.what == msgError) {
					notifyListener(1892, MediaLog.getMessage("CMD_ERROR"));
				} else {
					// A codecType of 0 leaves visibility as it is.
					if (msg.what == msgRefresh) {
						if (config != null && config.codecType != 0) {
							if (config.codecType == VideoCodec.CodecType.H264) {
								secondaryView.setVisibility(View.INVISIBLE);
								primaryView.setVisibility(View.VISIBLE);
							} else {
								primaryView.setVisibility(View.INVISIBLE);
								secondaryView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * False means MediaView places the children itself with setViewRect and fills its whole
	 * measure spec. True means each VideoView sizes itself through its matrix and RelativeLayout
	 * measures normally.
	 */
	private boolean useMatrix = false;
	private int measureWidth;
	private int measureHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!useMatrix) {
			int width = getDefaultSize(measureWidth, widthMeasureSpec);
			int height = getDefaultSize(measureHeight, heightMeasureSpec);
			Logger.debug(tag, "onMeasure", "width=" + width);
			Logger.debug(tag, "onMeasure", "height=" + height);
			measuredWidth = width;
			measuredHeight = height;
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Fits the video inside the view while keeping its aspect ratio, then centres it. Example:
	 * view 1080x1920, video 1280x720: 1080/1280=0.84 is below 1920/720=2.67, so the output is
	 * 1080x607 with top margin (1920-607)/2=656, giving the rect (0,656,1080,1263). Example for
	 * the other branch: view 1920x1080, video 640x480 gives 1440x1080 with a left margin of 240.
	 */
	private void layoutVideoView(VideoView videoView, int videoW, int videoH) {
		if (videoView != null) {
			LayoutParams layoutParams;
			double whScale;
			double hwScale;
			int viewW;
			int viewH;
			int viewLeft;
			int viewTop;
			int outputWidth;
			int outputHeight;
			int marginLeft;
			int marginTop;
			layoutParams = (LayoutParams) videoView.getLayoutParams();
			whScale = ((double) videoW) / videoH;
			hwScale = ((double) videoH) / videoW;
			viewW = getWidth();
			viewH = getHeight();
			if (((double) viewW / videoW) < ((double) viewH / videoH)) {
				outputWidth = viewW;
				outputHeight = (int) (outputWidth * hwScale);
			} else {
				outputHeight = viewH;
				outputWidth = (int) (outputHeight * whScale);
			}		
			layoutParams.height = outputHeight;
			layoutParams.width = outputWidth;
			marginTop = (viewH - outputHeight) / 2;
			marginLeft = (viewW - outputWidth) / 2;			
			viewLeft = marginLeft;
			viewTop = marginTop;
			videoView.setViewRect(viewLeft, viewTop, viewLeft + outputWidth, viewTop + outputHeight);		
			scaledWidth = outputWidth;
			scaledHeight = outputHeight;
		}
	}

	/**
	 * A zero width or height, as MediaPlayer reports before the size is known, returns early. This
	 * also keeps layoutVideoView from dividing by zero.
	 */
	public final void setVideoSize(int videoW, int videoH) {
		if (videoH == 0 || videoW == 0) {
			return;
		}
		StreamInfo.width = videoW;
		StreamInfo.height = videoH;
		if (!useMatrix) {
			layoutVideoView(primaryView, videoW, videoH);
			layoutVideoView(secondaryView, videoW, videoH);
		} else {
			primaryView.setVideoSize(true, videoW, videoH);
			secondaryView.setVideoSize(false, videoW, videoH);
		}
	}
	
	/**
	 * Besides the children, this flag changes onMeasure and whether the texture size callbacks
	 * reapply the non-matrix zoom.
	 */
	public void setUseMatrix(boolean useMatrix) {
		this.useMatrix = useMatrix;
		primaryView.setUseMatrix(useMatrix);
		secondaryView.setUseMatrix(useMatrix);
	}
	
	public float getMatrixScale() {
		VideoView videoView = getCurrentView();
		return videoView.getCurrentScale();
	}
	
	/**
	 * Only acts when the visible view has its matrix enabled. The requested scale is clamped to
	 * [minScale, maxScale] and applied as a ratio to the current X scale. Example: current 1.5,
	 * request 4, max 3 gives a final 3 and postScale 2.
	 */
	public final void zoomView(float scale, float scaleCenterX, float scaleCenterY) {
		VideoView videoView = getCurrentView();
		if (videoView.matrixEnabled) {
			float finalScale = Math.min(videoView.maxScale, Math.max(scale, videoView.minScale));
			videoView.matrix.getValues(videoView.matrixValues);
			float currentScale = videoView.matrixValues[Matrix.MSCALE_X];
			float currentScaleY = videoView.matrixValues[Matrix.MSCALE_Y];

			float postScale = finalScale / currentScale;
			// When the X or Y scale is at most 1, the view is not zoomed in on that axis and the
			// pivot is the view centre. Only when zoomed on both axes does the gesture focus
			// become the pivot.
			if ((currentScale * videoView.viewWidth <= videoView.viewWidth) 
					|| (currentScaleY * videoView.viewHeight <= videoView.viewHeight)) {
				
				videoView.matrix.postScale(postScale, postScale
						, videoView.viewWidth / 2, videoView.viewHeight / 2);
				
			} else {	
				videoView.matrix.postScale(postScale, postScale
						, scaleCenterX, scaleCenterY);
			}						
			
			// Translation is corrected before the matrix is applied, so the transform that is
			// drawn is the corrected one.
			videoView.fixTranslation();
			videoView.setTransform(videoView.matrix);
	        videoView.invalidate();
		}
	}
	
	/**
	 * Returns the secondary view whenever the primary is not visible, even if the secondary is
	 * hidden too.
	 */
	public VideoView getCurrentView() {
		if (primaryView.getVisibility() == View.VISIBLE) {
			return primaryView;
		} else {
			return secondaryView;
		}
	}

	/**
	 * The secondary view only goes to VideoPlayer.prepare, so no Surface is made here.
	 */
	public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture,
			int paramInt1, int paramInt2) {
	}


	/**
	 * Unlike the primary's listener, this uses the MediaPlayer size whenever a player exists,
	 * whatever the sourceType, and never uses the measured size.
	 */
	public void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture,
			int width, int height) {
		int videoWidth;
		int videoHeight;

		if (mediaPlayer != null) {
			videoWidth = mediaPlayer.getVideoWidth();
			videoHeight = mediaPlayer.getVideoHeight();
		} else {
			videoWidth = config.videoWidth;
			videoHeight = config.videoHeight;
			
		}

		if (!useMatrix && MediaView.this.scale != 1.0f) {
			float scale = MediaView.this.scale;
			MediaView.this.setScale(scale);
		} else {
			setVideoSize(videoWidth, videoHeight);
		}
	}



	/**
	 * Returning true lets TextureView release the SurfaceTexture. Only playback stops here; the
	 * MediaPlayer is not released.
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture) {
		stopPlayback();
		return true;
	}

	public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {
	}

	/**
	 * Exceptions from MediaPlayer.isPlaying, such as calls in an illegal state, count as not
	 * playing. RAW_H264 reports false below API 16 or before a player exists. The stream modes
	 * read VideoPlayer's playing flag.
	 */
	public final boolean isPlaying() {
		if (isPlayerActive()) {
			try {
				return mediaPlayer.isPlaying();
			} catch (Exception ex) {
				return false;
			}
		} else {
			if (config.sourceType == VideoConfig.SourceType.RAW_H264) {
				if (Build.VERSION.SDK_INT >= 16) {
					boolean playing = false;
					if (h264Player!=null) {
						playing = h264Player.isPlaying();
					}
					return playing;
				} else {
					return false;
				}
			}
			if (videoPlayer != null) {
				return videoPlayer.playing;
			} else {
				return false;
			}
		}
	}

	/**
	 * -1 means there is no active MediaPlayer or the call failed.
	 */
	public int getVideoCurrentPosition() {
		if (isPlayerActive()) {
			try {
				return mediaPlayer.getCurrentPosition();
			} catch (Exception ex) {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 0 doubles as "unknown" and "no active MediaPlayer".
	 */
	public int getVideoDuration() {
		if (isPlayerActive()) {
			try {
				Logger.debug(tag, "getVideoDuration", "getDuration");
				return mediaPlayer.getDuration();
			} catch (Exception ex) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * True only for MEDIA_PLAYER mode with a live player; the other back ends never count as
	 * active here.
	 */
	public final boolean isPlayerActive() {
		boolean activeStatus = false;
		if (config != null) {
			if (config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER && mediaPlayer != null) {
				activeStatus = true;
			}
		}
		return activeStatus;
	}

	/**
	 * Acts only on the back end chosen by the current sourceType. For MediaPlayer it stops if
	 * playing, then resets, which leaves the player Idle so playUrl can reuse it without release.
	 * In INPUT_STREAM mode each close has its own try, so a failure closing one stream does not
	 * skip the other.
	 */
	public final void stopPlayback() {
		if (config != null) {
			if(config.sourceType == VideoConfig.SourceType.RAW_H264){
				if (Build.VERSION.SDK_INT >= 16) {
					if(h264Player!=null){						
						h264Player.stop();
					}
				}
			}
			
			if (config.sourceType == VideoConfig.SourceType.HTTP_STREAM) {
				if (videoPlayer != null) {
					videoPlayer.stop();
				}
			}
			
			if (config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER) {
				if (mediaPlayer != null) {
					try {
						if (mediaPlayer.isPlaying()) {
							Logger.debug(tag, "stopVideo", "mMediaPlayer stop");
							mediaPlayer.stop();
						}
						if (!mediaPlayer.isPlaying()) {
							Logger.debug(tag, "stopVideo", "mMediaPlayer reset");
							mediaPlayer.reset();
							Logger.debug(tag, "stopVideo", "mMediaPlayer reset finish");
						}
					} catch (Exception ex) {
					}
				}
			}
			
			if (config.sourceType == VideoConfig.SourceType.INPUT_STREAM) {
				if (videoPlayer != null) {
					videoPlayer.stop();
					
					try
					{
						inputStream.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					try
					{
						recordStream.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

		}
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * RAW_H264 pauses by flipping flags on its decoder and player, the stream modes call
	 * VideoPlayer's decoder, and MediaPlayer pauses in place. Each step is skipped while its
	 * player or decoder is null.
	 */
	public final void pausePlayback() {
		if (config != null) {
			if (config.sourceType == VideoConfig.SourceType.RAW_H264) {
				if (Build.VERSION.SDK_INT >= 16) {
					if(h264Player!=null){
						H264Player player = h264Player;
						if (player.decoder != null) {
							player.decoder.paused = true;
							player.running = false;
						}
					}
				}
			}

			if (config.sourceType == VideoConfig.SourceType.HTTP_STREAM
					|| config.sourceType == VideoConfig.SourceType.INPUT_STREAM) {
				if (videoPlayer != null) {
					VideoPlayer player = videoPlayer;
					if (player.decoder != null) {
						player.decoder.pause();
					}
				}
			}
			
			if (config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER) {
				if (mediaPlayer != null) {					
					Logger.debug(tag, "pauseVideo", "pause");
					mediaPlayer.pause();
				}
			}

		}
	}

	/**
	 * Mirror of pausePlayback; MediaPlayer.start continues from the paused position.
	 */
	public final void resumePlayback() {
		if (config != null) {			
			if (config.sourceType == VideoConfig.SourceType.RAW_H264) {
				if (Build.VERSION.SDK_INT >= 16) {
					if(h264Player!=null){
						H264Player player = h264Player;
						if (player.decoder != null) {
							player.decoder.paused = false;
							player.running = true;
						}
					}
				}
			}

			if (config.sourceType == VideoConfig.SourceType.HTTP_STREAM
					|| config.sourceType == VideoConfig.SourceType.INPUT_STREAM) {
				if (videoPlayer != null) {
					VideoPlayer player = videoPlayer;
					if (player.decoder != null) {
						player.decoder.resume();
					}
				}
			}
			
			if (config.sourceType == VideoConfig.SourceType.MEDIA_PLAYER) {
				if (mediaPlayer != null) {
					Logger.debug(tag, "resumeVideo", "start");
					mediaPlayer.start();
				}
			}

		}
	}
	
	/**
	 * Returns null when neither view is visible.
	 */
	public final Bitmap captureFrame(String captureFile, int captureFormat) {
		Bitmap captureBitmap = null;
		if (primaryView.getVisibility() == View.VISIBLE) {
			captureBitmap = captureView(primaryView, captureFile, captureFormat);
		} else if (secondaryView.getVisibility() == View.VISIBLE) {
			captureBitmap = captureView(secondaryView, captureFile, captureFormat);
		}
		return captureBitmap;
	}
	
	/**
	 * A null input is ignored and leaves the current streams in place. The play message is delayed
	 * 1000 ms, and stopPlayback closes these streams only when sourceType is INPUT_STREAM.
	 */
	public final void setStreams(InputStream input, OutputStream output) {
		scale = 1;
		if (input != null) {
			inputStream = input;
			outputStream = output;
			streamStarted = true;
			handler.sendMessageDelayed(handler.obtainMessage(msgPlay, null),1000);
		}
	}

	/**
	 * A null URL or null config does nothing. Scale goes back to 1.0 so the next size callback
	 * refits instead of zooming.
	 */
	public final void playUrl(String url) {
		if (config != null) {
			if (url != null) {
				dataUrl = url;
				//当调用playUrl时也初始化scale=1.0f
				scale = 1.0f;
				try {
					if (config.sourceType == VideoConfig.SourceType.HTTP_STREAM) {
						// Interrupting a previous worker still in its first sleep makes it return
						// without connecting.
						if (streamThread != null) {
							streamThread.interrupt();
							streamThread = null;
						}
						// Runs off the UI thread: waits 1 s, stops any existing VideoPlayer and
						// waits 1 s more, then opens the connection and posts msgPlay with a
						// further 1 s delay. Any failure, including a null connection from the
						// open helpers, is logged and posted as msgError.
						streamThread = new Thread(new Runnable() {

							public final void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
									return;
								}
								
								String url = dataUrl;
								
								HttpURLConnection connection = null;
								try {
									if(videoPlayer != null){										
										videoPlayer.stop();
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
											Logger.debug(tag, "playStreaming", "Thread.sleep exception");
										}
									}
									
									// The HTTPS helper is chosen when the URL contains "https"
									// anywhere, not only in its scheme.
									if (url.contains("https")) {
										connection = openHttpsConnection(url);
									} else {
										connection = openHttpConnection(url);
									}
									
									connection.connect();

									inputStream = connection.getInputStream();

									streamStarted = true;

									handler.sendMessageDelayed(handler.obtainMessage(msgPlay, dataUrl),1000);

								} catch (Exception ex) {
									MediaLog.logError(ex.getMessage());
									handler.obtainMessage(msgError, ex.getMessage())
											.sendToTarget();
								}
							}
						});
						streamThread.start();
					} else {
						secondaryView.setVisibility(View.INVISIBLE);
						primaryView.setVisibility(View.VISIBLE);
						if (config.sourceType == VideoConfig.SourceType.RAW_H264) {
							if (Build.VERSION.SDK_INT >= 16) {
								// A MediaPlayer left from MEDIA_PLAYER mode is released first,
								// together with its Surface.
								releaseMediaPlayer();
								if(h264Player!=null){
									h264Player.stop();
								}
								
								h264Player = new H264Player();
								h264Player.frameRate = config.frameRate;
								// Frame interval in microseconds; for example, 25 fps gives
								// 1000000/25 = 40000.
								h264Player.frameIntervalUs = 1000000L / h264Player.frameRate;
								h264Player.videoView = primaryView;
								h264Player.running = false;
								h264Player.decodeCallback = h264Player.new DecodeCallback();
								// Two H264Player stream events map to listener events, one to the
								// end id 1893 and one to the error id 1892; all others are
								// dropped.
								H264Player.StreamEventListener eventListener = new H264Player.StreamEventListener() {
									@Override
									public void onEvent(int what) {
										switch(what) {
										case 104:
											notifyListener(1893, "EVENT_ENDSTREAM");
											break;
										case 105:
											notifyListener(1892, "EVENT_ERROR");
											break;
										default:
											break;
										}
									}

								};
								
								h264Player.eventListener = eventListener; 
								h264Player.play(url);
							}
						} else {
							this.currentUrl = url;
							// A new player gets its listeners and the current Surface, which may
							// be null. A reused player is stopped and reset to Idle first, because
							// setDataSource is only legal in that state.
							if (mediaPlayer == null) {
								Logger.debug(tag, "playfile", "new MediaPlayer");
								mediaPlayer = new MediaPlayer();
								mediaPlayer.reset();

								mediaPlayer.setOnPreparedListener(this);
								mediaPlayer.setOnCompletionListener(this);
								mediaPlayer.setOnVideoSizeChangedListener(this);
								mediaPlayer.setOnErrorListener(this);
								mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

								try {
									if (surface == null) {
										Logger.debug(tag, "playfile", "new MediaPlayer mSurface == null");
									}
									else {
										Logger.debug(tag, "playfile", "new MediaPlayer mSurface != null");
									}
									mediaPlayer.setSurface(surface);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								if (mediaPlayer.isPlaying()) {
									Logger.debug(tag, "playfile", "old MediaPlayer : stop");
									mediaPlayer.stop();
								}
								if (!mediaPlayer.isPlaying()) {
									Logger.debug(tag, "playfile", "old MediaPlayer : reset");
									mediaPlayer.reset();
								}
								mediaPlayer.setSurface(surface);
								mediaPlayer.setOnPreparedListener(this);
								mediaPlayer.setOnCompletionListener(this);
								mediaPlayer.setOnVideoSizeChangedListener(this);
								mediaPlayer.setOnErrorListener(this);							
								mediaPlayer
										.setAudioStreamType(AudioManager.STREAM_MUSIC);
							}

				        try
				        {
				            // Non-empty headers take precedence over sourceKind. Otherwise URI
				            // parses the string and ASSET opens it as a path inside the app's
				            // assets.
				            if (config.headers != null && config.headers.size() > 0)
				            {
				            	Logger.debug(tag, "playfile", "setDataSource mHeaderMap != null");
				            	mediaPlayer.setDataSource(context, Uri.parse(url), config.headers);
				            }
				            else if (config.sourceKind == VideoConfig.SourceKind.URI){
				            	Logger.debug(tag, "playfile", "setDataSource mHeaderMap = null");
				            	mediaPlayer.setDataSource(context, Uri.parse(url));
				            }
				            else if (config.sourceKind == VideoConfig.SourceKind.ASSET)
				            {
				            	Logger.debug(tag, "playfile", "setDataSource RESOURCE_ASSET");
				            	AssetFileDescriptor afd = context.getAssets().openFd(url);
				            	mediaPlayer.setDataSource(afd.getFileDescriptor(),
				            			afd.getStartOffset(), afd.getLength());
				            }
				            if (config.looping)
							{
								mediaPlayer.setLooping(config.looping);
							}
				            
				        	Logger.debug(tag, "playfile", "MediaPlayer : prepareAsync");
				            // prepareAsync returns at once; onPrepared later sizes the views and
				            // starts playback.
				            mediaPlayer.prepareAsync();
				            if (config.looping)
							{
								mediaPlayer.setLooping(config.looping);
							}
				        	Logger.debug(tag, "playfile", "MediaPlayer : prepareAsync");
				            mediaPlayer.prepareAsync();
				        }
				        catch (Exception ex)
				        {
				        }
				    }
			    }
				}
				catch (Exception ex) {
					// Exceptions thrown while setting up any branch go straight to the listener
					// under the error id, on the calling thread.
					if (listener != null) {
						listener.onEvent(1892, ex
								.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 获取video codec 码流信息
	 */
	public String getDecoderName() {
		// Empty when no VideoPlayer or decoder exists yet.
		String decoderName = "" ;
		if(videoPlayer != null)
		{
			decoderName = videoPlayer.decoder!=null?videoPlayer.decoder.getDecoderName():"";
		}
		return decoderName;
	}
	
	/**
	 * 打开https 连接
	 * 
	 * @param urlAdd
	 *            完整url地址
	 */
	public final HttpURLConnection openHttpsConnection(String urlAdd) {
		// Returns null if the URL is malformed, the connection is not HTTPS or the SSL setup
		// fails. A failure while setting the headers still returns the connection. The socket
		// factory comes from SslContextHolder, so certificate handling is whatever that context
		// does.
		URL url = null;
		HttpsURLConnection conn = null;
		try {
			url = new URL(urlAdd);

			conn = (HttpsURLConnection) url.openConnection();

			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);

			SslContextHolder sslHolder = new SslContextHolder();

			SSLSocketFactory socketFactory = sslHolder.sslContext.getSocketFactory();

			conn.setSSLSocketFactory(socketFactory);
		}

		catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaView", "getHttpsClient",
					e.getMessage());
			return null;
		}

		try {
			// Both timeouts are 30 s; an expired read timeout throws from the stream reads.
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent", "Mozilla/5.0");
			
			setAuth(conn);
			
			return conn;

		}

		catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaView", "getHttpsClient",
					e.getMessage());
		}

		return conn;
	}

	/**
	 * 打开http 流连接
	 * 
	 * @param urlAdd
	 *            url链接
	 */
	final HttpURLConnection openHttpConnection(String urlAdd) {
		// Returns null if the URL is malformed, or if the connection is not an HttpURLConnection
		// (the cast throws and is caught).
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(urlAdd);

			conn = (HttpURLConnection) url.openConnection();

			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("User-Agent", "Mozilla/5.0");
			
			setAuth(conn);
			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MediaView", "getHttpClient", e.getMessage());
		}

		return conn;
	}
	
	private void setAuth(HttpURLConnection conn) {
		// Basic authentication needs a non-empty user name and a non-null password, which may be
		// empty. For example, user "admin" with password "" sends base64 of "admin:".
		if (!TextUtils.isEmpty(config.userName) && config.password != null)
		{
			String useAndPass = config.userName + ":" + config.password;
			String base64use = Base64Util.encode(useAndPass);
			String newAuth = "Basic " + base64use;
			conn.setRequestProperty("Authorization", newAuth);
		}
	}

	/**
	 * VideoPlayer callback. The title and detail land in the static StreamInfo fields, and the
	 * instance goes out under id 1890.
	 */
	@Override
	public final void onInfo(String title, String detail) {
		errorInfo.infoTitle = title;
		errorInfo.infoDetail = detail;
		this.notifyListener(1890, this.errorInfo);
	}

	@Override
	public final void onErrorMessage(String msg) {
		notifyListener(1892, msg);
	}

	@Override
	public final void onStarted() {
		notifyListener(1895, null);
	}

	@Override
	public final void onStopped() {
		notifyListener(1896, null);
	}

	/**
	 * Runs after prepareAsync completes. The views are fitted to the real video size first, then
	 * playback starts and the same id as the stream path's post-prepare event (1891) is sent.
	 */
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger.debug(tag, "onPrepared", "MediaPlayer = " + mediaPlayer);
		if (this.mediaPlayer != null) {
			Logger.debug(tag, "onPrepared", "setViewSize ");
			setVideoSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight());
		}
		Logger.debug(tag, "startVideoPlayback", "MediaPlayer - start ");
		this.mediaPlayer.start();
		notifyListener(1891, null);
	}

	/**
	 * Zero sizes mean the size is not known yet and are ignored.
	 */
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width,
			int height) {
		if (this.mediaPlayer != null && width != 0 && height != 0) {
			Logger.debug(tag, "onVideoSizeChanged", "setViewSize ");
			setVideoSize(width, height);
		}
	}

	/**
	 * Sends the same id (1893) as the H264 end-of-stream event.
	 */
	public void onCompletion(MediaPlayer mediaPlayer) {
		notifyListener(1893, null);
	}

	/**
	 * Setting the field to null makes isPlayerActive false and makes the next playUrl build a new
	 * player.
	 */
	private void releaseMediaPlayer() {
		if (null != mediaPlayer) {
			Logger.debug(tag, "releaseMediaPlayer", "MediaPlayer - release ");
			if (surface != null) {
				surface.release();
				surface = null;
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The result is true unless both the first and last rows are entirely black. Example: a 4x3
	 * bitmap with a black top row and one red pixel in the bottom row gives isVerBlank false, so
	 * it returns true. A zero-width bitmap or any exception also returns true.
	 */
	private static boolean isBlank(Bitmap bmp) {
		// 仅当第一行与最后一行像素全为黑色时返回false
		boolean isHorBlank = false;
		boolean isVerBlank = false;
		try {
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// 遍历第一行像素
			for (int i = 0; i < width; i++) {
				int rColor = Color.red(bmp.getPixel(i, 0));
				int bColor = Color.blue(bmp.getPixel(i, 0));
				int gColor = Color.green(bmp.getPixel(i, 0));
				if (rColor == 0 && bColor == 0 && gColor == 0) {
					isHorBlank = true;
				} else {
					isHorBlank = false;
					break;
				}
			}
			if (isHorBlank == true) {
				// 遍历最后一行像素
				for (int j = 0; j < width; j++) {
					int rColor = Color.red(bmp.getPixel(j, height - 1));
					int bColor = Color.blue(bmp.getPixel(j, height - 1));
					int gColor = Color.green(bmp.getPixel(j, height - 1));
					if (rColor == 0 && bColor == 0 && gColor == 0) {
						isVerBlank = true;
					} else {
						isVerBlank = false;
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isHorBlank = false;
			isVerBlank = false;
		}

		return (!isHorBlank || !isVerBlank);
	}

	/**
	 * For H264, when isBlank is true the frame's height is rescaled to 16:10 of its width:
	 * 1280x720 becomes 1280x(1280/16*10)=1280x800. Integer division applies, so a width of 1000
	 * gives 62*10=620. When both border rows are black, the frame is kept as captured.
	 */
	private Bitmap captureView(TextureView videoView, String filename,
			int format) {
		Bitmap bmp = null;
		if (videoView != null) {
			if (config.codecType == VideoCodec.CodecType.H264) {
				if (isBlank(videoView.getBitmap())) {
					Bitmap oriBmp = videoView.getBitmap();
					int oriW = oriBmp.getWidth();
					int oriH = oriBmp.getHeight();
					//缩放高度为16:10
					int scaledH = oriW / 16 * 10;
					float scaleW;
					float scaleH;
					Matrix mtx = new Matrix();
					scaleW = (float)oriW / oriW;
					scaleH = (float)scaledH / oriH;
					mtx.postScale(scaleW, scaleH);
					
					bmp = Bitmap.createBitmap(oriBmp, 0, 0, oriW, oriH, mtx, true);
				} else {
					bmp = videoView.getBitmap();
				}
			} else {
				bmp = videoView.getBitmap();
			}

			// The directory is the part before the last "/". A name with no "/" makes substring
			// throw, which is logged, and no file is written, but the bitmap is still returned. A
			// format other than JPEG or PNG leaves an empty file.
			if (filename != null && filename.length() > 0) {
				try {
					String path = filename.substring(0, filename
							.lastIndexOf("/"));
					File dirFile = new File(path);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					File file = new File(filename);
					FileOutputStream fileStream = new FileOutputStream(file);

					if (format == VideoConfig.ImageFormat.JPEG) {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
					} else if (format == VideoConfig.ImageFormat.PNG) {
						bmp.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
					}
					fileStream.flush();
					fileStream.close();
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
				}
			}
		}
		return bmp;
	}

	/**
	 * Returning false makes MediaPlayer call onCompletion next, so the listener sees the error id
	 * 1892 and then the end id 1893.
	 */
	public boolean onError(MediaPlayer player, int what, int extra) {
		Logger.debug(tag, "onError", "MediaPlayer - what = " + what
				+ ", extra = " + extra);
		notifyListener(1892, what);
		return false;
	}
	
	/**
	 * Delivers the event synchronously on the caller's thread; with no listener the event is
	 * dropped.
	 */
	final void notifyListener(int id, Object obj) {
		if (listener != null) {
			listener.onEvent(id, obj);
		}
	}

	/**
	 * Both views are resized around the visible view's current centre.
	 */
	public final void setScale(float scale) {
		this.scale = scale;
		scaleVideoView(primaryView, scale);
		scaleVideoView(secondaryView, scale);
	}
	
	/**
	 * Re-centres each view on the point and keeps its current size. Example: a 1080x607 view moved
	 * to (540,960) gets the rect (0,657,1080,1264).
	 */
	public void setViewPosition(Point position) {
		if (position != null) {
			positionVideoView(primaryView, position);
			positionVideoView(secondaryView, position);
		}
	}
	
    private static void positionVideoView(VideoView videoView, Point position)
    {
    	if (videoView != null) {
        	int left, top;
			left = position.x
					- videoView.getWidth() / 2;
			top = position.y
					- videoView.getHeight() / 2;
			videoView.setViewRect(left, top,
					left + videoView.getWidth(),
					top + videoView.getHeight());
	    }
    }

	/**
	 * The base is the last fitted size. Example: 1080x607 at scale 2 with centre (540,959) gives
	 * w=2160 and h=1214, so left=-540 and top=352.
	 */
	private void scaleVideoView(VideoView videoView, float scale) {
		if (videoView != null) {
			float w, h;
			int left, top;
			w = scaledWidth * scale;
			h = scaledHeight * scale;
			Point center = this.getVideoViewCenter();
			left = center.x - (int) (w / 2);
			top = center.y - (int) (h / 2);
			videoView.setViewRect(left, top, left + (int) w, top + (int) h);

		}
	}

	public float getCurrentScale() {
		return scale;
	}

	/**
	 * MediaPlayer mode always uses the primary view; otherwise the visible one is used. The centre
	 * comes from the view's current layout bounds, so it is (0,0) before the first layout.
	 */
	public Point getVideoViewCenter() {
		Point center = new Point(0, 0);
		VideoView videoView;
		int centerX, centerY;
		if (isPlayerActive() == true) {
			videoView = primaryView;
		} else {
			if (primaryView.getVisibility() == View.VISIBLE) {
				videoView = primaryView;
			} else {
				videoView = secondaryView;
			}
		}

		centerX = videoView.getLeft() + videoView.getWidth() / 2;
		centerY = videoView.getTop() + videoView.getHeight() / 2;
		center.set(centerX, centerY);
		return center;
	}

	public int getVideoViewWidth() {
		return scaledWidth;
	}

	public int getVideoViewHeight() {
		return scaledHeight;
	}

	public void setOnRecListener(RecordListener l) {
		this.recListener = l;
	} 
	public interface RecordListener
	{
	}
	
	private RecordListener recListener;
	/**
	 * These getters need a VideoPlayer, which exists only after the handler has processed a play
	 * message.
	 */
	public String getRecordName()
	{
		return videoPlayer.recordName;
	}

	public int getResW()
	{
		return videoPlayer.resW;
	}

	public int getResH()
	{
		return videoPlayer.resH;
	}

	/**
	 * Copied into each VideoPlayer the handler creates.
	 */
	private boolean recordEnabled = false;
	VideoPlayer videoPlayer;
	H264Player h264Player;
	
	/**
	 * Only acts once a MediaPlayer exists. It mutes or unmutes the whole STREAM_MUSIC system
	 * stream, not just this player.
	 */
	public final void setMute(boolean muteMode)
	{
		if (mediaPlayer != null) {
			if (muteMode)
			{
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
                		AudioManager.STREAM_MUSIC, true);
			}
			else
			{
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
						AudioManager.STREAM_MUSIC, false);
			}
	    }
    }
	
	public void setReadingTimeout(int val)
	{
		if (videoPlayer != null)
		{
			VideoPlayer player = videoPlayer;
			// the timeout is stored as a number of read intervals
			if (val > 0) {
				// Example: 5000 with a readInterval of 100 stores 50. Values of 0 or less, or
				// calls made before a VideoPlayer exists, change nothing.
				player.readTimeoutCount = val / player.readInterval;
			}
		}
	}

}
