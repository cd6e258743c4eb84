package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies RestartAppServiceCase from ISystemServices and a dispatcher. Callers go through
 * create() because the constructor is private.
 */
public final class SupportContactInfoCaseFactory implements Factory<RestartAppServiceCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SupportContactInfoCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RestartAppServiceCase get() {
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static SupportContactInfoCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SupportContactInfoCaseFactory(servicesProvider, dispatcherProvider);
  }

  /**
   * Static, so a caller holding ready instances can build the use case without wrapping them in
   * providers.
   */
  public static RestartAppServiceCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new RestartAppServiceCase(services, dispatcher);
  }
}
