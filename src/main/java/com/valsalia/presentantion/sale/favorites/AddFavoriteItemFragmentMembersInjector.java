/*
 * Writes the component's FormatterParser into the fragment's formatter field, which must stay
 * package-visible because it is assigned directly.
 */
package com.valsalia.presentantion.sale.favorites;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class AddFavoriteItemFragmentMembersInjector implements MembersInjector<AddFavoriteItemFragment> {
  public static void injectService(AddFavoriteItemFragment instance, FormatterParser service) {
    instance.formatter = service;
  }
}
