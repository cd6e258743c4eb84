/*
 * Builds ResendReceiptViewModel instances by pairing a per-call receipt id with a use case and a
 * DorviVo fetched from Dagger providers; this class is distinct from the nested interface with the
 * same simple name.
 */
package com.valsalia.presentantion.belrorio.resend;

import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase;

import dagger.internal.Provider;

import com.valsalia.presentantion.flow2.DorviVo;

public final class ResendReceiptViewModelFactory {
  private final Provider<ResendReceiptToEmailCase> caseProvider;

  private final Provider<DorviVo> dependencyProvider;

  private ResendReceiptViewModelFactory(Provider<ResendReceiptToEmailCase> caseProvider,
      Provider<DorviVo> dependencyProvider) {
    this.caseProvider = caseProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ResendReceiptViewModelFactory create(
      Provider<ResendReceiptToEmailCase> caseProvider, Provider<DorviVo> dependencyProvider) {
    return new ResendReceiptViewModelFactory(caseProvider, dependencyProvider);
  }

  /**
   * Constructor order is id, use case, DorviVo; the id leads here but comes last in the customer
   * send-email factory.
   */
  public static ResendReceiptViewModel newInstance(long receiptId,
      ResendReceiptToEmailCase resendCase, DorviVo dorviVo) {
    return new ResendReceiptViewModel(receiptId, resendCase, dorviVo);
  }

  public ResendReceiptViewModel createViewModel(long receiptId) {
    // Both providers are queried on every call, so each view model gets what the bindings yield at
    // that moment.
    return newInstance(receiptId, caseProvider.get(), dependencyProvider.get());
  }
}
