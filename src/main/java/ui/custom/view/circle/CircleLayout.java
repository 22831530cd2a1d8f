/*
 * Lays out CircleItem children around a ring and lets the user turn them by dragging, flinging or
 * tapping, snapping to ten uneven sectors measured from baseAngle. The field currentAngle carries
 * the rotation: setAngle, which an ObjectAnimator drives through the "angle" property, and
 * rotateBy both end in updateItemPositions. That method sizes and places each visible child, picks
 * the selected one, and renumbers children crossing the far side of the ring within minIndex and
 * maxIndex. The first layout pass writes the radii into static fields shared by all instances and
 * starts an intro rotation with input disabled; the animator's end callback clears initializing. A
 * separate angle, currentOffset, moves a dot drawn in the centre and is eased back to baseAngle
 * after each touch through steps posted to the handler.
 */
package ui.custom.view.circle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.drarano.dlinkwifi.R;
import com.drarano.res.StyleResources;
import ui.custom.view.circle.item.CircleItem;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every child is cast to CircleItem throughout, so only CircleItem views may be added. The layout
 * is also each item's index listener, registered during the first layout, and forwards those
 * changes through onItemIndexChanged.
 */
@SuppressLint("ClickableViewAccessibility")
public class CircleLayout extends ViewGroup implements CircleItem.CircleItemIndexListener {
    /**
     * Sector boundaries in degrees, relative to baseAngle. A relative angle r lies in sector k
     * when sectorAngles[k] <= r < sectorAngles[k+1], and the last sector runs from 302 back to 0.
     * The widths are 58, 47, 32, 23, 20, 20, 23, 32, 47, 58, narrowest around 180, so items crowd
     * together on the side opposite baseAngle. The length, ten, is also the modulus in
     * rotateToItem and the number of items that must appear before the intro counts as finished.
     */
    protected static final float[] sectorAngles = {0f, 58f,105f, 137f, 160f, 180f, 200f, 223f, 255f, 302f};
    /**
     * Maps a sector's starting boundary to that sector's width. onLayout fills it with each
     * child's relative angle; with currentAngle equal to baseAngle and ten children those angles
     * are exactly 0, 58, 105 ... 302, so 105 maps to 32. updateItemPositions reads it by sector
     * end and unboxes the result, so it relies on each boundary having been stored here.
     */
    protected static final HashMap<Float, Float> angleDeltaCache = new HashMap<>();
    /**
     * Ring geometry, held in static fields and therefore shared by every CircleLayout; onLayout
     * overwrites all three from the view's size, so the instance laid out last sets them for all.
     * Item size grows from innerRadius at relative 180 to outerRadius at relative 0.
     */
    protected static float outerRadius = 240f;
    protected static float innerRadius = 60f;
    protected static float ringWidth = outerRadius / 5f;
    /**
     * Full width and the reduced square size computed in onLayout; touch, hit-test and item
     * positions all centre on half of these, not on the view's real height.
     */
    private int layoutWidth;
    private int layoutHeight;
    private ObjectAnimator rotationAnimator;
    /**
     * Last touch angles in touchAngle's counter-clockwise degrees: touchDownAngle drives drag
     * rotation, touchMoveAngle drives the centre dot.
     */
    private double touchDownAngle;
    private double touchMoveAngle;
    private CircleLayoutListener layoutListener = null;
    private OnItemClickListener itemClickListener = null;
    private OnItemSelectedListener itemSelectedListener = null;
    private OnCenterClickListener centerClickListener = null;
    private OnRotationFinishedListener rotationFinishedListener = null;
    private OnItemIndexChangeListener indexChangeListener = null;
    private OnItemEventClickListener itemEventClickListener = null;
    private int centerRadius = 0;
    private int ringTop = 0;
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    /**
     * Divides every animation duration: at 25 a fling takes 25000/25 = 1000 ms, a snap 15000/25 =
     * 600 ms and the intro 37500/25 = 1500 ms. Zero would throw in onFling's integer division.
     */
    private int speedFactor = 25;
    /**
     * Screen angle of the first child in degrees, increasing clockwise because item y uses sin
     * with a downward y axis; rotateBy, onLayout and setAngle wrap it into one turn.
     */
    private float currentAngle = 90f;
    /**
     * Angle at which the selected item sits and from which sector boundaries are measured;
     * assigned only in the constructor and never moved by rotation.
     */
    private float baseAngle = 90f;
    private boolean rotatable = true;
    /**
     * Tap state: pressedIndex is the child under the tap or -1, pressedView that child;
     * onSingleTapUp resets both after dispatching.
     */
    private int pressedIndex = -1;
    private View pressedView = null;
    /**
     * Child position of the item nearest baseAngle, updated by updateItemPositions and preset by
     * setCurrentItem during the intro.
     */
    private int selectedIndex = 0;
    /**
     * True until the intro animation finishes; while true, onLayout computes geometry,
     * updateItemPositions reveals items instead of renumbering them, and rotateToItem uses the
     * fixed intro rotation.
     */
    protected boolean initializing = true;
    /**
     * Degrees of the intro: onLayout jumps forward this far and rotateToItem animates back by it.
     */
    protected int defaultOffset = 200;
    /**
     * Child position requested by setCurrentItem during the intro, or -1; it is folded into the
     * intro rotation or applied when the intro animation ends.
     */
    protected int pendingIndex = -1;
    /**
     * Children revealed during the intro; its size reaching ten ends the intro, after which it is
     * set to null and only read while initializing is true.
     */
    protected ArrayList<View> visibleItems = new ArrayList<>();
    /**
     * Bounds on the logical indices that renumbering may produce; running well past them (see
     * updateItemPositions) rotates the ring back to the bound's item.
     */
    protected int minIndex = 0;
    protected int maxIndex = 2147483637;
    protected int childCount = 0;
    /**
     * Angle of the centre dot. The initializer runs before the constructor body, so it uses the
     * default baseAngle of 90, not the attribute value.
     */
    protected float currentOffset = 0 + baseAngle;
    /**
     * Turned on by the first addView; gates the dot in onDraw and the intro in onLayout.
     */
    protected boolean showCenterDot = false;
    protected float minScale = 1.5f;
    protected float maxScale = 1.5f;
    /**
     * Bounce-back jobs created when renumbering passes maxIndex or minIndex; while set they also
     * steer the direction rotateToItem picks, and they are cleared once the bounce rotation ends.
     */
    protected Runnable pendingMinRunnable;
    protected Runnable pendingMaxRunnable;
    /**
     * Set by a bounce job when it runs, so the next finished or skipped animation clears both jobs
     * and re-enables the view.
     */
    protected boolean pendingFinish;

