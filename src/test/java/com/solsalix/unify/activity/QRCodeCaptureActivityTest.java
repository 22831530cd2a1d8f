/*
 * Drives QRCodeCaptureActivity under Robolectric through one helper, scanAndTap, which grants the
 * camera permission, starts the activity with the AutoFocus, UseFlash and AutoSelect extras, hands
 * one barcode straight to the camera source's detector and taps inside its box. The first test
 * expects the activity to finish with RESULT_OK and the same barcode value under the "Barcode"
 * extra. The second test feeds a value the activity does not accept, then clicks the latest
 * dialog's negative button and expects result code 1.
 */
package com.solsalix.unify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import barcode.BarcodeParcelable;

import com.solsalix.unify.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QRCodeCaptureActivityTest {

    /** A router's mesh QR code seen by the camera and tapped comes back as the "Barcode" result. */
    @Test
    public void tappedBarcodeIsReturned() {
        String code = "{M:[DIR-X1860,A1,001122AABBCC,Home-BBCC,secret123]}";
        QRCodeCaptureActivity capture = scanAndTap(code);

        // The result is read from the activity's shadow, so the activity has to be finishing by
        // the time the helper has idled the looper.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(capture).getResultCode());
        BarcodeParcelable returned = Shadows.shadowOf(capture).getResultIntent().getParcelableExtra("Barcode");
        assertEquals(code, returned.value);
    }

    /** A code that can't be read offers the manual path: its button closes the scanner with result 1. */
    @Test
    public void unreadableCodeOffersTheManualPath() {
        QRCodeCaptureActivity capture = scanAndTap("hello");

        // The dialog shown for the rejected value is the most recent one, and its negative button
        // carries the "Continue" label.
        android.widget.TextView toList = ShadowDialog.getLatestDialog().findViewById(R.id.button_negative);
        assertEquals("Continue", toList.getText().toString());
        toList.performClick();
        // The click's follow-up work runs on the main looper, so it is idled before checking that
        // the activity finished.
        ShadowLooper.idleMainLooper();
        assertTrue(capture.isFinishing());
        assertEquals(1, Shadows.shadowOf(capture).getResultCode());
    }

    /** Opens the scanner as QrScanFragment does, hands the detector one barcode and taps it. */
    private static QRCodeCaptureActivity scanAndTap(String value) {
        // Granted before setup() so the permission is already held when the activity is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeCaptureActivity.class)
                .putExtra("AutoFocus", true).putExtra("UseFlash", false).putExtra("AutoSelect", false);
        QRCodeCaptureActivity capture = Robolectric.buildActivity(QRCodeCaptureActivity.class, intent).setup().get();
        SparseArray<BarcodeParcelable> seen = new SparseArray<>();
        // The box runs from (0,0) to (400,400), so the tap at (100,100) below falls inside it in
        // the box's own coordinates.
        seen.put(1, new BarcodeParcelable(value, new Rect(0, 0, 400, 400)));
        // Calling receiveDetections directly skips the camera, so no frame has to be captured for
        // the barcode to count as seen.
        capture.mCameraSource.processor.detector.receiveDetections(seen);
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes the down time, then the event time: this DOWN and the UP 50 ms
        // later form one short tap at the same point.
        capture.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        capture.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Advances the main looper by one second, so that tasks posted with a delay of up to one
        // second also run before the caller checks the result.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return capture;
    }
}
