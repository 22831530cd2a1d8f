/*
 * Draws one gray dashed vertical line down the horizontal centre of the view, from top to bottom.
 * The constructor builds the paint once in density-independent units, and onLayout stores the
 * bounds that onDraw reads.
 */
package ui.custom.view.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.solsalix.unify.R;

public class VerticalDashView extends View {

	private Paint dashPaint;

	private Rect bounds;

	public VerticalDashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The software layer is requested only from API 11, the level where setLayerType exists.
		if (Build.VERSION.SDK_INT >= 11) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The line is a 1dp stroke with 3dp dashes and 3dp gaps; at density 2 these become 2, 6
		// and 6 pixels.
		float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
		float spaceLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
		float dashLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
		dashPaint = new Paint();
		dashPaint.setColor(getResources().getColor(R.color.gray));
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(borderWidth);
		dashPaint.setAntiAlias(true);
		dashPaint.setPathEffect(new DashPathEffect(new float[] { dashLength, spaceLength }, 0));

		bounds = new Rect();

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The stored bounds are parent-relative, so only their differences are used: left 10 and
		// right 30 put the line at local x 10, running the full height.
		float dashLeft = (bounds.right - bounds.left) / 2.0f;
		float dashTop = 0.0f;
		float dashRight = dashLeft;
		float dashBottom = bounds.bottom + 0.0f - bounds.top;
		canvas.drawLine(dashLeft, dashTop, dashRight, dashBottom, dashPaint);
	};
}
