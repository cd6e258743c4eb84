/*
 * Produces ReloadSystemUseCase instances, not a contact-info type, from an ISystemServices
 * provider and a CoroutineDispatcher provider; each get() resolves both and builds a new one
 * through newInstance.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies ReloadSystemUseCase from ISystemServices and a dispatcher. Callers go through
 * create() because the constructor is private.
 */
public final class SupportContactInfoCaseFactory implements Factory<ReloadSystemUseCase> {
  /**
   * Stored as a provider and resolved inside get(), not when create() runs.
   */
  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SupportContactInfoCaseFactory(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReloadSystemUseCase get() {
    // Returns a new ReloadSystemUseCase on each call, with services first and the dispatcher
    // second.
    return newInstance(servicesProvider.get(), dispatcherProvider.get());
  }

  public static SupportContactInfoCaseFactory create(Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SupportContactInfoCaseFactory(servicesProvider, dispatcherProvider);
  }

  /**
   * Static builder used by get(); callers holding both values can call it directly.
   */
  public static ReloadSystemUseCase newInstance(ISystemServices services, CoroutineDispatcher dispatcher) {
    return new ReloadSystemUseCase(services, dispatcher);
  }
}
