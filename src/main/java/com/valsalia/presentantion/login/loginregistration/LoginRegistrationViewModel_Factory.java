package com.valsalia.presentantion.login.loginregistration;

import com.valsalia.domain.interactor.login.LoadCountryCase;
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase;
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase;
import com.valsalia.domain.interactor.login.registration.RegistrationStateUseCase;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel;
import dagger.internal.Factory;
import dagger.internal.Provider;
import signup.SignUpStore;
import app.dispatch2.LoginRootFlow;

/**
 * Builds a new LoginRegistrationViewModel on each get(), from the providers handed to create().
 */
public final class LoginRegistrationViewModel_Factory implements Factory<LoginRegistrationViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<SignUpStore> processingLoginStateHolderProvider;
  private final Provider<LoadDefaultCountryCase> getCountryByGeoLocationProvider;
  private final Provider<LoadCountryCase> getCountryByCodeProvider;
  private final Provider<RegisterNewOwnerCase> registerNewOwnerProvider;
  private final Provider<RootDetectionRepository> rootDetectionRepositoryProvider;
  private final Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> countrySelectionDependenciesProvider;
  private final Provider<RegistrationStateUseCase> initializeRecaptchaClientProvider;

  private LoginRegistrationViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<LoadDefaultCountryCase> getCountryByGeoLocationProvider, Provider<LoadCountryCase> getCountryByCodeProvider, Provider<RegisterNewOwnerCase> registerNewOwnerProvider, Provider<RootDetectionRepository> rootDetectionRepositoryProvider, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> countrySelectionDependenciesProvider, Provider<RegistrationStateUseCase> initializeRecaptchaClientProvider) {
    this.flowProvider = flowProvider;
    this.processingLoginStateHolderProvider = processingLoginStateHolderProvider;
    this.getCountryByGeoLocationProvider = getCountryByGeoLocationProvider;
    this.getCountryByCodeProvider = getCountryByCodeProvider;
    this.registerNewOwnerProvider = registerNewOwnerProvider;
    this.rootDetectionRepositoryProvider = rootDetectionRepositoryProvider;
    this.countrySelectionDependenciesProvider = countrySelectionDependenciesProvider;
    this.initializeRecaptchaClientProvider = initializeRecaptchaClientProvider;
  }

  @Override
  public LoginRegistrationViewModel get() {
    return newInstance(flowProvider.get(), processingLoginStateHolderProvider.get(), getCountryByGeoLocationProvider.get(), getCountryByCodeProvider.get(), registerNewOwnerProvider.get(), rootDetectionRepositoryProvider.get(), countrySelectionDependenciesProvider.get(), initializeRecaptchaClientProvider.get());
  }

  public static LoginRegistrationViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<SignUpStore> processingLoginStateHolderProvider, Provider<LoadDefaultCountryCase> getCountryByGeoLocationProvider, Provider<LoadCountryCase> getCountryByCodeProvider, Provider<RegisterNewOwnerCase> registerNewOwnerProvider, Provider<RootDetectionRepository> rootDetectionRepositoryProvider, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> countrySelectionDependenciesProvider, Provider<RegistrationStateUseCase> initializeRecaptchaClientProvider) {
    return new LoginRegistrationViewModel_Factory(flowProvider, processingLoginStateHolderProvider, getCountryByGeoLocationProvider, getCountryByCodeProvider, registerNewOwnerProvider, rootDetectionRepositoryProvider, countrySelectionDependenciesProvider, initializeRecaptchaClientProvider);
  }

  public static LoginRegistrationViewModel newInstance(LoginRootFlow flow, SignUpStore processingLoginStateHolder, LoadDefaultCountryCase getCountryByGeoLocation, LoadCountryCase getCountryByCode, RegisterNewOwnerCase registerNewOwner, RootDetectionRepository rootDetectionRepository, LoginSelectCountryViewModel.SelectedCountryDependencies countrySelectionDependencies, RegistrationStateUseCase initializeRecaptchaClient) {
    return new LoginRegistrationViewModel(flow, processingLoginStateHolder, getCountryByGeoLocation, getCountryByCode, registerNewOwner, rootDetectionRepository, countrySelectionDependencies, initializeRecaptchaClient);
  }
}
