/*
 * Holds a firmware download poll result, filled by passing an HNAP reader to the inherited Read,
 * with any Throwable handed to ErrorHandler instead of thrown.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;
import com.drarano.util.ErrorHandler;

public class PollinFirmwareDownloadResult extends HNAPObject {
    public int DownloadPercentage;

    public PollinFirmwareDownloadResult(HNAPDataReader reader) {
        try {
            Read(reader);
        } catch (Throwable e) {
            ErrorHandler.handle(e);
        }
    }
}