    /**
     * Turns detector callbacks into snapping flings and taps, reading and writing the enclosing
     * layout's fields directly.
     */
    private final class CircleGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The listed start and end quadrant pairs turn the ring by minus (vx+vy)/25 degrees, all
         * other pairs by plus; velocities 1000 and 500 give 60 degrees. computeTargetAngle then
         * snaps the result and animateTo runs it for 25000/speedFactor ms. Returns false when
         * rotation is off so the fling is not consumed.
         */
        @Override
        public boolean onFling(MotionEvent startPoint, MotionEvent endPoint, float velocityX, float velocityY) {
            boolean returnValue = true;
            if (!rotatable) {
                returnValue = false;
            } else {
                // Centre-relative coordinates with y pointing up, the same frame quadrantOf and
                // touchAngle use.
                int startQuadrant = quadrantOf(startPoint.getX() - layoutWidth / 2, layoutHeight - startPoint.getY() - layoutHeight / 2);
                int endQuadrant = quadrantOf(endPoint.getX() - layoutWidth / 2, layoutHeight - endPoint.getY() - layoutHeight / 2);
                // quadrantTouched[3] is set by onTouchEvent when the drag passed through the
                // lower-left quadrant; it decides the 2-to-4 and 4-to-2 flings.
                if ((startQuadrant == 2 && endQuadrant == 2 && Math.abs(velocityX) < Math.abs(velocityY))
                        || (startQuadrant == 3 && endQuadrant == 3)
                        || (startQuadrant == 1 && endQuadrant == 3)
                        || (startQuadrant == 4 && endQuadrant == 4 && Math.abs(velocityX) > Math.abs(velocityY))
                        || (startQuadrant == 2 && endQuadrant == 3)
                        || (startQuadrant == 3 && endQuadrant == 2)
                        || (startQuadrant == 3 && endQuadrant == 4)
                        || (startQuadrant == 4 && endQuadrant == 3)
                        || (startQuadrant == 2 && endQuadrant == 4 && quadrantTouched[3])
                        || (startQuadrant == 4 && endQuadrant == 2 && quadrantTouched[3])) {
                    animateTo(computeTargetAngle(currentAngle - ((velocityX + velocityY) / 25)),
                            25000 / speedFactor);
                } else {
                    animateTo(computeTargetAngle(currentAngle + ((velocityX + velocityY) / 25)),
                            25000 / speedFactor);
                }
            }

            return returnValue;
        }

        /**
         * Snaps an angle back to the start of the sector it lies in. With baseAngle 90, input 170
         * is relative 80, inside [58, 105), so the offset is (int)(58 - 80) = -22 and the target
         * is 148, which puts the first child on a boundary. For relative angles in 0..360 the
         * offset is at most one sector width, so the +360 wrap and the 178 branch cancel out; the
         * int cast truncates fractional offsets.
         */
        private float computeTargetAngle(float currentAngle) {
            float relativeAngle = currentAngle - baseAngle;
            if (relativeAngle < 0) {
                relativeAngle += 360f;
            }
            int index = 0;
            if (relativeAngle >= sectorAngles[0] && relativeAngle < sectorAngles[1]) {
                index = 0;
            } else if (relativeAngle >= sectorAngles[1] && relativeAngle < sectorAngles[2]) {
                index = 1;
            } else if (relativeAngle >= sectorAngles[2] && relativeAngle < sectorAngles[3]) {
                index = 2;
            } else if (relativeAngle >= sectorAngles[3] && relativeAngle < sectorAngles[4]) {
                index = 3;
            } else if (relativeAngle >= sectorAngles[4] && relativeAngle < sectorAngles[5]) {
                index = 4;
            } else if (relativeAngle >= sectorAngles[5] && relativeAngle < sectorAngles[6]) {
                index = 5;
            } else if (relativeAngle >= sectorAngles[6] && relativeAngle < sectorAngles[7]) {
                index = 6;
            } else if (relativeAngle >= sectorAngles[7] && relativeAngle < sectorAngles[8]) {
                index = 7;
            } else if (relativeAngle >= sectorAngles[8] && relativeAngle < sectorAngles[9]) {
                index = 8;
            } else if (relativeAngle >= sectorAngles[9]) {
                index = 9;
            }
            int angle = (int) (sectorAngles[index] - relativeAngle);
            if (angle < 0) {
                angle += 360;
            }
            if (angle >= 178) {
                angle = (360 - angle) * -1;
            }
            if (angle <= -360) {
                angle += 360;
            }
            float target = angle + currentAngle;
            return target;
        }

        /**
         * Hit-tests the tap against child bounds first, then the centre square. A tap on the
         * already selected item goes to the event listener when inside the item's event rect and
         * then to the click listener; a tap on another movable item rotates it to baseAngle and
         * reports a click. When rotation is off rotateToItem does nothing, so the selection
         * listener is called here instead.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            boolean returnValue = true;
            pressedIndex = getIndexUnder(event.getX(), event.getY());
            if (pressedIndex >= 0) {
                pressedView = getChildAt(pressedIndex);
                pressedView.setPressed(true);
            } else if (isInCenter(event)) {
                // Without a centre listener this branch does nothing and the tap reaches the
                // pressedView check below, which hands it to the default handling.
                if (centerClickListener != null) {
                    centerClickListener.onCenterClick();
                    return returnValue;
                }
            } else if (pressedView == null) {
                returnValue = super.onSingleTapUp(event);
                return returnValue;
            }
            if (pressedView != null) {
                CircleItem item = ((CircleItem) pressedView);

                // Comparing the child position with selectedIndex works because both count
                // children in layout order.
                if (selectedIndex == pressedIndex) {
                    if (isEnabled() && isInEventArea(pressedIndex, event.getX(), event.getY())
                            && itemEventClickListener != null) {
                        itemEventClickListener.onItemEventClick();
                        if (itemClickListener != null) {
                            item.getName();
                            itemClickListener.onItemClick(pressedView);
                        }
                    } else if (isEnabled() && itemClickListener != null) {
                        item.getName();
                        itemClickListener.onItemClick(pressedView);
                    }
                } else if (item.getCanMove()) {
                    rotateToItem(item);
                    if (!rotatable) {
                        if (isEnabled() && itemSelectedListener != null) {
                            item.getName();
                            itemSelectedListener.onItemSelected(pressedView);
                        }
                    }
                    if (isEnabled() && itemClickListener != null) {
                        item.getName();
                        itemClickListener.onItemClick(pressedView);
                    }
                }
                // Cleared so the next tap starts fresh; pressedView is only set above on a hit.
                pressedView = null;
                pressedIndex = -1;
            } else {
                returnValue = super.onSingleTapUp(event);
            }

            return returnValue;
        }
    }

    /**
     * Field initializers run after the ViewGroup constructor, so getContext() is already available
     * here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new CircleGestureListener());
    /**
     * Indexed directly by quadrantOf's 1..4 result, so slot 0 is never written; cleared on each
     * drag ACTION_DOWN.
     */
    private boolean[] quadrantTouched = {false, false, false, false, false};
    private Bitmap centerBitmap;
    private Matrix transformMatrix;
    private boolean touchMoved = false;
    /**
     * Bounce-back jobs are posted to the handler only while this is true.
     */
    private boolean delayedCallbacks = true;
    /**
     * Created on the thread that constructs the view and bound to its Looper; all posted dot steps
     * and bounce jobs run there.
     */
    private Handler handler = new Handler();


