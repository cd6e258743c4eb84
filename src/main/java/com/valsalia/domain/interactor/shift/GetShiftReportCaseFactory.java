/*
 * Builds GetShiftReportCase for Dagger from seven dependencies, passed in this order: a
 * ShiftRepository, MerchantRepository, CredentialsRepository, SettingsRepository,
 * ProductRepository, OwnerProfileRepository and CoroutineDispatcher. create() stores the
 * providers, get() resolves each of them once per call, and newInstance forwards the values to the
 * case constructor. It takes the same dependencies as ObserveCurrentShiftCaseFactory except the
 * first, which there is a ShiftPaymentRepository.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ShiftRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetShiftReportCaseFactory implements Factory<GetShiftReportCase> {
  /**
   * Holds the ShiftRepository provider, the first argument; SetShiftReportCaseFactory takes the
   * same type.
   */
  private final Provider<ShiftRepository> shiftReportRepositoryProvider;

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
   * Stores the providers without checking them; a null one fails only when get() calls it.
   */
  private GetShiftReportCaseFactory(Provider<ShiftRepository> shiftReportRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftReportRepositoryProvider = shiftReportRepositoryProvider;
    this.shiftSalesRepositoryProvider = shiftSalesRepositoryProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.customerDisplayRepositoryProvider = customerDisplayRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.shiftCashierRepositoryProvider = shiftCashierRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetShiftReportCase get() {
    // A new case per call. Values are not cached here, so reuse across calls depends on each
    // provider. An exception from one provider skips the rest and returns nothing.
    return newInstance(shiftReportRepositoryProvider.get(), shiftSalesRepositoryProvider.get(), shiftRepositoryProvider.get(), customerDisplayRepositoryProvider.get(), productRepositoryProvider.get(), shiftCashierRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetShiftReportCaseFactory create(
      Provider<ShiftRepository> shiftReportRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<SettingsRepository> customerDisplayRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetShiftReportCaseFactory(shiftReportRepositoryProvider, shiftSalesRepositoryProvider, shiftRepositoryProvider, customerDisplayRepositoryProvider, productRepositoryProvider, shiftCashierRepositoryProvider, dispatcherProvider);
  }

  /**
   * Callable without providers; it forwards its arguments unchecked.
   */
  public static GetShiftReportCase newInstance(ShiftRepository shiftReportRepository,
      MerchantRepository shiftSalesRepository, CredentialsRepository shiftRepository,
      SettingsRepository customerDisplayRepository, ProductRepository productRepository,
      OwnerProfileRepository shiftCashierRepository, CoroutineDispatcher dispatcher) {
    return new GetShiftReportCase(shiftReportRepository, shiftSalesRepository, shiftRepository, customerDisplayRepository, productRepository, shiftCashierRepository, dispatcher);
  }
}
