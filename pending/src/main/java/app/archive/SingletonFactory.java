/*
 * Dagger factory for Dependencies. Holder creates its single factory instance lazily, on the first
 * getInstance() call; get() and createHolder() build a new Dependencies on every call.
 */
package app.archive;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<Dependencies> {

  public static SingletonFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static Dependencies createHolder() {
    return new Dependencies();
  }

  @Override public Dependencies get() {
    return createHolder();
  }

  private abstract static class Holder {
    static final SingletonFactory INSTANCE = new SingletonFactory();
  }
}
