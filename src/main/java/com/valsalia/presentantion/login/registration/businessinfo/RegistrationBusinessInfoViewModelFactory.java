/*
 * Builds RegistrationBusinessInfoViewModel from six injected dependencies plus a StateBox the
 * caller passes in. createViewModel resolves each provider once, in declaration order, and
 * newInstance then appends the StateBox as the seventh constructor argument. The factory keeps
 * only the providers, so it holds no per-screen state between calls.
 * RegistrationBusinessInfoViewModelCreatorImpl forwards to it.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase;
import com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCase;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

import app.country.state.SelectCountryStore;
import app.country.state.RegistrationStateHolder;

/**
 * Offers createViewModel(StateBox) instead of implementing a no-argument Factory, because the
 * StateBox has to come from the caller.
 */
public final class RegistrationBusinessInfoViewModelFactory {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<RegisterNewAccountCase> registerNewAccountProvider;

  /**
   * Typed as RootDetectionRepository; the value goes into the constructor's third slot.
   */
  private final Provider<RootDetectionRepository> businessRepositoryProvider;

  private final Provider<SelectCountryStore> businessInfoStoreProvider;

  /**
   * Also injected into RegistrationAccountViewModelFactory. Whether state is shared between the
   * two screens depends solely on the RegistrationStateHolder binding.
   */
  private final Provider<RegistrationStateHolder> formStateProvider;

  private final Provider<ValidateBusinessInfoUseCase> validateBusinessInfoProvider;

  /**
   * Private. The parameter order is the order create takes, the order createViewModel resolves in
   * and the order of the view model constructor.
   */
  private RegistrationBusinessInfoViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<RegisterNewAccountCase> registerNewAccountProvider,
    Provider<RootDetectionRepository> businessRepositoryProvider,
    Provider<SelectCountryStore> businessInfoStoreProvider,
    Provider<RegistrationStateHolder> formStateProvider,
    Provider<ValidateBusinessInfoUseCase> validateBusinessInfoProvider) {
    this.resourceProvider = resourceProvider;
    this.registerNewAccountProvider = registerNewAccountProvider;
    this.businessRepositoryProvider = businessRepositoryProvider;
    this.businessInfoStoreProvider = businessInfoStoreProvider;
    this.formStateProvider = formStateProvider;
    this.validateBusinessInfoProvider = validateBusinessInfoProvider;
  }

  public RegistrationBusinessInfoViewModel createViewModel(StateBox stateBox) {
    // Every call resolves all six providers again. The StateBox is not stored, so passing a
    // different one on each call builds view models with different state boxes.
    return newInstance(resourceProvider.get(), registerNewAccountProvider.get(), businessRepositoryProvider.get(), businessInfoStoreProvider.get(), formStateProvider.get(), validateBusinessInfoProvider.get(), stateBox);
  }

  /**
   * All six provider types differ, so passing them in the wrong order fails to compile rather than
   * binding the wrong value.
   */
  public static RegistrationBusinessInfoViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<RegisterNewAccountCase> registerNewAccountProvider,
      Provider<RootDetectionRepository> businessRepositoryProvider,
      Provider<SelectCountryStore> businessInfoStoreProvider,
      Provider<RegistrationStateHolder> formStateProvider,
      Provider<ValidateBusinessInfoUseCase> validateBusinessInfoProvider) {
    return new RegistrationBusinessInfoViewModelFactory(resourceProvider, registerNewAccountProvider, businessRepositoryProvider, businessInfoStoreProvider, formStateProvider, validateBusinessInfoProvider);
  }

  /**
   * Direct construction path with resolved values; the StateBox stays the last argument here, as
   * it is in the constructor.
   */
  public static RegistrationBusinessInfoViewModel newInstance(LoginRootFlow resource,
      RegisterNewAccountCase registerNewAccount,
      RootDetectionRepository businessRepository, SelectCountryStore businessInfoStore,
      RegistrationStateHolder formState, ValidateBusinessInfoUseCase validateBusinessInfo,
      StateBox stateBox) {
    return new RegistrationBusinessInfoViewModel(resource, registerNewAccount, businessRepository, businessInfoStore, formState, validateBusinessInfo, stateBox);
  }
}
