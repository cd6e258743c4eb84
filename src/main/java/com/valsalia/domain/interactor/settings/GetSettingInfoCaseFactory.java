/*
 * Assembles GetSettingInfoCase from the owner-profile, merchant and payment-type repositories plus
 * a coroutine dispatcher. The factory holds only the four providers. Each get resolves them in
 * that order and passes them to newInstance, which builds a new case every time.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetSettingInfoCaseFactory implements Factory<GetSettingInfoCase> {
  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  /**
   * Yields the MerchantRepository, the second constructor argument.
   */
  private final Provider<MerchantRepository> paymentInfoRepositoryProvider;

  /**
   * Yields the PaymentTypeRepository, the same type ObservePaymentTypesWithConfigStatusCaseFactory
   * uses.
   */
  private final Provider<PaymentTypeRepository> paymentTypeRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetSettingInfoCaseFactory(
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.paymentInfoRepositoryProvider = paymentInfoRepositoryProvider;
    this.paymentTypeRepositoryProvider = paymentTypeRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetSettingInfoCase get() {
    // Arguments resolve left to right, so a failing owner-profile provider stops the call before
    // the other three are asked.
    return newInstance(ownerProfileRepositoryProvider.get(), paymentInfoRepositoryProvider.get(), paymentTypeRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetSettingInfoCaseFactory create(
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<PaymentTypeRepository> paymentTypeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetSettingInfoCaseFactory(ownerProfileRepositoryProvider, paymentInfoRepositoryProvider, paymentTypeRepositoryProvider, dispatcherProvider);
  }

  /**
   * This is the direct constructor path for callers that already hold the three repositories and
   * the dispatcher. The order must match the GetSettingInfoCase constructor.
   */
  public static GetSettingInfoCase newInstance(OwnerProfileRepository ownerProfileRepository,
      MerchantRepository paymentInfoRepository, PaymentTypeRepository paymentTypeRepository,
      CoroutineDispatcher dispatcher) {
    return new GetSettingInfoCase(ownerProfileRepository, paymentInfoRepository, paymentTypeRepository, dispatcher);
  }
}
