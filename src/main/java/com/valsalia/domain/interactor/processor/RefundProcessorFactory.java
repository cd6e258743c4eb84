/*
 * Supplies RefundProcessor objects for Dagger from a RefundRepository, a SaveRefundStateCase and a
 * TimeRepository. create() stores the three providers. get() resolves them once per call, and
 * newInstance calls the RefundProcessor constructor with them in that order.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.interactor.refund.SaveRefundStateCase;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefundProcessorFactory implements Factory<RefundProcessor> {
  private final Provider<RefundRepository> refundRepositoryProvider;

  private final Provider<SaveRefundStateCase> saveRefundStateCaseProvider;

  /**
   * Holds a TimeRepository provider despite the field name; it is the third constructor argument.
   */
  private final Provider<TimeRepository> receiptRepositoryProvider;

  private RefundProcessorFactory(
      Provider<RefundRepository> refundRepositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<TimeRepository> receiptRepositoryProvider) {
    this.refundRepositoryProvider = refundRepositoryProvider;
    this.saveRefundStateCaseProvider = saveRefundStateCaseProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public RefundProcessor get() {
    // Each call asks for a SaveRefundStateCase again, so every refund processor gets whatever
    // instance that provider returns at the time.
    return newInstance(
        refundRepositoryProvider.get(), saveRefundStateCaseProvider.get(), receiptRepositoryProvider.get());
  }

  public static RefundProcessorFactory create(
      Provider<RefundRepository> refundRepositoryProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<TimeRepository> receiptRepositoryProvider) {
    return new RefundProcessorFactory(
        refundRepositoryProvider, saveRefundStateCaseProvider, receiptRepositoryProvider);
  }

  /**
   * Callable without Dagger when the three dependencies are already at hand; order must match the
   * RefundProcessor constructor.
   */
  public static RefundProcessor newInstance(
      RefundRepository refundRepository,
      SaveRefundStateCase saveRefundStateCase,
      TimeRepository receiptRepository) {
    return new RefundProcessor(
        refundRepository, saveRefundStateCase, receiptRepository);
  }
}
