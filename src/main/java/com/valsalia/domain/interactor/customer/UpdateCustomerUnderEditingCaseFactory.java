/*
 * Builds UpdateCustomerUnderEditingCase objects for Dagger with the same two dependencies as the
 * barcode variant in this package: a SessionStateRepository and a CoroutineDispatcher. Both are
 * fetched from stored providers on each get() and passed through newInstance() to the case
 * constructor.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.repository.SessionStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateCustomerUnderEditingCaseFactory implements Factory<UpdateCustomerUnderEditingCase> {
  private final Provider<SessionStateRepository> customerRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private UpdateCustomerUnderEditingCaseFactory(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateCustomerUnderEditingCase get() {
    // Every call yields a new case; the providers are queried repository first, then dispatcher.
    return newInstance(customerRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static UpdateCustomerUnderEditingCaseFactory create(
      Provider<SessionStateRepository> customerRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateCustomerUnderEditingCaseFactory(customerRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without providers; the order matches the case constructor.
   */
  public static UpdateCustomerUnderEditingCase newInstance(
      SessionStateRepository customerRepository, CoroutineDispatcher dispatcher) {
    return new UpdateCustomerUnderEditingCase(customerRepository, dispatcher);
  }
}
