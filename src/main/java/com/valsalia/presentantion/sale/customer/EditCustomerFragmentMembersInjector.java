/*
 * Dagger injection helpers for EditCustomerFragment: LookupTables into lookupTables,
 * LabelFormatter into formatHelper, and an androidx ViewModelProvider.Factory into
 * viewModelFactory.
 */
package com.valsalia.presentantion.sale.customer;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.domain.service.LookupTables;

import dagger.MembersInjector;

import domain.LabelFormatter;

public abstract class EditCustomerFragmentMembersInjector implements MembersInjector<EditCustomerFragment> {
  public static void injectInfoService(EditCustomerFragment instance, LookupTables infoService) {
    instance.lookupTables = infoService;
  }

  public static void injectImageCache(EditCustomerFragment instance, LabelFormatter imageCache) {
    instance.formatHelper = imageCache;
  }

  /**
   * Unlike the assisted factories elsewhere, this field takes the plain androidx
   * ViewModelProvider.Factory type.
   */
  public static void injectViewModelFactory(EditCustomerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
