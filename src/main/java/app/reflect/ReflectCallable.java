/*
 * Declares what a reflected callable exposes: its parameters, return and type parameters,
 * visibility, the abstract, final, open and suspend flags, and invocation by positional arguments
 * or by a Map.
 */
package app.reflect;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends KAnnotatedElement {
    public List getParameters();

    public KType getReturnType();

    public List getTypeParameters();

    public ReflectVisibility getVisibility();

    public boolean isAbstract();

    public boolean isFinal();

    public boolean isOpen();

    public boolean isSuspend();

    public Object call(Object... objects);

    public Object callBy(Map map);
}
