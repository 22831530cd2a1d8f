/*
 * Postpones reading a holder's static instance until call runs, which also triggers that holder's
 * class initialization on first access. Index 0 gives PoolHolder, 1 DefaultsHolder, 2 CacheHolder
 * and 3 ModeHolder, and any other index returns null.
 */
package app.holder;

import java.util.concurrent.Callable;

// Supplies the holder instance selected by index.
public final class SingletonCallable implements Callable {
  public final int index;
  public SingletonCallable(int index) { this.index = index; }
  public final Object call() {
    switch(index) {
      case 0: return PoolHolder.instance;
      case 1: return DefaultsHolder.instance;
      case 2: return CacheHolder.instance;
      case 3: return ModeHolder.instance;
      default: return null;
    }
  }
}
