/*
 * Declares the single hook for building an OnboardingViewModel around a StateBox the caller
 * supplies.
 */
package com.valsalia.presentantion.login.onboarding;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface OnboardingViewModelCreator {
  OnboardingViewModel createViewModel(StateBox stateBox);
}
