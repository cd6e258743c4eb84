/*
 * Static setters that inject a formatter-parser service, a payment method formatter and a
 * permission manager into SplitPaymentFragment by direct field assignment. Each overwrites any
 * earlier value and stores null without a check.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.MembersInjector;

public abstract class SplitPaymentFragmentInjector implements MembersInjector<SplitPaymentFragment> {
  public static void injectService(SplitPaymentFragment instance, FormatterParser service) {
    instance.service = service;
  }

  public static void injectErrorHandler(SplitPaymentFragment instance, PaymentMethodFormatter errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectPermissionManager(SplitPaymentFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
