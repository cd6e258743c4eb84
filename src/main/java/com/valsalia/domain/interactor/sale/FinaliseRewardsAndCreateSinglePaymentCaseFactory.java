/*
 * Builds FinaliseRewardsAndCreateSinglePaymentCase for dagger from three providers: another case,
 * FinaliseRewardRedemptionsCase, the receipt state repository, and a kotlinx CoroutineDispatcher.
 * get resolves the three providers in that order and newInstance passes them to the case
 * constructor. The case therefore gets a coroutine dispatcher instead of the TaskExecutor and
 * SchedulerProvider pair.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FinaliseRewardsAndCreateSinglePaymentCaseFactory implements Factory<FinaliseRewardsAndCreateSinglePaymentCase> {
  /**
   * Supplies a whole FinaliseRewardRedemptionsCase, so this case is composed on top of another
   * case rather than on repositories alone.
   */
  private final Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider;

  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Its value is the CoroutineDispatcher handed to the case as its third argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FinaliseRewardsAndCreateSinglePaymentCaseFactory(
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.finaliseRewardRedemptionsCaseProvider = finaliseRewardRedemptionsCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FinaliseRewardsAndCreateSinglePaymentCase get() {
    // Each call resolves the nested case again, so whether it is shared between instances depends
    // on that provider's binding.
    return newInstance(finaliseRewardRedemptionsCaseProvider.get(), repositoryProvider.get(), dispatcherProvider.get());
  }

  public static FinaliseRewardsAndCreateSinglePaymentCaseFactory create(
      Provider<FinaliseRewardRedemptionsCase> finaliseRewardRedemptionsCaseProvider,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FinaliseRewardsAndCreateSinglePaymentCaseFactory(finaliseRewardRedemptionsCaseProvider, repositoryProvider, dispatcherProvider);
  }

  public static FinaliseRewardsAndCreateSinglePaymentCase newInstance(
      FinaliseRewardRedemptionsCase finaliseRewardRedemptionsCase,
      ProcessingReceiptStateRepository repository,
      CoroutineDispatcher dispatcher) {
    return new FinaliseRewardsAndCreateSinglePaymentCase(finaliseRewardRedemptionsCase, repository, dispatcher);
  }
}
