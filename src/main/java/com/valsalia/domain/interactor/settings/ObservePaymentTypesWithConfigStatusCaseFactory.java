/*
 * Makes ObservePaymentTypesWithConfigStatusCase from the payment-type repository, an
 * ObservePosLinkPairedTerminalCase and a coroutine dispatcher. All three providers are resolved on
 * each get and handed to newInstance, which builds a new case per call.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.poslink.ObservePosLinkPairedTerminalCase;
import com.valsalia.domain.repository.PaymentTypeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObservePaymentTypesWithConfigStatusCaseFactory implements Factory<ObservePaymentTypesWithConfigStatusCase> {
  private final Provider<PaymentTypeRepository> paymentTypeRepositoryProvider;

  /**
   * Yields another use case rather than a repository, so resolving it can pull in that case's own
   * dependencies as well.
   */
  private final Provider<ObservePosLinkPairedTerminalCase> posLinkPairedTerminalProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObservePaymentTypesWithConfigStatusCaseFactory(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ObservePosLinkPairedTerminalCase> posLinkPairedTerminalProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.paymentTypeRepositoryProvider = paymentTypeRepositoryProvider;
    this.posLinkPairedTerminalProvider = posLinkPairedTerminalProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObservePaymentTypesWithConfigStatusCase get() {
    // The repository is obtained first, then the paired-terminal case, then the dispatcher. An
    // exception from any of them stops the build.
    return newInstance(paymentTypeRepositoryProvider.get(), posLinkPairedTerminalProvider.get(), dispatcherProvider.get());
  }

  public static ObservePaymentTypesWithConfigStatusCaseFactory create(
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<ObservePosLinkPairedTerminalCase> posLinkPairedTerminalProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObservePaymentTypesWithConfigStatusCaseFactory(paymentTypeRepositoryProvider, posLinkPairedTerminalProvider, dispatcherProvider);
  }

  /**
   * Positional parameters must follow the constructor order: repository, paired-terminal case,
   * then dispatcher.
   */
  public static ObservePaymentTypesWithConfigStatusCase newInstance(
      PaymentTypeRepository paymentTypeRepository,
      ObservePosLinkPairedTerminalCase posLinkPairedTerminal, CoroutineDispatcher dispatcher) {
    return new ObservePaymentTypesWithConfigStatusCase(paymentTypeRepository, posLinkPairedTerminal, dispatcher);
  }
}
