package app.barcode;

import app.matrix.BitMatrix;

import java.util.EnumMap;

/**
 * Renders contents as a barcode bit matrix.
 */
public interface BarcodeWriter {
    BitMatrix encode(String contents, int format, int width, int height, EnumMap<EncodeHint, Object> hints);
}
