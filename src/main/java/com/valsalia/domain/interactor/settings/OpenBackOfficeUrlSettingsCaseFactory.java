/*
 * Produces OpenBackOfficeUrlSettingsCase from a back-office remote, the system services, the
 * merchant repository and a coroutine dispatcher. Each get resolves all four in that order and
 * forwards them to newInstance. The same four types feed OpenBackOfficeUrlWithAuthCaseFactory in
 * the same order.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.BackOfficeRemote;

public final class OpenBackOfficeUrlSettingsCaseFactory implements Factory<OpenBackOfficeUrlSettingsCase> {
  /**
   * Yields the BackOfficeRemote, which comes first in the constructor order.
   */
  private final Provider<BackOfficeRemote> authProvider;

  /**
   * Yields the system services, second here, whereas GetBackOfficeUrlWithAuthCaseFactory passes
   * them third.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private OpenBackOfficeUrlSettingsCaseFactory(Provider<BackOfficeRemote> authProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authProvider = authProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpenBackOfficeUrlSettingsCase get() {
    // Arguments resolve left to right, so one provider that throws stops the call before the rest
    // are asked.
    return newInstance(authProvider.get(), systemServicesProvider.get(), merchantRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static OpenBackOfficeUrlSettingsCaseFactory create(Provider<BackOfficeRemote> authProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OpenBackOfficeUrlSettingsCaseFactory(authProvider, systemServicesProvider, merchantRepositoryProvider, dispatcherProvider);
  }

  /**
   * Positional parameters follow the case constructor: remote, system services, merchant
   * repository, then dispatcher.
   */
  public static OpenBackOfficeUrlSettingsCase newInstance(BackOfficeRemote auth,
      ISystemServices systemServices, MerchantRepository merchantRepository,
      CoroutineDispatcher dispatcher) {
    return new OpenBackOfficeUrlSettingsCase(auth, systemServices, merchantRepository, dispatcher);
  }
}
