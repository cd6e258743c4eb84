/*
 * Creates PosLinkStoreViewModel objects from five providers. create stores the providers; get
 * resolves each one and hands the values to newInstance, which passes them to the constructor
 * unchanged. Nothing is cached, so every get builds a new view model and asks each provider again;
 * in the component that means fresh configuration and select-store cases per view model but the
 * same cached router and feature dependencies.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSelectStoreCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosLinkStoreViewModelFactory implements Factory<PosLinkStoreViewModel> {
  private final Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider;

  private final Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider;

  private final Provider<PosLinkSelectStoreCase> selectStoreCaseProvider;

  private final Provider<Router> routerProvider;

  /**
   * Holds an OpenBackOfficeUrlPaymentTypeCase provider; the component passes the same
   * getSaleCase-backed provider it gives the terminals factory.
   */
  private final Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider;

  private PosLinkStoreViewModelFactory(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider,
      Provider<PosLinkSelectStoreCase> selectStoreCaseProvider,
      Provider<Router> routerProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.posLinkConfigurationCaseProvider = posLinkConfigurationCaseProvider;
    this.selectStoreCaseProvider = selectStoreCaseProvider;
    this.routerProvider = routerProvider;
    this.serviceProvidersProvider = serviceProvidersProvider;
  }

  @Override
  public PosLinkStoreViewModel get() {
    // Unlike the init factory, the two cases come before the router here; this order must match
    // the constructor's parameter order.
    return newInstance(dependenciesProvider.get(), posLinkConfigurationCaseProvider.get(), selectStoreCaseProvider.get(), routerProvider.get(), serviceProvidersProvider.get());
  }

  public static PosLinkStoreViewModelFactory create(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider,
      Provider<PosLinkSelectStoreCase> selectStoreCaseProvider,
      Provider<Router> routerProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider) {
    return new PosLinkStoreViewModelFactory(dependenciesProvider, posLinkConfigurationCaseProvider, selectStoreCaseProvider, routerProvider, serviceProvidersProvider);
  }

  /**
   * Builds the view model directly from resolved values, bypassing the providers.
   */
  public static PosLinkStoreViewModel newInstance(
      PosLinkConfigurationFeature.Dependencies dependencies,
      PosLinkConfigurationCase posLinkConfigurationCase,
      PosLinkSelectStoreCase selectStoreCase,
      Router router,
      OpenBackOfficeUrlPaymentTypeCase serviceProviders) {
    return new PosLinkStoreViewModel(dependencies, posLinkConfigurationCase, selectStoreCase, router, serviceProviders);
  }
}
