/*
 * Creates the refund dependency graph. Builder collects a RefundFeature.Dependencies and a
 * RefundDependencies, and build() hands them to RefundComponentImpl, whose constructor wires every
 * provider once. Adapters that read from RefundDependencies call through to it on each get().
 * DoubleCheck caches the refund session, so all refund view models and RefundFeatureFragment share
 * one session per component. Fragments receive services through the inject overloads, while the
 * main, tips, split and API status view models are reached through the class-keyed map behind
 * getViewModelFactory().
 */
package app.injection.refund;

import androidx.lifecycle.ViewModelProvider;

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
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.core.ViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusFragment;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureFragment;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment;
import com.valsalia.presentantion.belrorio.refund.RefundMainFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundMainViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundMainViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityAssistedFactory;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityFragment;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundFeature;
import com.valsalia.presentantion.belrorio.refund.RefundSession;
import com.valsalia.presentantion.belrorio.refund.RefundSessionFactory;
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragment;
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModelFactory;
import com.valsalia.presentantion.belrorio.refund.RefundTipsFragment;
import com.valsalia.presentantion.belrorio.refund.RefundTipsFragmentInjector;
import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModel;
import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import pricing.RefundCalculator;

import printing.FoundationPrintingService;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the refund component and wires the providers of its view models and fragments.
 */
public abstract class RefundComponentModule {

    /**
     * Builder's constructor is private, so this is the only way to start building the component.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * No setter is exposed for this field, so build() always fills it with a new
         * RefundViewModelFactory that all four view model bindings then share.
         */
        private RefundViewModelFactory refundViewModelFactory;
        /**
         * Required. It becomes the instance behind refundFeatureProvider, which is injected into
         * the main, split and API status view models.
         */
        private RefundFeature.Dependencies refundModule;
        /**
         * Required. It is the source of every external service, read by the nested adapters on
         * each get() and directly by the inject helpers.
         */
        private RefundDependencies dependencies;

        public RefundComponent build() {
            if (refundViewModelFactory == null) {
                refundViewModelFactory = new RefundViewModelFactory();
            }
            // Throws IllegalStateException naming the missing type if refundModule() or
            // dependencies() was never called, so a half-configured builder fails here rather than
            // later during injection.
            Preconditions.checkBuilderRequirement(refundModule, RefundFeature.Dependencies.class);
            Preconditions.checkBuilderRequirement(dependencies, RefundDependencies.class);
            return new RefundComponentImpl(refundViewModelFactory, refundModule, dependencies);
        }

        /**
         * Rejects null with a NullPointerException. Calling it again replaces the earlier value.
         */
        public Builder refundModule(RefundFeature.Dependencies refundModule) {
            this.refundModule = Preconditions.checkNotNull(refundModule);
            return this;
        }

        public Builder dependencies(RefundDependencies component) {
            this.dependencies = Preconditions.checkNotNull(component);
            return this;
        }

