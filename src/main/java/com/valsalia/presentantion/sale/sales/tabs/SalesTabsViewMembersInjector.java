/*
 * Stores a StringProvider in the stringResources field of an already built SalesTabsView,
 * overwriting any value set before.
 */
package com.valsalia.presentantion.sale.sales.tabs;

import com.valsalia.presentantion.core.StringProvider;

import dagger.MembersInjector;

public abstract class SalesTabsViewMembersInjector implements MembersInjector<SalesTabsView> {
  public static void injectStringResources(SalesTabsView instance,
      StringProvider stringResources) {
    instance.stringResources = stringResources;
  }
}
