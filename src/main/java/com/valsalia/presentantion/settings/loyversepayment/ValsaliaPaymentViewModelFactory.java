/*
 * Builds ValsaliaPaymentViewModel instances from a router, a settings view, three payment use
 * cases and a CoroutineScope. create stores the six providers. Each get() pulls one value from
 * each provider in constructor order and passes them to newInstance, which always runs the
 * constructor.
 */
package com.valsalia.presentantion.settings.loyversepayment;

import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase;
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase;
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.flow.settings.MenuSettingsRouter;

/**
 * Dagger factory that creates a new ValsaliaPaymentViewModel on every get(); its six dependencies
 * are resolved only then.
 */
public final class ValsaliaPaymentViewModelFactory implements Factory<ValsaliaPaymentViewModel> {
  
  /**
   * Supplies the MenuSettingsRouter, passed first.
   */
  private final Provider<MenuSettingsRouter> parentProvider;

  private final Provider<SettingsDorviVo> settingsViewProvider;

  /**
   * Supplies the use case that observes payment info, the third argument.
   */
  private final Provider<ObserveValsaliaPaymentInfoCase> observePaymentInfoCaseProvider;

  /**
   * Supplies the sync use case, the fourth argument.
   */
  private final Provider<SyncValsaliaPaymentCase> syncPaymentCaseProvider;

  /**
   * Supplies the terminal-delete use case, the fifth argument.
   */
  private final Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider;

  /**
   * Queried on every get(), so each view model gets whatever CoroutineScope this provider returns
   * at that moment. Whether that scope is shared depends on the provider's binding.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private, so instances come only from create.
   */
  private ValsaliaPaymentViewModelFactory(Provider<MenuSettingsRouter> parentProvider,
      Provider<SettingsDorviVo> settingsViewProvider,
      Provider<ObserveValsaliaPaymentInfoCase> observePaymentInfoCaseProvider,
      Provider<SyncValsaliaPaymentCase> syncPaymentCaseProvider,
      Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.parentProvider = parentProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.observePaymentInfoCaseProvider = observePaymentInfoCaseProvider;
    this.syncPaymentCaseProvider = syncPaymentCaseProvider;
    this.deleteTerminalCaseProvider = deleteTerminalCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ValsaliaPaymentViewModel get() {
    // The call order of the providers follows the constructor's parameter order. Swapping two
    // providers of different types would fail to compile; this keeps the wiring checked by the
    // compiler.
    return newInstance(parentProvider.get(), settingsViewProvider.get(), observePaymentInfoCaseProvider.get(), syncPaymentCaseProvider.get(), deleteTerminalCaseProvider.get(), scopeProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static ValsaliaPaymentViewModelFactory create(Provider<MenuSettingsRouter> parentProvider,
      Provider<SettingsDorviVo> settingsViewProvider,
      Provider<ObserveValsaliaPaymentInfoCase> observePaymentInfoCaseProvider,
      Provider<SyncValsaliaPaymentCase> syncPaymentCaseProvider,
      Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ValsaliaPaymentViewModelFactory(parentProvider, settingsViewProvider, observePaymentInfoCaseProvider, syncPaymentCaseProvider, deleteTerminalCaseProvider, scopeProvider);
  }

  /**
   * Static, so a view model can be built directly from six ready instances without providers.
   */
  public static ValsaliaPaymentViewModel newInstance(MenuSettingsRouter parent,
      SettingsDorviVo settingsView, ObserveValsaliaPaymentInfoCase observePaymentInfoCase,
      SyncValsaliaPaymentCase syncPaymentCase, DeleteValsaliaTerminalCase deleteTerminalCase,
      CoroutineScope scope) {
    return new ValsaliaPaymentViewModel(parent, settingsView, observePaymentInfoCase, syncPaymentCase, deleteTerminalCase, scope);
  }
}
