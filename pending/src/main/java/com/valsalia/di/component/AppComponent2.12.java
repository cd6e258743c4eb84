package com.valsalia.di.component;
import accountdeletion.DeleteSupportComponent;
import backoffice.BackOfficeRemote;
import calculation.SaleReceiptCalculator;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.TapToPayStateSynchronizer;
import com.valsalia.domain.interactor.login.LoginInteractor;
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase;
import com.valsalia.domain.interactor.login.registration.GetCountriesUseCase;
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCaseFactory;
import com.valsalia.domain.interactor.login.registration.RegistrationCountryModule;
import com.valsalia.domain.interactor.login.registration.RegistrationModule;
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase;
import com.valsalia.domain.interactor.main.GetAppStatusCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectionInteractor;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.belrorio.PerformRefundCase;
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;
import com.valsalia.domain.interactor.rewards.RewardsInteractor;
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;
import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.OpenBackOfficePaymentSettingCase;
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.interactor.support.RestartAppServiceCase;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.ValsaliaPaymentRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.PrinterSettingsRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.SessionStateRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.domain.service.TimeoutConfig;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.core.StringResources2;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragment;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragmentMembersInjector;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountViewModelFactory;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelCreatorImpl_Factory;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelFactory;
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModelFactory;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import com.valsalia.presentantion.support.delete.DeleteAccountFragment;
import com.valsalia.presentantion.support.delete.DeleteConfirmationFragment;
import com.valsalia.presentantion.support.delete.DeleteConfirmationFragmentMembersInjector;
import com.valsalia.presentantion.support.delete.DeleteConfirmationMemberFactory;
import com.valsalia.presentantion.support.delete.DeleteConfirmationPresenterFactory;
import com.valsalia.presentantion.support.delete.DeleteConfirmationViewModel;
import com.valsalia.presentantion.support.delete.DeleteConfirmationViewModelFactory;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredFragment;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragment;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragmentMembersInjector;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredViewModel;
import com.valsalia.presentantion.support.delete.DeleteReasonViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import io.reactivex.Scheduler;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import navigation.FlowRouter2;
import sale.ImplService;
import sale.PaymentStateHolder;
import preferences.PreferenceStorage;
import refund.RefundNotifier;
import registrationflow.RegistrationSubcomponent;
import registrationform.BusinessInfoModule;
import registrationform.BusinessInfoValidatorFactory;
import registrationform.FormModule;
import registrationform.ValidationModule;
import scanner.BarcodeScanner;

/**
 * Abstract, so it cannot be instantiated; it only groups the nested component implementations
 * below.
 */
public abstract class AppComponent2 {

    /**
     * Adapts AppComponent for the nested subcomponents. Each provider here reads its value from
     * the AppComponent on every get() and keeps no copy, so callers see whatever scoping that
     * component applies.
     */
    private static final class AppComponentImpl implements com.valsalia.di.component.ApplicationInjector {
        private final com.valsalia.di.component.AppComponent appComponent;

        /**
         * All providers in this class share one shape: one AppComponent accessor, null-checked,
         * with nothing stored between calls.
         */
        private static final class TapToPayStateSynchronizerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            TapToPayStateSynchronizerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public TapToPayStateSynchronizer get() {
                // checkNotNullFromComponent throws NullPointerException when the component method
                // returns null. A missing binding therefore fails at resolution time, not later
                // when the consumer first uses it.
                return Preconditions.checkNotNullFromComponent(this.component.tapToPayStateSynchronizer());
            }
        }

