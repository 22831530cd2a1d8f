package detect;

import android.content.Context;
import android.util.SparseArray;

import barcode.BarcodeParcelable;

/**
 * Stand-in for Play services Vision's BarcodeDetector (play-services-vision, not on this build's
 * class path). It cannot read barcodes in camera frames: receiveFrame finds none. A test hands it
 * the barcodes "seen" in a frame through receiveDetections, and they go to the processor as
 * detections do.
 */
public final class BarcodeDetector {
    public final Object lock = new Object();
    public final Context context;
    public final int formats;
    public MultiProcessor processor;

    public BarcodeDetector(Context context, int formats) {
        this.context = context;
        this.formats = formats;
    }

    /**
     * Sets the processor that receives the detections; a previous one is released.
     */
    public void setProcessor(MultiProcessor processor) {
        synchronized (this.lock) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    public boolean isOperational() {
        return true;
    }

    /**
     * One camera preview frame (NV21). The stand-in finds no barcode in it.
     */
    public void receiveFrame(byte[] data, int width, int height) {
    }

    /**
     * The barcodes found in one frame, by id.
     */
    public void receiveDetections(SparseArray<BarcodeParcelable> barcodes) {
        synchronized (this.lock) {
            if (this.processor != null) {
                this.processor.receiveDetections(barcodes);
            }
        }
    }

    public void release() {
        synchronized (this.lock) {
            if (this.processor != null) {
                this.processor.release();
                this.processor = null;
            }
        }
    }
}
