/*
 * Assigns a CashPartialPaymentFragment's dependencies by direct field writes, one static method
 * per field; each write replaces whatever the field held, and nothing here checks for null, so a
 * null argument is stored as is.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class CashPartialPaymentFragmentMembersInjector implements MembersInjector {
  public static void injectViewModelFactory(CashPartialPaymentFragment instance,
      CashPartialPaymentViewModel.Factory factory) {
    instance.factory = factory;
  }

  /**
   * Stores the MoneyFormatter in formatterParser.
   */
  public static void injectSessionService(CashPartialPaymentFragment instance,
      MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }

  /**
   * Stores the PaymentTypeResources in paymentTypeResources.
   */
  public static void injectErrorHandler(CashPartialPaymentFragment instance,
      PaymentTypeResources paymentTypeResources) {
    instance.paymentTypeResources = paymentTypeResources;
  }

  /**
   * Stores the RootDetectionRepository in rootDetectionRepository.
   */
  public static void injectPaymentRepository(CashPartialPaymentFragment instance,
      RootDetectionRepository rootDetectionRepository) {
    instance.rootDetectionRepository = rootDetectionRepository;
  }
}
