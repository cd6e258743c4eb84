package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.GetPartialPaymentCase;
import com.valsalia.domain.interactor.sale.MakeNewCurrentReceiptCase;
import com.valsalia.domain.interactor.sale.ObservePaymentFinishedDataCase;
import com.valsalia.domain.interactor.sale.ResetExternalSystemPaymentCase;
import com.valsalia.domain.interactor.sale.UpdateReceiptEmailAndSendIfNeededCase;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import com.valsalia.presentantion.router.Router;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Provider;

import java.util.UUID;

/**
 * Builds PaymentFinishedViewModel for one payment UUID (null for the whole sale) from thirteen
 * providers of the payment graph, in the order of the view model's constructor. Each create()
 * asks every provider again.
 */
public final class PaymentFinishedComponent {
  private final Provider<ObservePaymentFinishedDataCase> observePaymentFinishedDataProvider;

  private final Provider<GetPartialPaymentCase> getPartialPaymentProvider;

  private final Provider<EnqueueProcessingReceiptPrintingCase> enqueueProcessingReceiptPrintingProvider;

  private final Provider<MakeNewCurrentReceiptCase> makeNewCurrentReceiptProvider;

  private final Provider<UpdateReceiptEmailAndSendIfNeededCase> updateReceiptEmailAndSendIfNeededProvider;

  private final Provider<EnqueueCurrentJapaneseReceiptPrintingCase> enqueueCurrentJapaneseReceiptPrintingProvider;

  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<PermissionExecutor> permissionExecutorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<RootDetectionRepository> rootDetectionRepositoryProvider;

  private final Provider<ResetExternalSystemPaymentCase> resetExternalSystemPaymentProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PaymentFeature.Dependencies> dependenciesProvider;

  private PaymentFinishedComponent(Provider<ObservePaymentFinishedDataCase> observePaymentFinishedDataProvider,
      Provider<GetPartialPaymentCase> getPartialPaymentProvider,
      Provider<EnqueueProcessingReceiptPrintingCase> enqueueProcessingReceiptPrintingProvider,
      Provider<MakeNewCurrentReceiptCase> makeNewCurrentReceiptProvider,
      Provider<UpdateReceiptEmailAndSendIfNeededCase> updateReceiptEmailAndSendIfNeededProvider,
      Provider<EnqueueCurrentJapaneseReceiptPrintingCase> enqueueCurrentJapaneseReceiptPrintingProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<Router> routerProvider,
      Provider<RootDetectionRepository> rootDetectionRepositoryProvider,
      Provider<ResetExternalSystemPaymentCase> resetExternalSystemPaymentProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PaymentFeature.Dependencies> dependenciesProvider) {
    this.observePaymentFinishedDataProvider = observePaymentFinishedDataProvider;
    this.getPartialPaymentProvider = getPartialPaymentProvider;
    this.enqueueProcessingReceiptPrintingProvider = enqueueProcessingReceiptPrintingProvider;
    this.makeNewCurrentReceiptProvider = makeNewCurrentReceiptProvider;
    this.updateReceiptEmailAndSendIfNeededProvider = updateReceiptEmailAndSendIfNeededProvider;
    this.enqueueCurrentJapaneseReceiptPrintingProvider = enqueueCurrentJapaneseReceiptPrintingProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.permissionExecutorProvider = permissionExecutorProvider;
    this.routerProvider = routerProvider;
    this.rootDetectionRepositoryProvider = rootDetectionRepositoryProvider;
    this.resetExternalSystemPaymentProvider = resetExternalSystemPaymentProvider;
    this.scopeProvider = scopeProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  public static PaymentFinishedComponent create(Provider<ObservePaymentFinishedDataCase> observePaymentFinishedDataProvider,
      Provider<GetPartialPaymentCase> getPartialPaymentProvider,
      Provider<EnqueueProcessingReceiptPrintingCase> enqueueProcessingReceiptPrintingProvider,
      Provider<MakeNewCurrentReceiptCase> makeNewCurrentReceiptProvider,
      Provider<UpdateReceiptEmailAndSendIfNeededCase> updateReceiptEmailAndSendIfNeededProvider,
      Provider<EnqueueCurrentJapaneseReceiptPrintingCase> enqueueCurrentJapaneseReceiptPrintingProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<PermissionExecutor> permissionExecutorProvider,
      Provider<Router> routerProvider,
      Provider<RootDetectionRepository> rootDetectionRepositoryProvider,
      Provider<ResetExternalSystemPaymentCase> resetExternalSystemPaymentProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PaymentFeature.Dependencies> dependenciesProvider) {
    return new PaymentFinishedComponent(observePaymentFinishedDataProvider, getPartialPaymentProvider, enqueueProcessingReceiptPrintingProvider, makeNewCurrentReceiptProvider, updateReceiptEmailAndSendIfNeededProvider, enqueueCurrentJapaneseReceiptPrintingProvider, printerPoolProvider, permissionExecutorProvider, routerProvider, rootDetectionRepositoryProvider, resetExternalSystemPaymentProvider, scopeProvider, dependenciesProvider);
  }

  public PaymentFinishedViewModel create(UUID paymentUUID) {
    return new PaymentFinishedViewModel(paymentUUID, observePaymentFinishedDataProvider.get(), getPartialPaymentProvider.get(), enqueueProcessingReceiptPrintingProvider.get(), makeNewCurrentReceiptProvider.get(), updateReceiptEmailAndSendIfNeededProvider.get(), enqueueCurrentJapaneseReceiptPrintingProvider.get(), printerPoolProvider.get(), permissionExecutorProvider.get(), routerProvider.get(), rootDetectionRepositoryProvider.get(), resetExternalSystemPaymentProvider.get(), scopeProvider.get(), dependenciesProvider.get());
  }
}
