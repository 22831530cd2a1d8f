/*
 * Moves the first child, a square logo sized from the view's shorter side, back and forth along a
 * small diamond of four points near the center, and can paint a fading ring on the second child
 * around it. onSizeChanged computes the logo size and the four points once and places the
 * children. An AnimationTask on the view's Handler then moves the logo one step per run and
 * reposts itself until hidden is set. Focus gain, attaching and setIsShow(true) start the chain;
 * detaching cancels it.
 */
package ui.custom.view.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 让第一个子View（水印）在父View中心附近的四个点之间不断来回移动的布局<br>
 * 第二个子View用于绘制水印周围的波纹
 *
 */
public class CircleAnimationLayout extends FrameLayout {

    /**水印的宽度，在onSizeChanged中根据父View的大小以及缩放系数计算*/
    protected int circleWidth;

    /**水印的高度，在onSizeChanged中根据父View的大小以及缩放系数计算*/
    protected int circleHeight;

    /**水印移动路径上左边的点*/
    protected Point leftPoint;

    /**水印移动路径上上面的点*/
    protected Point topPoint;

    /**水印移动路径上右边的点*/
    protected Point rightPoint;

    /**水印移动路径上下面的点*/
    protected Point bottomPoint;

    /**目前水印所在的位置*/
    protected Point currentPoint = null;

    /**目前水印一步步移动所到达的下一个位置*/
    protected Point nextPoint = null;

    /**在一段连接水印移动起点和终点之间的路径上，水印需要移动（变化）的轮数*/
    protected float stepCount = 30;

    /**在水印起点和终点之间的某个水印移动点，用于记录当前走到第几步了*/
    protected float stepIndex = 0;

    /**目前水印的横坐标*/
    protected float currentX = 0;

    /**目前水印的纵坐标*/
    protected float currentY = 0;

    /**为true表示当前不可见（窗口失去焦点或已移出屏幕），此时停止动画*/
    protected boolean hidden = false;

    /**水印从一个点移动到下一个点所用的时间，单位ms。用于计算每一步的等待间隔时间*/
    protected int totalDuration = 1500;

    /**
     * -1表示当前没有波纹动画，1-5表示波纹动画的各个阶段
     */
    protected int ringState = -1;

    /**缩放系数，水印的宽（高）为父View较短边除以该系数*/
    protected float scale = 1.15f;

    /**
     * 水印移动点相对于中心位置的偏移除数，偏移量为水印的宽（高）除以该值
     */
    protected int pointOffsetDivisor = 30;

    /**当前排队中的动画任务*/
    protected AnimationTask task;

    /**用于调度动画任务*/
    protected Handler handler = new Handler();

