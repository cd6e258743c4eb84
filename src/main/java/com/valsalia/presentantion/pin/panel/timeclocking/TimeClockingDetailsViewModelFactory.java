/*
 * Builds TimeClockingDetailsViewModel from TimeCardState.Details given at run time plus two graph
 * dependencies. createViewModel reads the TimeCardFlow and FindMerchantByIdCase providers and
 * passes all three values to newInstance, which calls the constructor.
 */
package com.valsalia.presentantion.pin.panel.timeclocking;

import com.valsalia.domain.interactor.timeclock.FindMerchantByIdCase;

import dagger.internal.Provider;

import timeclock.flow.TimeCardFlow;
import timeclock.flow.TimeCardState;

public final class TimeClockingDetailsViewModelFactory {
  /**
   * Holds the TimeCardFlow provider; its value is the second constructor argument, named
   * viewModelFactory in newInstance.
   */
  private final Provider<TimeCardFlow> viewModelFactoryProvider;

  private final Provider<FindMerchantByIdCase> findMerchantCaseProvider;

  private TimeClockingDetailsViewModelFactory(Provider<TimeCardFlow> viewModelFactoryProvider,
      Provider<FindMerchantByIdCase> findMerchantCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.findMerchantCaseProvider = findMerchantCaseProvider;
  }

  public static TimeClockingDetailsViewModelFactory create(
      Provider<TimeCardFlow> viewModelFactoryProvider,
      Provider<FindMerchantByIdCase> findMerchantCaseProvider) {
    return new TimeClockingDetailsViewModelFactory(viewModelFactoryProvider, findMerchantCaseProvider);
  }

  public static TimeClockingDetailsViewModel newInstance(TimeCardState.Details details,
      TimeCardFlow viewModelFactory, FindMerchantByIdCase findMerchantByIdCase) {
    return new TimeClockingDetailsViewModel(details, viewModelFactory, findMerchantByIdCase);
  }

  public TimeClockingDetailsViewModel createViewModel(TimeCardState.Details details) {
    // Each call fetches both dependencies again and builds a new view model for the given details.
    return newInstance(details, viewModelFactoryProvider.get(), findMerchantCaseProvider.get());
  }
}
