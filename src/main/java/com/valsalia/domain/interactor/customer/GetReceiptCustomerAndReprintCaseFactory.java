/*
 * Builds GetReceiptCustomerAndReprintCase objects for Dagger from a CustomerRepository, a
 * ProductRepository, a SettingsRepository, a TimeRepository, a PrinterPool and a
 * CoroutineDispatcher. create() stores one provider per dependency, each get() resolves all six
 * left to right, and newInstance() passes them by position to the case constructor.
 * ObserveCustomerReceiptChangesCase takes this case type as a constructor argument.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetReceiptCustomerAndReprintCaseFactory implements Factory<GetReceiptCustomerAndReprintCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies the SettingsRepository, the third case argument.
   */
  private final Provider<SettingsRepository> customerDataRepositoryProvider;

  /**
   * Supplies the TimeRepository, the fourth case argument.
   */
  private final Provider<TimeRepository> receiptRepositoryProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the six providers without calling any, so building this factory creates no printer or
   * repository objects.
   */
  private GetReceiptCustomerAndReprintCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> customerDataRepositoryProvider,
      Provider<TimeRepository> receiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.customerDataRepositoryProvider = customerDataRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetReceiptCustomerAndReprintCase get() {
    // Makes six provider calls per case; if one throws, the ones before it have already run and no
    // case is returned.
    return newInstance(customerRepositoryProvider.get(), productRepositoryProvider.get(), customerDataRepositoryProvider.get(), receiptRepositoryProvider.get(), printerPoolProvider.get(), dispatcherProvider.get());
  }

  public static GetReceiptCustomerAndReprintCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> customerDataRepositoryProvider,
      Provider<TimeRepository> receiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetReceiptCustomerAndReprintCaseFactory(customerRepositoryProvider, productRepositoryProvider, customerDataRepositoryProvider, receiptRepositoryProvider, printerPoolProvider, dispatcherProvider);
  }

  /**
   * The argument order must follow the case constructor: customer, product, settings, time,
   * printer pool, dispatcher.
   */
  public static GetReceiptCustomerAndReprintCase newInstance(CustomerRepository customerRepository,
      ProductRepository productRepository, SettingsRepository customerDataRepository,
      TimeRepository receiptRepository, PrinterPool printerPool, CoroutineDispatcher dispatcher) {
    return new GetReceiptCustomerAndReprintCase(customerRepository, productRepository, customerDataRepository, receiptRepository, printerPool, dispatcher);
  }
}
