/*
 * Draws a 24-hour dial where the user marks time ranges by dragging around the ring, and keeps
 * those ranges in a list where overlapping ones are folded together. Positions are fractions of a
 * full turn, with 0 as midnight at the bottom and the dial running clockwise, so one minute is
 * 0.25 degrees. onSizeChanged sizes everything from the radius. onTouchEvent and the tap listener
 * edit the shared selection fields, snapSelectedPart rounds them to 15 minutes, and addTimePart
 * merges them into timeParts. onDraw renders the ring, parts, knobs, start and end times, and an
 * optional fading centre image.
 */
package ui.custom.view.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import app.common.Logger;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间设置view
 */
public class CircleTimeSettingView extends View {
	
	
	// 背景圆的画笔
	private Paint trackPaint;
	// 总时间段的画笔
	private Paint timePartPaint;
	// 滑动时，选中时间段的画笔
	private Paint selectionArcPaint;
	// 控制点的画笔
	private Paint knobPaint;
	// 时钟上的XX PM，AM数字
	private Paint labelPaint;
	// 时间的画笔
	private Paint timePaint;
	// 上下午(AM/PM)的画笔
	private Paint periodPaint;
	// 背景图片的画笔
	private Paint bitmapPaint;
	
	/**
	 * Bound to the looper of the thread that constructed the view; setBackgroundImage(Bitmap)
	 * posts its work through it.
	 */
	Handler handler;

	private TimeChangeListener listener;
	
	// 圆心坐标
	private float centerX;
	private float centerY;
	
	// 背景圆形
	private RectF circleBounds;
	// 背景圆半径
	private float radius;
	/**
	 * Knob dot radius, reset to radius / 25 on every size change.
	 */
	private float knobRadius;
	
	// 拖动起点的角度
	private double start;
	
	/**
	 * Pixel size of the first start and end time strings measured in onDraw. They place the AM/PM
	 * labels and bound the tap zones in TapGestureListener, and stay at zero until that first
	 * measuring draw.
	 */
	private float startTextWidth;
	private float startTextHeight;
	private float endTextWidth;
	private float endTextHeight;

	/**
	 * Current selection as fractions of a day. selectedLength is signed and goes negative while a
	 * start knob is dragged backward from the part's end. A selectedStart of -1 means nothing has
	 * been chosen yet, and a selectedIndex of -1 means the selection is not a stored part.
	 */
	private double selectedLength = 0;
	private double selectedStart = -1;
	private double selectedEnd = -1;
	private int selectedIndex = -1;
	
	/**
	 * Smallest arc in degrees; at 0.25 degrees per minute, 3.75 is 15 minutes, the length a fresh
	 * selection starts with.
	 */
	private final double minArcStep = 3.75;
	/**
	 * Rounding step in minutes, used by onDraw and snapSelectedPart.
	 */
	private final double snapInterval = 15;
	
	/**
	 * Saved ranges, each with start and length as fractions of a day; the order changes as merged
	 * parts are moved to the end.
	 */
	private ArrayList<TimePart> timeParts = new ArrayList<TimePart>();
	
	private GestureDetector gestureDetector;
	
	// 是否可以拖动
	private boolean canDrag = true;
	// 是否是可编辑
	private boolean editable = true;

	//控制点和已选时间段的颜色
	private int progressColor = Color.parseColor("#4a6cb4");

	// 开始时间字符串的偏移量
	private float startLabelOffset = -100.0f;
	
	// 结束时间字符串的偏移量
	private float endLabelOffset = 170.0f;
	
	// 背景图片透明度渐变效果
	private int alpha = 255;
	
	// 背景图片缩放大小
	private float backgroundScale = 1.0f;
	
	// 背景图片
	private Bitmap backgroundImage;

	// 背景图片透明度渐变效果对象
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	private Transformation fadeTransformation;
	/**
	 * True from a ring ACTION_DOWN until its ACTION_UP, or until the finger leaves the ring band.
	 */
	private boolean isTouching = false;
	
	/**
	 * Every constructor runs initialize, so paints and animations exist before the first layout or
	 * draw.
	 */
	public CircleTimeSettingView(Context context) {
		super(context);
		initialize();
	}
	
