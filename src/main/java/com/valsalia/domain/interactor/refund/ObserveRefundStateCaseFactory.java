/*
 * Creates ObserveRefundStateCase objects for Dagger. It holds providers for a RefundRepository and
 * a CoroutineDispatcher, resolves both each time get is called, and builds the use case through
 * newInstance, which does the construction with plain values.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveRefundStateCaseFactory implements Factory<ObserveRefundStateCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveRefundStateCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveRefundStateCase get() {
    // No instance is cached here, so every get yields a distinct use case object.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveRefundStateCaseFactory create(
      Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveRefundStateCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order matches the constructor: repository, then dispatcher.
   */
  public static ObserveRefundStateCase newInstance(RefundRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ObserveRefundStateCase(repository, dispatcher);
  }
}
