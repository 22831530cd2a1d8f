/*
 * Holds a single string value.
 */
package app.num.http.Data;

public final class SingleValueData {
    public String value;
}
