/*
 * Dagger member-injection helper that assigns the given OwnerRemote to the service field of a
 * RedeemCodeFragment.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.OwnerRemote;

import dagger.MembersInjector;

public abstract class RedeemCodeFragmentInjector implements MembersInjector<RedeemCodeFragment> {
  public static void injectService(RedeemCodeFragment instance, OwnerRemote service) {
    instance.service = service;
  }
}
