/*
 * Marks a reflected callable that is also a Kotlin Function, adding no members.
 */
package app.reflect;

import kotlin.Function;

public interface ReflectFunction extends ReflectCallable, Function {
}
