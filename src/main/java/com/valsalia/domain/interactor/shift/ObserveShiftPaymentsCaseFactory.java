/*
 * Builds ObserveShiftPaymentsCase for Dagger. get() resolves a ShiftPaymentRepository, then a
 * MerchantRepository, then a CoroutineDispatcher, and newInstance passes them to the case
 * constructor in that order. create() is the only way to get the factory, since its constructor is
 * private.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveShiftPaymentsCaseFactory implements Factory<ObserveShiftPaymentsCase> {
  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  /**
   * Holds the MerchantRepository provider, the second argument.
   */
  private final Provider<MerchantRepository> shiftSalesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveShiftPaymentsCaseFactory(
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.shiftSalesRepositoryProvider = shiftSalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveShiftPaymentsCase get() {
    // Builds a new case per call without caching anything; a throwing provider stops the call
    // before the case exists.
    return newInstance(shiftPaymentRepositoryProvider.get(), shiftSalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveShiftPaymentsCaseFactory create(
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveShiftPaymentsCaseFactory(shiftPaymentRepositoryProvider, shiftSalesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and unchecked, so it also serves callers that already hold the three values.
   */
  public static ObserveShiftPaymentsCase newInstance(
      ShiftPaymentRepository shiftPaymentRepository,
      MerchantRepository shiftSalesRepository, CoroutineDispatcher dispatcher) {
    return new ObserveShiftPaymentsCase(shiftPaymentRepository, shiftSalesRepository, dispatcher);
  }
}
