/*
 * Supplies an ErrorMapper from NetModule.provideNetStatus, which takes no inputs. Each get() calls
 * the module again and throws NullPointerException if it returns null.
 */
package com.valsalia.data.di.module;

import app.errors.ErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetStatusFactory implements Factory<ErrorMapper> {
  private final NetModule module;

  private NetStatusFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public ErrorMapper get() {
    return provideNetStatus(module);
  }

  public static NetStatusFactory create(NetModule module) {
    return new NetStatusFactory(module);
  }

  public static ErrorMapper provideNetStatus(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetStatus());
  }
}
