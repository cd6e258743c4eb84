/*
 * Produces GetBackOfficeUrlWithAuthCase from a back-office remote, the merchant repository, the
 * system services and a coroutine dispatcher. get resolves the four providers in that order on
 * every call and hands the values to newInstance. The same four types, in a different order, feed
 * OpenBackOfficeUrlSettingsCaseFactory and OpenBackOfficeUrlWithAuthCaseFactory.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.BackOfficeRemote;

public final class GetBackOfficeUrlWithAuthCaseFactory implements Factory<GetBackOfficeUrlWithAuthCase> {
  /**
   * Yields the BackOfficeRemote, which comes first in the constructor order.
   */
  private final Provider<BackOfficeRemote> authProvider;

  private final Provider<MerchantRepository> paymentInfoRepositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetBackOfficeUrlWithAuthCaseFactory(Provider<BackOfficeRemote> authProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authProvider = authProvider;
    this.paymentInfoRepositoryProvider = paymentInfoRepositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetBackOfficeUrlWithAuthCase get() {
    // Each call builds a new case. A provider that throws stops the call before the ones after it
    // are asked.
    return newInstance(authProvider.get(), paymentInfoRepositoryProvider.get(), systemServicesProvider.get(), dispatcherProvider.get());
  }

  public static GetBackOfficeUrlWithAuthCaseFactory create(Provider<BackOfficeRemote> authProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetBackOfficeUrlWithAuthCaseFactory(authProvider, paymentInfoRepositoryProvider, systemServicesProvider, dispatcherProvider);
  }

  /**
   * Here the merchant repository comes second and the system services third, the reverse of the
   * two Open back-office factories. Because the types differ, a call copied between them with the
   * old order will not compile.
   */
  public static GetBackOfficeUrlWithAuthCase newInstance(BackOfficeRemote auth,
      MerchantRepository paymentInfoRepository, ISystemServices systemServices,
      CoroutineDispatcher dispatcher) {
    return new GetBackOfficeUrlWithAuthCase(auth, paymentInfoRepository, systemServices, dispatcher);
  }
}
