/*
 * Holds one ActionClickListener, created on first class initialization; SingletonCallable index 1
 * returns it.
 */
package app.holder;

import workers.ActionClickListener;

public abstract class DefaultsHolder {
  public static final ActionClickListener instance = new ActionClickListener();
}
