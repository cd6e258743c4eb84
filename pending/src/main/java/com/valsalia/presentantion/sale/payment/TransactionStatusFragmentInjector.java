/*
 * Dagger member-injection helper that assigns the given OwnerRemote to the service field of a
 * TransactionStatusFragment.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.OwnerRemote;

import dagger.MembersInjector;

public abstract class TransactionStatusFragmentInjector implements MembersInjector<TransactionStatusFragment> {
  public static void injectService(TransactionStatusFragment instance, OwnerRemote service) {
    instance.service = service;
  }
}
