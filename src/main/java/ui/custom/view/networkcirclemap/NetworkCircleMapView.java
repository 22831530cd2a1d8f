/*
 * Draws a circular network map: one central device with its icon and model label, the first-level
 * devices spaced evenly on a large ring around it, and the children of each first-level device
 * spaced on a small ring around that device. setDataList sorts the input into selectedDevice,
 * deviceList and per-parent child lists in subDevicesMap, then reorders and trims them. onLayout
 * fixes the center, and onDraw computes every ring position into subItemCoords and
 * subItemCoordsMap. onTouchEvent hit-tests a lifted finger against those same stored positions, so
 * taps only resolve after a draw has run with the current data.
 */
package ui.custom.view.networkcirclemap;

import app.signin2.AppHelper;
import networkmap.DeviceItem;
import networkmap.OnNetworkClickListener;
import app.router.ui.NetworkMapFragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All sizes are kept in pixels: the constructor converts dp values once through dpToPx, and the
 * drawing and hit-test code then works only in pixel coordinates relative to the view.
 */
public class NetworkCircleMapView extends View {

    /**
     * setDataList uses one less than this (8) as the cap on first-level plus child items combined;
     * for example, 3 first-level devices leave room for 5 children.
     */
    public final int maxItemCount = 9;
    /**
     * Radius of the large ring: it is drawn as the outer circle and is also the distance from the
     * center to each first-level device.
     */
    public int mainRadius;
    /**
     * Only feeds contentBottom, which sets how far below the center the central tap area reaches.
     */
    public int mainOffsetY;
    /**
     * Half the width of the central tap box; twice this value is also the widest the central model
     * label may be before it is cut short.
     */
    public int clickRadius;
    /**
     * Radius of the small ring drawn around a first-level device that has children, and the
     * distance from that device to each child.
     */
    public int subRadius;
    public int textOffset;
    /**
     * Half the side of the square tap box around each ring item; twice this value is the widest a
     * ring label may be before it is cut short.
     */
    public int subItemHalfSize;
    /**
     * Set in onLayout and read by onDraw and onTouchEvent; both stay 0 until the first layout
     * pass.
     */
    public int centerX = 0, centerY = 0;
    /**
     * First-level devices in drawing order; index i owns the pair at subItemCoords[2i] and [2i+1],
     * and the first entry is drawn at the top of the ring.
     */
    public final ArrayList<DeviceItem> deviceList = new ArrayList<DeviceItem>();

    public final Paint outerRingPaint;
    public final Paint centerFillPaint;
    public final Paint outerRingStrokePaint;
    public final Paint centerTextPaint;
    public final Paint centerTextSmallPaint;
    public final Paint subItemFillPaint;
    public final Paint subTextPaint;
    public final Paint subTextSmallPaint;
    public final Paint subRingStrokePaint;
    public final Paint subRingPaint;
    public final Paint subChildFillPaint;
    public final Paint subChildTextPaint;

    public int itemCount = 0;
    public final Context context;
    public Bitmap subItemBitmap;
    /**
     * Flat x,y pairs for the first-level items, rebuilt on every onDraw and read by onTouchEvent,
     * so taps use the positions from the last frame.
     */
    public float[] subItemCoords;
    public Bitmap deviceBitmap;
    public OnNetworkClickListener listener;
    /**
     * Lower y edge of the central tap box, computed during onDraw from the central label height.
     */
    public int contentBottom = 0;
    /**
     * How far below a first-level item's center its tap box reaches; onDraw only ever raises it.
     */
    public int subItemBottom = 0;
    /**
     * Central device; it stays this empty placeholder until setDataList finds a matching entry.
     */
    public DeviceItem selectedDevice = new DeviceItem();
    /**
     * Children per first-level item, keyed by the exact DeviceItem objects held in deviceList; an
     * entry may remain with an empty list after trimming.
     */
    public final HashMap<DeviceItem, ArrayList<DeviceItem>> subDevicesMap = new HashMap<DeviceItem, ArrayList<DeviceItem>>();
    /**
     * Child x,y pairs per first-level item, written by onDraw only for parents whose child list is
     * non-empty.
     */
    public final HashMap<DeviceItem, float[]> subItemCoordsMap = new HashMap<DeviceItem, float[]>();
    /**
     * Compared case-insensitively with the central device's info.mac to choose between the two
     * icon variants.
     */
    public String currentDeviceMac = "";

