package com.valsalia.presentantion.belrorio.refund.shift;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

/**
 * Assigns formatterParser directly, so that field must stay visible from this package.
 */
public abstract class ReceiptsArchiveOpenShiftFragmentInjector implements MembersInjector<ReceiptsArchiveOpenShiftFragment> {
  public static void injectDomainService(ReceiptsArchiveOpenShiftFragment instance,
      FormatterParser domainService) {
    instance.formatterParser = domainService;
  }
}
