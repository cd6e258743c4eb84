/*
 * Assigns the drawer communicator, formatter parser and payment type resources onto a
 * ReceiptsArchiveListFragment through static setters, each writing one field directly with no
 * checks.
 */
package com.valsalia.presentantion.belrorio.list;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class ReceiptsArchiveListFragmentMembersInjector implements MembersInjector<ReceiptsArchiveListFragment> {
  /**
   * Calling a setter again replaces the field's value, and a null argument is stored as is.
   */
  public static void injectDrawerCommunicator(ReceiptsArchiveListFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }

  public static void injectFormatterParser(ReceiptsArchiveListFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }

  /**
   * The field paymentTypeResources is typed PaymentTypeResources.
   */
  public static void injectPaymentTypeResources(ReceiptsArchiveListFragment instance,
      PaymentTypeResources paymentTypeResources) {
    instance.paymentTypeResources = paymentTypeResources;
  }
}