        private static final class SystemInitializerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            SystemInitializerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public SystemInitializer get() {
                // get() yields what getServiceAccessor() returns, typed as SystemInitializer.
                return Preconditions.checkNotNullFromComponent(this.component.getServiceAccessor());
            }
        }

        private static final class PermissionManagerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PermissionManagerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PermissionManager get() {
                return Preconditions.checkNotNullFromComponent(this.component.permissionManager());
            }
        }

        private static final class PermissionInteractorProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PermissionInteractorProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public com.valsalia.domain.interactor.permission.PinCodeValidator get() {
                // get() yields a PinCodeValidator; anything resolving this provider must treat the
                // result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.pinCodeValidator());
            }
        }

        private static final class CashDrawerInteractorProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            CashDrawerInteractorProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public com.valsalia.domain.interactor.sale.OpenBackOfficePaymentSettingCase get() {
                // get() yields an OpenBackOfficePaymentSettingCase; anything resolving this
                // provider must treat the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.openBackOfficePaymentSettingCase());
            }
        }

        private static final class PerformRefundCaseProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PerformRefundCaseProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PerformRefundCase get() {
                return Preconditions.checkNotNullFromComponent(this.component.performRefundCase());
            }
        }

        private static final class PerformSplitRefundCaseProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PerformSplitRefundCaseProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PerformSplitRefundCase get() {
                return Preconditions.checkNotNullFromComponent(this.component.performSplitRefundCase());
            }
        }

        private static final class PaymentRemoteProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PaymentRemoteProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public RefundNotifier get() {
                // get() yields a RefundNotifier; anything resolving this provider must treat the
                // result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.refundNotifier());
            }
        }

        private static final class ReceiptRepositoryProvider3 implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            ReceiptRepositoryProvider3(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public SessionStateRepository get() {
                // get() yields a SessionStateRepository; anything resolving this provider must
                // treat the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.sessionStateRepository());
            }
        }

        private static final class TaxRepositoryProvider2 implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            TaxRepositoryProvider2(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PreferenceStorage get() {
                // get() yields a PreferenceStorage; anything resolving this provider must treat
                // the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.preferenceStorage());
            }
        }
    }

    /**
     * Serves SettingsDependencies by forwarding almost every accessor to the parent component.
     * Accessors that call new build a fresh object on each call. The others return whatever the
     * parent hands back.
     */
    private static final class ModuleComponentImpl implements com.valsalia.presentantion.internal.di.module.SettingsDependencies {
        private final ModuleComponentImpl self = this;
        private final AppComponentImpl component;

        ModuleComponentImpl(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public MoneyFormatter moneyFormatter() {
            // The delegating accessors below all follow this shape. Each one re-reads from the
            // parent on every call, null-checks the result and caches nothing in this class.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).moneyFormatter());
        }

        @Override
        public BluetoothConnectionInteractor bluetoothConnectionInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).bluetoothConnectionInteractor());
        }

        @Override
        public MerchantRepository merchantRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository());
        }

        @Override
        public CoroutineDispatcher ioDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ioDispatcher());
        }

        @Override
        public PaymentSystemRemote paymentSystemRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentSystemRemote());
        }

        @Override
        public PaymentProcessor paymentProcessor() {
            // Builds a new PaymentProcessor on each call. Java evaluates the arguments left to
            // right, so the first null collaborator throws NullPointerException before the later
            // ones are fetched.
            return new PaymentProcessor(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).refundCalculator()));
        }

        @Override
        public PrinterSettingsRepository printerSettingsRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerSettingsRepository());
        }

        @Override
        public OpenBackOfficePaymentSettingCase openBackOfficePaymentSettingCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).openBackOfficePaymentSettingCase());
        }

        @Override
        public ProductRepository2 productRepository2() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository2());
        }

        @Override
        public OwnerProfileRepository ownerProfileRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ownerProfileRepository());
        }

        @Override
        public TimeoutConfig timeoutConfig() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeoutConfig());
        }

        @Override
        public ValsaliaPaymentRepository valsaliaPaymentRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).valsaliaPaymentRepository());
        }

        @Override
        public PrinterPool printerPool() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerPool());
        }

        @Override
        public ValsaliaPaymentInteractor valsaliaPaymentInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).valsaliaPaymentInteractor());
        }

        @Override
        public TimeRepository timeRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeRepository());
        }

        @Override
        public PaymentStateHolder paymentStateHolder() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentStateHolder());
        }

        @Override
        public DiningOptionRepository diningOptionRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).diningOptionRepository());
        }

        @Override
        public OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrlPaymentTypeCase() {
            // Builds a fresh instance on each call. merchantRepository here comes from the same
            // parent accessor as merchantRepository() above.
            return new OpenBackOfficeUrlPaymentTypeCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backOfficeRemote()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).systemServices()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).schedulerProvider()));
        }

        @Override
        public RootDetectionRepository rootDetectionRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rootDetectionRepository());
        }

        @Override
        public EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrintingCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).enqueueJapaneseReceiptPrintingCase());
        }

        @Override
        public Scheduler scheduler() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).scheduler());
        }

        @Override
        public NotificationRegistrar notificationRegistrar() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).notificationRegistrar());
        }

        @Override
        public PaymentRepository paymentRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentRepository());
        }

        @Override
        public PermissionManager permissionManager() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).permissionManager());
        }

        @Override
        public RewardsInteractor rewardsInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rewardsInteractor());
        }

        @Override
        public BarcodeScanner barcodeScanner() {
            // This is the only accessor served from getAppDependencies rather than
            // getParentComponent. Moving it to the parent requires the parent to expose
            // barcodeScanner().
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppDependencies(this.component).barcodeScanner());
        }

        @Override
        public StringResources2 stringResources() {
            // Unchecked cast with no null check. A provider yielding another type throws
            // ClassCastException here, and a null passes straight through to the caller.
            return (StringResources2) this.component.appModuleProvider.get();
        }

        @Override
        public ReceiptRepository receiptRepository2() {
            // Backed by the parent's receiptRepository(), the same source that PaymentProcessor
            // and the printing case receive.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptRepository());
        }

        @Override
        public RewardsRemote rewardsRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rewardsRemote());
        }

        @Override
        public EnqueueProcessingReceiptPrintingCase enqueueProcessingReceiptPrintingCase() {
            // The eighteen constructor arguments are positional. appSettingsProvider and
            // archiveDetailsProvider are passed as providers rather than resolved values, so
            // nothing here null-checks them or calls get() on them. receiptRepository() and
            // receiptRepository3() are distinct parent accessors.
            return new EnqueueProcessingReceiptPrintingCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).processingReceiptStateRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ownerProfileRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).customerRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).saleReceiptCalculator()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerPool()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerLinkRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printJobRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).coreHelper()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).moneyFormatter()), this.component.appSettingsProvider, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptRepository3()), this.component.archiveDetailsProvider, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).schedulerProvider()));
        }

        @Override
        public KeyValueRepository keyValueRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).keyValueRepository());
        }

        @Override
        public PermissionService permissionService() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).permissionService());
        }

        @Override
        public PaymentTypeResources paymentTypeResources() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeResources());
        }

        @Override
        public RunOrGetTransactionStatusCase runOrGetTransactionStatusCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).runOrGetTransactionStatusCase());
        }

        @Override
        public ObserveReaderCase observeReaderCase() {
            // Unlike the parent-backed accessors, this has no null check; the result is exactly
            // what settingsInteractor() returns.
            return this.component.settingsInteractor();
        }

        @Override
        public OwnerProfile.FiscalIntegration fiscalIntegration() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).fiscalIntegration());
        }

        @Override
        public SaleReceiptCalculator saleReceiptCalculator() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).saleReceiptCalculator());
        }

        @Override
        public CoroutineDispatcher computationDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).computationDispatcher());
        }

        @Override
        public BackOfficeRemote backOfficeRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backOfficeRemote());
        }

        @Override
        public TaskExecutor backgroundExecutor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backgroundExecutor());
        }

        @Override
        public PaymentTypeRepository paymentTypeRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeRepository());
        }

        @Override
        public CustomerRepository customerRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).customerRepository());
        }

        @Override
        public ProductRepository productRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository());
        }

        @Override
        public PaymentStatusNotifier paymentStatusNotifier() {
            // Same unchecked cast as stringResources(), so the object behind saleBasketProvider
            // must also implement PaymentStatusNotifier.
            return (PaymentStatusNotifier) this.component.saleBasketProvider.get();
        }

        @Override
        public CoroutineDispatcher mainDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).mainDispatcher());
        }

        @Override
        public CoroutineScope scope() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).scope());
        }

        @Override
        public ImplService implService() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).implService());
        }

        @Override
        public PosLinkRepository posLinkRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).posLinkRepository());
        }

        @Override
        public ReceiptProcessor receiptProcessor() {
            // Built by the AppComponentImpl helper rather than fetched from the parent.
            return this.component.createReceiptProcessor();
        }

        @Override
        public CancelCurrentTransactionCase cancelCurrentTransactionCase() {
            // Builds a new instance on each call. A null from productRepository2(),
            // externalPaymentSystemStateRepository() or mainDispatcher() throws before
            // construction.
            return new CancelCurrentTransactionCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository2()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).externalPaymentSystemStateRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).mainDispatcher()));
        }

        @Override
        public SchedulerProvider schedulerProvider() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).schedulerProvider());
        }

        @Override
        public TaskExecutor taskExecutor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor());
        }

        @Override
        public ISystemServices systemServices() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).systemServices());
        }

        @Override
        public CredentialsRepository credentialsRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository());
        }

        @Override
        public CoroutineDispatcher unconfinedDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).unconfinedDispatcher());
        }

        @Override
        public ProcessingReceiptStateRepository processingReceiptStateRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).processingReceiptStateRepository());
        }
    }

    /**
     * Subcomponent for the delete-account screens. Providers are wired once in the constructor,
     * and fragments receive their view-model factories through the inject methods.
     */
    private static final class DeleteSupportComponentImpl implements DeleteSupportComponent {
        com.valsalia.presentantion.support.delete.DeleteConfirmationMemberFactory deleteConfirmationMemberFactory;
        Provider deleteReasonViewModelProvider;
        Provider loginPresenterProvider;
        com.valsalia.presentantion.support.delete.DeleteConfirmationPresenterFactory deleteConfirmationPresenterFactory;
        Provider deleteConfirmationViewModelProvider;
        private final DeleteSupportComponentImpl self = this;
        private final AppComponentImpl appComponent;

        DeleteSupportComponentImpl(AppComponentImpl appComponent2) {
            // This must run before initDependencies(), which dereferences appComponent. Swapping
            // the two lines throws NullPointerException during construction.
            this.appComponent = appComponent2;
            initDependencies();
        }

        /**
         * Order is load-bearing, because each factory is built from values assigned earlier in
         * this method. None of them is wrapped in DoubleCheck, so nothing is cached at this level.
         */
        private void initDependencies() {
            // barcodePresenterProvider feeds this factory and the presenter factory below, and
            // dorviVo() also reads it.
            DeleteConfirmationMemberFactory create = DeleteConfirmationMemberFactory.create(this.appComponent.barcodePresenterProvider);
            this.deleteConfirmationMemberFactory = create;
            this.deleteReasonViewModelProvider = DeleteReasonViewModelFactory.provider(create);
            // The same LoginInteractor object is stored as loginPresenterProvider and handed to
            // the presenter factory.
            LoginInteractor create2 = LoginInteractor.create(this.appComponent.loginNavigationProvider, this.appComponent.userProvider, this.appComponent.appsDataProvider, this.appComponent.openReceiptsProvider2, this.appComponent.loginSettingsProvider, this.appComponent.cacheProvider2);
            this.loginPresenterProvider = create2;
            DeleteConfirmationPresenterFactory create3 = DeleteConfirmationPresenterFactory.create(this.appComponent.barcodePresenterProvider, create2, this.appComponent.addSaleItemViewFactory);
            this.deleteConfirmationPresenterFactory = create3;
            this.deleteConfirmationViewModelProvider = DeleteConfirmationViewModelFactory.provider(create3);
        }

        private DeleteConfirmationFragment injectDeleteConfirmation(DeleteConfirmationFragment deleteConfirmationFragment) {
            // The cast must match what DeleteConfirmationViewModelFactory.provider supplies. A
            // mismatch surfaces as ClassCastException when the fragment is injected, not when the
            // providers are wired.
            DeleteConfirmationFragmentMembersInjector.injectViewModelFactory(deleteConfirmationFragment, (DeleteConfirmationViewModel.Factory2) this.deleteConfirmationViewModelProvider.get());
            return deleteConfirmationFragment;
        }

        private DeleteReasonRequiredFragment injectDeleteReasonRequired(DeleteReasonRequiredFragment deleteReasonRequiredFragment) {
            // The cast must match what DeleteReasonViewModelFactory.provider supplies, and it is
            // checked only at injection time.
            DeleteReasonRequiredFragmentMembersInjector.injectViewModelFactory(deleteReasonRequiredFragment, (DeleteReasonRequiredViewModel.Factory2) this.deleteReasonViewModelProvider.get());
            return deleteReasonRequiredFragment;
        }

        @Override
        public GetAppStatusCase getAppStatusCase() {
            // Builds a new GetAppStatusCase on each call, with the arguments null-checked left to
            // right.
            return new GetAppStatusCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).appStatusService()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).schedulerProvider()));
        }

        @Override
        public void injectConfirmation(DeleteConfirmationFragment deleteConfirmationFragment) {
            injectDeleteConfirmation(deleteConfirmationFragment);
        }

        @Override
        public RestartAppServiceCase restartAppService() {
            // Delegates to the app component; this subcomponent holds no state for it.
            return this.appComponent.createSupportService();
        }

        @Override
        public void injectReasonRequired(DeleteReasonRequiredFragment deleteReasonRequiredFragment) {
            injectDeleteReasonRequired(deleteReasonRequiredFragment);
        }

        @Override
        public void injectPasswordRequired(DeletePasswordRequiredFragment deletePasswordRequiredFragment) {
        }

        @Override
        public void injectAccount(DeleteAccountFragment deleteAccountFragment) {
        }

        @Override
        public CoroutineScope coroutineScope() {
            // Returns the parent's scope(); the delete flow gets no scope of its own.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).scope());
        }

        @Override
        public FlowRouter2 dorviVo() {
            // Cast without a null check on the provider that also feeds
            // DeleteConfirmationMemberFactory, so its value must be a FlowRouter2.
            return (FlowRouter2) this.appComponent.barcodePresenterProvider.get();
        }
    }

    /**
     * Subcomponent for registration. initRegistration() sets the provider fields once, and the
     * view-model factories read them afterwards.
     */
    private static final class RegistrationComponentImpl implements RegistrationSubcomponent {
        Provider registerNewAccountCaseProvider;
        Provider validationProvider;
        Provider getBlockedCountriesProvider;
        Provider registrationAccountViewModelProvider;
        Provider formProvider;
        Provider businessInfoValidatorProvider;
        Provider registrationSelectCountryViewModelProvider;
        Provider getCountriesProvider;
        Provider validateAccountInfoProvider;
        com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelFactory businessInfoViewModelFactory;
        Provider businessInfoPresenterProvider;
        private final RegistrationComponentImpl self = this;
        private final AppComponentImpl appComponent;
        private final BusinessInfoModule businessInfoModule;

        RegistrationComponentImpl(AppComponentImpl appComponent2) {
            this.appComponent = appComponent2;
            // Must exist before initRegistration(), which passes it to
            // BusinessInfoValidatorFactory.
            this.businessInfoModule = new BusinessInfoModule();
            initRegistration();
        }

        /**
         * Order is load-bearing. formProvider and validationProvider must be assigned before the
         * factories that take them, or those factories receive null.
         */
        private void initRegistration() {
            RegisterNewAccountCaseFactory create = RegisterNewAccountCaseFactory.create(RegistrationModule.create(), this.appComponent.loginNavigationProvider, this.appComponent.settingsProvider);
            this.registerNewAccountCaseProvider = create;
            ValidationModule create2 = ValidationModule.create();
            // DoubleCheck memoizes the first instance using thread-safe double-checked locking.
            // The account and business-info view models therefore share one validation object per
            // RegistrationComponentImpl.
            this.validationProvider = DoubleCheck.provider(create2);
            GetBlockedCountriesUseCase create3 = GetBlockedCountriesUseCase.create(this.appComponent.loginNavigationProvider, this.appComponent.settingsProvider);
            this.getBlockedCountriesProvider = create3;
            FormModule create4 = FormModule.create();
            // Memoized in the same way, so the business-info validator and the business-info
            // view-model factory share one form object within this subcomponent.
            this.formProvider = DoubleCheck.provider(create4);
            BusinessInfoValidatorFactory create5 = BusinessInfoValidatorFactory.create(this.businessInfoModule, this.formProvider);
            this.businessInfoValidatorProvider = create5;
            // Uses the local create3 rather than re-reading getBlockedCountriesProvider, so both
            // refer to the same object.
            this.registrationAccountViewModelProvider = RegistrationAccountViewModelFactory.create(this.appComponent.authPresenterProvider, this.registerNewAccountCaseProvider, this.validationProvider, this.appComponent.loginInteractorD0, create3, this.appComponent.loginValidatorProvider);
            this.registrationSelectCountryViewModelProvider = RegistrationSelectCountryViewModelFactory.create(this.appComponent.authPresenterProvider, this.appComponent.countryListProvider, create5);
            // Takes eleven positional arguments, which must stay in the order
            // GetCountriesUseCase.create declares them.
            GetCountriesUseCase create6 = GetCountriesUseCase.create(this.appComponent.loginNavigationProvider, RegistrationCountryModule.create(), this.appComponent.loginViewFactory, this.appComponent.receiptProvider, this.appComponent.userProvider, this.appComponent.supportRepositoryProvider, this.appComponent.loginRepositoryProvider, this.appComponent.openReceiptsUseCaseProvider, this.appComponent.registrationPresenterProvider, this.appComponent.categoriesRepositoryProvider, this.appComponent.discountsRepositoryProvider);
            this.getCountriesProvider = create6;
            // RegistrationCountryModule.create() is called again here instead of reusing the value
            // passed on the line above.
            ValidateAccountInfoUseCase create7 = ValidateAccountInfoUseCase.create(RegistrationCountryModule.create(), this.appComponent.cacheProvider2);
            this.validateAccountInfoProvider = create7;
            RegistrationBusinessInfoViewModelFactory create8 = RegistrationBusinessInfoViewModelFactory.create(this.appComponent.authPresenterProvider, create6, this.appComponent.businessInfoStoreProvider, this.formProvider, this.validationProvider, create7);
            this.businessInfoViewModelFactory = create8;
            // Wraps the business-info view-model factory built just above; create8 must exist
            // before this line.
            this.businessInfoPresenterProvider = RegistrationBusinessInfoViewModelCreatorImpl_Factory.create(create8);
        }

        private RegistrationAccountInfoFragment injectRegistrationAccountInfo(RegistrationAccountInfoFragment registrationAccountInfoFragment) {
            RegistrationAccountInfoFragmentMembersInjector.injectViewModelFactory(registrationAccountInfoFragment, createViewModelFactory());
            return registrationAccountInfoFragment;
        }
    }
}
