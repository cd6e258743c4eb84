package com.valsalia.presentantion.belrorio.details;

import app.domain.permission.RefundDorviVo;
import app.search.ReceiptStateHolder;
import com.valsalia.domain.interactor.belrorio.EnqueueArchiveJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.belrorio.EnqueueHistoryReceiptPrintingCase;
import com.valsalia.domain.interactor.belrorio.ObserveDataChangesForHistoryReceiptCase;
import com.valsalia.domain.interactor.belrorio.ReprintArchiveReceiptCase;
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase;
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import kotlinx.coroutines.CoroutineScope;
import receipts.ReceiptRelay;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Eleven dependencies, all fetched when get() is called; each call builds a new view model.
 */
public final class ReceiptsArchiveDetailsViewModelFactory implements Factory<ReceiptsArchiveDetailsViewModel> {
  private final Provider<ReceiptStateHolder> receiptNotifierProvider;

  private final Provider<ReprintArchiveReceiptCase> reprintArchiveReceiptCaseProvider;

  private final Provider<ObserveDataChangesForHistoryReceiptCase> observeDataChangesForHistoryReceiptCaseProvider;

  private final Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryReceiptPrintingCaseProvider;

  private final Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchiveJapaneseReceiptPrintingCaseProvider;

  private final Provider<TryToStartRefundCase> tryToStartRefundCaseProvider;

  private final Provider<RefundDorviVo> dorviVoProvider;

  private final Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider;

  private final Provider<PermissionExecutor> permissionExecutorProvider;

  private final Provider<ReceiptRelay> openShiftNotifierProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ReceiptsArchiveDetailsViewModelFactory(Provider<ReceiptStateHolder> receiptNotifierProvider,
      Provider<ReprintArchiveReceiptCase> reprintArchiveReceiptCaseProvider,
      Provider<ObserveDataChangesForHistoryReceiptCase> observeDataChangesForHistoryReceiptCaseProvider,
      Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryReceiptPrintingCaseProvider,
      Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchiveJapaneseReceiptPrintingCaseProvider,
      Provider<TryToStartRefundCase> tryToStartRefundCaseProvider,
      Provider<RefundDorviVo> dorviVoProvider,
      Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<ReceiptRelay> openShiftNotifierProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.receiptNotifierProvider = receiptNotifierProvider;
    this.reprintArchiveReceiptCaseProvider = reprintArchiveReceiptCaseProvider;
    this.observeDataChangesForHistoryReceiptCaseProvider = observeDataChangesForHistoryReceiptCaseProvider;
    this.enqueueHistoryReceiptPrintingCaseProvider = enqueueHistoryReceiptPrintingCaseProvider;
    this.enqueueArchiveJapaneseReceiptPrintingCaseProvider = enqueueArchiveJapaneseReceiptPrintingCaseProvider;
    this.tryToStartRefundCaseProvider = tryToStartRefundCaseProvider;
    this.dorviVoProvider = dorviVoProvider;
    this.openCashDrawersCaseProvider = openCashDrawersCaseProvider;
    this.permissionExecutorProvider = permissionExecutorProvider;
    this.openShiftNotifierProvider = openShiftNotifierProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ReceiptsArchiveDetailsViewModel get() {
    return newInstance(receiptNotifierProvider.get(), reprintArchiveReceiptCaseProvider.get(), observeDataChangesForHistoryReceiptCaseProvider.get(), enqueueHistoryReceiptPrintingCaseProvider.get(), enqueueArchiveJapaneseReceiptPrintingCaseProvider.get(), tryToStartRefundCaseProvider.get(), dorviVoProvider.get(), openCashDrawersCaseProvider.get(), permissionExecutorProvider.get(), openShiftNotifierProvider.get(), scopeProvider.get());
  }

  public static ReceiptsArchiveDetailsViewModelFactory create(Provider<ReceiptStateHolder> receiptNotifierProvider,
      Provider<ReprintArchiveReceiptCase> reprintArchiveReceiptCaseProvider,
      Provider<ObserveDataChangesForHistoryReceiptCase> observeDataChangesForHistoryReceiptCaseProvider,
      Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryReceiptPrintingCaseProvider,
      Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchiveJapaneseReceiptPrintingCaseProvider,
      Provider<TryToStartRefundCase> tryToStartRefundCaseProvider,
      Provider<RefundDorviVo> dorviVoProvider,
      Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<ReceiptRelay> openShiftNotifierProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ReceiptsArchiveDetailsViewModelFactory(receiptNotifierProvider, reprintArchiveReceiptCaseProvider, observeDataChangesForHistoryReceiptCaseProvider, enqueueHistoryReceiptPrintingCaseProvider, enqueueArchiveJapaneseReceiptPrintingCaseProvider, tryToStartRefundCaseProvider, dorviVoProvider, openCashDrawersCaseProvider, permissionExecutorProvider, openShiftNotifierProvider, scopeProvider);
  }

  public static ReceiptsArchiveDetailsViewModel newInstance(ReceiptStateHolder receiptNotifier,
      ReprintArchiveReceiptCase reprintArchiveReceiptCase,
      ObserveDataChangesForHistoryReceiptCase observeDataChangesForHistoryReceiptCase,
      EnqueueHistoryReceiptPrintingCase enqueueHistoryReceiptPrintingCase,
      EnqueueArchiveJapaneseReceiptPrintingCase enqueueArchiveJapaneseReceiptPrintingCase,
      TryToStartRefundCase tryToStartRefundCase,
      RefundDorviVo dorviVo,
      ResetPrinterPoolCase openCashDrawersCase,
      PermissionExecutor permissionExecutor,
      ReceiptRelay openShiftNotifier,
      CoroutineScope scope) {
    return new ReceiptsArchiveDetailsViewModel(receiptNotifier, reprintArchiveReceiptCase, observeDataChangesForHistoryReceiptCase, enqueueHistoryReceiptPrintingCase, enqueueArchiveJapaneseReceiptPrintingCase, tryToStartRefundCase, dorviVo, openCashDrawersCase, permissionExecutor, openShiftNotifier, scope);
  }
}
