/*
 * Builds CustomerScanViewModel from a per-call isEdit flag plus a code-lookup use case, a
 * SaleRouter and a barcode-update use case read from providers.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingBarcodeCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

public final class CustomerScanViewModelFactory {
  private final Provider<GetCustomerByCodeCase> caseProvider;

  /**
   * Supplies the SaleRouter passed as the second constructor argument.
   */
  private final Provider<SaleRouter> sessionProvider;

  private final Provider<UpdateCustomerUnderEditingBarcodeCase> updateCaseProvider;

  private CustomerScanViewModelFactory(Provider<GetCustomerByCodeCase> caseProvider,
      Provider<SaleRouter> sessionProvider,
      Provider<UpdateCustomerUnderEditingBarcodeCase> updateCaseProvider) {
    this.caseProvider = caseProvider;
    this.sessionProvider = sessionProvider;
    this.updateCaseProvider = updateCaseProvider;
  }

  public static CustomerScanViewModelFactory create(
      Provider<GetCustomerByCodeCase> caseProvider, Provider<SaleRouter> sessionProvider,
      Provider<UpdateCustomerUnderEditingBarcodeCase> updateCaseProvider) {
    return new CustomerScanViewModelFactory(caseProvider, sessionProvider, updateCaseProvider);
  }

  /**
   * The flag sits third, between the router and the update use case, and must stay in that slot to
   * match the constructor.
   */
  public static CustomerScanViewModel newInstance(GetCustomerByCodeCase getByCodeCase,
      SaleRouter saleRouter, boolean isEdit, UpdateCustomerUnderEditingBarcodeCase updateCase) {
    return new CustomerScanViewModel(getByCodeCase, saleRouter, isEdit, updateCase);
  }

  public CustomerScanViewModel createViewModel(boolean isEdit) {
    // Providers are queried in argument order, lookup first and update last; isEdit is passed
    // through untouched, true or false.
    return newInstance(caseProvider.get(), sessionProvider.get(), isEdit, updateCaseProvider.get());
  }
}
