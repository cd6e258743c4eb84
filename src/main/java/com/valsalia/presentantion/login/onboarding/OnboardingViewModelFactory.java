/*
 * Builds OnboardingViewModel from two injected dependencies plus a StateBox given at call time.
 * createViewModel reads both providers, then newInstance appends the StateBox as the last
 * constructor argument. OnboardingViewModelCreatorImpl forwards its calls here.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.domain.interactor.paymentsystems.valsalia.IsValsaliaPaymentAvailableUseCase;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

/**
 * Implements no Factory interface: createViewModel needs a StateBox argument, so there is no
 * no-argument get() it could offer.
 */
public final class OnboardingViewModelFactory {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<IsValsaliaPaymentAvailableUseCase> eligibilityUseCaseProvider;

  private OnboardingViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<IsValsaliaPaymentAvailableUseCase> eligibilityUseCaseProvider) {
    this.resourceProvider = resourceProvider;
    this.eligibilityUseCaseProvider = eligibilityUseCaseProvider;
  }

  /**
   * Each call builds a new view model and passes the StateBox through unchanged.
   */
  public OnboardingViewModel createViewModel(StateBox stateBox) {
    return newInstance(resourceProvider.get(), eligibilityUseCaseProvider.get(), stateBox);
  }

  public static OnboardingViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<IsValsaliaPaymentAvailableUseCase> eligibilityUseCaseProvider) {
    return new OnboardingViewModelFactory(resourceProvider, eligibilityUseCaseProvider);
  }

  public static OnboardingViewModel newInstance(LoginRootFlow resource,
      IsValsaliaPaymentAvailableUseCase eligibilityUseCase, StateBox stateBox) {
    return new OnboardingViewModel(resource, eligibilityUseCase, stateBox);
  }
}
