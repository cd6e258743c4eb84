/*
 * Builds an OpenShiftRefundCase for dependency injection from five stored providers. Each get call
 * resolves the ScheduleShiftJobCase, RefundProcessor, TaskExecutor and PermissionSource providers.
 * The untyped listener provider is passed through as it is. The constructor is private, so create
 * is the only way to get the factory, and newInstance builds the case from values already in hand.
 */
package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.interactor.processor.RefundProcessor;
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ReceiptRefundCaseFactory implements Factory<OpenShiftRefundCase> {
  private final Provider<ScheduleShiftJobCase> shiftHolderProvider;

  private final Provider<RefundProcessor> refundProcessorProvider;

  /**
   * This is a raw Provider with no type argument, so the compiler does not check what it yields,
   * and the case receives it as a javax.inject.Provider.
   */
  private final Provider listenerProvider;

  private final Provider<TaskExecutor> ioSchedulerProvider;

  private final Provider<PermissionSource> mainSchedulerProvider;

  private ReceiptRefundCaseFactory(Provider<ScheduleShiftJobCase> shiftHolderProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider listenerProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    this.shiftHolderProvider = shiftHolderProvider;
    this.refundProcessorProvider = refundProcessorProvider;
    this.listenerProvider = listenerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Each call resolves the four typed providers again, so whether cases share those dependencies
   * or get fresh ones depends on how each provider is bound.
   */
  @Override
  public OpenShiftRefundCase get() {
    // the listener is handed over as a provider, not resolved here
    return newInstance(shiftHolderProvider.get(), refundProcessorProvider.get(), listenerProvider, ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static ReceiptRefundCaseFactory create(Provider<ScheduleShiftJobCase> shiftHolderProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider listenerProvider,
      Provider<TaskExecutor> ioSchedulerProvider,
      Provider<PermissionSource> mainSchedulerProvider) {
    return new ReceiptRefundCaseFactory(shiftHolderProvider, refundProcessorProvider, listenerProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static OpenShiftRefundCase newInstance(ScheduleShiftJobCase shiftHolder,
      RefundProcessor refundProcessor, javax.inject.Provider listener,
      TaskExecutor ioScheduler, PermissionSource mainScheduler) {
    return new OpenShiftRefundCase(shiftHolder, refundProcessor, listener, ioScheduler, mainScheduler);
  }
}
