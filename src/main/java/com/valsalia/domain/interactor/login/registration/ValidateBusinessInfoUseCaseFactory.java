/*
 * Dagger factory producing ValidateBusinessInfoUseCase from a BusinessInfoValidator and a
 * CoroutineDispatcher, with no remote dependency. create() keeps the two providers, and each get()
 * resolves them into a new use case.
 */
package com.valsalia.domain.interactor.login.registration;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ValidateBusinessInfoUseCaseFactory implements Factory<ValidateBusinessInfoUseCase> {
  private final Provider<BusinessInfoValidator> validatorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValidateBusinessInfoUseCaseFactory(
      Provider<BusinessInfoValidator> validatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.validatorProvider = validatorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValidateBusinessInfoUseCase get() {
    // The validator is resolved before the dispatcher; an exception from either provider
    // propagates, and no use case is returned.
    return newInstance(validatorProvider.get(), dispatcherProvider.get());
  }

  public static ValidateBusinessInfoUseCaseFactory create(
      Provider<BusinessInfoValidator> validatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidateBusinessInfoUseCaseFactory(validatorProvider, dispatcherProvider);
  }

  /**
   * Constructs the use case directly from values the caller already holds.
   */
  public static ValidateBusinessInfoUseCase newInstance(BusinessInfoValidator validator,
      CoroutineDispatcher dispatcher) {
    return new ValidateBusinessInfoUseCase(validator, dispatcher);
  }
}
