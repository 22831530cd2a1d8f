/*
 * Shows a pan/tilt position as markers placed inside a fixed frame: the constructor inflates a
 * layout with background, border, white and red images, decodes three drawables only to read their
 * pixel sizes, and centres the border and both markers. placeViewAt clamps a pan/tilt pair to the
 * configured range, records it and turns it into left and top margins for any marker. The pan and
 * tilt span fields start at zero, so placeViewAt changes nothing until they are given nonzero
 * values. getXMoveScale and getYMoveScale turn the red marker's current margins back into
 * fractions of the frame.
 */
package com.drarano.solsalix.fragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarano.solsalix.res.R;

public class PtzPositionViewer extends FrameLayout {

	Context context;

	/**
	 * Pan limits; panSpan is the divisor in placeViewAt, and a zero value makes placeViewAt skip
	 * placement entirely.
	 */
	int panMin, panMax, panSpan;	
	public int getPanSpan() {
		return panSpan;
	}

	public int getTiltSpan() {
		return tiltSpan;
	}

	int tiltMin, tiltMax, tiltSpan;
	/**
	 * Stays Integer.MIN_VALUE until placeViewAt runs with both spans nonzero; after that it holds
	 * the last clamped pan.
	 */
	int panPosition = Integer.MIN_VALUE;
	
	public int getPanPosition() {
		return panPosition;
	}

	public int getTiltPosition() {
		return tiltPosition;
	}

	int tiltPosition = Integer.MIN_VALUE;

	/**
	 * Pixel sizes of the decoded drawables; every margin in this class is computed from these
	 * rather than from measured view sizes.
	 */
	int bigTransparentWidth, bigTransparentHeight, bigWhiteWidth, bigWhiteHeight, smallWhiteWidth, smallWhiteHeight;
	private ImageView bgView, borderView, whiteView;
	ImageView redView;

	public PtzPositionViewer(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cam_liveview_ptzposition_viewer, this);
		
		bgView = (ImageView) findViewById(R.id.ptz_position_bg);

		borderView = (ImageView) findViewById(R.id.ptz_position_border);

		whiteView = (ImageView) findViewById(R.id.ptz_position_white);

		redView = (ImageView) findViewById(R.id.ptz_position_red);

