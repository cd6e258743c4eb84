/*
 * Provides CanManageValsaliaTerminalCase instances to the dependency graph from a
 * SyncStatusRepository provider and a CoroutineDispatcher provider. Nothing is resolved at create
 * time; get asks both providers for values and passes them to newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for CanManageValsaliaTerminalCase, which reads from SyncStatusRepository and uses
 * the injected dispatcher.
 */
public final class CanManageValsaliaTerminalCaseFactory implements Factory<CanManageValsaliaTerminalCase> {
  private final Provider<SyncStatusRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CanManageValsaliaTerminalCaseFactory(Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CanManageValsaliaTerminalCase get() {
    // Every call yields a new case object, though the repository and dispatcher inside it may be
    // shared if their bindings are scoped.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static CanManageValsaliaTerminalCaseFactory create(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CanManageValsaliaTerminalCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path with no provider lookup; get delegates here, so the argument order
   * lives in one place.
   */
  public static CanManageValsaliaTerminalCase newInstance(SyncStatusRepository repository,
      CoroutineDispatcher dispatcher) {
    return new CanManageValsaliaTerminalCase(repository, dispatcher);
  }
}
