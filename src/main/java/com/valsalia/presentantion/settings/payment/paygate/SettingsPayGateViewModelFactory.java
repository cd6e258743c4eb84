/*
 * Builds SettingsPayGateViewModel instances for Dagger from a router and two PayGate settings use
 * cases, one to read and one to save. create stores the three providers. Each get() queries them
 * in constructor order and hands the values to newInstance, which always calls the constructor.
 */
package com.valsalia.presentantion.settings.payment.paygate;

import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase;
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.flow.settings.MenuSettingsRouter;

public final class SettingsPayGateViewModelFactory implements Factory<SettingsPayGateViewModel> {
  
  private final Provider<MenuSettingsRouter> parentProvider;

  private final Provider<PayGateGetSettingsCase> getSettingsCaseProvider;

  private final Provider<PayGateSaveSettingsCase> saveSettingsCaseProvider;

  /**
   * Private, so outside code obtains factories only through create.
   */
  private SettingsPayGateViewModelFactory(Provider<MenuSettingsRouter> parentProvider,
      Provider<PayGateGetSettingsCase> getSettingsCaseProvider,
      Provider<PayGateSaveSettingsCase> saveSettingsCaseProvider) {
    this.parentProvider = parentProvider;
    this.getSettingsCaseProvider = getSettingsCaseProvider;
    this.saveSettingsCaseProvider = saveSettingsCaseProvider;
  }

  @Override
  public SettingsPayGateViewModel get() {
    // Each call resolves fresh values from the providers and returns a new view model.
    return newInstance(parentProvider.get(), getSettingsCaseProvider.get(), saveSettingsCaseProvider.get());
  }

  public static SettingsPayGateViewModelFactory create(Provider<MenuSettingsRouter> parentProvider,
      Provider<PayGateGetSettingsCase> getSettingsCaseProvider,
      Provider<PayGateSaveSettingsCase> saveSettingsCaseProvider) {
    return new SettingsPayGateViewModelFactory(parentProvider, getSettingsCaseProvider, saveSettingsCaseProvider);
  }

  /**
   * Static, so the view model can be built directly from ready instances.
   */
  public static SettingsPayGateViewModel newInstance(MenuSettingsRouter parent,
      PayGateGetSettingsCase getSettingsCase, PayGateSaveSettingsCase saveSettingsCase) {
    return new SettingsPayGateViewModel(parent, getSettingsCase, saveSettingsCase);
  }
}
