/*
 * Static setters that write injected dependencies straight into the fragment's fields, one field
 * per method. Each call overwrites the field, so calling one twice keeps the last value, and a
 * null argument is stored as is.
 */
package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.repository.FeatureFlagSource;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.MembersInjector;

/**
 * Abstract and without instance members; only the static methods are used.
 */
public abstract class CashPartialPaymentFragmentInjector implements MembersInjector<CashPartialPaymentFragment> {
  public static void injectViewModelFactory(CashPartialPaymentFragment instance,
      CashPartialPaymentViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectService(CashPartialPaymentFragment instance, FormatterParser service) {
    instance.service = service;
  }

  public static void injectErrorHandler(CashPartialPaymentFragment instance,
      PaymentMethodFormatter errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectRepository(CashPartialPaymentFragment instance,
      FeatureFlagSource repository) {
    instance.repository = repository;
  }
}
