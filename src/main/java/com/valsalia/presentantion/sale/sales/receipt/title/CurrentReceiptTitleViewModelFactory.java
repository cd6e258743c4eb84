/*
 * Creates CurrentReceiptTitleViewModel from a single ObserveCurrentReceiptDataCase provider.
 * create stores the provider, get resolves it on each call, and newInstance performs the
 * construction.
 */
package com.valsalia.presentantion.sale.sales.receipt.title;

import com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrentReceiptTitleViewModelFactory implements Factory<CurrentReceiptTitleViewModel> {
  private final Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider;

  private CurrentReceiptTitleViewModelFactory(
      Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider) {
    this.observeCurrentReceiptDataCaseProvider = observeCurrentReceiptDataCaseProvider;
  }

  @Override
  public CurrentReceiptTitleViewModel get() {
    // The provider is queried again for every view model, so two get calls yield two view models
    // even if the provider returns one shared case object.
    return newInstance(observeCurrentReceiptDataCaseProvider.get());
  }

  public static CurrentReceiptTitleViewModelFactory create(
      Provider<ObserveCurrentReceiptDataCase> observeCurrentReceiptDataCaseProvider) {
    return new CurrentReceiptTitleViewModelFactory(observeCurrentReceiptDataCaseProvider);
  }

  public static CurrentReceiptTitleViewModel newInstance(
      ObserveCurrentReceiptDataCase observeCurrentReceiptDataCase) {
    return new CurrentReceiptTitleViewModel(observeCurrentReceiptDataCase);
  }
}