		// The bitmap is decoded only for its width and height and is not kept or shown.
		Bitmap bigTransparent = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.liveview_pt_edge_hint_big_transparent);
		bigTransparentWidth = bigTransparent.getWidth();
		bigTransparentHeight = bigTransparent.getHeight();

		Bitmap bigWhite = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.liveview_pt_edge_hint_big_white);
		bigWhiteWidth = bigWhite.getWidth();
		bigWhiteHeight = bigWhite.getHeight();

		Bitmap smallWhite = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.liveview_pt_edge_hint_small_white);
		smallWhiteWidth = smallWhite.getWidth();
		smallWhiteHeight = smallWhite.getHeight();

		/** Set init position **/
		FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) borderView.getLayoutParams();
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		// Centres the border inside the transparent area, e.g. a transparent width of 100 and a
		// white width of 80 give a left margin of (100 - 80) / 2 = 10.
		layoutParams.leftMargin = (bigTransparentWidth - bigWhiteWidth) / 2;
		layoutParams.topMargin = (bigTransparentHeight - bigWhiteHeight) / 2;
		borderView.setLayoutParams(layoutParams);

		layoutParams = (android.widget.FrameLayout.LayoutParams) whiteView.getLayoutParams();
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		// Both markers start centred in the transparent area, using the small marker size.
		layoutParams.leftMargin = (bigTransparentWidth - smallWhiteWidth) / 2;
		layoutParams.topMargin = (bigTransparentHeight - smallWhiteHeight) / 2;
		whiteView.setLayoutParams(layoutParams);

		layoutParams = (android.widget.FrameLayout.LayoutParams) redView.getLayoutParams();
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		layoutParams.leftMargin = (bigTransparentWidth - smallWhiteWidth) / 2;
		layoutParams.topMargin = (bigTransparentHeight - smallWhiteHeight) / 2;
		redView.setLayoutParams(layoutParams);
	}

	/** Place the view at the pan, tilt position. */
	public final void placeViewAt(int pan, int tilt, ImageView v) {
		// Skipping when either span is zero avoids dividing by zero below.
		if (panSpan != 0 && tiltSpan != 0) {
			if (pan > panMax)
				pan = panMax;
			if (tilt > tiltMax)
				tilt = tiltMax;
			if (pan < panMin)
				pan = panMin;
			if (tilt < tiltMin)
				tilt = tiltMin;

			// The clamped values are stored, so getPanPosition and getTiltPosition never report an
			// out-of-range value that passed through here.
			this.panPosition = pan;
			this.tiltPosition = tilt;

			// Scales the pan offset over the travel left for the small marker inside the border:
			// with panMin -100, panSpan 200, pan 0, bigWhiteWidth 80 and smallWhiteWidth 10, dx =
			// 100 / 200 * 70 = 35, then adding the border offset (100 - 80) / 2 = 10 gives 45.
			int dx = (int) ((float) (pan - panMin) / (float) (panSpan) * (float) (bigWhiteWidth - smallWhiteWidth));
			dx = (bigTransparentWidth - bigWhiteWidth) / 2 + dx;

			int dy = (int) ((float) (tilt - tiltMin) / (float) (tiltSpan) * (float) (bigWhiteHeight - smallWhiteHeight));
			dy = (bigTransparentHeight - bigWhiteHeight) / 2 + dy;

			FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) v.getLayoutParams();
			layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
			layoutParams.leftMargin = dx;
			// Tilt is flipped so that higher tilt moves the marker up: with height 100, small 10
			// and border offset 10, tiltMin gives dy 10 and topMargin 80, while tiltMax gives dy
			// 80 and topMargin 10.
			layoutParams.topMargin = bigTransparentHeight - smallWhiteHeight - dy;
			v.setLayoutParams(layoutParams);
		}
	}

	/** Copy view position to another view */
	public static void copyPosition(ImageView to, ImageView from) {
		// Both views must carry FrameLayout.LayoutParams or the casts throw; only gravity and the
		// two margins are copied.
		android.widget.FrameLayout.LayoutParams layoutParamsFrom = (android.widget.FrameLayout.LayoutParams) from.getLayoutParams();
		android.widget.FrameLayout.LayoutParams layoutParamsTo = (android.widget.FrameLayout.LayoutParams) to.getLayoutParams();
		layoutParamsTo.gravity = Gravity.TOP|Gravity.LEFT;
		layoutParamsTo.leftMargin = layoutParamsFrom.leftMargin;
		layoutParamsTo.topMargin = layoutParamsFrom.topMargin;
		to.setLayoutParams(layoutParamsTo);
	}

	public ImageView getWhiteView() {
		return whiteView;
	}
	
	public ImageView getRedView() {
		return redView;
	}
	
	/**
	 * Plain stored values with no use inside this class.
	 */
	private int redViewMoveX, redViewMoveY;

 	public int getRedViewMoveX() {
		return redViewMoveX;
	}

	public void setRedViewMoveX(int redViewMoveX) {
		this.redViewMoveX = redViewMoveX;
	}

	public int getRedViewMoveY() {
		return redViewMoveY;
	}

	public void setRedViewMoveY(int redViewMoveY) {
		this.redViewMoveY = redViewMoveY;
	}
	
	public float getXMoveScale() {
		// Left margin as a fraction of the marker's horizontal travel, e.g. 45 / (100 - 10 - 2) ≈
		// 0.51; float division, so a zero denominator gives Infinity or NaN instead of an
		// exception.
		float scale = (float)((android.widget.FrameLayout.LayoutParams) redView.getLayoutParams()).leftMargin / (float)(bigTransparentWidth - smallWhiteWidth -2);
		return scale;
	}

	public float getYMoveScale() {
		float scale = (float)((android.widget.FrameLayout.LayoutParams) redView.getLayoutParams()).topMargin / (float)(bigTransparentHeight - smallWhiteHeight -2);
		return scale;
	}
}
