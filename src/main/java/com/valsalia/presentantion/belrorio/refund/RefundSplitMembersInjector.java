/*
 * Fills two fields of a RefundSplitFragment: formatterParser with a MoneyFormatter and
 * paymentTypeResources with PaymentTypeResources. The two methods are independent and may be
 * called in either order.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class RefundSplitMembersInjector implements MembersInjector<RefundSplitFragment> {
  public static void injectService(RefundSplitFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }

  public static void injectSettings(RefundSplitFragment instance,
      PaymentTypeResources paymentTypeResources) {
    instance.paymentTypeResources = paymentTypeResources;
  }
}
