/*
 * Supplies a CoroutineDispatcher from CoroutineModule.createBackgroundDispatcher; a null result
 * throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  private IoDispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static IoDispatcherFactory create(CoroutineModule module) {
    return new IoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(CoroutineModule instance) {
    // This is the static form for callers that hold a module. get() reaches the same call, so both
    // routes share the null check.
    return Preconditions.checkNotNullFromProvides(instance.createBackgroundDispatcher());
  }
}
