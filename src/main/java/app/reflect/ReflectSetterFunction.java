package app.reflect;

import app.function.SingleArgFunction;

/**
 * Setter function that also acts as a single-argument function.
 */
public interface ReflectSetterFunction extends ReflectFunction, SingleArgFunction {
}
