/*
 * Creates PosLinkTerminalsViewModel objects from six providers. create only stores the providers;
 * get resolves all six in constructor order and forwards them to newInstance. Nothing is cached
 * here, so each get asks every provider anew: in the component that yields new configuration, save
 * and dispatcher cases for each view model, while the router, feature dependencies and
 * configuration service stay shared.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSaveTerminalAndResumePaymentIfNeededCase;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalSearchUseCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosLinkTerminalsViewModelFactory implements Factory<PosLinkTerminalsViewModel> {
  private final Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider;

  /**
   * In the component this provider builds a save case from the cached service, two repositories,
   * the pay-using-api case and the io dispatcher each time it is asked.
   */
  private final Provider<PosLinkSaveTerminalAndResumePaymentIfNeededCase> saveCaseProvider;

  /**
   * The component fills this slot with a PosLinkDispatcherCaseFactory built from the io dispatcher
   * alone.
   */
  private final Provider<PosLinkTerminalSearchUseCase> terminalSearchUseCaseProvider;

  /**
   * Typed as OpenBackOfficeUrlPaymentTypeCase; it comes from the same getSaleCase provider the
   * store factory receives.
   */
  private final Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider;

  private PosLinkTerminalsViewModelFactory(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider,
      Provider<PosLinkSaveTerminalAndResumePaymentIfNeededCase> saveCaseProvider,
      Provider<PosLinkTerminalSearchUseCase> terminalSearchUseCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.routerProvider = routerProvider;
    this.posLinkConfigurationCaseProvider = posLinkConfigurationCaseProvider;
    this.saveCaseProvider = saveCaseProvider;
    this.terminalSearchUseCaseProvider = terminalSearchUseCaseProvider;
    this.serviceProvidersProvider = serviceProvidersProvider;
  }

  @Override
  public PosLinkTerminalsViewModel get() {
    // Resolves dependencies, router, configuration case, save case, search case, then the
    // payment-type case, matching the constructor's parameter order.
    return newInstance(dependenciesProvider.get(), routerProvider.get(), posLinkConfigurationCaseProvider.get(), saveCaseProvider.get(), terminalSearchUseCaseProvider.get(), serviceProvidersProvider.get());
  }

  public static PosLinkTerminalsViewModelFactory create(
      Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider,
      Provider<Router> routerProvider,
      Provider<PosLinkConfigurationCase> posLinkConfigurationCaseProvider,
      Provider<PosLinkSaveTerminalAndResumePaymentIfNeededCase> saveCaseProvider,
      Provider<PosLinkTerminalSearchUseCase> terminalSearchUseCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> serviceProvidersProvider) {
    return new PosLinkTerminalsViewModelFactory(dependenciesProvider, routerProvider, posLinkConfigurationCaseProvider, saveCaseProvider, terminalSearchUseCaseProvider, serviceProvidersProvider);
  }

  /**
   * Skips the providers and builds the view model from values the caller already holds.
   */
  public static PosLinkTerminalsViewModel newInstance(
      PosLinkConfigurationFeature.Dependencies dependencies,
      Router router,
      PosLinkConfigurationCase posLinkConfigurationCase,
      PosLinkSaveTerminalAndResumePaymentIfNeededCase saveCase,
      PosLinkTerminalSearchUseCase terminalSearchUseCase,
      OpenBackOfficeUrlPaymentTypeCase serviceProviders) {
    return new PosLinkTerminalsViewModel(dependencies, router, posLinkConfigurationCase, saveCase, terminalSearchUseCase, serviceProviders);
  }
}
