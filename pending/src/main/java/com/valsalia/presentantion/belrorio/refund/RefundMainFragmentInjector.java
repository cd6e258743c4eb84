/*
 * Supplies two independent setters that write a FormatterParser and a PaymentMethodFormatter into
 * a RefundMainFragment's fields; neither depends on the other, so they may run in either order.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.MembersInjector;

public abstract class RefundMainFragmentInjector implements MembersInjector<RefundMainFragment> {
  public static void injectDomainService(RefundMainFragment instance,
      FormatterParser domainService) {
    instance.domainService = domainService;
  }

  public static void injectCoreService(RefundMainFragment instance,
      PaymentMethodFormatter coreService) {
    instance.coreService = coreService;
  }
}
