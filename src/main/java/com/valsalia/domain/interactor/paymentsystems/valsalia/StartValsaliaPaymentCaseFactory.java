/*
 * Produces StartValsaliaPaymentCase by combining two other cases with a CoroutineDispatcher. get
 * resolves the readiness case first, then the selection update case, then the dispatcher, and
 * passes them to newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for StartValsaliaPaymentCase. The start case depends on
 * ResolveValsaliaReaderReadinessCase and on UpdateSelectedPaymentTypeCase.
 */
public final class StartValsaliaPaymentCaseFactory implements Factory<StartValsaliaPaymentCase> {
  /**
   * Asking this provider yields a whole readiness case. If that provider is
   * ResolveValsaliaReaderReadinessCaseFactory, the call in turn resolves its sync status,
   * interactor, Bluetooth readiness and dispatcher providers.
   */
  private final Provider<ResolveValsaliaReaderReadinessCase> readinessCaseProvider;

  private final Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider;

  /**
   * This dispatcher is separate from any dispatcher held inside the readiness case; whether the
   * two are the same instance depends on the bindings.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private StartValsaliaPaymentCaseFactory(
      Provider<ResolveValsaliaReaderReadinessCase> readinessCaseProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.readinessCaseProvider = readinessCaseProvider;
    this.updateSelectedPaymentTypeProvider = updateSelectedPaymentTypeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StartValsaliaPaymentCase get() {
    return newInstance(readinessCaseProvider.get(), updateSelectedPaymentTypeProvider.get(), dispatcherProvider.get());
  }

  public static StartValsaliaPaymentCaseFactory create(
      Provider<ResolveValsaliaReaderReadinessCase> readinessCaseProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new StartValsaliaPaymentCaseFactory(readinessCaseProvider, updateSelectedPaymentTypeProvider, dispatcherProvider);
  }

  /**
   * Order matters: readiness case, update case, dispatcher.
   */
  public static StartValsaliaPaymentCase newInstance(
      ResolveValsaliaReaderReadinessCase readinessCase,
      UpdateSelectedPaymentTypeCase updateSelectedPaymentType, CoroutineDispatcher dispatcher) {
    return new StartValsaliaPaymentCase(readinessCase, updateSelectedPaymentType, dispatcher);
  }
}
