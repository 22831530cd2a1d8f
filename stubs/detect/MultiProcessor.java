package detect;

import android.util.SparseArray;

import barcode.BarcodeParcelable;

/**
 * Stand-in for Play services Vision's MultiProcessor: gives each detected barcode (by id) its own
 * tracker, made by the factory, for at most maxDetections barcodes at once. A barcode missing from
 * a set of detections is done.
 */
public final class MultiProcessor {
    /**
     * Makes the tracker of a newly detected barcode.
     */
    public interface Factory {
        Tracker create(BarcodeParcelable barcode);
    }

    public final Factory factory;
    public final int maxDetections;
    public final SparseArray<Tracker> items = new SparseArray<>();

    public MultiProcessor(Factory factory, int maxDetections) {
        this.factory = factory;
        this.maxDetections = maxDetections;
    }

    public void receiveDetections(SparseArray<BarcodeParcelable> detections) {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (detections.indexOfKey(this.items.keyAt(i)) < 0) {
                this.items.valueAt(i).onDone();
                this.items.removeAt(i);
            }
        }
        for (int i = 0; i < detections.size(); i++) {
            int id = detections.keyAt(i);
            BarcodeParcelable barcode = detections.valueAt(i);
            Tracker tracker = this.items.get(id);
            if (tracker != null) {
                tracker.onUpdate(barcode);
            } else if (this.items.size() < this.maxDetections) {
                tracker = this.factory.create(barcode);
                this.items.put(id, tracker);
                tracker.onNewItem(id, barcode);
            }
        }
    }

    /**
     * Ends every tracker.
     */
    public void release() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.valueAt(i).onDone();
        }
        this.items.clear();
    }
}
