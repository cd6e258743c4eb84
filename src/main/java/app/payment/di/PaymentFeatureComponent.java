/*
 * Connects the payment screens of a sale to services owned by an app-level component. The builder
 * takes the feature's dependencies and the AppComponent, checks that both are set, and returns a
 * PaymentComponent. That component's constructor runs five initializers in a fixed order, and each
 * one fills Provider fields that later initializers and the view-model factories read. Small
 * nested providers pass each get() on to one AppComponent accessor and fail fast on null.
 * Fragments are filled through their members injectors, and most view models are built from a
 * class-keyed provider map. The router, two value holders, a boolean state holder and the
 * permission executor are memoized once per component.
 */
package app.payment.di;

import androidx.lifecycle.ViewModelProvider;

import remote.BackOfficeRemote;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.interactor.apps.AppsDetailCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.apibased.ResetApiTransactionCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderReadinessCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.StartValsaliaPaymentCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness;
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsAndResumeTransactionCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkPaymentCaseFactory;
import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessorFactory;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCaseFactory;
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCaseFactory;
import com.valsalia.domain.interactor.rewards.RedeemRewardCodeCaseFactory;
import com.valsalia.domain.interactor.rewards.ReverseRewardRedemptionsCaseFactory;
import com.valsalia.domain.interactor.rewards.RewardsProcessingState;
import com.valsalia.domain.interactor.sale.AddTipsToPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.AppendNewPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;
import com.valsalia.domain.interactor.sale.CancelProcessingPaymentsCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeReceiptItemStateCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeAmountPaidOfPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.ChangePaymentTypeOfPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.FinaliseRewardsAndCreateSinglePaymentCaseFactory;
import com.valsalia.domain.interactor.sale.GetFormattedTipPresetCaseFactory;
import com.valsalia.domain.interactor.sale.GetPartialCashPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.IsPaymentLockedCase;
import com.valsalia.domain.interactor.sale.GetProcessingResultsFactory;
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;
import com.valsalia.domain.interactor.sale.FinishCurrentReceiptWithPartialPaymentsCaseFactory;
import com.valsalia.domain.interactor.sale.UnsetProcessingPaymentStateCase;
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.RemovePartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.StartProcessingPartialPaymentsCaseFactory;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCaseFactory;
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.ResetExternalSystemPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.UpdateReceiptEmailAndSendIfNeededCaseFactory;
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCaseFactory;
import com.valsalia.domain.interactor.sale.GetPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.PartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.PayPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;
import com.valsalia.domain.interactor.sale.MakeNewCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.sale.ObservePaymentFinishedDataCaseFactory;
import com.valsalia.domain.interactor.sale.ObservePaymentTypesWithRoundedCashAmountCaseFactory;
import com.valsalia.domain.interactor.sale.PaySaInvoicingOfflineConnectionPaymentCaseFactory;
import com.valsalia.domain.interactor.sale.RemoveLastUnpaidPartialPaymentCaseFactory;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCaseFactory;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.TimeoutConfig;
import com.valsalia.presentantion.core.BooleanStateHolderFactory;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.flow2.PermissionExecutorFactory;
import com.valsalia.presentantion.router.BaseRouter;
import com.valsalia.presentantion.router.Router;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import com.valsalia.presentantion.sale.payment.ApiBasedOperationFragment;
import com.valsalia.presentantion.sale.payment.ApiBasedOperationFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.ApiBasedOperationViewModel;
import com.valsalia.presentantion.sale.payment.ApiBasedOperationViewModelFactory;
import com.valsalia.presentantion.sale.payment.PaymentFeature;
import com.valsalia.presentantion.sale.payment.PaymentFeatureFragment;
import com.valsalia.presentantion.sale.payment.PaymentFeatureFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.PaymentFeatureViewModel;
import com.valsalia.presentantion.sale.payment.PaymentFeatureViewModelFactory;
import com.valsalia.presentantion.sale.payment.PaymentFinishedFactory;
import com.valsalia.presentantion.sale.payment.PaymentFinishedComponent;
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment;
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.PaymentFinishedViewModel;
import com.valsalia.presentantion.sale.payment.PaymentFragment;
import com.valsalia.presentantion.sale.payment.PaymentViewModel;
import com.valsalia.presentantion.sale.payment.RedeemCodeFragment;
import com.valsalia.presentantion.sale.payment.RedeemCodeScanFragment;
import com.valsalia.presentantion.sale.payment.RedeemCodeScanViewModel;
import com.valsalia.presentantion.sale.payment.RedeemCodeViewModel;
import com.valsalia.presentantion.sale.payment.TransactionStatusFragment;
import com.valsalia.presentantion.sale.payment.TransactionStatusViewModel;
import com.valsalia.presentantion.sale.payment.PaymentFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.RedeemCodeFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.RedeemCodeScanFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.RedeemCodeScanViewModelFactory;
import com.valsalia.presentantion.sale.payment.RedeemCodeViewModelFactory;
import com.valsalia.presentantion.sale.payment.paygate.SalePayGateSettingsFragment;
import com.valsalia.presentantion.sale.payment.paygate.SalePayGateSettingsViewModel;
import com.valsalia.presentantion.sale.payment.paygate.SalePayGateSettingsViewModelFactory;
import com.valsalia.presentantion.sale.payment.TransactionStatusFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.PaymentViewModelFactory;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentViewModelFactoryImpl;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentViewModel;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentViewModelCreator;
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment;
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModel;
import com.valsalia.presentantion.sale.payment.split.SplitPaymentViewModelFactory;
import com.valsalia.presentantion.sale.payment.tips.AddTipViewModelFactoryImpl;
import com.valsalia.presentantion.sale.payment.tips.AddTipFragment;
import com.valsalia.presentantion.sale.payment.tips.AddTipFragmentMembersInjector;
import com.valsalia.presentantion.sale.payment.tips.AddTipViewModel;
import com.valsalia.presentantion.sale.payment.tips.AddTipViewModelCreator;
import com.valsalia.presentantion.sale.payment.TransactionStatusViewModelFactory;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

import threading2.PermissionSource;
import threading2.TaskExecutor;

import app.data.flow.FlowSource;

import app.events.ValueHolder;

import payment.permission.InProgressPaymentPermissionInterceptor;
import payment.permission.PaymentPermissionInterceptors;
import payment.permission.SplitPaymentPermissionInterceptor;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.sale.PaymentSessionFactory;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

/**
 * Serves only as the entry point through builder() and as the holder of the nested implementation.
 * Builder.build() returns a PaymentComponent, which is PaymentFeatureComponentImpl, not an
 * instance of this abstract class.
 */
public abstract class PaymentFeatureComponent {

    /**
     * Each call returns a new Builder with both inputs unset. The private Builder constructor
     * makes this method the only way to obtain one.
     */
    public static PaymentFeatureComponent.Builder builder() {
        return new PaymentFeatureComponent.Builder();
    }

    /**
     * Collects the two inputs the implementation needs. It is not reusable in a meaningful way:
     * each build() call wraps whatever is currently set in a brand-new component.
     */
    public static final class Builder {

        /**
         * Stays null until setFeature is called. build() refuses to continue while it is null, so
         * the later InstanceFactory wrapping never sees an unset value.
         */
        private PaymentFeature.Dependencies feature;
        /**
         * Becomes the implementation's appComponent and is captured by every forwarding provider.
         * Nearly every repository, dispatcher and executor this component hands out is read
         * through it.
         */
        private AppComponent dependencies;

        /**
         * checkNotNull throws a NullPointerException immediately on null, so a null feature fails
         * here rather than at build(). Calling the setter twice keeps the last value, and it
         * returns this so calls can be chained.
         */
        public Builder setFeature(PaymentFeature.Dependencies feature) {
            this.feature = checkNotNull(feature);
            return this;
        }

