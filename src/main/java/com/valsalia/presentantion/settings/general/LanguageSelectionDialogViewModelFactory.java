/*
 * Builds LanguageSelectionDialogViewModel instances for Dagger. create stores four providers. Each
 * get() queries every provider once and hands the results to newInstance, which always calls the
 * constructor, so every call yields a new view model. The field names do not always match the
 * types they supply, so go by the generic types when wiring.
 */
package com.valsalia.presentantion.settings.general;

import com.valsalia.domain.interactor.settings.ChangeAppLanguageCase;
import com.valsalia.domain.interactor.settings.ObserveAppLanguageCase;
import com.valsalia.domain.service.LanguageNameResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.flow.settings.MenuSettingsRouter;

public final class LanguageSelectionDialogViewModelFactory implements Factory<LanguageSelectionDialogViewModel> {
  
  private final Provider<MenuSettingsRouter> parentProvider;

  /**
   * Supplies the ObserveAppLanguageCase, not a view. It is the second constructor argument.
   */
  private final Provider<ObserveAppLanguageCase> settingsViewProvider;

  private final Provider<ChangeAppLanguageCase> changeLanguageCaseProvider;

  /**
   * Supplies the LanguageNameResolver, the last constructor argument.
   */
  private final Provider<LanguageNameResolver> languageServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private LanguageSelectionDialogViewModelFactory(Provider<MenuSettingsRouter> parentProvider,
      Provider<ObserveAppLanguageCase> settingsViewProvider,
      Provider<ChangeAppLanguageCase> changeLanguageCaseProvider,
      Provider<LanguageNameResolver> languageServiceProvider) {
    this.parentProvider = parentProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.changeLanguageCaseProvider = changeLanguageCaseProvider;
    this.languageServiceProvider = languageServiceProvider;
  }

  @Override
  public LanguageSelectionDialogViewModel get() {
    // Providers are asked in constructor order: router, observe case, change case, resolver. Their
    // values are resolved at this moment rather than when the factory is created.
    return newInstance(parentProvider.get(), settingsViewProvider.get(), changeLanguageCaseProvider.get(), languageServiceProvider.get());
  }

  public static LanguageSelectionDialogViewModelFactory create(
      Provider<MenuSettingsRouter> parentProvider,
      Provider<ObserveAppLanguageCase> settingsViewProvider,
      Provider<ChangeAppLanguageCase> changeLanguageCaseProvider,
      Provider<LanguageNameResolver> languageServiceProvider) {
    return new LanguageSelectionDialogViewModelFactory(parentProvider, settingsViewProvider, changeLanguageCaseProvider, languageServiceProvider);
  }

  /**
   * Static, so the view model can be built directly from ready instances without providers.
   */
  public static LanguageSelectionDialogViewModel newInstance(MenuSettingsRouter parent,
      ObserveAppLanguageCase settingsView, ChangeAppLanguageCase changeLanguageCase,
      LanguageNameResolver languageService) {
    return new LanguageSelectionDialogViewModel(parent, settingsView, changeLanguageCase, languageService);
  }
}
