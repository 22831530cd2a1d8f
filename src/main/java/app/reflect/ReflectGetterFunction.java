/*
 * Tags a reflected callable as a Kotlin Function; ReflectGetter builds on it.
 */
package app.reflect;

import kotlin.Function;

public interface ReflectGetterFunction extends ReflectCallable, Function {
}
