/*
 * Dagger provider that asks the ViewModelFactories module to turn an
 * OnboardingViewModelAssistedFactory into a ViewModelProvider.Factory. A null from the module
 * makes checkNotNullFromProvides throw NullPointerException.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.login.onboarding.OnboardingViewModelAssistedFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OnboardingFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, OnboardingViewModelAssistedFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createOnboardingViewModelFactory(factory));
    }
}
