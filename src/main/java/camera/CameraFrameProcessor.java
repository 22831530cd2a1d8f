package camera;

import detect.BarcodeDetector;

/**
 * Runs on the camera's processing thread: hands the newest preview frame to the barcode detector,
 * dropping frames that come while the detector is busy. It runs while running is set; clearing it
 * (under lock, with notifyAll) ends the thread.
 */
public final class CameraFrameProcessor implements Runnable {
    public final Object lock = new Object();
    public final CameraHolder holder;
    public final BarcodeDetector detector;
    public boolean running;
    private byte[] pendingFrame;

    public CameraFrameProcessor(CameraHolder holder, BarcodeDetector detector) {
        this.holder = holder;
        this.detector = detector;
    }

    public void setNextFrame(byte[] data) {
        synchronized (this.lock) {
            this.pendingFrame = data;
            this.lock.notifyAll();
        }
    }

    /**
     * Releases the detector; called once the camera has stopped.
     */
    public void release() {
        this.detector.release();
    }

    @Override
    public void run() {
        while (true) {
            byte[] frame;
            synchronized (this.lock) {
                while (this.running && this.pendingFrame == null) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!this.running) {
                    return;
                }
                frame = this.pendingFrame;
                this.pendingFrame = null;
            }
            this.detector.receiveFrame(frame, this.holder.previewSize.width, this.holder.previewSize.height);
        }
    }
}
