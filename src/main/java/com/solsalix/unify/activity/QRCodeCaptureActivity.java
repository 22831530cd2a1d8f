/*
 * Runs a camera screen that detects QR codes, checks the decoded text against two expected
 * layouts, and returns an accepted code to the caller as the "Barcode" result extra. onCreate
 * reads the AutoFocus, UseFlash and AutoSelect extras and either builds the camera source right
 * away or waits for the permission result with request code 2. onResume hands that source to the
 * preview view, which opens the camera, and onPause and onDestroy stop it. Volume keys switch the
 * torch, touches feed the pinch and gesture detectors, and the static qrValid flag keeps the
 * outcome of the last check.
 */
package com.solsalix.unify.activity;

import barcode.BarcodeParcelable;
import camera.CameraFrameProcessor;
import camera.CameraHolder;
import app.check.CommonUtils;
import androidx.core.app.ActivityCompat;
import detect.BarcodeDetector;
import detect.MultiProcessor;
import app.dialogs.ClickHandler;
import app.dialogs.QrClickHandler;
import app.dialogs.ZoomGestureListener;
import graphic.ItemTrackerFactory;
import androidx.core.content.PermissionChecker;
import app.presenters.TaskRunnable;
import app.schedule.GestureHandler;

import gms.ApiAvailability;
import gms.ApiVersion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.qrcode.camera.CameraSourcePreview;
import com.solsalix.unify.activity.qrcode.camera.GraphicOverlay;

import java.io.IOException;

