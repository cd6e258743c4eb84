/*
 * Produces LaunchUrlUseCase instances from an ISystemServices provider and a CoroutineDispatcher
 * provider; get() resolves both and constructs a new use case through newInstance each time.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SupportServicesCaseFactory implements Factory<LaunchUrlUseCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SupportServicesCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LaunchUrlUseCase get() {
    // Services are resolved before the dispatcher, matching the LaunchUrlUseCase constructor
    // order.
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static SupportServicesCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SupportServicesCaseFactory(servicesProvider, dispatcherProvider);
  }

  /**
   * Static, so the use case can also be built from ready values without providers.
   */
  public static LaunchUrlUseCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new LaunchUrlUseCase(services, dispatcher);
  }
}
