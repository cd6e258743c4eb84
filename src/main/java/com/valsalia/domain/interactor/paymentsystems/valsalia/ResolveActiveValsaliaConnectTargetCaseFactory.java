/*
 * Builds ResolveActiveValsaliaConnectTargetCase for dependency injection. create stores a
 * SyncStatusRepository provider and a CoroutineDispatcher provider. get later asks each provider
 * for a value, in that order, and newInstance calls the case constructor with them.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for ResolveActiveValsaliaConnectTargetCase. It has the same SyncStatusRepository
 * and dispatcher inputs as the other Valsalia resolve cases.
 */
public final class ResolveActiveValsaliaConnectTargetCaseFactory implements Factory<ResolveActiveValsaliaConnectTargetCase> {
  private final Provider<SyncStatusRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ResolveActiveValsaliaConnectTargetCaseFactory(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ResolveActiveValsaliaConnectTargetCase get() {
    // Providers are consulted on each call rather than at create time, so a case built later
    // receives whatever the bindings supply at that moment.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static ResolveActiveValsaliaConnectTargetCaseFactory create(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ResolveActiveValsaliaConnectTargetCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Takes objects that are already resolved, so no provider is needed.
   */
  public static ResolveActiveValsaliaConnectTargetCase newInstance(SyncStatusRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ResolveActiveValsaliaConnectTargetCase(repository, dispatcher);
  }
}
