/*
 * Builds GetAppsCase objects for Dagger from an ISystemServices and a CoroutineDispatcher.
 * create() stores the two providers, and get() fetches one of each per call and passes them
 * through newInstance().
 */
package com.valsalia.domain.interactor.apps;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAppsCaseFactory implements Factory<GetAppsCase> {
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetAppsCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAppsCase get() {
    // Each call yields a new GetAppsCase; whether the services or the dispatcher are shared
    // between cases depends on the providers.
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static GetAppsCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAppsCaseFactory(servicesProvider, dispatcherProvider);
  }

  public static GetAppsCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new GetAppsCase(services, dispatcher);
  }
}
