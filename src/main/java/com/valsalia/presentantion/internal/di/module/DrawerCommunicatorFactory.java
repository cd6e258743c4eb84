/*
 * Supplies the DrawerCommunicator from SaleModule.provideDrawerCommunicator, which takes no
 * arguments. get() calls the module on every invocation, so whether the instance is shared rests
 * with the module. A null return makes checkNotNullFromProvides throw NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawerCommunicatorFactory implements Factory<DrawerCommunicator> {
  private final SaleModule module;

  private DrawerCommunicatorFactory(SaleModule module) {
    this.module = module;
  }

  public static DrawerCommunicatorFactory create(SaleModule module) {
    return new DrawerCommunicatorFactory(module);
  }

  public static DrawerCommunicator provideDrawerCommunicator(SaleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDrawerCommunicator());
  }

  @Override public DrawerCommunicator get() {
    return provideDrawerCommunicator(module);
  }
}
