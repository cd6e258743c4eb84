package com.valsalia.presentantion.belrorio.resend;

import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase;

import dagger.internal.Provider;

import navigation.FlowRouter;

/**
 * Holds providers, not instances. createViewModel reads each provider on every call, so the
 * binding scope decides whether dependencies are shared.
 */
public final class ResendReceiptViewModelFactory {
  private final Provider<ResendReceiptToEmailCase> caseProvider;

  private final Provider<FlowRouter> dependencyProvider;

  private ResendReceiptViewModelFactory(Provider<ResendReceiptToEmailCase> caseProvider,
      Provider<FlowRouter> dependencyProvider) {
    this.caseProvider = caseProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ResendReceiptViewModelFactory create(
      Provider<ResendReceiptToEmailCase> caseProvider, Provider<FlowRouter> dependencyProvider) {
    return new ResendReceiptViewModelFactory(caseProvider, dependencyProvider);
  }

  /**
   * The receipt id goes first here, ahead of the resend case and the router.
   */
  public static ResendReceiptViewModel newInstance(long receiptId,
      ResendReceiptToEmailCase resendCase, FlowRouter dorviVo) {
    return new ResendReceiptViewModel(receiptId, resendCase, dorviVo);
  }

  public ResendReceiptViewModel createViewModel(long receiptId) {
    return newInstance(receiptId, caseProvider.get(), dependencyProvider.get());
  }
}
