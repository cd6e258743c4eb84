/*
 * Assigns the androidx ViewModelProvider.Factory to the search fragment's viewModelFactory field
 * during Dagger member injection.
 */
package com.valsalia.presentantion.sale.customer;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class SearchCustomerFragmentMembersInjector implements MembersInjector<SearchCustomerFragment> {
  public static void injectViewModelFactory(SearchCustomerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
