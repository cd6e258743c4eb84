/*
 * Builds GetCustomerReceiptFormatAndPrintDetailsCase objects for Dagger from an
 * OwnerProfileRepository, a PrinterPool and a CoroutineDispatcher. create() stores the providers,
 * get() draws one of each, and newInstance() calls the case constructor with them in that order.
 * The resulting case is in turn a dependency of ObserveCustomerReceiptChangesCase, which is built
 * by its own factory in this package.
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetCustomerReceiptFormatAndPrintDetailsCaseFactory implements Factory<GetCustomerReceiptFormatAndPrintDetailsCase> {
  private final Provider<OwnerProfileRepository> receiptRepositoryProvider;

  /**
   * Supplies the PrinterPool. GetReceiptCustomerAndReprintCase takes the same type, so both cases
   * see one pool when the provider returns a single instance.
   */
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetCustomerReceiptFormatAndPrintDetailsCaseFactory(
      Provider<OwnerProfileRepository> receiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCustomerReceiptFormatAndPrintDetailsCase get() {
    // Builds a new case per call; nothing is cached here.
    return newInstance(receiptRepositoryProvider.get(), printerPoolProvider.get(), dispatcherProvider.get());
  }

  public static GetCustomerReceiptFormatAndPrintDetailsCaseFactory create(
      Provider<OwnerProfileRepository> receiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCustomerReceiptFormatAndPrintDetailsCaseFactory(receiptRepositoryProvider, printerPoolProvider, dispatcherProvider);
  }

  public static GetCustomerReceiptFormatAndPrintDetailsCase newInstance(
      OwnerProfileRepository receiptRepository, PrinterPool printerPool,
      CoroutineDispatcher dispatcher) {
    return new GetCustomerReceiptFormatAndPrintDetailsCase(receiptRepository, printerPool, dispatcher);
  }
}
