/*
 * Extends a readable reflected property with access to its setter function.
 */
package app.reflect;

public interface ReflectMutableProperty extends ReflectProperty, ReflectPropertyInfo {
    public ReflectSetterFunction getSetter();
}
