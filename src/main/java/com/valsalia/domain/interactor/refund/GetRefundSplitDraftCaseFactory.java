/*
 * Supplies GetRefundSplitDraftCase objects to Dagger. The factory keeps a RefundRepository
 * provider and a CoroutineDispatcher provider, and each get call resolves both and passes them
 * through newInstance to the constructor, repository first and dispatcher second.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetRefundSplitDraftCaseFactory implements Factory<GetRefundSplitDraftCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetRefundSplitDraftCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRefundSplitDraftCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetRefundSplitDraftCaseFactory create(
      Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRefundSplitDraftCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from values already in hand and skips the providers; get delegates here,
   * so both paths construct it the same way.
   */
  public static GetRefundSplitDraftCase newInstance(RefundRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRefundSplitDraftCase(repository, dispatcher);
  }
}
