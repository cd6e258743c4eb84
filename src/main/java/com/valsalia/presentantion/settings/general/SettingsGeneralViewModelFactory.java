/*
 * Builds SettingsGeneralViewModel instances for Dagger. create keeps four providers. Each get()
 * pulls one value from each provider in constructor order and passes them to newInstance, which
 * always runs the constructor, so a new view model comes back on every call.
 */
package com.valsalia.presentantion.settings.general;

import com.valsalia.domain.interactor.settings.ObserveGeneralSettingsAndAppLanguageCase;
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.flow.settings.MenuSettingsRouter;

public final class SettingsGeneralViewModelFactory implements Factory<SettingsGeneralViewModel> {
  
  /**
   * Supplies the MenuSettingsRouter, the first constructor argument, even though the field is
   * named store.
   */
  private final Provider<MenuSettingsRouter> storeProvider;

  private final Provider<SettingsDorviVo> settingsViewProvider;

  /**
   * Supplies the SaveGeneralSettingsCase used by the view model to store general settings.
   */
  private final Provider<SaveGeneralSettingsCase> saveSettingsCaseProvider;

  /**
   * Supplies the use case that observes general settings together with the app language, the last
   * constructor argument.
   */
  private final Provider<ObserveGeneralSettingsAndAppLanguageCase> observeSettingsCaseProvider;

  /**
   * Private, so factories are made only through create.
   */
  private SettingsGeneralViewModelFactory(Provider<MenuSettingsRouter> storeProvider,
      Provider<SettingsDorviVo> settingsViewProvider,
      Provider<SaveGeneralSettingsCase> saveSettingsCaseProvider,
      Provider<ObserveGeneralSettingsAndAppLanguageCase> observeSettingsCaseProvider) {
    this.storeProvider = storeProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.saveSettingsCaseProvider = saveSettingsCaseProvider;
    this.observeSettingsCaseProvider = observeSettingsCaseProvider;
  }

  @Override
  public SettingsGeneralViewModel get() {
    // Dependencies are resolved at this point on each call, not when the factory is built.
    return newInstance(storeProvider.get(), settingsViewProvider.get(), saveSettingsCaseProvider.get(), observeSettingsCaseProvider.get());
  }

  public static SettingsGeneralViewModelFactory create(
      Provider<MenuSettingsRouter> storeProvider, Provider<SettingsDorviVo> settingsViewProvider,
      Provider<SaveGeneralSettingsCase> saveSettingsCaseProvider,
      Provider<ObserveGeneralSettingsAndAppLanguageCase> observeSettingsCaseProvider) {
    return new SettingsGeneralViewModelFactory(storeProvider, settingsViewProvider, saveSettingsCaseProvider, observeSettingsCaseProvider);
  }

  /**
   * Static, so callers holding the four dependencies can skip the providers.
   */
  public static SettingsGeneralViewModel newInstance(MenuSettingsRouter store,
      SettingsDorviVo settingsView, SaveGeneralSettingsCase saveSettingsCase,
      ObserveGeneralSettingsAndAppLanguageCase observeSettingsCase) {
    return new SettingsGeneralViewModel(store, settingsView, saveSettingsCase, observeSettingsCase);
  }
}
