/*
 * Supplies an AppStatusProvider by passing an AppStatusHolder to a DomainModule method. The
 * private constructor forces use of create(). Each get() resolves the holder again and goes
 * through the static provide method, whose null check stops a null result.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.presentantion.core.AppStatusHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainServiceFactory implements Factory<AppStatusProvider> {
  private final DomainModule module;

  /**
   * Named coreContextProvider but yields the AppStatusHolder given to the module.
   */
  private final Provider<AppStatusHolder> coreContextProvider;

  private DomainServiceFactory(DomainModule module,
      Provider<AppStatusHolder> coreContextProvider) {
    this.module = module;
    this.coreContextProvider = coreContextProvider;
  }

  @Override
  public AppStatusProvider get() {
    return provideDomainService(module, coreContextProvider.get());
  }

  public static AppStatusProvider provideDomainService(DomainModule module,
      AppStatusHolder appStatusHolder) {
    return Preconditions.checkNotNullFromProvides(module.provideSessionService(appStatusHolder));
  }

  public static DomainServiceFactory create(DomainModule module,
      Provider<AppStatusHolder> coreContextProvider) {
    return new DomainServiceFactory(module, coreContextProvider);
  }
}
