/*
 * Supplies a CoroutineDispatcher by calling CoroutineModule.provideIoDispatcher, and rejects null.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  private MainDispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher(module);
  }

  public static MainDispatcherFactory create(CoroutineModule module) {
    return new MainDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(CoroutineModule instance) {
    // The result depends only on the module's provideIoDispatcher. IoDispatcherFactory draws on
    // createBackgroundDispatcher instead, so the two can return different dispatchers.
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
