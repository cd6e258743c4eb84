/*
 * Produces RedeemRewardCodeCase objects for Dagger. It holds five providers covering the rewards
 * remote, the processing-receipt state, products, the receipt discount calculator and a coroutine
 * dispatcher. Nothing is resolved when create() builds the factory; each get() pulls one value
 * from every provider and hands them to newInstance(), which runs the use-case constructor.
 * Because there is no caching, every get() call yields a fresh use case.
 */
package com.valsalia.domain.interactor.rewards;

import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RedeemRewardCodeCaseFactory implements Factory<RedeemRewardCodeCase> {
  private final Provider<RewardsRemote> rewardsRemoteProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * The field name says sale receipt calculator, but the provider it stores yields a
   * ReceiptDiscountCalculator. That value is passed as the fourth constructor argument.
   */
  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so the only path to an instance is create(). The constructor only stores the five
   * providers and resolves none of them.
   */
  private RedeemRewardCodeCaseFactory(Provider<RewardsRemote> rewardsRemoteProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.rewardsRemoteProvider = rewardsRemoteProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Performs five provider lookups per call in declared order. For example, three calls make
   * fifteen lookups and produce three separate RedeemRewardCodeCase objects.
   */
  @Override
  public RedeemRewardCodeCase get() {
    return newInstance(rewardsRemoteProvider.get(), processingReceiptStateRepositoryProvider.get(), productRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that Dagger wiring uses to obtain the factory. It does no validation of the
   * providers it receives.
   */
  public static RedeemRewardCodeCaseFactory create(
      Provider<RewardsRemote> rewardsRemoteProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RedeemRewardCodeCaseFactory(rewardsRemoteProvider, processingReceiptStateRepositoryProvider, productRepositoryProvider, saleReceiptCalculatorProvider, dispatcherProvider);
  }

  /**
   * Static and free of providers, so callers that hold concrete remote, repository, calculator and
   * dispatcher values can construct the use case directly, for example in tests.
   */
  public static RedeemRewardCodeCase newInstance(RewardsRemote rewardsRemote,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ProductRepository productRepository, ReceiptDiscountCalculator saleReceiptCalculator,
      CoroutineDispatcher dispatcher) {
    return new RedeemRewardCodeCase(rewardsRemote, processingReceiptStateRepository, productRepository, saleReceiptCalculator, dispatcher);
  }
}
