/*
 * Builds PaymentProcessor objects for Dagger from a ReceiptRepository2, a CredentialsRepository, a
 * PaymentTypeRepository and a RefundCalculator. create() captures the four providers. get()
 * resolves each once per call, and newInstance passes the values in that order to the
 * PaymentProcessor constructor.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.RefundCalculator;

public final class PaymentProcessorFactory implements Factory<PaymentProcessor> {
  /**
   * Typed as ReceiptRepository2; it becomes the first argument of the processor.
   */
  private final Provider<ReceiptRepository2> paymentAccountRepositoryProvider;

  /**
   * Supplies a CredentialsRepository, second in the constructor.
   */
  private final Provider<CredentialsRepository> tabRepositoryProvider;

  /**
   * Supplies a PaymentTypeRepository, third in the constructor.
   */
  private final Provider<PaymentTypeRepository> cardRepositoryProvider;

  /**
   * Holds a RefundCalculator provider despite the field name; the calculator is the last
   * constructor argument.
   */
  private final Provider<RefundCalculator> paymentGatewayProvider;

  private PaymentProcessorFactory(
      Provider<ReceiptRepository2> paymentAccountRepositoryProvider,
      Provider<CredentialsRepository> tabRepositoryProvider,
      Provider<PaymentTypeRepository> cardRepositoryProvider,
      Provider<RefundCalculator> paymentGatewayProvider) {
    this.paymentAccountRepositoryProvider = paymentAccountRepositoryProvider;
    this.tabRepositoryProvider = tabRepositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  @Override
  public PaymentProcessor get() {
    // Every call yields a new PaymentProcessor, with the providers asked left to right.
    return newInstance(
        paymentAccountRepositoryProvider.get(),
        tabRepositoryProvider.get(),
        cardRepositoryProvider.get(),
        paymentGatewayProvider.get());
  }

  public static PaymentProcessorFactory create(
      Provider<ReceiptRepository2> paymentAccountRepositoryProvider,
      Provider<CredentialsRepository> tabRepositoryProvider,
      Provider<PaymentTypeRepository> cardRepositoryProvider,
      Provider<RefundCalculator> paymentGatewayProvider) {
    return new PaymentProcessorFactory(
        paymentAccountRepositoryProvider,
        tabRepositoryProvider,
        cardRepositoryProvider,
        paymentGatewayProvider);
  }

  public static PaymentProcessor newInstance(
      ReceiptRepository2 paymentAccountRepository,
      CredentialsRepository tabRepository,
      PaymentTypeRepository cardRepository,
      RefundCalculator paymentGateway) {
    return new PaymentProcessor(
        paymentAccountRepository, tabRepository, cardRepository, paymentGateway);
  }
}
