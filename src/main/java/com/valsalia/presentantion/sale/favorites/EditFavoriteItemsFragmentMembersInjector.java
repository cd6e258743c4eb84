/*
 * Writes the component's FormatterParser into the fragment's formatter field, which must stay
 * package-visible because it is assigned directly.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class EditFavoriteItemsFragmentMembersInjector implements MembersInjector<EditFavoriteItemsFragment> {
  public static void injectService(EditFavoriteItemsFragment instance, FormatterParser service) {
    instance.formatter = service;
  }
}