	public CircleTimeSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CircleTimeSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Builds the paints, the gesture detector and the two 250 ms fades. onSizeChanged replaces the
	 * stroke widths, text sizes and knob radius set here with values proportional to the radius.
	 */
	private void initialize() {
		
		this.handler = new Handler();
		this.gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
		this.circleBounds = new RectF();
		this.knobRadius = 20;

		this.trackPaint = new Paint();
		this.trackPaint.setStyle(Paint.Style.STROKE);
		this.trackPaint.setAntiAlias(true);
		this.trackPaint.setStrokeWidth(6);
		this.trackPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.trackPaint.setColor(Color.parseColor("#AAFFFFFF"));
		
		this.timePartPaint = new Paint();
		this.timePartPaint.setStyle(Paint.Style.STROKE);
		this.timePartPaint.setAntiAlias(true);
		this.timePartPaint.setStrokeWidth(10);
		this.timePartPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.timePartPaint.setColor(progressColor);
		
		this.knobPaint = new Paint();
		this.knobPaint.setStyle(Paint.Style.FILL);
		this.knobPaint.setAntiAlias(true);
		this.knobPaint.setStrokeWidth(15);
		this.knobPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.knobPaint.setColor(progressColor);
		
		this.selectionArcPaint = new Paint();
		this.selectionArcPaint.setStyle(Paint.Style.STROKE);
		this.selectionArcPaint.setAntiAlias(true);
		this.selectionArcPaint.setStrokeWidth(15);
		this.selectionArcPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.selectionArcPaint.setColor(progressColor);
		
		this.timePaint = new TextPaint();
		this.timePaint.setTextSize(120);
		this.timePaint.setAntiAlias(true);
		this.timePaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
		this.timePaint.setColor(Color.BLACK);
		this.timePaint.setTextAlign(Paint.Align.CENTER);
		
		this.labelPaint = new TextPaint();
		this.labelPaint.setTextSize(50);
		this.labelPaint.setAntiAlias(true);
		this.labelPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
		this.labelPaint.setColor(Color.BLACK);
		this.labelPaint.setTextAlign(Paint.Align.CENTER);
		
		this.periodPaint = new TextPaint();
		this.periodPaint.setTextSize(50);
		this.periodPaint.setAntiAlias(true);
		this.periodPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
		this.periodPaint.setColor(Color.BLACK);
		this.periodPaint.setTextAlign(Paint.Align.CENTER);

		this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// 初始化背景透明度渐变效果
		this.fadeTransformation = new Transformation();
		this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		this.fadeOutAnimation.setDuration(250);
		
		this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		this.fadeInAnimation.setDuration(250);
	}
	
