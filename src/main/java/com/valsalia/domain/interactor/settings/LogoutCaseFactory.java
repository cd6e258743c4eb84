/*
 * Builds LogoutCase objects for Dagger. create() wraps three providers, and each get() resolves
 * them left to right (AuthRemote, then EraseDataAndRestartCase, then CoroutineDispatcher) and
 * hands the results to newInstance, which calls the LogoutCase constructor.
 */
package com.valsalia.domain.interactor.settings;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LogoutCaseFactory implements Factory<LogoutCase> {
  private final Provider<AuthRemote> sessionStoreProvider;

  private final Provider<EraseDataAndRestartCase> eraseDataAndRestartCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LogoutCaseFactory(Provider<AuthRemote> sessionStoreProvider,
      Provider<EraseDataAndRestartCase> eraseDataAndRestartCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.eraseDataAndRestartCaseProvider = eraseDataAndRestartCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LogoutCase get() {
    // A new LogoutCase is built on every call, and whether its three dependencies are shared
    // between calls depends only on the providers. If one provider throws, the providers after it
    // are not resolved and no case is built.
    return newInstance(sessionStoreProvider.get(), eraseDataAndRestartCaseProvider.get(), dispatcherProvider.get());
  }

  public static LogoutCaseFactory create(Provider<AuthRemote> sessionStoreProvider,
      Provider<EraseDataAndRestartCase> eraseDataAndRestartCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LogoutCaseFactory(sessionStoreProvider, eraseDataAndRestartCaseProvider, dispatcherProvider);
  }

  public static LogoutCase newInstance(AuthRemote sessionStore,
      EraseDataAndRestartCase eraseDataAndRestartCase, CoroutineDispatcher dispatcher) {
    return new LogoutCase(sessionStore, eraseDataAndRestartCase, dispatcher);
  }
}
