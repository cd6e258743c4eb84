/*
 * Stores the given FormatterParser straight into the fragment's domainService field, with no null
 * check, replacing any earlier value.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class RefundApiStatusFragmentInjector implements MembersInjector<RefundApiStatusFragment> {
  public static void injectDomainService(RefundApiStatusFragment instance,
      FormatterParser domainService) {
    instance.domainService = domainService;
  }
}
