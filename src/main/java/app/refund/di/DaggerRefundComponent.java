/*
 * Wires the refund feature's objects together. A Builder takes the feature's
 * RefundFeature.Dependencies and the app-level RefundDependencies, then RefundComponentImpl builds
 * Dagger providers that pull each outside object from RefundDependencies on demand and pass them
 * into use-case and view-model factories. Fragments call the inject methods to receive services,
 * the permission checker or the quantity view model factory, and ask getViewModelFactory for a
 * factory keyed by view model class. All wiring runs once in the constructor, in two passes whose
 * order matters, and only the permission checker is wrapped in DoubleCheck.
 */
package app.refund.di;

import androidx.lifecycle.ViewModelProvider;

import app.injection.refund.ApiStatusViewModelFactory;
import app.injection.refund.MainViewModelFactory;
import app.injection.refund.RefundViewModelFactory;
import app.injection.refund.SplitViewModelFactory;
import app.injection.refund.TipsViewModelFactory;
import app.transaction.ApiRefundTransactionStateInteractor;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.belrorio.PerformRefundCase;
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;
import com.valsalia.domain.interactor.refund.CalculateRefundableQuantityCaseFactory;
import com.valsalia.domain.interactor.refund.CalculateRefundableTipsCaseFactory;
import com.valsalia.domain.interactor.refund.GetRefundItemQuantityCaseFactory;
import com.valsalia.domain.interactor.refund.GetRefundSplitDraftCaseFactory;
import com.valsalia.domain.interactor.refund.GetRefundTipsCaseFactory;
import com.valsalia.domain.interactor.refund.ObserveRefundStateCaseFactory;
import com.valsalia.domain.interactor.refund.SaveRefundStateCaseFactory;
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCaseFactory;
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCaseFactory;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusFragment;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundFeature;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureFragment;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment;
import com.valsalia.presentantion.belrorio.refund.RefundMainMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundMainViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundMainViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundPermissionFactory;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityFragment;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityViewModelFactoryImpl;
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragment;
import com.valsalia.presentantion.belrorio.refund.RefundSplitMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundTipsFragment;
import com.valsalia.presentantion.belrorio.refund.RefundTipsMembersInjector;
import com.valsalia.presentantion.belrorio.refund.RefundTipsRouter;
import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import pricing.RefundCalculator;

public abstract class DaggerRefundComponent {

    /**
     * Each call returns a fresh Builder with no fields set, so refundFeatureModule and
     * dependencies must both be called on it before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * No setter takes this field; build fills it with a new RefundViewModelFactory the first
         * time it is null and keeps it afterwards.
         */
        private RefundViewModelFactory serviceModule;
        private RefundFeature.Dependencies refundFeatureModuleField;
        private RefundDependencies dependenciesField;

        /**
         * Each call creates an independent component with its own permission checker. Calls from
         * one Builder share the same RefundViewModelFactory.
         */
        public RefundComponent build() {
            if (serviceModule == null) {
                this.serviceModule = new RefundViewModelFactory();
            }
            // checkBuilderRequirement throws IllegalStateException when the setter was never
            // called; because the setters reject null, a field that was set is non-null here.
            Preconditions.checkBuilderRequirement(refundFeatureModuleField, RefundFeature.Dependencies.class);
            Preconditions.checkBuilderRequirement(dependenciesField, RefundDependencies.class);
            // The serviceModule default is applied before the two checks, so a build that fails
            // still leaves the Builder holding its RefundViewModelFactory for the next attempt.
            return new RefundComponentImpl(serviceModule, refundFeatureModuleField, dependenciesField);
        }

        public Builder refundFeatureModule(RefundFeature.Dependencies refundFeatureModule) {
            // A null argument fails here with NullPointerException, at the call site rather than
            // later inside build.
            this.refundFeatureModuleField = Preconditions.checkNotNull(refundFeatureModule);
            return this;
        }

        public Builder dependencies(RefundDependencies dependencies) {
            // The object is kept by reference, and the component later asks it for every outside
            // dependency.
            this.dependenciesField = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Private, so a Builder can only be obtained through builder().
         */
        private Builder() {
        }
    }

