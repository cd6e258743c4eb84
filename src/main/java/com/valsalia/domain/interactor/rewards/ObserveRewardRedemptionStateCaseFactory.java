/*
 * Builds ObserveRewardRedemptionStateCase objects for Dagger from providers for a
 * PaymentTypeRepository, a ProcessingReceiptRepository, a RewardsProcessingState and a
 * CoroutineDispatcher. Each get resolves all four, and newInstance passes them on in that order.
 * The state object is the same type that FinaliseRewardRedemptionsCaseFactory injects, and it
 * exposes a boolean processing flag as a StateFlow.
 */
package com.valsalia.domain.interactor.rewards;

import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveRewardRedemptionStateCaseFactory implements Factory<ObserveRewardRedemptionStateCase> {
  /**
   * This provider supplies the PaymentTypeRepository, passed on as paymentMethodRepository.
   */
  private final Provider<PaymentTypeRepository> repositoryProvider;

  /**
   * Supplies a ProcessingReceiptRepository, which differs from the
   * ProcessingReceiptStateRepository type the finalise factory injects.
   */
  private final Provider<ProcessingReceiptRepository> redemptionRepositoryProvider;

  /**
   * Flag changes made through setProcessing on one RewardsProcessingState reach only that object's
   * StateFlow, so sharing the flag with other cases depends on this provider returning one
   * instance.
   */
  private final Provider<RewardsProcessingState> redemptionStateProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveRewardRedemptionStateCaseFactory(
      Provider<PaymentTypeRepository> repositoryProvider,
      Provider<ProcessingReceiptRepository> redemptionRepositoryProvider,
      Provider<RewardsProcessingState> redemptionStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.redemptionRepositoryProvider = redemptionRepositoryProvider;
    this.redemptionStateProvider = redemptionStateProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveRewardRedemptionStateCase get() {
    // The providers are resolved in declaration order, and the first value becomes the
    // paymentMethodRepository argument.
    return newInstance(repositoryProvider.get(), redemptionRepositoryProvider.get(), redemptionStateProvider.get(), dispatcherProvider.get());
  }

  public static ObserveRewardRedemptionStateCaseFactory create(
      Provider<PaymentTypeRepository> repositoryProvider,
      Provider<ProcessingReceiptRepository> redemptionRepositoryProvider,
      Provider<RewardsProcessingState> redemptionStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveRewardRedemptionStateCaseFactory(repositoryProvider, redemptionRepositoryProvider, redemptionStateProvider, dispatcherProvider);
  }

  public static ObserveRewardRedemptionStateCase newInstance(
      PaymentTypeRepository paymentMethodRepository,
      ProcessingReceiptRepository redemptionRepository, RewardsProcessingState redemptionState,
      CoroutineDispatcher dispatcher) {
    return new ObserveRewardRedemptionStateCase(paymentMethodRepository, redemptionRepository, redemptionState, dispatcher);
  }
}
