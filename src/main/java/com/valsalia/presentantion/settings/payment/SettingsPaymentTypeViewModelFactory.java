/*
 * Builds SettingsPaymentTypeViewModel instances for Dagger. create stores four providers. Each
 * get() queries every provider once in constructor order and passes the values to newInstance,
 * which always calls the constructor, so each call yields a new view model.
 */
package com.valsalia.presentantion.settings.payment;

import com.valsalia.domain.interactor.settings.ObservePaymentTypesWithConfigStatusCase;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.flow.settings.MenuSettingsRouter;

public final class SettingsPaymentTypeViewModelFactory implements Factory<SettingsPaymentTypeViewModel> {
  
  /**
   * Supplies the MenuSettingsRouter, the first constructor argument.
   */
  private final Provider<MenuSettingsRouter> parentProvider;

  private final Provider<SettingsDorviVo> settingsViewProvider;

  /**
   * Supplies the use case that observes payment types together with their configuration status.
   */
  private final Provider<ObservePaymentTypesWithConfigStatusCase> observeTypesCaseProvider;

  /**
   * Supplies the ZalsavelPaymentSystem, the last constructor argument.
   */
  private final Provider<ZalsavelPaymentSystem> paymentSystemProvider;

  /**
   * Private, so instances come only from create.
   */
  private SettingsPaymentTypeViewModelFactory(Provider<MenuSettingsRouter> parentProvider,
      Provider<SettingsDorviVo> settingsViewProvider,
      Provider<ObservePaymentTypesWithConfigStatusCase> observeTypesCaseProvider,
      Provider<ZalsavelPaymentSystem> paymentSystemProvider) {
    this.parentProvider = parentProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.observeTypesCaseProvider = observeTypesCaseProvider;
    this.paymentSystemProvider = paymentSystemProvider;
  }

  @Override
  public SettingsPaymentTypeViewModel get() {
    // Dependencies are resolved here, once per call, rather than when the factory is made.
    return newInstance(parentProvider.get(), settingsViewProvider.get(), observeTypesCaseProvider.get(), paymentSystemProvider.get());
  }

  public static SettingsPaymentTypeViewModelFactory create(
      Provider<MenuSettingsRouter> parentProvider, Provider<SettingsDorviVo> settingsViewProvider,
      Provider<ObservePaymentTypesWithConfigStatusCase> observeTypesCaseProvider,
      Provider<ZalsavelPaymentSystem> paymentSystemProvider) {
    return new SettingsPaymentTypeViewModelFactory(parentProvider, settingsViewProvider, observeTypesCaseProvider, paymentSystemProvider);
  }

  /**
   * Static, so the view model can be built from ready instances without providers.
   */
  public static SettingsPaymentTypeViewModel newInstance(MenuSettingsRouter parent,
      SettingsDorviVo settingsView, ObservePaymentTypesWithConfigStatusCase observeTypesCase,
      ZalsavelPaymentSystem paymentSystem) {
    return new SettingsPaymentTypeViewModel(parent, settingsView, observeTypesCase, paymentSystem);
  }
}
