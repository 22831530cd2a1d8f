/*
 * Holds a name and value pair, both starting as empty strings.
 */
package app.scene;

public final class NamedValue {

    public String name = "";
    public String value = "";
}
