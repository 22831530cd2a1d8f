package detect;

import barcode.BarcodeParcelable;

/**
 * Stand-in for Play services Vision's Tracker (play-services-vision, not on this build's class
 * path): follows one detected barcode from frame to frame.
 */
public abstract class Tracker {
    public void onNewItem(int id, BarcodeParcelable item) {
    }

    public void onUpdate(BarcodeParcelable item) {
    }

    /**
     * The barcode is gone; the tracker is not used again.
     */
    public void onDone() {
    }
}