        /**
         * Rejects null the same way setFeature does, and a second call replaces the first value.
         */
        public Builder setDependencies(AppComponent dependencies) {
            this.dependencies = checkNotNull(dependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the unset type. For
         * example, builder().setFeature(f).build() fails on AppComponent. Every successful call
         * constructs a separate implementation, so two builds give two components, each with its
         * own router, value holders and permission executor.
         */
        public PaymentComponent build() {
            checkBuilderRequirement(feature, PaymentFeature.Dependencies.class);
            checkBuilderRequirement(dependencies, AppComponent.class);
            return new PaymentFeatureComponent.PaymentFeatureComponentImpl(feature, dependencies);
        }

        private Builder() {
        }
    }

    /**
     * Keeps one Provider field per binding. The initialize methods write these fields only inside
     * the constructor. After that they are only read, by the public accessors, the fragment
     * injectors and the view-model factories.
     */
    private static final class PaymentFeatureComponentImpl implements PaymentComponent {

        /**
         * Wraps the exact PaymentFeature.Dependencies object passed to the builder, so every get()
         * returns that same object. It feeds PaymentFeatureViewModel, PaymentViewModel and the
         * payment-finished component.
         */
        Provider featureProvider;
        Provider ioDispatcherProvider;
        Provider permissionServiceProvider;
        /**
         * Memoized through DoubleCheck. The first get() builds the router and every later get()
         * returns that same instance, so the screens, interceptors and POS-link dependencies of
         * one component all navigate through one router.
         */
        Provider routerProvider;
        Provider paymentStatusNotifierProvider;
        Provider paymentFeatureViewModelProvider;
        Provider paymentMethodRepositoryProvider;
        /**
         * Forwards to appComponent.customerRepository() typed as ProcessingReceiptRepository. It
         * is the input shared most widely here, and almost every receipt, partial-payment, tip and
         * reward case below takes it.
         */
        Provider processingReceiptRepositoryProvider;
        Provider ownerRepositoryProvider;
        /**
         * Forwards to paymentTaskExecutor(), while apiTaskExecutorProvider forwards to
         * apiTaskExecutor(). Each case factory is given one of the two explicitly, so swapping the
         * argument moves that case's work to the other executor.
         */
        Provider paymentTaskExecutorProvider;
        /**
         * Forwards to permissionSource(). Most case factories take it as their last argument,
         * right after one of the two task executors.
         */
        Provider permissionSourceProvider;
        Provider observePaymentTypesWithRoundedCashAmountCaseProvider;
        Provider rewardsProcessingStateProvider;
        /**
         * Shared main dispatcher for the reward, reader-readiness and Valsalia payment cases. The
         * router gets its own MainDispatcherProvider object, because this field is not yet
         * assigned when the router is built.
         */
        Provider mainDispatcherProvider;
        Provider observeRewardRedemptionStateCaseProvider;
        Provider rewardsRemoteProvider;
        Provider receiptDiscountCalculatorProvider;
        Provider systemServicesProvider;
        Provider reverseRewardRedemptionsCaseProvider;
        Provider receiptEventRepositoryProvider;
        Provider settingsStoreProvider;
        Provider syncStatusRepositoryProvider;
        Provider resolveValsaliaPaymentSetupReadinessCaseProvider;
        Provider formatterParserProvider;
        Provider startAndroidConnectionPaymentCaseProvider;
        Provider receiptProcessorProvider;
        Provider finaliseRewardRedemptionsCaseProvider;
        Provider finaliseRewardsAndCreateSinglePaymentCaseProvider;
        Provider payOfflineConnectionPaymentCaseProvider;
        Provider paySaInvoicingOfflineConnectionPaymentCaseProvider;
        Provider payEsOfflineConnectionPaymentCaseProvider;
        /**
         * Task executor used by the API, POS-link, pay-gate, payment-session, processing-results,
         * apps-detail and payment-finished cases. It is kept apart from
         * paymentTaskExecutorProvider on purpose.
         */
        Provider apiTaskExecutorProvider;
        Provider startProcessingPartialPaymentsCaseProvider;
        Provider paymentProcessorProvider;
        Provider paymentRepoProvider;
        Provider keyValueRepositoryProvider;
        Provider paymentSystemRemoteProvider;
        Provider timeoutConfigProvider;
        /**
         * Reached only by the API-based payment-system processor. No other binding in this
         * component uses this second I/O dispatcher.
         */
        Provider secondIoDispatcherProvider;
        Provider apiBasedPaymentSystemProcessorProvider;
        Provider rxSchedulerProvider;
        Provider clockSourceProvider;
        Provider timeRepositoryProvider;
        Provider posLinkRepositoryProvider;
        Provider payUsingApiTransactionCaseProvider;
        /**
         * Memoized, so the boolean holder passed to PaymentViewModel is the same object for the
         * lifetime of this component, even if the view model is created more than once.
         */
        Provider booleanStateHolderProvider;
        Provider saveBackOfficeUrlProvider;
        Provider backOfficeRemoteProvider;
        Provider merchantRepositoryProvider;
        Provider computationDispatcherProvider;
        Provider openBackOfficeUrlWithAuthCaseProvider;
        Provider updateSelectedPaymentTypeCaseProvider;
        Provider valsaliaReaderProvider;
        Provider valsaliaBluetoothReadinessProvider;
        Provider resolveValsaliaReaderReadinessCaseProvider;
        Provider startValsaliaPaymentCaseProvider;
        Provider canManageValsaliaTerminalCaseProvider;
        Provider coroutineScopeProvider;
        Provider paymentViewModelProvider;
        Provider paymentSessionProvider;
        Provider getProcessingReceiptStateCaseProvider;
        Provider posLinkPaymentCaseProvider;
        Provider apiBasedOperationViewModelProvider;
        Provider productRepoProvider;
        Provider redeemRewardCodeCaseProvider;
        Provider flowSourceProvider;
        /**
         * Memoized holder shared by RedeemCodeViewModel and RedeemCodeScanViewModel, so both
         * redeem screens read and write one instance. It is separate from valueHolderProvider,
         * which comes from a different factory.
         */
        Provider redeemCodeValueHolderProvider;
        Provider redeemCodeViewModelProvider;
        Provider redeemCodeScanViewModelProvider;
        Provider observeProcessingReceiptCaseProvider;
        Provider paymentStateInteractorProvider;
        Provider appendNewPartialPaymentCaseProvider;
        Provider removePartialPaymentCaseProvider;
        Provider removeLastUnpaidPartialPaymentCaseProvider;
        Provider changePaymentTypeOfPartialPaymentCaseProvider;
        Provider changeAmountPaidOfPartialPaymentCaseProvider;
        Provider observePartialPaymentsCaseProvider;
        Provider getPartialPaymentCaseProvider;
        Provider settingsRepoProvider;
        Provider sessionRepositoryProvider;
        Provider printerPoolProvider;
        Provider fiscalIntegrationProvider;
        Provider payPartialPaymentCaseProvider;
        Provider splitPaymentCompletionCaseProvider;
        Provider removeTipsFromPaymentCaseProvider;
        Provider cancelProcessingPaymentsCaseProvider;
        Provider splitPaymentViewModelProvider;
        Provider payGateGetSettingsCaseProvider;
        Provider resetApiTransactionCaseProvider;
        Provider payGateSaveSettingsAndResumeTransactionCaseProvider;
        Provider salePayGateSettingsViewModelProvider;
        Provider stringProviderProvider;
        Provider runOrGetTransactionStatusCaseProvider;
        Provider appsDetailCaseProvider;
        Provider openBackOfficeUrlPaymentTypeCaseProvider;
        Provider cancelCurrentTransactionCaseProvider;
        Provider observeFirmwareUpdateCaseProvider;
        Provider transactionStatusViewModelProvider;
        /**
         * Memoized holder set in the split initializer. It is shared by PaymentFeatureFragment, as
         * its resource provider, and by the POS-link dependencies, so both see the same instance.
         */
        Provider valueHolderProvider;
        Provider getPartialCashPaymentCaseProvider;
        Provider paymentMethodFormatterProvider;
        /**
         * Kept as the concrete creator rather than a Provider because initializeTipBindings wraps
         * it into cashPartialPaymentViewModelFactoryProvider. It is assigned at the end of
         * initializeSplitBindings, so that method must run before the tip initializer.
         */
        CashPartialPaymentViewModelCreator cashPartialPaymentViewModelFactory;
        Provider cashPartialPaymentViewModelFactoryProvider;
        Provider addTipsToPaymentCaseProvider;
        Provider getFormattedTipPresetCaseProvider;
        /**
         * Concrete creator for the tip screen, built from thirteen providers and then wrapped into
         * addTipViewModelFactoryProvider. AddTipFragment receives only the wrapped form.
         */
        AddTipViewModelCreator addTipViewModelFactory;
        Provider addTipViewModelFactoryProvider;
        Provider observePaymentFinishedDataCaseProvider;
        Provider enqueueProcessingReceiptPrintingCaseProvider;
        Provider expenseRepositoryProvider;
        Provider systemLifecycleProvider;
        Provider makeNewCurrentReceiptCaseProvider;
        Provider receiptRepoProvider;
        Provider updateReceiptEmailAndSendIfNeededCaseProvider;
        Provider enqueueCurrentJapaneseReceiptPrintingCaseProvider;
        /**
         * Memoized permission executor built from the I/O dispatcher, the app scope and the
         * permission service. Only the payment-finished component receives it.
         */
        Provider permissionExecutorProvider;
        Provider merchantSettingsRepositoryProvider;
        Provider resetExternalSystemPaymentCaseProvider;
        /**
         * Bundles the thirteen providers the payment-finished screen needs.
         * PaymentFinishedFactory.providerOf turns it into the factory provider injected into
         * PaymentFinishedFragment.
         */
        PaymentFinishedComponent paymentFinishedComponent;
        Provider paymentFinishedViewModelFactoryProvider;
        private final PaymentFeatureComponent.PaymentFeatureComponentImpl self = this;
        /**
         * Assigned first in the constructor, before any initializer runs. The public accessors and
         * fragment injectors read it on every call, while each forwarding provider keeps its own
         * reference to the same object.
         */
        private final AppComponent appComponent;

        /**
         * The initializers must keep this order because each reads Provider fields assigned by
         * earlier ones. For example, rewardBindings uses rewardsRemoteProvider from core, and
         * tipBindings wraps cashPartialPaymentViewModelFactory from split. Moving one earlier
         * would hand its factories a still-null field.
         */
        PaymentFeatureComponentImpl(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            appComponent = dependencies;
            initializeCoreBindings(feature, dependencies);
            initializeRewardBindings(feature, dependencies);
            initializePaymentBindings(feature, dependencies);
            initializeSplitBindings(feature, dependencies);
            initializeTipBindings(feature, dependencies);
        }

        /**
         * Delegates to the private injector, which writes the fragment's members in place. The
         * instance that the injector returns is not used by this public method.
         */
        @Override
        public void injectAddTip(AddTipFragment fragment) {
            injectAddTipFragment(fragment);
        }

        @Override
        public void injectCashPartialPayment(CashPartialPaymentFragment fragment) {
            injectCashPartialPaymentFragment(fragment);
        }

        @Override
        public void injectPaymentFinished(PaymentFinishedFragment fragment) {
            injectPaymentFinishedFragment(fragment);
        }

        /**
         * checkNotNullFromComponent throws a NullPointerException if appComponent.scope() yields
         * null. The same scope also reaches PaymentViewModel, the cash-split creator, the
         * permission executor and the payment-finished component through coroutineScopeProvider.
         */
        @Override
        public CoroutineScope getCoroutineScope() {
            return checkNotNullFromComponent(appComponent.scope());
        }

        /**
         * A new case is built on every call, using the processing receipt repository. Nothing is
         * cached.
         */
        @Override
        public UnsetProcessingPaymentStateCase getUnsetProcessingPaymentStateCase() {
            // customerRepository() is the same accessor that backs
            // processingReceiptRepositoryProvider, so this case works on the same repository
            // object the payment cases receive, as long as the app component returns a single
            // instance.
            return new UnsetProcessingPaymentStateCase(checkNotNullFromComponent(appComponent.customerRepository()));
        }

        @Override
        public void injectPayment(PaymentFragment fragment) {
            injectPaymentFragment(fragment);
        }

        @Override
        public void injectPaymentFeature(PaymentFeatureFragment fragment) {
            injectPaymentFeatureFragment(fragment);
        }

        @Override
        public void injectApiBasedOperation(ApiBasedOperationFragment fragment) {
            injectApiBasedOperationFragment(fragment);
        }

        @Override
        public void injectRedeemCode(RedeemCodeFragment fragment) {
            injectRedeemCodeFragment(fragment);
        }

        @Override
        public void injectRedeemCodeScan(RedeemCodeScanFragment fragment) {
            injectRedeemCodeScanFragment(fragment);
        }

        /**
         * Builds a new PaymentPermissionInterceptors on every call from the permission service and
         * two freshly made interceptors. Both interceptors receive the memoized router, so any
         * navigation they trigger happens on the screens' router.
         */
        @Override
        public PaymentPermissionInterceptors getPaymentProcessor() {
            return new PaymentPermissionInterceptors(checkNotNullFromComponent(appComponent.permissionService()), createPaymentRouter(), createNavigator());
        }

        @Override
        public void injectSplitPayment(SplitPaymentFragment fragment) {
            injectSplitPaymentFragment(fragment);
        }

        @Override
        public void injectTransactionStatus(TransactionStatusFragment fragment) {
            injectTransactionStatusFragment(fragment);
        }

        @Override
        public void injectPayGateSettings(SalePayGateSettingsFragment fragment) {
        }

        /**
         * Each call builds a new ProviderViewModelFactory over a newly built map. The map holds
         * providers, not view models, so no view model is constructed until the factory asks one
         * of them.
         */
        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        /**
         * Hands the memoized ValueHolder and router to the POS-link feature. That feature
         * therefore shares the ValueHolder instance given to PaymentFeatureFragment and navigates
         * on this component's router.
         */
        @Override
        public PosLinkConfigurationFeature.Dependencies getPosLinkDependencies() {
            return PosLinkDependenciesFactory.provideDependencies((ValueHolder) valueHolderProvider.get(), (Router) routerProvider.get());
        }

        /**
         * All four members come directly from app-component accessors, each checked for null. No
         * Provider field of this component is read, so this injection does not depend on the
         * initializers.
         */
        private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
            PaymentFragmentMembersInjector.injectCoreService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            // The core-component slot receives paymentMethodFormatter(), the same accessor
            // CoreRouterProvider wraps for the cash-split creator.
            PaymentFragmentMembersInjector.injectCoreComponent(instance, checkNotNullFromComponent(appComponent.paymentMethodFormatter()));
            PaymentFragmentMembersInjector.injectRepository(instance, checkNotNullFromComponent(appComponent.taxRepository()));
            PaymentFragmentMembersInjector.injectPermissionManager(instance, checkNotNullFromComponent(appComponent.permissionManager()));
            return instance;
        }

        /**
         * Sets only the core service. The transaction-status view model is instead reached through
         * the class map under TransactionStatusViewModel.
         */
        private TransactionStatusFragment injectTransactionStatusFragment(TransactionStatusFragment instance) {
            TransactionStatusFragmentMembersInjector.injectCoreService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            return instance;
        }

        /**
         * The view-model factory comes from addTipViewModelFactoryProvider, which is assigned only
         * in initializeTipBindings. The remaining three members are app-component services shared
         * with the split and cash-split fragments.
         */
        private AddTipFragment injectAddTipFragment(AddTipFragment instance) {
            AddTipFragmentMembersInjector.injectViewModelFactory(instance, (AddTipViewModel.AddTipViewModelFactory) addTipViewModelFactoryProvider.get());
            AddTipFragmentMembersInjector.injectSessionService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            AddTipFragmentMembersInjector.injectErrorHandler(instance, checkNotNullFromComponent(appComponent.paymentMethodFormatter()));
            AddTipFragmentMembersInjector.injectPermissionManager(instance, checkNotNullFromComponent(appComponent.permissionManager()));
            return instance;
        }

        /**
         * Sets the same three app-component services as the tip fragment, but no factory.
         * SplitPaymentViewModel is available through the class map instead.
         */
        private SplitPaymentFragment injectSplitPaymentFragment(SplitPaymentFragment instance) {
            SplitPaymentFragmentMembersInjector.injectSessionService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            SplitPaymentFragmentMembersInjector.injectErrorHandler(instance, checkNotNullFromComponent(appComponent.paymentMethodFormatter()));
            SplitPaymentFragmentMembersInjector.injectPermissionManager(instance, checkNotNullFromComponent(appComponent.permissionManager()));
            return instance;
        }

        /**
         * The cast to PaymentFinishedViewModel.Factory relies on PaymentFinishedFactory.providerOf
         * yielding that type. A mismatch would fail with a ClassCastException here, when the
         * fragment is injected.
         */
        private PaymentFinishedFragment injectPaymentFinishedFragment(PaymentFinishedFragment instance) {
            PaymentFinishedFragmentMembersInjector
                    .injectViewModelFactory(instance, (PaymentFinishedViewModel.Factory) paymentFinishedViewModelFactoryProvider.get());
            PaymentFinishedFragmentMembersInjector.injectCoreService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            return instance;
        }

        /**
         * Besides the wrapped cash-split factory, the payment-repository slot receives
         * merchantSettingsRepository(). That is the same accessor MerchantRepositoryProviderAlt
         * passes to the payment-finished component.
         */
        private CashPartialPaymentFragment injectCashPartialPaymentFragment(CashPartialPaymentFragment instance) {
            CashPartialPaymentFragmentMembersInjector.injectViewModelFactory(instance, (CashPartialPaymentViewModel.Factory) cashPartialPaymentViewModelFactoryProvider.get());
            CashPartialPaymentFragmentMembersInjector.injectSessionService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            CashPartialPaymentFragmentMembersInjector.injectErrorHandler(instance, checkNotNullFromComponent(appComponent.paymentMethodFormatter()));
            CashPartialPaymentFragmentMembersInjector.injectPaymentRepository(instance, checkNotNullFromComponent(appComponent.merchantSettingsRepository()));
            return instance;
        }

        /**
         * The router is cast to BaseRouter here and to Router elsewhere, but it is the same
         * memoized object. The resource-provider slot receives the memoized ValueHolder shared
         * with getPosLinkDependencies.
         */
        private PaymentFeatureFragment injectPaymentFeatureFragment(PaymentFeatureFragment instance) {
            PaymentFeatureFragmentMembersInjector.injectResourceProvider(instance, (ValueHolder) valueHolderProvider.get());
            PaymentFeatureFragmentMembersInjector.injectRouter(instance, (BaseRouter) routerProvider.get());
            PaymentFeatureFragmentMembersInjector.injectFeatureService(instance, checkNotNullFromComponent(appComponent.paymentStateHolder()));
            PaymentFeatureFragmentMembersInjector.injectStatusService(instance, checkNotNullFromComponent(appComponent.implService()));
            return instance;
        }

        /**
         * Sets only the core service. ApiBasedOperationViewModel is reached through the class map
         * rather than injected here.
         */
        private ApiBasedOperationFragment injectApiBasedOperationFragment(ApiBasedOperationFragment instance) {
            ApiBasedOperationFragmentMembersInjector.injectCoreService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            return instance;
        }

        /**
         * Sets only the core service. The redeem view model and its shared holder come through the
         * class map.
         */
        private RedeemCodeFragment injectRedeemCodeFragment(RedeemCodeFragment instance) {
            RedeemCodeFragmentMembersInjector.injectCoreService(instance, checkNotNullFromComponent(appComponent.serviceAccess()));
            return instance;
        }

        /**
         * Injects only the permission manager. RedeemCodeScanViewModel, with the holder it shares
         * with the redeem screen, comes from the class map.
         */
        private RedeemCodeScanFragment injectRedeemCodeScanFragment(RedeemCodeScanFragment instance) {
            RedeemCodeScanFragmentMembersInjector.injectPermissionManager(instance, checkNotNullFromComponent(appComponent.permissionManager()));
            return instance;
        }

        /**
         * Builds a new case on every call from customerRepository() and the main dispatcher. Its
         * only caller is createPaymentRouter, so each interceptor gets its own case.
         */
        IsPaymentLockedCase createIsPaymentLockedCase() {
            return new IsPaymentLockedCase(checkNotNullFromComponent(appComponent.customerRepository()), checkNotNullFromComponent(appComponent.mainDispatcher()));
        }

        /**
         * Pairs the memoized router with a freshly built payment-lock case. It is called once per
         * getPaymentProcessor() call.
         */
        SplitPaymentPermissionInterceptor createPaymentRouter() {
            return new SplitPaymentPermissionInterceptor((Router) routerProvider.get(), createIsPaymentLockedCase());
        }

        /**
         * Wraps only the memoized router, and a new interceptor is made per getPaymentProcessor()
         * call.
         */
        InProgressPaymentPermissionInterceptor createNavigator() {
            return new InProgressPaymentPermissionInterceptor((Router) routerProvider.get());
        }

        /**
         * Maps each view-model class to the provider that builds it. builderWithExpectedSize(8)
         * matches the eight entries, and buildOrThrow throws an IllegalArgumentException if a
         * class were put twice. AddTip, CashPartialPayment and PaymentFinished view models have no
         * entry here, because their fragments receive dedicated factories.
         */
        Map featureViewModelMap() {
            return ImmutableMap
                    .builderWithExpectedSize(8)
                    .put(PaymentFeatureViewModel.class, paymentFeatureViewModelProvider)
                    .put(PaymentViewModel.class, paymentViewModelProvider)
                    .put(ApiBasedOperationViewModel.class, apiBasedOperationViewModelProvider)
                    .put(RedeemCodeViewModel.class, redeemCodeViewModelProvider)
                    .put(RedeemCodeScanViewModel.class, redeemCodeScanViewModelProvider)
                    .put(SplitPaymentViewModel.class, splitPaymentViewModelProvider)
                    .put(SalePayGateSettingsViewModel.class, salePayGateSettingsViewModelProvider)
                    .put(TransactionStatusViewModel.class, transactionStatusViewModelProvider)
                    .buildOrThrow();
        }

        /**
         * Pairs the class map with an empty second map. The result is rebuilt on every call, so
         * nothing here ties it to a particular fragment.
         */
        ProviderViewModelFactory createViewModelFactory() {
            return new ProviderViewModelFactory(featureViewModelMap(), ImmutableMap.of());
        }

        /**
         * Sets the bindings the other initializers build on: the feature wrapper, the router, the
         * main repositories, both permission inputs, the main dispatcher, and the first
         * payment-type, reward and Android-connection cases.
         */
        private void initializeCoreBindings(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            featureProvider = InstanceFactory.create(feature);
            ioDispatcherProvider = new IoDispatcherProvider(dependencies);
            permissionServiceProvider = new PermissionServiceProvider(dependencies);
            // Uses its own new MainDispatcherProvider because the mainDispatcherProvider field is
            // only assigned further down this method. Passing that field here would hand
            // BaseRouterFactory a null.
            routerProvider = DoubleCheck.provider(BaseRouterFactory.create(new MainDispatcherProvider(dependencies), permissionServiceProvider));
            paymentStatusNotifierProvider = new PaymentStatusNotifierProvider(dependencies);
            // PaymentFeatureViewModel needs only the feature, the router and the status notifier.
            // This lets it be created without any of the payment cases built later.
            paymentFeatureViewModelProvider = PaymentFeatureViewModelFactory.create(featureProvider, routerProvider, paymentStatusNotifierProvider);
            // The field name and provider class differ from the value: get() yields
            // appComponent.paymentTypeRepository() as PaymentTypeRepository.
            paymentMethodRepositoryProvider = new ReceiptRepositoryProvider(dependencies);
            processingReceiptRepositoryProvider = new PaymentRepositoryProvider(dependencies);
            ownerRepositoryProvider = new PaymentRemoteRepositoryProvider(dependencies);
            paymentTaskExecutorProvider = new PaymentSettingsProvider(dependencies);
            permissionSourceProvider = new ValsaliaCardServiceProvider(dependencies);
            // Takes five inputs, all assigned in the lines just above. PaymentViewModel consumes
            // it.
            observePaymentTypesWithRoundedCashAmountCaseProvider = ObservePaymentTypesWithRoundedCashAmountCaseFactory.create(
                    paymentMethodRepositoryProvider, processingReceiptRepositoryProvider, ownerRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            rewardsProcessingStateProvider = new RewardsUseCaseProvider(dependencies);
            mainDispatcherProvider = new MainDispatcherProvider(dependencies);
            // Combines payment types, the processing receipt and the reward processing state on
            // the main dispatcher. Both PaymentViewModel and SplitPaymentViewModel take this
            // provider.
            observeRewardRedemptionStateCaseProvider = ObserveRewardRedemptionStateCaseFactory.create(
                    paymentMethodRepositoryProvider, processingReceiptRepositoryProvider, rewardsProcessingStateProvider,
                    mainDispatcherProvider);
            rewardsRemoteProvider = new RewardsRemoteProvider(dependencies);
            receiptDiscountCalculatorProvider = new ProductsRepositoryProvider(dependencies);
            systemServicesProvider = new SystemServicesProvider(dependencies);
            // The reverse-redemptions case reaches the rewards remote and the discount calculator
            // through this provider. Only PaymentViewModel uses it.
            reverseRewardRedemptionsCaseProvider = ReverseRewardRedemptionsCaseFactory.create(rewardsRemoteProvider,
                    processingReceiptRepositoryProvider, receiptDiscountCalculatorProvider, systemServicesProvider,
                    mainDispatcherProvider);
            receiptEventRepositoryProvider = new RewardsRepositoryProvider(dependencies);
            settingsStoreProvider = new PaymentSystemRepositoryProvider(dependencies);
            syncStatusRepositoryProvider = new ValsaliaRepositoryProvider(dependencies);
            // Built from the sync-status repository and the main dispatcher. The
            // Android-connection case below and the pay-partial case take it, so both consult the
            // same readiness rule.
            resolveValsaliaPaymentSetupReadinessCaseProvider = ResolveValsaliaPaymentSetupReadinessCaseFactory.create(
                    syncStatusRepositoryProvider, mainDispatcherProvider);
            formatterParserProvider = new OwnerServiceProvider(dependencies);
            // The Android-connection payment case is shared by PaymentViewModel and the tip
            // screen. This explains why it lives in the core initializer, well before either
            // consumer is assembled.
            startAndroidConnectionPaymentCaseProvider = StartAndroidConnectionPaymentCaseFactory.create(ownerRepositoryProvider,
                    processingReceiptRepositoryProvider, receiptEventRepositoryProvider, settingsStoreProvider,
                    resolveValsaliaPaymentSetupReadinessCaseProvider, systemServicesProvider, formatterParserProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
        }

        /**
         * Depends on core fields, including rewardsRemoteProvider,
         * processingReceiptRepositoryProvider and mainDispatcherProvider. For that reason it must
         * run after initializeCoreBindings.
         */
        private void initializeRewardBindings(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            receiptProcessorProvider = new ReceiptProcessorProvider(dependencies);
            // Finalising redemptions is reused three times: by the single-payment wrapper below,
            // by payUsingApiTransaction, and by the split screen's completion case. A change to it
            // reaches all three payment routes.
            finaliseRewardRedemptionsCaseProvider = FinaliseRewardRedemptionsCaseFactory.create(rewardsRemoteProvider,
                    processingReceiptRepositoryProvider, rewardsProcessingStateProvider, mainDispatcherProvider);
            // Wraps the finalise-redemptions provider. The three offline-connection pay cases that
            // follow all take this wrapper, not the bare finalise case.
            finaliseRewardsAndCreateSinglePaymentCaseProvider = FinaliseRewardsAndCreateSinglePaymentCaseFactory.create(
                    finaliseRewardRedemptionsCaseProvider, processingReceiptRepositoryProvider, mainDispatcherProvider);
            payOfflineConnectionPaymentCaseProvider = PayOfflineConnectionPaymentCaseFactory.create(receiptProcessorProvider,
                    finaliseRewardsAndCreateSinglePaymentCaseProvider, processingReceiptRepositoryProvider,
                    formatterParserProvider, settingsStoreProvider, ownerRepositoryProvider, paymentTaskExecutorProvider,
                    permissionSourceProvider);
            // Differs from the generic offline case in its inputs: it takes system services, and
            // it takes neither the owner repository nor the formatter parser.
            paySaInvoicingOfflineConnectionPaymentCaseProvider = PaySaInvoicingOfflineConnectionPaymentCaseFactory.create(
                    processingReceiptRepositoryProvider, settingsStoreProvider, receiptProcessorProvider,
                    finaliseRewardsAndCreateSinglePaymentCaseProvider, systemServicesProvider, paymentTaskExecutorProvider,
                    permissionSourceProvider);
            payEsOfflineConnectionPaymentCaseProvider = PayEsOfflineConnectionPaymentCaseFactory.create(
                    processingReceiptRepositoryProvider, settingsStoreProvider, receiptProcessorProvider,
                    finaliseRewardsAndCreateSinglePaymentCaseProvider, systemServicesProvider, formatterParserProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // The API task executor is first needed by the partial-payments case on the next
            // statement, so it is assigned here rather than in the core initializer.
            apiTaskExecutorProvider = new TaskExecutorProvider(dependencies);
            startProcessingPartialPaymentsCaseProvider = StartProcessingPartialPaymentsCaseFactory.create(
                    processingReceiptRepositoryProvider, settingsStoreProvider, formatterParserProvider,
                    ownerRepositoryProvider, systemServicesProvider, apiTaskExecutorProvider, permissionSourceProvider);
            paymentProcessorProvider = new PaymentProcessorProvider(dependencies);
            paymentRepoProvider = new ProductRepositoryProvider(dependencies);
            keyValueRepositoryProvider = new DatabaseRepositoryProvider(dependencies);
            paymentSystemRemoteProvider = new PaymentSystemRemoteProvider(dependencies);
            timeoutConfigProvider = new PaymentServiceProvider(dependencies);
            secondIoDispatcherProvider = new IoDispatcherSecondProvider(dependencies);
            // Built from the payment-system remote, the timeout config, the processing receipt,
            // the receipt processor and the second I/O dispatcher. payUsingApiTransaction is its
            // only consumer.
            apiBasedPaymentSystemProcessorProvider = ApiBasedPaymentSystemProcessorFactory.create(paymentSystemRemoteProvider,
                    timeoutConfigProvider, processingReceiptRepositoryProvider, receiptProcessorProvider,
                    secondIoDispatcherProvider);
            rxSchedulerProvider = new RxSchedulerProvider(dependencies);
            clockSourceProvider = new CashRepositoryProvider(dependencies);
            timeRepositoryProvider = new TimeRepositoryProvider(dependencies);
            posLinkRepositoryProvider = new SettingsRepositoryProvider(dependencies);
            // The widest case, with eighteen inputs, all assigned by this point in this method or
            // in core. PaymentViewModel, SplitPaymentViewModel and the pay-gate resume case all
            // use it, so its argument order must match the factory's signature exactly.
            payUsingApiTransactionCaseProvider = PayUsingApiTransactionCaseFactory.create(paymentProcessorProvider,
                    processingReceiptRepositoryProvider, paymentRepoProvider, keyValueRepositoryProvider,
                    paymentSystemRemoteProvider, receiptProcessorProvider, apiBasedPaymentSystemProcessorProvider,
                    finaliseRewardRedemptionsCaseProvider, systemServicesProvider, rxSchedulerProvider,
                    paymentTaskExecutorProvider, clockSourceProvider, posLinkRepositoryProvider, ownerRepositoryProvider,
                    formatterParserProvider, settingsStoreProvider, apiTaskExecutorProvider, permissionSourceProvider);
            // Memoized with no inputs, so the first get() fixes the holder for the component's
            // life.
            booleanStateHolderProvider = DoubleCheck.provider(BooleanStateHolderFactory.create());
            saveBackOfficeUrlProvider = new TransactionRepositoryProvider(dependencies);
            backOfficeRemoteProvider = new BluetoothPermissionProvider(dependencies);
            merchantRepositoryProvider = new MerchantRepositoryProvider(dependencies);
            computationDispatcherProvider = new ComputationDispatcherProvider(dependencies);
            // The back-office remote, system services, merchant repository and computation
            // dispatcher come from the four lines above. Both PaymentViewModel and
            // SplitPaymentViewModel use this case.
            openBackOfficeUrlWithAuthCaseProvider = OpenBackOfficeUrlWithAuthCaseFactory.create(backOfficeRemoteProvider,
                    systemServicesProvider, merchantRepositoryProvider, computationDispatcherProvider);
        }

        /**
         * Builds the Valsalia reader path, PaymentViewModel, the API-based operation screen, the
         * redeem screens and the partial-payment cases. It uses fields from both earlier
         * initializers.
         */
        private void initializePaymentBindings(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            // Selecting a payment type runs on the payment executor. StartValsaliaPayment,
            // PaymentViewModel and SplitPaymentViewModel all take it, so it is built first in this
            // method.
            updateSelectedPaymentTypeCaseProvider = UpdateSelectedPaymentTypeCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            valsaliaReaderProvider = new ValsaliaReaderProvider(dependencies);
            valsaliaBluetoothReadinessProvider = new ValsaliaBluetoothReadinessProvider(dependencies);
            // Reader readiness combines sync status, the Valsalia interactor and Bluetooth
            // readiness on the main dispatcher. The tip screen also takes it, not only
            // StartValsaliaPayment.
            resolveValsaliaReaderReadinessCaseProvider = ResolveValsaliaReaderReadinessCaseFactory.create(
                    syncStatusRepositoryProvider, valsaliaReaderProvider, valsaliaBluetoothReadinessProvider,
                    mainDispatcherProvider);
            // Must come after the two providers it takes, which are both assigned just above.
            startValsaliaPaymentCaseProvider = StartValsaliaPaymentCaseFactory.create(resolveValsaliaReaderReadinessCaseProvider,
                    updateSelectedPaymentTypeCaseProvider, mainDispatcherProvider);
            canManageValsaliaTerminalCaseProvider = CanManageValsaliaTerminalCaseFactory.create(syncStatusRepositoryProvider,
                    computationDispatcherProvider);
            coroutineScopeProvider = new CoroutineScopeProvider(dependencies);
            // PaymentViewModel takes nineteen providers from all three initializers run so far. It
            // is reached through the class map under PaymentViewModel.class.
            paymentViewModelProvider = PaymentViewModelFactory.create(observePaymentTypesWithRoundedCashAmountCaseProvider,
                    observeRewardRedemptionStateCaseProvider, reverseRewardRedemptionsCaseProvider,
                    startAndroidConnectionPaymentCaseProvider, payOfflineConnectionPaymentCaseProvider,
                    paySaInvoicingOfflineConnectionPaymentCaseProvider, payEsOfflineConnectionPaymentCaseProvider,
                    startProcessingPartialPaymentsCaseProvider, payUsingApiTransactionCaseProvider,
                    booleanStateHolderProvider, saveBackOfficeUrlProvider, openBackOfficeUrlWithAuthCaseProvider,
                    updateSelectedPaymentTypeCaseProvider, startValsaliaPaymentCaseProvider,
                    canManageValsaliaTerminalCaseProvider, systemServicesProvider, coroutineScopeProvider, routerProvider,
                    featureProvider);
            // The payment session is built from the document-backed payment repository and the API
            // executor, and only the API-based operation screen uses it.
            paymentSessionProvider = PaymentSessionFactory.create(paymentRepoProvider, apiTaskExecutorProvider,
                    permissionSourceProvider);
            getProcessingReceiptStateCaseProvider = GetProcessingReceiptStateCaseFactory.create(
                    processingReceiptRepositoryProvider, settingsStoreProvider, timeRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            posLinkPaymentCaseProvider = PosLinkPaymentCaseFactory.create(paymentSystemRemoteProvider, systemServicesProvider,
                    paymentRepoProvider, apiTaskExecutorProvider, permissionSourceProvider);
            // The API-based operation screen mixes the session, receipt state, POS-link payment,
            // back-office URL saving and the router.
            apiBasedOperationViewModelProvider = ApiBasedOperationViewModelFactory.create(paymentSessionProvider,
                    getProcessingReceiptStateCaseProvider, posLinkPaymentCaseProvider, saveBackOfficeUrlProvider,
                    routerProvider);
            productRepoProvider = new ProductRepositoryProviderAlt(dependencies);
            // Redeeming a code uses the rewards remote, the processing receipt, the product
            // repository and the discount calculator on the main dispatcher.
            redeemRewardCodeCaseProvider = RedeemRewardCodeCaseFactory.create(rewardsRemoteProvider,
                    processingReceiptRepositoryProvider, productRepoProvider, receiptDiscountCalculatorProvider,
                    mainDispatcherProvider);
            flowSourceProvider = new FlowSourceProvider(dependencies);
            // Memoized here so both redeem view models, built on the next two statements, receive
            // one shared holder.
            redeemCodeValueHolderProvider = DoubleCheck.provider(OtherValueHolderFactory.create());
            redeemCodeViewModelProvider = RedeemCodeViewModelFactory.create(redeemRewardCodeCaseProvider, flowSourceProvider,
                    redeemCodeValueHolderProvider, routerProvider);
            redeemCodeScanViewModelProvider = RedeemCodeScanViewModelFactory.create(flowSourceProvider,
                    redeemCodeValueHolderProvider, routerProvider);
            // Stored as observeProcessingReceiptCaseProvider and consumed only by
            // SplitPaymentViewModel.
            observeProcessingReceiptCaseProvider = GetProcessingResultsFactory.create(processingReceiptRepositoryProvider,
                    apiTaskExecutorProvider, permissionSourceProvider);
            appendNewPartialPaymentCaseProvider = AppendNewPartialPaymentCaseFactory.create(paymentMethodRepositoryProvider,
                    processingReceiptRepositoryProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            removePartialPaymentCaseProvider = RemovePartialPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    receiptProcessorProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            removeLastUnpaidPartialPaymentCaseProvider = RemoveLastUnpaidPartialPaymentCaseFactory.create(
                    processingReceiptRepositoryProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            changePaymentTypeOfPartialPaymentCaseProvider = ChangePaymentTypeOfPartialPaymentCaseFactory.create(
                    processingReceiptRepositoryProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            changeAmountPaidOfPartialPaymentCaseProvider = ChangeAmountPaidOfPartialPaymentCaseFactory.create(
                    processingReceiptRepositoryProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            // Stored as observePartialPaymentsCaseProvider. It feeds both the split screen's
            // partial-payment case and the payment-finished component, which are assigned in later
            // initializers.
            observePartialPaymentsCaseProvider = GetPartialPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
        }

        /**
         * Builds the split-payment, pay-gate and transaction-status view models and the cash-split
         * creator. It also assigns removeTips, payPartialPayment and valueHolder, which later code
         * uses.
         */
        private void initializeSplitBindings(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            // Wraps the observe-partial-payments provider from the previous initializer. This is
            // the provider SplitPaymentViewModel receives as its partial-payment case.
            getPartialPaymentCaseProvider = PartialPaymentCaseFactory.create(observePartialPaymentsCaseProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            settingsRepoProvider = new TaxRepositoryProvider(dependencies);
            sessionRepositoryProvider = new SessionRepositoryProvider(dependencies);
            printerPoolProvider = new PrinterPoolProvider(dependencies);
            fiscalIntegrationProvider = new FiscalIntegrationProvider(dependencies);
            // Takes sixteen inputs from every earlier initializer. The split, cash-split and tip
            // screens share it, so one change to partial payment affects all three.
            payPartialPaymentCaseProvider = PayPartialPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    settingsRepoProvider, sessionRepositoryProvider, ownerRepositoryProvider, receiptEventRepositoryProvider,
                    systemServicesProvider, receiptDiscountCalculatorProvider, receiptProcessorProvider, printerPoolProvider,
                    fiscalIntegrationProvider, settingsStoreProvider, formatterParserProvider,
                    resolveValsaliaPaymentSetupReadinessCaseProvider, timeRepositoryProvider, paymentTaskExecutorProvider,
                    permissionSourceProvider);
            // Stored as splitPaymentCompletionCaseProvider. It finishes the receipt through
            // finaliseRewardRedemptions, not through the single-payment wrapper used by the
            // offline pay cases.
            splitPaymentCompletionCaseProvider = FinishCurrentReceiptWithPartialPaymentsCaseFactory.create(ownerRepositoryProvider,
                    processingReceiptRepositoryProvider, settingsStoreProvider, receiptProcessorProvider,
                    finaliseRewardRedemptionsCaseProvider, systemServicesProvider, formatterParserProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // Assigned here but also consumed later by AddTipViewModelCreator. This is one reason
            // the tip initializer has to run after this one.
            removeTipsFromPaymentCaseProvider = RemoveTipsFromPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            cancelProcessingPaymentsCaseProvider = CancelProcessingPaymentsCaseFactory.create(processingReceiptRepositoryProvider,
                    sessionRepositoryProvider, receiptProcessorProvider, receiptDiscountCalculatorProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // Takes seventeen providers, mixing cases from this method with the payment, reward
            // and Valsalia cases built earlier.
            splitPaymentViewModelProvider = SplitPaymentViewModelFactory.create(observeProcessingReceiptCaseProvider,
                    observeRewardRedemptionStateCaseProvider, appendNewPartialPaymentCaseProvider,
                    removePartialPaymentCaseProvider, removeLastUnpaidPartialPaymentCaseProvider,
                    changePaymentTypeOfPartialPaymentCaseProvider, changeAmountPaidOfPartialPaymentCaseProvider,
                    getPartialPaymentCaseProvider, payPartialPaymentCaseProvider, splitPaymentCompletionCaseProvider,
                    payUsingApiTransactionCaseProvider, removeTipsFromPaymentCaseProvider,
                    cancelProcessingPaymentsCaseProvider, updateSelectedPaymentTypeCaseProvider,
                    openBackOfficeUrlWithAuthCaseProvider, startValsaliaPaymentCaseProvider, routerProvider);
            payGateGetSettingsCaseProvider = PayGateGetSettingsCaseFactory.create(keyValueRepositoryProvider,
                    apiTaskExecutorProvider, permissionSourceProvider);
            resetApiTransactionCaseProvider = ResetApiTransactionCaseFactory.create(paymentRepoProvider, apiTaskExecutorProvider,
                    permissionSourceProvider);
            // Resuming after saving pay-gate settings goes back through payUsingApiTransaction, so
            // the pay-gate screen continues on the same API payment case as the main screen.
            payGateSaveSettingsAndResumeTransactionCaseProvider = PayGateSaveSettingsAndResumeTransactionCaseFactory.create(
                    keyValueRepositoryProvider, paymentSystemRemoteProvider, paymentMethodRepositoryProvider,
                    payUsingApiTransactionCaseProvider, apiTaskExecutorProvider, permissionSourceProvider);
            salePayGateSettingsViewModelProvider = SalePayGateSettingsViewModelFactory.create(routerProvider,
                    payGateGetSettingsCaseProvider, resetApiTransactionCaseProvider,
                    payGateSaveSettingsAndResumeTransactionCaseProvider);
            stringProviderProvider = new PaymentFeatureRouterProvider(dependencies);
            runOrGetTransactionStatusCaseProvider = new RunOrGetTransactionStatusProvider(dependencies);
            appsDetailCaseProvider = AppsDetailCaseFactory.create(systemServicesProvider, apiTaskExecutorProvider,
                    permissionSourceProvider);
            openBackOfficeUrlPaymentTypeCaseProvider = new OpenBackOfficeUrlProvider(dependencies);
            cancelCurrentTransactionCaseProvider = new CancelTransactionProvider(dependencies);
            observeFirmwareUpdateCaseProvider = new SettingsUseCaseProvider(dependencies);
            // All its inputs except appsDetail and the router are plain forwards of app-component
            // accessors assigned in the lines above.
            transactionStatusViewModelProvider = TransactionStatusViewModelFactory.create(stringProviderProvider,
                    runOrGetTransactionStatusCaseProvider, appsDetailCaseProvider, openBackOfficeUrlPaymentTypeCaseProvider,
                    cancelCurrentTransactionCaseProvider, observeFirmwareUpdateCaseProvider, routerProvider);
            // Memoized, so PaymentFeatureFragment and getPosLinkDependencies receive the same
            // holder however many times either is called.
            valueHolderProvider = DoubleCheck.provider(ValueHolderFactory.create());
            getPartialCashPaymentCaseProvider = GetPartialCashPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    ownerRepositoryProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            paymentMethodFormatterProvider = new CoreRouterProvider(dependencies);
            // Kept as a concrete creator so initializeTipBindings can wrap it. The route is
            // getPartialCashPayment, then payPartialPayment, then payment-type resources, then
            // router and scope.
            cashPartialPaymentViewModelFactory = CashPartialPaymentViewModelCreator.create(getPartialCashPaymentCaseProvider,
                    payPartialPaymentCaseProvider, paymentMethodFormatterProvider, routerProvider, coroutineScopeProvider);
        }

        /**
         * Wraps the two concrete creators into providers and assembles the payment-finished
         * component. It reads fields from every earlier initializer, so it must run last.
         */
        private void initializeTipBindings(PaymentFeature.Dependencies feature, AppComponent dependencies) {
            // Turns the creator assigned at the end of initializeSplitBindings into the provider
            // that CashPartialPaymentFragment's injection reads.
            cashPartialPaymentViewModelFactoryProvider = CashPartialPaymentViewModelFactoryImpl.createProvider(cashPartialPaymentViewModelFactory);
            addTipsToPaymentCaseProvider = AddTipsToPaymentCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            getFormattedTipPresetCaseProvider = GetFormattedTipPresetCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // This is also kept as the concrete factory so that it can be wrapped on the next
            // statement. Its providers come from all earlier initializers.
            // The tip screen follows the processing payments through PaymentStateInteractor (the
            // split screen's GetProcessingResults gives it no payment items).
            paymentStateInteractorProvider = ChangeReceiptItemStateCaseFactory.create(processingReceiptRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // Takes thirteen providers, including removeTips and payPartialPayment from the split
            // initializer and reader readiness from the payment initializer.
            addTipViewModelFactory = AddTipViewModelCreator.create(paymentStateInteractorProvider,
                    addTipsToPaymentCaseProvider, removeTipsFromPaymentCaseProvider, getProcessingReceiptStateCaseProvider,
                    startAndroidConnectionPaymentCaseProvider, saveBackOfficeUrlProvider,
                    payOfflineConnectionPaymentCaseProvider, payEsOfflineConnectionPaymentCaseProvider,
                    payPartialPaymentCaseProvider, systemServicesProvider, getFormattedTipPresetCaseProvider,
                    resolveValsaliaReaderReadinessCaseProvider, routerProvider);
            // This wrapped form is the only one AddTipFragment sees. The concrete creator above is
            // not handed out anywhere else.
            addTipViewModelFactoryProvider = AddTipViewModelFactoryImpl.createProvider(addTipViewModelFactory);
            // Gathers the finished-payment data from the processing receipt, settings store, owner
            // repository and printer pool, running on the API executor.
            observePaymentFinishedDataCaseProvider = ObservePaymentFinishedDataCaseFactory.create(
                    processingReceiptRepositoryProvider, settingsStoreProvider, ownerRepositoryProvider, printerPoolProvider,
                    apiTaskExecutorProvider, permissionSourceProvider);
            enqueueProcessingReceiptPrintingCaseProvider = new EnqueueReceiptPrintingProvider(dependencies);
            expenseRepositoryProvider = new ReceiptStoreProvider(dependencies);
            systemLifecycleProvider = new UserServiceProvider(dependencies);
            // Starting a new current receipt uses the dining-option repository and the
            // notification registrar forwarded just above.
            makeNewCurrentReceiptCaseProvider = MakeNewCurrentReceiptCaseFactory.create(processingReceiptRepositoryProvider,
                    expenseRepositoryProvider, systemLifecycleProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            receiptRepoProvider = new ShiftRepositoryProvider(dependencies);
            updateReceiptEmailAndSendIfNeededCaseProvider = UpdateReceiptEmailAndSendIfNeededCaseFactory.create(
                    receiptRepoProvider, processingReceiptRepositoryProvider, receiptDiscountCalculatorProvider,
                    systemLifecycleProvider, paymentTaskExecutorProvider, permissionSourceProvider);
            enqueueCurrentJapaneseReceiptPrintingCaseProvider = new EnqueueJapaneseReceiptProvider(dependencies);
            // Memoized, and it needs ioDispatcherProvider and permissionServiceProvider from the
            // core initializer plus the app scope.
            permissionExecutorProvider = DoubleCheck.provider(PermissionExecutorFactory.create(ioDispatcherProvider,
                    coroutineScopeProvider, permissionServiceProvider));
            merchantSettingsRepositoryProvider = new MerchantRepositoryProviderAlt(dependencies);
            resetExternalSystemPaymentCaseProvider = ResetExternalSystemPaymentCaseFactory.create(receiptEventRepositoryProvider,
                    paymentTaskExecutorProvider, permissionSourceProvider);
            // Receives thirteen providers, including observePartialPayments from the payment
            // initializer and the feature wrapper from core.
            paymentFinishedComponent = PaymentFinishedComponent.create(observePaymentFinishedDataCaseProvider,
                    observePartialPaymentsCaseProvider, enqueueProcessingReceiptPrintingCaseProvider,
                    makeNewCurrentReceiptCaseProvider, updateReceiptEmailAndSendIfNeededCaseProvider,
                    enqueueCurrentJapaneseReceiptPrintingCaseProvider, printerPoolProvider, permissionExecutorProvider,
                    routerProvider, merchantSettingsRepositoryProvider, resetExternalSystemPaymentCaseProvider,
                    coroutineScopeProvider, featureProvider);
            // Produces the PaymentFinishedViewModel.Factory provider that the finished fragment's
            // injection casts and uses.
            paymentFinishedViewModelFactoryProvider = PaymentFinishedFactory.providerOf(paymentFinishedComponent);
        }

        /**
         * Every nested provider below follows the same pattern: it holds only the app component
         * and calls one accessor per get(). It caches nothing itself, and
         * checkNotNullFromComponent throws a NullPointerException when that accessor returns null.
         * This one backs the permission executor.
         */
        private static final class IoDispatcherProvider implements Provider {

            private final AppComponent appComponent;

            IoDispatcherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return checkNotNullFromComponent(appComponent.ioDispatcher());
            }
        }

        /**
         * Feeds the router factory and the permission executor. getPaymentProcessor calls
         * permissionService() directly instead of going through this provider.
         */
        private static final class PermissionServiceProvider implements Provider {

            private final AppComponent appComponent;

            PermissionServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PermissionService get() {
                return checkNotNullFromComponent(appComponent.permissionService());
            }
        }

        /**
         * Read only by PaymentFeatureViewModel.
         */
        private static final class PaymentStatusNotifierProvider implements Provider {

            private final AppComponent appComponent;

            PaymentStatusNotifierProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentStatusNotifier get() {
                return checkNotNullFromComponent(appComponent.paymentStatusNotifier());
            }
        }

        /**
         * This supplies the app component's payment types (PaymentTypeRepository). It is stored as
         * paymentMethodRepositoryProvider.
         */
        private static final class ReceiptRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            ReceiptRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Its four consumers are the payment-types observer, the reward-redemption observer,
             * appending a partial payment, and the pay-gate resume case.
             */
            @Override
            public PaymentTypeRepository get() {
                return checkNotNullFromComponent(appComponent.paymentTypeRepository());
            }
        }

        /**
         * Yields customerRepository() typed as ProcessingReceiptRepository. It is stored as
         * processingReceiptRepositoryProvider, the most widely shared input of the component.
         */
        private static final class PaymentRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            PaymentRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ProcessingReceiptRepository get() {
                return checkNotNullFromComponent(appComponent.customerRepository());
            }
        }

        /**
         * This supplies the app component's owner profile repository (OwnerProfileRepository). It is stored as
         * ownerRepositoryProvider.
         */
        private static final class PaymentRemoteRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            PaymentRemoteRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Nine cases read it: payment-type observation, Android connection, offline pay,
             * partial-payment start, API payment, pay-partial, split completion, cash-split lookup
             * and finished-payment data.
             */
            @Override
            public OwnerProfileRepository get() {
                return checkNotNullFromComponent(appComponent.userRepository());
            }
        }

        /**
         * Stored as paymentTaskExecutorProvider, the executor most receipt and partial-payment
         * cases run on.
         */
        private static final class PaymentSettingsProvider implements Provider {

            private final AppComponent appComponent;

            PaymentSettingsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TaskExecutor get() {
                return checkNotNullFromComponent(appComponent.paymentTaskExecutor());
            }
        }

        /**
         * Yields permissionSource() and is stored as permissionSourceProvider, the last argument
         * of most case factories.
         */
        private static final class ValsaliaCardServiceProvider implements Provider {

            private final AppComponent appComponent;

            ValsaliaCardServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PermissionSource get() {
                return checkNotNullFromComponent(appComponent.permissionSource());
            }
        }

        /**
         * Yields rewardsInteractor() typed as RewardsProcessingState. It is read by the
         * reward-redemption observer and the finalise-redemptions case.
         */
        private static final class RewardsUseCaseProvider implements Provider {

            private final AppComponent appComponent;

            RewardsUseCaseProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RewardsProcessingState get() {
                return checkNotNullFromComponent(appComponent.rewardsInteractor());
            }
        }

        /**
         * Two instances exist: one captured only by the router's factory, and one stored as
         * mainDispatcherProvider for the reward and Valsalia cases. Both call the same accessor.
         */
        private static final class MainDispatcherProvider implements Provider {

            private final AppComponent appComponent;

            MainDispatcherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return checkNotNullFromComponent(appComponent.mainDispatcher());
            }
        }

        /**
         * The reverse, finalise and redeem reward cases take it.
         */
        private static final class RewardsRemoteProvider implements Provider {

            private final AppComponent appComponent;

            RewardsRemoteProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RewardsRemote get() {
                return checkNotNullFromComponent(appComponent.rewardsRemote());
            }
        }

        /**
         * Yields deviceService() typed as ReceiptDiscountCalculator and is stored as
         * receiptDiscountCalculatorProvider. Five cases take it: reverse rewards, redeem code,
         * pay-partial, cancel processing and the receipt-email update.
         */
        private static final class ProductsRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            ProductsRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ReceiptDiscountCalculator get() {
                return checkNotNullFromComponent(appComponent.deviceService());
            }
        }

        /**
         * Thirteen bindings take it, among them both offline pay variants, API payment, POS-link
         * payment, pay-partial, split completion, apps detail and the payment and tip view models.
         */
        private static final class SystemServicesProvider implements Provider {

            private final AppComponent appComponent;

            SystemServicesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ISystemServices get() {
                return checkNotNullFromComponent(appComponent.systemServices());
            }
        }

        /**
         * This supplies the app component's external payment system state (ProductRepository2). It is stored as
         * receiptEventRepositoryProvider.
         */
        private static final class RewardsRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            RewardsRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Its three consumers are the Android-connection payment, pay-partial and the reset of
             * an external-system payment.
             */
            @Override
            public ProductRepository2 get() {
                return checkNotNullFromComponent(appComponent.productRepository2());
            }
        }

        /**
         * This supplies the app component's settings store (CustomerRepository). It is stored as settingsStoreProvider.
         */
        private static final class PaymentSystemRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            PaymentSystemRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Ten cases take it, including all three offline pay variants, API payment, receipt
             * state, pay-partial, split completion and finished-payment data.
             */
            @Override
            public CustomerRepository get() {
                return checkNotNullFromComponent(appComponent.expenseRepository());
            }
        }

        /**
         * Yields settingsRepository() typed as SyncStatusRepository. The setup-readiness,
         * reader-readiness and terminal-management cases read it.
         */
        private static final class ValsaliaRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            ValsaliaRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SyncStatusRepository get() {
                return checkNotNullFromComponent(appComponent.settingsRepository());
            }
        }

        /**
         * Yields serviceAccess() typed as FormatterParser. The fragment injectors hand the same
         * accessor to their core or session service slots.
         */
        private static final class OwnerServiceProvider implements Provider {

            private final AppComponent appComponent;

            OwnerServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FormatterParser get() {
                return checkNotNullFromComponent(appComponent.serviceAccess());
            }
        }

        /**
         * Nine bindings take it, from the offline pay cases and the API-based processor to
         * removing partial payments and cancelling processing payments.
         */
        private static final class ReceiptProcessorProvider implements Provider {

            private final AppComponent appComponent;

            ReceiptProcessorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ReceiptProcessor get() {
                return checkNotNullFromComponent(appComponent.receiptProcessor());
            }
        }

        /**
         * Stored as apiTaskExecutorProvider, separate from the payment executor supplied by
         * PaymentSettingsProvider.
         */
        private static final class TaskExecutorProvider implements Provider {

            private final AppComponent appComponent;

            TaskExecutorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TaskExecutor get() {
                return checkNotNullFromComponent(appComponent.apiTaskExecutor());
            }
        }

        /**
         * Only payUsingApiTransaction takes it.
         */
        private static final class PaymentProcessorProvider implements Provider {

            private final AppComponent appComponent;

            PaymentProcessorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentProcessor get() {
                return checkNotNullFromComponent(appComponent.paymentProcessor());
            }
        }

        /**
         * Yields documentRepository() typed as PaymentRepository and is stored as
         * paymentRepoProvider. It feeds API payment, the payment session, POS-link payment and the
         * API transaction reset.
         */
        private static final class ProductRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            ProductRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentRepository get() {
                return checkNotNullFromComponent(appComponent.documentRepository());
            }
        }

        /**
         * Yields keyRepository() as KeyValueRepository. API payment and both pay-gate settings
         * cases read it.
         */
        private static final class DatabaseRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            DatabaseRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public KeyValueRepository get() {
                return checkNotNullFromComponent(appComponent.keyRepository());
            }
        }

        /**
         * Feeds the API-based processor, API payment, POS-link payment and the pay-gate resume
         * case.
         */
        private static final class PaymentSystemRemoteProvider implements Provider {

            private final AppComponent appComponent;

            PaymentSystemRemoteProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentSystemRemote get() {
                return checkNotNullFromComponent(appComponent.paymentSystemRemote());
            }
        }

        /**
         * Yields timeoutConfig() and is read only by the API-based payment-system processor.
         */
        private static final class PaymentServiceProvider implements Provider {

            private final AppComponent appComponent;

            PaymentServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeoutConfig get() {
                return checkNotNullFromComponent(appComponent.timeoutConfig());
            }
        }

        /**
         * Kept separate from IoDispatcherProvider because it calls secondIoDispatcher(), a
         * different accessor. Only the API-based processor receives it.
         */
        private static final class IoDispatcherSecondProvider implements Provider {

            private final AppComponent appComponent;

            IoDispatcherSecondProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return checkNotNullFromComponent(appComponent.secondIoDispatcher());
            }
        }

        /**
         * The return type is the RxJava Scheduler, written out in full because it is not imported.
         * Only payUsingApiTransaction takes it.
         */
        private static final class RxSchedulerProvider implements Provider {

            private final AppComponent appComponent;

            RxSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public io.reactivex.Scheduler get() {
                return checkNotNullFromComponent(appComponent.scheduler());
            }
        }

        /**
         * Yields clockSource() as ClockSource and is stored as clockSourceProvider, an input only
         * to payUsingApiTransaction.
         */
        private static final class CashRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            CashRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ClockSource get() {
                return checkNotNullFromComponent(appComponent.clockSource());
            }
        }

