/*
 * Dagger member-injection helpers for PaymentFeatureFragment: each static method assigns one
 * supplied object to the matching fragment field, with the presenter field taking a
 * PaymentStateHolder. Nothing is checked, so a null argument leaves that field null; the methods
 * share no state and may run in any order.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.presentantion.router.BaseRouter;

import dagger.MembersInjector;

import errors.AppliedFilterDependencyProvider;

import sale.ImplService;
import sale.PaymentStateHolder;

public abstract class PaymentFeatureFragmentInjector implements MembersInjector<PaymentFeatureFragment> {
  public static void injectPresenter(PaymentFeatureFragment instance,
      PaymentStateHolder presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(PaymentFeatureFragment instance, ImplService navigator) {
    instance.navigator = navigator;
  }

  public static void injectErrorHandler(PaymentFeatureFragment instance,
      AppliedFilterDependencyProvider errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectRouter(PaymentFeatureFragment instance, BaseRouter router) {
    instance.router = router;
  }
}
