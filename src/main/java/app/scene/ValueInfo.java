/*
 * Holds a single string value.
 */
package app.scene;

public final class ValueInfo {

    public String value;
}
