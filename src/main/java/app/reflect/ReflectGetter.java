/*
 * Joins a getter function with the no-argument Function0, adding no members.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface ReflectGetter extends ReflectGetterFunction, Function0 {
}
