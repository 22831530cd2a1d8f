/*
 * Class initialization runs four ByteEncodingUtil.resolve calls with SingletonCallable indexes 0
 * to 3 in that order. It keeps only the result for index 1 and reads constant between the third
 * and fourth calls.
 */
package app.holder;

import workers.ProfileClickListener2;

import plugins.ByteEncodingUtil;

import core.SaveHandler;

public abstract class GlobalsHolder {
  public static final SaveHandler resolved;
  public static final ProfileClickListener2 constant;

  static {
    ByteEncodingUtil.resolve(new SingletonCallable(0));
    resolved = ByteEncodingUtil.resolve(new SingletonCallable(1));
    ByteEncodingUtil.resolve(new SingletonCallable(2));
    constant = ProfileClickListener2.INSTANCE;
    ByteEncodingUtil.resolve(new SingletonCallable(3));
  }
}
