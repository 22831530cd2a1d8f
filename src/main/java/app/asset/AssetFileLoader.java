/*
 * Opens a named asset as a file stream and delivers load results to a LoaderCallback through an
 * injected Executor, so the caller's executor decides which thread the callbacks run on. The
 * constructor picks a per-API-level signature from SignatureConfig once, and later code reads it
 * from the field.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public AssetEntry[] entries;
    public byte[] fallbackBytes;
    public boolean fallbackUsed = false;
    public final File assetFile;
    public final String assetName;
    public final byte[] signature;
    public final LoaderCallback callback;
    public final Executor executor;

    public AssetFileLoader(AssetManager assetManager, Executor executor, LoaderCallback callback, String assetName, File assetFile) {
        this.executor = executor;
        this.callback = callback;
        this.assetName = assetName;
        this.assetFile = assetFile;
        int apiLevel = Build.VERSION.SDK_INT;
        // Only API levels 26 to 33 have a known signature
        signature = (apiLevel > 33) ? null : switch (apiLevel) {
            case 26 -> SignatureConfig.api26;
            case 27 -> SignatureConfig.api27;
            case 28, 29, 30 -> SignatureConfig.api28To30;
            case 31, 32, 33 -> SignatureConfig.api31To33;
            default -> null;
        };
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened as a file descriptor, and
     * reports it to the callback only if the message mentions compression; other IOExceptions
     * still propagate.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String assetName) throws IOException {
        try {
            FileInputStream inputStream = assetManager.openFd(assetName).createInputStream();
            return inputStream;
        } catch (FileNotFoundException ex) {
            String message = ex.getMessage();
            if (message != null && message.contains("compressed")) {
                this.callback.onCompressedFailure();
            }
            return null;
        }
    }

    /**
     * Each call queues one CallbackTask, which passes these two arguments to callback.onLoaded.
     */
    public final void notifyCallback(int value, Serializable payload) {
        CallbackTask task = new CallbackTask(this, value, payload);
        this.executor.execute(task);
    }
}