    public NetworkCircleMapView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
        this.mainRadius = 340;
        this.mainOffsetY = (int) 88;
        this.clickRadius = (int) 100;
        subRadius = (int) 175;
        textOffset = (int) 25;
        subItemHalfSize = (int) 67;
        context = cxt;
        // Each size is assigned twice and only the dp-based value survives; clickRadius is set
        // three times and ends as dpToPx(45), which is 90 px at density 2. These calls have to
        // come after context is stored, because dpToPx reads it.
        mainRadius = dpToPx(115);
        clickRadius = dpToPx(23);

        mainOffsetY = dpToPx(27);
        clickRadius = dpToPx(45);
        subRadius = dpToPx(50);
        textOffset = dpToPx(5);
        subItemHalfSize = dpToPx(28);

        // Each Paint takes its color from a resource id; ring paints stroke, icon paints fill, and
        // text paints get their sizes through dpToPx so labels scale with screen density.
        outerRingPaint = new Paint();
        outerRingPaint.setColor(context.getResources().getColor(2131099854));
        outerRingPaint.setStrokeWidth(5f);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setAntiAlias(true);

        centerFillPaint = new Paint();
        centerFillPaint.setColor(context.getResources().getColor(2131099659));
        centerFillPaint.setStyle(Paint.Style.FILL);
        centerFillPaint.setStrokeWidth(5f);
        centerFillPaint.setAntiAlias(true);

        outerRingStrokePaint = new Paint();
        outerRingStrokePaint.setStyle(Paint.Style.STROKE);
        outerRingStrokePaint.setColor(context.getResources().getColor(2131099854));
        outerRingStrokePaint.setStrokeWidth(10f);
        outerRingStrokePaint.setAntiAlias(true);

        centerTextPaint = new Paint();
        centerTextPaint.setColor(context.getResources().getColor(2131099668));
        centerTextPaint.setStrokeWidth(8f);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextSize(dpToPx(15));
        centerTextPaint.setAntiAlias(true);

        centerTextSmallPaint = new Paint();
        centerTextSmallPaint.setColor(context.getResources().getColor(2131099854));
        centerTextSmallPaint.setStrokeWidth(8f);
        centerTextSmallPaint.setStyle(Paint.Style.FILL);
        centerTextSmallPaint.setTextSize(dpToPx(13));
        centerTextSmallPaint.setAntiAlias(true);

        subItemFillPaint = new Paint();
        subItemFillPaint.setColor(context.getResources().getColor(2131099659));
        subItemFillPaint.setStrokeWidth(30f);
        subItemFillPaint.setStyle(Paint.Style.FILL);
        subItemFillPaint.setAntiAlias(true);

        subTextPaint = new Paint();
        subTextPaint.setColor(context.getResources().getColor(2131099668));
        subTextPaint.setStrokeWidth(8f);
        subTextPaint.setStyle(Paint.Style.FILL);
        subTextPaint.setTextSize(dpToPx(8));
        subTextPaint.setAntiAlias(true);

        subTextSmallPaint = new Paint();
        subTextSmallPaint.setColor(context.getResources().getColor(2131099854));
        subTextSmallPaint.setStrokeWidth(8f);
        subTextSmallPaint.setTextSize(dpToPx(6));
        subTextSmallPaint.setStyle(Paint.Style.FILL);
        subTextSmallPaint.setAntiAlias(true);

        subRingStrokePaint = new Paint();
        subRingStrokePaint.setColor(context.getResources().getColor(2131099854));
        subRingStrokePaint.setStyle(Paint.Style.STROKE);
        subRingStrokePaint.setStrokeWidth(10f);
        subRingStrokePaint.setAntiAlias(true);

        subRingPaint = new Paint();
        subRingPaint.setStyle(Paint.Style.STROKE);
        subRingPaint.setColor(context.getResources().getColor(2131099854));
        subRingPaint.setStrokeWidth(5f);
        subRingPaint.setAntiAlias(true);

        subChildFillPaint = new Paint();
        subChildFillPaint.setColor(context.getResources().getColor(2131099659));
        subChildFillPaint.setStyle(Paint.Style.FILL);
        subChildFillPaint.setStrokeWidth(5f);
        subChildFillPaint.setAntiAlias(true);

