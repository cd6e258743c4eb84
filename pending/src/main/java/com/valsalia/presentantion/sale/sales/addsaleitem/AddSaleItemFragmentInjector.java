package com.valsalia.presentantion.sale.sales.addsaleitem;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

import app.items.ItemsProvider;

/**
 * Assigns the fragment's view model factory, items provider and formatter service directly to its
 * fields, with no null checks.
 */
public abstract class AddSaleItemFragmentInjector implements MembersInjector<AddSaleItemFragment> {
  public static void injectViewModelFactory(AddSaleItemFragment instance,
      AddSaleItemViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectItemsProvider(AddSaleItemFragment instance,
      ItemsProvider itemsProvider) {
    instance.itemsProvider = itemsProvider;
  }

  public static void injectService(AddSaleItemFragment instance, FormatterParser service) {
    instance.service = service;
  }
}
