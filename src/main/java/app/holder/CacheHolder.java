/*
 * Holds one ParentalControlFragment, created on first class initialization; SingletonCallable
 * index 2 returns it.
 */
package app.holder;

import workers.ParentalControlFragment;

public abstract class CacheHolder {
  public static final ParentalControlFragment instance = new ParentalControlFragment();
}
