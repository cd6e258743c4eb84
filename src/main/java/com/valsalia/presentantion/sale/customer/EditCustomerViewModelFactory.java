/*
 * Dagger Factory that builds a new EditCustomerViewModel on each get(), resolving save,
 * load-for-editing and update use cases plus a SaleRouter and a BarcodeScanner from providers,
 * with no per-call input. The component obtains it through create, and newInstance does the
 * construction for callers holding concrete values.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.GetCustomerForEditingCase;
import com.valsalia.domain.interactor.customer.SaveCustomerCase;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scanner.BarcodeScanner;

public final class EditCustomerViewModelFactory implements Factory<EditCustomerViewModel> {
  private final Provider<SaveCustomerCase> saveCustomerCase;

  private final Provider<GetCustomerForEditingCase> getCustomerForEditingCase;

  private final Provider<SaleRouter> router;

  /**
   * Provides the BarcodeScanner handed to the view model as its fourth constructor argument.
   */
  private final Provider<BarcodeScanner> barcodeScanner;

  private final Provider<UpdateCustomerUnderEditingCase> updateCustomerUnderEditingCase;

  private EditCustomerViewModelFactory(Provider<SaveCustomerCase> saveCustomerCase,
      Provider<GetCustomerForEditingCase> getCustomerForEditingCase,
      Provider<SaleRouter> router, Provider<BarcodeScanner> barcodeScanner,
      Provider<UpdateCustomerUnderEditingCase> updateCustomerUnderEditingCase) {
    this.saveCustomerCase = saveCustomerCase;
    this.getCustomerForEditingCase = getCustomerForEditingCase;
    this.router = router;
    this.barcodeScanner = barcodeScanner;
    this.updateCustomerUnderEditingCase = updateCustomerUnderEditingCase;
  }

  /**
   * The only way to obtain the factory, since the constructor is private.
   */
  public static EditCustomerViewModelFactory create(
      Provider<SaveCustomerCase> saveCustomerCase,
      Provider<GetCustomerForEditingCase> getCustomerForEditingCase,
      Provider<SaleRouter> router, Provider<BarcodeScanner> barcodeScanner,
      Provider<UpdateCustomerUnderEditingCase> updateCustomerUnderEditingCase) {
    return new EditCustomerViewModelFactory(saveCustomerCase, getCustomerForEditingCase, router, barcodeScanner, updateCustomerUnderEditingCase);
  }

  public static EditCustomerViewModel newInstance(SaveCustomerCase saveCase,
      GetCustomerForEditingCase getForEditingCase, SaleRouter saleRouter,
      BarcodeScanner scanner, UpdateCustomerUnderEditingCase updateCase) {
    return new EditCustomerViewModel(saveCase, getForEditingCase, saleRouter, scanner, updateCase);
  }

  @Override
  public EditCustomerViewModel get() {
    // Each provider is queried once per get(), left to right from the save use case to the update
    // use case, so any work a provider does on demand happens in that order.
    return newInstance(saveCustomerCase.get(), getCustomerForEditingCase.get(), router.get(), barcodeScanner.get(), updateCustomerUnderEditingCase.get());
  }
}
