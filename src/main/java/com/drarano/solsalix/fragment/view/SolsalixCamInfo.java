/*
 * Shows camera device details (name, model, number, resolution, codec, frame rate, bit rate,
 * audio) as labelled text rows. setRunning(true) posts a VISIBLE message to an inner Handler and
 * starts a thread that, every 2.5 seconds while running is true, posts a refresh to the UI thread
 * through the Activity; setRunning(false) posts HIDDEN, and the loop ends after its current sleep.
 * In SINGLE mode the Handler fills every row once and the polling thread then updates only audio,
 * frame rate and bit rate; in other modes the Handler only shows the view and each poll rewrites
 * every row. setDevice, setIpcamMode, setFrameReady and setSelected only store values that the
 * next Handler message or poll reads.
 */
package com.drarano.solsalix.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.drarano.framework.camera.data.MediaConstants.AudioState;
import com.drarano.framework.camera.data.MediaConstants.StreamMode;
import com.drarano.framework.util.log.Logger;
import com.drarano.solsalix.model.CamDevice;
import com.drarano.solsalix.model.CamSettings;
import com.drarano.solsalix.res.R;

import java.lang.ref.WeakReference;

public class SolsalixCamInfo extends android.widget.FrameLayout {
	
	static String TAG = "SolsalixCamInfo";

	Context context;
	CamDevice device;
	TextView devNameView, modelView, solsalixNoView, resolutionView, typeView, frameRateView, bitRateView, audioView;

	/**
	 * Starts as MULTI, so until setIpcamMode is called, each poll rewrites all rows.
	 */
	int ipcamMode = CamSettings.ViewMode.MULTI;
	boolean selected = false;
	boolean frameReady = false;
	/**
	 * Last audio text written by the SINGLE-mode poll; starting empty makes the first poll always
	 * write it.
	 */
	String lastAudioText = "";

	/**
	 * Written by setRunning and read by the polling thread at the top of each loop pass.
	 */
	boolean running = false;

