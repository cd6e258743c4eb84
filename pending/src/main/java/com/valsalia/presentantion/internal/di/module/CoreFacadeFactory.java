/*
 * Produces a PaymentMethodFormatter from AppModule.coreFacade, passing a Context pulled from its
 * provider on every get() call; a null result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class CoreFacadeFactory implements Factory<PaymentMethodFormatter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private CoreFacadeFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentMethodFormatter get() {
    // Nothing is cached, so two get() calls mean two provider lookups and two coreFacade calls.
    return provideCoreFacade(module, contextProvider.get());
  }

  public static CoreFacadeFactory create(AppModule module, Provider<Context> contextProvider) {
    return new CoreFacadeFactory(module, contextProvider);
  }

  /**
   * This is static so the same provision can run with an explicit module and Context, without
   * building a factory.
   */
  public static PaymentMethodFormatter provideCoreFacade(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.coreFacade(context));
  }
}
