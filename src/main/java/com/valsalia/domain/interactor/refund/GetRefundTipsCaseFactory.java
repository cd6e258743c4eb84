/*
 * Creates GetRefundTipsCase objects for Dagger from a RefundRepository provider and a
 * CoroutineDispatcher provider, resolving both on every get and forwarding them to the constructor
 * through newInstance.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetRefundTipsCaseFactory implements Factory<GetRefundTipsCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetRefundTipsCaseFactory(Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRefundTipsCase get() {
    // The providers are read in parameter order, repository then dispatcher.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private; it stores the
   * providers without calling them.
   */
  public static GetRefundTipsCaseFactory create(Provider<RefundRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRefundTipsCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetRefundTipsCase newInstance(RefundRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRefundTipsCase(repository, dispatcher);
  }
}
