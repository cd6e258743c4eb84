/*
 * Builds LoginSelectCountryViewModel instances for Dagger. The factory holds five providers, and
 * each get() call pulls one value from every provider and passes them to newInstance, which calls
 * the view model constructor. The constructor is private, so create is the only way to obtain a
 * factory. newInstance can also be called directly with values that are already resolved, which
 * skips the providers.
 */
package com.valsalia.presentantion.login.loginselectcountry;

import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase;
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase;

import country.CountryNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;

public final class LoginSelectCountryViewModelFactory implements Factory<LoginSelectCountryViewModel> {
  private final Provider<LoginRootFlow> resourceProvider;

  private final Provider<CountryNavigator> countryNavigatorProvider;

  private final Provider<LoadDefaultCountryCase> getCountriesCaseProvider;

  private final Provider<LoadAvailableCountriesCase> selectCountryCaseProvider;

  /**
   * Supplies the LoginSelectCountryArgs value that goes in as the fifth and last constructor
   * argument.
   */
  private final Provider<LoginSelectCountryViewModel.LoginSelectCountryArgs> assistedFactoryProvider;

  private LoginSelectCountryViewModelFactory(Provider<LoginRootFlow> resourceProvider,
    Provider<CountryNavigator> countryNavigatorProvider,
    Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
    Provider<LoadAvailableCountriesCase> selectCountryCaseProvider,
    Provider<LoginSelectCountryViewModel.LoginSelectCountryArgs> assistedFactoryProvider) {
    this.resourceProvider = resourceProvider;
    this.countryNavigatorProvider = countryNavigatorProvider;
    this.getCountriesCaseProvider = getCountriesCaseProvider;
    this.selectCountryCaseProvider = selectCountryCaseProvider;
    this.assistedFactoryProvider = assistedFactoryProvider;
  }

  @Override
  public LoginSelectCountryViewModel get() {
    // Reads the providers in constructor order, and each call invokes every provider's get()
    // again. Whether two view models share a dependency therefore depends on how each provider is
    // bound, not on this factory.
    return newInstance(resourceProvider.get(), countryNavigatorProvider.get(), getCountriesCaseProvider.get(), selectCountryCaseProvider.get(), assistedFactoryProvider.get());
  }

  public static LoginSelectCountryViewModelFactory create(Provider<LoginRootFlow> resourceProvider,
      Provider<CountryNavigator> countryNavigatorProvider,
      Provider<LoadDefaultCountryCase> getCountriesCaseProvider,
      Provider<LoadAvailableCountriesCase> selectCountryCaseProvider,
      Provider<LoginSelectCountryViewModel.LoginSelectCountryArgs> assistedFactoryProvider) {
    return new LoginSelectCountryViewModelFactory(resourceProvider, countryNavigatorProvider, getCountriesCaseProvider, selectCountryCaseProvider, assistedFactoryProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order and does no null checks
   * here.
   */
  public static LoginSelectCountryViewModel newInstance(LoginRootFlow resource,
      CountryNavigator countryNavigator, LoadDefaultCountryCase getCountriesCase,
      LoadAvailableCountriesCase selectCountryCase,
      LoginSelectCountryViewModel.LoginSelectCountryArgs assistedFactory) {
    return new LoginSelectCountryViewModel(resource, countryNavigator, getCountriesCase, selectCountryCase, assistedFactory);
  }
}
