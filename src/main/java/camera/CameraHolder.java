package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import size.PreviewSize;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the QR scanner: opens it with the preview size, frame rate, focus and
 * flash modes asked for (each only where the camera supports it), and feeds its preview frames
 * to the processor. lock guards camera.
 */
public final class CameraHolder {
    public final Object lock = new Object();
    public Context context;
    public Camera camera;
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    public float requestedFps;
    public String focusMode;
    public String flashMode;
    public PreviewSize previewSize;
    public CameraFrameProcessor processor;
    public Thread processingThread;

    /**
     * Opens the back camera and sets it up; previewSize is the size it will deliver.
     */
    public Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No back-facing camera.");
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters params = opened.getParameters();
        // The supported size nearest to the requested one.
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            int diff = Math.abs(size.width - this.requestedPreviewWidth)
                    + Math.abs(size.height - this.requestedPreviewHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            this.previewSize = new PreviewSize(best.width, best.height);
        } else {
            Camera.Size size = params.getPreviewSize();
            this.previewSize = new PreviewSize(size.width, size.height);
        }
        // The supported frame-rate range nearest to the requested rate (ranges are in 1/1000 fps).
        int fps = (int) (this.requestedFps * 1000.0f);
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges != null) {
            int[] bestRange = null;
            int bestRangeDiff = Integer.MAX_VALUE;
            for (int[] range : ranges) {
                int diff = Math.abs(fps - range[0]) + Math.abs(fps - range[1]);
                if (diff < bestRangeDiff) {
                    bestRange = range;
                    bestRangeDiff = diff;
                }
            }
            if (bestRange != null) {
                params.setPreviewFpsRange(bestRange[0], bestRange[1]);
            }
        }
        params.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = params.getSupportedFocusModes();
        if (this.focusMode != null && focusModes != null && focusModes.contains(this.focusMode)) {
            params.setFocusMode(this.focusMode);
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (this.flashMode != null && flashModes != null && flashModes.contains(this.flashMode)) {
            params.setFlashMode(this.flashMode);
        }
        opened.setParameters(params);
        opened.setPreviewCallback((data, cam) -> this.processor.setNextFrame(data));
        return opened;
    }

    /**
     * Ends the processing thread and releases the camera. The source can be started again.
     */
    public void stop() {
        synchronized (this.lock) {
            synchronized (this.processor.lock) {
                this.processor.running = false;
                this.processor.lock.notifyAll();
            }
            if (this.processingThread != null) {
                try {
                    this.processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                this.processingThread = null;
            }
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
                this.camera = null;
            }
        }
    }

    /**
     * Switches the torch ("torch" or "off") where the camera supports the mode.
     */
    public void setFlashMode(String mode) {
        synchronized (this.lock) {
            if (this.camera != null && mode != null) {
                Camera.Parameters params = this.camera.getParameters();
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(mode)) {
                    params.setFlashMode(mode);
                    this.camera.setParameters(params);
                    this.flashMode = mode;
                }
            }
        }
    }
}
