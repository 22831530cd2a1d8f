/*
 * Draws a fixed figure on a SurfaceView: filled circles at each point of a shared list, with
 * straight lines joining the points into an outline and inner strokes. When the surface is
 * created, the view reads its size, builds 13 default points from that size if the list is empty,
 * sizes two coordinate arrays and starts a thread built from TaskRunnable with this view.
 * drawLines and drawPoints each take a Canvas and read only the points list. stop, also run on
 * detach, cancels the timer and interrupts that thread. The list is a CopyOnWriteArrayList, so
 * iterating it on one thread while another thread adds to it does not throw.
 */
package ui.custom.view.multiplepointsconnection;

import app.presenters.TaskRunnable;

import geometry.Point2;

import com.solsalix.unify.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.common.Logger;

import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiPointsConnectionSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Raw list whose elements are cast to Point2 wherever they are read; its index order decides
     * which points the lines join.
     */
    public CopyOnWriteArrayList points = new CopyOnWriteArrayList();

    public final Paint strokePaint;
    public final Paint fillPaint;
    public float offsetX;
    public float offsetY;
    /**
     * Circle radius in pixels passed to drawCircle for every point.
     */
    public float pointRadius = 15;
    /**
     * Width and height in pixels that onMeasure uses when the parent gives no constraint.
     */
    public final int defaultSize = 600;
    /**
     * Changed only through setAnimationDuration, which ignores zero.
     */
    public int animationDuration = 5000;
    public Timer timer;
    public boolean enabled = true;
    public float[] xPoints;
    public float[] yPoints;
    public float viewWidth;
    public float viewHeight;

    public final SurfaceHolder holder;
    /**
     * Set to true in surfaceCreated and cleared in stop; while it is true, a further
     * surfaceCreated returns at once.
     */
    public boolean surfaceReady = false;
    public Canvas canvas;
    /**
     * The runnable is given this view, so there is one animation thread at a time per view
     * instance; surfaceCreated makes a new one after stop.
     */
    public Thread animationThread = new Thread(new TaskRunnable(this, 1));
    /**
     * Written by drawLines from index 0 and read later in the same call to close the outline and
     * the inner path.
     */
    public float firstX;
    public float firstY;

    public MultiPointsConnectionSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read into lineColor and pointColor, but both paints below take a
        // fixed parsed color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiPointsConnectionSurfaceView);
        int lineColor = a.getColor(0, getResources()
                .getColor(2131099905));
        int pointColor = a.getColor(1, getResources()
                .getColor(2131099905));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ccfafd"));

        // Lines are 6 px wide with square caps, so segment ends reach slightly past each point
        // centre.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        strokePaint.setStrokeWidth(6);
        strokePaint.setColor(Color.parseColor("#ccfafd"));

        holder = this.getHolder();
        // Registering this view as the callback is what makes surfaceCreated run and start the
        // thread.
        holder.addCallback(this);
    }

    public final void drawLines(Canvas canvas) {
        Path path = new Path();
        if (points.size() != 0) {
            // The bound is size - 1, so the last point is never part of the outline; with 13
            // points the loop stops at index 11 and the index 12 check never matches.
            for (int i = 0; i < points.size() - 1; i++) {
                Point2 point2 = (Point2) points.get(i);
                if (i == 0) {
                    firstX = point2.getX();
                    firstY = point2.getY();
                    path.moveTo(point2.x, point2.y);
                } else {
                    // indices 3 and 12 are left out of the outline
                    if (i == 3 || i == 12) {
                        continue;
                    }

                    path.lineTo(point2.x, point2.y);
                }
            }

            // Closes the outline back to index 0. With a single point the loop body never runs, so
            // firstX and firstY keep the values from an earlier call.
            path.lineTo(firstX, firstY);

            // The same Path is reused without reset, so each later drawPath strokes every segment
            // added so far, including this outline.
            canvas.drawPath(path, strokePaint);

            // Each branch reads only indices below its size limit: up to 12 here, up to 6 in the
            // next, up to 3 in the last. Lists with fewer than 4 points get only the outline.
            if (points.size() >= 13) {
                path.moveTo(((Point2) points.get(1)).getX(), ((Point2) points.get(1)).getY());
                path.lineTo(((Point2) points.get(3)).getX(), ((Point2) points.get(3)).getY());
                path.lineTo(((Point2) points.get(4)).getX(), ((Point2) points.get(4)).getY());
                path.lineTo(((Point2) points.get(6)).getX(), ((Point2) points.get(6)).getY());
                canvas.drawPath(path, strokePaint);

                path.moveTo(((Point2) points.get(2)).getX(), ((Point2) points.get(2)).getY());
                path.lineTo(((Point2) points.get(3)).getX(), ((Point2) points.get(3)).getY());
                path.lineTo(((Point2) points.get(6)).getX(), ((Point2) points.get(6)).getY());
                canvas.drawPath(path, strokePaint);

                path.moveTo(((Point2) points.get(4)).getX(), ((Point2) points.get(4)).getY());
                path.lineTo(((Point2) points.get(7)).getX(), ((Point2) points.get(7)).getY());
                path.lineTo(((Point2) points.get(9)).getX(), ((Point2) points.get(9)).getY());
                path.lineTo(((Point2) points.get(12)).getX(), ((Point2) points.get(12)).getY());
                // Index 12 joins back to the point that started the outline.
                path.lineTo(firstX, firstY);
                canvas.drawPath(path, strokePaint);

                path.moveTo(((Point2) points.get(9)).getX(), ((Point2) points.get(9)).getY());
                path.lineTo(((Point2) points.get(11)).getX(), ((Point2) points.get(11)).getY());
                path.lineTo(((Point2) points.get(1)).getX(), ((Point2) points.get(1)).getY());
                canvas.drawPath(path, strokePaint);
            } else if (points.size() < 13 && points.size() >= 7) {
                path.moveTo(((Point2) points.get(1)).getX(), ((Point2) points.get(1)).getY());
                path.lineTo(((Point2) points.get(3)).getX(), ((Point2) points.get(3)).getY());
                path.lineTo(((Point2) points.get(4)).getX(), ((Point2) points.get(4)).getY());
                path.lineTo(((Point2) points.get(6)).getX(), ((Point2) points.get(6)).getY());
                canvas.drawPath(path, strokePaint);

                path.moveTo(((Point2) points.get(2)).getX(), ((Point2) points.get(2)).getY());
                path.lineTo(((Point2) points.get(3)).getX(), ((Point2) points.get(3)).getY());
                path.lineTo(((Point2) points.get(6)).getX(), ((Point2) points.get(6)).getY());
                canvas.drawPath(path, strokePaint);

            } else if (points.size() >= 4) {

                path.moveTo(((Point2) points.get(2)).getX(), ((Point2) points.get(2)).getY());
                path.lineTo(((Point2) points.get(3)).getX(), ((Point2) points.get(3)).getY());
                path.lineTo(((Point2) points.get(1)).getX(), ((Point2) points.get(1)).getY());
                canvas.drawPath(path, strokePaint);

            }
        }
    }

    public final void drawPoints(Canvas canvas) {
        if (points.size() != 0) {

            // The iterator walks a snapshot of the list, so points added during drawing appear
            // only on the next frame.
            Iterator iter = points.iterator();

            while (iter.hasNext()) {

                Point2 point2 = (Point2) iter.next();

                canvas.drawCircle(point2.getX(), point2.getY(), pointRadius, fillPaint);

            }

        }
    }

    /**
     * Replaces the list reference; if the new list is empty when the surface is created, the 13
     * default points are added into it.
     */
    public void setPointsArrayList(CopyOnWriteArrayList<Point2> pointList) {

        this.points = pointList;
    }

    public float getPointRadius() {

        return pointRadius;
    }

    public void setPointRadius(float pointRadius) {

        this.pointRadius = pointRadius;
    }

    public void setConnectionLineColor(int colorId) {


    }

    public void setPointColor(int colorId) {

    }

    @Override
    public final void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Runs after super so the thread and timer stop once the view leaves the window.
        stop();
    }

    public final void stop() {
        Logger.log("Matt", "onstop");
        if (timer != null) {
            timer.cancel();
        }

        // surfaceReady is cleared only when the thread is still running; a thread that has already
        // ended leaves the flag as it was.
        if (animationThread.isAlive()) {
            surfaceReady = false;
            animationThread.interrupt();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = defaultSize;
        int desiredHeight = defaultSize;

        // AT_MOST takes the full limit just like EXACTLY, so wrap_content fills the space offered,
        // e.g. AT_MOST 1080 gives 1080. Only UNSPECIFIED falls back to 600.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //测量宽度
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //match parent 或者精确尺寸
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //wrap content
            width = widthSize;
        } else {
            width = desiredWidth;
        }

        //测量高度
        if (heightMode == View.MeasureSpec.EXACTLY) {
            //match parent 或者 精确尺寸
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //wrap content
            height = heightSize;
        } else {
            height = desiredHeight;
        }


        setMeasuredDimension(width, height);
    }

    public void setAnimationDuration(int duration) {

        // Zero is ignored and an equal value changes nothing; any other value, negative included,
        // is stored.
        if (duration != 0 && duration != animationDuration) {
            animationDuration = duration;
        }

    }

    /**
     * Positions are fractions of the view size plus a few fixed pixel offsets. For a 1000 x 800
     * view: point1 is (50, 400), point11 (55, 240), point2 (250, 160), point3 (400, 240), point4
     * (600, 170).
     */
    private void createPoints(float viewWidth, float viewHeight) {

        Point2 point1 = new Point2();
        point1.setX(50);
        point1.setY(viewHeight / 2);

        Point2 point11 = new Point2();
        point11.setX(55);
        point11.setY(viewHeight * 3 / 10);

        Point2 point2 = new Point2();
        point2.setX(viewWidth / 4);
        point2.setY(viewHeight / 5);

        Point2 point3 = new Point2();
        point3.setX(viewWidth * 2 / 5);
        point3.setY(viewHeight * 3 / 10);

        Point2 point4 = new Point2();
        point4.setX(viewWidth * 3 / 5);
        point4.setY(viewHeight / 5 + 10);

        Point2 point5 = new Point2();
        point5.setX(viewWidth * 9 / 10);
        point5.setY(viewHeight * 7 / 100);

        Point2 point6 = new Point2();
        point6.setX(viewWidth * (9) / 10 - 5);
        point6.setY(viewHeight * 21 / 50);

        Point2 point7 = new Point2();
        point7.setX(viewWidth * (9) / 10 - 4);
        point7.setY(viewHeight * 3 / 5);

        Point2 point8 = new Point2();
        point8.setX(viewWidth * (21) / 25);
        point8.setY(viewHeight * (23) / 25);

        Point2 point9 = new Point2();
        point9.setX(viewWidth * (13) / 20);
        point9.setY(viewHeight * (22) / 25);

        Point2 point10 = new Point2();
        point10.setX(viewWidth * (8) / 25);
        point10.setY(viewHeight - 100);

        Point2 point12 = new Point2();
        point12.setX(viewWidth / 4);
        point12.setY(viewHeight * 39 / 50);

        Point2 point13 = new Point2();
        point13.setX(viewWidth * 7 / 100);
        point13.setY(viewHeight * 81 / 100);

        // The list order differs from the variable names: point11 goes to index 1, and point12 and
        // point13 go to indices 11 and 12. So index 3, left out of the outline, is point3.
        points.add(point1);
        points.add(point11);
        points.add(point2);
        points.add(point3);
        points.add(point4);
        points.add(point5);
        points.add(point6);
        points.add(point7);
        points.add(point8);
        points.add(point9);
        points.add(point10);
        points.add(point12);
        points.add(point13);

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (surfaceReady) {
            return;
        }
        Logger.log("Matt", "surface created");
        // The size is taken when the surface exists; the default points depend on it and are not
        // rebuilt when the size changes later.
        viewWidth = getWidth();
        viewHeight = getHeight();

        if (points.size() == 0) {
            createPoints(viewWidth, viewHeight);
        }

        // With the 13 default points, both arrays have 12 entries. The arrays are built on every
        // accepted surfaceCreated, before the thread starts.
        xPoints = new float[points.size() - 1];
        yPoints = new float[points.size() - 1];

        // The flag is set before the thread starts, because the thread's loop runs only while it
        // is set.
        surfaceReady = true;

        // A thread that was started once can't start again: a view attached again after stop
        // draws on a new one.
        if (animationThread.getState() != Thread.State.NEW) {
            animationThread = new Thread(new TaskRunnable(this, 1));
        }
        animationThread.start();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }
}
