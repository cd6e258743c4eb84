/*
 * Writes the router into the view's router field; the component hands over the same cached
 * BaseRouter that its view models receive.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.presentantion.router.BaseRouter;

import dagger.MembersInjector;

public abstract class PosLinkConfigurationFeatureViewMembersInjector implements MembersInjector<PosLinkConfigurationFeatureView> {
  public static void injectRouter(
      PosLinkConfigurationFeatureView instance, BaseRouter router) {
    instance.router = router;
  }
}
