/*
 * Keeps CameraSourcePreview's surfaceCreated flag in step with the drawing surface and starts the
 * preview once the surface exists. Start failures are logged, not thrown.
 */
package camera;

import android.util.Log;
import android.view.SurfaceHolder;

import com.solsalix.unify.activity.qrcode.camera.CameraSourcePreview;

import java.io.IOException;

/**
 * Tells the preview when its surface exists; a start requested before that runs now.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CameraSourcePreview preview;

    public SurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before startPreview, so the preview already sees the surface as ready
        // during that call.
        this.preview.surfaceCreated = true;
        try {
            this.preview.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera failing to open or start is only logged under the preview's tag.
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is not stopped.
        this.preview.surfaceCreated = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
