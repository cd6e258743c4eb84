/*
 * Supplies a ChangeSource by passing a PaymentStateHolder to a DomainModule method. get() resolves
 * the holder again each time and routes it through the static provide method. The constructor is
 * private, so create() is the only way to build an instance.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.cds.ChangeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import sale.PaymentStateHolder;

public final class CdsHandlerFactory implements Factory<ChangeSource> {
  private final DomainModule module;

  private final Provider<PaymentStateHolder> requestProvider;

  private CdsHandlerFactory(DomainModule module,
      Provider<PaymentStateHolder> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public ChangeSource get() {
    return provideCdsHandler(module, requestProvider.get());
  }

  public static ChangeSource provideCdsHandler(DomainModule module, PaymentStateHolder holder) {
    // A null module result becomes NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(module.provideCdsRepository(holder));
  }

  public static CdsHandlerFactory create(DomainModule module,
      Provider<PaymentStateHolder> requestProvider) {
    return new CdsHandlerFactory(module, requestProvider);
  }
}
