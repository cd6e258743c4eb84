/*
 * Builds GetRefundItemQuantityCase instances for Dagger from two providers, a RefundRepository and
 * a CoroutineDispatcher. create stores the providers, get resolves both on each call, and
 * newInstance hands them to the constructor in the same order, repository first.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetRefundItemQuantityCaseFactory implements Factory<GetRefundItemQuantityCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetRefundItemQuantityCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRefundItemQuantityCase get() {
    // Both providers are resolved again for every instance, so each use case gets whatever
    // dispatcher that binding supplies at that moment.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetRefundItemQuantityCaseFactory create(
      Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRefundItemQuantityCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetRefundItemQuantityCase newInstance(RefundRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRefundItemQuantityCase(repository, dispatcher);
  }
}
