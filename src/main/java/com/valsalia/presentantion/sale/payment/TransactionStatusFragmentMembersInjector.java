/*
 * Assigns a FormatterParser to a TransactionStatusFragment's formatterParser field through a
 * static helper named injectCoreService.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class TransactionStatusFragmentMembersInjector implements
    MembersInjector<TransactionStatusFragment> {

  public static void injectCoreService(TransactionStatusFragment instance, FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
