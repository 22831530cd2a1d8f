package app.reflect;

import app.function.NoArgFunction;

/**
 * Readable property. get() reads the value, and it also acts as a no-argument function.
 */
public interface ReflectProperty extends ReflectPropertyInfo, NoArgFunction {
    public ReflectGetter getGetter();

    public Object get();

    public Object getDelegate();
}
