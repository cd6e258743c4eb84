/*
 * Builds RegistrationAccountViewModel for Dagger from five providers: the login flow, an
 * account-info validator, a RegistrationStateHolder and two country use cases. create wraps the
 * providers, get() resolves all of them, and newInstance forwards them to the constructor in the
 * same order.
 */
package com.valsalia.presentantion.login.registration.accountinfo;

import com.valsalia.domain.interactor.login.LoadDefaultCountryCase;
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase;
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

import app.country.state.RegistrationStateHolder;

public final class RegistrationAccountViewModelFactory implements Factory<RegistrationAccountViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider;

  /**
   * RegistrationBusinessInfoViewModelFactory also takes a RegistrationStateHolder. Whether both screens
   * see the same one is decided by the binding, not here.
   */
  private final Provider<RegistrationStateHolder> formStateProvider;

  /**
   * Supplies the default-country lookup. LoginSelectCountryViewModelFactory also injects the same
   * LoadDefaultCountryCase type.
   */
  private final Provider<LoadDefaultCountryCase> getCountriesCaseProvider;

  /**
   * Supplies the blocked-countries use case, which get() resolves last and passes as the
   * constructor's final argument.
   */
  private final Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider;


  /**
   * Private. The parameter order here is the order create expects and the order get() resolves in.
   */
  private RegistrationAccountViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider,
    Provider<RegistrationStateHolder> formStateProvider,
    Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
    Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider) {
    this.resourceProvider = resourceProvider;
    this.validateAccountInfoProvider = validateAccountInfoProvider;
    this.formStateProvider = formStateProvider;
    this.getCountriesCaseProvider = getCountriesCaseProvider;
    this.getBlockedCountriesProvider = getBlockedCountriesProvider;
  }

  @Override
  public RegistrationAccountViewModel get() {
    // All five providers are read left to right on every call, and none of the results is stored in
    // this factory.
    return newInstance(resourceProvider.get(), validateAccountInfoProvider.get(), formStateProvider.get(), getCountriesCaseProvider.get(), getBlockedCountriesProvider.get());
  }

  /**
   * The only way to obtain this factory from outside the class. Callers must pass the providers in
   * the same order as the constructor, and none of them is checked for null.
   */
  public static RegistrationAccountViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<ValidateAccountInfoUseCase> validateAccountInfoProvider,
      Provider<RegistrationStateHolder> formStateProvider,
      Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
      Provider<GetBlockedCountriesUseCase> getBlockedCountriesProvider) {
    return new RegistrationAccountViewModelFactory(resourceProvider, validateAccountInfoProvider, formStateProvider, getCountriesCaseProvider, getBlockedCountriesProvider);
  }

  /**
   * Takes resolved values in constructor order for use without providers, and adds no logic of its
   * own.
   */
  public static RegistrationAccountViewModel newInstance(LoginRootFlow resource,
      ValidateAccountInfoUseCase validateAccountInfo, RegistrationStateHolder formState,
      LoadDefaultCountryCase getCountriesCase, GetBlockedCountriesUseCase getBlockedCountries) {
    return new RegistrationAccountViewModel(resource, validateAccountInfo, formState, getCountriesCase, getBlockedCountries);
  }
}
