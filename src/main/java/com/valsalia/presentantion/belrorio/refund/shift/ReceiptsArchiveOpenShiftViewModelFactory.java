/*
 * Builds ReceiptsArchiveOpenShiftViewModel instances from a context provider, an
 * OpenShiftAndSetReceiptToRefundCase provider and a ShiftRouter provider. get draws values only
 * from the last two, so no value is taken from the context provider while the view model is built.
 */
package com.valsalia.presentantion.belrorio.refund.shift;

import com.valsalia.domain.interactor.belrorio.OpenShiftAndSetReceiptToRefundCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

public final class ReceiptsArchiveOpenShiftViewModelFactory implements Factory<ReceiptsArchiveOpenShiftViewModel> {
  /**
   * Kept as a raw Provider, so the compiler checks nothing about what it supplies. newInstance
   * expects a javax.inject.Provider in that slot.
   */
  private final Provider contextProvider;

  private final Provider<OpenShiftAndSetReceiptToRefundCase> useCaseProvider;

  private final Provider<ShiftRouter> sessionProvider;

  private ReceiptsArchiveOpenShiftViewModelFactory(
      Provider contextProvider,
      Provider<OpenShiftAndSetReceiptToRefundCase> useCaseProvider,
      Provider<ShiftRouter> sessionProvider) {
    this.contextProvider = contextProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ReceiptsArchiveOpenShiftViewModel get() {
    // The provider itself is handed over, not a value obtained from it.
    return newInstance(contextProvider, useCaseProvider.get(), sessionProvider.get());
  }

  public static ReceiptsArchiveOpenShiftViewModelFactory create(
      Provider contextProvider,
      Provider<OpenShiftAndSetReceiptToRefundCase> useCaseProvider,
      Provider<ShiftRouter> sessionProvider) {
    return new ReceiptsArchiveOpenShiftViewModelFactory(contextProvider, useCaseProvider, sessionProvider);
  }

  public static ReceiptsArchiveOpenShiftViewModel newInstance(
      javax.inject.Provider context, OpenShiftAndSetReceiptToRefundCase useCase,
      ShiftRouter session) {
    return new ReceiptsArchiveOpenShiftViewModel(context, useCase, session);
  }
}
