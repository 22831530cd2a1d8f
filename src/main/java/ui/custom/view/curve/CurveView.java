/*
 * Draws one large filled circle whose upper edge shows as a curve across the view. It is centred
 * horizontally, and vertically at circleCenterY if that is not negative, otherwise at radius so
 * the top touches the view's top edge. An optional background circle with the same geometry is
 * drawn first unless curveBgColor is white. The foreground is either solid curveColor or, when
 * gradientEnabled is set, a vertical fade from half alpha to opaque over the top third of the
 * height. A radius of 0 or less falls back to normal ImageView drawing.
 */
package ui.custom.view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CurveView extends ImageView{

	/**
	 * Radius in pixels, 1000 by default.
	 */
	public int radius = 1000; 		//内外半径,如果半径不大于0，由ImageView本身显示

	public int curveBgColor = Color.WHITE;				//曲线背景色
	public int curveColor = Color.WHITE;				//曲线色

	public boolean gradientEnabled = false;				//曲线是否需要渐变色

	public int circleCenterY = -1;		//圆心所在的Y坐标，如果该值小于0则使用半径

	public CurveView(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {

		if (radius>0){
			int x = getWidth() / 2;
			// With y equal to radius, the circle's top touches the top edge, e.g. radius 1000 puts
			// the centre at y 1000.
			int y = radius;
			
			if (circleCenterY >=0)
				y=circleCenterY;

			//绘制背景曲线
			if (curveBgColor!=Color.WHITE) {
				//设置背景画笔
				Paint paintcurve = new Paint();
				paintcurve.setAntiAlias(true);// 设置画笔的锯齿效果
				paintcurve.setColor(curveBgColor); // 设置圆环的颜色
				paintcurve.setStrokeWidth(3); // 设置画笔的宽度
				paintcurve.setStyle(Paint.Style.FILL);

				canvas.drawCircle(x, y, radius, paintcurve);
			}

			//设置渐变曲线画笔
			Paint paintGradient = new Paint();
			if (gradientEnabled) {

				// Only the RGB channels are kept; any alpha in curveColor is replaced by the
				// gradient's own alphas.
				int r = Color.red (curveColor);
				int g = Color.green (curveColor);
				int b = Color.blue (curveColor);

				int height = getHeight() / 3;

				// The gradient runs from y 0 to a third of the height, e.g. 0 to 200 for a 600 px
				// view; CLAMP keeps everything below that fully opaque.
				Shader mShader = new LinearGradient(0, 0, 0, height,
				new int[] { Color.argb(128, r, g, b),  Color.argb(255, r, g, b)},
				null, Shader.TileMode.CLAMP);
				paintGradient.setAntiAlias(true);// 设置画笔的锯齿效果
				paintGradient.setShader(mShader);
				paintGradient.setStrokeWidth(3); // 设置画笔的宽度
				paintGradient.setStyle(Paint.Style.FILL);
			} else{
				//设置曲线画笔
				paintGradient.setAntiAlias(true);// 设置画笔的锯齿效果
				paintGradient.setColor(curveColor); // 设置圆环的颜色
				paintGradient.setStrokeWidth(3); // 设置画笔的宽度
				paintGradient.setStyle(Paint.Style.FILL);
			}

			canvas.drawCircle(x, y, radius, paintGradient);
		}else
			super.onDraw(canvas);

	}

	/**
	 * 设置曲线背景色
	 * @param bgColor
	 */
	public void setCurveBgColor(int bgColor) {
			this.curveBgColor = bgColor;
			invalidate();
	}

	/**
	 * 设置曲线颜色
	 * @param Color
	 */
	public void setCurveColor(int Color) {
		this.curveColor = Color;
		invalidate();
	}

	/**
	 * Stores the value without invalidate, so it applies on the next redraw.
	 */
	public void setCircleCenterY(int circleCenterY){
		this.circleCenterY = circleCenterY;
	}

	public void setRadius(int radius){
		this.radius = radius;
		invalidate();
	}
}
