/*
 * Writes a FormatterParser into the formatterParser field of an existing ReceiptButtonsView,
 * replacing any earlier value; no other field is touched.
 */
package com.valsalia.presentantion.sale.sales.receiptbutton;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ReceiptButtonsViewMembersInjector implements MembersInjector<ReceiptButtonsView> {
  public static void injectFormatterParser(ReceiptButtonsView instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
