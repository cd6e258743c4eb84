/*
 * Assigns a FormatterParser to a RedeemCodeFragment's formatterParser field through a static
 * helper named injectCoreService.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class RedeemCodeFragmentMembersInjector implements MembersInjector<RedeemCodeFragment> {

  public static void injectCoreService(RedeemCodeFragment instance, FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
