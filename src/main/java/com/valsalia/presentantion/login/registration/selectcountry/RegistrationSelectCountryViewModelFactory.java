/*
 * Builds RegistrationSelectCountryViewModel for Dagger from the login flow, a
 * LoadAvailableCountriesCase and a RegistrationSelectCountryViewModel.Dependencies value. create
 * wraps the three providers, get() resolves them in order on each call, and newInstance passes
 * them to the constructor.
 */
package com.valsalia.presentantion.login.registration.selectcountry;

import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class RegistrationSelectCountryViewModelFactory implements Factory<RegistrationSelectCountryViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  /**
   * Supplies the available-countries use case. The login select-country factory takes the same
   * LoadAvailableCountriesCase type.
   */
  private final Provider<LoadAvailableCountriesCase> getCountriesCaseProvider;

  /**
   * Supplies a Dependencies value, a type nested in the view model class, which is passed last.
   */
  private final Provider<RegistrationSelectCountryViewModel.Dependencies> assistedFactoryProvider;

  private RegistrationSelectCountryViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<LoadAvailableCountriesCase> getCountriesCaseProvider,
    Provider<RegistrationSelectCountryViewModel.Dependencies> assistedFactoryProvider) {
    this.resourceProvider = resourceProvider;
    this.getCountriesCaseProvider = getCountriesCaseProvider;
    this.assistedFactoryProvider = assistedFactoryProvider;
  }

  @Override
  public RegistrationSelectCountryViewModel get() {
    // Builds a new view model per call, and the factory keeps nothing resolved here.
    return newInstance(resourceProvider.get(), getCountriesCaseProvider.get(), assistedFactoryProvider.get());
  }

  public static RegistrationSelectCountryViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<LoadAvailableCountriesCase> getCountriesCaseProvider,
      Provider<RegistrationSelectCountryViewModel.Dependencies> assistedFactoryProvider) {
    return new RegistrationSelectCountryViewModelFactory(resourceProvider, getCountriesCaseProvider, assistedFactoryProvider);
  }

  /**
   * For direct use with resolved values; the arguments go to the constructor unchanged.
   */
  public static RegistrationSelectCountryViewModel newInstance(LoginRootFlow resource,
      LoadAvailableCountriesCase getCountriesCase,
      RegistrationSelectCountryViewModel.Dependencies assistedFactory) {
    return new RegistrationSelectCountryViewModel(resource, getCountriesCase, assistedFactory);
  }
}
