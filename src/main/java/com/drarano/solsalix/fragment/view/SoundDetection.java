/*
 * Charts the last 30 one-byte sound samples streamed from a camera as bars on a 0–100 scale, and
 * lets the user drag a handle to set a dB threshold. init must run before the first draw: it loads
 * the handle bitmap, creates the sample list and paints, and starts a SoundPoller thread that
 * appends each byte it reads and calls postInvalidate. onDraw rescales the axes to the current
 * view size on every pass and colors bars above the threshold orange. The threshold is static, so
 * every instance shares it.
 */
package com.drarano.solsalix.fragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarano.framework.net.device.DeviceType;
import com.drarano.framework.net.http.HttpAuth;
import com.drarano.framework.net.http.HttpRequester;
import com.drarano.framework.util.log.Logger;
import com.drarano.solsalix.model.CamDevice;
import com.drarano.solsalix.model.LullabyConfig;
import com.drarano.solsalix.res.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class SoundDetection extends ImageView implements View.OnTouchListener {
	private final String tag = "SoundDetection";
	/**
	 * Static, so a value set or dragged in one instance is seen by all others.
	 */
	private static float threshold = 70;
	private ArrayList<Integer> samples = null;
	private CamDevice device;
	private String host = null;
	private int port = 0;
	private boolean running = true;
	private InputStream stream = null;
	private boolean followDevice = true;
	private float leftMargin = 100;
	private float rightX = 700;
	private float topY = 80;
	private float bottomY = 520;
	/**
	 * Pixels per 10 dB, one tenth of the chart height; set in onDraw.
	 */
	private float unitHeight = 0;

	/**
	 * Width of one sample slot, one thirtieth of the chart width.
	 */
	private float stepWidth;
	private Paint paint;
	private Paint fillPaint;
	private float barY;

	private boolean dragging;
	private LullabyConfig deviceInfo;

	public SoundDetection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoundDetection(Context context) {
		super(context);
	}

	public void setOndBLevelListener(OnDbLevelListener listener) {
		this.listener = listener;
	}

	public final void init(LullabyConfig deviceInfo, CamDevice device, String host,
			int port) {
		this.deviceInfo = deviceInfo;
		this.device = device;
		this.host = host;
		this.port = port;
		handleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sound_detection_range_bar);
		this.setOnTouchListener(this);
		this.samples = new ArrayList<Integer>(10);
		paint = new Paint();
		fillPaint = new Paint();
		new Thread(new SoundPoller()).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			rightX = getWidth() - 120;
			bottomY = getHeight() - 60;
			// For example, a height of 580 gives bottomY 520 and unitHeight (520 - 80) / 10 = 44.
			unitHeight = (bottomY - topY) / 10;
			stepWidth = (rightX - leftMargin) / 30;
			// Until the user drags the handle, the threshold is reread from the device config on
			// every draw. After a drag or a set, that value is kept.
			if (followDevice) {
				threshold = deviceInfo.soundThreshold;
			}
			// With unitHeight 44 and bottomY 520, a threshold of 70 puts the bar at 520 - 70 * 44
			// / 10 = 212.
			barY = bottomY - threshold * unitHeight / 10;

			canvas.drawColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setTextSize(26);
			canvas.drawLine(leftMargin, bottomY, rightX, bottomY, paint); // X
			canvas.drawLine(leftMargin, topY, leftMargin, bottomY, paint); // Y

			// text
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.DKGRAY);
			// Labels 0, 20, ..., 100 sit 0, 2, ..., 10 units up, so label 100 lands on topY.
			for (int i = 0, j = 0; i <= 100; i += 20, j += 2) {
				float dbRefY = bottomY - j * unitHeight;
				canvas.drawText(String.valueOf(i), 50, dbRefY, paint);
				canvas.drawLine(leftMargin, dbRefY, leftMargin - 5, dbRefY,
						paint);
				if (i == 100) {
					dbRefY = bottomY - j * unitHeight - 40;
					canvas.drawText(getContext().getString(
							R.string.camera_sd_threshold_db), 50, dbRefY, paint);
				}
			}

			for (int i = 0; i <= 30; i += 5) {
				if (i != 0) {
					// The tick sits at the center of slot i, half a step left of its right edge.
					float secRefX = leftMargin + i * stepWidth - stepWidth / 2;
					float secRey = bottomY + 30;
					canvas.drawLine(secRefX, bottomY, secRefX, bottomY + 5,
							paint);
					canvas.drawText(String.valueOf(i), secRefX, secRey, paint);
					if (i == 30) {
						secRefX = leftMargin + (i + 1) * stepWidth
								- stepWidth / 2 + 15;
						secRey = bottomY + 30;
						canvas.drawText(getContext().getString(
								R.string.camera_sd_threshold_sec), secRefX, secRey,
								paint);
					}
				}
			}

			// The 110-pixel square handle sits right of the chart, centered on barY; onTouch
			// hit-tests this rect, so it only matches after a draw.
			handleRect.left = (int) rightX;
			handleRect.right = handleRect.left + 110;
			handleRect.top = (int) (barY - 55);
			handleRect.bottom = handleRect.top + 110;
			canvas.drawBitmap(handleBitmap, null, handleRect, paint);

			// left and right edge of the first bar, bottom of all bars
			float l = leftMargin;
			float r = l + stepWidth - 1;
			float b = bottomY;
			paint.setStyle(Paint.Style.FILL);

			if (samples.size() != 0) {
				// Samples, newest on the left
				for (int i = samples.size() - 1; i >= 0; i--) {
					float t = bottomY - samples.get(i) * unitHeight / 10;
					if (samples.get(i) > threshold) {
						paint.setColor(Color.argb(255, 255, 157, 0));
					} else {
						paint.setColor(getResources().getColor(
								R.color.button_blue));
					}
					canvas.drawRect(l + 7 + (samples.size() - 1 - i)
							* stepWidth, t, r + (samples.size() - 1 - i)
							* stepWidth - 7, b, paint);

					paint.setColor(getResources().getColor(R.color.gray));
					canvas.drawLine(l, barY, rightX - 10, barY, paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(tag, "onDraw", e.getMessage());
		}
	}

	// Reads the camera's dB stream, one byte per sample, keeping the last 30
	final class SoundPoller implements Runnable {

		@Override
		public void run() {
			CamDevice d = device;
			String host = SoundDetection.this.host;
			String url = "http://" + host + ":" + port;
			// The CGI path depends on the device type.
			if (d.deviceType == DeviceType.ALPHA) {
				url += "/dgsounddb.cgi";
			} else {
				url += "/dev2/dgsounddb.cgi";
			}

			HttpRequester client = new HttpRequester();
			HttpAuth auth = new HttpAuth();
			auth.user = "admin";
			auth.password = d.getPassword();
			auth.type = HttpAuth.AuthType.DEFAULT;
			client.setAuth(auth);

			try {
				HttpURLConnection conn = client.openConnection(url, null, null, HttpRequester.DEFAULT_MODE);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = client.getInputStream(conn);

					int sample = 0;
					// Each byte is one sample from 0 to 255; once 30 are held the oldest is
					// dropped first.
					while ((sample = stream.read()) != -1) {
						if (samples.size() < 30) {
							samples.add(sample);
						} else if (samples.size() >= 30) {
							samples.remove(0);
							samples.add(sample);
						}

						postInvalidate();
						// running is checked only after a byte arrives, so a stalled stream keeps
						// the thread blocked in read.
						if (!running && stream != null) {
							stream.close();
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d(tag, "DrawGetter", "Exception: " + e.getMessage());
			}
			// When nothing was received, through an error, a non-OK response or an empty stream, a
			// single value of 60 is added so the chart still shows a bar.
			if (samples.size() == 0) {
				samples.add(60);
				postInvalidate();
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			running = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fixes the threshold and stops onDraw from rereading it from the device config.
	 */
	public void setNewDBValue(int db) {
		threshold = db;
		followDevice = false;
		postInvalidate();
	}

	public int getNewDBValue() {
		return Math.round(threshold);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private Bitmap handleBitmap = null;
	private Rect handleRect = new Rect();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (handleRect.contains((int) event.getX(), (int) event.getY())) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The drag is clamped between the 50 and 90 levels; a smaller y is higher. With
				// bottomY 520 and unitHeight 44, minY is 300 and maxY is 124.
				float minY = bottomY - 50 * unitHeight / 10;
				float maxY = bottomY - 90 * unitHeight / 10;
				barY = (int) event.getY();
				if (barY < maxY) {
					barY = maxY;
				} else if (barY > minY) {
					barY = minY;
				}
				// This inverts the onDraw formula: barY 212 gives (520 - 212) * 10 / 44 = 70.
				threshold = (bottomY - barY) * 10 / unitHeight;
				followDevice = false;
				postInvalidate();
				// The listener gets the threshold truncated, while getNewDBValue rounds it.
				listener.onDbChanged((int) threshold);
			}
			break;
		}
		// Consuming every event, including touches outside the handle, keeps MOVE and UP events
		// coming to this view.
		return true;
	}

	OnDbLevelListener listener;

	public interface OnDbLevelListener {
		public void onDbChanged(int value);
	}
}