    /**
     * Reads styled attributes by position: 0 the centre bitmap resource, 1 the start angle, 2
     * whether the ring rotates, 3 the speed factor. setWillNotDraw(false), which a ViewGroup needs
     * for onDraw to run, is reached only in this attribute branch.
     */
    public CircleLayout(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

        if (set != null) {
            TypedArray a = getContext().obtainStyledAttributes(set, StyleResources.Styleable.CircleLayout);
            currentAngle = a.getInt(1, (int) currentAngle);
            // The start angle also becomes the selection angle, so the first child begins exactly
            // at baseAngle with relative angle 0.
            baseAngle = currentAngle;
            speedFactor = a.getInt(3, speedFactor);
            rotatable = a.getBoolean(2, rotatable);

            if (centerBitmap == null) {
                int bitmapId = a.getResourceId(0, -1);
                if (bitmapId != -1)
                    centerBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
            }

            // The TypedArray must be recycled once read; nothing reads from it after this.
            a.recycle();

            if (transformMatrix == null) {
                transformMatrix = new Matrix();
            } else {
                transformMatrix.reset();
            }

            setWillNotDraw(false);
        }
    }

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public float getAngle() {
        return currentAngle;
    }

    /**
     * Property setter that the rotation ObjectAnimator finds by the name "angle". Java's % keeps
     * the sign, so -30 stays -30 and 400 becomes 40; updateItemPositions then wraps each item
     * angle once more.
     */
    public void setAngle(float angle) {
        currentAngle = angle % 360;
        updateItemPositions();
    }

    /**
     * getChildAt yields null for a position past the end, so a stale selectedIndex gives null too.
     */
    public View getSelectedItem() {
        if (selectedIndex >= 0) {
            return getChildAt(selectedIndex);
        } else {
            return null;
        }
    }

    public int getSelected() {
        return selectedIndex;
    }

    /**
     * Returns x, y and radius of the disc drawn by onDraw, in this view's coordinates. y is the
     * integer midpoint of layoutHeight/3 and ringTop: height 900 and ringTop 200 give 300 - 50 =
     * 250.
     */
    public int[] getCircleCenterPoint() {
        int centerX = layoutWidth / 2;
        int centerY = (layoutHeight / 3) - ((layoutHeight / 3) - ringTop) / 2;
        int radius = (int) (centerRadius / 1.7f);
        return new int[]{centerX, centerY, radius};
    }

    /**
     * Draws the same centre disc into a new square bitmap of side twice the disc radius, using the
     * color resource instead of the translucent fill. The local centerRadius is the drawn disc
     * radius; CircleLayout.this.centerRadius is the field, which places the dot exactly as onDraw
     * does. A new bitmap is made on every call.
     */
    public Bitmap getCircleCenterBitmap() {
        int centerRadius = (int) (CircleLayout.this.centerRadius / 1.7f);
        Bitmap bitmap = Bitmap.createBitmap(centerRadius * 2, centerRadius * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.default_circle_color));
        canvas.drawCircle(centerRadius, centerRadius, centerRadius, paint);

