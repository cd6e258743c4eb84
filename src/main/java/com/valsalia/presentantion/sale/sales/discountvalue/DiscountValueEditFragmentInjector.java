/*
 * Sets a DiscountValueEditFragment's assisted factory and FormatterParser by assigning its fields
 * directly, so both fields must stay visible to this package, and they stay unset until these
 * methods run.
 */
package com.valsalia.presentantion.sale.sales.discountvalue;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class DiscountValueEditFragmentInjector implements MembersInjector<DiscountValueEditFragment> {
  public static void injectAssistedFactory(
      DiscountValueEditFragment discountValueEditFragment,
      DiscountValueEditViewModel.DiscountValueEditViewModelFactory assistedFactory) {
    discountValueEditFragment.factory = assistedFactory;
  }

  public static void injectService(DiscountValueEditFragment discountValueEditFragment,
      FormatterParser service) {
    discountValueEditFragment.parser = service;
  }
}
