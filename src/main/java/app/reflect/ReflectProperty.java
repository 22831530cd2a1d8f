/*
 * A reflected property that is also a Function0, exposing its getter, current value and delegate.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface ReflectProperty extends ReflectPropertyInfo, Function0 {
    public ReflectGetter getGetter();

    public Object get();

    public Object getDelegate();
}
