/*
 * Creates CustomerReceiptsSendEmailViewModel from a per-call receipt id, a resend-to-email use
 * case and a CustomerDorviVo taken from providers.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase;

import dagger.internal.Provider;

public final class CustomerReceiptsSendEmailViewModelFactory {
  private final Provider<ResendReceiptToEmailCase> resendCaseProvider;

  private final Provider<CustomerDorviVo> dependencyProvider;

  private CustomerReceiptsSendEmailViewModelFactory(
      Provider<ResendReceiptToEmailCase> resendCaseProvider,
      Provider<CustomerDorviVo> dependencyProvider) {
    this.resendCaseProvider = resendCaseProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static CustomerReceiptsSendEmailViewModelFactory create(
      Provider<ResendReceiptToEmailCase> resendCaseProvider,
      Provider<CustomerDorviVo> dependencyProvider) {
    return new CustomerReceiptsSendEmailViewModelFactory(resendCaseProvider, dependencyProvider);
  }

  /**
   * The receipt id is the last argument here, unlike ResendReceiptViewModelFactory where it leads;
   * keep positions aligned with each view model's constructor.
   */
  public static CustomerReceiptsSendEmailViewModel newInstance(ResendReceiptToEmailCase resendCase,
      CustomerDorviVo containerPresenter, long receiptId) {
    return new CustomerReceiptsSendEmailViewModel(resendCase, containerPresenter, receiptId);
  }

  public CustomerReceiptsSendEmailViewModel createViewModel(long receiptId) {
    // Each call queries both providers once, first the use case and then the CustomerDorviVo.
    return newInstance(resendCaseProvider.get(), dependencyProvider.get(), receiptId);
  }
}
