/*
 * Produces IsValsaliaPaymentAvailableUseCase objects by pairing an OwnerProfileRepository provider
 * with a CoroutineDispatcher provider. The factory's fields do not change after create. Each get
 * resolves the repository first and the dispatcher second, then builds a new use case through
 * newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for IsValsaliaPaymentAvailableUseCase, built from OwnerProfileRepository and a coroutine
 * dispatcher.
 */
public final class IsValsaliaPaymentAvailableUseCaseFactory implements Factory<IsValsaliaPaymentAvailableUseCase> {
  /**
   * Supplies the OwnerProfileRepository that the use case receives as its first argument.
   */
  private final Provider<OwnerProfileRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private IsValsaliaPaymentAvailableUseCaseFactory(Provider<OwnerProfileRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IsValsaliaPaymentAvailableUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static IsValsaliaPaymentAvailableUseCaseFactory create(
      Provider<OwnerProfileRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new IsValsaliaPaymentAvailableUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static IsValsaliaPaymentAvailableUseCase newInstance(OwnerProfileRepository repository,
      CoroutineDispatcher dispatcher) {
    // This is the only place the class constructs the use case; get routes through here.
    return new IsValsaliaPaymentAvailableUseCase(repository, dispatcher);
  }
}
