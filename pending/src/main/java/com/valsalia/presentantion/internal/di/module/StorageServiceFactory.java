/*
 * Supplies a PaymentScheduler through AppModule.paymentScheduler, using a Context pulled from its
 * provider each time get() runs; a null result from the module throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.domain.service.PaymentScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class StorageServiceFactory implements Factory<PaymentScheduler> {
  private final AppModule module;

  /**
   * This is the only dependency, and it is asked again on every get().
   */
  private final Provider<Context> contextProvider;

  private StorageServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentScheduler get() {
    return provideStorageService(module, contextProvider.get());
  }

  public static StorageServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new StorageServiceFactory(module, contextProvider);
  }

  /**
   * This is static so the provision can run with an explicit module and Context, bypassing the
   * provider.
   */
  public static PaymentScheduler provideStorageService(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.paymentScheduler(context));
  }
}