	/**
	 * Centres the dial and sets the radius to 80% of the smaller half-dimension. For example, 1080
	 * by 1200 gives centre (540, 600), radius 432, knob radius 17.28 and time text 108. Zero sizes
	 * are ignored, so the previous geometry stays.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(w > 0 && h > 0) {
			this.centerX = w / 2;
			this.centerY = h / 2;
			if(centerX > centerY) {
				this.radius = centerY * 0.8f;
			}else {
				this.radius = centerX * 0.8f;
			}
			this.knobRadius = radius / 25;

			// The start time sits a quarter radius above the centre; the end time sits radius /
			// 2.8 below it.
			this.startLabelOffset = - radius / 4;
			this.endLabelOffset = radius / 2.8f;

			this.trackPaint.setStrokeWidth(radius / 50);
			this.timePartPaint.setStrokeWidth(radius / 40);
			this.knobPaint.setStrokeWidth(radius / 25);
			this.selectionArcPaint.setStrokeWidth(radius / 35);
			this.timePaint.setTextSize(radius / 4);
			this.periodPaint.setTextSize(radius / 8);
			this.labelPaint.setTextSize(radius / 8);
			// Before the first layout the radius is 0, which gives an image a scale of 0, so the
			// image is refitted here into a square 1.4 radius wide.
			if(null != this.backgroundImage) {
				float scaleWidth = radius * 1.4f;
				float scaleHeight = radius * 1.4f;
				float imgWidth = this.backgroundImage.getWidth();
				float imgHeight = this.backgroundImage.getHeight();
				backgroundScale = Math.min(scaleWidth / imgWidth, scaleHeight / imgHeight);
			}
		}
	}

	/**
	 * Draws in this order: the track circle, the eight hour labels, the knobs and selection arc,
	 * the times when no image fade runs, the saved parts other than the selected one, and the
	 * centre image last, on top of everything.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.circleBounds.set(this.centerX - radius, this.centerY - radius, this.centerX + radius, this.centerY + radius);
		canvas.drawCircle(this.centerX, this.centerY, this.radius, this.trackPaint);

		// 准备时钟刻度文字的坐标
		float h = this.radius * 0.88f;
		float centerX = this.centerX;
		float centerY = this.centerY + this.radius / 19;
		float x0;
		float x1;
		float x2;
		float x3;
		float x4;
		float x5;
		float x6;
		float x7;
		float y0;
		float y1;
		float y2;
		float y3;
		float y4;
		float y5;
		float y6;
		float y7;
		
		x0 = (float) ( centerX + h * Math.cos(Math.toRadians(90)) );
		x1 = (float) ( centerX + h * Math.cos(Math.toRadians(135)) );
		x2 = (float) ( centerX + h * Math.cos(Math.toRadians(180)) );
		x3 = (float) ( centerX + h * Math.cos(Math.toRadians(225)) );
		x4 = (float) ( centerX + h * Math.cos(Math.toRadians(270)) );
		x5 = (float) ( centerX + h * Math.cos(Math.toRadians(315)) );
		x6 = (float) ( centerX + h * Math.cos(Math.toRadians(0)) );
		x7 = (float) ( centerX + h * Math.cos(Math.toRadians(45)) );

		y0 = (float) ( centerY + h * Math.sin(Math.toRadians(90)) );
		y1 = (float) ( centerY + h * Math.sin(Math.toRadians(135)) );
		y2 = (float) ( centerY + h * Math.sin(Math.toRadians(180)) );
		y3 = (float) ( centerY + h * Math.sin(Math.toRadians(225)) );
		y4 = (float) ( centerY + h * Math.sin(Math.toRadians(270)) );
		y5 = (float) ( centerY + h * Math.sin(Math.toRadians(315)) );
		y6 = (float) ( centerY + h * Math.sin(Math.toRadians(0)) );
		y7 = (float) ( centerY + h * Math.sin(Math.toRadians(45)) );
		
		// Each 45 degrees is three hours: 0A at the bottom, 6A on the left, 12P at the top, 6P on
		// the right.
		canvas.drawText("0A", x0, y0, this.labelPaint);
		canvas.drawText("3A", x1, y1, this.labelPaint);
		canvas.drawText("6A", x2, y2, this.labelPaint);
		canvas.drawText("9A", x3, y3, this.labelPaint);
		canvas.drawText("12P", x4, y4, this.labelPaint);
		canvas.drawText("3P", x5, y5, this.labelPaint);
		canvas.drawText("6P", x6, y6, this.labelPaint);
		canvas.drawText("9P", x7, y7, this.labelPaint);

		// 画控制点和选中时间段背景弧
		float startDegrees = (float) (this.selectedStart * 360 + 90);
		if (startDegrees > 360) {
			startDegrees -= 360;
		}
		float sweepDegrees = (float) (this.selectedLength * 360);
		//控制点
		if (selectedStart >= 0) {
			// Converts the fraction to a math angle in half turns: 0 gives 1.5 pi, which is the
			// bottom after the y flip, and 0.25 gives pi, the left. Subtracting twice the fraction
			// makes the knob travel clockwise on screen.
			double startPosition = 1 - selectedStart * 2 + 0.5f;
			if(editable)
			canvas.drawCircle((float) (this.centerX + (Math.cos(Math.PI * startPosition) * radius)), (float) (this.centerY - (Math.sin(Math.PI * startPosition) * radius)), knobRadius, knobPaint);
		}

		//如果选中的时间长度不是0，显示选中的时间段
		if (this.selectedLength != 0) {
			canvas.drawArc(this.circleBounds, startDegrees, sweepDegrees, false, selectionArcPaint);
			if (editable) {
				double endPosition = selectedStart + this.selectedLength;
				endPosition = 1 - endPosition * 2 + 0.5f;
				canvas.drawCircle((float) (this.centerX + (Math.cos(Math.PI * endPosition) * radius)), (float) (this.centerY - (Math.sin(Math.PI * endPosition) * radius)), knobRadius, knobPaint);
			}
		}

		// The time text is hidden while either image fade is running.
		boolean isAnimating = false;
		if (backgroundImage != null) {
			if (fadeInAnimation.hasStarted() && !fadeInAnimation.hasEnded()) {
				isAnimating = true;
			} else if (fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded()) {
				isAnimating = true;
			}
		}
		//背景图片没有在做动画的时候显示时间
		if (!isAnimating) {
			
			canvas.drawText("/ ", this.centerX, this.centerY, this.labelPaint);

			int startMin = 0;
			int endMin = 0;
			//从选中的时间段中获取开始和结束的分钟
			if (this.selectedLength > 0) {
				startMin = (int) (selectedStart * 360 / 0.25);
				endMin = (int) ((selectedStart + selectedLength) * 360 / 0.25);

			} else if (this.selectedLength < 0) {
				endMin = (int) (selectedStart * 360 / 0.25);
				startMin = (int) ((selectedStart + selectedLength) * 360 / 0.25);
			}
			//如果不是整15分钟，取最近的15分钟
			if (startMin % snapInterval > 0) {
				if (startMin % snapInterval > snapInterval / 2) {
					startMin = (int) (startMin + snapInterval - (startMin % snapInterval));
				} else {
					startMin = (int) (startMin - (startMin % snapInterval));
				}
			}
			if (endMin % snapInterval > 0) {
				if (endMin % snapInterval > snapInterval / 2) {
					endMin = (int) (endMin + snapInterval - (endMin % snapInterval));
				} else {
					endMin = (int) (endMin - (endMin % snapInterval));
				}
			}
			
			// Minutes become milliseconds after the epoch, formatted in GMT, so the text is that
			// minute's clock time. For example, 450 gives 07 : 30 AM.
			String timeStart = formatTime("hh : mm a", startMin * 60 * 1000);
			String startPeriod;
			if (timeStart.endsWith("AM")) {
				startPeriod = "AM";
			} else {
				startPeriod = "PM";
			}
			String timeEnd = formatTime("hh : mm a", endMin * 60 * 1000);
			String endPeriod;
			if (timeEnd.endsWith("AM")) {
				endPeriod = "AM";
			} else {
				endPeriod = "PM";
			}

			// Midnight formats as 12 : 00 AM and is shown as 00 : 00; an end of 1440 minutes, a
			// full day, is also midnight.
			if (timeStart.endsWith("AM") && timeStart.startsWith("12")) {
				timeStart = timeStart.replaceFirst("12", "00");
			} 
			if (timeEnd.endsWith("AM") && timeEnd.startsWith("12")) {
				timeEnd = timeEnd.replaceFirst("12", "00");
			}
			//去掉时间的AM,PM
			timeStart = timeStart.replace(startPeriod, "");
			timeEnd = timeEnd.replace(endPeriod, "");

			canvas.drawText(timeStart, this.centerX, this.centerY + this.startLabelOffset, this.timePaint);
			canvas.drawText(timeEnd, this.centerX, this.centerY + this.endLabelOffset, this.timePaint);

			// Bounds are taken only while both values are below 1, so the sizes from the first
			// measured draw are kept for all later draws and taps.
			if (this.startTextWidth < 1 && this.startTextHeight < 1) {
				Rect startRect = new Rect();
				this.timePaint.getTextBounds(timeStart, 0, timeStart.length(), startRect);
				this.startTextWidth = startRect.width();
				this.startTextHeight = startRect.height();
			}

			if (this.endTextWidth < 1 && this.endTextHeight < 1) {
				Rect endRect = new Rect();
				this.timePaint.getTextBounds(timeEnd, 0, timeEnd.length(), endRect);
				this.endTextWidth = endRect.width();
				this.endTextHeight = endRect.height();
			}

			//画上下午，控制大小在时间右侧
			canvas.drawText(startPeriod, this.centerX + this.startTextWidth / 2 + this.periodPaint.measureText(startPeriod) / 2, this.centerY + this.startLabelOffset, this.periodPaint);
			canvas.drawText(endPeriod, this.centerX + this.endTextWidth / 2 + this.periodPaint.measureText(endPeriod) / 2, this.centerY + this.endLabelOffset, this.periodPaint);
		}
		//画总的时间段
		if (this.timeParts.size() > 0) {
			// The selected part is skipped because the selection arc drawn above already shows its
			// live range.
			for (int i = 0; i < timeParts.size(); i++) {
				TimePart part = timeParts.get(i);
				double start = part.start;
				double length = part.length;
				startDegrees = (float) (start * 360 + 90);
				if (startDegrees > 360) {
					startDegrees -= 360;
				}
				sweepDegrees = (float) (length * 360);
				if (this.selectedIndex != i) {
					canvas.drawArc(this.circleBounds, startDegrees, sweepDegrees, false, this.timePartPaint);
				}
			}
		}
		//画背景图片
		if (null != this.backgroundImage) {
			Matrix localMatrix = new Matrix();
			float oldImgWidth = backgroundImage.getWidth();
			float oldImgHeight = backgroundImage.getHeight();
			float scale = 0.0f;
			//图片的透明度动画
			if (fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded()) {
				// The fade is sampled at wall-clock time, and invalidate schedules another frame
				// until the fade ends.
				fadeOutAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
				alpha = (int) (255*fadeTransformation.getAlpha());
				bitmapPaint.setAlpha(alpha);
				scale = fadeTransformation.getAlpha() * backgroundScale;
				localMatrix.setScale(scale, scale);
				invalidate();
			} else if (fadeInAnimation.hasStarted() && !fadeInAnimation.hasEnded()) {
				fadeInAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
				alpha = (int) (255*fadeTransformation.getAlpha());
				bitmapPaint.setAlpha(alpha);
				scale = fadeTransformation.getAlpha() * backgroundScale;
				localMatrix.setScale(scale, scale);
				invalidate();
			} else {
				scale = backgroundScale;
				localMatrix.setScale(backgroundScale, backgroundScale);
			}
			float scaleWidth = oldImgWidth * scale;
			float scaleHeight = oldImgHeight * scale;
			localMatrix.postTranslate(this.centerX - scaleWidth / 2, this.centerY - scaleHeight / 2);
			// A bitmap already recycled by a later setBackgroundImage call is not drawn.
			if(!backgroundImage.isRecycled()) {
				canvas.drawBitmap(backgroundImage, localMatrix, this.bitmapPaint);
			}
			
		}
		
	}

	/**
	 * An id of -1 is ignored. A decode that throws or runs out of memory prints the error and
	 * leaves the current image in place.
	 */
	public void setBackgroundImage(final int resId) {
		if (resId != -1) {
			// Decoding runs off the UI thread, and the decoded bitmap is handed to
			// setBackgroundImage(Bitmap), which sets it on the UI thread. backgroundScale depends
			// on radius, so it is only meaningful once onSizeChanged has run.
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeResource(getResources(), resId);
					} catch(Exception e) {
						e.printStackTrace();
						return;
					} catch(OutOfMemoryError error) {
						error.printStackTrace();
						return;
					}
					
					setBackgroundImage(bitmap);
				}
				
			}).start();
		}
	}
	
	/**
	 * Runs through handler, on the thread that built the view. The old bitmap is recycled before
	 * the new one is stored, and passing null clears the image. The scale fits the image into a
	 * square 1.4 radius wide: radius 432 and an 800 by 600 image give min(604.8/800, 604.8/600) =
	 * 0.756.
	 */
	public void setBackgroundImage(final Bitmap bitmap) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (backgroundImage != null && !backgroundImage.isRecycled()) {
					backgroundImage.recycle();
					backgroundImage = null;
				}
				
				try {
					SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
					backgroundImage = reference.get();
				} catch(Exception e) {
					e.printStackTrace();
					return;
				} catch(OutOfMemoryError error) {
					error.printStackTrace();
					return;
				}
				
				if (null != backgroundImage) {
					float scaleWidth = radius * 1.4f;
					float scaleHeight = radius * 1.4f;
					float imgWidth = backgroundImage.getWidth();
					float imgHeight = backgroundImage.getHeight();
					backgroundScale = Math.min(scaleWidth / imgWidth, scaleHeight / imgHeight);
				}
				postInvalidate();
				
			}
		});
		
	}

	/**
	 * Returns 1.5 times the radius in pixels, which is 0 before the first layout.
	 */
	public int getBackgroundImageMaxWidth() {
		return (int) (this.radius * 1.5f);
	}

	/**
	 * Touches are handled only in a band around the dial: the point must lie outside a square 1.2
	 * radius wide and inside a square 2.3 radius wide, both centred on the dial. For example,
	 * radius 400 gives a band from 240 to 460 pixels from the centre along each axis. Any other
	 * touch ends a drag and goes to the tap detector.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view does not consume events; a read-only dial consumes them but changes
		// nothing.
		if (!isEnabled()) {
			return false;
		}

		if(!editable) {
			return true;
		}

		boolean insideOfCircle = false;
		float cx = this.centerX;
		float cy = this.centerY;
		float rx = this.radius * 1.2f;
		float ry = this.radius * 1.2f;
		float x1 = cx + rx / 2;
		float x2 = cx - rx / 2;
		float y1 = cy + ry / 2;
		float y2 = cy - ry / 2;
		if((event.getX() < x1) && (event.getX() > x2) && (event.getY() < y1) && (event.getY() > y2)) {
			insideOfCircle = true;
		}
		
		boolean besideOfCircle = false;
		float cx2 = this.centerX;
		float cy2 = this.centerY;
		float rx2 = this.radius * 2.3f;
		float ry2 = this.radius * 2.3f;
		float x3 = cx2 + rx2 / 2;
		float x4 = cx2 - rx2 / 2;
		float y3 = cy2 + ry2 / 2;
		float y4 = cy2 - ry2 / 2;
		if((event.getX() < x3) && (event.getX() > x4) && (event.getY() < y3) && (event.getY() > y4)) {
			besideOfCircle = true;
		}
		
		if(!insideOfCircle && besideOfCircle) {

			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					Logger.debug("CircleTimeSettingView", "onTouchEvent", "Trace: ACTION_DOWN");
					isTouching = true;
					// A press within the 0.018 tolerance of a saved part selects it; 0.018 is 6.48
					// degrees, about 26 minutes. The code then decides which end, if any, to drag.
					boolean selected = selectPartAt(event, false);
					if (selected) {
						TimePart part = timeParts.get(selectedIndex);
						this.selectedStart = part.start;
						this.selectedLength = part.length;
						this.selectedEnd = this.selectedStart + this.selectedLength;
						this.start = this.selectedStart * 360;
						
						// Near the part's end, the drag moves the end forward while the start
						// stays fixed.
						if (selectedIndex >= 0 || (selected = selectPartAt(event, false))) {
							double progress = toClockDegrees(Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2, event.getX() - getWidth() / 2))) / 360.0;
							TimePart p = timeParts.get(selectedIndex);
							double selectedEnd = p.start + p.length;
							selected = progress >= selectedEnd - 0.018000000000000002 && progress <= selectedEnd + 0.018000000000000002;
						}
						
						if (selected) {
							//touch on selected part's end controller point, should drag
							this.canDrag = true;
							
						} else {
							
							// Near the part's start, the selection is reversed: selectedStart
							// becomes the part's end and the length turns negative, so the drag
							// moves the original start while the end stays fixed. A press
							// elsewhere on the part only selects it.
							if (selectedIndex >= 0 || (selected = selectPartAt(event, false))) {
								double progress = toClockDegrees(Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2, event.getX() - getWidth() / 2))) / 360.0;
								TimePart p = timeParts.get(selectedIndex);
								double selectedEnd = p.start;
								selected = progress >= selectedEnd - 0.018000000000000002 && progress <= selectedEnd + 0.018000000000000002;
							}

							if (selected) {
								//touch on selected part's start controll point, should drag backward
								this.canDrag = true;
								this.selectedStart = part.start + part.length;
								this.selectedLength = - part.length;
								this.selectedEnd = part.start;
								this.start = this.selectedStart * 360;
							} else {
								//touch outside, just selected, not dragging
								this.canDrag = false;
							}
						}
						
						if(!editable) {
							if(this.alpha == 255 || (fadeInAnimation.hasStarted() && !fadeInAnimation.hasEnded())) {
								fadeInAnimation.cancel();
								fadeOutAnimation.start();
								fadeOutAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
							}
						}
					} else if(editable) {
						this.canDrag = true;
						this.selectedIndex = -1;
						this.start = toClockDegrees(Math.toDegrees(Math.atan2(event.getY(0) - getHeight() / 2, event.getX(0) - getWidth() / 2)));
						this.selectedStart = this.start / 360;
						this.selectedLength = minArcStep / 360;
						this.selectedEnd = this.selectedStart + this.selectedLength;
					}

					// An image that is fully shown or fading in starts fading out when the press
					// begins.
					if(editable) {
						if(this.alpha == 255 || (fadeInAnimation.hasStarted() && !fadeInAnimation.hasEnded())) {
							fadeInAnimation.cancel();
							fadeOutAnimation.start();
							fadeOutAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
						}
					}
					
					invalidate();

					return true;

				case MotionEvent.ACTION_MOVE:
					// The new length is the signed angle from the fixed point start to the finger,
					// as a fraction of a day. Moves within 2 degrees of the fixed point, or on its
					// wrong side, are ignored. For example, a forward selection from 90 degrees
					// ignores a finger at 91 and takes a finger at 120 as length 30/360. When
					// start equals end, no move is ignored.
					if (canDrag && editable) {
						double angle = toClockDegrees(Math.toDegrees(Math.atan2(event.getY(0) - getHeight() / 2, event.getX(0) - getWidth() / 2))) - this.start;
						double modifield_length = angle / 360;
						if( (this.selectedStart > this.selectedEnd) ? (angle >= -Math.ceil(minArcStep / 2)):(this.selectedStart < this.selectedEnd) && (angle <= Math.ceil(minArcStep / 2))) {
						} else {
							this.selectedLength = modifield_length;
							invalidate();
						}
					}
					return true;

				case MotionEvent.ACTION_UP:
					Logger.debug("CircleTimeSettingView", "onTouchEvent", "Trace: ACTION_UP");
					isTouching = false;
					// Only an image that is fading or faded out fades back in.
					if(this.alpha != 255 || (fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded())) {
						fadeOutAnimation.cancel();
						fadeInAnimation.start();
						fadeInAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
						invalidate();
					}

					// A finished drag is snapped and merged. Merging reorders timeParts, so the
					// part under the finger is then selected again with no tolerance.
					if (canDrag && editable) {
						this.snapSelectedPart();
						Logger.debug("CircleTimeSettingView", "onTouchEvent", "Trace: mTimeList.size() = " + this.timeParts.size());
						selectPartAt(event, true);
						invalidate();
					}
					return true;

				default:
					return true;
			}
		} else {
			// Leaving the band mid-drag commits the drag as ACTION_UP would, but reselects with
			// the 0.018 tolerance.
			if (isTouching && canDrag && editable) {
				this.snapSelectedPart();
				selectPartAt(event, false);
			}
			isTouching = false;
			canDrag = false;
			invalidate();
			
			// The detector sees only events outside the band, and the view returns true whatever
			// the detector reports.
			boolean handled = this.gestureDetector.onTouchEvent(event);
			if(!handled) {
				handled = true;
			}
			return handled;
		}
	}

	/**
	 * Rounds selectedStart and the selection's end to the nearest 15 minutes. For example, 0.2535
	 * gives 365 minutes, which snaps to 360, fraction 0.25. The length is recomputed from the two
	 * rounded ends, so a negative length stays negative. A selected stored part is rewritten and
	 * moved to the end of timeParts. The range, made positive, then goes to addTimePart, which
	 * merges it with that part itself and with any neighbours.
	 */
	private void snapSelectedPart() {
		double modifield_length2;
		int pro3, pro4;
		pro3 = (int) (selectedStart * 360 / 0.25);
		if(pro3 % snapInterval > 0) {
			if(pro3 % snapInterval > snapInterval / 2) {
				pro3 += (snapInterval - pro3 % snapInterval);
			} else {
				pro3 = (int) (pro3 - (pro3 % snapInterval));
			}
		}
		this.selectedStart = pro3 * 0.25 / 360;

		pro4 = (int) ((selectedStart + selectedLength) * 360 / 0.25);
		if(pro4 % snapInterval > 0) {
			if(pro4 % snapInterval > snapInterval / 2) {
				pro4 += (snapInterval - pro4 % snapInterval);
			} else {
				pro4 = (int) (pro4 - (pro4 % snapInterval));
			}
		}
		this.selectedEnd = pro4 * 0.25 / 360;
		modifield_length2 = selectedEnd - selectedStart;
		this.selectedLength = modifield_length2;

		if (selectedIndex >= 0) {
			for(int i = 0; i < timeParts.size(); i++) {
				timeParts.get(i);
			}
			TimePart part = timeParts.get(selectedIndex);
			part.start = this.selectedStart;
			part.length = this.selectedLength;
			timeParts.remove(part);
			timeParts.add(part);
		}

		// A backward selection is flipped so selectedStart is the earlier end; the stored part
		// keeps its signed values until addTimePart makes them positive.
		if (this.selectedLength < 0) {
			
			this.selectedStart = this.selectedStart + this.selectedLength;
			this.selectedLength = -this.selectedLength;
		}

		addTimePart(selectedStart, selectedLength);
	}

	/**
	 * Inserts a range by merging it with the first overlapping part found. A merge removes that
	 * part and calls addTimePart again with the union, so chains of overlaps collapse one part per
	 * call until none is left. Each merge shrinks the list by one, so the recursion ends. Zero
	 * lengths are dropped and negative ones flipped. The method is synchronized on the view.
	 */
	private synchronized void addTimePart(double start, double length) {
		if (length == 0) return;
		if (length < 0) {
			start = start + length;
			length = -length;
		}

		TimePart existedPart = null;
		boolean merged = false;

		// Ends are compared after rounding to 8 decimals, so values that differ only past the
		// eighth decimal compare equal. US symbols keep the dot separator, which
		// Double.parseDouble reads back.
		DecimalFormat df = new DecimalFormat("##.00000000", new DecimalFormatSymbols(Locale.US));
		for (int i = 0; i < timeParts.size(); i++) {
			existedPart = timeParts.get(i);
			// A stored part left with a negative length by a reversed drag is made positive in
			// place.
			if (existedPart.length < 0) {
				existedPart.start = existedPart.start + existedPart.length;
				existedPart.length = -existedPart.length;
			}
			
			double exist_s = Double.parseDouble(df.format(existedPart.start));
			double exist_e = Double.parseDouble(df.format(existedPart.start + existedPart.length));
			double ready_to_add_s = Double.parseDouble(df.format(start));
			double ready_to_add_e = Double.parseDouble(df.format(start + length));

			// The comparisons are strict, so touching ranges count as overlapping. For example, an
			// existing 0.25 to 0.3 and a new 0.3 to 0.35 reach the end-overlap case and become
			// 0.25 to 0.35.
			if ((ready_to_add_s > exist_e) || (ready_to_add_e < exist_s)) {
				//no overlap, just skip
				existedPart = null;
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 1.");
				continue;
			}
			else if (ready_to_add_s <= exist_s && ready_to_add_e <= exist_e) {
				//overlaps the beginning of the existing part
				existedPart.setRange(start, existedPart.start + existedPart.length - start);
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 2.");
				merged = true;
				break;
			}
			else if (ready_to_add_s >= exist_s && ready_to_add_e >= exist_e) {
				//overlaps the end of the existing part
				existedPart.setRange(exist_s, start + length - existedPart.start);
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 3.");
				merged = true;
				break;
			}
			else if (ready_to_add_s <= exist_s && ready_to_add_e >= exist_e) {
				//the new part encloses the existing part
				existedPart.setRange(start, length);
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 4.");
				merged = true;
				break;
			}
			else if (ready_to_add_s >= exist_s && ready_to_add_e <= exist_e) {
				//the existing part encloses the new part
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 5.");
				merged = true;
				break;
			}
			else {
				existedPart = null;
				Logger.debug("CircleTimeSettingView", "addTimePart", "Trace: case 6.");
				continue;
			}
		}
		
		// After a full loop with no merge, existedPart is null because every skip case clears it,
		// so a new part is created.
		if (existedPart == null) {
			existedPart = new TimePart(start, length);
		} else {
			// 移到最后
			timeParts.remove(existedPart);
		}

		// 合并后的时间段需要再和其它时间段检查一次
		if (merged) {
			addTimePart(existedPart.start, existedPart.length);
			return;
		}
		this.timeParts.add(existedPart);
	}

	/**
	 * Turns an atan2 angle in screen coordinates (0 at 3 o'clock, positive going down) into whole
	 * dial degrees, with 0 at the bottom rising clockwise. Down (90) gives 360, left (180) gives
	 * 90, up (-90) gives 180, and right (0) gives 270. Results run from 1 to 360 and are truncated
	 * to ints, so a touch resolves to one degree, which is four minutes.
	 */
	private static int toClockDegrees(double degrees) {
		int result = (int) (270 + degrees);

		if (degrees < 0) {
			result = (int) (degrees + 360) + 270;
		}

		if (result > 360) {
			result -= 360;
		}

		return result;
	}

	/**
	 * Formats a millisecond time in GMT with US symbols. A value whose decimal form has exactly 10
	 * digits is treated as seconds and multiplied by 1000; the minute values from onDraw have at
	 * most 8 digits.
	 */
	private static String formatTime(String format, long time) {
		if(String.valueOf(time).length() == 10) {
			time = time * 1000L;
		}
		DateFormat sdf = new SimpleDateFormat(format, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
		return sdf.format(time);
	}
	
	/**
	 * Maps the touch to a day fraction and selects the first part, in list order, that contains
	 * it, widened by 0.018 unless exactly is true. On a miss, selectedIndex becomes -1 and the
	 * other selection fields keep their values.
	 */
	private boolean selectPartAt(MotionEvent event, boolean exactly) {
		// 触摸点在圆上对应的位置(0~1)
		double progress = toClockDegrees(Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2, event.getX() - getWidth() / 2))) / 360.0;
		
		for(int i = 0; i < this.timeParts.size(); i++) {
			TimePart part = timeParts.get(i);
			
			double offset = (exactly ? 0 : 0.018000000000000002);
			double min = part.start;
			double max = part.start + part.length;

			if(progress >= min - offset && progress <= max + offset) {
				selectedIndex = i;
				this.selectedStart = part.start;
				this.selectedLength = part.length;
				this.selectedEnd = this.selectedStart + progress;
				this.start = this.selectedStart * 360;
				return true;
			}
		}

		this.selectedIndex = -1;
		return false;
	}

	/**
	 * Taps on the start or end time text nudge the selected part. Each hit box is the measured
	 * text width across and twice its height tall, centred on the baseline. Right of a fifth of
	 * the width (the minutes) adds 15 minutes, left of it (the hours) adds 60, and the middle band
	 * does nothing. For example, width 300 leaves a dead zone 60 pixels either side of centre.
	 */
	private final class TapGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			
			float cx = CircleTimeSettingView.this.centerX;
			float cy = CircleTimeSettingView.this.centerY + startLabelOffset;
			float rx = CircleTimeSettingView.this.startTextWidth;
			float ry = CircleTimeSettingView.this.startTextHeight * 2;
			float x1 = cx + rx / 2;
			float x2 = cx - rx / 2;
			float y1 = cy + ry / 2;
			float y2 = cy - ry / 2;
			
			if(((event.getX() < x1) && (event.getX() > x2)) && ((event.getY() < y1) && (event.getY() > y2))) {
				if(event.getX() > cx + rx / 5) {
					CircleTimeSettingView.this.onTapTextView(15, false);
				} else if(event.getX() < cx - rx / 5) {
					CircleTimeSettingView.this.onTapTextView(60, false);
				}
			} else {
				
				float cx2 = CircleTimeSettingView.this.centerX;
				float cy2 = CircleTimeSettingView.this.centerY + endLabelOffset;
				float rx2 = CircleTimeSettingView.this.endTextWidth;
				float ry2 = CircleTimeSettingView.this.endTextHeight * 2;
				float x3 = cx2 + rx2 / 2;
				float x4 = cx2 - rx2 / 2;
				float y3 = cy2 + ry2 / 2;
				float y4 = cy2 - ry2 / 2;
				
				if(((event.getX() < x3) && (event.getX() > x4)) && ((event.getY() < y3) && (event.getY() > y4))) {
					if(event.getX() > cx2 + rx2 / 5) {
						CircleTimeSettingView.this.onTapTextView(15, true);
					} else if(event.getX() < cx2 - rx2 / 5) {
						CircleTimeSettingView.this.onTapTextView(60, true);
					}
				}
			}
			
			return true;
		}

	}
	
	/**
	 * Shifts the selected part's start, or its end when isEnd is true, by interval minutes. A
	 * shift that would close the part or push its end past 1 is dropped. For example, 0.25 to 0.3
	 * with a 60-minute start tap gives 0.2917 to 0.3. The result is snapped and merged, then
	 * reselected as the first part within 0.018 of the new start.
	 */
	private void onTapTextView(int interval, boolean isEnd) {
		if (selectedIndex >= 0 && editable) {
			// 分钟数换算成圆上的比例
			double step = interval * 0.25 / 360;

			TimePart part = this.timeParts.get(selectedIndex);

			double start = part.start;
			double end = part.start + part.length;
			if (!isEnd) {
				start += step;
			} else {
				end += step;
			}
			
			if (start >= end || (end > 1)) {
				return;
			}
			
			this.selectedStart = start;
			this.selectedLength = end - start;
			this.selectedEnd = end;
			this.start = this.selectedStart * 360;

			this.snapSelectedPart();

			double stand = this.selectedStart;

			for (int i = 0; i < this.timeParts.size(); i++) {
				
				part = this.timeParts.get(i);
				double startTmp = part.start;
				double endTmp = part.start + part.length;

				if ((stand >= startTmp - 0.018000000000000002) && (stand <= endTmp + 0.018000000000000002)) {
					this.selectedIndex = i;
					this.selectedStart = part.start;
					this.selectedLength = part.length;
					this.selectedEnd = this.selectedStart + stand;
					this.start = this.selectedStart * 360;
					invalidate();
					return;
				}
			}

			this.selectedIndex = -1;
			invalidate();
		}
	}
	
	public void setListener (TimeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Recolours the knobs, the selection arc and the saved parts; the view is not invalidated
	 * here, so the change shows on the next draw.
	 */
	public void setProgressColor(int color) {
		this.progressColor = color;
		this.selectionArcPaint.setColor(this.progressColor);
		this.knobPaint.setColor(this.progressColor);
		this.timePartPaint.setColor(this.progressColor);
	}

	/**
	 * A read-only dial hides both knobs and ignores touches. When editing turns on with no
	 * selected part and selectedStart above 0, a part whose start and length exactly equal the
	 * selection becomes selected.
	 */
	public void setIsEdit(boolean flag) {
		this.editable = flag;
		if(editable) {
			if(selectedIndex >= 0) {
				if(this.listener != null) {
				}
			} else {
				if(selectedStart > 0) {
					for(int i = 0; i < timeParts.size(); i++) {
						TimePart p = timeParts.get(i);
										
						if(selectedStart == p.start) {
							if(this.selectedLength == p.length) {
								selectedIndex = i;
								break;
							}
						}
					}
				}
			}
		} 
		invalidate();
	}

	/**
	 * Returns the view's own list, not a copy; changes made through it appear on the next redraw
	 * and take part in later merges.
	 */
	public ArrayList<TimePart> getTimeParts() {
		return timeParts;
	}

	/**
	 * A range as fractions of a day; a part updated by a reversed drag holds a negative length
	 * until addTimePart makes it positive.
	 */
	public final class TimePart {
		
		public double start;
		public double length;

		public TimePart(double start, double length) {
			this.start = start;
			this.length = length;
		}

		public final void setRange(double s, double l) {
			this.start = s;
			this.length = l;
		}

	}
	 
	public interface TimeChangeListener {
	}

}