        if (showCenterDot) {
            float dotX = Math.round((float) (centerRadius + CircleLayout.this.centerRadius / 2.2f * Math.cos(Math.toRadians(currentOffset))));
            float dotY = Math.round((float) (centerRadius + CircleLayout.this.centerRadius / 2.2f * Math.sin(Math.toRadians(currentOffset))));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x95FFFFFF);
            canvas.drawCircle(dotX, dotY, layoutWidth / 25, paint);
        }

        if (centerBitmap != null) {
            float bitmapWidth = centerBitmap.getWidth();
            float bitmapHeight = centerBitmap.getHeight();
            float startX = centerRadius - bitmapWidth / 2f;
            float startY = centerRadius - bitmapHeight / 2f;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(centerBitmap, startX, startY, p);
        }
        return new SoftReference<>(bitmap).get();
    }

    /**
     * Paints, in order, the translucent disc of radius centerRadius/1.7, the dot on a circle of
     * radius centerRadius/2.2 at currentOffset degrees, and the centre bitmap centred on top;
     * later draws cover earlier ones. The centre matches getCircleCenterPoint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = layoutWidth / 2;
        int centerY = (layoutHeight / 3) - ((layoutHeight / 3) - ringTop) / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x35FFFFFF);
        canvas.drawCircle(centerX, centerY, (int) (centerRadius / 1.7f), paint);

        float dotX = Math.round((float) (centerX + centerRadius / 2.2f * Math.cos(Math.toRadians(currentOffset))));
        float dotY = Math.round((float) (centerY + centerRadius / 2.2f * Math.sin(Math.toRadians(currentOffset))));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x95FFFFFF);
        if (showCenterDot) {
            canvas.drawCircle(dotX, dotY, layoutWidth / 25, paint);
        }

        if (centerBitmap != null) {
            float bitmapWidth = centerBitmap.getWidth();
            float bitmapHeight = centerBitmap.getHeight();
            float startX = centerX - bitmapWidth / 2f;
            float startY = centerY - bitmapHeight / 2f;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(centerBitmap, startX, startY, p);
        }
    }

    /**
     * Measures in two passes so all items share one size: first each visible child gets at most
     * the parent's width in both directions, then each visible child is remeasured at exactly the
     * largest width and height found. The layout's own size resolves from that largest child. Both
     * loops use the childCount field kept by addView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);

                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }

        childWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        childHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }

        super.setMeasuredDimension(resolveSize(maxChildWidth, widthMeasureSpec), resolveSize(maxChildHeight, heightMeasureSpec));
    }

    /**
     * ViewGroup's other addView overloads route through this one, so childCount matches
     * getChildCount after each add. The first add turns the centre dot on, which also lets
     * onLayout start the intro.
     */
    @Override
    public void addView(View v, int i, LayoutParams lp) {
        super.addView(v, i, lp);
        childCount = getChildCount();
        showCenterDot = true;
    }

    /**
     * Does its work only while initializing. halfWidth and halfHeight hold the full width and
     * height; minValue is 80% of the height in landscape or 97% of the width otherwise. Portrait
     * 1080 x 1920 gives minValue 1047, local outerRadius 1413, static radii 174.5, 34.9 and 49.86,
     * centerRadius (1413 - 518.51)/2 = 447 and ringTop 566. The local outerRadius hides the static
     * field, which is reached through the class name.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (initializing) {
            int halfWidth = r - l;
            int halfHeight = b - t;
            int minValue;
            if (halfWidth > halfHeight) {
                minValue = (int) (halfHeight * 0.8f);
            } else {
                minValue = (int) (halfWidth * 0.97f);
            }
            int outerRadius = (int) (minValue * 1.35f);
            layoutWidth = halfWidth;
            layoutHeight = minValue;
            //大圆的半径
            CircleLayout.outerRadius = minValue / 6.0f;
            //小圆的半径
            CircleLayout.innerRadius = CircleLayout.outerRadius / 5.0f;
            //圆环宽度
            CircleLayout.ringWidth = CircleLayout.outerRadius / 3.5f;
            //中间圆的半径
            centerRadius = (int) ((outerRadius - (2.0f * (CircleLayout.outerRadius + CircleLayout.innerRadius + CircleLayout.ringWidth))) / 2.0f);
            ringTop = (int) (2.0f * CircleLayout.innerRadius + CircleLayout.ringWidth + centerRadius);

            // Places each visible child once on sector boundaries, hides it until the intro
            // reveals it, and registers this layout for its index changes.
            for (int i = 0; i < childCount; i++) {
                CircleItem child = ((CircleItem) getChildAt(i));

                if (child.getVisibility() != GONE) {
                    if (initializing) {
                        child.setVisibility(INVISIBLE);
                        child.setOnIndexChangeListener(this);
                    }

                    // Wrapped once per child because currentAngle keeps growing by sector widths
                    // inside this loop.
                    if (currentAngle > 360) {
                        currentAngle -= 360f;
                    } else if (currentAngle < 0) {
                        currentAngle += 360f;
                    }
                    //相对于基准角度的角度
                    float angleTmp = currentAngle - baseAngle;
                    //相对角度是0点和360点的计算
                    float relativeAngle = angleTmp < 0 ? (angleTmp + 360) : angleTmp;
                    float _angleStart = 0;
                    float _angleEnd = 0;

                    if (relativeAngle >= sectorAngles[0] && relativeAngle < sectorAngles[1]) {
                        _angleStart = sectorAngles[0];
                        _angleEnd = sectorAngles[1];
                    } else if (relativeAngle >= sectorAngles[1] && relativeAngle < sectorAngles[2]) {
                        _angleStart = sectorAngles[1];
                        _angleEnd = sectorAngles[2];
                    } else if (relativeAngle >= sectorAngles[2] && relativeAngle < sectorAngles[3]) {
                        _angleStart = sectorAngles[2];
                        _angleEnd = sectorAngles[3];
                    } else if (relativeAngle >= sectorAngles[3] && relativeAngle < sectorAngles[4]) {
                        _angleStart = sectorAngles[3];
                        _angleEnd = sectorAngles[4];
                    } else if (relativeAngle >= sectorAngles[4] && relativeAngle < sectorAngles[5]) {
                        _angleStart = sectorAngles[4];
                        _angleEnd = sectorAngles[5];
                    } else if (relativeAngle >= sectorAngles[5] && relativeAngle < sectorAngles[6]) {
                        _angleStart = sectorAngles[5];
                        _angleEnd = sectorAngles[6];
                    } else if (relativeAngle >= sectorAngles[6] && relativeAngle < sectorAngles[7]) {
                        _angleStart = sectorAngles[6];
                        _angleEnd = sectorAngles[7];
                    } else if (relativeAngle >= sectorAngles[7] && relativeAngle < sectorAngles[8]) {
                        _angleStart = sectorAngles[7];
                        _angleEnd = sectorAngles[8];
                    } else if (relativeAngle >= sectorAngles[8] && relativeAngle < sectorAngles[9]) {
                        _angleStart = sectorAngles[8];
                        _angleEnd = sectorAngles[9];
                    } else if (relativeAngle >= sectorAngles[9]) {
                        _angleStart = sectorAngles[9];
                        _angleEnd = sectorAngles[0];
                    }
                    //计算每个条目之间的间隔角度
                    float _sectorAngle = _angleEnd - _angleStart;
                    _sectorAngle = _sectorAngle < 0 ? (_sectorAngle + 360) : _sectorAngle;
                    // Stores the width of the sector this child starts, keyed by its relative
                    // angle; updateItemPositions later looks widths up by these keys.
                    angleDeltaCache.put(relativeAngle, _sectorAngle);
                    child.setAngle(currentAngle);
                    child.setPosition(i);

                    // Logical indices count up from child 0 and down from the last child: with ten
                    // children positions 0..5 get 0..5 and positions 6..9 get -4..-1.
                    if (i <= 5) {
                        child.setIndex(i);
                    } else {
                        child.setIndex(i - (childCount));
                    }

                    // Item size shrinks with distance from baseAngle: the radius is the mean of
                    // outer and inner radius plus half their difference times cos(relative angle),
                    // so 174 at 0 and 34 at 180 with the radii above; the item is a square of
                    // twice that.
                    int _childRadius = (int) ((CircleLayout.outerRadius + innerRadius) / 2.0 + (CircleLayout.outerRadius - innerRadius) / 2.0 * Math.cos(Math.toRadians(relativeAngle)));
                    int _childWidth = _childRadius * 2;
                    // Centres the square on a circle of radius centerRadius - ringWidth around
                    // (layoutWidth/2, layoutHeight/2) at the absolute angle; the halving of the
                    // free space is integer division.
                    int _childX = (int) Math.round((layoutWidth - _childWidth) / 2 + (centerRadius - ringWidth) * Math.cos(Math.toRadians(currentAngle)));
                    int _childY = (int) Math.round((layoutHeight - _childWidth) / 2 + (centerRadius - ringWidth) * Math.sin(Math.toRadians(currentAngle)));
                    child.layout(_childX, _childY, _childX + _childWidth, _childY + _childWidth);

                    // Moves to the next boundary; with baseAngle 90 and ten children the angles
                    // run 90, 148, 195 ... and the last addition brings currentAngle back to 90.
                    currentAngle += _sectorAngle;
                }
            }

            // Starts the intro once geometry exists and a child was added: jump the ring
            // defaultOffset degrees forward without animation, spin the centre dot, then animate
            // back toward child 0 or pendingIndex with input disabled until the animator's end
            // callback re-enables it.
            if(initializing && !changed && showCenterDot){
                if (layoutListener != null) {
                    layoutListener.onRotationStart();
                }

                rotateBy(defaultOffset);
                currentOffset = -baseAngle;
                // Steps of 7.2 degrees, 30 counts, 1 ms apart: counts 30 down to 3 subtract 7.2
                // each (201.6), counts 2 to 0 add it back (21.6), net -180, taking currentOffset
                // from -90 to -270, the same direction as the default baseAngle 90.
                scrollDelayed(7.2f, 30, 1);

                CircleItem centerItem = (CircleItem) getChildAt(0);
                rotateToItem(centerItem);

                setEnabled(false);
            }
        }
    }

    /**
     * Indices at or past childCount are ignored. During the intro the request is only recorded and
     * preset as the selection; afterwards the item is animated to baseAngle.
     */
    public void setCurrentItem(int index) {
        if (index <= childCount - 1) {
            if (initializing) {
                pendingIndex = index;
                selectedIndex = pendingIndex;
            } else {
                CircleItem item = (CircleItem) getChildAt(index);
                rotateToItem(item);
            }
        }
    }

    /**
     * Linear search by logical index, not child position; returns the first match or null.
     */
    private CircleItem findItemByIndex(int index) {
        CircleItem item = null;
        for (int i = 0; i < childCount; i++) {
            item = ((CircleItem) getChildAt(i));
            if (item.getIndex() == index) {
                break;
            } else {
                item = null;
            }
        }
        return item;
    }

    /**
     * Animates the given item to baseAngle. It finds the item's sector as seen back from baseAngle
     * and the sector the current rotation starts in, and combines them into the boundary the first
     * child must move to. Example with ten children and currentAngle = baseAngle = 90: the child
     * at 148 gives _angle 302, index 1, hover -1, delta 9 and angleDelta 302, turned into -58, so
     * currentAngle goes to 32 and that child lands on 90. Synchronized on this layout; does
     * nothing when rotation is off or item is null.
     */
    private synchronized void rotateToItem(CircleItem item) {
        if (rotatable && item != null) {
            //item条目的角度
            float angle = item.getAngle();
            //底部0点到触摸点的角度
            float _angle = baseAngle - angle;
            _angle = _angle < 0 ? (_angle + 360) : _angle;

            int index = 0;
            int currentHoveringIndex = 0;

            //触摸条目在哪一个扇区
            if (_angle >= sectorAngles[0] && _angle < sectorAngles[1]) {
                index = 0;
            } else if (_angle >= sectorAngles[1] && _angle < sectorAngles[2]) {
                index = -1;
            } else if (_angle >= sectorAngles[2] && _angle < sectorAngles[3]) {
                index = -2;
            } else if (_angle >= sectorAngles[3] && _angle < sectorAngles[4]) {
                index = -3;
            } else if (_angle >= sectorAngles[4] && _angle < sectorAngles[5]) {
                index = -4;
            } else if (_angle >= sectorAngles[5] && _angle < sectorAngles[6]) {
                index = -5;
            } else if (_angle >= sectorAngles[6] && _angle < sectorAngles[7]) {
                index = 4;
            } else if (_angle >= sectorAngles[7] && _angle < sectorAngles[8]) {
                index = 3;
            } else if (_angle >= sectorAngles[8] && _angle < sectorAngles[9]) {
                index = 2;
            } else if (_angle >= sectorAngles[9]) {
                index = 1;
            }

            //0是底部0点，并且index1的角度为58度
            float _currentAngle = currentAngle - baseAngle;
            _currentAngle = _currentAngle < 0 ? (_currentAngle + 360) : _currentAngle;

            //底部0 点
            if (_currentAngle == sectorAngles[0]) {
                // Exactly on baseAngle counts as -1 rather than 0 so that, for an item already at
                // baseAngle (index 0), the +1 below gives delta 0 and no rotation.
                currentHoveringIndex = -1;
            } else if (_currentAngle >= sectorAngles[0] && _currentAngle < sectorAngles[1]) {
                currentHoveringIndex = 0;
            } else if (_currentAngle >= sectorAngles[1] && _currentAngle < sectorAngles[2]) {
                currentHoveringIndex = 1;
            } else if (_currentAngle >= sectorAngles[2] && _currentAngle < sectorAngles[3]) {
                currentHoveringIndex = 2;
            } else if (_currentAngle >= sectorAngles[3] && _currentAngle < sectorAngles[4]) {
                currentHoveringIndex = 3;
            } else if (_currentAngle >= sectorAngles[4] && _currentAngle < sectorAngles[5]) {
                currentHoveringIndex = 4;
            } else if (_currentAngle >= sectorAngles[5] && _currentAngle < sectorAngles[6]) {
                currentHoveringIndex = 5;
            } else if (_currentAngle >= sectorAngles[6] && _currentAngle < sectorAngles[7]) {
                currentHoveringIndex = 6;
            } else if (_currentAngle >= sectorAngles[7] && _currentAngle < sectorAngles[8]) {
                currentHoveringIndex = 7;
            } else if (_currentAngle >= sectorAngles[8] && _currentAngle < sectorAngles[9]) {
                currentHoveringIndex = 8;
            } else if (_currentAngle >= sectorAngles[9]) {
                currentHoveringIndex = 9;
            }

            // hover spans -1..9 and index -5..4, so delta spans -4..15 and a single wrap by ten
            // always lands in 0..9.
            int delta = currentHoveringIndex - index + 1;
            int count = sectorAngles.length;

            if (delta < 0) {
                delta += count;
            } else if (delta >= count) {
                delta -= count;
            }

            // Forward distance from the current relative angle to the target boundary, truncated
            // to whole degrees and brought into 0..359.
            int angleDelta = (int) (sectorAngles[delta] - _currentAngle);

            if (angleDelta < 0) {
                angleDelta += 360;
            }

            // Choose the shortest route:
            if (initializing) {
                // Intro case: rotate back by defaultOffset, plus the pending item's boundary when
                // the sum fits in one turn. pendingIndex 2 gives 200 + 105 = 305 and clears it;
                // pendingIndex 5 gives 380, so only 200 is used and pendingIndex survives to be
                // applied when the intro animation ends.
                int _defaultOffset = defaultOffset;
                if (pendingIndex >= 0) {
                    _defaultOffset = (int) (defaultOffset + sectorAngles[pendingIndex]);
                    if (_defaultOffset > 360) {
                        _defaultOffset = defaultOffset;
                    } else {
                        pendingIndex = -1;
                    }
                }

                angleDelta = _defaultOffset * -1;
            } else if (((pendingMaxRunnable == null)) && ((pendingMinRunnable == null)) && _angle >= 178) {
                angleDelta = (360 - angleDelta) * -1;
                if (angleDelta <= -360) {
                    angleDelta += 360;
                }
            } else if ((pendingMinRunnable != null) && (pendingMaxRunnable == null)) {
                angleDelta = (360 - angleDelta) * -1;
                if (angleDelta <= -360) {
                    angleDelta += 360;
                }
            }

            float targetAngle = currentAngle + angleDelta;

            // The intro rotation runs 2.5 times longer than a normal snap: 1500 ms against 600 ms
            // at speed 25.
            if (initializing) {
                //两扇区之间以很慢的速度进行呈现动画
                animateTo(targetAngle, (int) (37500 / (1f * speedFactor)));
            } else {
                animateTo(targetAngle, (int) (15000 / (1f * speedFactor)));
            }
        }
    }

    /**
     * Turns the ring immediately without animation, as drags and the intro jump need; one wrap
     * suffices for steps under a full turn.
     */
    private void rotateBy(float angle) {
        currentAngle += angle;
        if (currentAngle > 360f) {
            currentAngle -= 360f;
        } else if (currentAngle < 0f) {
            currentAngle += 360f;
        }
        updateItemPositions();
    }

    /**
     * A new request is dropped while an animation runs, not queued. A target within 1 degree
     * starts nothing but still completes a pending bounce so the view is re-enabled.
     */
    private void animateTo(float targetAngle, long duration) {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {

        } else if (Math.abs(currentAngle - targetAngle) < 1f) {
            if (pendingFinish) {
                pendingMinRunnable = null;
                pendingMaxRunnable = null;
                setEnabled(true);
                pendingFinish = false;
            }
        } else {
            // Calls setAngle on each frame, so each frame passes through updateItemPositions.
            rotationAnimator = ObjectAnimator.ofFloat(this, "angle", currentAngle, targetAngle);
            rotationAnimator.setDuration(duration);
            //自由减速
            rotationAnimator.setInterpolator(new DecelerateInterpolator());

            rotationAnimator.addListener(new Animator.AnimatorListener() {
                // Set on cancel so the end callback, which Animator still delivers after a cancel,
                // does nothing for that animation.
                private boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!cancelled) {
                        if (rotationFinishedListener != null) {
                            CircleItem c = (CircleItem) getSelectedItem();
                            c.getName();
                        }

                        // The intro is over once ten items have been revealed. If pendingIndex
                        // survived, a second, normal rotation to it starts with initializing
                        // briefly false, and the intro completes when that one ends.
                        if (initializing && visibleItems.size() >= sectorAngles.length) {
                            if (pendingIndex >= 0) {
                                // Cleared first so animateTo's running check sees no animator and
                                // starts the new one.
                                rotationAnimator = null;
                                initializing = false;
                                rotateToItem((CircleItem) getChildAt(pendingIndex));
                                pendingIndex = -1;
                                initializing = true;
                            } else {
                                initializing = false;
                                // From here visibleItems is null; updateItemPositions touches it
                                // only while initializing is true.
                                visibleItems.clear();
                                visibleItems = null;

                                if (layoutListener != null) {
                                    layoutListener.onRotationEnd();
                                }
                                setEnabled(true);
                            }
                        }

                        // A bounce rotation has finished: both jobs are cleared so later bound
                        // crossings can schedule again, and input is re-enabled.
                        if (pendingFinish) {
                            pendingMinRunnable = null;
                            pendingMaxRunnable = null;
                            setEnabled(true);
                            pendingFinish = false;
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    cancelled = true;
                }
            });

            rotationAnimator.start();
        }
    }

    /**
     * Cancelling fires onAnimationCancel, which makes that animation's end callback skip its work.
     */
    private void cancelAnimation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     * Lays out the visible children from currentAngle on each rotation step. Each next child keeps
     * the same fraction of its sector as the one before: with baseAngle 90, a child at relative 80
     * is 22/47 into [58, 105), so the next sits at 105 + 32 x 22/47 = 119.98. Along the way it
     * picks the selection, reveals items during the intro and renumbers items passing the far
     * side, scheduling a bounce back when numbers run past minIndex or maxIndex.
     */
    private void updateItemPositions() {
        float angle = currentAngle;

        for (int i = 0; i < childCount; i++) {
            CircleItem child = ((CircleItem) getChildAt(i));
            if (child.getVisibility() != GONE) {
                if (angle > 360f) {
                    angle -= 360f;
                } else if (angle < 0f) {
                    angle += 360f;
                }

                float angleTmp = angle - baseAngle;
                float relativeAngle = angleTmp < 0 ? (angleTmp + 360) : angleTmp;
                float _angleStart = 0;
                float _angleEnd = 0;

                if (relativeAngle >= sectorAngles[0] && relativeAngle < sectorAngles[1]) {
                    _angleStart = sectorAngles[0];
                    _angleEnd = sectorAngles[1];
                } else if (relativeAngle >= sectorAngles[1] && relativeAngle < sectorAngles[2]) {
                    _angleStart = sectorAngles[1];
                    _angleEnd = sectorAngles[2];
                } else if (relativeAngle >= sectorAngles[2] && relativeAngle < sectorAngles[3]) {
                    _angleStart = sectorAngles[2];
                    _angleEnd = sectorAngles[3];
                } else if (relativeAngle >= sectorAngles[3] && relativeAngle < sectorAngles[4]) {
                    _angleStart = sectorAngles[3];
                    _angleEnd = sectorAngles[4];
                } else if (relativeAngle >= sectorAngles[4] && relativeAngle < sectorAngles[5]) {
                    _angleStart = sectorAngles[4];
                    _angleEnd = sectorAngles[5];
                } else if (relativeAngle >= sectorAngles[5] && relativeAngle < sectorAngles[6]) {
                    _angleStart = sectorAngles[5];
                    _angleEnd = sectorAngles[6];
                } else if (relativeAngle >= sectorAngles[6] && relativeAngle < sectorAngles[7]) {
                    _angleStart = sectorAngles[6];
                    _angleEnd = sectorAngles[7];
                } else if (relativeAngle >= sectorAngles[7] && relativeAngle < sectorAngles[8]) {
                    _angleStart = sectorAngles[7];
                    _angleEnd = sectorAngles[8];
                } else if (relativeAngle >= sectorAngles[8] && relativeAngle < sectorAngles[9]) {
                    _angleStart = sectorAngles[8];
                    _angleEnd = sectorAngles[9];
                } else if (relativeAngle >= sectorAngles[9]) {
                    _angleStart = sectorAngles[9];
                    _angleEnd = sectorAngles[0];
                }

                float _sectorAngle = _angleEnd - _angleStart;
                if (_sectorAngle < 0) {
                    _sectorAngle += 360;
                }

                float _partialAngle = relativeAngle - _angleStart;
                int _childRadius = (int) ((outerRadius + innerRadius) / 2.0 + (outerRadius - innerRadius) / 2.0 * Math.cos(Math.toRadians(relativeAngle)));
                int _childWidth = _childRadius * 2;
                int _childX = (int) Math.round((layoutWidth - _childWidth) / 2 + (centerRadius - ringWidth) * Math.cos(Math.toRadians(angle)));
                int _childY = (int) Math.round((layoutHeight - _childWidth) / 2 + (centerRadius - ringWidth) * Math.sin(Math.toRadians(angle)));

                // Selection goes to the child within half its sector width of baseAngle, compared
                // on the absolute angle; with baseAngle 90 in sector 0 that is 61..119. The
                // listener is told only when rotation is on.
                if ((Math.abs(angle - baseAngle) < (_sectorAngle / 2f))
                        && selectedIndex != child.getPosition()) {
                    selectedIndex = child.getPosition();
                    if (itemSelectedListener != null && rotatable) {
                        child.getName();
                        itemSelectedListener.onItemSelected(child);
                    }
                }

                boolean rotationFinished = true;
                // During the intro a child becomes visible once its angle plus baseAngle passes
                // child 8's stored angle, so at least nine children are needed here. Renumbering
                // stays off until ten have appeared.
                if (initializing) {
                    CircleItem itemAutoFocus = ((CircleItem) getChildAt(8));
                    float a2 = angle + baseAngle;
                    if (a2 > 360f) {
                        a2 -= 360f;
                    }

                    if (a2 > itemAutoFocus.getAngle() && !child.isShown()) {
                        child.setVisibility(VISIBLE);
                        visibleItems.add(child);
                    }

                    if ((visibleItems.size() < sectorAngles.length)) {
                        rotationFinished = false;
                    }
                }

                int viewIndex;
                int startIndex;
                int endIndex;

                // Neighbour indices wrap around the child list: child 0's predecessor is the last
                // child and the last child's successor is child 0.
                if (i > 0) {
                    startIndex = ((CircleItem) getChildAt(i - 1)).getIndex();
                } else {
                    startIndex = ((CircleItem) getChildAt(childCount - 1)).getIndex();
                }

                if (i >= childCount - 1) {
                    endIndex = ((CircleItem) getChildAt(0)).getIndex();
                } else {
                    endIndex = ((CircleItem) getChildAt(i + 1)).getIndex();
                }

                //根据条目的角度，计算索引值index
                //把新计算的index重新赋值
                if (rotationFinished && angle >= 105 + baseAngle && angle <= 185 + baseAngle) {
                    // From baseAngle+105 to +185 a child takes its predecessor's index plus one,
                    // and from +185 to +255 (branch below) its successor's minus one, so the fixed
                    // set of views carries an open-ended sequence of indices. With ten children, a
                    // predecessor at 7 makes this child 8.
                    viewIndex = startIndex + 1;

                    int _maxIndex = maxIndex;
                    //超过最大的索引
                    if (!initializing && viewIndex >= _maxIndex + 10) {
                        final CircleItem _item = findItemByIndex(_maxIndex);
                        if (pendingMaxRunnable == null) {
                            setEnabled(false);
                            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                                cancelAnimation();
                            }
                            pendingMaxRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    pendingFinish = true;
                                    if (_item != null) {
                                        int index = _item.getPosition();
                                        setCurrentItem(index);
                                    }
                                }
                            };

                            if (delayedCallbacks) {
                                handler.postDelayed(pendingMaxRunnable, 100);
                            }
                        }
                    }

                    child.setIndex(viewIndex);
                } else if (rotationFinished && angle > 185 + baseAngle && angle <= 255 + baseAngle) {
                    viewIndex = endIndex - 1;

                    int _minIndex = minIndex;

                    //低于最小索引
                    if (!initializing && viewIndex <= _minIndex - 9) {
                        final CircleItem _item = findItemByIndex(_minIndex);

                        if (pendingMinRunnable == null) {
                            setEnabled(false);

                            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                                cancelAnimation();
                            }

                            pendingMinRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    pendingFinish = true;
                                    if (_item != null) {
                                        int index = _item.getPosition();
                                        setCurrentItem(index);
                                    }
                                }
                            };

                            if (delayedCallbacks) {
                                handler.postDelayed(pendingMinRunnable, 100);
                            }
                        }
                    }

                    child.setIndex(viewIndex);
                }

                // This stored angle is what rotateToItem and the intro reveal read back.
                child.setAngle(angle);
                child.layout(_childX, _childY, _childX + _childWidth, _childY + _childWidth);
                // Fraction of this child's sector already covered; applied to the width stored
                // under _angleEnd, which is the next sector's width, to place the next child.
                float tmp = _partialAngle / _sectorAngle;
                float _angle = angleDeltaCache.get(_angleEnd) * tmp + _angleEnd;

                angle = baseAngle + _angle;
            }
        }
    }

    /**
     * Returns the first child in layout order whose bounds strictly contain the point, or -1.
     */
    private int getIndexUnder(float x, float y) {
        int index = -1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getLeft() < x && child.getRight() > x & child.getTop() < y && child.getBottom() > y) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The item's event rect is relative to the item's top-left corner; a null rect or negative
     * index gives false.
     */
    private boolean isInEventArea(int pressedIndex, float x, float y) {
        boolean tmp = false;

        if (pressedIndex >= 0) {
            CircleItem item = ((CircleItem) getChildAt(pressedIndex));
            Rect rect = item.getEventRect();
            if (rect != null && item.getLeft() + rect.left < x && item.getLeft() + rect.right > x & item.getTop() + rect.top < y && item.getTop() + rect.bottom > y) {
                tmp = true;
            }
        }
        return tmp;
    }

    /**
     * Angle of a point around (layoutWidth/2, layoutHeight/2) in degrees 0..360, counter-clockwise
     * with y up: quadrant 1 uses asin directly, 2 and 3 mirror it about 180, 4 adds 360 to the
     * negative value. A point straight left of centre gives 180. Item angles run clockwise on
     * screen, so callers use previous minus current to turn the ring with the finger.
     */
    private double touchAngle(double x, double y) {
        double x1 = x - (layoutWidth / 2d);
        double y1 = (layoutHeight - y) - (layoutHeight / 2d);

        switch (quadrantOf(x1, y1)) {
            case 2:
            case 3:
                return 180 - (Math.asin(y1 / Math.hypot(x1, y1)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(y1 / Math.hypot(x1, y1)) * 180 / Math.PI;
            case 1:
                return Math.asin(y1 / Math.hypot(x1, y1)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Quadrants 1..4 counter-clockwise from upper right; points on the axes go to 1 when x >= 0
     * and y >= 0, to 4 for x >= 0 below, to 2 for negative x on y = 0.
     */
    private static int quadrantOf(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    /**
     * Works in two stages. The first switch runs even when disabled: it moves the centre dot with
     * the finger and on release posts the steps that bring it back to baseAngle. When enabled, the
     * gesture detector handles taps and flings; other touches outside the centre are consumed, and
     * those inside a square of side 2.5 x centerRadius around the centre turn the ring directly. A
     * disabled view returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        float x = event.getX();
        float y = event.getY();
        float stopTouchXValue = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // This local shadows the field currentAngle; rotateBy below still changes the
                // field.
                double currentAngle = touchAngle(x, y);
                double deltaAngle = touchMoveAngle - currentAngle;
                currentOffset += (float) deltaAngle;
                touchMoveAngle = currentAngle;
                break;
            case MotionEvent.ACTION_DOWN:
                touchMoveAngle = touchAngle(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Return step: 25 net steps of scrollDelayed move the dot by 25 x step, so step =
                // (offset - baseAngle)/25 lands it on baseAngle. Offset 150 with base 90 gives 2.4
                // and a net -60; offset 300 gives (300 - 360 - 90)/25 = -6 and a net +150, i.e.
                // 450, one turn past 90.
                stopTouchXValue = 0 + baseAngle;

                if (currentOffset > 360) {
                    currentOffset -= 360;
                } else if (currentOffset < 0) {
                    currentOffset += 360;
                }

                float stopTouchValue = currentOffset;
                if ((stopTouchValue + baseAngle) > 360) {
                    stopTouchXValue = ((stopTouchValue - 360f) - stopTouchXValue) / 25f;
                } else {
                    stopTouchXValue = (stopTouchValue - stopTouchXValue) / 25f;
                }

                handler.post(new ScrollStepRunnable(stopTouchValue, stopTouchXValue));
                invalidate();
                break;
            default:
                break;
        }

        if (isEnabled()) {
            // When the detector consumes an event, such as a tap or fling release, the direct drag
            // handling below is skipped for it.
            if (gestureDetector.onTouchEvent(event)) {
                returnValue = true;
            } else {
                if (isInCenter(event)) {
                    returnValue = true;
                } else {
                    float mX = layoutWidth / 2;
                    float mY = layoutHeight / 2;
                    float mW = centerRadius / 0.4f;
                    float mH = centerRadius / 0.4f;

                    returnValue = event.getX() < mX + (mW / 2)
                            && event.getX() > mX - (mW / 2)
                            && event.getY() < mY + (mH / 2)
                            && event.getY() > mY - (mH / 2);

                    // Touches outside the square are still reported as handled but do not turn the
                    // ring.
                    if (!returnValue) {
                        returnValue = true;
                    } else {
                        if (rotatable) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // A new touch clears quadrant history and stops any running
                                    // animation so the ring follows the finger.
                                    for (int i = 0; i < quadrantTouched.length; i++) {
                                        quadrantTouched[i] = false;
                                    }
                                    cancelAnimation();
                                    touchDownAngle = touchAngle(x, y);
                                    touchMoved = false;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    double currentAngle = touchAngle(x, y);
                                    rotateBy((float) (touchDownAngle - currentAngle));
                                    touchDownAngle = currentAngle;
                                    touchMoved = true;
                                    break;

                                case MotionEvent.ACTION_UP:
                                    // After a real drag the selected item is snapped onto
                                    // baseAngle; a down and up without movement leaves the ring
                                    // where it is.
                                    if (touchMoved) {
                                        CircleItem item = (CircleItem) getChildAt(selectedIndex);
                                        rotateToItem(item);
                                    }
                                    break;
                            }
                        }

                        // Records the quadrant of each touch inside the square for onFling's
                        // direction rules.
                        quadrantTouched[quadrantOf(x - layoutWidth / 2,
                                layoutHeight - y - layoutHeight / 2)] = true;

                        returnValue = true;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * True inside a square of side centerRadius/2.5 around (layoutWidth/2, layoutHeight/2);
     * centerRadius 447 gives about 89 px each way.
     */
    private boolean isInCenter(MotionEvent event) {
        float mX = layoutWidth / 2;
        float mY = layoutHeight / 2;
        float mW = centerRadius / 2.5f;
        float mH = centerRadius / 2.5f;

        boolean returnValue = event.getX() < mX + (mW / 2)
                && event.getX() > mX - (mW / 2)
                && event.getY() < mY + (mH / 2)
                && event.getY() > mY - (mH / 2);
        return returnValue;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemEventClickListeer(OnItemEventClickListener listener) {
        this.itemEventClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        this.centerClickListener = listener;
    }

    public void setCircleLayoutListener(CircleLayoutListener listener) {
        this.layoutListener = listener;
    }

    public void setOnRotationFinishedListener(OnRotationFinishedListener listener) {
        this.rotationFinishedListener = listener;
    }

    public void setOnItemIndexChangeListener(OnItemIndexChangeListener listener) {
        this.indexChangeListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view);
    }

    public interface OnCenterClickListener {
        void onCenterClick();
    }

    public interface OnItemEventClickListener {
        boolean onItemEventClick();
    }

    public interface CircleLayoutListener {
        void onRotationStart();

        void onRotationEnd();
    }

    public interface OnRotationFinishedListener {
    }

    public interface OnItemIndexChangeListener {
        void onItemIndexChanged(CircleItem item, int index);
    }

    /**
     * Moves the dot by -stopTouchValue now and schedules the next step after stopTouchYValue ms
     * with the count lowered by one, flipping the sign when the next count is 2. From count 30
     * that is 28 steps one way and 3 back, a net 25 steps; it stops after count 0 and redraws on
     * every step.
     */
    final void scrollDelayed(float stopTouchValue, int stopTouchXValue, int stopTouchYValue) {
        currentOffset += -stopTouchValue;

        int j = stopTouchXValue - 1;

        if (j >= 0) {
            if (j == 2) {
                handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            scrollDelayed(-stopTouchValue, j, stopTouchYValue);
                                        }
                                    }, stopTouchYValue
                );
            } else {
                handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            scrollDelayed(stopTouchValue, j, stopTouchYValue);
                                        }
                                    }, stopTouchYValue
                );
            }
        }

        invalidate();
    }

    /**
     * -1 means none and keeps the current bitmap; a new bitmap shows from the next draw.
     */
    public void setCircleBackgroundResource(int resid) {
        if (resid != -1)
            centerBitmap = BitmapFactory.decodeResource(getResources(), resid);
    }

    /**
     * Posted by onTouchEvent on release to start a 30-count dot return with the computed step, 1
     * ms apart.
     */
    private final class ScrollStepRunnable implements Runnable {
        final float offset;
        final float step;

        ScrollStepRunnable(float offset, float step) {
            this.offset = offset;
            this.step = step;
        }

        @Override
        public void run() {
            scrollDelayed(step, 30, 1);
        }
    }

    /**
     * Re-sends the index of every item to the index change listener and the
     * current selection to the item selected listener.
     */
    public final void notifyItemsSelected() {
        // Index notices are posted, so they arrive after this method returns, in child order; the
        // selection callback is made at once, before any of them.
        for (int i = 0; i < childCount; i++) {
            final CircleItem item = ((CircleItem) getChildAt(i));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    item.getName();
                    item.getIndex();
                    onItemIndexChanged(item, item.getIndex());
                }
            });
            if (selectedIndex == i && itemSelectedListener != null) {
                item.getName();
                itemSelectedListener.onItemSelected(item);
            }
        }
    }

    /**
     * Largest size of an item on the circle.
     */
    public int getCircleViewMaxWidth() {
        // At relative angle 0 the cos term is 1 and the formula reduces to outerRadius, truncated
        // then doubled: 174.5 gives 348. Height is the same because items are laid out square.
        return (int) ((outerRadius + innerRadius) / 2.0 + (outerRadius - innerRadius) / 2.0 * Math.cos(Math.toRadians(0))) * 2;
    }

    public int getCircleViewMaxHeight() {
        return (int) ((outerRadius + innerRadius) / 2.0 + (outerRadius - innerRadius) / 2.0 * Math.cos(Math.toRadians(0))) * 2;
    }

    /**
     * Checked only when updateItemPositions renumbers a child; numbers already assigned are not
     * revisited.
     */
    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    /**
     * Called by each CircleItem registered in onLayout and by notifyItemsSelected; nothing happens
     * without a listener.
     */
    @Override
    public final void onItemIndexChanged(CircleItem circleItem, int index) {
        if (indexChangeListener != null) {
            indexChangeListener.onItemIndexChanged(circleItem, index);
        }
    }
}
