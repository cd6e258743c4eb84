/*
 * Static helpers set four fields of a PaymentFragment, and each one only stores the given
 * reference. The method names follow another scheme than the fields, so match them by the
 * assignment and not by the name.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.repository.FeatureFlagSource;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class PaymentFragmentMembersInjector implements MembersInjector<PaymentFragment> {

  /**
   * injectCoreService fills the formatterParser field.
   */
  public static void injectCoreService(PaymentFragment instance, FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }

  /**
   * A PaymentTypeResources passed under the name paymentMethodFormatter is stored in the
   * paymentMethodFormatter field.
   */
  public static void injectCoreComponent(PaymentFragment instance,
      PaymentTypeResources paymentMethodFormatter) {
    instance.paymentMethodFormatter = paymentMethodFormatter;
  }

  public static void injectPermissionManager(PaymentFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  /**
   * injectRepository fills the featureFlagSource field with the given FeatureFlagSource.
   */
  public static void injectRepository(PaymentFragment instance,
      FeatureFlagSource featureFlagSource) {
    instance.featureFlagSource = featureFlagSource;
  }
}
