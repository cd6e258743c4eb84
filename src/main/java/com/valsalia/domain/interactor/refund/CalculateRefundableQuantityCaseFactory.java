/*
 * Builds CalculateRefundableQuantityCase instances for Dagger: create wraps a RefundRepository
 * provider, and each get call pulls a repository from it and passes it to newInstance, which calls
 * the constructor directly.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalculateRefundableQuantityCaseFactory implements Factory<CalculateRefundableQuantityCase> {
  private final Provider<RefundRepository> repositoryProvider;

  private CalculateRefundableQuantityCaseFactory(Provider<RefundRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CalculateRefundableQuantityCase get() {
    // Each get builds a new use case; whether the repository is shared depends on how the
    // provider's binding is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static CalculateRefundableQuantityCaseFactory create(
      Provider<RefundRepository> repositoryProvider) {
    return new CalculateRefundableQuantityCaseFactory(repositoryProvider);
  }

  public static CalculateRefundableQuantityCase newInstance(RefundRepository repository) {
    return new CalculateRefundableQuantityCase(repository);
  }
}
