/*
 * Builds CopyTextUseCase objects for Dagger from an ISystemServices provider and a
 * CoroutineDispatcher provider. get reads each provider once per call and passes both values to
 * newInstance, the single place where the constructor is invoked.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ServicesAndDispatcherCaseFactory implements Factory<CopyTextUseCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ServicesAndDispatcherCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CopyTextUseCase get() {
    // Each call returns a distinct CopyTextUseCase, even when the providers hand back the same
    // services and dispatcher objects.
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static ServicesAndDispatcherCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ServicesAndDispatcherCaseFactory(servicesProvider, dispatcherProvider);
  }

  /**
   * Builds the use case straight from concrete values, with no Provider involved.
   */
  public static CopyTextUseCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new CopyTextUseCase(services, dispatcher);
  }
}
