package com.valsalia.presentantion.sale.sales.addsaleitem;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

import domain.LabelFormatter;

/**
 * Assigns the fragment's view model factory, label formatter and money formatter directly to its
 * fields, with no null checks.
 */
public abstract class AddSaleItemFragmentInjector implements MembersInjector<AddSaleItemFragment> {
  public static void injectViewModelFactory(AddSaleItemFragment instance,
      AddSaleItemViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectFormatHelper(AddSaleItemFragment instance,
      LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectFormatterParser(AddSaleItemFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