	public SolsalixCamInfo(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cam_liveview_info, this);
		devNameView = (TextView) this.findViewById(R.id.txtDevName);
		modelView = (TextView) this.findViewById(R.id.txtModel);
		solsalixNoView = (TextView) this.findViewById(R.id.txtSolsalixNo);
		resolutionView = (TextView) this.findViewById(R.id.txtResolution);
		typeView = (TextView) this.findViewById(R.id.txtType);
		frameRateView = (TextView) this.findViewById(R.id.txtFrameRate);
		bitRateView = (TextView) this.findViewById(R.id.txtBitRate);
		audioView = (TextView) this.findViewById(R.id.txtAudio);
	}

	public void setDevice(CamDevice camData) {
		device = camData;
	}

	public void setIpcamMode(int mode) {
		ipcamMode = mode;
	}

	public void setFrameReady(boolean b) {
		frameReady = b;
	}

	/**
	 * Only records the flag used for the audio text; View.setSelected is not called, so
	 * isSelected() does not change.
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Created without an explicit Looper, so it delivers messages on the looper of the thread that
	 * builds this view.
	 */
	private final CamInfoHandler handler = new CamInfoHandler(this);

	private static final class CamInfoHandler extends Handler {

		/**
		 * A weak reference lets the view be collected while messages are still queued; a message
		 * for a collected view does nothing.
		 */
		private final WeakReference<SolsalixCamInfo> infoRef;

		public CamInfoHandler(SolsalixCamInfo info) {
			infoRef = new WeakReference<SolsalixCamInfo>(info);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				SolsalixCamInfo info = infoRef.get();
				if (info != null) {
					// msg.what is an index into the values table, so setRunning sends state minus
					// one: 0 selects VISIBLE and 1 selects HIDDEN; any other index throws and is
					// logged by the outer catch.
					switch (VisibilityState.getValues()[msg.what]) {
					case VisibilityState.VISIBLE:
						if (info.getVisibility() != VISIBLE)
							info.setVisibility(VISIBLE);
						// Only SINGLE mode fills the rows here; in other modes the message just
						// makes the view visible and the polling thread fills the rows.
						if (info.ipcamMode == CamSettings.ViewMode.SINGLE){
							if (info.device != null) {
								try {
									if (info.device != null) {

										String devName = "";
										String modelName = "";

										if (TextUtils.isEmpty(info.device.getDeviceName()) == false)
											devName = info.device.getDeviceName();

										info.devNameView.setText(": " + devName);

										if (TextUtils.isEmpty(info.device.getModelName()) == false)
											modelName = info.device.getModelName();

										info.modelView.setText(": " + modelName);

										// A solsalixNo of 0 counts as "none" and hides the row.
										// Nothing in this class makes the row visible again
										// afterwards.
										if (!TextUtils.isEmpty(info.device.solsalixNo + "") && info.device.solsalixNo != 0)
											info.solsalixNoView.setText(": " + String.valueOf(info.device.solsalixNo));
										else
											info.solsalixNoView.setVisibility(GONE);

										// ipcamMode is already SINGLE inside this branch, so the
										// choice here rests on online and frameReady alone.
										if (info.ipcamMode == CamSettings.ViewMode.SINGLE && !info.device.online) {
											/****** single view, device offline: no stream details ******/
											info.resolutionView.setText(": N/A");
											info.typeView.setText(": N/A");
											info.frameRateView.setText(": N/A");
											info.bitRateView.setText(": N/A");
											info.audioView.setText(": N/A");
										} else if (info.ipcamMode == CamSettings.ViewMode.SINGLE && !info.frameReady) {
											/****** single view, no frame received yet ******/
											if (TextUtils.isEmpty(info.device.resolution))
												info.resolutionView.setText(": ");
											else
												info.resolutionView.setText(": " + info.device.resolution);

											// With no frame yet, the type row is set only for
											// CODEC_FROM_STREAM; for other stream modes it keeps
											// its previous text.
											if (info.device.streamMode == StreamMode.CODEC_FROM_STREAM) {
												if (info.device.codecInfo != null)
													info.typeView.setText(": " + info.device.codecInfo.codecName);
												else
													info.typeView.setText(": H264");
											}
											info.frameRateView.setText(": 0.0fps");
											info.bitRateView.setText(": 0.0kbps");
											info.audioView.setText(": N/A");
										} else {
											if (TextUtils.isEmpty(info.device.resolution))
												info.resolutionView.setText(": ");
											else
												info.resolutionView.setText(": " + info.device.resolution);

											if (info.device.streamMode == StreamMode.CODEC_FROM_STREAM) {
												if (info.device.codecInfo != null)
													info.typeView.setText(": " + info.device.codecInfo.codecName);
												else
													info.typeView.setText(": H264");
											} else if (info.device.streamMode == StreamMode.CODEC_FROM_MODEL) {
												// For codec chosen by model, these four model ids
												// show H264 and every other id shows MJPEG.
												if (info.device.modelId == 5 || info.device.modelId == 10 || info.device.modelId == 3
														|| info.device.modelId == 160)
													info.typeView.setText(": H264");
												else
													info.typeView.setText(": MJPEG");
											}
											// Audio text: AVAILABLE and selected shows off or on
											// according to the mute setting, AVAILABLE but not
											// selected shows off, TIMEOUT shows the timeout
											// string, anything else shows N/A.
											if (info.device.audioState == AudioState.AVAILABLE) {
												if (info.selected) {
													String modeString;
													if (CamSettings.isMuted())
														modeString = info.getResources().getString(R.string.off_upper);
													else
														modeString = info.getResources().getString(R.string.on_upper);
													info.audioView.setText(": " + modeString);
												} else {
													info.audioView.setText(": "
															+ info.getResources().getString(R.string.off_upper));
												}
											} else if (info.device.audioState == AudioState.TIMEOUT) {
												info.audioView.setText(": "
														+ info.getResources().getString(R.string.TimeOut));
											} else {
												info.audioView.setText(": N/A");
											}

											info.frameRateView.setText(": " + info.device.frameRate + "fps");
											info.bitRateView.setText(": " + info.device.bitRate + "kbps");
										}
									}
								} catch (Exception e) {
									// A failure while reading the device is logged and the
									// remaining rows keep their earlier text.
									e.printStackTrace();
									Logger.d(TAG, "updateInfo", "Exception: " + e.getMessage());
								}

							}
						}
						break;
					case VisibilityState.HIDDEN:
						if (info.getVisibility() != INVISIBLE)
							info.setVisibility(INVISIBLE);
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.d(TAG, "myHandler", "Exception: " + e.getMessage());
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Must be called on the UI thread's looper context, and the Context given to the constructor
	 * must be an Activity, or the cast in the thread fails. Each call with true starts a new
	 * polling thread, so calling it twice while running gives two threads.
	 */
	public final void setRunning(boolean b) {
		// The flag is set before posting, so a running poll loop sees false on its next check.
		running = b;
		if (!running) {
			handler.sendMessage(handler.obtainMessage(VisibilityState.HIDDEN - 1, null));
		} else {
			handler.sendMessage(handler.obtainMessage(VisibilityState.VISIBLE - 1, null));
			// Each call with true starts a new thread; it sleeps before each refresh, so the first
			// update comes about 2.5 seconds after start, and one more refresh can still post
			// after running becomes false.
			new Thread(new Runnable() {
				@Override
				public final void run() {
					while (running) {
						try {
							Thread.sleep(2500);
						} catch (InterruptedException e) {
							e.printStackTrace();
							Logger.d(TAG, "startThread", "Exception: " + e.getMessage());
						}
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// SINGLE mode refreshes only the fields that change while
								// streaming; the fixed rows were set by the Handler's VISIBLE
								// message.
								if (ipcamMode == CamSettings.ViewMode.SINGLE) {
									if (device != null) {
										try {
											if (device != null) {

												// Stays N/A when audio is neither AVAILABLE nor
												// TIMEOUT.
												String audioText = "N/A";

												if (device.audioState == AudioState.AVAILABLE) {
													if (selected) {
														if(CamSettings.isMuted())
															audioText = getResources().getString(R.string.off_upper);
														else
															audioText = getResources().getString(R.string.on_upper);
													} else {
														audioText = getResources().getString(R.string.off_upper);
													}
												} else if (device.audioState == AudioState.TIMEOUT) {
													audioText = getResources().getString(R.string.TimeOut);
												}

												// The audio row is rewritten only when its text
												// changes, whereas frame and bit rate are written on
												// every pass.
												if (!lastAudioText.equals(audioText)) {
													audioView.setText(": " + audioText);
													lastAudioText = audioText;
												}

												frameRateView.setText(": " + device.frameRate + "fps");
												bitRateView.setText(": " + device.bitRate + "kbps");
												 
											}
										} catch (Exception e) {
											e.printStackTrace();
											Logger.d(TAG, "updateInfo", "Exception: " + e.getMessage());
										}

									} 
								} else {
									// Outside SINGLE mode every row is rebuilt on each pass, with
									// the same rules the Handler uses.
									if (device != null) {
										try {
											if (device != null) {
												
												String devName = "";
												String modelName = "";
												
												if (TextUtils.isEmpty(device.getDeviceName()) == false)
													devName = device.getDeviceName();
												
												devNameView.setText(": " + devName);
												
												if (TextUtils.isEmpty(device.getModelName()) == false)
													modelName = device.getModelName();
												
												modelView.setText(": " + modelName);
												
												if (!TextUtils.isEmpty(device.solsalixNo + "") && device.solsalixNo != 0)
													solsalixNoView.setText(": " + String.valueOf(device.solsalixNo));
												else
													solsalixNoView.setVisibility(GONE);
												
												// As the outer test found ipcamMode not SINGLE,
												// these two tests fail and the full-detail branch
												// below is the one that runs.
												if (ipcamMode == CamSettings.ViewMode.SINGLE && !device.online) {
													/****** single view, device offline: no stream details ******/
													resolutionView.setText(": N/A");
													typeView.setText(": N/A");
													frameRateView.setText(": N/A");
													bitRateView.setText(": N/A");
													audioView.setText(": N/A");
												} else if (ipcamMode == CamSettings.ViewMode.SINGLE && !frameReady) {
													/****** single view, no frame received yet ******/
													if (TextUtils.isEmpty(device.resolution))
														resolutionView.setText(": ");
													else
														resolutionView.setText(": " + device.resolution);

													if (device.streamMode == StreamMode.CODEC_FROM_STREAM) {
														if(device.codecInfo != null)
															typeView.setText(": " + device.codecInfo.codecName);
														else
															typeView.setText(": H264");
													}
													frameRateView.setText(": 0.0fps");
													bitRateView.setText(": 0.0kbps");
													audioView.setText(": N/A");
												} else {
													if (TextUtils.isEmpty(device.resolution)) 
														resolutionView.setText(": ");
													else 
														resolutionView.setText(": " + device.resolution);
													
													if (device.streamMode == StreamMode.CODEC_FROM_STREAM) {
														if(device.codecInfo != null)
															typeView.setText(": " + device.codecInfo.codecName);
														else
															typeView.setText(": H264");
													} else if (device.streamMode == StreamMode.CODEC_FROM_MODEL) {
														if (device.modelId == 5 || device.modelId == 10 || device.modelId == 3 || device.modelId == 160) 
															typeView.setText(": H264");
														else
															typeView.setText(": MJPEG");
													}
													if (device.audioState == AudioState.AVAILABLE) {
														if (selected) {
															String modeString;
															if(CamSettings.isMuted())
																modeString = getResources().getString(R.string.off_upper);
															else
																modeString = getResources().getString(R.string.on_upper);
															audioView.setText(": " + modeString);
														} else {
															audioView.setText(": "
																	+ getResources().getString(R.string.off_upper));
														}
													} else if (device.audioState == AudioState.TIMEOUT) {
														audioView.setText(": "
																+ getResources().getString(R.string.TimeOut));
													} else {
														audioView.setText(": N/A");
													}
													
													frameRateView.setText(": " + device.frameRate + "fps");
													bitRateView.setText(": " + device.bitRate + "kbps");
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											Logger.d(TAG, "updateInfo", "Exception: " + e.getMessage());
										}
										
									}
								}
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Constants 1 and 2 sit at positions 0 and 1 of values, which is why callers pass the constant
	 * minus one as the message index; getValues returns a clone so callers cannot change the
	 * table.
	 */
	private static final class VisibilityState {

		public static final int VISIBLE = 1, HIDDEN = 2;

		private static final int[] values = new int[] { VISIBLE, HIDDEN };

		public static int[] getValues() {
			return values.clone();
		}

		protected VisibilityState() {
		}
	}

}
