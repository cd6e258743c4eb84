package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.interactor.processor.RefundProcessor;
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an OpenShiftAndSetReceiptToRefundCase. All dependencies except the TimeRepository
 * provider are resolved on each get().
 */
public final class OpenShiftAndSetReceiptToRefundCaseFactory implements Factory<OpenShiftAndSetReceiptToRefundCase> {
  private final Provider<ScheduleShiftJobCase> shiftOpenerProvider;

  private final Provider<RefundProcessor> refundProcessorProvider;

  /**
   * Passed through as a provider, so the case decides when to obtain a TimeRepository.
   */
  private final Provider<TimeRepository> timeProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private OpenShiftAndSetReceiptToRefundCaseFactory(
      Provider<ScheduleShiftJobCase> shiftOpenerProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<TimeRepository> timeProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.shiftOpenerProvider = shiftOpenerProvider;
    this.refundProcessorProvider = refundProcessorProvider;
    this.timeProvider = timeProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public OpenShiftAndSetReceiptToRefundCase get() {
    // Providers are resolved left to right. timeProvider is deliberately not resolved, so any
    // failure from it surfaces inside the case rather than here.
    return newInstance(
        shiftOpenerProvider.get(),
        refundProcessorProvider.get(),
        timeProvider,
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  public static OpenShiftAndSetReceiptToRefundCaseFactory create(
      Provider<ScheduleShiftJobCase> shiftOpenerProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<TimeRepository> timeProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new OpenShiftAndSetReceiptToRefundCaseFactory(
        shiftOpenerProvider,
        refundProcessorProvider,
        timeProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * The third parameter is javax.inject.Provider<TimeRepository>, not an instance. Callers using
   * this directly must supply a provider.
   */
  public static OpenShiftAndSetReceiptToRefundCase newInstance(
      ScheduleShiftJobCase shiftOpener,
      RefundProcessor refundProcessor,
      javax.inject.Provider<TimeRepository> timeProvider,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new OpenShiftAndSetReceiptToRefundCase(
        shiftOpener, refundProcessor, timeProvider, asyncWorker, errorHandler);
  }
}
