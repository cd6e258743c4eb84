package com.valsalia.presentantion.settings.taptopay;

import com.valsalia.domain.interactor.paymentsystems.valsalia.TapToPayActivationCase;
import com.valsalia.domain.interactor.settings.DismissTapToPayPairedTerminalBannerCase;
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase;
import com.valsalia.domain.interactor.settings.SetTapToPayEnabledCase;
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.flow.settings.MenuSettingsRouter;

/**
 * Builds a new TapToPayViewModel on each get(), from the providers handed to create().
 */
public final class TapToPayViewModel_Factory implements Factory<TapToPayViewModel> {
  private final Provider<MenuSettingsRouter> routerProvider;
  private final Provider<SettingsDorviVo> menuRouterProvider;
  private final Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider;
  private final Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider;
  private final Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider;
  private final Provider<DismissTapToPayPairedTerminalBannerCase> dismissTapToPayPairedTerminalBannerCaseProvider;
  private final Provider<TapToPayActivationCase> checkTapToPayActivationCaseProvider;
  private final Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider;

  private TapToPayViewModel_Factory(Provider<MenuSettingsRouter> routerProvider, Provider<SettingsDorviVo> menuRouterProvider, Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider, Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider, Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider, Provider<DismissTapToPayPairedTerminalBannerCase> dismissTapToPayPairedTerminalBannerCaseProvider, Provider<TapToPayActivationCase> checkTapToPayActivationCaseProvider, Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider) {
    this.routerProvider = routerProvider;
    this.menuRouterProvider = menuRouterProvider;
    this.observeValsaliaPaymentInfoCaseProvider = observeValsaliaPaymentInfoCaseProvider;
    this.syncValsaliaPaymentCaseProvider = syncValsaliaPaymentCaseProvider;
    this.setTapToPayEnabledCaseProvider = setTapToPayEnabledCaseProvider;
    this.dismissTapToPayPairedTerminalBannerCaseProvider = dismissTapToPayPairedTerminalBannerCaseProvider;
    this.checkTapToPayActivationCaseProvider = checkTapToPayActivationCaseProvider;
    this.openBackOfficeUrlWithAuthCaseProvider = openBackOfficeUrlWithAuthCaseProvider;
  }

  @Override
  public TapToPayViewModel get() {
    return newInstance(routerProvider.get(), menuRouterProvider.get(), observeValsaliaPaymentInfoCaseProvider.get(), syncValsaliaPaymentCaseProvider.get(), setTapToPayEnabledCaseProvider.get(), dismissTapToPayPairedTerminalBannerCaseProvider.get(), checkTapToPayActivationCaseProvider.get(), openBackOfficeUrlWithAuthCaseProvider.get());
  }

  public static TapToPayViewModel_Factory create(Provider<MenuSettingsRouter> routerProvider, Provider<SettingsDorviVo> menuRouterProvider, Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider, Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider, Provider<SetTapToPayEnabledCase> setTapToPayEnabledCaseProvider, Provider<DismissTapToPayPairedTerminalBannerCase> dismissTapToPayPairedTerminalBannerCaseProvider, Provider<TapToPayActivationCase> checkTapToPayActivationCaseProvider, Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider) {
    return new TapToPayViewModel_Factory(routerProvider, menuRouterProvider, observeValsaliaPaymentInfoCaseProvider, syncValsaliaPaymentCaseProvider, setTapToPayEnabledCaseProvider, dismissTapToPayPairedTerminalBannerCaseProvider, checkTapToPayActivationCaseProvider, openBackOfficeUrlWithAuthCaseProvider);
  }

  public static TapToPayViewModel newInstance(MenuSettingsRouter router, SettingsDorviVo menuRouter, ObserveValsaliaPaymentInfoCase observeValsaliaPaymentInfoCase, SyncValsaliaPaymentCase syncValsaliaPaymentCase, SetTapToPayEnabledCase setTapToPayEnabledCase, DismissTapToPayPairedTerminalBannerCase dismissTapToPayPairedTerminalBannerCase, TapToPayActivationCase checkTapToPayActivationCase, OpenBackOfficeUrlWithAuthCase openBackOfficeUrlWithAuthCase) {
    return new TapToPayViewModel(router, menuRouter, observeValsaliaPaymentInfoCase, syncValsaliaPaymentCase, setTapToPayEnabledCase, dismissTapToPayPairedTerminalBannerCase, checkTapToPayActivationCase, openBackOfficeUrlWithAuthCase);
  }
}
