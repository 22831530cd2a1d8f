/*
 * Draws a circle centered at a settable point: when showCurvedLine is set, a gradient-shaded
 * circle of the full radius, then a solid circle 5 pixels smaller in the set color on top, so the
 * gradient shows only as a ring around it. Only setShowCuvredLine invalidates, so after setCenter,
 * setCoverCircleRadius or setCoverCircleColor the caller must trigger a redraw itself.
 */
package com.drarano.solsalix.fragment.view.CurvedSilderBar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CoverView extends View {

	float radius = 0;
	int color = 0;
	float centerX = 0;
	float centerY = 0;
	boolean showCurvedLine = true;

	public CoverView(Context context) {
		super(context);
	}

	public CoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public CoverView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public final void setCenter(float x, float y) {
		centerX = x;
		this.centerY = y;
	}

	public void setCoverCircleRadius(float radius) {
		this.radius = radius;
	}

	public void setCoverCircleColor(int color) {
		this.color = color;
	}

	public void setShowCuvredLine(boolean show) {
		this.showCurvedLine = show;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showCurvedLine) {
			int visibleHeight = 1000;
			// The gradient runs vertically along x = 2 * centerX from y 0 to 1000 and is clamped
			// past that, so the ring's shade depends on where centerY sits in that span.
			LinearGradient shader = new LinearGradient(centerX * 2, 0, centerX * 2, visibleHeight, new int[] { 0x0,0xC8646464, 0x64000000 }, null, Shader.TileMode.CLAMP);
			Paint mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setShader(shader);
			canvas.drawCircle(centerX, centerY, radius, mPaint);
		}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(1.5f);
		mPaint.setStyle(Paint.Style.FILL);
		// Drawing this 5 pixels inside the outer circle leaves a 5-pixel band of the gradient
		// circle visible around it.
		canvas.drawCircle(centerX, centerY, radius-5, mPaint);
	}
}
