package app.download;

import java.io.File;

/**
 * Told when a file download has been written to its destination.
 */
public interface FileDownloadListener {
    void onDownloaded(File file);
}