        /**
         * This supplies the app component's TimeRepository (the clock the receipt-state and
         * partial-payment cases read). It is stored as timeRepositoryProvider.
         */
        private static final class TimeRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            TimeRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeRepository get() {
                return checkNotNullFromComponent(appComponent.timeRepository());
            }
        }

        /**
         * Yields warehouseRepository() typed as PosLinkRepository. Only payUsingApiTransaction
         * reads it.
         */
        private static final class SettingsRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            SettingsRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PosLinkRepository get() {
                return checkNotNullFromComponent(appComponent.warehouseRepository());
            }
        }

        /**
         * Yields saleCase() typed as SaveBackOfficeUrl. It is handed to PaymentViewModel, the
         * API-based operation view model and the tip screen.
         */
        private static final class TransactionRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            TransactionRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SaveBackOfficeUrl get() {
                return checkNotNullFromComponent(appComponent.saleCase());
            }
        }

        /**
         * Yields receiptSettings() typed as BackOfficeRemote, and only the authenticated
         * back-office URL case takes it.
         */
        private static final class BluetoothPermissionProvider implements Provider {

            private final AppComponent appComponent;

            BluetoothPermissionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public BackOfficeRemote get() {
                return checkNotNullFromComponent(appComponent.receiptSettings());
            }
        }

        /**
         * Yields roleRepository() as MerchantRepository, read only by the authenticated
         * back-office URL case.
         */
        private static final class MerchantRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            MerchantRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MerchantRepository get() {
                return checkNotNullFromComponent(appComponent.roleRepository());
            }
        }

        /**
         * Used by the authenticated back-office URL case and the terminal-management case, both of
         * which run on this dispatcher rather than on main.
         */
        private static final class ComputationDispatcherProvider implements Provider {

            private final AppComponent appComponent;

            ComputationDispatcherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineDispatcher get() {
                return checkNotNullFromComponent(appComponent.computationDispatcher());
            }
        }

        /**
         * Yields valsaliaInteractor() and feeds only the reader-readiness case.
         */
        private static final class ValsaliaReaderProvider implements Provider {

            private final AppComponent appComponent;

            ValsaliaReaderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ValsaliaPaymentInteractor get() {
                return checkNotNullFromComponent(appComponent.valsaliaInteractor());
            }
        }

        private static final class ValsaliaBluetoothReadinessProvider implements Provider {

            private final AppComponent appComponent;

            ValsaliaBluetoothReadinessProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * The return type is written with its full package because this nested class has the
             * same simple name and would otherwise shadow it.
             */
            @Override
            public com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider get() {
                return checkNotNullFromComponent(appComponent.bluetooth());
            }
        }

        /**
         * This returns the same app scope as getCoroutineScope(). It is not a scope owned by this
         * component.
         */
        private static final class CoroutineScopeProvider implements Provider {

            private final AppComponent appComponent;

            CoroutineScopeProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * It is read by PaymentViewModel, the cash-split creator, the permission executor and
             * the payment-finished component.
             */
            @Override
            public CoroutineScope get() {
                return checkNotNullFromComponent(appComponent.scope());
            }
        }

        /**
         * Yields productRepository() and is stored as productRepoProvider, an input only to the
         * redeem-code case. It is distinct from ProductRepositoryProvider, which supplies
         * documentRepository().
         */
        private static final class ProductRepositoryProviderAlt implements Provider {

            private final AppComponent appComponent;

            ProductRepositoryProviderAlt(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ProductRepository get() {
                return checkNotNullFromComponent(appComponent.productRepository());
            }
        }

        /**
         * Both redeem view models take this flow source, alongside the memoized redeem holder.
         */
        private static final class FlowSourceProvider implements Provider {

            private final AppComponent appComponent;

            FlowSourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FlowSource get() {
                return checkNotNullFromComponent(appComponent.flowSource());
            }
        }

        /**
         * Yields deviceRepository() typed as SettingsRepository and is stored as
         * settingsRepoProvider. Only the pay-partial case reads it.
         */
        private static final class TaxRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            TaxRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SettingsRepository get() {
                return checkNotNullFromComponent(appComponent.deviceRepository());
            }
        }

        /**
         * Yields transactionRepository() typed as CredentialsRepository. It feeds the pay-partial
         * and cancel-processing cases.
         */
        private static final class SessionRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            SessionRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CredentialsRepository get() {
                return checkNotNullFromComponent(appComponent.transactionRepository());
            }
        }

        /**
         * Read by the pay-partial case, the finished-payment data case and the payment-finished
         * component.
         */
        private static final class PrinterPoolProvider implements Provider {

            private final AppComponent appComponent;

            PrinterPoolProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PrinterPool get() {
                return checkNotNullFromComponent(appComponent.printerPool());
            }
        }

        /**
         * Yields the owner profile's fiscal integration, an input only to the pay-partial case.
         */
        private static final class FiscalIntegrationProvider implements Provider {

            private final AppComponent appComponent;

            FiscalIntegrationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OwnerProfile.FiscalIntegration get() {
                return checkNotNullFromComponent(appComponent.fiscalIntegration());
            }
        }

        /**
         * Yields stringProvider() and is stored as stringProviderProvider for the
         * transaction-status view model.
         */
        private static final class PaymentFeatureRouterProvider implements Provider {

            private final AppComponent appComponent;

            PaymentFeatureRouterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public StringProvider get() {
                return checkNotNullFromComponent(appComponent.stringProvider());
            }
        }

        /**
         * Passes the app component's existing case through unchanged; this component never builds
         * it. Only TransactionStatusViewModel receives it.
         */
        private static final class RunOrGetTransactionStatusProvider implements Provider {

            private final AppComponent appComponent;

            RunOrGetTransactionStatusProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RunOrGetTransactionStatusCase get() {
                return checkNotNullFromComponent(appComponent.runOrGetTransactionStatus());
            }
        }

        /**
         * Like the previous provider, it returns a case owned by the app component, consumed here
         * only by the transaction-status view model.
         */
        private static final class OpenBackOfficeUrlProvider implements Provider {

            private final AppComponent appComponent;

            OpenBackOfficeUrlProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OpenBackOfficeUrlPaymentTypeCase get() {
                return checkNotNullFromComponent(appComponent.openBackOfficeUrl());
            }
        }

        /**
         * Supplies the cancel-transaction case to the transaction-status view model only.
         */
        private static final class CancelTransactionProvider implements Provider {

            private final AppComponent appComponent;

            CancelTransactionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CancelCurrentTransactionCase get() {
                return checkNotNullFromComponent(appComponent.cancelCurrentTransaction());
            }
        }

        /**
         * Yields settingsInteractor() typed as ObserveReaderCase and is stored as
         * observeFirmwareUpdateCaseProvider for the transaction-status screen.
         */
        private static final class SettingsUseCaseProvider implements Provider {

            private final AppComponent appComponent;

            SettingsUseCaseProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ObserveReaderCase get() {
                return checkNotNullFromComponent(appComponent.settingsInteractor());
            }
        }

        /**
         * This supplies the app component's payment type resources (PaymentTypeResources). It is stored as
         * paymentMethodFormatterProvider.
         */
        private static final class CoreRouterProvider implements Provider {

            private final AppComponent appComponent;

            CoreRouterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Only the cash-split creator takes this provider. The fragments receive the same
             * accessor directly as their error handler or core component.
             */
            @Override
            public PaymentTypeResources get() {
                return checkNotNullFromComponent(appComponent.paymentMethodFormatter());
            }
        }

        /**
         * Hands the app component's printing case to the payment-finished component unchanged.
         */
        private static final class EnqueueReceiptPrintingProvider implements Provider {

            private final AppComponent appComponent;

            EnqueueReceiptPrintingProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EnqueueProcessingReceiptPrintingCase get() {
                return checkNotNullFromComponent(appComponent.enqueueProcessingReceiptPrinting());
            }
        }

        /**
         * This supplies the app component's DiningOptionRepository. It is stored as
         * expenseRepositoryProvider.
         */
        private static final class ReceiptStoreProvider implements Provider {

            private final AppComponent appComponent;

            ReceiptStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Only the case that makes a new current receipt reads it.
             */
            @Override
            public DiningOptionRepository get() {
                return checkNotNullFromComponent(appComponent.diningOptionRepository());
            }
        }

        /**
         * This supplies the app component's NotificationRegistrar. It is stored as
         * systemLifecycleProvider.
         */
        private static final class UserServiceProvider implements Provider {

            private final AppComponent appComponent;

            UserServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Read by the new-current-receipt case and the receipt-email update case.
             */
            @Override
            public NotificationRegistrar get() {
                return checkNotNullFromComponent(appComponent.notificationRegistrar());
            }
        }

        /**
         * This supplies the app component's ReceiptRepository2. It is stored as
         * receiptRepoProvider.
         */
        private static final class ShiftRepositoryProvider implements Provider {

            private final AppComponent appComponent;

            ShiftRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Only the receipt-email update case takes it.
             */
            @Override
            public ReceiptRepository2 get() {
                return checkNotNullFromComponent(appComponent.receiptRepository2());
            }
        }

        /**
         * Passed only to the payment-finished component, next to the generic receipt-printing
         * case.
         */
        private static final class EnqueueJapaneseReceiptProvider implements Provider {

            private final AppComponent appComponent;

            EnqueueJapaneseReceiptProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EnqueueCurrentJapaneseReceiptPrintingCase get() {
                return checkNotNullFromComponent(appComponent.enqueueJapaneseReceiptPrinting());
            }
        }

        private static final class MerchantRepositoryProviderAlt implements Provider {

            private final AppComponent appComponent;

            MerchantRepositoryProviderAlt(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Yields merchantSettingsRepository() typed as RootDetectionRepository. The
             * payment-finished component takes it, and the cash-split fragment receives the same
             * accessor directly.
             */
            @Override
            public RootDetectionRepository get() {
                return checkNotNullFromComponent(appComponent.merchantSettingsRepository());
            }
        }
    }
}
