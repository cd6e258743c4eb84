/*
 * Creates ObserveCustomerButtonDataCase for dagger. The case is built from the receipt state
 * repository, a ShiftPaymentRepository, a UseShiftHolder and a CoroutineDispatcher. create stores
 * their providers, and each get call resolves them in that order and passes them to newInstance,
 * which forwards them unchanged to the case constructor.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveCustomerButtonDataCaseFactory implements Factory<ObserveCustomerButtonDataCase> {
  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Holds a ShiftPaymentRepository provider; its value is the second argument.
   */
  private final Provider<ShiftPaymentRepository> shiftRepositoryProvider;

  /**
   * Holds a UseShiftHolder provider; its value is the third argument.
   */
  private final Provider<UseShiftHolder> shiftHolderProvider;

  /**
   * Supplies the CoroutineDispatcher for the case, the last argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveCustomerButtonDataCaseFactory(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ShiftPaymentRepository> shiftRepositoryProvider,
      Provider<UseShiftHolder> shiftHolderProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.shiftHolderProvider = shiftHolderProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveCustomerButtonDataCase get() {
    // Each call reads all four providers again, so repeated get calls build distinct cases whose
    // collaborators depend on the providers' bindings.
    return newInstance(repositoryProvider.get(), shiftRepositoryProvider.get(), shiftHolderProvider.get(), dispatcherProvider.get());
  }

  public static ObserveCustomerButtonDataCaseFactory create(
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<ShiftPaymentRepository> shiftRepositoryProvider,
      Provider<UseShiftHolder> shiftHolderProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCustomerButtonDataCaseFactory(repositoryProvider, shiftRepositoryProvider, shiftHolderProvider, dispatcherProvider);
  }

  public static ObserveCustomerButtonDataCase newInstance(
      ProcessingReceiptStateRepository repository,
      ShiftPaymentRepository shiftRepository,
      UseShiftHolder shiftHolder,
      CoroutineDispatcher dispatcher) {
    return new ObserveCustomerButtonDataCase(repository, shiftRepository, shiftHolder, dispatcher);
  }
}
