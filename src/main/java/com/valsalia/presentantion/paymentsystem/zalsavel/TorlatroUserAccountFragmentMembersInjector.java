/*
 * Dagger member-injection helper that stores a ZalsavelPaymentSystem in a
 * TorlatroUserAccountFragment's system field, which stays unset until this runs.
 */
package com.valsalia.presentantion.paymentsystem.zalsavel;

import dagger.MembersInjector;

public abstract class TorlatroUserAccountFragmentMembersInjector implements MembersInjector<TorlatroUserAccountFragment> {
  public static void injectPaymentSystem(TorlatroUserAccountFragment instance,
                                         ZalsavelPaymentSystem paymentSystem) {
      instance.system = paymentSystem;
  }
}
