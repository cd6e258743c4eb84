/*
 * Builds TapToPayOnboardingViewModel instances for Dagger. create() stores three raw providers,
 * and each get() resolves the router, the onboarding-completion use case and the coroutine scope.
 * It casts them and passes them in that order to newInstance(), which calls the constructor.
 */
package com.valsalia.presentantion.settings.taptopay.onboarding;

import com.valsalia.domain.interactor.settings.CompleteTapToPayOnboardingCase;

import app.flow.settings.MenuSettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TapToPayOnboardingViewModelFactory implements Factory<TapToPayOnboardingViewModel> {
   /**
    * Supplies the MenuSettingsRouter passed first to the view model.
    */
   private final Provider dependencies;
   private final Provider completeTapToPayOnboardingCase;
   private final Provider scope;

   private TapToPayOnboardingViewModelFactory(
      Provider dependencies, Provider completeTapToPayOnboardingCase, Provider scope
   ) {
      this.dependencies = dependencies;
      this.completeTapToPayOnboardingCase = completeTapToPayOnboardingCase;
      this.scope = scope;
   }

   public static TapToPayOnboardingViewModelFactory create(
      Provider dependencies, Provider completeTapToPayOnboardingCase, Provider scope
   ) {
      return new TapToPayOnboardingViewModelFactory(dependencies, completeTapToPayOnboardingCase, scope);
   }

   public static TapToPayOnboardingViewModel newInstance(
      MenuSettingsRouter menuSettingsRouter, CompleteTapToPayOnboardingCase completeTapToPayOnboardingCase, CoroutineScope scope
   ) {
      return new TapToPayOnboardingViewModel(menuSettingsRouter, completeTapToPayOnboardingCase, scope);
   }

   @Override
   public TapToPayOnboardingViewModel get() {
      // Each call resolves all three providers again and returns a new view model; a provider
      // bound to the wrong type fails here with a ClassCastException.
      return newInstance(
         (MenuSettingsRouter)this.dependencies.get(),
         (CompleteTapToPayOnboardingCase)this.completeTapToPayOnboardingCase.get(),
         (CoroutineScope)this.scope.get()
      );
   }
}
