/*
 * Exposes TimeClockingDetailsViewModelFactory as TimeClockingDetailsViewModel.Factory.
 * create(details) forwards to createViewModel, and the static create wraps one adapter in
 * InstanceFactory so every get() returns that same adapter.
 */
package com.valsalia.presentantion.pin.panel.timeclocking;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import timeclock.flow.TimeCardState;

public final class TimeClockingDetailsViewModelFactoryProvider implements TimeClockingDetailsViewModel.Factory {
  private final TimeClockingDetailsViewModelFactory factory;

  TimeClockingDetailsViewModelFactoryProvider(TimeClockingDetailsViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public TimeClockingDetailsViewModel create(TimeCardState.Details details) {
    return factory.createViewModel(details);
  }

  public static Provider<TimeClockingDetailsViewModel.Factory> create(
      TimeClockingDetailsViewModelFactory factory) {
    return InstanceFactory.create(new TimeClockingDetailsViewModelFactoryProvider(factory));
  }
}
