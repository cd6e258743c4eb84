/*
 * Assigns the given ReassignOpenReceiptsFactory directly to the fragment's factory field, which
 * must therefore be reachable from this package.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts;

import dagger.MembersInjector;

public abstract class ReassignOpenReceiptsFragment_MembersInjector implements MembersInjector<ReassignOpenReceiptsFragment> {
  public static void injectFactory(ReassignOpenReceiptsFragment instance,
      ReassignOpenReceiptsFactory factory) {
    instance.factory = factory;
  }
}
