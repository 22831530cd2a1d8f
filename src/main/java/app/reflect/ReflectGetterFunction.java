package app.reflect;

import app.lambda.FunctionMarker;

/**
 * Callable marked as a function. ReflectGetter builds on it.
 */
public interface ReflectGetterFunction extends ReflectCallable, FunctionMarker {
}
