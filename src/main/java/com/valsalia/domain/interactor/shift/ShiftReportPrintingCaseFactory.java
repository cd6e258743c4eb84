/*
 * Supplies ShiftReportPrintingCase to Dagger. Instances come only from create(). get() resolves
 * all ten providers once per call, left to right in field order, and passes the values through
 * newInstance to the case constructor, so each get() returns a new case and nothing resolved is
 * cached. Its dependencies overlap CloseShiftCaseFactory's, but in a different order, and it takes
 * a TimeRepository where that one takes an UnsentEventRepository, a SystemLifecycle and a
 * ClockSource.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.printer.RendererFactory;

/**
 * Builds ShiftReportPrintingCase from ten dependencies: repositories, the printer pool, a print
 * queue, a localized strings provider, a money formatter and a dispatcher.
 */
public final class ShiftReportPrintingCaseFactory implements Factory<ShiftReportPrintingCase> {
  /**
   * Holds the MerchantRepository provider; resolved first, so its value is the first argument.
   */
  private final Provider<MerchantRepository> shiftSalesRepositoryProvider;

  /**
   * Holds the ShiftPaymentRepository provider, the second argument.
   */
  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  /**
   * Holds the PrinterPool provider, the third argument; CloseShiftCaseFactory passes its
   * PrinterPool ninth, so argument orders cannot be copied between the two factories.
   */
  private final Provider<PrinterPool> printerPoolProvider;

  /**
   * Holds the CredentialsRepository provider, the fourth argument.
   */
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  /**
   * Holds the OwnerProfileRepository provider, the fifth argument.
   */
  private final Provider<OwnerProfileRepository> shiftCashierRepositoryProvider;

  /**
   * Yields the RendererFactory, the sixth argument.
   */
  private final Provider<RendererFactory> printerDocumentBuilderProvider;

  /**
   * Yields the LocalizedStringsProvider, the seventh argument.
   */
  private final Provider<LocalizedStringsProvider> shiftReportFormatterProvider;

  /**
   * Yields the FormatterParser, the eighth argument.
   */
  private final Provider<FormatterParser> receiptFormatterProvider;

  /**
   * Yields the TimeRepository, the ninth argument.
   */
  private final Provider<TimeRepository> receiptServiceProvider;

  /**
   * Resolved last; the dispatcher is the tenth argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * All ten providers are stored unresolved and without null checks, so a null one fails only
   * in get().
   */
  private ShiftReportPrintingCaseFactory(Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<RendererFactory> printerDocumentBuilderProvider,
      Provider<LocalizedStringsProvider> shiftReportFormatterProvider,
      Provider<FormatterParser> receiptFormatterProvider,
      Provider<TimeRepository> receiptServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftSalesRepositoryProvider = shiftSalesRepositoryProvider;
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.shiftCashierRepositoryProvider = shiftCashierRepositoryProvider;
    this.printerDocumentBuilderProvider = printerDocumentBuilderProvider;
    this.shiftReportFormatterProvider = shiftReportFormatterProvider;
    this.receiptFormatterProvider = receiptFormatterProvider;
    this.receiptServiceProvider = receiptServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ShiftReportPrintingCase get() {
    // If any provider throws, the exception leaves get() before the case is constructed; a failing
    // PrinterPool provider, for instance, means the seven providers after it are never called.
    return newInstance(shiftSalesRepositoryProvider.get(), shiftPaymentRepositoryProvider.get(), printerPoolProvider.get(), shiftRepositoryProvider.get(), shiftCashierRepositoryProvider.get(), printerDocumentBuilderProvider.get(), shiftReportFormatterProvider.get(), receiptFormatterProvider.get(), receiptServiceProvider.get(), dispatcherProvider.get());
  }

  /**
   * Public static entry point used instead of the private constructor; it takes the providers in
   * the same order as the fields.
   */
  public static ShiftReportPrintingCaseFactory create(
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<OwnerProfileRepository> shiftCashierRepositoryProvider,
      Provider<RendererFactory> printerDocumentBuilderProvider,
      Provider<LocalizedStringsProvider> shiftReportFormatterProvider,
      Provider<FormatterParser> receiptFormatterProvider,
      Provider<TimeRepository> receiptServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ShiftReportPrintingCaseFactory(shiftSalesRepositoryProvider, shiftPaymentRepositoryProvider, printerPoolProvider, shiftRepositoryProvider, shiftCashierRepositoryProvider, printerDocumentBuilderProvider, shiftReportFormatterProvider, receiptFormatterProvider, receiptServiceProvider, dispatcherProvider);
  }

  /**
   * Static and needs no providers; it forwards its ten arguments without checks, so a test can
   * build the case from plain values.
   */
  public static ShiftReportPrintingCase newInstance(MerchantRepository shiftSalesRepository,
      ShiftPaymentRepository shiftPaymentRepository, PrinterPool printerPool,
      CredentialsRepository shiftRepository, OwnerProfileRepository shiftCashierRepository,
      RendererFactory printerDocumentBuilder,
      LocalizedStringsProvider shiftReportFormatter, FormatterParser receiptFormatter,
      TimeRepository receiptService, CoroutineDispatcher dispatcher) {
    return new ShiftReportPrintingCase(shiftSalesRepository, shiftPaymentRepository, printerPool, shiftRepository, shiftCashierRepository, printerDocumentBuilder, shiftReportFormatter, receiptFormatter, receiptService, dispatcher);
  }
}
