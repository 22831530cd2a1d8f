/*
 * Draws the bar as adjacent coloured rectangles, one per segment, from left to right, with each
 * one starting where the previous one stopped; with no segments it draws as a normal ProgressBar.
 */
package ui.custom.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class CustomProgressBar extends ProgressBar {
    /**
     * Only the one-argument constructor creates this list; views built with attributes keep it
     * null, so onDraw uses the ProgressBar drawing.
     */
    private List<ProgressSegment> segments;

    public CustomProgressBar(Context context) {
        super(context);
        segments = new ArrayList<>(); // 一个个区间,用于绘图
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments != null && segments.size() > 0) {
            int width = getWidth();
            int height = getHeight();
            int preStop = 0;
            for (int i = 0; i < segments.size(); i++) {
                ProgressSegment segment = segments.get(i);
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(segment.colorResId));
                int left = preStop;
                // Width is truncated to whole pixels, e.g. percent 25 on a 300 px view gives 75
                // px.
                int right = left + (int) (segment.percent * width / 100.0f);
                // 最后一段一定到达末尾
                if (i == segments.size() - 1 && right != width) {
                    right = width;
                }
                // 更新为下一次开始位置
                preStop = right;
                Rect rect = new Rect();
                rect.set(left, 0, right, 0 + height);
                canvas.drawRect(rect, paint);
            }
            return;
        }
        super.onDraw(canvas);
    }
}
