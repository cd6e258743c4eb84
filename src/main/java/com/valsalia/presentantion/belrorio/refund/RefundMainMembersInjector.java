/*
 * Fills two fields of a RefundMainFragment: formatterParser with a MoneyFormatter and
 * paymentTypeResources with PaymentTypeResources. The two methods are independent, so either may
 * be called first or alone.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class RefundMainMembersInjector implements MembersInjector<RefundMainFragment> {
  public static void injectService(RefundMainFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }

  public static void injectSettings(RefundMainFragment instance,
      PaymentTypeResources paymentTypeResources) {
    instance.paymentTypeResources = paymentTypeResources;
  }
}