    /**
     * Holds one provider per binding, all assigned during construction; most fields use the raw
     * Provider type, so the view model and case factories receive them untyped.
     */
    private static final class RefundComponentImpl implements RefundComponent {
        private final RefundComponentImpl refundComponentImpl = this;
        Provider refundMainViewModelProvider;
        Provider provideMainViewModelProvider;
        Provider refundTipsViewModelProvider;
        Provider provideTipsViewModelProvider;
        Provider refundSplitViewModelProvider;
        Provider provideSplitViewModelProvider;
        Provider refundApiStatusViewModelProvider;
        Provider provideApiStatusViewModelProvider;
        /**
         * Kept so the inject methods can fetch services straight from the app component rather
         * than through provider fields.
         */
        private final RefundDependencies appComponent;
        Provider permissionServiceProvider;
        /**
         * Holds the DoubleCheck-wrapped RefundPermissionFactory result, so every get() on one
         * component returns the same instance, shared by the feature fragment and five view model
         * factories.
         */
        Provider<RefundTipsRouter> refundPermissionFactoryProvider;
        /**
         * Not a Provider itself; initialize2 wraps it into refundQuantityViewModelProvider, which
         * is what injection reads.
         */
        RefundQuantityViewModelFactory refundQuantityViewModelFactory;
        Provider<RefundQuantityViewModel.Factory> refundQuantityViewModelProvider;
        Provider scopeProvider;
        Provider refundFeatureDependenciesProvider;
        Provider performRefundCaseProvider;
        Provider dispatcherProvider;
        Provider ioDispatcherProvider;
        Provider refundRepositoryProvider;
        Provider refundCalculatorProvider;
        Provider observeRefundStateCaseProvider;
        Provider saveRefundStateCaseProvider;
        Provider updateRefundTipsCaseProvider;
        Provider updateRefundItemQuantityCaseProvider;
        Provider openBackOfficePaymentSettingCaseProvider;
        Provider getRefundTipsCaseProvider;
        Provider calculateRefundableTipsCaseProvider;
        Provider performSplitRefundCaseProvider;
        Provider getRefundSplitDraftCaseProvider;
        Provider refundSettingsProvider;
        Provider getRefundItemQuantityCaseProvider;
        Provider calculateRefundableQuantityCaseProvider;

        RefundComponentImpl(RefundViewModelFactory serviceModuleParam, RefundFeature.Dependencies refundFeatureModuleParam, RefundDependencies appComponentParam) {
            this.appComponent = appComponentParam;
            // initialize must run before initialize2, because the second pass reads providers
            // assigned by the first, such as saveRefundStateCaseProvider, refundSettingsProvider
            // and scopeProvider; reversing them would pass nulls into the factories.
            initialize(serviceModuleParam, refundFeatureModuleParam, appComponentParam);
            initialize2(serviceModuleParam, refundFeatureModuleParam, appComponentParam);
        }

        /**
         * Each inject method delegates to a private helper that returns the same fragment, and the
         * returned value is ignored here.
         */
        @Override
        public void injectQuantity(RefundQuantityFragment refundQuantityFragment) {
            injectRefundQuantityFragment(refundQuantityFragment);
        }

        @Override
        public void injectFeature(RefundFeatureFragment refundFeatureFragment) {
            injectRefundFeatureFragment(refundFeatureFragment);
        }

        @Override
        public void injectTips(RefundTipsFragment refundTipsFragment) {
            injectRefundTipsFragment(refundTipsFragment);
        }

        @Override
        public void injectSplit(RefundSplitFragment refundSplitFragment) {
            injectRefundSplitFragment(refundSplitFragment);
        }

        @Override
        public void injectMain(RefundMainFragment refundMainFragment) {
            injectRefundMainFragment(refundMainFragment);
        }

        @Override
        public void injectApiStatus(RefundApiStatusFragment refundApiStatusFragment) {
            injectRefundApiStatusFragment(refundApiStatusFragment);
        }

