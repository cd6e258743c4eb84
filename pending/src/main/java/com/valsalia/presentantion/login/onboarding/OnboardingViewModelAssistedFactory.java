package com.valsalia.presentantion.login.onboarding;

import com.valsalia.presentantion.core.state.holder.StateHolder;

public interface OnboardingViewModelAssistedFactory {
  /**
   * viewState is supplied by the caller for each view model, not by the dependency graph.
   */
  OnboardingViewModel createViewModel(StateHolder viewState);
}
