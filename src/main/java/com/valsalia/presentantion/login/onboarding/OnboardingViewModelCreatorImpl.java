/*
 * Adapts OnboardingViewModelFactory to the OnboardingViewModelCreator interface by forwarding each
 * createViewModel call with the same StateBox.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class OnboardingViewModelCreatorImpl implements OnboardingViewModelCreator {
  private final OnboardingViewModelFactory factory;

  /**
   * Package-private, so other code obtains instances through create.
   */
  OnboardingViewModelCreatorImpl(OnboardingViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public OnboardingViewModel createViewModel(StateBox stateBox) {
    return factory.createViewModel(stateBox);
  }

  public static Provider<OnboardingViewModelCreator> create(OnboardingViewModelFactory factory) {
    // Wraps one adapter in an InstanceFactory, so every get() on the returned provider yields that
    // same object.
    return InstanceFactory.create(new OnboardingViewModelCreatorImpl(factory));
  }
}
