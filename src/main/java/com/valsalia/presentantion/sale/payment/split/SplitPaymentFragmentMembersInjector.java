/*
 * Assigns a SplitPaymentFragment's MoneyFormatter, PaymentTypeResources and PermissionManager by
 * writing each into its field from a static method; no view model factory is set here.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class SplitPaymentFragmentMembersInjector implements MembersInjector {
  public static void injectSessionService(SplitPaymentFragment instance,
      MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }

  public static void injectErrorHandler(SplitPaymentFragment instance,
      PaymentTypeResources paymentTypeResources) {
    instance.paymentTypeResources = paymentTypeResources;
  }

  /**
   * Stores the PermissionManager in permissionManager, replacing any earlier value.
   */
  public static void injectPermissionManager(SplitPaymentFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