        subChildTextPaint = new Paint();
        subChildTextPaint.setColor(context.getResources().getColor(2131099668));
        subChildTextPaint.setStrokeWidth(8f);
        subChildTextPaint.setStyle(Paint.Style.FILL);
        subChildTextPaint.setTextSize(dpToPx(8));
        subChildTextPaint.setAntiAlias(true);
    }

    /**
     * Maps a model name to a drawable id, with one pair per model group: the first id when
     * isCurrent is true, the second otherwise. Exact names are compared ignoring case, family
     * names are tested with a lowercase contains, and numbers within a family are plain substring
     * searches tried in the order written. Because equalsIgnoreCase is called on model, model must
     * not be null.
     */
    public static int getIconResId(String model, boolean isCurrent) {
        int deviceIconId;

        if (model.equalsIgnoreCase("COVR-L1900") || model.equalsIgnoreCase("COVR-X1870")
            || model.equalsIgnoreCase("DIR-L1900") || model.equalsIgnoreCase("DIR-LX1870")
            || model.equalsIgnoreCase("DAP-1900")) {
            if (isCurrent) {
                deviceIconId = 2131230893;
            } else {
                deviceIconId = 2131230894;
            }
        } else {
            // Within this family, order decides ties: a name ending in 1220 contains both "12" and
            // "22", but it gets the "22" pair because that test runs first. The "> 0" tests skip a
            // match at index 0, while the "1100" test accepts one.
            if (model.toLowerCase().contains("covr")) {
                if (model.indexOf("22") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230874;
                    } else {
                        deviceIconId = 2131230875;
                    }
                } else if (model.indexOf("12") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230870;
                    } else {
                        deviceIconId = 2131230871;
                    }
                } else if (model.indexOf("2600") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230901;
                    } else {
                        deviceIconId = 2131230902;
                    }

                } else if (model.indexOf("1300") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230876;
                    } else {
                        deviceIconId = 2131230877;
                    }

                } else if (model.indexOf("2500") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230878;
                    } else {
                        deviceIconId = 2131230879;
                    }

                } else if (model.indexOf("1100") >= 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230868;
                    } else {
                        deviceIconId = 2131230869;
                    }
                } else if (model.compareTo("COVR-X1860") == 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230880;
                    } else {
                        deviceIconId = 2131230881;
                    }
                } else {
                    if (isCurrent) {
                        deviceIconId = 2131230870;
                    } else {
                        deviceIconId = 2131230871;
                    }
                }
            } else if (model.toLowerCase().contains("dir")) {
                // This family is tested only after the first family fails, so a name containing
                // both family words always takes the first family's icons. Anything here that
                // matches no number falls back to the default pair.
                if (model.indexOf("2680") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230889;
                    } else {
                        deviceIconId = 2131230890;
                    }
                } else if (model.indexOf("3060") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230891;
                    } else {
                        deviceIconId = 2131230892;
                    }

                } else if (model.indexOf("6060") > 0) {
                    if (isCurrent) {
                        deviceIconId = 2131230895;
                    } else {
                        deviceIconId = 2131230896;
                    }

                } else {
                    if (isCurrent) {

                        deviceIconId = 2131230901;
                    } else {
                        deviceIconId = 2131230902;
                    }
                }
            } else if (model.equalsIgnoreCase("DAP-X1870") || model.equalsIgnoreCase("DAP-LX1880") || model.equalsIgnoreCase("DAP-X1860")) {
                if (isCurrent) {
                    deviceIconId = 2131230887;
                } else {
                    deviceIconId = 2131230888;
                }

            } else if (model.equalsIgnoreCase("DAP-1620") || model.equalsIgnoreCase("DRA-1360")) {
                if (isCurrent) {

                    deviceIconId = 2131230899;
                } else {

                    deviceIconId = 2131230900;
                }

            } else if (model.equalsIgnoreCase("DAP-1820") || model.equalsIgnoreCase("DRA-2060")) {
                if (isCurrent) {

                    deviceIconId = 2131230886;
                } else {
                    deviceIconId = 2131230898;
                }
            } else if (model.equalsIgnoreCase("DAP-1755") || model.equalsIgnoreCase("DAP-1950") || model.equalsIgnoreCase("DAP-1955")) {
                if (isCurrent) {
                    deviceIconId = 2131230884;
                } else {
                    deviceIconId = 2131230885;
                }
            } else if (model.equalsIgnoreCase("DAP-1610") || model.equalsIgnoreCase("DAP-1530")) {
                if (isCurrent) {
                    deviceIconId = 2131230882;
                } else {
                    deviceIconId = 2131230883;
                }
            } else {
                if (isCurrent) {
                    deviceIconId = 2131230901;
                } else {
                    deviceIconId = 2131230902;
                }
            }
        }

        return deviceIconId;
    }

    /**
     * Queries the default display's metrics on every call; onMeasure calls it three times per
     * pass.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Multiplies by the screen density and truncates toward zero; for example, 115 dp at density
     * 2.75 gives 316.25, which becomes 316 px.
     */
    public final int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Paints back to front: outer ring, central icon and label, then each first-level icon with
     * its label, then any child ring with its icons and labels. Positions are recomputed on every
     * draw from centerX, centerY and the current lists.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, mainRadius, outerRingPaint);

        int deviceIconId;
        // Requires selectedDevice.info and its mac to be set; a match with currentDeviceMac
        // selects the highlighted icon variant.
        if (this.selectedDevice.info.mac.equalsIgnoreCase(this.currentDeviceMac)) {
            deviceIconId = getIconResId(this.selectedDevice.info.modelNumber, true);
        } else {
            deviceIconId = getIconResId(this.selectedDevice.info.modelNumber, false);
        }

        // The central icon is decoded again on every frame, so a change to the selected device
        // shows on the next draw.
        deviceBitmap = BitmapFactory.decodeResource(getResources(), deviceIconId);

        int width = deviceBitmap.getWidth();
        int height = deviceBitmap.getHeight();
        Rect srcRect = new Rect(0, 0, width, height);
        // The destination rect is the bitmap's own size centered on the view center, built with
        // integer halves of the width and height.
        int left = centerX - deviceBitmap.getWidth() / 2;
        int right = centerX + deviceBitmap.getWidth() / 2;
        int top = centerY - deviceBitmap.getHeight() / 2;
        int bottom = centerY + deviceBitmap.getHeight() / 2;

        Rect destRect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(deviceBitmap, srcRect, destRect, centerFillPaint);

        // draw model number
        Rect textStringBound = new Rect();

        String model = this.selectedDevice.info.modelNumber;

        if (model == null) {
        } else {
            if (model.length() > 0) {
                float textLength = centerTextPaint.measureText(model);
                // breakText counts how many characters fit within 2 * clickRadius; the last three
                // of those are replaced by "...". For example, if 14 of 20 characters fit, the
                // first 11 are kept and "..." is added.
                if (textLength > this.clickRadius * 2) {
                    int count = centerTextPaint.breakText(model, 0, model.length(), true, this.clickRadius * 2, null);
                    model = model.substring(0, count - 3) + "...";
                }
            }

            centerTextPaint.getTextBounds(model, 0, model.length(), textStringBound);
            // The label is centered horizontally on its measured bounds, and its baseline sits one
            // text height plus 10 px below the icon's bottom edge.
            float modelNameX = centerX - (textStringBound.right - textStringBound.left) / 2;
            float modelNameY = centerY + deviceBitmap.getHeight() / 2 + (textStringBound.bottom - textStringBound.top) + 10;

            canvas.drawText(model, modelNameX, modelNameY, centerTextPaint);
        }

        // subStringBound is new and empty, so it adds 0. With centerY 500, mainOffsetY 81 and a
        // label 30 px high, subTextStartY is 631 and contentBottom is 641.
        int subTextStartY = centerY + this.mainOffsetY + (textStringBound.bottom - textStringBound.top) + 20;
        Rect subStringBound = new Rect();
        this.contentBottom = subTextStartY + (subStringBound.bottom - subStringBound.top) + 10;

        // draw circle
        int centerX = this.centerX;
        int centerY = this.centerY;
        int radius = this.mainRadius;
        int count = itemCount;
        // Sixteen floats hold eight x,y pairs, filled only for the first itemCount items.
        float[] subItemCoords = new float[16];
        for (int k = 0; k < count; k++) {
            // Item k sits at angle 2π·k/count minus π/2, so item 0 is straight up (screen y grows
            // downward) and the rest follow clockwise; with count 4 they land at the top, right,
            // bottom and left.
            double arc = (2 * Math.PI) / count * k - Math.PI / 2;
            double x = Math.cos(arc) * radius + centerX;
            double y = Math.sin(arc) * radius + centerY;
            subItemCoords[k * 2] = (float) x;
            subItemCoords[k * 2 + 1] = (float) y;
        }

        // Stored so onTouchEvent tests taps against exactly these points.
        this.subItemCoords = subItemCoords;

        for (int i = 0; i < this.itemCount; i++) {
            Bitmap icon = subItemBitmap;
            // The shared sub-item bitmap is centered on the computed point.
            canvas.drawBitmap(icon, this.subItemCoords[i * 2] - icon.getWidth() / 2,
                                   this.subItemCoords[i * 2 + 1] - subItemBitmap.getHeight() / 2, subItemFillPaint);

            // draw model number
            textStringBound = new Rect();

            // The label comes from deviceList at the same index i that owns this coordinate pair.
            model = this.deviceList.get(i).info.modelNumber;

            if (model != null) {
                if (model.length() > 0) {
                    float textLength = subTextPaint.measureText(model);
                    if (textLength > this.subItemHalfSize * 2) {
                        int count3 = subTextPaint.breakText(model, 0, model.length(), true, this.subItemHalfSize * 2, null);
                        model = model.substring(0, count3 - 3) + "...";
                    }
                }

                subTextPaint.getTextBounds(model, 0, model.length(), textStringBound);
                float modelNameX = this.subItemCoords[i * 2] - (textStringBound.right - textStringBound.left) / 2;
                // Baseline sits below the item center by textOffset, the text height and 15 px.
                float modelNameY = this.subItemCoords[i * 2 + 1] + this.textOffset + (textStringBound.bottom - textStringBound.top) + 15;
                canvas.drawText(model, modelNameX, modelNameY, subTextPaint);
            }

            // The bound is emptied here, so sizeHeight is 0 and subItemBottom becomes
            // subItemHalfSize + 10. At 28 dp and density 2 that is 66 px, so the tap box reaches
            // 10 px further below an item than above it.
            textStringBound = new Rect();

            int sizeHeight = textStringBound.bottom - textStringBound.top;

            if ((this.subItemHalfSize + sizeHeight + 10) > this.subItemBottom) {
                this.subItemBottom = this.subItemHalfSize + sizeHeight + 10;
            }

            // Only parents with a non-empty child list get a small ring; emptied lists from
            // trimming draw nothing.
            if ((this.subDevicesMap.get(this.deviceList.get(i)) != null) && (this.subDevicesMap.get(this.deviceList.get(i)).size() != 0)) {
                canvas.drawCircle(this.subItemCoords[i * 2], this.subItemCoords[i * 2 + 1], this.subRadius, subRingPaint);

                int x = (int) this.subItemCoords[i * 2];
                int y = (int) this.subItemCoords[i * 2 + 1];
                int count1 = this.subDevicesMap.get(this.deviceList.get(i)).size();
                int centerX1 = this.centerX;
                int centerY1 = this.centerY;

                float[] arraySubItemCoords = new float[16];
                // The y difference is taken as center minus point to undo the downward screen y
                // axis, giving the parent's angle in degrees counterclockwise from the right,
                // shifted into 0 to 360.
                double atan2 = Math.toDegrees(Math.atan2((double) (centerY1 - y), (double) (x - centerX1)));
                if (atan2 < 0) {
                    atan2 += 360;
                }
                // Turns (90 − angle) degrees into radians so child 0 points away from the map
                // center. For a parent on the right, the angle is 0 and the offset is π/2, so
                // child 0 lands at arc 0, directly right of the parent. For a parent at the top,
                // the angle is 90 and the offset is 0, so child 0 is straight up.
                double deltaAngel = (180 - atan2 - 90) / 360 * Math.PI * 2;
                for (int k = 0; k < count1; k++) {
                    double arc = (2 * Math.PI) / count1 * k - Math.PI / 2 + deltaAngel;
                    double rx = Math.cos(arc) * this.subRadius + x;
                    double ry = Math.sin(arc) * this.subRadius + y;
                    arraySubItemCoords[k * 2] = (float) rx;
                    arraySubItemCoords[k * 2 + 1] = (float) ry;
                }

                // Saved per parent so onTouchEvent can hit-test the children at the same
                // positions.
                this.subItemCoordsMap.put(this.deviceList.get(i), arraySubItemCoords);

                for (int j = 0; j < this.subDevicesMap.get(this.deviceList.get(i)).size(); j++) {
                    Bitmap icon1 = subItemBitmap;
                    canvas.drawBitmap(icon1, arraySubItemCoords[j * 2] - icon1.getWidth() / 2,
                            arraySubItemCoords[j * 2 + 1] - subItemBitmap.getHeight() / 2, subChildFillPaint);

                    // draw model number
                    textStringBound = new Rect();

                    // Child labels are truncated and placed with the same rules as the first-level
                    // labels, using subChildTextPaint.
                    model = this.subDevicesMap.get(this.deviceList.get(i)).get(j).info.modelNumber;

                    if (model != null) {
                        if (model.length() > 0) {
                            float textLength = subChildTextPaint.measureText(model);
                            if (textLength > this.subItemHalfSize * 2) {
                                int count2 = subChildTextPaint.breakText(model, 0, model.length(), true, this.subItemHalfSize * 2, null);
                                model = model.substring(0, count2 - 3) + "...";
                            }
                        }

                        subChildTextPaint.getTextBounds(model, 0, model.length(), textStringBound);
                        float modelNameX = arraySubItemCoords[j * 2] - (textStringBound.right - textStringBound.left) / 2;
                        float modelNameY = arraySubItemCoords[j * 2 + 1] + this.textOffset + (textStringBound.bottom - textStringBound.top) + 15;
                        canvas.drawText(model, modelNameX, modelNameY, subChildTextPaint);
                    }
                }
            }
        }
    }

    /**
     * Without an EXACTLY spec, the view sizes itself from the display: the width is the display
     * width minus 50 and the height is the smaller display side minus 50. On a 1080×2340 display
     * this gives 1030×1030; an AT_MOST limit is not applied.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDisplayMetrics().widthPixels - 50;
        int minw = MeasureSpec.getMode(widthMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (minw == MeasureSpec.EXACTLY) {
            width = w;
        }

        int height = Math.min(getDisplayMetrics().heightPixels - 50, getDisplayMetrics().widthPixels - 50);
        int minh = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (minh == MeasureSpec.EXACTLY) {
            height = h;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The center is half of the content size measured from the view's own origin; a 1030 px
        // wide view with no padding gives centerX 515.
        centerX = (right - left - getPaddingLeft() - getPaddingRight()) / 2;
        centerY = (bottom - top - getPaddingBottom() - getPaddingTop()) / 2;
    }

    /**
     * Down and move are consumed so the view receives the matching up event. On up, the center
     * box, then the first-level boxes, then the child boxes are all tested with no early exit, so
     * a point inside several boxes reports each of them in that order.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:

                float x = event.getX();
                float y = event.getY();
                // The central box is clickRadius to either side of centerX and runs from
                // clickRadius above centerY down to contentBottom, so it covers the model label
                // below the icon.
                if ((x >= centerX - clickRadius) && (x <= centerX + clickRadius)) {
                    if (y >= centerY - clickRadius && y <= this.contentBottom) {
                        if (null != listener) {
                            // The listener must be an AppHelper whose target is a
                            // NetworkMapFragment. Any other listener type fails this cast.
                            NetworkMapFragment.onDeviceSelected((NetworkMapFragment) ((AppHelper) listener).target, this.selectedDevice.info);
                        }
                    }
                }
                // Uses the pairs saved by the last onDraw; each box spans subItemHalfSize
                // horizontally, reaches subItemHalfSize above the item and subItemBottom below it
                // to include the label.
                for (int i = 0; i < this.deviceList.size(); i++) {
                    if (x >= this.subItemCoords[2 * i] - subItemHalfSize && x <= this.subItemCoords[2 * i] + subItemHalfSize) {
                        if (y >= this.subItemCoords[2 * i + 1] - subItemHalfSize && y <= this.subItemCoords[2 * i + 1] + this.subItemBottom) {
                            if (null != listener) {
                                NetworkMapFragment.onDeviceSelected((NetworkMapFragment) ((AppHelper) listener).target, this.deviceList.get(i).info);
                            }
                        }
                    }

                }

                // Parents with no saved child positions are skipped; each child box is a square
                // subItemHalfSize to each side of the child's point.
                for (DeviceItem deviceItem : this.deviceList) {
                    if (this.subItemCoordsMap.get(deviceItem) == null || this.subItemCoordsMap.get(deviceItem).length <= 0) {
                        continue;
                    }
                    for (int j = 0; j < this.subDevicesMap.get(deviceItem).size(); j++) {
                        if (x >= this.subItemCoordsMap.get(deviceItem)[2 * j] - subItemHalfSize && x <= this.subItemCoordsMap.get(deviceItem)[2 * j] + subItemHalfSize) {
                            if (y >= this.subItemCoordsMap.get(deviceItem)[2 * j + 1] - subItemHalfSize && y <= this.subItemCoordsMap.get(deviceItem)[2 * j + 1] + subItemHalfSize) {
                                if (null != listener) {
                                    NetworkMapFragment.onDeviceSelected((NetworkMapFragment) ((AppHelper) listener).target, this.subDevicesMap.get(deviceItem).get(j).info);
                                }
                            }
                        }
                    }
                }

                // Up is reported as handled whether or not any box was hit.
                return true;

            default:
                // Any other action, such as a cancel, goes to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Decodes once; the result is drawn for every first-level item and every child, so it needs to
     * be set before a draw that has items.
     */
    public void setSubItemBitmap(int id) {
        this.subItemBitmap = BitmapFactory.decodeResource(getResources(), id);
    }

    /**
     * Stores the value only; the icon variant changes on the next onDraw.
     */
    public void setCurrentDeviceMac(String mac) {
        this.currentDeviceMac = mac;
    }

    public void setNetWorkOnClickListener(OnNetworkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the map in stages: pick the central device, place each item at the first level or
     * under a first-level parent, attach deferred children, move the parent with the most children
     * to the front, then trim children to fit the item cap. An item's mac field is matched against
     * other items' info.mac, either as is or with colons removed, so "AA:BB:CC:DD:EE:FF" matches
     * an info.mac of "aabbccddeeff".
     */
    public void setDataList(ArrayList<DeviceItem> list) {
        ArrayList<DeviceItem> tempDeviceList = new ArrayList<DeviceItem>();

        // The last item whose mac is empty or contains the literal pattern tested here becomes
        // selectedDevice; if none matches, the placeholder stays.
        for (DeviceItem deviceItem : list) {
            if (!TextUtils.isEmpty(deviceItem.mac) && deviceItem.mac.indexOf("00:00:00:00:00:00") < 0) {
                continue;
            }
            this.selectedDevice = deviceItem;
        }

        // 将子设备归类到parentMAC一样的父设备下
        for (DeviceItem deviceItem : list) {
            // Items linked to the central device's info.mac go straight into deviceList; every
            // other item is either attached under an already-listed first-level item or deferred.
            if (!deviceItem.mac.equalsIgnoreCase(this.selectedDevice.info.mac)
                && !deviceItem.mac.replaceAll(":", "").equalsIgnoreCase(this.selectedDevice.info.mac)) {
                boolean isAdded = false;
                // With no first-level items yet, the item is deferred unless its own info.mac
                // equals the central device's, which keeps the central device out of the rings.
                if (deviceList.size() > 0) {
                    for (DeviceItem tempDeviceItem : deviceList) {
                        if (deviceItem.mac.equalsIgnoreCase(tempDeviceItem.info.mac)
                            || deviceItem.mac.replaceAll(":", "").equalsIgnoreCase(tempDeviceItem.info.mac)) {
                            isAdded = true;
                            if (this.subDevicesMap.get(tempDeviceItem) == null) {
                                ArrayList<DeviceItem> arrayList = new ArrayList<DeviceItem>();
                                arrayList.add(deviceItem);
                                this.subDevicesMap.put(tempDeviceItem, arrayList);
                            } else {
                                this.subDevicesMap.get(tempDeviceItem).add(deviceItem);
                            }

                        }
                    }

                    // Deferral handles input order: a child listed before its parent is held back,
                    // then attached by the second pass below once the parent is in deviceList. An
                    // item that matches no first-level item in either pass is dropped.
                    if (!isAdded) {
                        tempDeviceList.add(deviceItem);
                    }
                } else {
                    if (!this.selectedDevice.info.mac.equalsIgnoreCase(deviceItem.info.mac)) {
                        tempDeviceList.add(deviceItem);
                    }
                }
            } else {
                deviceList.add(deviceItem);
            }
        }

        if (!tempDeviceList.isEmpty()) {
            for (DeviceItem oneDeviceItem : tempDeviceList) {
                for (DeviceItem deviceItem : deviceList) {
                    if (oneDeviceItem.mac.equalsIgnoreCase(deviceItem.info.mac) || oneDeviceItem.mac.replaceAll(":", "").equalsIgnoreCase(deviceItem.info.mac)) {
                        if (this.subDevicesMap.get(deviceItem) == null) {
                            ArrayList<DeviceItem> arrayList = new ArrayList<DeviceItem>();
                            arrayList.add(oneDeviceItem);
                            this.subDevicesMap.put(deviceItem, arrayList);
                        } else {
                            this.subDevicesMap.get(deviceItem).add(oneDeviceItem);
                        }
                    }
                }
            }
        }

        // 寻找子设备最多的那个父设备，并将它放在列表首位
        int firstPosition = -1;
        int maxChildCount = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            for (int j = i + 1; j < deviceList.size(); j++) {
                if (this.subDevicesMap.get(deviceList.get(i)) != null && this.subDevicesMap.get(deviceList.get(j)) != null) {
                    if (maxChildCount < this.subDevicesMap.get(deviceList.get(i)).size() || maxChildCount < this.subDevicesMap.get(deviceList.get(j)).size()) {
                        if (this.subDevicesMap.get(deviceList.get(i)).size() >= this.subDevicesMap.get(deviceList.get(j)).size()) {
                            maxChildCount = this.subDevicesMap.get(deviceList.get(i)).size();
                            firstPosition = i;
                        } else {
                            maxChildCount = this.subDevicesMap.get(deviceList.get(j)).size();
                            firstPosition = j;
                        }
                    }
                } else if (this.subDevicesMap.get(deviceList.get(i)) != null) {
                    if (maxChildCount < this.subDevicesMap.get(deviceList.get(i)).size()) {
                        maxChildCount = this.subDevicesMap.get(deviceList.get(i)).size();
                        firstPosition = i;
                    }
                } else if (this.subDevicesMap.get(deviceList.get(j)) != null) {
                    if (maxChildCount < this.subDevicesMap.get(deviceList.get(j)).size()) {
                        maxChildCount = this.subDevicesMap.get(deviceList.get(j)).size();
                        firstPosition = j;
                    }
                }
            }
        }

        if (deviceList.size() > 0) {
            if (firstPosition != -1) {
                DeviceItem tempDeviceItem = deviceList.get(firstPosition);
                // Moving the busiest parent to index 0 puts it at the top of the ring, angle −90°.
                deviceList.remove(tempDeviceItem);
                deviceList.add(0, tempDeviceItem);
            }
        }

        // 父设备一级显示的数量
        itemCount = deviceList.size();

        // 一共可显示的设备数量
        int maxItem = maxItemCount - 1;

        // 父设备二级显示的数量
        int maxSubItem = maxItem - itemCount;

        // 子设备总数量
        int subDeviceCount = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (this.subDevicesMap.get(deviceList.get(i)) != null) {
                subDeviceCount += this.subDevicesMap.get(deviceList.get(i)).size();
            }
        }

        // With 3 parents and 7 children, maxSubItem is 5 and 2 children are removed. With 10
        // parents, maxSubItem is −2, and 4 children would give 6, so Math.min caps it at all 4.
        int removeCount = (subDeviceCount - maxSubItem > 0) ? Math.min(subDeviceCount - maxSubItem, subDeviceCount) : 0;
        while (removeCount != 0) {
            // Trimming walks parents from last to first, so the busiest parent at index 0 loses
            // children last. A parent whose list covers the remainder loses its last removeCount
            // entries: with size 5 and 2 to remove, indexes 3 and then 3 again take the original
            // last two. A smaller list is dropped from the map whole and the count is reduced by
            // its size.
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                if (this.subDevicesMap.get(deviceList.get(i)) != null) {
                    if (this.subDevicesMap.get(deviceList.get(i)).size() >= removeCount) {
                        while (removeCount != 0) {
                            this.subDevicesMap.get(deviceList.get(i)).remove(this.subDevicesMap.get(deviceList.get(i)).size() - removeCount);
                            --removeCount;
                        }
                        break;
                    } else {
                        removeCount -= this.subDevicesMap.get(deviceList.get(i)).size();
                        this.subDevicesMap.remove(deviceList.get(i));
                    }
                }
            }
        }
    }

}
