/*
 * Dagger factory for EmptyDismissListener. One shared factory object sits in a nested holder
 * class, which the JVM initializes on the first getInstance() call. create() and get() build a new
 * listener on every call.
 */
package com.valsalia.presentantion;

import dagger.internal.Factory;

public final class EmptyDismissListenerFactory implements Factory<EmptyDismissListener> {
  public static EmptyDismissListenerFactory getInstance() {
    return EmptyDismissListenerFactory.SingletonHolder.INSTANCE;
  }

  public static EmptyDismissListener create() {
    return new EmptyDismissListener();
  }

  @Override
  public EmptyDismissListener get() {
    return create();
  }

  private abstract static class SingletonHolder {
    static final EmptyDismissListenerFactory INSTANCE = new EmptyDismissListenerFactory();
  }
}