        /**
         * Both services are fetched from appComponent on every call; a null from either throws
         * NullPointerException, and if settingsService fails the service field has already been
         * set.
         */
        private RefundMainFragment injectRefundMainFragment(RefundMainFragment instance) {
            RefundMainMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.employeeService()));
            RefundMainMembersInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settingsService()));
            return instance;
        }

        /**
         * Same two fields as the main fragment, set in the same order with the same
         * partial-failure behaviour.
         */
        private RefundSplitFragment injectRefundSplitFragment(RefundSplitFragment instance) {
            RefundSplitMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.employeeService()));
            RefundSplitMembersInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settingsService()));
            return instance;
        }

        /**
         * The tips, API status and quantity fragments take only employeeService, not
         * settingsService.
         */
        private RefundTipsFragment injectRefundTipsFragment(RefundTipsFragment instance) {
            RefundTipsMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.employeeService()));
            return instance;
        }

        private RefundFeatureFragment injectRefundFeatureFragment(RefundFeatureFragment instance) {
            // Uses the scoped permission checker, so this fragment and the view models built by
            // this component share one instance.
            RefundFeatureMembersInjector.injectPermissionChecker(instance, refundPermissionFactoryProvider.get());
            return instance;
        }

        private RefundApiStatusFragment injectRefundApiStatusFragment(RefundApiStatusFragment instance) {
            RefundApiStatusMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.employeeService()));
            return instance;
        }

        private RefundQuantityFragment injectRefundQuantityFragment(RefundQuantityFragment instance) {
            // The view model factory is set before the service, so a failing employeeService call
            // leaves the factory already injected. This is the only fragment whose view model does
            // not come from the map behind getViewModelFactory.
            RefundQuantityMembersInjector.injectViewModelFactory(instance, refundQuantityViewModelProvider.get());
            RefundQuantityMembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.employeeService()));
            return instance;
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            // Builds a new ProviderViewModelFactory on every call, but the providers inside it are
            // the shared fields, so separate factories still share the one permission checker.
            return createViewModelFactory();
        }

        ProviderViewModelFactory createViewModelFactory() {
            return new ProviderViewModelFactory(getMapOfClassOfAndProviderOfViewModelProviderFor(), ImmutableMap.of());
        }

        Map getMapOfClassOfAndProviderOfViewModelProviderFor() {
            // Maps four view model classes to the wrapped binding providers;
            // RefundQuantityViewModel has no entry, and ImmutableMap.of throws
            // IllegalArgumentException on a duplicate key, so listing a class twice fails here.
            return ImmutableMap
                .of(
                    RefundMainViewModel.class,
                    provideMainViewModelProvider,
                    RefundTipsViewModel.class,
                    provideTipsViewModelProvider,
                    RefundSplitViewModel.class,
                    provideSplitViewModelProvider,
                    RefundApiStatusViewModel.class,
                    provideApiStatusViewModelProvider);
        }

        /**
         * Assignment order matters, because each provider must be set before it is passed to a
         * factory. For example, dispatcherProvider and permissionServiceProvider come before
         * refundPermissionFactoryProvider. saveRefundStateCaseProvider comes before the tips and
         * item-quantity cases.
         */
        private void initialize(final RefundViewModelFactory serviceModuleParam, final RefundFeature.Dependencies refundFeatureModuleParam,
            final RefundDependencies appComponentParam) {
            // These wrapper providers call RefundDependencies only when get() is invoked, so
            // constructing them does not touch the app component's services.
            this.scopeProvider = new ScopeProvider(appComponentParam);
            this.performRefundCaseProvider = new PerformRefundCaseProvider(appComponentParam);
            this.dispatcherProvider = new DispatcherProvider(appComponentParam);
            this.permissionServiceProvider = new PermissionServiceProvider(appComponentParam);
            // DoubleCheck caches per component: the first get() builds the checker from the
            // dispatcher and permission service providers, and later calls return that same
            // object.
            this.refundPermissionFactoryProvider = DoubleCheck.provider(RefundPermissionFactory
                .create(dispatcherProvider, permissionServiceProvider));
            // InstanceFactory returns the Dependencies object passed to the Builder on every
            // get().
            this.refundFeatureDependenciesProvider = InstanceFactory.create(refundFeatureModuleParam);
            this.refundRepositoryProvider = new RefundRepositoryProvider(appComponentParam);
            this.ioDispatcherProvider = new IoDispatcherProvider(appComponentParam);
            // The case factories take ioDispatcher(), and only the permission checker takes the
            // plain dispatcher(). The two Calculate cases take no dispatcher.
            this.observeRefundStateCaseProvider = ObserveRefundStateCaseFactory.create(refundRepositoryProvider, ioDispatcherProvider);
            // Only the save case takes the calculator in this wiring.
            this.refundCalculatorProvider = new RefundCalculatorProvider(appComponentParam);
            // The tips and item-quantity cases save through this case, so it must be assigned
            // first.
            this.saveRefundStateCaseProvider = SaveRefundStateCaseFactory
                .create(refundCalculatorProvider, refundRepositoryProvider, ioDispatcherProvider);
            this.updateRefundTipsCaseProvider = UpdateRefundTipsCaseFactory
                .create(refundRepositoryProvider, saveRefundStateCaseProvider, ioDispatcherProvider);
            this.updateRefundItemQuantityCaseProvider = UpdateRefundItemQuantityCaseFactory
                .create(refundRepositoryProvider, saveRefundStateCaseProvider, ioDispatcherProvider);
            // Shared by the main, split and API status view models.
            this.openBackOfficePaymentSettingCaseProvider = new OpenBackOfficePaymentSettingCaseProvider(appComponentParam);

            // The main view model is the only one that takes the observe case and both update
            // cases together, and the only consumer of performRefundCaseProvider.
            this.refundMainViewModelProvider = RefundMainViewModelFactory
                .create(
                    scopeProvider,
                    performRefundCaseProvider,
                    refundPermissionFactoryProvider,
                    refundFeatureDependenciesProvider,
                    observeRefundStateCaseProvider,
                    saveRefundStateCaseProvider,
                    updateRefundTipsCaseProvider,
                    updateRefundItemQuantityCaseProvider,
                    openBackOfficePaymentSettingCaseProvider);
            // One RefundViewModelFactory instance backs all four binding factories. The view
            // model map holds these wrapped providers, not the raw view model providers.
            this.provideMainViewModelProvider = MainViewModelFactory
                .create(serviceModuleParam, refundMainViewModelProvider);

            this.getRefundTipsCaseProvider = GetRefundTipsCaseFactory.create(refundRepositoryProvider, ioDispatcherProvider);
            this.calculateRefundableTipsCaseProvider = CalculateRefundableTipsCaseFactory.create(refundRepositoryProvider);
            // Unlike main, split and API status, the tips view model takes no scope and no feature
            // dependencies, only the permission checker and three tips cases.
            this.refundTipsViewModelProvider = RefundTipsViewModelFactory.create(refundPermissionFactoryProvider,
                getRefundTipsCaseProvider,
                updateRefundTipsCaseProvider,
                calculateRefundableTipsCaseProvider);
            this.provideTipsViewModelProvider = TipsViewModelFactory
                .create(serviceModuleParam, refundTipsViewModelProvider);

            this.performSplitRefundCaseProvider = new PerformSplitRefundCaseProvider(appComponentParam);
            this.getRefundSplitDraftCaseProvider = GetRefundSplitDraftCaseFactory.create(refundRepositoryProvider, ioDispatcherProvider);

            // The split view model saves through saveRefundStateCaseProvider directly and takes
            // neither update case.
            this.refundSplitViewModelProvider = RefundSplitViewModelFactory.create(scopeProvider,
                refundFeatureDependenciesProvider,
                refundPermissionFactoryProvider,
                performSplitRefundCaseProvider,
                getRefundSplitDraftCaseProvider,
                saveRefundStateCaseProvider,
                openBackOfficePaymentSettingCaseProvider);
            this.provideSplitViewModelProvider = SplitViewModelFactory
                .create(serviceModuleParam, refundSplitViewModelProvider);
            // Read only in initialize2, by the API status view model, so it has to be assigned
            // before that pass runs.
            this.refundSettingsProvider = new RefundSettingsProvider(appComponentParam);
        }

        /**
         * Finishes the wiring; it relies on every provider from initialize being set, and the
         * quantity binding it builds goes to fragment injection rather than to the view model map.
         */
        private void initialize2(final RefundViewModelFactory serviceModuleParam, RefundFeature.Dependencies refundFeatureModuleParam,
            RefundDependencies appComponentParam) {
            // Combines the refundSettings interactor with the save and back-office cases, with no
            // read case of its own.
            this.refundApiStatusViewModelProvider = RefundApiStatusViewModelFactory.create(refundFeatureDependenciesProvider,
                refundPermissionFactoryProvider,
                refundSettingsProvider,
                saveRefundStateCaseProvider,
                openBackOfficePaymentSettingCaseProvider,
                scopeProvider);
            this.provideApiStatusViewModelProvider = ApiStatusViewModelFactory
                .create(serviceModuleParam, refundApiStatusViewModelProvider);
            // The quantity read and calculate cases mirror the tips pair, using the same
            // repository and, for reading, the io dispatcher.
            this.getRefundItemQuantityCaseProvider = GetRefundItemQuantityCaseFactory.create(refundRepositoryProvider, ioDispatcherProvider);
            this.calculateRefundableQuantityCaseProvider = CalculateRefundableQuantityCaseFactory.create(refundRepositoryProvider);
            this.refundQuantityViewModelFactory = RefundQuantityViewModelFactory.create(refundPermissionFactoryProvider,
                getRefundItemQuantityCaseProvider,
                calculateRefundableQuantityCaseProvider,
                updateRefundItemQuantityCaseProvider);
            // Exposes the factory as Provider<RefundQuantityViewModel.Factory> for
            // injectRefundQuantityFragment; no DoubleCheck is applied here.
            this.refundQuantityViewModelProvider = RefundQuantityViewModelFactoryImpl
                .createFactoryProvider(refundQuantityViewModelFactory);
        }

        /**
         * Each wrapper below keeps RefundDependencies and forwards every get() to one of its
         * methods, throwing NullPointerException when that method returns null; nothing is cached,
         * so each get sees what the app component returns at that moment.
         */
        private static final class ScopeProvider implements Provider<CoroutineScope> {
            private final RefundDependencies appComponent;

            ScopeProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineScope get() {
                return Preconditions.checkNotNullFromComponent(appComponent.scope());
            }
        }

        /**
         * Its only consumer is the main view model.
         */
        private static final class PerformRefundCaseProvider implements Provider<PerformRefundCase> {
            private final RefundDependencies appComponent;

            PerformRefundCaseProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PerformRefundCase get() {
                return Preconditions.checkNotNullFromComponent(appComponent.performRefundCase());
            }
        }

        private static final class DispatcherProvider implements Provider<CoroutineDispatcher> {
            private final RefundDependencies appComponent;

            DispatcherProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return Preconditions.checkNotNullFromComponent(appComponent.dispatcher());
            }
        }

        /** Returns an instance of the requested type. */
        private static final class PermissionServiceProvider implements Provider<PermissionService> {
            private final RefundDependencies appComponent;

            PermissionServiceProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PermissionService get() {
                return Preconditions.checkNotNullFromComponent(appComponent.permissionService());
            }
        }

        /**
         * Every case factory created in this component takes this provider.
         */
        private static final class RefundRepositoryProvider implements Provider<RefundRepository> {

            private final RefundDependencies appComponent;

            RefundRepositoryProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RefundRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.refundRepository());
            }
        }

        /** Returns an instance of the requested type. */
        private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
            private final RefundDependencies appComponent;

            IoDispatcherProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return Preconditions.checkNotNullFromComponent(appComponent.ioDispatcher());
            }
        }

        private static final class RefundCalculatorProvider implements Provider<RefundCalculator> {
            private final RefundDependencies appComponent;

            RefundCalculatorProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RefundCalculator get() {
                return Preconditions.checkNotNullFromComponent(appComponent.refundCalculator());
            }
        }

        private static final class OpenBackOfficePaymentSettingCaseProvider implements Provider<OpenBackOfficeUrlPaymentTypeCase> {
            private final RefundDependencies appComponent;

            OpenBackOfficePaymentSettingCaseProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OpenBackOfficeUrlPaymentTypeCase get() {
                return Preconditions.checkNotNullFromComponent(appComponent.openBackOfficePaymentSettingCase());
            }
        }

        /**
         * Its only consumer is the split view model.
         */
        private static final class PerformSplitRefundCaseProvider implements Provider<PerformSplitRefundCase> {
            private final RefundDependencies appComponent;

            PerformSplitRefundCaseProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PerformSplitRefundCase get() {
                return Preconditions.checkNotNullFromComponent(appComponent.performSplitRefundCase());
            }
        }

        /**
         * Forwards refundSettings(), whose declared type is ApiRefundTransactionStateInteractor;
         * only the API status view model receives it.
         */
        private static final class RefundSettingsProvider implements Provider<ApiRefundTransactionStateInteractor> {
            private final RefundDependencies appComponent;

            RefundSettingsProvider(RefundDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ApiRefundTransactionStateInteractor get() {
                return Preconditions.checkNotNullFromComponent(appComponent.refundSettings());
            }
        }
    }
}
