/*
 * Builds FinaliseRewardRedemptionsCase objects for Dagger from four providers: a RewardsRemote, a
 * ProcessingReceiptStateRepository, a RewardsProcessingState and a CoroutineDispatcher. Each get
 * resolves all four in that order and passes them through newInstance to the constructor. The
 * RewardsProcessingState it injects holds a boolean processing flag that
 * ObserveRewardRedemptionStateCaseFactory also injects.
 */
package com.valsalia.domain.interactor.rewards;

import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FinaliseRewardRedemptionsCaseFactory implements Factory<FinaliseRewardRedemptionsCase> {
  private final Provider<RewardsRemote> remoteProvider;

  /**
   * This is typed as ProcessingReceiptStateRepository, while the observe factory takes
   * ProcessingReceiptRepository, a different type.
   */
  private final Provider<ProcessingReceiptStateRepository> redemptionRepositoryProvider;

  /**
   * RewardsProcessingStateFactory.newInstance makes a new state object on each call, so this case
   * and ObserveRewardRedemptionStateCase share one flag only if the binding behind this provider
   * returns a single instance.
   */
  private final Provider<RewardsProcessingState> redemptionStateProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FinaliseRewardRedemptionsCaseFactory(Provider<RewardsRemote> remoteProvider,
      Provider<ProcessingReceiptStateRepository> redemptionRepositoryProvider,
      Provider<RewardsProcessingState> redemptionStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteProvider = remoteProvider;
    this.redemptionRepositoryProvider = redemptionRepositoryProvider;
    this.redemptionStateProvider = redemptionStateProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FinaliseRewardRedemptionsCase get() {
    return newInstance(remoteProvider.get(), redemptionRepositoryProvider.get(), redemptionStateProvider.get(), dispatcherProvider.get());
  }

  public static FinaliseRewardRedemptionsCaseFactory create(
      Provider<RewardsRemote> remoteProvider,
      Provider<ProcessingReceiptStateRepository> redemptionRepositoryProvider,
      Provider<RewardsProcessingState> redemptionStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FinaliseRewardRedemptionsCaseFactory(remoteProvider, redemptionRepositoryProvider, redemptionStateProvider, dispatcherProvider);
  }

  public static FinaliseRewardRedemptionsCase newInstance(RewardsRemote remote,
      ProcessingReceiptStateRepository redemptionRepository, RewardsProcessingState redemptionState,
      CoroutineDispatcher dispatcher) {
    return new FinaliseRewardRedemptionsCase(remote, redemptionRepository, redemptionState, dispatcher);
  }
}
