/*
 * Dagger factory for DrawerCommunicator with no inputs: create always returns the same factory
 * object, while get and newInstance construct a new communicator on every call.
 */
package com.valsalia.presentantion.core;

import dagger.internal.Factory;

public final class DrawerCommunicatorFactory implements Factory<DrawerCommunicator> {
  @Override
  public DrawerCommunicator get() {
    return newInstance();
  }

  public static DrawerCommunicatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawerCommunicator newInstance() {
    return new DrawerCommunicator();
  }

  /**
   * Initialised on first access to INSTANCE, giving a lazily created single factory without
   * explicit synchronisation.
   */
  private static final class InstanceHolder {
    private static final DrawerCommunicatorFactory INSTANCE = new DrawerCommunicatorFactory();
  }
}
