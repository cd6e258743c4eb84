package com.valsalia.presentantion.sale.sales.product.customtab;

import domain.LabelFormatter;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

/**
 * The setters assign the view's formatHelper and formatter fields directly, so both must stay
 * non-private under these names.
 */
public abstract class CustomTabSaleItemView_MembersInjector implements MembersInjector<CustomTabSaleItemView> {
  public static void injectFormatHelper(CustomTabSaleItemView instance,
      LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectService(CustomTabSaleItemView instance, FormatterParser service) {
    instance.formatter = service;
  }
}
