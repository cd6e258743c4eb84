/*
 * Writes the component's cached BaseRouter into the feature fragment's router field, which must
 * stay package-visible because it is assigned directly.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.presentantion.router.BaseRouter;

import dagger.MembersInjector;

public abstract class EditFavoritesFeatureFragmentMembersInjector implements MembersInjector<EditFavoritesFeatureFragment> {
  public static void injectRouter(EditFavoritesFeatureFragment instance, BaseRouter router) {
    instance.router = router;
  }
}
