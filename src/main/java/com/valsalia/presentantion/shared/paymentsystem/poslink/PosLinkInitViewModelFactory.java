/*
 * Creates PosLinkInitViewModel objects from three providers. create only stores the providers; get
 * resolves all three at that moment and passes the values to newInstance, which calls the
 * constructor. No instance is kept, so each get yields a new view model, while values shared
 * between calls depend on the providers, such as the component's cached router.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosLinkInitViewModelFactory implements Factory<PosLinkInitViewModel> {
  private final Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider;

  private PosLinkInitViewModelFactory(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.routerProvider = routerProvider;
    this.posLinkConfigurationCaseProvider = posLinkConfigurationCaseProvider;
  }

  @Override
  public PosLinkInitViewModel get() {
    // Arguments are resolved in constructor order: dependencies, router, then the configuration
    // case.
    return newInstance(dependenciesProvider.get(), routerProvider.get(), posLinkConfigurationCaseProvider.get());
  }

  public static PosLinkInitViewModelFactory create(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider) {
    return new PosLinkInitViewModelFactory(dependenciesProvider, routerProvider, posLinkConfigurationCaseProvider);
  }

  /**
   * Builds the view model from values the caller already holds, without going through any
   * provider.
   */
  public static PosLinkInitViewModel newInstance(
      PosLinkConfigurationFeature.Dependencies dependencies,
      Router router,
      PosLinkConfigurationCase posLinkConfigurationCase) {
    return new PosLinkInitViewModel(dependencies, router, posLinkConfigurationCase);
  }
}
