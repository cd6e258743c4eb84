package com.valsalia.presentantion.sale.sales.reassignopenreceipts;

import dagger.MembersInjector;

public abstract class ReassignOpenReceiptsFragmentMembersInjector implements MembersInjector<ReassignOpenReceiptsFragment> {
  public static void injectFactory(ReassignOpenReceiptsFragment instance, ReassignOpenReceiptsFactory factory) {
    instance.factory = factory;
  }
}
