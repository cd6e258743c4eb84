/*
 * Dagger member-injection helpers for PaymentFinishedFragment: one stores the Factory2 that later
 * builds view models from an order UUID, the other stores the OwnerRemote service, and the order
 * of the two calls does not matter.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.OwnerRemote;

import dagger.MembersInjector;

public abstract class PaymentFinishedFragmentInjector implements MembersInjector<PaymentFinishedFragment> {
  public static void injectFactory(PaymentFinishedFragment instance,
      PaymentFinishedViewModel.Factory2 factory) {
    instance.factory = factory;
  }

  public static void injectService(PaymentFinishedFragment instance, OwnerRemote service) {
    instance.service = service;
  }
}
