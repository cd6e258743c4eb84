/*
 * Two static setters that the Dagger injector uses to assign a LabelFormatter to formatHelper and
 * a FormatterParser to formatter on a SaleItemView.
 */
package com.valsalia.presentantion.sale.sales.product;

import domain.LabelFormatter;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class SaleItemView_MembersInjector implements MembersInjector<SaleItemView> {
  public static void injectFormatHelper(SaleItemView instance, LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectService(SaleItemView instance, FormatterParser service) {
    instance.formatter = service;
  }
}
