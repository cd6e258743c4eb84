/*
 * Assigns the given FormatterParser to RefundTipsFragment's domainService field; later calls
 * replace it, and null is stored as given.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class RefundTipsFragmentInjector implements MembersInjector<RefundTipsFragment> {
  public static void injectDomainService(RefundTipsFragment instance,
      FormatterParser domainService) {
    instance.domainService = domainService;
  }
}
