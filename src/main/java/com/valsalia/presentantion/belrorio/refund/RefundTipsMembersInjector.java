/*
 * Writes the given MoneyFormatter into the formatterParser field of a RefundTipsFragment, storing
 * a null as null.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class RefundTipsMembersInjector implements MembersInjector<RefundTipsFragment> {
  public static void injectService(RefundTipsFragment instance, MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
