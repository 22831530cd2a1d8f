/*
 * Holds a label string together with its detail text.
 */
package app.scene;

public final class LabelPair {

    public String label;
    public String detail;
}
