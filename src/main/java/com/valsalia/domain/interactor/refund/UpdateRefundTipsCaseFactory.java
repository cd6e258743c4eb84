/*
 * Supplies UpdateRefundTipsCase objects to Dagger. It stores providers for a RefundRepository, a
 * SaveRefundStateCase and a CoroutineDispatcher; get resolves all three on each call, and
 * newInstance forwards them to the constructor with the repository first, the save case second and
 * the dispatcher last.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateRefundTipsCaseFactory implements Factory<UpdateRefundTipsCase> {
  private final Provider<RefundRepository> repositoryProvider;

  /**
   * Provides the SaveRefundStateCase use case, which the tips update case receives as a
   * constructor argument.
   */
  private final Provider<SaveRefundStateCase> saveRefundStateProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateRefundTipsCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.saveRefundStateProvider = saveRefundStateProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateRefundTipsCase get() {
    // Nothing is cached: every get resolves the providers again and returns a new use case.
    return newInstance(repositoryProvider.get(), saveRefundStateProvider.get(), dispatcherProvider.get());
  }

  public static UpdateRefundTipsCaseFactory create(
      Provider<RefundRepository> repositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateRefundTipsCaseFactory(repositoryProvider, saveRefundStateProvider, dispatcherProvider);
  }

  public static UpdateRefundTipsCase newInstance(RefundRepository repository,
      SaveRefundStateCase saveRefundState, CoroutineDispatcher dispatcher) {
    return new UpdateRefundTipsCase(repository, saveRefundState, dispatcher);
  }
}
