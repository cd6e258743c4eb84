/*
 * Assembles ReceiptButtonViewModel from eleven providers. They cover routing (SaleDorviVo,
 * MenuRouter, MainDorviVo, ProcessingReceiptItemSmartRouter), receipt button state, saving and
 * synchronizing open receipts, predefined ticket and owner profile lookups, starting payment after
 * a fiscal check, and a coroutine scope. create captures the providers, get resolves all eleven
 * per call, and newInstance passes them positionally to the view model constructor. Field and
 * parameter names are not always the type names, so read the declared type to know what each slot
 * carries.
 */
package com.valsalia.presentantion.sale.sales.receiptbutton;

import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase;
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase;
import com.valsalia.domain.interactor.sale.GetOwnerProfile;
import com.valsalia.domain.interactor.sale.ObserveReceiptButtonsStateCase;
import com.valsalia.domain.interactor.sale.helpers.StartPaymentAfterFiscalCheckCase;
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase;
import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter;
import com.valsalia.presentantion.settings.view.MenuRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReceiptButtonViewModelFactory implements Factory<ReceiptButtonViewModel> {
  /**
   * Supplies the SaleDorviVo passed first, as the router argument.
   */
  private final Provider<SaleDorviVo> routerProvider;

  private final Provider<MenuRouter> settingsMenuRouterProvider;

  /**
   * This provider supplies the MainDorviVo, while settingsMenuRouterProvider supplies the
   * MenuRouter.
   */
  private final Provider<MainDorviVo> menuRouterProvider;

  private final Provider<ObserveReceiptButtonsStateCase> observeReceiptButtonsStateProvider;

  private final Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider;

  private final Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider;

  /**
   * Supplies a GetOwnerProfile, passed seventh under the name isOpenReceiptSaveEnabledCase.
   */
  private final Provider<GetOwnerProfile> isOpenReceiptSaveEnabledCaseProvider;

  /**
   * Supplies a SynchronizeOpenReceiptsCase, passed eighth under the name
   * deleteEarliestDateOpenReceiptCase.
   */
  private final Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider;

  private final Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider;

  /**
   * Supplies the StartPaymentAfterFiscalCheckCase passed tenth as startPaymentUseCase.
   */
  private final Provider<StartPaymentAfterFiscalCheckCase> startPaymentUseCaseProvider;

  /**
   * Supplies the CoroutineScope passed last. The factory itself never uses or cancels it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Private, so create is the public path. The providers are only stored here, not invoked, so
   * building the factory cannot fail on a dependency.
   */
  private ReceiptButtonViewModelFactory(Provider<SaleDorviVo> routerProvider,
      Provider<MenuRouter> settingsMenuRouterProvider,
      Provider<MainDorviVo> menuRouterProvider,
      Provider<ObserveReceiptButtonsStateCase> observeReceiptButtonsStateProvider,
      Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider,
      Provider<GetOwnerProfile> isOpenReceiptSaveEnabledCaseProvider,
      Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider,
      Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider,
      Provider<StartPaymentAfterFiscalCheckCase> startPaymentUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.routerProvider = routerProvider;
    this.settingsMenuRouterProvider = settingsMenuRouterProvider;
    this.menuRouterProvider = menuRouterProvider;
    this.observeReceiptButtonsStateProvider = observeReceiptButtonsStateProvider;
    this.saveCurrentReceiptAsOpenCaseProvider = saveCurrentReceiptAsOpenCaseProvider;
    this.getIsUsePredefinedTicketsCaseProvider = getIsUsePredefinedTicketsCaseProvider;
    this.isOpenReceiptSaveEnabledCaseProvider = isOpenReceiptSaveEnabledCaseProvider;
    this.deleteEarliestDateOpenReceiptCaseProvider = deleteEarliestDateOpenReceiptCaseProvider;
    this.smartRouterProvider = smartRouterProvider;
    this.startPaymentUseCaseProvider = startPaymentUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ReceiptButtonViewModel get() {
    // The eleven provider calls run left to right in constructor order. If any of them throws, no
    // view model is created, even though the providers queried before it have already returned
    // values.
    return newInstance(routerProvider.get(), settingsMenuRouterProvider.get(), menuRouterProvider.get(), observeReceiptButtonsStateProvider.get(), saveCurrentReceiptAsOpenCaseProvider.get(), getIsUsePredefinedTicketsCaseProvider.get(), isOpenReceiptSaveEnabledCaseProvider.get(), deleteEarliestDateOpenReceiptCaseProvider.get(), smartRouterProvider.get(), startPaymentUseCaseProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * No validation happens here. A null provider is stored as is and surfaces as a
   * NullPointerException only when get first runs.
   */
  public static ReceiptButtonViewModelFactory create(Provider<SaleDorviVo> routerProvider,
      Provider<MenuRouter> settingsMenuRouterProvider,
      Provider<MainDorviVo> menuRouterProvider,
      Provider<ObserveReceiptButtonsStateCase> observeReceiptButtonsStateProvider,
      Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider,
      Provider<GetOwnerProfile> isOpenReceiptSaveEnabledCaseProvider,
      Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider,
      Provider<ProcessingReceiptItemSmartRouter> smartRouterProvider,
      Provider<StartPaymentAfterFiscalCheckCase> startPaymentUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ReceiptButtonViewModelFactory(routerProvider, settingsMenuRouterProvider, menuRouterProvider, observeReceiptButtonsStateProvider, saveCurrentReceiptAsOpenCaseProvider, getIsUsePredefinedTicketsCaseProvider, isOpenReceiptSaveEnabledCaseProvider, deleteEarliestDateOpenReceiptCaseProvider, smartRouterProvider, startPaymentUseCaseProvider, coroutineScopeProvider);
  }

  /**
   * Callable without providers, for example when all dependencies are already built. Everything is
   * positional, so the order here must match the ReceiptButtonViewModel constructor.
   */
  public static ReceiptButtonViewModel newInstance(SaleDorviVo router,
      MenuRouter settingsMenuRouter, MainDorviVo menuRouter,
      ObserveReceiptButtonsStateCase observeReceiptButtonsState,
      SaveCurrentReceiptAsOpenCase saveCurrentReceiptAsOpenCase,
      GetIsUsePredefinedTicketsCase getIsUsePredefinedTicketsCase,
      GetOwnerProfile isOpenReceiptSaveEnabledCase,
      SynchronizeOpenReceiptsCase deleteEarliestDateOpenReceiptCase,
      ProcessingReceiptItemSmartRouter smartRouter, StartPaymentAfterFiscalCheckCase startPaymentUseCase,
      CoroutineScope coroutineScope) {
    return new ReceiptButtonViewModel(router, settingsMenuRouter, menuRouter, observeReceiptButtonsState, saveCurrentReceiptAsOpenCase, getIsUsePredefinedTicketsCase, isOpenReceiptSaveEnabledCase, deleteEarliestDateOpenReceiptCase, smartRouter, startPaymentUseCase, coroutineScope);
  }
}
