/*
 * Supplies a SchedulerPair from AppModule.schedulerPair, passing an AndroidImageService resolved
 * from its provider; a null result throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.service.SchedulerPair;
import com.valsalia.presentantion.core.AndroidImageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class TaxServiceFactory implements Factory<SchedulerPair> {
  private final AppModule module;

  /**
   * This is the single input, and it is asked again on every get().
   */
  private final Provider<AndroidImageService> coreProvider;

  private TaxServiceFactory(AppModule module, Provider<AndroidImageService> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public SchedulerPair get() {
    return provideSchedulerPair(module, coreProvider.get());
  }

  public static TaxServiceFactory create(AppModule module,
      Provider<AndroidImageService> coreProvider) {
    return new TaxServiceFactory(module, coreProvider);
  }

  /**
   * This is static so a caller with a module and an AndroidImageService can run the provision
   * directly.
   */
  public static SchedulerPair provideSchedulerPair(AppModule instance,
      AndroidImageService androidImageService) {
    return Preconditions.checkNotNullFromProvides(instance.schedulerPair(androidImageService));
  }
}
