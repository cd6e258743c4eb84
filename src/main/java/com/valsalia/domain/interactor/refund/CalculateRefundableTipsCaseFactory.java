/*
 * Builds CalculateRefundableTipsCase instances for Dagger: create stores a RefundRepository
 * provider, get resolves it on each call, and newInstance passes the result straight to the
 * constructor, so newInstance can also be called without Dagger.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalculateRefundableTipsCaseFactory implements Factory<CalculateRefundableTipsCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private CalculateRefundableTipsCaseFactory(Provider<RefundRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CalculateRefundableTipsCase get() {
    // The provider is resolved at call time, not when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static CalculateRefundableTipsCaseFactory create(
      Provider<RefundRepository> repositoryProvider) {
    return new CalculateRefundableTipsCaseFactory(repositoryProvider);
  }

  public static CalculateRefundableTipsCase newInstance(RefundRepository repository) {
    return new CalculateRefundableTipsCase(repository);
  }
}
