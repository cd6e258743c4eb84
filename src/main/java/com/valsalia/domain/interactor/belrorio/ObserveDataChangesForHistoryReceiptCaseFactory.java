/*
 * Supplies ObserveDataChangesForHistoryReceiptCase instances to dependency injection from ten
 * providers. These cover repositories for receipts, settings, local data, customers, owner
 * profiles and products, plus system services, a printer pool, a coroutine dispatcher and a clock
 * source. The private constructor stores the providers and is reached only through create. Each
 * get call resolves all ten providers and hands the results to newInstance, which calls the case's
 * constructor.
 */
package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveDataChangesForHistoryReceiptCaseFactory implements Factory<ObserveDataChangesForHistoryReceiptCase> {
  private final Provider<ReceiptRepository> belroRioRepositoryProvider;

  /**
   * Match each field to its role by its declared type, not its name: productStockProcessorProvider
   * yields a SettingsRepository, cashDrawerRepositoryProvider a CustomerRepository, and
   * refundStoreProvider a ClockSource.
   */
  private final Provider<SettingsRepository> productStockProcessorProvider;

  private final Provider<LocalDataRepository> receiptDataRepositoryProvider;

  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CustomerRepository> cashDrawerRepositoryProvider;

  private final Provider<OwnerProfileRepository> stockRepositoryProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ClockSource> refundStoreProvider;

  private ObserveDataChangesForHistoryReceiptCaseFactory(
      Provider<ReceiptRepository> belroRioRepositoryProvider,
      Provider<SettingsRepository> productStockProcessorProvider,
      Provider<LocalDataRepository> receiptDataRepositoryProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CustomerRepository> cashDrawerRepositoryProvider,
      Provider<OwnerProfileRepository> stockRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ClockSource> refundStoreProvider) {
    this.belroRioRepositoryProvider = belroRioRepositoryProvider;
    this.productStockProcessorProvider = productStockProcessorProvider;
    this.receiptDataRepositoryProvider = receiptDataRepositoryProvider;
    this.servicesProvider = servicesProvider;
    this.cashDrawerRepositoryProvider = cashDrawerRepositoryProvider;
    this.stockRepositoryProvider = stockRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.refundStoreProvider = refundStoreProvider;
  }

  /**
   * The providers are resolved left to right in field order on every call, so each new case gets
   * one value from each provider. Whether those values are shared between cases depends on each
   * provider's binding. If any provider throws, no case is built.
   */
  @Override
  public ObserveDataChangesForHistoryReceiptCase get() {
    return newInstance(belroRioRepositoryProvider.get(), productStockProcessorProvider.get(), receiptDataRepositoryProvider.get(), servicesProvider.get(), cashDrawerRepositoryProvider.get(), stockRepositoryProvider.get(), printerPoolProvider.get(), productRepositoryProvider.get(), dispatcherProvider.get(), refundStoreProvider.get());
  }

  /**
   * This is the only way to make this factory from outside. It stores the providers without
   * calling them, so nothing is resolved until get runs.
   */
  public static ObserveDataChangesForHistoryReceiptCaseFactory create(
      Provider<ReceiptRepository> belroRioRepositoryProvider,
      Provider<SettingsRepository> productStockProcessorProvider,
      Provider<LocalDataRepository> receiptDataRepositoryProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CustomerRepository> cashDrawerRepositoryProvider,
      Provider<OwnerProfileRepository> stockRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ClockSource> refundStoreProvider) {
    return new ObserveDataChangesForHistoryReceiptCaseFactory(belroRioRepositoryProvider, productStockProcessorProvider, receiptDataRepositoryProvider, servicesProvider, cashDrawerRepositoryProvider, stockRepositoryProvider, printerPoolProvider, productRepositoryProvider, dispatcherProvider, refundStoreProvider);
  }

  /**
   * Builds a case directly from resolved instances, with no providers involved. get delegates
   * here, so both paths construct the case the same way.
   */
  public static ObserveDataChangesForHistoryReceiptCase newInstance(
      ReceiptRepository belroRioRepository, SettingsRepository productStockProcessor,
      LocalDataRepository receiptDataRepository, ISystemServices services,
      CustomerRepository cashDrawerRepository, OwnerProfileRepository stockRepository,
      PrinterPool printerPool, ProductRepository productRepository,
      CoroutineDispatcher dispatcher, ClockSource refundStore) {
    // Arguments are passed by position, so their order here must match the parameter order of the
    // case's constructor.
    return new ObserveDataChangesForHistoryReceiptCase(belroRioRepository, productStockProcessor, receiptDataRepository, services, cashDrawerRepository, stockRepository, printerPool, productRepository, dispatcher, refundStore);
  }
}
