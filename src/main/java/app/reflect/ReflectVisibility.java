/*
 * Lists the four visibility levels a reflected callable can report.
 */
package app.reflect;

public enum ReflectVisibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;

    private ReflectVisibility() {}
}
