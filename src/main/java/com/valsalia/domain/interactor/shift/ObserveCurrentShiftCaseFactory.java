/*
 * Builds ObserveCurrentShiftCase for Dagger from seven dependencies: a ShiftPaymentRepository,
 * MerchantRepository, CredentialsRepository, SettingsRepository, ProductRepository,
 * OwnerProfileRepository and CoroutineDispatcher. create() wraps the providers, get() resolves
 * them in that order on every call, and newInstance passes the values to the case constructor, so
 * each get() returns a new case. Apart from its first dependency it takes the same types, in the
 * same order, as GetShiftReportCaseFactory.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveCurrentShiftCaseFactory implements Factory<ObserveCurrentShiftCase> {
  /**
   * Holds the ShiftPaymentRepository provider; resolved first.
   */
  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  /**
   * Holds the MerchantRepository provider, the second argument.
   */
  private final Provider<MerchantRepository> shiftSalesRepositoryProvider;

  /**
   * Holds the CredentialsRepository provider, the third argument.
   */
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  /**
   * Yields the SettingsRepository, the fourth argument.
   */
  private final Provider<SettingsRepository> customerDisplayRepositoryProvider;

  /**
   * Holds the ProductRepository provider, the fifth argument.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds the OwnerProfileRepository provider, the sixth argument.
   */
  private final Provider<OwnerProfileRepository> shiftCashierRepositoryProvider;

  /**
   * Resolved last; the dispatcher is the seventh argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * No null checks are made, so a null provider fails only when get() calls it.
   */
  private ObserveCurrentShiftCaseFactory(
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.shiftSalesRepositoryProvider = shiftSalesRepositoryProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.customerDisplayRepositoryProvider = customerDisplayRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.shiftCashierRepositoryProvider = shiftCashierRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveCurrentShiftCase get() {
    // If a provider throws, the call ends there: later providers are not resolved and no case is
    // built.
    return newInstance(shiftPaymentRepositoryProvider.get(), shiftSalesRepositoryProvider.get(), shiftRepositoryProvider.get(), customerDisplayRepositoryProvider.get(), productRepositoryProvider.get(), shiftCashierRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveCurrentShiftCaseFactory create(
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCurrentShiftCaseFactory(shiftPaymentRepositoryProvider, shiftSalesRepositoryProvider, shiftRepositoryProvider, customerDisplayRepositoryProvider, productRepositoryProvider, shiftCashierRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static; it forwards its seven arguments without checks.
   */
  public static ObserveCurrentShiftCase newInstance(
      ShiftPaymentRepository shiftPaymentRepository, MerchantRepository shiftSalesRepository,
      CredentialsRepository shiftRepository, SettingsRepository customerDisplayRepository,
      ProductRepository productRepository, OwnerProfileRepository shiftCashierRepository,
      CoroutineDispatcher dispatcher) {
    return new ObserveCurrentShiftCase(shiftPaymentRepository, shiftSalesRepository, shiftRepository, customerDisplayRepository, productRepository, shiftCashierRepository, dispatcher);
  }
}
