/*
 * Builds LoginRegistrationViewModel instances for Dagger from seven providers, one for each
 * constructor dependency of the view model. create() stores the providers once, and each later
 * get() pulls a value from every provider and hands them, in a fixed order, to newInstance(),
 * which calls the view model constructor directly. Whether two view models share a dependency
 * depends on how each provider is bound, not on this class.
 */
package com.valsalia.presentantion.login.loginregistration;

import com.valsalia.domain.interactor.login.CountryUseCase;
import com.valsalia.domain.interactor.login.LoginPolicy;
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase;
import com.valsalia.domain.repository.FeatureFlagSource;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.dispatch2.LoginRootFlow;
import signup.SignUpStore;

public final class LoginRegistrationViewModelFactory implements Factory<LoginRegistrationViewModel> {
  private final Provider<FeatureFlagSource> repositoryProvider;
  
  private final Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> countrySelectProvider;
  
  private final Provider<CountryUseCase> countryValidatorProvider;
  
  private final Provider<LoginPolicy> loginPolicyProvider;
  
  private final Provider<RegisterNewOwnerCase> registerOwnerProvider;
  
  private final Provider<SignUpStore> registrationDataProvider;
  
  private final Provider<LoginRootFlow> sessionProvider;
  
  /**
   * Arguments are matched by position, not by the order the fields are declared in. The first is
   * the LoginRootFlow provider and the seventh is the country-selection dependencies, so callers
   * of create() must pass them in exactly this order.
   */
  private LoginRegistrationViewModelFactory(Provider<LoginRootFlow> paramProvider1, Provider<SignUpStore> paramProvider2, Provider<CountryUseCase> paramProvider3, Provider<LoginPolicy> paramProvider4, Provider<RegisterNewOwnerCase> paramProvider5, Provider<FeatureFlagSource> paramProvider6, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> paramProvider7) {
    this.sessionProvider = paramProvider1;
    this.registrationDataProvider = paramProvider2;
    this.countryValidatorProvider = paramProvider3;
    this.loginPolicyProvider = paramProvider4;
    this.registerOwnerProvider = paramProvider5;
    this.repositoryProvider = paramProvider6;
    this.countrySelectProvider = paramProvider7;
  }
  
  public static LoginRegistrationViewModelFactory create(Provider<LoginRootFlow> paramProvider1, Provider<SignUpStore> paramProvider2, Provider<CountryUseCase> paramProvider3, Provider<LoginPolicy> paramProvider4, Provider<RegisterNewOwnerCase> paramProvider5, Provider<FeatureFlagSource> paramProvider6, Provider<LoginSelectCountryViewModel.SelectedCountryDependencies> paramProvider7) {
    return new LoginRegistrationViewModelFactory(paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7);
  }
  
  /**
   * Bypasses the providers, so code that already holds the seven objects can build a view model
   * using the same argument order as the view model constructor.
   */
  public static LoginRegistrationViewModel newInstance(LoginRootFlow paramLoginRootFlow, SignUpStore paramSignUpStore, CountryUseCase paramCountryUseCase, LoginPolicy paramLoginPolicy, RegisterNewOwnerCase paramRegisterNewOwnerCase, FeatureFlagSource paramFeatureFlagSource, LoginSelectCountryViewModel.SelectedCountryDependencies paramSelectedCountryDependencies) {
    return new LoginRegistrationViewModel(paramLoginRootFlow, paramSignUpStore, paramCountryUseCase, paramLoginPolicy, paramRegisterNewOwnerCase, paramFeatureFlagSource, paramSelectedCountryDependencies);
  }
  
  @Override
  public LoginRegistrationViewModel get() {
    // Each call builds a new view model and calls get() on all seven providers in constructor
    // order; the casts only restate the providers' type arguments.
    return newInstance((LoginRootFlow)this.sessionProvider.get(), (SignUpStore)this.registrationDataProvider.get(), (CountryUseCase)this.countryValidatorProvider.get(), (LoginPolicy)this.loginPolicyProvider.get(), (RegisterNewOwnerCase)this.registerOwnerProvider.get(), (FeatureFlagSource)this.repositoryProvider.get(), (LoginSelectCountryViewModel.SelectedCountryDependencies)this.countrySelectProvider.get());
  }
}
