/*
 * Adapts SupportBrowserViewModelFactory to the view model's ViewModelFactory interface by
 * forwarding create to createViewModel. The static create wraps a single adapter in an
 * InstanceFactory, so every get on that Provider returns the same adapter object.
 */
package com.valsalia.presentantion.support.browser;

import com.valsalia.domain.interactor.support.PageToShow;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SupportBrowserViewModelFactoryImpl implements SupportBrowserViewModel.ViewModelFactory {
  private final SupportBrowserViewModelFactory factory;

  SupportBrowserViewModelFactoryImpl(SupportBrowserViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<SupportBrowserViewModel.ViewModelFactory> create(
      SupportBrowserViewModelFactory factory) {
    return InstanceFactory.create(new SupportBrowserViewModelFactoryImpl(factory));
  }

  @Override
  public SupportBrowserViewModel create(PageToShow pageToShow) {
    return factory.createViewModel(pageToShow);
  }
}
