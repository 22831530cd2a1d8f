/*
 * Wires a GraphicOverlay, a BarcodeDetector and a MultiProcessor that builds trackers through
 * ItemTrackerFactory. It feeds the detector one frame holding a barcode and then an empty frame.
 * The overlay must hold exactly one graphic for that barcode after the first frame and none after
 * the second.
 */
package graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.SparseArray;

import barcode.BarcodeParcelable;

import com.solsalix.unify.activity.qrcode.camera.GraphicOverlay;

import detect.BarcodeDetector;
import detect.MultiProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The QR scanner shows each detected barcode on the overlay, where a tap picks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemTrackerFactoryTest {

    /**
     * Keys each barcode by its position in the argument list, so a frame with no arguments gives
     * an empty detection set.
     */
    private static SparseArray<BarcodeParcelable> frame(BarcodeParcelable... barcodes) {
        SparseArray<BarcodeParcelable> detections = new SparseArray<>();
        for (int i = 0; i < barcodes.length; i++) {
            detections.put(i, barcodes[i]);
        }
        return detections;
    }

    @Test
    public void detectedBarcodeIsOnTheOverlayUntilItIsGone() {
        GraphicOverlay overlay = new GraphicOverlay(RuntimeEnvironment.getApplication(), null);
        BarcodeDetector detector = new BarcodeDetector(RuntimeEnvironment.getApplication(), 256);
        detector.setProcessor(new MultiProcessor(new ItemTrackerFactory(overlay), 3));
        BarcodeParcelable barcode = new BarcodeParcelable("WIFI:S:home;T:WPA;P:secret;;", new Rect(10, 10, 90, 90));

        detector.receiveDetections(frame(barcode));
        assertEquals(1, overlay.getGraphics().size());
        // assertSame checks that the graphic holds the very barcode object that was detected, not
        // a copy of it.
        assertSame(barcode, ((ItemGraphic) overlay.getGraphics().get(0)).barcode);

        // Here a single frame without the barcode is enough for its graphic to leave the overlay.
        detector.receiveDetections(frame());
        assertTrue(overlay.getGraphics().isEmpty());
    }
}
