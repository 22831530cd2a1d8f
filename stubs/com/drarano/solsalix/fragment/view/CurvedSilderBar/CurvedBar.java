// Stand-in for the maker's camera SDK: the curved bar that CuvedSilderView lays its items on: an
// inner ring for the items and an outer belt for their sub items, around a centre point.
package com.drarano.solsalix.fragment.view.CurvedSilderBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CurvedBar extends View {
    private static final float ITEM_SPACING = 60;

    public float centerPosX;
    public float centerPosY;
    private float radius = 300;
    private float beltWidth = 120;
    private float itemWidth = 100;
    private int additionWidth;
    private int slideBarColor = Color.GRAY;
    private boolean itemAlignEdge = true;
    private int centerItemIndex;
    private int childCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurvedBar(Context context) {
        super(context);
    }

    /** Quadrant of an offset from the centre, counted clockwise from the lower right: 3 and 4 are the upper half. */
    public static int zoneOf(float dx, float dy) {
        if (dy >= 0) {
            return dx >= 0 ? 1 : 2;
        }
        return dx < 0 ? 3 : 4;
    }

    /** Angle of a point around the centre in degrees, clockwise from the right; straight up is 270. */
    public double angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - this.centerPosY, x - this.centerPosX));
        return angle < 0 ? angle + 360 : angle;
    }

    /** Height above the centre of an item's top edge in the middle of the inner ring. */
    public double radiusOffset() {
        return this.radius - this.beltWidth / 2 + this.itemWidth / 2;
    }

    /** Height above the centre of the top edge of a belt item at x, so that its middle rides the belt. */
    public double offsetOf(float x) {
        double r = this.radius + this.beltWidth / 2;
        double dx = x + this.itemWidth / 2 - this.centerPosX;
        return Math.sqrt(Math.max(0, r * r - dx * dx)) + this.itemWidth / 2;
    }

    /** Places a new top-level item in the row so that the default centre item sits in the middle. */
    public void setChildView(CurvedItem item) {
        item.x = this.centerPosX - this.itemWidth / 2 + (this.childCount - this.centerItemIndex) * (this.itemWidth + ITEM_SPACING);
        item.y = this.centerPosY - (float) radiusOffset();
        item.angle = angleOf(item.x, item.y);
        this.childCount++;
    }

    public void setDefaultCenterItemIndex(int index) {
        this.centerItemIndex = index;
    }

    public float getCenterPosX() {
        return this.centerPosX;
    }

    public float getCenterPosY() {
        return this.centerPosY;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getBeltWidth() {
        return this.beltWidth;
    }

    public void setBeltWidth(int width) {
        this.beltWidth = width;
        invalidate();
    }

    public float getItemWidth() {
        return this.itemWidth;
    }

    public void setAdditionWidth(int width) {
        this.additionWidth = width;
    }

    public void setSlideBarColor(int color) {
        this.slideBarColor = color;
    }

    public void setItemAlignEdge(boolean alignEdge) {
        this.itemAlignEdge = alignEdge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.slideBarColor);
        this.paint.setStrokeWidth(this.beltWidth + this.additionWidth);
        canvas.drawCircle(this.centerPosX, this.centerPosY, this.radius + this.beltWidth / 2, this.paint);
    }
}