    /**当前窗口信息*/
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    public CircleAnimationLayout(Context context) {
        this(context, null);
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fills displayMetrics once; AnimationTask compares the view's window position with
        // widthPixels to decide whether it is off screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus removes no callback; the queued task sees hidden on its next run and then
        // stops reposting.
        hidden = !hasFocus;
        if(hasFocus) {
            startAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses the same lock as startAnimation, so a task cannot be posted between removing the
        // callback and clearing task.
        synchronized (this) {
            if (task != null) {
                handler.removeCallbacks(task);
                task = null;
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Same effect as a focus change: false only marks the view hidden, and true restarts the chain
     * if no task is queued.
     */
    public void setIsShow(boolean isShow){
        hidden = !isShow;
        if (isShow){
            startAnimation();
        }
    }

    /**
     * 开始动画
     */
    synchronized private void startAnimation() {
        // Only one task chain runs at a time; repeated calls while a task is queued do nothing.
        if (task == null) {
            // First delay is between 1 and 1500 ms after the int cast.
            double randomMillis = (Math.random() * 1500.0) + 1;
            task = new AnimationTask();
            handler.postDelayed(task, (int) (randomMillis * 1.0));
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Points are computed only the first time; later size changes keep the old points and just
        // call startAnimation.
        if(currentPoint == null) {

            // The logo is a square based on the shorter side; e.g. w=1080, h=1920 gives
            // (int)(1080/1.15)=939 for both circleWidth and circleHeight.
            if (w > h) {

                float circlew = h / 1;
                circleWidth = circleHeight = (int) (circlew / scale);

            } else {

                float circlew = w / 1;
                circleWidth = circleHeight = (int) (circlew / scale);

            }

            // 整个父容器的大小，单位用px
            int width = w;
            int height = h;

            // 水平
            int v0 = (width - circleWidth) / 2;
            // 竖直
            int v1 = (height - circleHeight) / 2;

            // Offset of each point from the centered position; with 939 this is 939/30=31. With
            // v0=(1080-939)/2=70 and v1=(1920-939)/2=490, left is (39,490), top (70,459), right
            // (101,490) and bottom (70,521).
            int x = circleWidth / pointOffsetDivisor;
            int y = circleHeight / pointOffsetDivisor;

            // 左边的点（从这里开始移动）
            leftPoint = new Point(v0 - x, v1);
            // 上面的点
            topPoint = new Point(v0, v1 - y);
            // 右边的点
            rightPoint = new Point(v0 + x, v1);
            // 下面的点
            bottomPoint = new Point(v0, v1 + y);

            currentPoint = leftPoint;
            // The first leg always starts at the left point and heads to top or bottom at random.
            nextPoint = pickVerticalPoint();

            currentX = (float) (currentPoint.x);
            currentY = (float) (currentPoint.y);

            // stepIndex counts 1..stepCount within one leg; AnimationTask snaps to the target when
            // it reaches stepCount.
            stepIndex = 1;

            int childCount = getChildCount();
            for(int i = 0; i < childCount; i++) {

                View child = getChildAt(i);
                if(child.getVisibility() != GONE) {

                    // Child 0 is the logo at its start point; every other visible child covers the
                    // whole view so the ring bitmap can span it.
                    if(i == 0) {

                        // 水印绘制
                        child.layout(currentPoint.x, currentPoint.y, currentPoint.x + circleWidth, currentPoint.y
                                + circleHeight);

                    } else {

                        child.layout(0, 0, w, h);

                    }

                }

            }

        }
        startAnimation();
    }

    /**
     * Children are not laid out here, so a layout pass does not undo the positions set by
     * onSizeChanged and AnimationTask.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子View的位置由onSizeChanged和动画任务决定，这里不重新layout
        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            if(currentPoint != null) {
                child.getVisibility();
            }
        }
    }

    final class AnimationTask implements Runnable {

        @Override
        public final void run() {

            getChildCount();
            int[] location = new int[2];
            getLocationInWindow(location);
            // The view counts as hidden when its left edge is more than two screen widths right or
            // more than one screen width left; the flag stays set until focus or setIsShow resets
            // it.
            if (location[0] > (displayMetrics.widthPixels * 2) || location[0] < -displayMetrics.widthPixels) {
                hidden = true;
            }
            // 获得水印View
            View logoView = getChildAt(0);

            // Nothing moves before onSizeChanged has set the points, or while the first child is
            // GONE. In that case the task is not reposted and task is cleared, so a later
            // startAnimation can post a new one.
            if (currentPoint != null && logoView.getVisibility() != GONE) {

                // Integer difference divided by the float stepCount; from left (39,490) to top
                // (70,459) each step adds about 1.033 and subtracts about 1.033.
                currentX += ((nextPoint.x - currentPoint.x) / stepCount);
                currentY += ((nextPoint.y - currentPoint.y) / stepCount);

                // On the 30th run the position snaps to the target exactly, which removes float
                // drift. Legs alternate: a top or bottom target is followed by left or right, and
                // a side target by top or bottom.
                if(stepIndex == stepCount) {

                    currentPoint = nextPoint;
                    if(currentPoint != leftPoint && currentPoint != rightPoint) {
                        nextPoint = pickHorizontalPoint();
                    } else {
                        nextPoint = pickVerticalPoint();
                    }

                    currentX = (float) (currentPoint.x);
                    currentY = (float) (currentPoint.y);
                    stepIndex = 1;

                } else {
                    stepIndex += 1;
                }

                logoView.layout((int) currentX, (int) currentY, (int) (currentX + circleWidth), (int) (currentY
                        + circleHeight));

                if(hidden) {
                    task = null;
                } else {
                    task = new AnimationTask();
                    // 1500/30 gives a 50 ms delay, so one leg takes about 1.5 s.
                    handler.postDelayed(task, (int) (totalDuration / stepCount));
                }

                // 水印波纹
                if (ringState >= 0){
                    // 第二个子View用于绘制波纹
                    int ondrawIndex = 1;
                    View notLogoView = getChildAt(ondrawIndex);

                    // Each run first clears the old ring, so each ring state is shown for one
                    // frame only.
                    notLogoView.setBackground(null);

                    // A bitmap the size of this view is drawn on, and it becomes the second
                    // child's background.
                    Bitmap bitmap =  Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.STROKE);
                    // Stroke is 1/28 of the logo width; 939 gives 33 px.
                    paint.setStrokeWidth(circleWidth / 28);

                    int radius = 0;

                    // States 1 to 5 widen the radius and fade the alpha; with width 939 the radii
                    // are 469, 494, 521, 552 and 586. Each branch advances the state.
                    if (ringState == 1){
                        paint.setColor(0x55FFFFFF);
                        radius = (int)(circleWidth/2.0f);
                        ringState++;
                    } else if (ringState == 2){
                        paint.setColor(0x45FFFFFF);
                        radius = (int)(circleWidth/1.9f);
                        ringState++;
                    } else if (ringState == 3){
                        paint.setColor(0x35FFFFFF);
                        radius = (int)(circleWidth/1.8f);
                        ringState++;
                    } else if (ringState == 4){
                        paint.setColor(0x25FFFFFF);
                        radius = (int)(circleWidth/1.7f);
                        ringState++;
                    } else if (ringState == 5){
                        paint.setColor(0x15FFFFFF);
                        radius = (int)(circleWidth/1.6f);
                        ringState++;
                    } else if (ringState == 0) {
                        ringState = -1;
                    } else {
                        // After state 5 the state is 6 and ends up here at 0, so no ring is drawn;
                        // the next run moves it to -1 and turns the ring off.
                        ringState = 0;
                    }

                    if (ringState > 0) {
                        // If the view is hidden, the ring is cleared and reset. The task was
                        // already set to null above, so returning early skips nothing.
                        if (hidden) {
                            notLogoView.setBackground(null);
                            ringState = -1;
                            return;
                        }
                        notLogoView.layout(0, 0, getWidth(), getHeight());

                        // Both center offsets use circleWidth because the logo is square.
                        canvas.drawCircle((int)(currentX + circleWidth/2),(int)(currentY + circleWidth /2), radius, paint);
                        notLogoView.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                }
            } else {
                task = null;
            }
        }

    }

    /**
     * 返回一个随机水平点
     *
     * @return
     */
    protected final Point pickHorizontalPoint() {

        // Picks from 1..1000 and takes it mod 2, giving left or right with about equal chance.
        int random = (int) ((Math.random() * 1000) + 1) % 2;

        if (random == 0) {
            return leftPoint;
        } else {
            return rightPoint;
        }

    }

    /**
     * 返回一个随机垂直点
     *
     * @return
     */
    protected final Point pickVerticalPoint() {

        // Same coin flip as pickHorizontalPoint, choosing between top and bottom.
        int random = (int) ((Math.random() * 1000) + 1) % 2;

        if(random == 0) {
            return topPoint;
        } else {
            return bottomPoint;
        }

    }

}
