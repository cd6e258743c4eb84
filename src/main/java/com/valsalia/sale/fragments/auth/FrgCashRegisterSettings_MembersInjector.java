package com.valsalia.sale.fragments.auth;

import com.valsalia.sale.fragments.auth.presenter.CashRegisterSettingsPresenter;

public final class FrgCashRegisterSettings_MembersInjector {

  private FrgCashRegisterSettings_MembersInjector() {
  }

  public static void injectCashRegisterSettingsPresenter(FrgCashRegisterSettings instance, CashRegisterSettingsPresenter cashRegisterSettingsPresenter) {
    instance.cashRegisterSettingsPresenter = cashRegisterSettingsPresenter;
  }
}
