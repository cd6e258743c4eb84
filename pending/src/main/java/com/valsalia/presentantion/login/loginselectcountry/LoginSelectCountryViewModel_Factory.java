package com.valsalia.presentantion.login.loginselectcountry;

import app.dispatch2.LoginRootFlow;
import com.valsalia.domain.interactor.login.CountrySelectionUseCase;
import com.valsalia.domain.interactor.login.CountryUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import signup.SignUpStore;

/**
 * Builds a new LoginSelectCountryViewModel on each get(), from the providers handed to create().
 */
public final class LoginSelectCountryViewModel_Factory implements Factory<LoginSelectCountryViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<SignUpStore> processingLoginStateHolderProvider;
  private final Provider<CountryUseCase> getCountryByGeoLocationCaseProvider;
  private final Provider<CountrySelectionUseCase> getCountriesByFiltersCaseProvider;
  private final Provider<SelectedCountryDependencies> dependenciesProvider;

  private LoginSelectCountryViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<CountryUseCase> getCountryByGeoLocationCaseProvider, Provider<CountrySelectionUseCase> getCountriesByFiltersCaseProvider, Provider<SelectedCountryDependencies> dependenciesProvider) {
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

  public static LoginSelectCountryViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<CountryUseCase> getCountryByGeoLocationCaseProvider, Provider<CountrySelectionUseCase> getCountriesByFiltersCaseProvider, Provider<SelectedCountryDependencies> dependenciesProvider) {
    return new LoginSelectCountryViewModel_Factory(flowProvider, processingLoginStateHolderProvider, getCountryByGeoLocationCaseProvider, getCountriesByFiltersCaseProvider, dependenciesProvider);
  }

  public static LoginSelectCountryViewModel newInstance(LoginRootFlow flow, SignUpStore processingLoginStateHolder, CountryUseCase getCountryByGeoLocationCase, CountrySelectionUseCase getCountriesByFiltersCase, SelectedCountryDependencies dependencies) {
    return new LoginSelectCountryViewModel(flow, processingLoginStateHolder, getCountryByGeoLocationCase, getCountriesByFiltersCase, dependencies);
  }
}
