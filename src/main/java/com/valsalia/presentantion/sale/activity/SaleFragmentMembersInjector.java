/*
 * Static Dagger injection methods that each write one dependency into a field of SaleFragment; the
 * method and parameter names do not match the fields, so the assignment decides where each value
 * lands.
 */
package com.valsalia.presentantion.sale.activity;

import animation.AnimatorNotifier;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.MembersInjector;

import app.providers.SaleFlowNavigator;
import app.providers.SalePaymentStateRelay;
import app.providers.CDSPaymentStateSource;
import sale.PaymentStateHolder;

public abstract class SaleFragmentMembersInjector implements MembersInjector<SaleFragment> {
  public static void injectCartHelper(SaleFragment instance, AnimatorNotifier cartHelper) {
    instance.animatorNotifier = cartHelper;
  }

  public static void injectPriceFormatter(SaleFragment instance,
      PaymentStateHolder priceFormatter) {
    instance.cdsPaymentStateNotifier = priceFormatter;
  }

  public static void injectPaymentHelper(SaleFragment instance, SaleFlowNavigator paymentHelper) {
    instance.diHandler = paymentHelper;
  }

  public static void injectDrawerCommunicator(SaleFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicatorGlobal = drawerCommunicator;
  }

  public static void injectFlowCoordinator(SaleFragment instance, SaleRouter flowCoordinator) {
    // A SaleRouter is stored in the dorviVo field, so code reading that field gets the sale
    // router.
    instance.dorviVo = flowCoordinator;
  }

  /**
   * CDSPaymentStateSource goes into keyChangeListener here, and SalePaymentStateRelay below goes
   * into lcdCdsPaymentStateNotifier.
   */
  public static void injectDiscountHelper(SaleFragment instance, CDSPaymentStateSource discountHelper) {
    instance.keyChangeListener = discountHelper;
  }

  public static void injectTaxHelper(SaleFragment instance, SalePaymentStateRelay taxHelper) {
    instance.lcdCdsPaymentStateNotifier = taxHelper;
  }
}
