/*
 * Pinch-zoom listener for the QR capture camera. Zoom does not change during the gesture; it is
 * set once when the gesture ends, from the final scale factor, while holding the camera holder's
 * lock.
 */
package app.dialogs;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

import camera.CameraHolder;

import com.solsalix.unify.activity.QRCodeCaptureActivity;

public final class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener
    {
        public final QRCodeCaptureActivity activity;

        public ZoomGestureListener(QRCodeCaptureActivity target) {
            this.activity = target;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector arg1) {
            // Returning false means the event is not consumed, so the detector keeps measuring the
            // scale factor from the last consumed event rather than from each new one.
            return false;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector arg1) {
            // Returning true lets the detector go on with the gesture and later call onScaleEnd.
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            CameraHolder holder = this.activity.mCameraSource;
            float scaleFactor = detector.getScaleFactor();
            synchronized (holder.lock) {
                Camera camera = holder.camera;
                if(camera == null) {
                    return;
                }
                Camera.Parameters params = camera.getParameters();
                if (!params.isZoomSupported()) {
                    return;
                }
                int maxZoom = params.getMaxZoom();
                // For example, with maxZoom 30 and a current zoom of 9, this value is 10. A pinch
                // out of 1.5 gives 10 + 3 * 1.5 = 14.5, which rounds to 15, minus 1 is 14. A pinch
                // in of 0.5 gives round(5) - 1 = 4. maxZoom / 10 is integer division, so with
                // maxZoom below 10, pinching out leaves the zoom unchanged.
                int currentZoom = (params.getZoom() + 1);
                int newZoom;
                if (scaleFactor > 1) {
                    newZoom = Math.round((currentZoom + maxZoom / 10*scaleFactor)) - 1;
                } else newZoom = Math.round(currentZoom*scaleFactor) - 1;
                // Clamps the result to the camera's range of 0 to maxZoom.
                if (newZoom < 0) {
                    newZoom = 0;
                } else if(newZoom > maxZoom) {
                    newZoom = maxZoom;
                }
                params.setZoom(newZoom);
                holder.camera.setParameters(params);
            }
        }
    }
