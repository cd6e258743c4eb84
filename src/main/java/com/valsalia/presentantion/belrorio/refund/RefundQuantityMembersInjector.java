/*
 * Sets two fields of a RefundQuantityFragment. viewModelFactory receives the
 * RefundQuantityViewModel.Factory, whose create takes a variant ID, and formatterParser receives a
 * MoneyFormatter.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class RefundQuantityMembersInjector implements MembersInjector<RefundQuantityFragment> {
  public static void injectViewModelFactory(RefundQuantityFragment instance,
      RefundQuantityViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectService(RefundQuantityFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
