/*
 * Draws a ring as a filled outer disc in circularColor with a smaller filled inner disc in
 * bgColor, both centred in the view, then optional centred text in stringColor. While radius is
 * not positive, a draw pass only derives radius from the view size and calls invalidate, so the
 * ring appears on the following pass.
 */
package ui.custom.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.graphics.Paint;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

	public int circularWidth;
	public int circularColor;
	/**
	 * A value of 0 or less means not yet sized; onDraw then derives it from the view's size.
	 */
	public int radius;
	public int bgColor;
	public int imageResourceId;

	public String viewString;
	public int stringColor;

	protected CircularImageView() {
		super(null);
	}

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	private int getDirectionDegree() {
		return 45;
	}

	@Override
	public final void onDraw(Canvas canvas) {

		if (radius > 0) {
			int x = getWidth() / 2;
			int y = getHeight() / 2;

			//设置外环画笔
			Paint paint = new Paint();
			paint.setAntiAlias(true);// 设置画笔的锯齿效果
			paint.setColor(circularColor); // 设置圆环的颜色
			paint.setStrokeWidth(3); // 设置画笔的宽度
			paint.setStyle(Paint.Style.FILL);

			//设置内环画笔
			Paint paintbg = new Paint();
			paintbg.setAntiAlias(true);// 设置画笔的锯齿效果
			paintbg.setColor(bgColor); // 设置圆环的颜色
			paintbg.setStrokeWidth(3); // 设置画笔的宽度
			paintbg.setStyle(Paint.Style.FILL);

			//绘制外环
			canvas.drawCircle(x, y, radius - 6, paint); // 画出圆环

			//绘制内环
			canvas.drawCircle(x, y, radius - 6 - circularWidth, paintbg);

			if (imageResourceId > 0) {
				getWidth();
				getHeight();
				// 设置了图片资源时抛出空指针异常
				throw new NullPointerException();
			}else if (viewString != null && !viewString.equals("")) {
				Paint mPaint = new Paint();
				// Text size is a fifth of the canvas width, e.g. a 200 px canvas gives 40 px text.
				mPaint.setTextSize(canvas.getWidth() / 5);
				mPaint.setColor(stringColor);

				int startX = (int) mPaint.measureText(viewString);

				// 绘制文字中心坐标
				canvas.drawText(viewString, (getWidth() / 2) - startX / 2, (getHeight() / 2) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
			}
		} else {
			// Uses the longer side, e.g. 300x200 gives radius 150 - 3 = 147.
			if (getHeight()>getWidth()){
				radius = getHeight()/2-3;
			} else
			radius = getWidth() / 2 - 3;
			// Nothing is drawn on this pass; the redraw it schedules takes the radius > 0 branch.
			invalidate();
		}
		getWidth();
		getHeight();
	}
	/**
	 * 设置文字颜色
	 * @param color
	 */
	public void setStirngColor(int color) {
		stringColor = color;
		invalidate();
	}

	public void setScale(double scale) {
	}

	public void setViewString(String viewString){
		this.viewString = viewString;
		invalidate();
	}
	/**
	 * 设置内环颜色
	 * @param bgColor
	 */
	public void setBgColor(int bgColor) {
			this.bgColor = bgColor;
			invalidate();
	}

	/**
	 * 设置外环环颜色
	 * @param circularColor
	 */
	public void setCircularColor(int circularColor) {
			this.circularColor = circularColor;
			invalidate();
	}

	/**
	 * Does not redraw; passing 0 or less makes the next onDraw derive the radius again.
	 */
	public void setRadius(int radius){
		this.radius = radius;
	}

	/**
	 * 设置环的宽度
	 * @param px
	 */
	public void setCircularWidth(int px) {
		this.circularWidth = px;
		invalidate();
	}

	public void setImageResourceID(int imageResourceId){
		this.imageResourceId = imageResourceId;
	}
}
