/*
 * Adds lateinit and const modifier queries to a reflected callable.
 */
package app.reflect;

public interface ReflectPropertyInfo extends ReflectCallable {
    public boolean isLateinit();

    public boolean isConst();
}
