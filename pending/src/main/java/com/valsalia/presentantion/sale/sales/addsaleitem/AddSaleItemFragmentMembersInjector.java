/*
 * Assigns an AddSaleItemFragment's dependencies by writing straight into its fields: each static
 * method takes the fragment and one value and stores it, so those fields cannot be private.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

import domain.LabelFormatter;

public abstract class AddSaleItemFragmentMembersInjector implements MembersInjector {
  public static void injectViewModelFactory(AddSaleItemFragment instance,
      AddSaleItemViewModel.Factory factory) {
    instance.factory = factory;
  }

  /**
   * Stores the LabelFormatter in formatHelper.
   */
  public static void injectSaleItemSelector(AddSaleItemFragment instance, LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectSessionService(AddSaleItemFragment instance,
      MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
