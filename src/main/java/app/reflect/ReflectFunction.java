package app.reflect;

import app.lambda.FunctionMarker;

/**
 * A callable that is also a FunctionMarker.
 */
public interface ReflectFunction extends ReflectCallable, FunctionMarker {
}
