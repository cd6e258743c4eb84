/*
 * Supplies a CoroutineScope from CoroutineModule.createScope, and throws NullPointerException if
 * it returns null.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("unchecked")
public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutineModule module;

  private CoroutineScopeFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    // No instance is stored, so each get() returns whatever createScope gives on that call. This
    // output type is the scope input of PermissionExecutorFactory.
    return provideCoroutineScope(module);
  }

  public static CoroutineScopeFactory create(CoroutineModule module) {
    return new CoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(CoroutineModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createScope());
  }
}
