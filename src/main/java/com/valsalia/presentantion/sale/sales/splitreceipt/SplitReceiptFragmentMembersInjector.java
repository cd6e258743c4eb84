/*
 * Sets the formatterParser field of an existing SplitReceiptFragment. A null fragment throws
 * NullPointerException, and a repeat call overwrites the earlier value.
 */
package com.valsalia.presentantion.sale.sales.splitreceipt;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class SplitReceiptFragmentMembersInjector implements MembersInjector<SplitReceiptFragment> {
  public static void injectFormatterParser(SplitReceiptFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
