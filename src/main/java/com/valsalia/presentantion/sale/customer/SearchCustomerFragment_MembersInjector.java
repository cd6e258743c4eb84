package com.valsalia.presentantion.sale.customer;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;

/**
 * Each static method assigns one SearchCustomerFragment field and has no other effect.
 */
public abstract class SearchCustomerFragment_MembersInjector implements MembersInjector<SearchCustomerFragment> {
  public static void injectViewModelFactory(SearchCustomerFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
