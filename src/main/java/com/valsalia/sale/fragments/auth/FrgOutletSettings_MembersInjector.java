package com.valsalia.sale.fragments.auth;

import com.valsalia.sale.fragments.auth.presenter.OutletSettingsPresenter;

public final class FrgOutletSettings_MembersInjector {

  private FrgOutletSettings_MembersInjector() {
  }

  public static void injectOutletSettingsPresenter(FrgOutletSettings instance, OutletSettingsPresenter outletSettingsPresenter) {
    instance.outletSettingsPresenter = outletSettingsPresenter;
  }
}
