package com.valsalia.presentantion.belrorio.activity;

import app.domain.permission.RefundDorviVo;
import app.search.ReceiptStateHolder;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

/**
 * Each static method writes one field of the receipt-archive section and reads nothing, so the
 * calls may run in any order. The fields must stay non-private for these direct assignments.
 */
public abstract class BelroRioFragment_MembersInjector implements MembersInjector<BelroRioFragment> {
  public static void injectRouter(BelroRioFragment instance, RefundDorviVo router) {
    instance.router = router;
  }

  public static void injectDrawerCommunicator(BelroRioFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }

  public static void injectCurrentArchiveReceiptNotifier(BelroRioFragment instance,
      ReceiptStateHolder currentArchiveReceiptNotifier) {
    instance.currentArchiveReceiptNotifier = currentArchiveReceiptNotifier;
  }
}
