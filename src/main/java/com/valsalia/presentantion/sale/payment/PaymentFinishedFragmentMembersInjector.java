/*
 * Static helpers assign a PaymentFinishedFragment's view-model factory and its FormatterParser.
 * Both only store the reference and call nothing on it.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class PaymentFinishedFragmentMembersInjector implements MembersInjector<PaymentFinishedFragment> {

  public static void injectViewModelFactory(PaymentFinishedFragment instance,
      PaymentFinishedViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Although it is named injectCoreService, this helper fills the formatterParser field.
   */
  public static void injectCoreService(PaymentFinishedFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
