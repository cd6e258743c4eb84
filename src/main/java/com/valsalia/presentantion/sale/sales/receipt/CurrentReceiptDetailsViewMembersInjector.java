/*
 * Sets the presenter and formatterParser fields on a CurrentReceiptDetailsView that already
 * exists, one field per static method, with no checks.
 */
package com.valsalia.presentantion.sale.sales.receipt;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

import domain.LabelFormatter;

public abstract class CurrentReceiptDetailsViewMembersInjector implements MembersInjector<CurrentReceiptDetailsView> {
  public static void injectPresenter(CurrentReceiptDetailsView instance, LabelFormatter presenter) {
    // A null instance throws NullPointerException here, and a second call replaces the stored
    // value.
    instance.presenter = presenter;
  }

  public static void injectFormatterParser(CurrentReceiptDetailsView instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
