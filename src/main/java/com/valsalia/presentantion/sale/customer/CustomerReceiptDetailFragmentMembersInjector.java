/*
 * Four static Dagger injection methods for CustomerReceiptDetailFragment, each writing one field;
 * the field names, not the method or parameter names, show where each value goes.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.service.LocalizedStringsFactory;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

import domain.LabelFormatter;

import app.tax.TaxComparator;

public abstract class CustomerReceiptDetailFragmentMembersInjector implements MembersInjector<CustomerReceiptDetailFragment> {
  /**
   * The LabelFormatter goes into formatHelper and the MoneyFormatter below into formatter.
   */
  public static void injectPrinter(CustomerReceiptDetailFragment instance,
      LabelFormatter printer) {
    instance.formatHelper = printer;
  }

  public static void injectSettingsService(CustomerReceiptDetailFragment instance,
      MoneyFormatter settingsService) {
    instance.formatter = settingsService;
  }

  public static void injectLocale(CustomerReceiptDetailFragment instance,
      LocalizedStringsFactory locale) {
    instance.receiptResources = locale;
  }

  public static void injectCurrencyFormatter(CustomerReceiptDetailFragment instance,
      TaxComparator currencyFormatter) {
    instance.taxComparator = currencyFormatter;
  }
}
