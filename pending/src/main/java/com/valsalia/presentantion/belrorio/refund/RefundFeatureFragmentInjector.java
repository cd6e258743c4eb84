/*
 * Writes the given RefundSession straight into the fragment's session field, overwriting it
 * without a null check.
 */
package com.valsalia.presentantion.belrorio.refund;

import dagger.MembersInjector;

public abstract class RefundFeatureFragmentInjector implements MembersInjector<RefundFeatureFragment> {
  public static void injectSession(RefundFeatureFragment instance,
      RefundSession session) {
    instance.session = session;
  }
}