        private Builder() {}
    }

    /**
     * Holds one wired provider per binding. The fields are raw Provider types, so values read from
     * them must be cast where they are used, as the inject helpers do.
     */
    private static final class RefundComponentImpl implements RefundComponent {
        Provider foundationPrintingServiceProvider;
        Provider refundApiStatusViewModelProvider;
        Provider bindApiStatusViewModelProvider;
        Provider getRefundItemQuantityCaseProvider;
        Provider calculateRefundableQuantityCaseProvider;
        RefundQuantityViewModelFactory refundQuantityViewModelFactory;
        Provider refundQuantityViewModelFactoryProvider;
        Provider scopeProvider;
        Provider performRefundCaseProvider;
        Provider mainDispatcherProvider;
        Provider permissionServiceProvider;
        Provider refundSessionProvider;
        Provider refundFeatureProvider;
        Provider refundRepositoryProvider;
        Provider ioDispatcherProvider;
        Provider observeRefundStateCaseProvider;
        Provider refundCalculatorProvider;
        Provider saveRefundStateCaseProvider;
        Provider updateRefundTipsCaseProvider;
        Provider updateRefundItemQuantityCaseProvider;
        Provider saveBackOfficeUrlProvider;
        Provider refundMainViewModelProvider;
        Provider bindMainViewModelProvider;
        Provider getRefundTipsCaseProvider;
        Provider calculateRefundableTipsCaseProvider;
        Provider refundTipsViewModelProvider;
        Provider bindTipsViewModelProvider;
        Provider performSplitRefundCaseProvider;
        Provider getRefundSplitDraftCaseProvider;
        Provider refundSplitViewModelProvider;
        Provider bindSplitViewModelProvider;
        private final RefundComponentImpl refundComponentImpl = this;
        /**
         * Kept for the inject helpers, which call activityUserService() and scopeUserService() on
         * it at each injection instead of going through a provider field.
         */
        private final RefundDependencies dependencies;

        RefundComponentImpl(RefundViewModelFactory refundViewModelFactoryParam,
                RefundFeature.Dependencies refundModuleParam,
                RefundDependencies dependenciesParam) {
            dependencies = dependenciesParam;
            // initialize must run before initialize2. The second half passes fields such as
            // refundSessionProvider, refundFeatureProvider, saveRefundStateCaseProvider and
            // foundationPrintingServiceProvider into factories, and each create call captures the
            // field's value at that moment. Reversing the two calls would therefore wire nulls.
            initialize(refundViewModelFactoryParam, refundModuleParam, dependenciesParam);
            initialize2(refundViewModelFactoryParam, refundModuleParam, dependenciesParam);
        }

        /**
         * Assigns providers in dependency order, since each create receives the fields' current
         * values. A provider must be assigned on an earlier line than any factory that takes it;
         * for example, saveRefundStateCaseProvider is set before the two update cases that wrap
         * it.
         */
        private void initialize(RefundViewModelFactory refundViewModelFactoryParam,
                RefundFeature.Dependencies refundModuleParam,
                RefundDependencies dependenciesParam) {
            // These adapters only store dependenciesParam and defer the lookup to get(), so their
            // relative order does not matter.
            scopeProvider = new ScopeProvider(dependenciesParam);
            performRefundCaseProvider = new PerformRefundCaseProvider(dependenciesParam);
            mainDispatcherProvider = new MainDispatcherProvider(dependenciesParam);
            permissionServiceProvider = new PermissionProvider(dependenciesParam);
            // DoubleCheck keeps the first RefundSession built from the main dispatcher and
            // permission service. Every consumer of refundSessionProvider, including
            // RefundFeatureFragment, therefore gets the same object for this component's lifetime.
            refundSessionProvider = DoubleCheck.provider(
                    RefundSessionFactory.create(mainDispatcherProvider, permissionServiceProvider));
            // Wraps the builder's RefundFeature.Dependencies so it can be passed where a provider
            // is expected; each get() returns that same instance.
            refundFeatureProvider = InstanceFactory.create(refundModuleParam);
            refundRepositoryProvider = new RefundRepositoryProvider(dependenciesParam);
            ioDispatcherProvider = new IoDispatcherProvider(dependenciesParam);
            // The repository and IO dispatcher providers are shared by all the refund read and
            // write cases below.
            observeRefundStateCaseProvider = ObserveRefundStateCaseFactory.create(
                    refundRepositoryProvider, ioDispatcherProvider);
            refundCalculatorProvider = new RefundCalculatorProvider(dependenciesParam);
            // The save case combines the calculator, repository and IO dispatcher. It is reused by
            // both update cases and passed directly to the main, split and API status view models.
            saveRefundStateCaseProvider = SaveRefundStateCaseFactory.create(
                    refundCalculatorProvider, refundRepositoryProvider, ioDispatcherProvider);
            updateRefundTipsCaseProvider = UpdateRefundTipsCaseFactory.create(
                    refundRepositoryProvider, saveRefundStateCaseProvider, ioDispatcherProvider);
            updateRefundItemQuantityCaseProvider = UpdateRefundItemQuantityCaseFactory.create(
                    refundRepositoryProvider, saveRefundStateCaseProvider, ioDispatcherProvider);
            saveBackOfficeUrlProvider = new SaveBackOfficeUrlProvider(dependenciesParam);
            // The main view model takes the widest set of inputs: scope, refund case, shared
            // session, feature dependencies, the observe, save and update cases, and the back
            // office URL saver. They are passed in the order the factory's create declares.
            refundMainViewModelProvider = RefundMainViewModelFactory.create(
                    scopeProvider,
                    performRefundCaseProvider,
                    refundSessionProvider,
                    refundFeatureProvider,
                    observeRefundStateCaseProvider,
                    saveRefundStateCaseProvider,
                    updateRefundTipsCaseProvider,
                    updateRefundItemQuantityCaseProvider,
                    saveBackOfficeUrlProvider);
            // Each bind provider passes its concrete view model through
            // refundViewModelFactoryParam. These bind providers are what viewModelProviderMap
            // exposes.
            bindMainViewModelProvider = MainViewModelFactory.create(
                    refundViewModelFactoryParam, refundMainViewModelProvider);
            getRefundTipsCaseProvider = GetRefundTipsCaseFactory.create(
                    refundRepositoryProvider, ioDispatcherProvider);
            calculateRefundableTipsCaseProvider = CalculateRefundableTipsCaseFactory.create(
                    refundRepositoryProvider);
            // The tips view model gets the shared session plus the read, update and
            // refundable-tips cases; it takes no scope or feature dependencies.
            refundTipsViewModelProvider = RefundTipsViewModelFactory.create(
                    refundSessionProvider,
                    getRefundTipsCaseProvider,
                    updateRefundTipsCaseProvider,
                    calculateRefundableTipsCaseProvider);
            bindTipsViewModelProvider = TipsViewModelFactory.create(
                    refundViewModelFactoryParam, refundTipsViewModelProvider);
            // The split flow uses its own perform case and a draft read case. It reuses the scope,
            // feature, session, save case and back office URL saver from the main flow.
            performSplitRefundCaseProvider = new PerformSplitRefundCaseProvider(dependenciesParam);
            getRefundSplitDraftCaseProvider = GetRefundSplitDraftCaseFactory.create(
                    refundRepositoryProvider, ioDispatcherProvider);
            refundSplitViewModelProvider = RefundSplitViewModelFactory.create(
                    scopeProvider,
                    refundFeatureProvider,
                    refundSessionProvider,
                    performSplitRefundCaseProvider,
                    getRefundSplitDraftCaseProvider,
                    saveRefundStateCaseProvider,
                    saveBackOfficeUrlProvider);
            bindSplitViewModelProvider = SplitViewModelFactory.create(
                    refundViewModelFactoryParam, refundSplitViewModelProvider);
            // Assigned last here but read only by initialize2, where the API status view model
            // receives it.
            foundationPrintingServiceProvider = new FoundationPrintingServiceProvider(dependenciesParam);
        }

        /**
         * Wires the API status and quantity bindings from providers that initialize has already
         * set.
         */
        private void initialize2(RefundViewModelFactory refundViewModelFactoryParam,
                RefundFeature.Dependencies refundModuleParam,
                RefundDependencies dependenciesParam) {
            refundApiStatusViewModelProvider = RefundApiStatusViewModelFactory.create(
                    refundFeatureProvider,
                    refundSessionProvider,
                    foundationPrintingServiceProvider,
                    saveRefundStateCaseProvider,
                    saveBackOfficeUrlProvider,
                    scopeProvider);
            bindApiStatusViewModelProvider = ApiStatusViewModelFactory.create(
                    refundViewModelFactoryParam, refundApiStatusViewModelProvider);
            // The quantity read and refundable-quantity cases mirror the tips pair: the read case
            // needs the IO dispatcher, while the calculation needs only the repository.
            getRefundItemQuantityCaseProvider = GetRefundItemQuantityCaseFactory.create(
                    refundRepositoryProvider, ioDispatcherProvider);
            calculateRefundableQuantityCaseProvider = CalculateRefundableQuantityCaseFactory.create(
                    refundRepositoryProvider);
            // Unlike the other view models, the quantity one goes through a
            // RefundQuantityViewModelFactory held as a plain field. That factory is exposed via
            // RefundQuantityAssistedFactory to the quantity fragment and is absent from
            // viewModelProviderMap.
            refundQuantityViewModelFactory = RefundQuantityViewModelFactory.create(
                    refundSessionProvider,
                    getRefundItemQuantityCaseProvider,
                    calculateRefundableQuantityCaseProvider,
                    updateRefundItemQuantityCaseProvider);
            refundQuantityViewModelFactoryProvider = RefundQuantityAssistedFactory.create(
                    refundQuantityViewModelFactory);
        }

        /**
         * Each inject helper reads its services straight from dependencies and throws
         * NullPointerException if a component method returns null; it returns the same fragment it
         * was given.
         */
        private RefundApiStatusFragment injectRefundApiStatusFragment(RefundApiStatusFragment fragment) {
            RefundApiStatusFragmentInjector.injectActivityUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.activityUserService()));
            return fragment;
        }

        private RefundFeatureFragment injectRefundFeatureFragment(RefundFeatureFragment fragment) {
            // The cast is needed because the field is a raw Provider. The session comes from the
            // DoubleCheck cache, so it is the same one the view models hold.
            RefundFeatureFragmentInjector.injectRefundSession(fragment,
                    (RefundSession) refundSessionProvider.get());
            return fragment;
        }

        /**
         * The main and split fragments also receive the scope user service. The tips, quantity and
         * API status fragments get only the activity user service, apart from the quantity
         * fragment's view model factory. The feature fragment gets only the session.
         */
        private RefundMainFragment injectRefundMainFragment(RefundMainFragment fragment) {
            RefundMainFragmentInjector.injectActivityUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.activityUserService()));
            RefundMainFragmentInjector.injectScopeUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.scopeUserService()));
            return fragment;
        }

        private RefundQuantityFragment injectRefundQuantityFragment(RefundQuantityFragment fragment) {
            // Each get() goes through RefundQuantityAssistedFactory, and the result is cast to the
            // factory type the fragment expects.
            RefundQuantityFragmentInjector.injectViewModelFactory(fragment,
                    (RefundQuantityViewModel.Factory) refundQuantityViewModelFactoryProvider.get());
            RefundQuantityFragmentInjector.injectActivityUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.activityUserService()));
            return fragment;
        }

        private RefundSplitFragment injectRefundSplitFragment(RefundSplitFragment fragment) {
            RefundSplitFragmentInjector.injectActivityUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.activityUserService()));
            RefundSplitFragmentInjector.injectScopeUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.scopeUserService()));
            return fragment;
        }

        private RefundTipsFragment injectRefundTipsFragment(RefundTipsFragment fragment) {
            RefundTipsFragmentInjector.injectActivityUserService(fragment,
                    Preconditions.checkNotNullFromComponent(dependencies.activityUserService()));
            return fragment;
        }

        @Override
        public void inject(RefundQuantityFragment fragment) {
            injectRefundQuantityFragment(fragment);
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        ViewModelFactory createViewModelFactory() {
            return new ViewModelFactory(viewModelProviderMap(), ImmutableMap.of());
        }

        @Override
        public void inject(RefundFeatureFragment fragment) {
            injectRefundFeatureFragment(fragment);
        }

        @Override
        public void inject(RefundTipsFragment fragment) {
            injectRefundTipsFragment(fragment);
        }

        /**
         * Maps each view model class to its bind provider. ImmutableMap.of throws
         * IllegalArgumentException on a duplicate key, so listing a class twice fails when the map
         * is built. RefundQuantityViewModel is not listed because it is created through the
         * assisted factory.
         */
        Map viewModelProviderMap() {
            return ImmutableMap.of(RefundMainViewModel.class, bindMainViewModelProvider,
                    RefundTipsViewModel.class, bindTipsViewModelProvider,
                    RefundSplitViewModel.class, bindSplitViewModelProvider,
                    RefundApiStatusViewModel.class, bindApiStatusViewModelProvider);
        }

        @Override
        public void inject(RefundSplitFragment fragment) {
            injectRefundSplitFragment(fragment);
        }

        @Override
        public void inject(RefundMainFragment fragment) {
            injectRefundMainFragment(fragment);
        }

        @Override
        public void inject(RefundApiStatusFragment fragment) {
            injectRefundApiStatusFragment(fragment);
        }

        /**
         * Each adapter below forwards get() to one RefundDependencies method on every call, with
         * no caching, and throws NullPointerException if that method returns null.
         */
        private static final class ScopeProvider implements Provider<CoroutineScope> {
            private final RefundDependencies dependencies;

            ScopeProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CoroutineScope get() {
                return Preconditions.checkNotNullFromComponent(dependencies.scope());
            }
        }

        private static final class PerformRefundCaseProvider implements Provider<PerformRefundCase> {
            private final RefundDependencies dependencies;

            PerformRefundCaseProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PerformRefundCase get() {
                return Preconditions.checkNotNullFromComponent(dependencies.performRefund());
            }
        }

        private static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
            private final RefundDependencies dependencies;

            MainDispatcherProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CoroutineDispatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mainDispatcher());
            }
        }

        private static final class PermissionProvider implements Provider<PermissionService> {
            private final RefundDependencies dependencies;

            PermissionProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PermissionService get() {
                return Preconditions.checkNotNullFromComponent(dependencies.permissionService());
            }
        }

        private static final class RefundRepositoryProvider implements Provider<RefundRepository> {
            private final RefundDependencies dependencies;

            RefundRepositoryProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RefundRepository get() {
                // The RefundRepository comes from paymentTypeRepository() and feeds every refund
                // case wired with refundRepositoryProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.paymentTypeRepository());
            }
        }

        private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
            private final RefundDependencies dependencies;

            IoDispatcherProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CoroutineDispatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.ioDispatcher());
            }
        }

        private static final class RefundCalculatorProvider implements Provider<RefundCalculator> {
            private final RefundDependencies dependencies;

            RefundCalculatorProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RefundCalculator get() {
                // The RefundCalculator comes from device(); only the save case consumes it.
                return Preconditions.checkNotNullFromComponent(dependencies.device());
            }
        }

        private static final class SaveBackOfficeUrlProvider implements Provider<SaveBackOfficeUrl> {
            private final RefundDependencies dependencies;

            SaveBackOfficeUrlProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SaveBackOfficeUrl get() {
                // SaveBackOfficeUrl is read from saleCase() and reaches the main, split and API
                // status view models.
                return Preconditions.checkNotNullFromComponent(dependencies.saleCase());
            }
        }

        private static final class PerformSplitRefundCaseProvider implements Provider<PerformSplitRefundCase> {
            private final RefundDependencies dependencies;

            PerformSplitRefundCaseProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PerformSplitRefundCase get() {
                return Preconditions.checkNotNullFromComponent(dependencies.performSplitRefund());
            }
        }

        private static final class FoundationPrintingServiceProvider implements Provider<FoundationPrintingService> {
            private final RefundDependencies dependencies;

            FoundationPrintingServiceProvider(RefundDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FoundationPrintingService get() {
                // The printing service is read from printing(); only the API status view model
                // consumes it.
                return Preconditions.checkNotNullFromComponent(dependencies.printing());
            }
        }
    }
}