public final class QRCodeCaptureActivity
        extends Activity {

    /**
     * The preview view's own cameraSource is what the pause, stop and release paths act on, while
     * mCameraSource is the source built here and handed to the view in startCameraPreview.
     */
    public CameraSourcePreview mPreview;
    public GraphicOverlay mGraphicOverlay;
    /**
     * Null until createCameraSource runs, and set back to null when startCameraPreview fails to
     * start the camera.
     */
    public CameraHolder mCameraSource;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;

    /**
     * Starts from the UseFlash extra and is then switched by the volume keys in onKeyDown.
     */
    public boolean hasFlash;
    public boolean autoFocus;

    public boolean paused = false;
    /**
     * Static, so the result of the last check outlives this activity; handleBarcode sets it false
     * only when a layout parsed but its suffix check failed.
     */
    public static boolean qrValid = true;
    /**
     * Set when the QR scan page opens; the setup reads it to tell a setup started by a scan.
     */
    public static boolean captureActive = false;
    public boolean autoSelect;

    /**
     * A true argument resumes: the preview is restarted from mCameraSource and paused is cleared.
     * A false argument marks the screen paused and stops the camera held by the preview view,
     * keeping the holder so a later true can restart it.
     */
    public static void setCameraPaused(final QRCodeCaptureActivity activity, boolean b) {
        if (b) {
            activity.startCameraPreview();
            activity.paused = false;
            return;
        }
        activity.paused = true;
        if (activity.mPreview != null) {
            CameraHolder cameraSource = activity.mPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.barcode_activity);

        View findViewById = findViewById(R.id.base_view);
        if (findViewById != null) {
            CommonUtils.applyEdgeToEdge(findViewById);
        }

        FirebaseApp.initializeApp(this);
        this.mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        GraphicOverlay graphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
        this.mGraphicOverlay = graphicOverlay;
        this.autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
        this.hasFlash = getIntent().getBooleanExtra("UseFlash", false);
        this.autoSelect = getIntent().getBooleanExtra("AutoSelect", false);
        // 0 is PermissionChecker.PERMISSION_GRANTED. Without the permission no camera source is
        // built, so mCameraSource stays null and startCameraPreview does nothing until the
        // permission is granted.
        if (PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            createCameraSource(this.autoFocus, this.hasFlash);
        } else {
            String[] strArr = {"android.permission.CAMERA"};
            // When a rationale should be shown, the request waits until the user taps the base
            // view. Otherwise it is made at once with request code 2, which
            // onRequestPermissionsResult matches.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                findViewById(R.id.base_view).setOnClickListener(new QrClickHandler(this, strArr));
            } else {
                ActivityCompat.requestPermissions(this, strArr, 2);
            }
        }
        this.gestureDetector = new GestureDetector(this, new GestureHandler(this, 1));
        this.scaleGestureDetector = new ScaleGestureDetector(this, new ZoomGestureListener(this));

        TextView textView = (TextView) findViewById(R.id.manual_add_qr);
        ClickHandler clickHandler = new ClickHandler(this, 0);
        textView.setOnClickListener(clickHandler);

    }

    /**
     * Tries two text layouts in order. A code that parses under either layout, or that equals one
     * of three fixed values, is returned with RESULT_OK and the screen closes. Any other code runs
     * TaskRunnable on the UI thread and leaves the screen open for another scan.
     */
    public final void handleBarcode(BarcodeParcelable barcodeParcelable) {
        String rawValue = barcodeParcelable.value;
        boolean parsed = false;
        // First layout: a bracketed, comma-separated list of five or six fields after the first ':'
        try {
            // Example: "X:[a,b,0000000000ab,c-ac,e]" yields the five fields a, b, 0000000000ab,
            // c-ac and e, so this layout applies.
            String[] split = rawValue.split(":")[1].split("\\[")[1].split("]")[0].split(",");
            if (split.length == 5 || split.length == 6) {
                // A fourth field without '-' is accepted without the hex check.
                if (split[3].split("-").length > 1) {
                    // Throws when the third field is shorter than 12 characters
                    split[2].substring(0, 2);
                    split[2].substring(2, 4);
                    split[2].substring(4, 6);
                    split[2].substring(6, 8);
                    split[2].substring(8, 10);
                    split[2].substring(10, 12);
                    String substring = split[2];
                    // Long.toHexString gives lowercase digits with no leading zeros, so the
                    // contains checks below are case-sensitive. In the example, 0xab + 1 gives
                    // "ac", which contains the suffix "ac", so the code is valid.
                    String nextHex = Long.toHexString(Long.parseLong(substring, 16) + 1);
                    String previousHex = Long.toHexString(Long.parseLong(substring, 16) - 1);
                    // Valid when the suffix of the fourth field matches the hex value or one of its neighbours
                    if (!split[2].contains(split[3].split("-")[1]) && !nextHex.contains(split[3].split("-")[1])
                            && !previousHex.contains(split[3].split("-")[1])) {
                        qrValid = false;
                    } else {
                        qrValid = true;
                    }
                } else {
                    qrValid = true;
                }
                parsed = true;
            }
        } catch (Throwable e) {
            // Not the first layout; the second one is tried below
        }
        // Reached when the first layout threw or had a field count other than five or six.
        if (!parsed) {
            // Second layout: ';'-separated sections, the fifth holding a bracketed, comma-separated list
            try {
                String[] sections = rawValue.split(";");
                // Example: "a:b:H-ab;x;y:z;w;[p,q,0000000000ab]" gives the header "H-ab", the
                // third section value "z" and the fields p, q and 0000000000ab.
                String header = sections[0].split(":")[2];
                // Only checked for presence; a missing value throws
                String thirdSection = sections[2].split(":")[1];
                String[] fields = sections[4].split("\\[")[1].split("]")[0].split(",");
                // Throws when the third field is shorter than 12 characters
                fields[2].substring(0, 2);
                fields[2].substring(2, 4);
                fields[2].substring(4, 6);
                fields[2].substring(6, 8);
                fields[2].substring(8, 10);
                fields[2].substring(10, 12);
                // Unlike the first layout, only the hex field itself is searched, not its
                // neighbours. In the example, "0000000000ab" contains "ab", so the code is valid.
                if (header.split("-").length > 1) {
                    if (fields[2].contains(header.split("-")[1])) {
                        qrValid = true;
                    } else {
                        qrValid = false;
                    }
                } else {
                    qrValid = true;
                }
            } catch (Throwable e) {
                // Only these three exact values skip both layout checks; for them qrValid keeps
                // its previous value.
                if (!rawValue.equals("http://qrs.ly/bx5rote") && !rawValue.equals("http://qrs.ly/9m5rot2")
                        && !rawValue.equals("http://qrs.ly/4e5myfh")) {
                    new Bundle().putString("result", "failed");
                    runOnUiThread(new TaskRunnable(this, 14));
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("Barcode", barcodeParcelable);
        // -1 is Activity.RESULT_OK; the caller reads the scanned code from the "Barcode" extra.
        setResult(-1, intent);
        finish();
    }

    /**
     * Chains the detector to a MultiProcessor whose trackers draw on the overlay, and wraps both
     * in a CameraFrameProcessor that feeds frames to the detector. b selects continuous-picture
     * focus and b2 selects the torch. No camera is opened here; CameraSourcePreview.startPreview
     * opens it later.
     */
    public final void createCameraSource(boolean b, boolean b2) {
        Context applicationContext = getApplicationContext();
        // 256 is the QR code format.
        BarcodeDetector barcodeDetector = new BarcodeDetector(applicationContext, 256);
        GraphicOverlay graphicOverlay = this.mGraphicOverlay;
        ItemTrackerFactory graphicFactory = new ItemTrackerFactory(graphicOverlay);
        MultiProcessor multiProcessor = new MultiProcessor(graphicFactory, 3);
        // Any processor already on the detector has its graphics removed before the new one is
        // set.
        barcodeDetector.setProcessor(multiProcessor);

        if (!barcodeDetector.isOperational()) {
            registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW"));
        }

        Context applicationContext2 = getApplicationContext();
        CameraHolder cameraHolder = new CameraHolder();
        if (applicationContext2 == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        cameraHolder.context = applicationContext2;
        // These are requested values; the overlay later sizes itself from the holder's previewSize
        // instead.
        cameraHolder.requestedPreviewWidth = 1600;
        cameraHolder.requestedPreviewHeight = 1024;
        cameraHolder.requestedFps = 15.0f;
        cameraHolder.focusMode = b ? "continuous-picture" : null;
        cameraHolder.flashMode = b2 ? "torch" : null;
        cameraHolder.processor = new CameraFrameProcessor(cameraHolder, barcodeDetector);
        this.mCameraSource = cameraHolder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The camera is stopped and its processor released under the holder's lock, the same lock
        // that startPreview holds while it opens the camera. The preview's reference is then
        // dropped.
        if (this.mPreview != null) {
            CameraHolder cameraSource = this.mPreview.cameraSource;
            if (cameraSource != null) {
                synchronized (cameraSource.lock) {
                    cameraSource.stop();
                    cameraSource.processor.release();
                }
                this.mPreview.cameraSource = null;
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes follow KeyEvent: 4 (back) returns RESULT_CANCELED and finishes, and the event
        // still reaches super.onKeyDown. 27 (camera) and 80 (focus) are consumed without effect.
        if (keyCode == 4) {
            setResult(0);
            finish();
        } else if (keyCode == 27 || keyCode == 80) {
            return true;
        } else {
            // 24 (volume up) turns the torch on and 25 (volume down) turns it off. The flag is
            // updated even when no camera source exists yet.
            if (keyCode == 24) {
                this.hasFlash = true;
                if (this.mCameraSource != null) {
                    this.mCameraSource.setFlashMode("torch");
                }
                return true;
            } else if (keyCode == 25) {
                this.hasFlash = false;
                if (this.mCameraSource != null) {
                    this.mCameraSource.setFlashMode("off");
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mPreview != null) {
            CameraHolder cameraSource = this.mPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
        }
    }

    /**
     * Only request code 2 is handled. An empty result array, as for a cancelled request, or a
     * denial logs the outcome and closes the screen. A grant builds the camera source from the
     * intent extras, and a later startCameraPreview call starts it.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        if (requestCode != 2) {
            Log.d("com.solsalix.unify.activity.QRCodeCaptureActivity", "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, strArr, iArr);
        } else if (iArr.length == 0 || iArr[0] != 0) {
            String append;
            StringBuilder append2 = new StringBuilder();
            append2 = append2.append("Permission not granted: results len = ");
            append2 = append2.append(iArr.length);
            append2 = append2.append(" Result code = ");
            if (iArr.length > 0) {
                append = String.valueOf(iArr[0]);
            } else {
                append = "(empty)";
            }
            Log.e("com.solsalix.unify.activity.QRCodeCaptureActivity", append2.append(append).toString());
            finish();
        } else {
            Log.d("com.solsalix.unify.activity.QRCodeCaptureActivity", "Camera permission granted - initialize the camera source");
            createCameraSource(getIntent().getBooleanExtra("AutoFocus", false), getIntent().getBooleanExtra("UseFlash", false));
        }
    }

    public final void startCameraPreview() {
        // 0 is the success status of the availability check; any other status finishes the
        // activity.
        if (ApiAvailability.instance.isGooglePlayServicesAvailable(getApplicationContext(), ApiVersion.CLIENT_VERSION) != 0) {
            finish();
        }
        CameraHolder cameraSource = this.mCameraSource;
        if (cameraSource != null) {
            try {
                // Setting startRequested lets the preview start the camera now if its surface
                // exists. If not, startPreview does nothing and the flag stays set, so a later
                // startPreview call, such as the one in onLayout, opens the camera.
                CameraSourcePreview preview = this.mPreview;
                preview.overlay = this.mGraphicOverlay;
                preview.cameraSource = cameraSource;
                preview.startRequested = true;
                preview.startPreview();
            } catch (IOException e) {
                Log.e("com.solsalix.unify.activity.QRCodeCaptureActivity", "Unable to start camera source.", e);
                synchronized (cameraSource.lock) {
                    cameraSource.stop();
                    cameraSource.processor.release();
                }
                this.mCameraSource = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        startCameraPreview();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Both detectors are called before the results are combined, so each sees every event even
        // when the other consumes it.
        boolean onTouchEvent = this.scaleGestureDetector.onTouchEvent(motionEvent);
        boolean onTouchEvent2 = this.gestureDetector.onTouchEvent(motionEvent);
        if (onTouchEvent || onTouchEvent2) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

}
