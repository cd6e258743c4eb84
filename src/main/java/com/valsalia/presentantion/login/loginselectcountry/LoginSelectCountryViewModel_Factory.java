package com.valsalia.presentantion.login.loginselectcountry;

import app.dispatch2.LoginRootFlow;
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase;
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import signup.SignUpStore;

/**
 * Builds a new LoginSelectCountryViewModel on each get(), from the providers handed to create().
 */
public final class LoginSelectCountryViewModel_Factory implements Factory<LoginSelectCountryViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<SignUpStore> processingLoginStateHolderProvider;
  private final Provider<LoadDefaultCountryCase> getCountryByGeoLocationCaseProvider;
  private final Provider<LoadAvailableCountriesCase> getCountriesByFiltersCaseProvider;
  private final Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> dependenciesProvider;

  private LoginSelectCountryViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<LoadDefaultCountryCase> getCountryByGeoLocationCaseProvider, Provider<LoadAvailableCountriesCase> getCountriesByFiltersCaseProvider, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> dependenciesProvider) {
    this.flowProvider = flowProvider;
    this.processingLoginStateHolderProvider = processingLoginStateHolderProvider;
    this.getCountryByGeoLocationCaseProvider = getCountryByGeoLocationCaseProvider;
    this.getCountriesByFiltersCaseProvider = getCountriesByFiltersCaseProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public LoginSelectCountryViewModel get() {
    return newInstance(flowProvider.get(), processingLoginStateHolderProvider.get(), getCountryByGeoLocationCaseProvider.get(), getCountriesByFiltersCaseProvider.get(), dependenciesProvider.get());
  }

  public static LoginSelectCountryViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<LoadDefaultCountryCase> getCountryByGeoLocationCaseProvider, Provider<LoadAvailableCountriesCase> getCountriesByFiltersCaseProvider, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> dependenciesProvider) {
    return new LoginSelectCountryViewModel_Factory(flowProvider, processingLoginStateHolderProvider, getCountryByGeoLocationCaseProvider, getCountriesByFiltersCaseProvider, dependenciesProvider);
  }

  public static LoginSelectCountryViewModel newInstance(LoginRootFlow flow, SignUpStore processingLoginStateHolder, LoadDefaultCountryCase getCountryByGeoLocationCase, LoadAvailableCountriesCase getCountriesByFiltersCase, LoginSelectCountryViewModel.SelectedCountryDependencies dependencies) {
    return new LoginSelectCountryViewModel(flow, processingLoginStateHolder, getCountryByGeoLocationCase, getCountriesByFiltersCase, dependencies);
  }
}
