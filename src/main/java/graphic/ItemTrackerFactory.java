package graphic;

import barcode.BarcodeParcelable;

import com.solsalix.unify.activity.qrcode.camera.GraphicOverlay;

import detect.MultiProcessor;
import detect.Tracker;

/**
 * Gives each newly detected barcode a tracker that shows its graphic on the overlay.
 */
public final class ItemTrackerFactory implements MultiProcessor.Factory {
    public final GraphicOverlay overlay;

    public ItemTrackerFactory(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public Tracker create(BarcodeParcelable barcode) {
        return new ItemTracker(this.overlay, new ItemGraphic(this.overlay));
    }
}
