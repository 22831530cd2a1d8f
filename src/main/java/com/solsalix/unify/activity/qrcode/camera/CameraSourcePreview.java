/*
 * Hosts one SurfaceView and opens the camera of a CameraHolder on it, but only once a start has
 * been requested and the surface exists. startPreview checks both flags and clears startRequested
 * after a start, so repeated calls from onLayout do not reopen the camera. After opening the
 * camera it starts the frame-processing thread, sizes the GraphicOverlay to the preview dimensions
 * for the current orientation, and clears old graphics.
 */
package com.solsalix.unify.activity.qrcode.camera;

import camera.CameraFrameProcessor;
import camera.CameraHolder;
import camera.SurfaceCallback;
import size.PreviewSize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    public final Context context;
    public final SurfaceView surfaceView;
    /**
     * Set by the activity together with cameraSource, so cameraSource is non-null whenever this is
     * true.
     */
    public boolean startRequested;
    /**
     * Nothing in this class sets it true, yet startPreview does nothing until it is.
     */
    public boolean surfaceCreated;

    public GraphicOverlay overlay;
    public CameraHolder cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.startRequested = false;
        this.surfaceCreated = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        addView(this.surfaceView);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = i4 - i2;
        for (int i7 = 0; i7 < childCount; i7++) {
            getChildAt(i7).layout(0, 0, i5, i6);
        }
        try {
            startPreview();
        } catch (IOException | RuntimeException e) {
        }
    }

    public final void startPreview() throws IOException {
        if (this.startRequested && this.surfaceCreated) {
            CameraHolder cameraSource = this.cameraSource;
            SurfaceHolder holder = this.surfaceView.getHolder();
            synchronized (cameraSource.lock) {
                // The camera is opened only once per holder while it is held; the check runs under
                // the lock that the activity's stop and release paths also take.
                if (cameraSource.camera == null) {
                    cameraSource.camera = cameraSource.createCamera();
                    try {
                        cameraSource.camera.setPreviewDisplay(holder);
                        cameraSource.camera.startPreview();
                    } catch (IOException | RuntimeException e) {
                        // A camera that could not be started is released so the next attempt opens it afresh.
                        cameraSource.camera.release();
                        cameraSource.camera = null;
                        throw e;
                    }
                    // A new thread is made for each start. Running is set and waiters on the
                    // processor lock are woken before the thread starts.
                    cameraSource.processingThread = new Thread(cameraSource.processor);
                    CameraFrameProcessor processor = cameraSource.processor;
                    synchronized (processor.lock) {
                        processor.running = true;
                        processor.lock.notifyAll();
                    }
                    cameraSource.processingThread.start();
                }
            }
            if (this.overlay != null) {
                PreviewSize previewSize = this.cameraSource.previewSize;
                // Example: with a 1600x1024 preview, portrait gives the overlay 1024 wide by 1600
                // high, and landscape gives 1600 wide by 1024 high.
                int min = Math.min(previewSize.width, previewSize.height);
                int max = Math.max(previewSize.width, previewSize.height);
                int i = this.context.getResources().getConfiguration().orientation;
                // Every orientation other than portrait is laid out as landscape
                if (i == 2 || i != 1) {
                    GraphicOverlay graphicOverlay = this.overlay;
                    synchronized (graphicOverlay.lock) {
                        graphicOverlay.previewWidth = max;
                        graphicOverlay.previewHeight = min;
                    }
                    graphicOverlay.postInvalidate();
                } else {
                    GraphicOverlay graphicOverlay2 = this.overlay;
                    synchronized (graphicOverlay2.lock) {
                        graphicOverlay2.previewWidth = min;
                        graphicOverlay2.previewHeight = max;
                    }
                    graphicOverlay2.postInvalidate();
                }
                GraphicOverlay graphicOverlay3 = this.overlay;
                synchronized (graphicOverlay3.lock) {
                    // Drops graphics left from an earlier session so they are not drawn over the
                    // new preview.
                    graphicOverlay3.graphics.clear();
                }
                graphicOverlay3.postInvalidate();
            }
            this.startRequested = false;
        }
    }

}
