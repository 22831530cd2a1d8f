/*
 * Holds one AddParentalControlStepThree, created on first class initialization; SingletonCallable
 * index 0 returns it.
 */
package app.holder;

import workers.AddParentalControlStepThree;

public abstract class PoolHolder {
  public static final AddParentalControlStepThree instance = new AddParentalControlStepThree();
}
