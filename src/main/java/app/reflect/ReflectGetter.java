package app.reflect;

import app.function.NoArgFunction;

/**
 * Getter callable that also acts as a no-argument function.
 */
public interface ReflectGetter extends ReflectGetterFunction, NoArgFunction {
}
