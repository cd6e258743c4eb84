package com.valsalia.presentantion.settings.loyversepayment;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DisconnectValsaliaBluetoothCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.InstallValsaliaBluetoothUpdateCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.SearchValsaliaBluetoothCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.StopValsaliaBluetoothCase;
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase;
import com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCase;
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCase;
import com.valsalia.domain.interactor.settings.PairValsaliaTerminalCase;
import com.valsalia.domain.interactor.settings.SaveValsaliaTerminalCase;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.flow2.DorviVo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps providers for every view model input except the two assisted ones (the terminal, null for
 * a new one, and the state holder), which are passed to createViewModel.
 */
public final class EditValsaliaTerminalViewModelCreator {
  private final Provider<DorviVo> routerProvider;

  private final Provider<PairValsaliaTerminalCase> pairTerminalCaseProvider;

  private final Provider<PairValsaliaBluetoothTerminalCase> pairBluetoothTerminalCaseProvider;

  private final Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider;

  private final Provider<SaveValsaliaTerminalCase> saveTerminalCaseProvider;

  private final Provider<SearchValsaliaBluetoothCase> searchBluetoothCaseProvider;

  private final Provider<DisconnectValsaliaBluetoothCase> disconnectBluetoothCaseProvider;

  private final Provider<InstallValsaliaBluetoothUpdateCase> installBluetoothUpdateCaseProvider;

  private final Provider<StopValsaliaBluetoothCase> dismissBluetoothUpdateCaseProvider;

  private final Provider<FirmwareUpdateStateCase> observeBluetoothUpdateCaseProvider;

  private final Provider<ObserveAvailableTerminalModelsCase> observeAvailableTerminalModelsCaseProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private EditValsaliaTerminalViewModelCreator(Provider<DorviVo> routerProvider,
      Provider<PairValsaliaTerminalCase> pairTerminalCaseProvider,
      Provider<PairValsaliaBluetoothTerminalCase> pairBluetoothTerminalCaseProvider,
      Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider,
      Provider<SaveValsaliaTerminalCase> saveTerminalCaseProvider,
      Provider<SearchValsaliaBluetoothCase> searchBluetoothCaseProvider,
      Provider<DisconnectValsaliaBluetoothCase> disconnectBluetoothCaseProvider,
      Provider<InstallValsaliaBluetoothUpdateCase> installBluetoothUpdateCaseProvider,
      Provider<StopValsaliaBluetoothCase> dismissBluetoothUpdateCaseProvider,
      Provider<FirmwareUpdateStateCase> observeBluetoothUpdateCaseProvider,
      Provider<ObserveAvailableTerminalModelsCase> observeAvailableTerminalModelsCaseProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.routerProvider = routerProvider;
    this.pairTerminalCaseProvider = pairTerminalCaseProvider;
    this.pairBluetoothTerminalCaseProvider = pairBluetoothTerminalCaseProvider;
    this.deleteTerminalCaseProvider = deleteTerminalCaseProvider;
    this.saveTerminalCaseProvider = saveTerminalCaseProvider;
    this.searchBluetoothCaseProvider = searchBluetoothCaseProvider;
    this.disconnectBluetoothCaseProvider = disconnectBluetoothCaseProvider;
    this.installBluetoothUpdateCaseProvider = installBluetoothUpdateCaseProvider;
    this.dismissBluetoothUpdateCaseProvider = dismissBluetoothUpdateCaseProvider;
    this.observeBluetoothUpdateCaseProvider = observeBluetoothUpdateCaseProvider;
    this.observeAvailableTerminalModelsCaseProvider = observeAvailableTerminalModelsCaseProvider;
    this.appScopeProvider = appScopeProvider;
  }

  public static EditValsaliaTerminalViewModelCreator create(Provider<DorviVo> routerProvider,
      Provider<PairValsaliaTerminalCase> pairTerminalCaseProvider,
      Provider<PairValsaliaBluetoothTerminalCase> pairBluetoothTerminalCaseProvider,
      Provider<DeleteValsaliaTerminalCase> deleteTerminalCaseProvider,
      Provider<SaveValsaliaTerminalCase> saveTerminalCaseProvider,
      Provider<SearchValsaliaBluetoothCase> searchBluetoothCaseProvider,
      Provider<DisconnectValsaliaBluetoothCase> disconnectBluetoothCaseProvider,
      Provider<InstallValsaliaBluetoothUpdateCase> installBluetoothUpdateCaseProvider,
      Provider<StopValsaliaBluetoothCase> dismissBluetoothUpdateCaseProvider,
      Provider<FirmwareUpdateStateCase> observeBluetoothUpdateCaseProvider,
      Provider<ObserveAvailableTerminalModelsCase> observeAvailableTerminalModelsCaseProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new EditValsaliaTerminalViewModelCreator(routerProvider, pairTerminalCaseProvider, pairBluetoothTerminalCaseProvider, deleteTerminalCaseProvider, saveTerminalCaseProvider, searchBluetoothCaseProvider, disconnectBluetoothCaseProvider, installBluetoothUpdateCaseProvider, dismissBluetoothUpdateCaseProvider, observeBluetoothUpdateCaseProvider, observeAvailableTerminalModelsCaseProvider, appScopeProvider);
  }

  /**
   * Arguments follow the EditValsaliaTerminalViewModel constructor order.
   */
  public static EditValsaliaTerminalViewModel newInstance(ValsaliaTerminalUi terminal,
      StateBox stateHolder, DorviVo router, PairValsaliaTerminalCase pairTerminalCase,
      PairValsaliaBluetoothTerminalCase pairBluetoothTerminalCase,
      DeleteValsaliaTerminalCase deleteTerminalCase, SaveValsaliaTerminalCase saveTerminalCase,
      SearchValsaliaBluetoothCase searchBluetoothCase,
      DisconnectValsaliaBluetoothCase disconnectBluetoothCase,
      InstallValsaliaBluetoothUpdateCase installBluetoothUpdateCase,
      StopValsaliaBluetoothCase dismissBluetoothUpdateCase,
      FirmwareUpdateStateCase observeBluetoothUpdateCase,
      ObserveAvailableTerminalModelsCase observeAvailableTerminalModelsCase,
      CoroutineScope appScope) {
    return new EditValsaliaTerminalViewModel(terminal, stateHolder, router, pairTerminalCase, pairBluetoothTerminalCase, deleteTerminalCase, saveTerminalCase, searchBluetoothCase, disconnectBluetoothCase, installBluetoothUpdateCase, dismissBluetoothUpdateCase, observeBluetoothUpdateCase, observeAvailableTerminalModelsCase, appScope);
  }

  /**
   * Every call pulls a fresh value from each provider.
   */
  public EditValsaliaTerminalViewModel createViewModel(ValsaliaTerminalUi terminal,
      StateBox stateHolder) {
    return newInstance(terminal, stateHolder, routerProvider.get(), pairTerminalCaseProvider.get(), pairBluetoothTerminalCaseProvider.get(), deleteTerminalCaseProvider.get(), saveTerminalCaseProvider.get(), searchBluetoothCaseProvider.get(), disconnectBluetoothCaseProvider.get(), installBluetoothUpdateCaseProvider.get(), dismissBluetoothUpdateCaseProvider.get(), observeBluetoothUpdateCaseProvider.get(), observeAvailableTerminalModelsCaseProvider.get(), appScopeProvider.get());
  }
}
