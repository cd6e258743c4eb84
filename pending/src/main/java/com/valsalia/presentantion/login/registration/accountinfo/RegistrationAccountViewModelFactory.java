package com.valsalia.presentantion.login.registration.accountinfo;

import com.valsalia.domain.interactor.login.LoadDefaultCountryCase;
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase;
import com.valsalia.domain.interactor.login.registration.RegistrationStateUseCase;
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

import registrationform.FormStateHolder;

/**
 * create is the only entry point, since the constructor is private.
 */
public final class RegistrationAccountViewModelFactory implements Factory<RegistrationAccountViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider;

  /**
   * RegistrationBusinessInfoViewModelFactory also takes a FormStateHolder. Whether both screens
   * see the same one is decided by the binding, not here.
   */
  private final Provider<FormStateHolder> formStateProvider;

  /**
   * Named for countries but typed LoadDefaultCountryCase; the type is what reaches the
   * constructor.
   */
  private final Provider<LoadDefaultCountryCase> getCountriesCaseProvider;

  private final Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider;

  private final Provider<RegistrationStateUseCase> registrationStateProvider;

  private RegistrationAccountViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider,
    Provider<FormStateHolder> formStateProvider,
    Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
    Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider,
    Provider<RegistrationStateUseCase> registrationStateProvider) {
    this.resourceProvider = resourceProvider;
    this.validateAccountInfoProvider = validateAccountInfoProvider;
    this.formStateProvider = formStateProvider;
    this.getCountriesCaseProvider = getCountriesCaseProvider;
    this.getBlockedCountriesProvider = getBlockedCountriesProvider;
    this.registrationStateProvider = registrationStateProvider;
  }

  @Override
  public RegistrationAccountViewModel get() {
    // All six providers are read left to right on every call, and none of the results is stored in
    // this factory.
    return newInstance(resourceProvider.get(), validateAccountInfoProvider.get(), formStateProvider.get(), getCountriesCaseProvider.get(), getBlockedCountriesProvider.get(), registrationStateProvider.get());
  }

  public static RegistrationAccountViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider,
      Provider<FormStateHolder> formStateProvider,
      Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
      Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider,
      Provider<RegistrationStateUseCase> registrationStateProvider) {
    return new RegistrationAccountViewModelFactory(resourceProvider, validateAccountInfoProvider, formStateProvider, getCountriesCaseProvider, getBlockedCountriesProvider, registrationStateProvider);
  }

  /**
   * Argument order must match the RegistrationAccountViewModel constructor. All six types differ,
   * so a swap fails to compile instead of mixing values.
   */
  public static RegistrationAccountViewModel newInstance(LoginRootFlow resource,
      ValidateAccountInfoUseCase validateAccountInfo, FormStateHolder formState,
      LoadDefaultCountryCase getCountriesCase, GetBlockedCountriesUseCase getBlockedCountries,
      RegistrationStateUseCase registrationState) {
    return new RegistrationAccountViewModel(resource, validateAccountInfo, formState, getCountriesCase, getBlockedCountries, registrationState);
  }
}
