/*
 * Builds ReloadSystemUseCase objects for Dagger from an ISystemServices provider and a
 * CoroutineDispatcher provider. The providers are fixed when create builds the factory. Each get
 * call reads both providers and constructs a new use case through newInstance.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ServicesAndDispatcherUseCaseFactory implements Factory<ReloadSystemUseCase> {
  /**
   * Read again on every get call and never cached here, so its binding decides whether one
   * services object is reused.
   */
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ServicesAndDispatcherUseCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReloadSystemUseCase get() {
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static ServicesAndDispatcherUseCaseFactory create(
      Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ServicesAndDispatcherUseCaseFactory(servicesProvider, dispatcherProvider);
  }

  /**
   * Services comes first and the dispatcher second, matching the order in which get reads its
   * providers.
   */
  public static ReloadSystemUseCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new ReloadSystemUseCase(services, dispatcher);
  }
}
