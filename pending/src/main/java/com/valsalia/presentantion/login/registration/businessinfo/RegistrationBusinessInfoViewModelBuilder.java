/*
 * Builds RegistrationBusinessInfoViewModel instances by taking one value from each of six stored
 * providers and passing them, with the caller's StateBox, to the view model constructor. Instances
 * can only come from create, since the constructor is private. createViewModel resolves the
 * providers at call time, and newInstance is the static step that fixes the argument order.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase;
import com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCase;
import com.valsalia.domain.repository.FeatureFlagSource;
import com.valsalia.presentantion.core.state.holder.StateBox;

import app.country.state.RegistrationStateHolder;
import app.country.state.SelectCountryStore;
import app.dispatch2.LoginRootFlow;

import dagger.internal.Provider;

/**
 * Mixes six graph-supplied dependencies with one StateBox from the caller.
 * businessRepositoryProvider yields a FeatureFlagSource and userRepositoryProvider a
 * SelectCountryStore.
 */
public final class RegistrationBusinessInfoViewModelBuilder {
  /**
   * Supplies the LoginRootFlow that becomes the view model's first argument, holder.
   */
  private final Provider<LoginRootFlow> holderProvider;

  private final Provider<RegisterNewAccountCase> registerNewAccountCaseProvider;

  private final Provider<FeatureFlagSource> businessRepositoryProvider;

  private final Provider<SelectCountryStore> userRepositoryProvider;

  /**
   * Supplies the RegistrationStateHolder passed as viewState, which is a separate argument from
   * the StateBox the caller gives createViewModel.
   */
  private final Provider<RegistrationStateHolder> viewStateProvider;

  private final Provider<ValidateBusinessInfoUseCase> validateBusinessInfoUseCaseProvider;

  /**
   * The constructor only stores the providers and never calls get, so no dependency is resolved
   * until createViewModel runs.
   */
  private RegistrationBusinessInfoViewModelBuilder(Provider<LoginRootFlow> holderProvider,
      Provider<RegisterNewAccountCase> registerNewAccountCaseProvider,
      Provider<FeatureFlagSource> businessRepositoryProvider,
      Provider<SelectCountryStore> userRepositoryProvider,
      Provider<RegistrationStateHolder> viewStateProvider,
      Provider<ValidateBusinessInfoUseCase> validateBusinessInfoUseCaseProvider) {
    this.holderProvider = holderProvider;
    this.registerNewAccountCaseProvider = registerNewAccountCaseProvider;
    this.businessRepositoryProvider = businessRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.viewStateProvider = viewStateProvider;
    this.validateBusinessInfoUseCaseProvider = validateBusinessInfoUseCaseProvider;
  }

  public RegistrationBusinessInfoViewModel createViewModel(StateBox ss) {
    // All six providers are queried on each call. viewState arrives from the graph as a
    // RegistrationStateHolder, while ss is the caller's StateBox and must stay last.
    return newInstance(holderProvider.get(), registerNewAccountCaseProvider.get(), businessRepositoryProvider.get(), userRepositoryProvider.get(), viewStateProvider.get(), validateBusinessInfoUseCaseProvider.get(), ss);
  }

  /**
   * Takes the six providers in constructor order. Every provider has a different type parameter,
   * so passing them in the wrong order fails to compile instead of mixing up dependencies.
   */
  public static RegistrationBusinessInfoViewModelBuilder create(
      Provider<LoginRootFlow> holderProvider,
      Provider<RegisterNewAccountCase> registerNewAccountCaseProvider,
      Provider<FeatureFlagSource> businessRepositoryProvider,
      Provider<SelectCountryStore> userRepositoryProvider,
      Provider<RegistrationStateHolder> viewStateProvider,
      Provider<ValidateBusinessInfoUseCase> validateBusinessInfoUseCaseProvider) {
    return new RegistrationBusinessInfoViewModelBuilder(holderProvider, registerNewAccountCaseProvider, businessRepositoryProvider, userRepositoryProvider, viewStateProvider, validateBusinessInfoUseCaseProvider);
  }

  /**
   * Can be called directly with values that are already resolved, bypassing the providers. It
   * passes its seven arguments to the view model constructor unchanged and in the same order.
   */
  public static RegistrationBusinessInfoViewModel newInstance(LoginRootFlow holder,
      RegisterNewAccountCase registerNewAccountCase, FeatureFlagSource businessRepository,
      SelectCountryStore userRepository, RegistrationStateHolder viewState,
      ValidateBusinessInfoUseCase validateBusinessInfoUseCase, StateBox ss) {
    return new RegistrationBusinessInfoViewModel(holder, registerNewAccountCase, businessRepository, userRepository, viewState, validateBusinessInfoUseCase, ss);
  }
}
