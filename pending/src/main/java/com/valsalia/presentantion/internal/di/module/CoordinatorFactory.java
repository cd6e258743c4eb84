/*
 * Builds a Coordinator by passing a CoordinatorSource to a PaymentModule method. create() stores
 * the module and a source provider. Each get() resolves the source again and hands it to the
 * static provide method, which callers can also invoke directly with a source they already hold.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import uh.Coordinator;
import zf.CoordinatorSource;

public final class CoordinatorFactory implements Factory<Coordinator> {
  private final PaymentModule module;

  private final Provider<CoordinatorSource> sourceProvider;

  private CoordinatorFactory(PaymentModule module, Provider<CoordinatorSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Coordinator get() {
    return provideCoordinator(module, sourceProvider.get());
  }

  public static CoordinatorFactory create(PaymentModule module,
      Provider<CoordinatorSource> sourceProvider) {
    return new CoordinatorFactory(module, sourceProvider);
  }

  public static Coordinator provideCoordinator(PaymentModule module, CoordinatorSource source) {
    // A null result from the module raises NullPointerException here rather than reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(module.provideMetaSystem(source));
  }
}
