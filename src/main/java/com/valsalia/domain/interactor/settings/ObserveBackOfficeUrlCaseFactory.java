/*
 * Holds providers for a TeBridge, the system services and a coroutine dispatcher. On each get it
 * turns them into a new SetBackOfficeUrlCase through newInstance, in that order.
 */
package com.valsalia.domain.interactor.settings;

import app.state.TeBridge;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces SetBackOfficeUrlCase: both the Factory type argument and the result of get are that
 * type.
 */
public final class ObserveBackOfficeUrlCaseFactory implements Factory<SetBackOfficeUrlCase> {
  /**
   * Yields a TeBridge, passed first to the SetBackOfficeUrlCase constructor.
   */
  private final Provider<TeBridge> backOfficeUrlStoreProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveBackOfficeUrlCaseFactory(Provider<TeBridge> backOfficeUrlStoreProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.backOfficeUrlStoreProvider = backOfficeUrlStoreProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetBackOfficeUrlCase get() {
    // Providers are asked left to right, and one that throws stops the build before the
    // constructor runs.
    return newInstance(backOfficeUrlStoreProvider.get(), systemServicesProvider.get(), dispatcherProvider.get());
  }

  public static ObserveBackOfficeUrlCaseFactory create(Provider<TeBridge> backOfficeUrlStoreProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveBackOfficeUrlCaseFactory(backOfficeUrlStoreProvider, systemServicesProvider, dispatcherProvider);
  }

  /**
   * The arguments keep the bridge, then the system services, then the dispatcher, matching the
   * constructor.
   */
  public static SetBackOfficeUrlCase newInstance(TeBridge backOfficeUrlStore,
      ISystemServices systemServices, CoroutineDispatcher dispatcher) {
    return new SetBackOfficeUrlCase(backOfficeUrlStore, systemServices, dispatcher);
  }
}
