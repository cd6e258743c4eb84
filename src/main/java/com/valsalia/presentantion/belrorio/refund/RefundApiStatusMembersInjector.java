/*
 * Writes the given MoneyFormatter straight into the formatterParser field of a
 * RefundApiStatusFragment; nothing is checked, so a null is stored as null.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class RefundApiStatusMembersInjector implements MembersInjector<RefundApiStatusFragment> {
  public static void injectService(RefundApiStatusFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
