/*
 * Shares PageActionListener.INSTANCE; SingletonCallable index 3 returns it.
 */
package app.holder;

import workers.PageActionListener;

public abstract class ModeHolder {
  public static final PageActionListener instance = PageActionListener.INSTANCE;
}
