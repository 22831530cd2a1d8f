/*
 * Shows a landCount × portCount grid of selectable cells over an image and keeps the selection in
 * a byte mask indexed [column][row]. setMask decodes a string into the mask; taps and drags
 * recorded by GestureListener set a mode and the touch coordinates, and onDraw then applies that
 * pending edit to the mask before drawing the cells. getBytePosition and getMaskString flatten the
 * mask row by row for callers. setLandCount and setPortCount must be called before setMask,
 * because the mask is sized from them there and every later method indexes it without a null
 * check.
 */
package com.drarano.solsalix.fragment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.common.Logger;

public class MotionDetection extends ImageView {
    private static String TAG = MotionDetection.class.getSimpleName();
    /**
     * Pending action for the next onDraw: 0 redraws only, 1 toggles the tapped cell, 2 fills the
     * dragged rectangle, and 3 (show press) and 4 (long press) match no drawing case, so only grid
     * lines are drawn.
     */
    private int mode = 0;
    /**
     * Indexed mask[column][row], with 1 for a selected cell; it is replaced on every setMask call.
     */
    private byte[][] mask;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint emptyPaint;
    private Paint gridPaint;
    private GestureDetector gestureDetector;
    private int portCount = 1;
    private int landCount = 1;
    /**
     * Reset to -1 on a null mask or a drag and incremented once per set cell decoded in setMask.
     */
    private int selectedCount = -1;

    public MotionDetection(Context context) {
        super(context);
        init(context);
    }

    public MotionDetection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        strokePaint = new Paint();
        fillPaint = new Paint();
        gridPaint = new Paint();
        emptyPaint = new Paint();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Upper-casing lets lower-case hex digits match the switch below.
     */
    public void setMask(String newMask) {
        try {
            if (null != newMask) {
                newMask = newMask.toUpperCase();
            }
        } catch (Exception e) {
        }
        // The grid dimensions are read here, so changing landCount or portCount later leaves this
        // array at its old size.
        mask = new byte[landCount][portCount];
        mode = 0;
        byte[] tmpArray = null;
        if (null == newMask) {
            selectedCount = -1;
            tmpArray = new byte[0];
        } else if (newMask.length() > 100) {
            tmpArray = new byte[25];
            // Expand each hex digit into four bit cells
            byte[] t2 = new byte[newMask.length() * 4];
            for (int i = 0, j = 0; i < newMask.length(); i++) {
                char ch = newMask.charAt(i);
                // Characters that are not hex digits write nothing and do not advance j, so the
                // following digits shift earlier and the tail of t2 stays zero.
                switch (ch) {
                    case '0':
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        break;
                    case '1':
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        break;
                    case '2':
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        break;
                    case '3':
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        break;
                    case '4':
                        t2[j++] = 0;
                        t2[j++] = 4;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        break;
                    case '5':
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        break;
                    case '6':
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        break;
                    case '7':
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        break;
                    case '8':
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        break;
                    case '9':
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        break;
                    case 'A':
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        break;
                    case 'B':
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        break;
                    case 'C':
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 0;
                        break;
                    case 'D':
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        t2[j++] = 1;
                        break;
                    case 'E':
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 0;
                        break;
                    case 'F':
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        t2[j++] = 1;
                        break;
                }
            }
            // Reduce the bit grid to 25 cells; a cell is set if any bit in its block is set
            if (t2.length == 1200) {
                for (int x = 0; x < 25; x++) {
                    int maxY = (x / 5 + 1) * 6;
                    // (x * 8) % 40 equals (x % 5) * 8; for x = 6 this gives columns 8..15 and rows
                    // 6..11.
                    int maxX = ((x + 1) * 8 - 1) % 40;
                    int minX = (x * 8) % 40;

                    for (int y = (x / 5) * 6; y < maxY; y++) {
                        for (int px = minX; px <= maxX; px++) {
                            if (0 != t2[y * 40 + px]) {
                                tmpArray[x] = 1;
                                // This break leaves only the column loop, so the remaining rows of
                                // the block are still scanned; the result is the same, since the
                                // cell is already 1.
                                break;
                            }
                        }
                    }
                }
            } else {
                // Any other length is read as a 32-wide bitmap split into 5 × 5 blocks of 6
                // columns by 3 rows, with the last row and column of blocks widened to 4 rows and
                // 8 columns, so indices up to 15 * 32 + 31 = 511 are read and at least 128 hex
                // digits are needed.
                for (int x = 0; x < 25; x++) {
                    // For block row x / 5 = 4 this gives rows 12..15 instead of 12..14.
                    int maxY = ((x / 5 < 4) ? (x / 5 + 1) * 3 - 1 : (x / 5 + 1) * 3);
                    int maxX = ((x % 5 != 4) ? (x % 5 + 1) * 6 - 1 : (x % 5 + 1) * 6 + 1);
                    int minX = (x % 5) * 6;

                    search:
                    for (int y = (x / 5) * 3; y <= maxY; y++) {
                        for (int px = minX; px <= maxX; px++) {
                            if (0 != t2[y * 32 + px]) {
                                tmpArray[x] = 1;
                                break search;
                            }
                        }
                    }
                }
            }
        } else if (newMask.length() <= 100) {
            // The string length must not exceed landCount * portCount, since each index becomes a
            // cell below.
            tmpArray = new byte[newMask.length()];
            for (int i = 0; i < newMask.length(); i++) {
                char ch = newMask.charAt(i);
                if ('1' == ch) {
                    tmpArray[i] = 1;
                } else {
                    tmpArray[i] = 0;
                }
            }
        }
        // Cell x goes to column x % landCount, row x / landCount; with landCount 5, x = 7 becomes
        // column 2, row 1.
        for (int x = 0; x < tmpArray.length; x++) {
            if (tmpArray[x] == 1) {
                int y = x % landCount;
                int z = x / landCount;
                mask[y][z] = 1;
                selectedCount++;
            }
        }
        postInvalidate();
    }

