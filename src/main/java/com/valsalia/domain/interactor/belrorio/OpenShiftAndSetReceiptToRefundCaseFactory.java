package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.interactor.processor.RefundProcessor;
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase;
import com.valsalia.domain.OwnerProfile;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an OpenShiftAndSetReceiptToRefundCase. All dependencies except the fiscal integration
 * provider are resolved on each get().
 */
public final class OpenShiftAndSetReceiptToRefundCaseFactory implements Factory<OpenShiftAndSetReceiptToRefundCase> {
  private final Provider<ScheduleShiftJobCase> shiftOpenerProvider;

  private final Provider<RefundProcessor> refundProcessorProvider;

  /**
   * Passed through as a provider, so the case decides when to read the fiscal integration.
   */
  private final Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private OpenShiftAndSetReceiptToRefundCaseFactory(
      Provider<ScheduleShiftJobCase> shiftOpenerProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.shiftOpenerProvider = shiftOpenerProvider;
    this.refundProcessorProvider = refundProcessorProvider;
    this.fiscalIntegrationProvider = fiscalIntegrationProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public OpenShiftAndSetReceiptToRefundCase get() {
    // Providers are resolved left to right. The fiscal integration provider is deliberately not
    // resolved, so the case reads the current value each time it runs.
    return newInstance(
        shiftOpenerProvider.get(),
        refundProcessorProvider.get(),
        fiscalIntegrationProvider,
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  public static OpenShiftAndSetReceiptToRefundCaseFactory create(
      Provider<ScheduleShiftJobCase> shiftOpenerProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new OpenShiftAndSetReceiptToRefundCaseFactory(
        shiftOpenerProvider,
        refundProcessorProvider,
        fiscalIntegrationProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * The third parameter is javax.inject.Provider<OwnerProfile.FiscalIntegration>, not an instance. Callers using
   * this directly must supply a provider.
   */
  public static OpenShiftAndSetReceiptToRefundCase newInstance(
      ScheduleShiftJobCase shiftOpener,
      RefundProcessor refundProcessor,
      javax.inject.Provider<OwnerProfile.FiscalIntegration> fiscalIntegrationProvider,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new OpenShiftAndSetReceiptToRefundCase(
        shiftOpener, refundProcessor, fiscalIntegrationProvider, asyncWorker, errorHandler);
  }
}
