/*
 * Dagger Factory that builds a new SearchCustomerViewModel on each get() from three customer use
 * cases, a SaleRouter and a BarcodeScanner, all taken from providers. It has no per-call input,
 * and since Dagger's Factory extends Provider it can stand wherever a provider of the view model
 * is expected.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase;
import com.valsalia.domain.interactor.customer.GetSearchCustomerDataCase;
import com.valsalia.domain.interactor.customer.SetCustomerForEditingCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scanner.BarcodeScanner;

public final class SearchCustomerViewModelFactory implements Factory<SearchCustomerViewModel> {
  private final Provider<GetSearchCustomerDataCase> searchDataCase;

  private final Provider<SetCustomerForEditingCase> setEditingCase;

  /**
   * Same GetCustomerByCodeCase type that CustomerScanViewModelFactory uses for code lookups.
   */
  private final Provider<GetCustomerByCodeCase> getByCodeCase;

  /**
   * Supplies the SaleRouter argument.
   */
  private final Provider<SaleRouter> sessionProvider;

  /**
   * Holds the BarcodeScanner provider, which feeds the last constructor argument.
   */
  private final Provider<BarcodeScanner> permissionProvider;

  private SearchCustomerViewModelFactory(Provider<GetSearchCustomerDataCase> searchDataCase,
      Provider<SetCustomerForEditingCase> setEditingCase,
      Provider<GetCustomerByCodeCase> getByCodeCase, Provider<SaleRouter> sessionProvider,
      Provider<BarcodeScanner> permissionProvider) {
    this.searchDataCase = searchDataCase;
    this.setEditingCase = setEditingCase;
    this.getByCodeCase = getByCodeCase;
    this.sessionProvider = sessionProvider;
    this.permissionProvider = permissionProvider;
  }

  /**
   * The only way to build the factory, as the constructor is private.
   */
  public static SearchCustomerViewModelFactory create(
      Provider<GetSearchCustomerDataCase> searchDataCase,
      Provider<SetCustomerForEditingCase> setEditingCase,
      Provider<GetCustomerByCodeCase> getByCodeCase, Provider<SaleRouter> sessionProvider,
      Provider<BarcodeScanner> permissionProvider) {
    return new SearchCustomerViewModelFactory(searchDataCase, setEditingCase, getByCodeCase, sessionProvider, permissionProvider);
  }

  public static SearchCustomerViewModel newInstance(GetSearchCustomerDataCase searchDataCase,
      SetCustomerForEditingCase setEditingCase, GetCustomerByCodeCase getByCodeCase,
      SaleRouter saleRouter, BarcodeScanner barcodeScanner) {
    return new SearchCustomerViewModel(searchDataCase, setEditingCase, getByCodeCase, saleRouter, barcodeScanner);
  }

  @Override
  public SearchCustomerViewModel get() {
    // Providers are called left to right, search data first and scanner last, each once per get().
    return newInstance(searchDataCase.get(), setEditingCase.get(), getByCodeCase.get(), sessionProvider.get(), permissionProvider.get());
  }
}
