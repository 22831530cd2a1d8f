/*
 * A reflected function that is also a one-argument Function1, adding no members.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface ReflectSetterFunction extends ReflectFunction, Function1 {
}
