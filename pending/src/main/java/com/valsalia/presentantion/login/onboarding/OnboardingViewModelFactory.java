package com.valsalia.presentantion.login.onboarding;

import com.valsalia.domain.interactor.paymentsystems.valsalia.IsEligibleForValsaliaPaymentUseCase;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.Provider;

import navigation.Flow3;

/**
 * Not a Factory and has no get(), because each view model also needs a StateBox passed in by the
 * caller.
 */
public final class OnboardingViewModelFactory {
  private final Provider<Flow3> resourceProvider;

  private final Provider<IsEligibleForValsaliaPaymentUseCase> eligibilityUseCaseProvider;

  private OnboardingViewModelFactory(Provider<Flow3> resourceProvider,
    Provider<IsEligibleForValsaliaPaymentUseCase> eligibilityUseCaseProvider) {
    this.resourceProvider = resourceProvider;
    this.eligibilityUseCaseProvider = eligibilityUseCaseProvider;
  }

  public OnboardingViewModel createViewModel(StateBox stateBox) {
    // Providers are read on each call. stateBox is forwarded unchanged as the last constructor
    // argument.
    return newInstance(resourceProvider.get(), eligibilityUseCaseProvider.get(), stateBox);
  }

  public static OnboardingViewModelFactory create(Provider<Flow3> resourceProvider,
      Provider<IsEligibleForValsaliaPaymentUseCase> eligibilityUseCaseProvider) {
    return new OnboardingViewModelFactory(resourceProvider, eligibilityUseCaseProvider);
  }

  public static OnboardingViewModel newInstance(Flow3 resource,
      IsEligibleForValsaliaPaymentUseCase eligibilityUseCase, StateBox stateBox) {
    return new OnboardingViewModel(resource, eligibilityUseCase, stateBox);
  }
}
