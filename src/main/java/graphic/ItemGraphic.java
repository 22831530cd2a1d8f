package graphic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import barcode.BarcodeParcelable;

import com.solsalix.unify.activity.qrcode.camera.GraphicOverlay;

/**
 * Draws a box around one detected barcode on the overlay, scaled from preview to view
 * coordinates. barcode is the one it shows, and the one a tap on it picks.
 */
public class ItemGraphic {
    public final GraphicOverlay overlay;
    public final Paint paint;
    public volatile BarcodeParcelable barcode;

    public ItemGraphic(GraphicOverlay overlay) {
        this.overlay = overlay;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
    }

    public void draw(Canvas canvas) {
        BarcodeParcelable item = this.barcode;
        if (item == null) {
            return;
        }
        RectF rect = new RectF(item.getBoundingBox());
        rect.left *= this.overlay.getWidthScaleFactor();
        rect.right *= this.overlay.getWidthScaleFactor();
        rect.top *= this.overlay.getHeightScaleFactor();
        rect.bottom *= this.overlay.getHeightScaleFactor();
        canvas.drawRect(rect, this.paint);
    }
}
