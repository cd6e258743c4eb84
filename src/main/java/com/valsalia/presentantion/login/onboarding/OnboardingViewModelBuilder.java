/*
 * Builds OnboardingViewModel instances from a LoginRootFlow provider, an
 * IsValsaliaPaymentAvailableUseCase provider and a StateBox the caller supplies. create stores the
 * two providers, createViewModel resolves them on each call, and newInstance calls the
 * constructor.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.domain.interactor.paymentsystems.valsalia.IsValsaliaPaymentAvailableUseCase;
import com.valsalia.presentantion.core.state.holder.StateBox;

import app.dispatch2.LoginRootFlow;

import dagger.internal.Provider;

public final class OnboardingViewModelBuilder {
  private final Provider<LoginRootFlow> holderProvider;

  private final Provider<IsValsaliaPaymentAvailableUseCase> isPaymentAvailableUseCaseProvider;

  /**
   * The constructor is private, so only create builds this class, and it queries no provider.
   */
  private OnboardingViewModelBuilder(Provider<LoginRootFlow> holderProvider,
      Provider<IsValsaliaPaymentAvailableUseCase> isPaymentAvailableUseCaseProvider) {
    this.holderProvider = holderProvider;
    this.isPaymentAvailableUseCaseProvider = isPaymentAvailableUseCaseProvider;
  }

  /**
   * Calls get on both providers each time and passes viewState through unchanged as the last
   * argument.
   */
  public OnboardingViewModel createViewModel(StateBox viewState) {
    return newInstance(holderProvider.get(), isPaymentAvailableUseCaseProvider.get(), viewState);
  }

  public static OnboardingViewModelBuilder create(Provider<LoginRootFlow> holderProvider,
      Provider<IsValsaliaPaymentAvailableUseCase> isPaymentAvailableUseCaseProvider) {
    return new OnboardingViewModelBuilder(holderProvider, isPaymentAvailableUseCaseProvider);
  }

  public static OnboardingViewModel newInstance(LoginRootFlow holder,
      IsValsaliaPaymentAvailableUseCase isPaymentAvailableUseCase, StateBox viewState) {
    return new OnboardingViewModel(holder, isPaymentAvailableUseCase, viewState);
  }
}
