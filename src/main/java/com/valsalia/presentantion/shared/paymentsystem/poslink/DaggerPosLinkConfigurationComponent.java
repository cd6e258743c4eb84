/*
 * Assembles the poslink configuration object graph from two dependency objects handed to a
 * builder. The builder checks that both are set, then the component implementation wraps each
 * needed getter of PosLinkConfigurationDependencies in a small provider, builds one cached
 * configuration service and one cached router, and wires three view model factories from them.
 * Callers then either inject the router or service into the feature view and feature, or ask for a
 * ViewModelProvider.Factory that maps each of the three view model classes to its provider.
 * Objects are created only when a provider's get is called.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkDispatcherCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSelectStoreCaseFactory;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.domain.service.PosLinkConfigurationService;
import com.valsalia.domain.service.PosLinkConfigurationServiceFactory;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.EmployeeDataSource;

public abstract class DaggerPosLinkConfigurationComponent {
  /**
   * Each call returns a fresh, empty builder, so separate components never share builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both fields start null and must be set before build; calling a setter twice keeps only the
     * later value.
     */
    private PosLinkConfigurationFeature.Dependencies featureDependencies;

    private PosLinkConfigurationDependencies componentDependencies;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so a null argument fails here instead of
     * surfacing later at build.
     */
    public Builder setFeatureDependencies(PosLinkConfigurationFeature.Dependencies dependencies) {
      featureDependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder setComponentDependencies(PosLinkConfigurationDependencies dependencies) {
      componentDependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if a setter was skipped; component
     * dependencies are checked first, so with both missing the error names
     * PosLinkConfigurationDependencies.
     */
    public PosLinkConfigurationComponent build() {
      Preconditions.checkBuilderRequirement(componentDependencies, PosLinkConfigurationDependencies.class);
      Preconditions.checkBuilderRequirement(featureDependencies, PosLinkConfigurationFeature.Dependencies.class);
      return new PosLinkConfigurationComponentImpl(componentDependencies, featureDependencies);
    }
  }

  /**
   * Holds the wired providers for one component; the cached service and router live as long as
   * this object, so two components built from the same dependencies do not share them.
   */
  private static final class PosLinkConfigurationComponentImpl implements PosLinkConfigurationComponent {
    /**
     * Not cached: each get calls getSaleCase on the dependencies again, and this one provider
     * feeds both the store and the terminals view models.
     */
    final Provider<OpenBackOfficeUrlPaymentTypeCase> getSaleCaseProvider;

    final Provider<PayUsingApiTransactionCase> getPayUsingApiTransactionCase2Provider;

    /**
     * Wrapped in DoubleCheck, so the service is built on first get and then shared by the feature
     * and by every configuration, select-store and save-terminal case.
     */
    final Provider<PosLinkConfigurationService> apiServiceProvider;

    final Provider<BaseRouter> routerProvider;

    final Provider<PosLinkConfigurationFeature.Dependencies> dependenciesProvider;

    /**
     * Assigned in initialize and not cached, so each get on these three providers builds a new
     * view model.
     */
    Provider<PosLinkInitViewModel> initViewModelProvider;

    Provider<PosLinkStoreViewModel> storeViewModelProvider;

    Provider<PosLinkTerminalsViewModel> terminalsViewModelProvider;

    private final PosLinkConfigurationComponentImpl posLinkConfigurationComponentImpl = this;

    PosLinkConfigurationComponentImpl(PosLinkConfigurationDependencies componentDependencies, PosLinkConfigurationFeature.Dependencies featureDependencies) {

      this.getSaleCaseProvider = new GetSaleCaseProvider(componentDependencies);
      this.getPayUsingApiTransactionCase2Provider = new GetPayUsingApiTransactionCase2Provider(componentDependencies);
      // The four inputs are read from the dependencies only when the service is first built,
      // through providers mapped to systemServices, receiptRepository, warehouseRepository and
      // ioDispatcher.
      this.apiServiceProvider = DoubleCheck.provider(PosLinkConfigurationServiceFactory.create(new GetSystemServicesProvider(componentDependencies), new ExternalServiceProvider(componentDependencies), new RepositoryProvider(componentDependencies), new IoDispatcherProvider(componentDependencies)));
      // The router takes the main dispatcher, not the io dispatcher, together with the permission
      // service.
      this.routerProvider = DoubleCheck.provider(PosLinkRouterFactory.create(new CoroutineDispatcherProvider(componentDependencies), new GetPermissionServiceProvider(componentDependencies)));
      // Wraps the already built feature dependencies so the factories can take them as a provider;
      // every get returns that same object.
      this.dependenciesProvider = InstanceFactory.create(featureDependencies);
      // Runs last because initialize reads dependenciesProvider, routerProvider,
      // apiServiceProvider and the two use-case providers; called earlier, the factories would
      // capture null fields.
      initialize(componentDependencies, featureDependencies);
    }

    private void initialize(final PosLinkConfigurationDependencies componentDependencies, final PosLinkConfigurationFeature.Dependencies featureDependencies) {
      // The raw Provider cast lets the Provider<BaseRouter> field be passed where the factory
      // declares Provider<Router>, so every view model receives the one cached router.
      this.initViewModelProvider = PosLinkInitViewModelFactory.create(dependenciesProvider, (Provider) routerProvider, PosLinkConfigurationCaseFactory.create(apiServiceProvider, new IoDispatcherProvider(componentDependencies)));
      // Each view model factory gets its own case factories and new io dispatcher providers; for
      // example, building an init and a store view model creates two separate configuration cases,
      // both wrapping the same cached service.
      this.storeViewModelProvider = PosLinkStoreViewModelFactory.create(dependenciesProvider, PosLinkConfigurationCaseFactory.create(apiServiceProvider, new IoDispatcherProvider(componentDependencies)), PosLinkSelectStoreCaseFactory.create(apiServiceProvider, new IoDispatcherProvider(componentDependencies)), (Provider) routerProvider, getSaleCaseProvider);
      // The save case combines the cached service, customerRepository, the pay-using-api case,
      // warehouseRepository and the io dispatcher; the terminal-search slot is filled by a
      // dispatcher case built from the io dispatcher alone.
      this.terminalsViewModelProvider = PosLinkTerminalsViewModelFactory.create(dependenciesProvider, (Provider) routerProvider, PosLinkConfigurationCaseFactory.create(apiServiceProvider, new IoDispatcherProvider(componentDependencies)), PosLinkSaveTerminalAndResumePaymentIfNeededCaseFactory.create(apiServiceProvider, new StoreRepositoryProvider(componentDependencies), getPayUsingApiTransactionCase2Provider, new RepositoryProvider(componentDependencies), new IoDispatcherProvider(componentDependencies)), PosLinkDispatcherCaseFactory.create(new IoDispatcherProvider(componentDependencies)), getSaleCaseProvider);
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Builds a new ProviderViewModelFactory on each call, but every one holds the same three
      // provider fields, so two calls differ only as objects.
      return viewModelFactory();
    }

    @Override
    public void inject(PosLinkConfigurationFeatureView fragment) {
      injectPosLinkConfigurationFeatureView(fragment);
    }

    @Override
    public void inject(PosLinkConfigurationFeature feature) {
      injectPosLinkConfigurationFeature(feature);
    }

    private PosLinkConfigurationFeatureView injectPosLinkConfigurationFeatureView(PosLinkConfigurationFeatureView instance) {
      // Creates the router on the first call if nothing has yet, then writes that shared instance
      // into the view.
      PosLinkConfigurationFeatureViewMembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    private PosLinkConfigurationFeature injectPosLinkConfigurationFeature(PosLinkConfigurationFeature instance) {
      // Creates the configuration service on first use; later injections and all cases built by
      // this component reuse it.
      PosLinkConfigurationFeatureMembersInjector.injectService(instance, apiServiceProvider.get());
      return instance;
    }

    Map getMapOfClassOfAndProviderOfViewModelMap() {
      // Keys are the three view model classes; a class outside these three has no entry in this
      // map.
      return ImmutableMap.of(PosLinkInitViewModel.class, initViewModelProvider, PosLinkStoreViewModel.class, storeViewModelProvider, PosLinkTerminalsViewModel.class, terminalsViewModelProvider);
    }

    ProviderViewModelFactory viewModelFactory() {
      // The second map argument is empty, so the factory receives only the three entries above.
      return new ProviderViewModelFactory(getMapOfClassOfAndProviderOfViewModelMap(), ImmutableMap.of());
    }

    /**
     * Each nested provider forwards one dependency getter on every get without caching, and
     * checkNotNullFromComponent throws NullPointerException if that getter returns null.
     */
    private static final class CoroutineDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final PosLinkConfigurationDependencies componentDependencies;

      CoroutineDispatcherProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public CoroutineDispatcher get() {
        // Uses mainDispatcher, whereas IoDispatcherProvider below uses ioDispatcher.
        return Preconditions.checkNotNullFromComponent(componentDependencies.mainDispatcher());
      }
    }

    private static final class GetPermissionServiceProvider implements Provider<PermissionService> {
      private final PosLinkConfigurationDependencies componentDependencies;

      GetPermissionServiceProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(componentDependencies.permissionService());
      }
    }

    private static final class GetSystemServicesProvider implements Provider<ISystemServices> {
      private final PosLinkConfigurationDependencies componentDependencies;

      GetSystemServicesProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public ISystemServices get() {
        return Preconditions.checkNotNullFromComponent(componentDependencies.systemServices());
      }
    }

    private static final class ExternalServiceProvider implements Provider<EmployeeDataSource> {
      private final PosLinkConfigurationDependencies componentDependencies;

      ExternalServiceProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public EmployeeDataSource get() {
        // Returns receiptRepository as the EmployeeDataSource that the service factory asks for.
        return Preconditions.checkNotNullFromComponent(componentDependencies.receiptRepository());
      }
    }

    private static final class RepositoryProvider implements Provider<PosLinkRepository> {
      private final PosLinkConfigurationDependencies componentDependencies;

      RepositoryProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public PosLinkRepository get() {
        // Supplies warehouseRepository as the PosLinkRepository used by both the configuration
        // service and the save case.
        return Preconditions.checkNotNullFromComponent(componentDependencies.warehouseRepository());
      }
    }

    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final PosLinkConfigurationDependencies componentDependencies;

      IoDispatcherProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(componentDependencies.ioDispatcher());
      }
    }

    private static final class GetSaleCaseProvider implements Provider<OpenBackOfficeUrlPaymentTypeCase> {
      private final PosLinkConfigurationDependencies componentDependencies;

      GetSaleCaseProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public OpenBackOfficeUrlPaymentTypeCase get() {
        return Preconditions.checkNotNullFromComponent(componentDependencies.getSaleCase());
      }
    }

    private static final class StoreRepositoryProvider implements Provider<ProcessingReceiptRepository> {
      private final PosLinkConfigurationDependencies componentDependencies;

      StoreRepositoryProvider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public ProcessingReceiptRepository get() {
        // customerRepository is passed where the save case takes a ProcessingReceiptRepository.
        return Preconditions.checkNotNullFromComponent(componentDependencies.customerRepository());
      }
    }

    private static final class GetPayUsingApiTransactionCase2Provider implements Provider<PayUsingApiTransactionCase> {
      private final PosLinkConfigurationDependencies componentDependencies;

      GetPayUsingApiTransactionCase2Provider(PosLinkConfigurationDependencies componentDependencies) {
        this.componentDependencies = componentDependencies;
      }

      @Override
      public PayUsingApiTransactionCase get() {
        return Preconditions.checkNotNullFromComponent(componentDependencies.getPayUsingApiTransactionCase());
      }
    }
  }
}
