package com.valsalia.presentantion.settings.loyversepayment;

import app.flow.settings.MenuSettingsRouter;
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase;
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase;
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new ValsaliaPaymentViewModel on each get(), from the providers handed to create().
 */
public final class ValsaliaPaymentViewModel_Factory implements Factory<ValsaliaPaymentViewModel> {
  private final Provider<MenuSettingsRouter> routerProvider;
  private final Provider<SettingsDorviVo> menuRouterProvider;
  private final Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider;
  private final Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider;
  private final Provider<DeleteValsaliaTerminalCase> deleteValsaliaTerminalCaseProvider;
  private final Provider<CoroutineScope> scopeProvider;

  private ValsaliaPaymentViewModel_Factory(Provider<MenuSettingsRouter> routerProvider, Provider<SettingsDorviVo> menuRouterProvider, Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider, Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider, Provider<DeleteValsaliaTerminalCase> deleteValsaliaTerminalCaseProvider, Provider<CoroutineScope> scopeProvider) {
    this.routerProvider = routerProvider;
    this.menuRouterProvider = menuRouterProvider;
    this.observeValsaliaPaymentInfoCaseProvider = observeValsaliaPaymentInfoCaseProvider;
    this.syncValsaliaPaymentCaseProvider = syncValsaliaPaymentCaseProvider;
    this.deleteValsaliaTerminalCaseProvider = deleteValsaliaTerminalCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ValsaliaPaymentViewModel get() {
    return newInstance(routerProvider.get(), menuRouterProvider.get(), observeValsaliaPaymentInfoCaseProvider.get(), syncValsaliaPaymentCaseProvider.get(), deleteValsaliaTerminalCaseProvider.get(), scopeProvider.get());
  }

  public static ValsaliaPaymentViewModel_Factory create(Provider<MenuSettingsRouter> routerProvider, Provider<SettingsDorviVo> menuRouterProvider, Provider<ObserveValsaliaPaymentInfoCase> observeValsaliaPaymentInfoCaseProvider, Provider<SyncValsaliaPaymentCase> syncValsaliaPaymentCaseProvider, Provider<DeleteValsaliaTerminalCase> deleteValsaliaTerminalCaseProvider, Provider<CoroutineScope> scopeProvider) {
    return new ValsaliaPaymentViewModel_Factory(routerProvider, menuRouterProvider, observeValsaliaPaymentInfoCaseProvider, syncValsaliaPaymentCaseProvider, deleteValsaliaTerminalCaseProvider, scopeProvider);
  }

  public static ValsaliaPaymentViewModel newInstance(MenuSettingsRouter router, SettingsDorviVo menuRouter, ObserveValsaliaPaymentInfoCase observeValsaliaPaymentInfoCase, SyncValsaliaPaymentCase syncValsaliaPaymentCase, DeleteValsaliaTerminalCase deleteValsaliaTerminalCase, CoroutineScope scope) {
    return new ValsaliaPaymentViewModel(router, menuRouter, observeValsaliaPaymentInfoCase, syncValsaliaPaymentCase, deleteValsaliaTerminalCase, scope);
  }
}
