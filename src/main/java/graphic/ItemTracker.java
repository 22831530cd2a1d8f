/*
 * Keeps one barcode's graphic on the camera overlay for as long as the barcode is tracked.
 * onNewItem stores the barcode in the graphic and adds the graphic to the overlay's list, onUpdate
 * swaps in the latest barcode, and onDone removes the graphic.
 */
package graphic;

import barcode.BarcodeParcelable;

import com.solsalix.unify.activity.qrcode.camera.GraphicOverlay;

import detect.Tracker;

/**
 * Keeps one detected barcode's graphic on the overlay while the barcode is seen.
 */
public final class ItemTracker extends Tracker {
    public final GraphicOverlay overlay;
    public final ItemGraphic graphic;

    public ItemTracker(GraphicOverlay overlay, ItemGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    @Override
    public void onNewItem(int id, BarcodeParcelable item) {
        this.graphic.barcode = item;
        // The overlay's graphics list is shared, so adding to it and removing from it both go
        // through overlay.lock.
        synchronized (this.overlay.lock) {
            this.overlay.graphics.add(this.graphic);
        }
        // postInvalidate queues a redraw and may be called off the UI thread.
        this.overlay.postInvalidate();
    }

    @Override
    public void onUpdate(BarcodeParcelable item) {
        this.graphic.barcode = item;
        this.overlay.postInvalidate();
    }

    @Override
    public void onDone() {
        synchronized (this.overlay.lock) {
            this.overlay.graphics.remove(this.graphic);
        }
        this.overlay.postInvalidate();
    }
}
