/*
 * Supplies SaveRefundStateCase instances to Dagger from three providers: a RefundCalculator, a
 * RefundRepository and a kotlinx CoroutineDispatcher. The providers are resolved lazily, once per
 * get() call, and their values go through newInstance() to the use-case constructor. create()
 * wraps the private constructor.
 */
package com.valsalia.domain.interactor.refund;

import com.valsalia.domain.repository.RefundRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.RefundCalculator;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveRefundStateCaseFactory implements Factory<SaveRefundStateCase> {
  private final Provider<RefundCalculator> refundCalculatorProvider;

  private final Provider<RefundRepository> refundRepositoryProvider;

  /**
   * Holds a provider of the coroutine dispatcher that the use case receives. The factory only
   * passes it on and starts no coroutine itself.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SaveRefundStateCaseFactory(Provider<RefundCalculator> refundCalculatorProvider,
      Provider<RefundRepository> refundRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.refundCalculatorProvider = refundCalculatorProvider;
    this.refundRepositoryProvider = refundRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Arguments are evaluated left to right. If the refund calculator provider throws, the
   * repository and dispatcher providers are not called and no use case is built.
   */
  @Override
  public SaveRefundStateCase get() {
    return newInstance(refundCalculatorProvider.get(), refundRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SaveRefundStateCaseFactory create(
      Provider<RefundCalculator> refundCalculatorProvider,
      Provider<RefundRepository> refundRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveRefundStateCaseFactory(refundCalculatorProvider, refundRepositoryProvider, dispatcherProvider);
  }

  public static SaveRefundStateCase newInstance(RefundCalculator refundCalculator,
      RefundRepository refundRepository, CoroutineDispatcher dispatcher) {
    return new SaveRefundStateCase(refundCalculator, refundRepository, dispatcher);
  }
}
