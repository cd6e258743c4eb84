/*
 * Sets the MoneyFormatter on a ReceiptsArchiveOpenShiftFragment by writing its formatterParser
 * field directly, so that field cannot be private.
 */
package com.valsalia.presentantion.belrorio.refund.shift;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class ReceiptsArchiveOpenShiftMembersInjector implements MembersInjector<ReceiptsArchiveOpenShiftFragment> {
  public static void injectService(ReceiptsArchiveOpenShiftFragment instance,
      MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
