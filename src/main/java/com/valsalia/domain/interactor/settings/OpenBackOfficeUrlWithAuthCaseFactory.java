/*
 * Produces OpenBackOfficeUrlWithAuthCase from a back-office remote, the system services, the
 * merchant repository and a coroutine dispatcher. get resolves the four providers in that order on
 * every call and hands the values to newInstance. The set of types and their order are the same as
 * in OpenBackOfficeUrlSettingsCaseFactory.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.BackOfficeRemote;

public final class OpenBackOfficeUrlWithAuthCaseFactory implements Factory<OpenBackOfficeUrlWithAuthCase> {
  /**
   * Yields the BackOfficeRemote, the first constructor argument.
   */
  private final Provider<BackOfficeRemote> authProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Yields the MerchantRepository, third here, whereas GetBackOfficeUrlWithAuthCaseFactory passes
   * it second.
   */
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private OpenBackOfficeUrlWithAuthCaseFactory(Provider<BackOfficeRemote> authProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authProvider = authProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpenBackOfficeUrlWithAuthCase get() {
    // Nothing is cached, so each call builds a new case from freshly resolved providers.
    return newInstance(authProvider.get(), systemServicesProvider.get(), merchantRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static OpenBackOfficeUrlWithAuthCaseFactory create(
      Provider<BackOfficeRemote> authProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OpenBackOfficeUrlWithAuthCaseFactory(authProvider, systemServicesProvider, merchantRepositoryProvider, dispatcherProvider);
  }

  /**
   * The parameter order must match the OpenBackOfficeUrlWithAuthCase constructor.
   */
  public static OpenBackOfficeUrlWithAuthCase newInstance(BackOfficeRemote auth,
      ISystemServices systemServices, MerchantRepository merchantRepository,
      CoroutineDispatcher dispatcher) {
    return new OpenBackOfficeUrlWithAuthCase(auth, systemServices, merchantRepository, dispatcher);
  }
}
