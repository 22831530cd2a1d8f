/*
 * Callback contract receiving a ready bitmap with its pool, or a reset.
 */
package app.logging;

import android.graphics.Bitmap;

import bitmap.BitmapPool;

public interface BitmapTarget {

    void onBitmapReady(Bitmap bitmap, BitmapPool bitmapPool);

    void onReset();
}
