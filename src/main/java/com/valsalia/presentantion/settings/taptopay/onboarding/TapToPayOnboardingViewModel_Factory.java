package com.valsalia.presentantion.settings.taptopay.onboarding;

import app.flow.settings.MenuSettingsRouter;
import com.valsalia.domain.interactor.settings.CompleteTapToPayOnboardingCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new TapToPayOnboardingViewModel on each get(), from the providers handed to create().
 */
public final class TapToPayOnboardingViewModel_Factory implements Factory<TapToPayOnboardingViewModel> {
  private final Provider<MenuSettingsRouter> routerProvider;
  private final Provider<CompleteTapToPayOnboardingCase> completeTapToPayOnboardingCaseProvider;
  private final Provider<CoroutineScope> scopeProvider;

  private TapToPayOnboardingViewModel_Factory(Provider<MenuSettingsRouter> routerProvider, Provider<CompleteTapToPayOnboardingCase> completeTapToPayOnboardingCaseProvider, Provider<CoroutineScope> scopeProvider) {
    this.routerProvider = routerProvider;
    this.completeTapToPayOnboardingCaseProvider = completeTapToPayOnboardingCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TapToPayOnboardingViewModel get() {
    return newInstance(routerProvider.get(), completeTapToPayOnboardingCaseProvider.get(), scopeProvider.get());
  }

  public static TapToPayOnboardingViewModel_Factory create(Provider<MenuSettingsRouter> routerProvider, Provider<CompleteTapToPayOnboardingCase> completeTapToPayOnboardingCaseProvider, Provider<CoroutineScope> scopeProvider) {
    return new TapToPayOnboardingViewModel_Factory(routerProvider, completeTapToPayOnboardingCaseProvider, scopeProvider);
  }

  public static TapToPayOnboardingViewModel newInstance(MenuSettingsRouter router, CompleteTapToPayOnboardingCase completeTapToPayOnboardingCase, CoroutineScope scope) {
    return new TapToPayOnboardingViewModel(router, completeTapToPayOnboardingCase, scope);
  }
}
