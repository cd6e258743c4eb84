/*
 * Implements OnboardingViewModelAssistedFactory by handing each viewState to the stored
 * OnboardingViewModelBuilder, which adds the graph dependencies.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class OnboardingViewModelAssistedFactoryImpl implements OnboardingViewModelAssistedFactory {
  private final OnboardingViewModelBuilder builder;

  OnboardingViewModelAssistedFactoryImpl(OnboardingViewModelBuilder builder) {
    this.builder = builder;
  }

  @Override
  public OnboardingViewModel createViewModel(StateBox viewState) {
    return builder.createViewModel(viewState);
  }

  /**
   * Returns a Provider backed by InstanceFactory, so every get() yields the one factory built here
   * around the given builder.
   */
  public static Provider<OnboardingViewModelAssistedFactory> create(
      OnboardingViewModelBuilder builder) {
    return InstanceFactory.create(new OnboardingViewModelAssistedFactoryImpl(builder));
  }
}
