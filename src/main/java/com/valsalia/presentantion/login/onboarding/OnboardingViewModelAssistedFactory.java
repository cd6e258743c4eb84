/*
 * Declares the one call that builds an OnboardingViewModel around a StateBox the caller supplies.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface OnboardingViewModelAssistedFactory {
  OnboardingViewModel createViewModel(StateBox viewState);
}
