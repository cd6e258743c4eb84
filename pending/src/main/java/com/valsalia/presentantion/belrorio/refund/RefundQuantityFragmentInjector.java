/*
 * Writes a Factory2 and a FormatterParser into a RefundQuantityFragment; the two setters touch
 * separate fields, so call order does not matter, and neither checks for null.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class RefundQuantityFragmentInjector implements MembersInjector<RefundQuantityFragment> {
  public static void injectViewModelFactory(RefundQuantityFragment instance,
      RefundQuantityViewModel.Factory2 factory2) {
    instance.viewModelFactory = factory2;
  }

  public static void injectDomainService(RefundQuantityFragment instance,
      FormatterParser domainService) {
    instance.domainService = domainService;
  }
}
