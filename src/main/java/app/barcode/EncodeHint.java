package app.barcode;

/**
 * Keys of the hints passed to {@link BarcodeWriter#encode}.
 */
public enum EncodeHint {
    /** Quiet-zone width in modules; the value is parsed from its string form. */
    MARGIN
}
