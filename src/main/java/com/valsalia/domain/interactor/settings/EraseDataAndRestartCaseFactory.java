/*
 * Keeps three providers, for the erase case, the reload case and a coroutine dispatcher. Each get
 * resolves all three in that order and forwards them to newInstance, which calls the
 * EraseDataAndRestartCase constructor once per call.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.support.ReloadSystemUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides EraseDataAndRestartCase, which combines the EraseUserDataCase and the
 * ReloadSystemUseCase under one dispatcher.
 */
public final class EraseDataAndRestartCaseFactory implements Factory<EraseDataAndRestartCase> {
  private final Provider<EraseUserDataCase> eraseUserDataProvider;

  /**
   * Yields the ReloadSystemUseCase, passed as the second constructor argument, named support.
   */
  private final Provider<ReloadSystemUseCase> supportProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private EraseDataAndRestartCaseFactory(Provider<EraseUserDataCase> eraseUserDataProvider,
      Provider<ReloadSystemUseCase> supportProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.eraseUserDataProvider = eraseUserDataProvider;
    this.supportProvider = supportProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EraseDataAndRestartCase get() {
    // The first provider yields a whole use case rather than a repository, so this call can also
    // resolve whatever EraseUserDataCase itself needs.
    return newInstance(eraseUserDataProvider.get(), supportProvider.get(), dispatcherProvider.get());
  }

  public static EraseDataAndRestartCaseFactory create(
      Provider<EraseUserDataCase> eraseUserDataProvider,
      Provider<ReloadSystemUseCase> supportProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EraseDataAndRestartCaseFactory(eraseUserDataProvider, supportProvider, dispatcherProvider);
  }

  public static EraseDataAndRestartCase newInstance(EraseUserDataCase eraseUserData,
      ReloadSystemUseCase support, CoroutineDispatcher dispatcher) {
    // The arguments go to the constructor in this exact order, and the factory keeps no built case
    // between calls.
    return new EraseDataAndRestartCase(eraseUserData, support, dispatcher);
  }
}
