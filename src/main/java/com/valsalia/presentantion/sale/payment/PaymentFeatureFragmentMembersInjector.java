/*
 * Static helpers assign four dependencies to fields of a PaymentFeatureFragment. Each one simply
 * stores the reference, and most parameter names differ from the field they fill.
 */
package com.valsalia.presentantion.sale.payment;

import app.events.ValueHolder;
import app.providers.SalePaymentStateRelay;
import com.valsalia.presentantion.router.BaseRouter;

import sale.PaymentStateHolder;

import dagger.MembersInjector;

public abstract class PaymentFeatureFragmentMembersInjector implements
    MembersInjector<PaymentFeatureFragment> {

  public static void injectFeatureService(PaymentFeatureFragment instance,
      PaymentStateHolder featureService) {
    // The PaymentStateHolder passed as featureService is stored in cdsService.
    instance.cdsService = featureService;
  }

  public static void injectStatusService(PaymentFeatureFragment instance,
      SalePaymentStateRelay statusService) {
    // The SalePaymentStateRelay passed as statusService goes into lcdService.
    instance.lcdService = statusService;
  }

  public static void injectResourceProvider(PaymentFeatureFragment instance,
      ValueHolder resourceProvider) {
    // The ValueHolder passed as resourceProvider is stored as paymentUuidProvider.
    instance.paymentUuidProvider = resourceProvider;
  }

  public static void injectRouter(PaymentFeatureFragment instance, BaseRouter router) {
    instance.router = router;
  }
}
