/*
 * Builds OnboardingFeatureViewModel from an InitFeatureCase and the login flow. create stores both
 * providers, get() resolves them on each call, and newInstance passes them to the constructor with
 * the use case first and the flow second.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.domain.interactor.login.onboarding.InitFeatureCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class OnboardingFeatureViewModelFactory implements Factory<OnboardingFeatureViewModel> {
  private final Provider<InitFeatureCase> initFeatureCaseProvider;

  private final Provider<LoginRootFlow> resourceProvider;

  private OnboardingFeatureViewModelFactory(Provider<InitFeatureCase> initFeatureCaseProvider,
    Provider<LoginRootFlow> resourceProvider) {
    this.initFeatureCaseProvider = initFeatureCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OnboardingFeatureViewModel get() {
    // Unlike the sibling factories, the use case comes before the flow here. The order follows the
    // OnboardingFeatureViewModel constructor and must stay aligned with it.
    return newInstance(initFeatureCaseProvider.get(), resourceProvider.get());
  }

  /**
   * Parameter order here matches the private constructor, with the use case first, so callers of
   * create must pass the providers in that order too.
   */
  public static OnboardingFeatureViewModelFactory create(
    Provider<InitFeatureCase> initFeatureCaseProvider, Provider<LoginRootFlow> resourceProvider) {
    return new OnboardingFeatureViewModelFactory(initFeatureCaseProvider, resourceProvider);
  }

  /**
   * Can be called directly with resolved values, and no checks are made on them.
   */
  public static OnboardingFeatureViewModel newInstance(InitFeatureCase initFeatureCase,
      LoginRootFlow resource) {
    return new OnboardingFeatureViewModel(initFeatureCase, resource);
  }
}
