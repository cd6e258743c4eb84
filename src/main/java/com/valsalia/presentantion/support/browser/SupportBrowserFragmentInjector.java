/*
 * Sets the view model factory on a SupportBrowserFragment by writing its factory field directly,
 * with no null check.
 */
package com.valsalia.presentantion.support.browser;

import dagger.MembersInjector;

public abstract class SupportBrowserFragmentInjector implements MembersInjector<SupportBrowserFragment> {
  public static void injectViewModelFactory(SupportBrowserFragment fragment,
      SupportBrowserViewModel.ViewModelFactory viewModelFactory) {
    fragment.factory = viewModelFactory;
  }
}
