/*
 * Creates ReverseRewardRedemptionsCase objects for Dagger. It keeps providers for the rewards
 * remote, the processing-receipt state repository, a ReceiptDiscountCalculator, ISystemServices
 * and a coroutine dispatcher. create() builds the factory without touching any provider. Each
 * get() then resolves all five in order and forwards the results to newInstance(), whose only job
 * is to call the use-case constructor.
 */
package com.valsalia.domain.interactor.rewards;

import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReverseRewardRedemptionsCaseFactory implements Factory<ReverseRewardRedemptionsCase> {
  private final Provider<RewardsRemote> rewardsRemoteProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider;

  /**
   * Unlike RedeemRewardCodeCaseFactory, this factory takes ISystemServices instead of a
   * ProductRepository. It is passed as the fourth constructor argument, just before the
   * dispatcher.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only assigns the fields; resolution is deferred to get(). A provider that is unusable at
   * wiring time therefore surfaces only when the first use case is requested.
   */
  private ReverseRewardRedemptionsCaseFactory(Provider<RewardsRemote> rewardsRemoteProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.rewardsRemoteProvider = rewardsRemoteProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.saleReceiptCalculatorProvider = saleReceiptCalculatorProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a new ReverseRewardRedemptionsCase on every call. An exception from any provider
   * propagates out of get() unchanged, and the providers after it are skipped.
   */
  @Override
  public ReverseRewardRedemptionsCase get() {
    return newInstance(rewardsRemoteProvider.get(), processingReceiptStateRepositoryProvider.get(), saleReceiptCalculatorProvider.get(), systemServicesProvider.get(), dispatcherProvider.get());
  }

  /**
   * Public static wrapper around the private constructor. The argument order must match the
   * constructor's.
   */
  public static ReverseRewardRedemptionsCaseFactory create(
      Provider<RewardsRemote> rewardsRemoteProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<ReceiptDiscountCalculator> saleReceiptCalculatorProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReverseRewardRedemptionsCaseFactory(rewardsRemoteProvider, processingReceiptStateRepositoryProvider, saleReceiptCalculatorProvider, systemServicesProvider, dispatcherProvider);
  }

  /**
   * Lets code that already has the five dependencies skip the providers. Each type in the list is
   * distinct, so passing arguments in the wrong order fails to compile.
   */
  public static ReverseRewardRedemptionsCase newInstance(RewardsRemote rewardsRemote,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      ReceiptDiscountCalculator saleReceiptCalculator, ISystemServices systemServices,
      CoroutineDispatcher dispatcher) {
    return new ReverseRewardRedemptionsCase(rewardsRemote, processingReceiptStateRepository, saleReceiptCalculator, systemServices, dispatcher);
  }
}
