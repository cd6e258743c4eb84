/*
 * Supplies a CoroutineDispatcher from CoroutineModule.provideMainImmediateDispatcher, and rejects
 * null.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  private DefaultDispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Three factories in this package return a CoroutineDispatcher from CoroutineModule. This one
    // calls provideMainImmediateDispatcher, so changing that method changes only this binding.
    return provideDefaultDispatcher(module);
  }

  public static DefaultDispatcherFactory create(CoroutineModule module) {
    return new DefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultDispatcher(CoroutineModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainImmediateDispatcher());
  }
}
