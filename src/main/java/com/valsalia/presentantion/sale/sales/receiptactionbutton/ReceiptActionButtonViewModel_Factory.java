package com.valsalia.presentantion.sale.sales.receiptactionbutton;

import com.valsalia.domain.interactor.login.SyncAfterStartCase;
import com.valsalia.domain.interactor.mergereceipts.MergeAvailabilityUseCase;
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase;
import com.valsalia.domain.interactor.openreceipts.ReprintCurrentReceiptCase;
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase;
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase;
import com.valsalia.domain.interactor.sale.ClearCurrentReceiptCase;
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase;
import com.valsalia.domain.interactor.sale.ReprintStateInteractor;
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for ReceiptActionButtonViewModel, for the view-model map of the application
 * graph. The providers come in the constructor's order.
 */
public final class ReceiptActionButtonViewModel_Factory implements Factory<ReceiptActionButtonViewModel> {
  private final Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider;

  private final Provider<ReprintCurrentReceiptCase> reprintCurrentReceiptCaseProvider;

  private final Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider;

  private final Provider<ObserveProcessingReceiptStateCase> observeProcessingReceiptStateCaseProvider;

  private final Provider<MergeAvailabilityUseCase> observeCanMergeOrMoveReceiptsCaseProvider;

  private final Provider<ReprintStateInteractor> observeCanCurrentReceiptBeReprintedCaseProvider;

  private final Provider<ClearCurrentReceiptCase> clearCurrentReceiptCaseProvider;

  private final Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider;

  private final Provider<SyncAfterStartCase> syncAfterStartCaseProvider;

  private final Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider;

  private final Provider<PermissionExecutor> permissionExecutorProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<SaleDorviVo> routerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ReceiptActionButtonViewModel_Factory(
      Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider,
      Provider<ReprintCurrentReceiptCase> reprintCurrentReceiptCaseProvider,
      Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<ObserveProcessingReceiptStateCase> observeProcessingReceiptStateCaseProvider,
      Provider<MergeAvailabilityUseCase> observeCanMergeOrMoveReceiptsCaseProvider,
      Provider<ReprintStateInteractor> observeCanCurrentReceiptBeReprintedCaseProvider,
      Provider<ClearCurrentReceiptCase> clearCurrentReceiptCaseProvider,
      Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider,
      Provider<SyncAfterStartCase> syncAfterStartCaseProvider,
      Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<SaleDorviVo> routerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.deleteEarliestDateOpenReceiptCaseProvider = deleteEarliestDateOpenReceiptCaseProvider;
    this.reprintCurrentReceiptCaseProvider = reprintCurrentReceiptCaseProvider;
    this.saveCurrentReceiptAsOpenCaseProvider = saveCurrentReceiptAsOpenCaseProvider;
    this.observeProcessingReceiptStateCaseProvider = observeProcessingReceiptStateCaseProvider;
    this.observeCanMergeOrMoveReceiptsCaseProvider = observeCanMergeOrMoveReceiptsCaseProvider;
    this.observeCanCurrentReceiptBeReprintedCaseProvider = observeCanCurrentReceiptBeReprintedCaseProvider;
    this.clearCurrentReceiptCaseProvider = clearCurrentReceiptCaseProvider;
    this.getIsUsePredefinedTicketsCaseProvider = getIsUsePredefinedTicketsCaseProvider;
    this.syncAfterStartCaseProvider = syncAfterStartCaseProvider;
    this.openCashDrawersCaseProvider = openCashDrawersCaseProvider;
    this.permissionExecutorProvider = permissionExecutorProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.routerProvider = routerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ReceiptActionButtonViewModel get() {
    return newInstance(deleteEarliestDateOpenReceiptCaseProvider.get(), reprintCurrentReceiptCaseProvider.get(), saveCurrentReceiptAsOpenCaseProvider.get(), observeProcessingReceiptStateCaseProvider.get(), observeCanMergeOrMoveReceiptsCaseProvider.get(), observeCanCurrentReceiptBeReprintedCaseProvider.get(), clearCurrentReceiptCaseProvider.get(), getIsUsePredefinedTicketsCaseProvider.get(), syncAfterStartCaseProvider.get(), openCashDrawersCaseProvider.get(), permissionExecutorProvider.get(), printerPoolProvider.get(), routerProvider.get(), scopeProvider.get());
  }

  public static ReceiptActionButtonViewModel_Factory create(
      Provider<SynchronizeOpenReceiptsCase> deleteEarliestDateOpenReceiptCaseProvider,
      Provider<ReprintCurrentReceiptCase> reprintCurrentReceiptCaseProvider,
      Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<ObserveProcessingReceiptStateCase> observeProcessingReceiptStateCaseProvider,
      Provider<MergeAvailabilityUseCase> observeCanMergeOrMoveReceiptsCaseProvider,
      Provider<ReprintStateInteractor> observeCanCurrentReceiptBeReprintedCaseProvider,
      Provider<ClearCurrentReceiptCase> clearCurrentReceiptCaseProvider,
      Provider<GetIsUsePredefinedTicketsCase> getIsUsePredefinedTicketsCaseProvider,
      Provider<SyncAfterStartCase> syncAfterStartCaseProvider,
      Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<SaleDorviVo> routerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ReceiptActionButtonViewModel_Factory(deleteEarliestDateOpenReceiptCaseProvider, reprintCurrentReceiptCaseProvider, saveCurrentReceiptAsOpenCaseProvider, observeProcessingReceiptStateCaseProvider, observeCanMergeOrMoveReceiptsCaseProvider, observeCanCurrentReceiptBeReprintedCaseProvider, clearCurrentReceiptCaseProvider, getIsUsePredefinedTicketsCaseProvider, syncAfterStartCaseProvider, openCashDrawersCaseProvider, permissionExecutorProvider, printerPoolProvider, routerProvider, scopeProvider);
  }

  public static ReceiptActionButtonViewModel newInstance(
      SynchronizeOpenReceiptsCase deleteEarliestDateOpenReceiptCase,
      ReprintCurrentReceiptCase reprintCurrentReceiptCase,
      SaveCurrentReceiptAsOpenCase saveCurrentReceiptAsOpenCase,
      ObserveProcessingReceiptStateCase observeProcessingReceiptStateCase,
      MergeAvailabilityUseCase observeCanMergeOrMoveReceiptsCase,
      ReprintStateInteractor observeCanCurrentReceiptBeReprintedCase,
      ClearCurrentReceiptCase clearCurrentReceiptCase,
      GetIsUsePredefinedTicketsCase getIsUsePredefinedTicketsCase,
      SyncAfterStartCase syncAfterStartCase, ResetPrinterPoolCase openCashDrawersCase,
      PermissionExecutor permissionExecutor, PrinterPool printerPool, SaleDorviVo router,
      CoroutineScope scope) {
    return new ReceiptActionButtonViewModel(deleteEarliestDateOpenReceiptCase, reprintCurrentReceiptCase, saveCurrentReceiptAsOpenCase, observeProcessingReceiptStateCase, observeCanMergeOrMoveReceiptsCase, observeCanCurrentReceiptBeReprintedCase, clearCurrentReceiptCase, getIsUsePredefinedTicketsCase, syncAfterStartCase, openCashDrawersCase, permissionExecutor, printerPool, router, scope);
  }
}
