/*
 * Injects a FormatterParser and a TimeClockingDetailsViewModel.Factory into a
 * TimeClockingDetailsFragment by assigning its fields directly; each call replaces the previous
 * value.
 */
package com.valsalia.presentantion.pin.panel.timeclocking;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class TimeClockingDetailsFragmentMembersInjector implements MembersInjector<TimeClockingDetailsFragment> {
  public static void injectFormatterParser(TimeClockingDetailsFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }

  public static void injectViewModelFactory(TimeClockingDetailsFragment instance,
      TimeClockingDetailsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
