/*
 * Builds UpdateCustomerUnderEditingBarcodeCase objects for Dagger from a SessionStateRepository
 * and a CoroutineDispatcher. create() stores the two providers, and each get() fetches one of each
 * and passes them through newInstance() to the case constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.SessionStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateCustomerUnderEditingBarcodeCaseFactory implements Factory<UpdateCustomerUnderEditingBarcodeCase> {
  private final Provider<SessionStateRepository> customerRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateCustomerUnderEditingBarcodeCaseFactory(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateCustomerUnderEditingBarcodeCase get() {
    // Builds a new case per call; it shares session state with the other editing cases only if the
    // repository provider returns one instance.
    return newInstance(customerRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateCustomerUnderEditingBarcodeCaseFactory create(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateCustomerUnderEditingBarcodeCaseFactory(customerRepositoryProvider, dispatcherProvider);
  }

  /**
   * Repository first, dispatcher second, as the case constructor expects.
   */
  public static UpdateCustomerUnderEditingBarcodeCase newInstance(
      SessionStateRepository customerRepository, CoroutineDispatcher dispatcher) {
    return new UpdateCustomerUnderEditingBarcodeCase(customerRepository, dispatcher);
  }
}
