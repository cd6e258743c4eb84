/*
 * Builds ObserveCustomerReceiptChangesCase objects for Dagger by combining three other cases with
 * an ISystemServices and a CoroutineDispatcher. The three cases are
 * GetCustomerReceiptFormatAndPrintDetailsCase, ObserveReceiptHistoryChangesCase and
 * GetReceiptCustomerAndReprintCase. They are the products of sibling factories in this package, so
 * one get() here can lead to building each of them and their own repositories. The providers are
 * resolved left to right and passed by position to the case constructor through newInstance().
 */
package com.valsalia.domain.interactor.customer;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveCustomerReceiptChangesCaseFactory implements Factory<ObserveCustomerReceiptChangesCase> {
  /**
   * Supplies the receipt format and print details case, the first argument.
   */
  private final Provider<GetCustomerReceiptFormatAndPrintDetailsCase> receiptFormatCaseProvider;

  private final Provider<ObserveReceiptHistoryChangesCase> receiptHistoryCaseProvider;

  private final Provider<GetReceiptCustomerAndReprintCase> receiptReprintCaseProvider;

  private final Provider<ISystemServices> servicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the five providers without calling them; no nested case is built until get().
   */
  private ObserveCustomerReceiptChangesCaseFactory(
      Provider<GetCustomerReceiptFormatAndPrintDetailsCase> receiptFormatCaseProvider,
      Provider<ObserveReceiptHistoryChangesCase> receiptHistoryCaseProvider,
      Provider<GetReceiptCustomerAndReprintCase> receiptReprintCaseProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.receiptFormatCaseProvider = receiptFormatCaseProvider;
    this.receiptHistoryCaseProvider = receiptHistoryCaseProvider;
    this.receiptReprintCaseProvider = receiptReprintCaseProvider;
    this.servicesProvider = servicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveCustomerReceiptChangesCase get() {
    // If construction of any nested case throws, the exception surfaces here and no
    // ObserveCustomerReceiptChangesCase is returned.
    return newInstance(receiptFormatCaseProvider.get(), receiptHistoryCaseProvider.get(), receiptReprintCaseProvider.get(), servicesProvider.get(), dispatcherProvider.get());
  }

  public static ObserveCustomerReceiptChangesCaseFactory create(
      Provider<GetCustomerReceiptFormatAndPrintDetailsCase> receiptFormatCaseProvider,
      Provider<ObserveReceiptHistoryChangesCase> receiptHistoryCaseProvider,
      Provider<GetReceiptCustomerAndReprintCase> receiptReprintCaseProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCustomerReceiptChangesCaseFactory(receiptFormatCaseProvider, receiptHistoryCaseProvider, receiptReprintCaseProvider, servicesProvider, dispatcherProvider);
  }

  public static ObserveCustomerReceiptChangesCase newInstance(
      GetCustomerReceiptFormatAndPrintDetailsCase receiptFormatCase,
      ObserveReceiptHistoryChangesCase receiptHistoryCase,
      GetReceiptCustomerAndReprintCase receiptReprintCase, ISystemServices services,
      CoroutineDispatcher dispatcher) {
    return new ObserveCustomerReceiptChangesCase(receiptFormatCase, receiptHistoryCase, receiptReprintCase, services, dispatcher);
  }
}
