/*
 * Builds UpdateRefundItemQuantityCase objects for Dagger from three providers: a RefundRepository,
 * a SaveRefundStateCase and a CoroutineDispatcher. The save case is itself a Dagger-built object,
 * so each get resolves it along with the other two and passes all three through newInstance to the
 * constructor in that order.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateRefundItemQuantityCaseFactory implements Factory<UpdateRefundItemQuantityCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private final Provider<SaveRefundStateCase> saveRefundStateProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateRefundItemQuantityCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.saveRefundStateProvider = saveRefundStateProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateRefundItemQuantityCase get() {
    // Each call resolves all three providers afresh, so a new save case may be built for each
    // update case unless its binding is scoped.
    return newInstance(repositoryProvider.get(), saveRefundStateProvider.get(), dispatcherProvider.get());
  }

  public static UpdateRefundItemQuantityCaseFactory create(
      Provider<RefundRepository> repositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateRefundItemQuantityCaseFactory(repositoryProvider, saveRefundStateProvider, dispatcherProvider);
  }

  public static UpdateRefundItemQuantityCase newInstance(RefundRepository repository,
      SaveRefundStateCase saveRefundState, CoroutineDispatcher dispatcher) {
    return new UpdateRefundItemQuantityCase(repository, saveRefundState, dispatcher);
  }
}
