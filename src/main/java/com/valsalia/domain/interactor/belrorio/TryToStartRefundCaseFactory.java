/*
 * Wires seven dependencies into a TryToStartRefundCase for Dagger. create() captures the
 * providers. get() resolves six of them once per call, passes the fiscal-integration provider
 * itself, and newInstance forwards everything to the case constructor in the same order. The case
 * therefore holds fixed repository, processor, remote, executor and scheduler objects from
 * construction on, but only a handle for the fiscal integration. A fiscal integration that changes
 * after the case is built can still reach it.
 */
package com.valsalia.domain.interactor.belrorio;

import com.valsalia.domain.interactor.processor.RefundProcessor;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.OwnerProfile;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a TryToStartRefundCase from seven dependencies. Six are resolved on each get(), but the
 * fiscal-integration provider is handed over unresolved.
 */
public final class TryToStartRefundCaseFactory implements Factory<TryToStartRefundCase> {
  /**
   * Typed as an OwnerProfileRepository provider despite the field name; it fills the first
   * constructor slot of the case.
   */
  private final Provider<OwnerProfileRepository> orderRepositoryProvider;

  /**
   * Supplies a ShiftPaymentRepository, the second constructor argument of the case.
   */
  private final Provider<ShiftPaymentRepository> receiptRepositoryProvider;

  private final Provider<RefundProcessor> refundProcessorProvider;

  private final Provider<ReceiptRemote> receiptRemoteProvider;

  /**
   * Kept as a provider and passed through unchanged, so the case reads the fiscal integration itself,
   * when and as often as it asks.
   */
  private final Provider<OwnerProfile.FiscalIntegration> timeProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  /**
   * Private so that instances come only through create(); it only stores the references and
   * resolves nothing.
   */
  private TryToStartRefundCaseFactory(
      Provider<OwnerProfileRepository> orderRepositoryProvider,
      Provider<ShiftPaymentRepository> receiptRepositoryProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<ReceiptRemote> receiptRemoteProvider,
      Provider<OwnerProfile.FiscalIntegration> timeProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.refundProcessorProvider = refundProcessorProvider;
    this.receiptRemoteProvider = receiptRemoteProvider;
    this.timeProvider = timeProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public TryToStartRefundCase get() {
    // timeProvider is passed without get(). Calling get() here would fix a single fiscal integration
    // at construction time and would not match the parameter type.
    return newInstance(
        orderRepositoryProvider.get(),
        receiptRepositoryProvider.get(),
        refundProcessorProvider.get(),
        receiptRemoteProvider.get(),
        timeProvider,
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  /**
   * Calls no provider; resolution waits until get(), so building the factory does not require any
   * dependency to be obtainable yet.
   */
  public static TryToStartRefundCaseFactory create(
      Provider<OwnerProfileRepository> orderRepositoryProvider,
      Provider<ShiftPaymentRepository> receiptRepositoryProvider,
      Provider<RefundProcessor> refundProcessorProvider,
      Provider<ReceiptRemote> receiptRemoteProvider,
      Provider<OwnerProfile.FiscalIntegration> timeProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new TryToStartRefundCaseFactory(
        orderRepositoryProvider,
        receiptRepositoryProvider,
        refundProcessorProvider,
        receiptRemoteProvider,
        timeProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * Unlike get(), this takes six ready instances and one javax.inject.Provider; get() passes the
   * dagger.internal.Provider field in that slot, so that field is accepted where a
   * javax.inject.Provider is expected.
   */
  public static TryToStartRefundCase newInstance(
      OwnerProfileRepository orderRepository,
      ShiftPaymentRepository receiptRepository,
      RefundProcessor refundProcessor,
      ReceiptRemote receiptRemote,
      javax.inject.Provider<OwnerProfile.FiscalIntegration> timeProvider,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    // The fiscal-integration provider reaches the constructor still unresolved, fifth in line,
    // between the receipt remote and the task executor.
    return new TryToStartRefundCase(
        orderRepository,
        receiptRepository,
        refundProcessor,
        receiptRemote,
        timeProvider,
        asyncWorker,
        errorHandler);
  }
}
