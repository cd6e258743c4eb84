package com.valsalia.presentantion.sale.payment;

import app.events.ValueHolder;
import app.providers.CDSPaymentStateSource;
import app.providers.SalePaymentStateRelay;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.MembersInjector;

/**
 * Four independent static setters, each writing one fragment field directly. Those fields
 * therefore cannot be private, and they may be set in any order.
 */
public abstract class PaymentFeatureFragmentMembersInjector implements
    MembersInjector<PaymentFeatureFragment> {

  public static void injectFeatureService(PaymentFeatureFragment instance,
      CDSPaymentStateSource featureService) {
    instance.featureService = featureService;
  }

  public static void injectStatusService(PaymentFeatureFragment instance,
      SalePaymentStateRelay statusService) {
    instance.statusService = statusService;
  }

  public static void injectResourceProvider(PaymentFeatureFragment instance,
      ValueHolder resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectRouter(PaymentFeatureFragment instance, BaseRouter router) {
    instance.router = router;
  }
}