    /**
     * Flattens row by row: index landCount * row + column, the same order setMask reads its input
     * in.
     */
    public byte[] getBytePosition() {
        byte[] arrayMask = new byte[portCount * landCount];
        for (int c = 0; c < portCount; c++) {
            for (int i = 0; i < landCount; i++) {
                arrayMask[landCount * c + i] = mask[i][c];
            }
        }
        return arrayMask;
    }

    private float cellHeight;
    private float cellWidth;
    private int viewWidth;
    private int viewHeight;

    public int getLandCount() {
        return landCount;
    }

    public void setLandCount(int landCount) {
        this.landCount = landCount;
    }

    public int getPortCount() {
        return portCount;
    }

    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * onDraw overwrites viewWidth and viewHeight from getWidth and getHeight, so the values set
     * here last only until the next draw.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Requires setMask to have run first, because mask is not allocated until then.
     */
    public final void clear() {
        for (int c = 0; c < portCount; c++) {
            for (int i = 0; i < landCount; i++) {
                mask[i][c] = 0;
            }
        }
        mode = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.rgb(251, 182, 71));
        strokePaint.setStrokeWidth(2);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(66, 251, 182, 71));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(255, 255, 255));
        gridPaint.setStrokeWidth(2);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.argb(80, 255, 255, 255));

        // Cell size is recomputed on every draw, so a resized view keeps mapping touches to the
        // right cells.
        viewWidth = getWidth();
        viewHeight = getHeight();
        cellWidth = (float) viewWidth / landCount;
        cellHeight = (float) viewHeight / portCount;

        for (int i = 0; i <= portCount; i++) {
            canvas.drawLine(0, i * cellHeight, cellWidth * landCount, i * cellHeight, gridPaint);
        }
        for (int i = 0; i <= landCount; i++) {
            canvas.drawLine(i * cellWidth, 0, cellWidth * i, cellHeight * portCount, gridPaint);
        }
        // Modes 1 and 2 edit the mask here, inside onDraw, so each tap or scroll step takes effect
        // only when its postInvalidate leads to a draw.
        switch (mode) {
            case 0:
                if (null != mask) {
                    for (int j = 0; j < portCount; j++) {
                        for (int i = 0; i < landCount; i++) {
                            if (mask[i][j] == 1) {
                                canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), strokePaint);
                                canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), fillPaint);
                            } else {
                                canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), emptyPaint);
                            }
                        }
                    }
                }
                break;
            case 1:
                // A coordinate on an exact cell boundary is assigned to the cell before it: with
                // cellWidth 50, downX 100 gives column 1, not 2, and downX 0 gives -1, which the
                // bounds check then rejects.
                touchColumn = (int) ((downX % cellWidth == 0) ? (downX / cellWidth - 1) : (downX / cellWidth));
                touchRow = (int) ((downY % cellHeight == 0) ? (downY / cellHeight - 1) : (downY / cellHeight));
                if (touchColumn >= 0 && touchColumn < landCount &&
                        touchRow >= 0 && touchRow < portCount) {
                    if (mask[touchColumn][touchRow] == 1) {
                        mask[touchColumn][touchRow] = 0;
                    } else {
                        mask[touchColumn][touchRow] = 1;
                    }
                }
                // Resetting to 0 makes the toggle happen once per tap; a later redraw without a
                // new tap leaves the cell as it is.
                mode = 0;
                for (int i = 0; i < portCount; i++) {
                    for (int j = 0; j < landCount; j++) {
                        if (mask[j][i] == 1) {
                            canvas.drawRect(j * cellWidth, i * cellHeight, ((j + 1) * cellWidth), ((i + 1) * cellHeight), strokePaint);
                            canvas.drawRect(j * cellWidth, i * cellHeight, ((j + 1) * cellWidth), ((i + 1) * cellHeight), fillPaint);
                        } else {
                            canvas.drawRect(j * cellWidth, i * cellHeight, ((j + 1) * cellWidth), ((i + 1) * cellHeight), emptyPaint);
                        }
                    }
                }
                break;
            // A drag only sets cells between the press point and the current finger position and
            // never clears any; re-dragging over a selected area keeps it selected.
            case 2:
                selectedCount = -1;
                touchColumn = (int) ((downX % cellWidth == 0) ? (downX / cellWidth - 1) : (downX / cellWidth));
                touchRow = (int) ((downY % cellHeight == 0) ? (downY / cellHeight - 1) : (downY / cellHeight));
                dragColumn = (int) ((moveX % cellWidth == 0) ? (moveX / cellWidth - 1) : (moveX / cellWidth));
                dragRow = (int) ((moveY % cellHeight == 0) ? (moveY / cellHeight - 1) : (moveY / cellHeight));
                int maxColumn, maxRow, minColumn, minRow;
                if (touchColumn < dragColumn) {
                    maxColumn = dragColumn;
                    minColumn = touchColumn;
                    // Clamping to landCount still leaves one index past the grid; the bounds check
                    // inside the fill loop skips it and any negative index.
                    if (maxColumn > landCount) {
                        maxColumn = landCount;
                    }
                } else {
                    maxColumn = touchColumn;
                    minColumn = dragColumn;
                    if (maxColumn > landCount) {
                        maxColumn = landCount;
                    }
                }
                if (touchRow < dragRow) {
                    maxRow = dragRow;
                    minRow = touchRow;
                    if (maxRow > portCount) {
                        maxRow = portCount;
                    }
                } else {
                    maxRow = touchRow;
                    minRow = dragRow;
                    if (maxRow > portCount) {
                        maxRow = portCount;
                    }
                }
                for (int j = minRow; j <= maxRow; j++) {
                    for (int i = minColumn; i <= maxColumn; i++) {
                        if (j >= 0 && j < portCount &&
                                i >= 0 && i < landCount) {
                            mask[i][j] = 1;
                        }
                    }
                }
                for (int j = 0; j < portCount; j++) {
                    for (int i = 0; i < landCount; i++) {
                        if (mask[i][j] == 1) {
                            canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), strokePaint);
                            canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), fillPaint);
                        } else {
                            canvas.drawRect(i * cellWidth, j * cellHeight, ((i + 1) * cellWidth), ((j + 1) * cellHeight), emptyPaint);
                        }
                    }
                }
                break;
        }
        // Builds the flattened string on every draw so it can be logged.
        String s = getMaskString();
        Logger.log(TAG, "onDraw", "endMask " + s);
    }

    /**
     * Each cell adds one digit, row by row; a 2 × 2 grid with only column 1 of row 0 set gives
     * "0100".
     */
    public String getMaskString() {
        byte[] b = getBytePosition();
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            sBuilder.append(b[i]);
        }
        String s = sBuilder.toString();
        Logger.log(TAG, "getMaskString", "posMask " + s);
        return s;
    }

    /**
     * Every touch event goes to the gesture detector, whose callbacks set mode and coordinates for
     * the next onDraw.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Pixel positions of the press and of the current drag point, written by GestureListener and
     * converted to cells in onDraw.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private int touchColumn;
    private int touchRow;
    private int dragColumn;
    private int dragRow;

    private final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true here makes the detector report the down event as handled, so the view
         * keeps getting the rest of the gesture and scroll and tap callbacks can fire.
         */
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                     float velocityX, float velocityY) {
            return false;
        }

        public final void onLongPress(MotionEvent e) {
            mode = 4;
        }

        /**
         * e1 is the press that began the scroll and e2 the current position, so each scroll step
         * redraws the rectangle from the press point to the finger.
         */
        public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                      float distanceX, float distanceY) {
            mode = 2;
            downX = e1.getX();
            downY = e1.getY();
            moveX = e2.getX();
            moveY = e2.getY();
            MotionDetection.this.postInvalidate();
            return false;
        }

        public final void onShowPress(MotionEvent e) {
            mode = 3;

        }

        /**
         * Only the tap position is stored; the toggle itself is applied in onDraw's mode 1.
         */
        public final boolean onSingleTapUp(MotionEvent e) {
            mode = 1;
            downX = e.getX();
            downY = e.getY();
            MotionDetection.this.postInvalidate();
            return false;
        }
    }

    /**
     * Returns the mask array itself, so writes by the caller change what the next onDraw shows.
     */
    public byte[][] getPoint() {
        return mask;
    }
}
