/*
 * Declares the application's object graph as one interface. It inherits the provision methods of
 * the feature dependency and mediator interfaces it extends, and adds its own accessors for
 * repositories, remotes, schedulers, dispatchers, printing and payment services. It holds no state
 * or logic, so how each object is built and whether it is shared is up to the implementing class.
 * DaggerComponent receives an instance through its builder and calls five of these accessors, each
 * behind a null check, to build the notification case. Several accessors share a return type, so
 * the method name, not the type, selects the instance.
 */
package com.valsalia.di.component;

import android.content.Context;

import remote.AuthRemote;
import remote.BackOfficeRemote;
import af.BillingConfig;
import remote.DateTimeRemote;
import af.DiningOptionRemote;
import remote.FeatureRemote;
import app.valsalia.ValsaliaPaymentRemote;

import app.state.TeBridge;

import com.valsalia.domain.ValsaliaPaymentSynchronizer;
import com.valsalia.domain.ProductSynchronizer;
import com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer;
import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.cds.CustomerDisplaySynchronizer;
import com.valsalia.domain.cds.CDSSearchResult;
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;
import com.valsalia.domain.interactor.permission.PinCodeValidator;
import com.valsalia.domain.interactor.rewards.RewardsProcessingState;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.printer.PrinterConfig;
import com.valsalia.domain.printer.PrinterFactory;
import com.valsalia.domain.remote.BatchSyncRemote;
import com.valsalia.domain.remote.CustomerRemote;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.remote.SyncItemsRemote;
import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.MessageRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.repository.UseShiftHolder;
import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.repository.ProductSyncRepository;
import com.valsalia.domain.repository.BelroRioRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.OrderRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.SessionStateRepository;
import com.valsalia.domain.repository.ShiftHistoryRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.ShiftRepository;
import com.valsalia.domain.repository.TimeEventRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.AppLanguageLabelProvider;
import com.valsalia.domain.service.AppLanguageStore;
import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.domain.service.DataEraser;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.HandlerMapProvider;
import com.valsalia.domain.service.LogoutHandler;
import com.valsalia.domain.service.SystemLifecycle;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import com.valsalia.domain.service.SchedulerPair;
import com.valsalia.domain.service.SchedulerProvider;
import com.valsalia.domain.service.SchedulerSource;
import com.valsalia.domain.service.ServiceConfigHolder;
import com.valsalia.domain.service.SessionSource;
import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.LocalizedStringsFactory;
import com.valsalia.domain.service.ServiceGroup;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.ReactiveStreams;
import com.valsalia.domain.service.Initializable;
import com.valsalia.domain.service.PermissionSyncService;
import com.valsalia.permission.PermissionDialogManager;
import com.valsalia.permission.PermissionManager;
import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.permission.RxPermissionManager;
import com.valsalia.presentantion.ActionCallback;
import com.valsalia.presentantion.AppInitializer;
import com.valsalia.presentantion.core.ActivityHolder;
import com.valsalia.presentantion.core.AndroidImageService;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.core.PinPanelCommunicator;
import com.valsalia.presentantion.core.AppStatusHolder;
import com.valsalia.presentantion.core.mediator.MediatorDependencies;
import com.valsalia.presentantion.core.mediator.ApplicationMediator;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;
import com.valsalia.presentantion.pin.panel.PinPanelCallback;
import com.valsalia.presentantion.sale.favorites.FavoritesComponent;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkComponent;

import coordinator.Coordinator;

import signup.SignUpStore;

import dependencies.BackupDependencies;
import dependencies.BarcodeDependencies;
import dependencies.CardReaderDependencies;
import dependencies.CashManagementDependencies;
import dependencies.CategoriesDependencies;
import dependencies.CustomerDisplayDependencies;
import dependencies.CustomersDependencies;
import dependencies.BrivoTraDependencies;
import dependencies.DiscountsDependencies;
import dependencies.EmployeesDependencies;
import dependencies.InventoryDependencies;
import dependencies.ItemsDependencies;
import dependencies.KitchenDependencies;
import dependencies.LanguageDependencies;
import dependencies.LoginDependencies;
import dependencies.LoyaltyDependencies;
import dependencies.MainScreenDependencies;
import dependencies.ModifiersDependencies;
import dependencies.NotificationsDependencies;
import dependencies.OpenTicketsDependencies;
import dependencies.PaymentDependencies;
import dependencies.PaymentTypesDependencies;
import dependencies.PermissionsDependencies;
import dependencies.PinDependencies;
import dependencies.PrintersDependencies;
import dependencies.ReceiptsDependencies;
import dependencies.RefundScreenDependencies;
import dependencies.RegistrationDependencies;
import dependencies.ReportsDependencies;
import dependencies.SaleDependencies;
import dependencies.ScannerDependencies;
import dependencies.SettingsScreenDependencies;
import dependencies.ShiftDependencies;
import dependencies.SplashDependencies;
import dependencies.SupportDependencies;
import dependencies.SyncDependencies;
import dependencies.TaxesDependencies;
import dependencies.TimeClockDependencies;

import device.DeviceDetails;

import dining.DiningOptionsChangeNotifier;

import java.util.Map;
import java.util.Set;

import analytics.AnalyticsLifecycle;
import analytics.AnalyticsService;

import notifier.RefundNotifier;

import app.providers.SalePaymentStateRelay;
import sale.PaymentStateHolder;

import preferences.PreferenceStorage;

import signals.UnitSignal;
import signals.UnitSignalBus;

import text.WordTokenizer;

import userdata.UserDataService;

import af.OwnerDataSource;
import bridge.ExternalBridge;
import pricing.ReceiptDiscountCalculator;
import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.PermissionService;
import concurrent.TaskExecutor;
import app.tax.TaxComparator;
import pricing.RefundCalculator;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.printer.RendererFactory;
import reports.ReportSettings;

/**
 * An implementation must supply every method of all these parents as well as those declared below.
 * A method that two parents declare with the same signature is implemented once, while the same
 * name and parameters with unrelated return types would not compile. ApplicationMediator and
 * ScreenMediator sit in the same list, so an AppComponent can be passed wherever either mediator
 * type is expected.
 */
public interface AppComponent extends SaleDependencies, ReceiptsDependencies, ShiftDependencies, CustomersDependencies, ItemsDependencies, SettingsScreenDependencies, PrintersDependencies, PaymentTypesDependencies, TaxesDependencies, MediatorDependencies, ApplicationMediator, DiscountsDependencies, BrivoTraDependencies, OpenTicketsDependencies, LoginDependencies, RegistrationDependencies, PosLinkComponent, FavoritesComponent, MainScreenDependencies, PaymentDependencies, RefundScreenDependencies, CategoriesDependencies, ModifiersDependencies, InventoryDependencies, KitchenDependencies, CustomerDisplayDependencies, BarcodeDependencies, ReportsDependencies, LoyaltyDependencies, TimeClockDependencies, CashManagementDependencies, SplashDependencies, PinDependencies, LanguageDependencies, BackupDependencies, NotificationsDependencies, SupportDependencies, ScannerDependencies, CardReaderDependencies, EmployeesDependencies, SyncDependencies, PermissionsDependencies, com.valsalia.presentantion.core.mediator.ScreenMediator {
    /**
     * Returns the concrete PermissionManagerImpl, while permissionManager() returns the
     * PermissionManager type; whether both give one object is decided by the implementation, not
     * by this interface.
     */
    PermissionManagerImpl getPermissionManagerImpl();

    // The payment and tip screens' back-office link case.
    com.valsalia.domain.interactor.sale.SaveBackOfficeUrl saveBackOfficeUrl();

    // The customer display's payment state the sale screen reports its screen changes to.
    app.providers.CDSPaymentStateSource cdsPaymentStateSource();

    BatchSyncRemote batchSyncRemote();

    Coordinator coordinator();

    PermissionSyncService permissionSyncService();

    /**
     * One of three accessors typed LocalizedStringsProvider, with getStringsProvider() and
     * alternateStringsProvider(). Because the type is the same, only the method chosen decides
     * which strings a caller receives.
     */
    LocalizedStringsProvider localizedStringsProvider();

    ValsaliaPaymentEagerConnector valsaliaPaymentEagerConnector();

    SaudiEInvoicingCertificateSynchronizer saudiEInvoicingCertificateSynchronizer();

    ProductSyncRepository productSyncRepository();

    ReceiptTemplateRepository receiptTemplateRepository();

    SessionSource sessionSource();

    UnitSignalBus unitSignalBus();

    WordTokenizer wordTokenizer();

    ServiceConfigHolder serviceConfigHolder();

    /**
     * Primitive boolean, so no implementation can return null here; the boxed booleanFlag() below
     * can, and callers must treat the two differently.
     */
    boolean isEnabled();

    ProductEditorRepository productEditorRepository();

    HandlerMapProvider getHandlerMapProvider();

    ValsaliaPaymentSynchronizer valsaliaPaymentSynchronizer();

    /**
     * Typed ValsaliaBluetoothService although the name speaks of a printer interactor; no other
     * accessor here returns this type.
     */
    ValsaliaBluetoothService bluetoothPrinterInteractor();

    /**
     * Typed MoneyFormatter, the same type moneyFormatter() returns. A caller can reach a formatter
     * under either name, and whether the two yield one instance depends on the implementation.
     */
    MoneyFormatter ownerRemote();

    /**
     * The printing strings chosen by locale: LocalizedStringsFactory is what the first commit also
     * calls LocaleStringsProvider (forLocale giving LocalizedStrings, now PrinterResources).
     */
    LocalizedStringsFactory localeStringsProvider();

    NotificationRegistrar notificationRegistrar();

    /**
     * The job scheduler as the notification and shift cases take it. DaggerComponent uses this to
     * build HandleUpdatingNotificationCase. A null return fails there with a component null check.
     */
    SystemLifecycle systemLifecycle();

    BelroRioRepository getBelroRioRepository();

    BackOfficeRemote backOfficeRemote();

    UnsentEventRepository unsentEventRepository();

    SettingsRemote settingsRemote();

    UnitSignal unitSignal();

    ValsaliaPaymentBluetoothNotifier getValsaliaPaymentBluetoothNotifier();

    RefundNotifier refundNotifier();

    AppStatusHolder getAppStatusHolder();

    Context context();

    CustomerRemote customerRemote();

    OrderRepository orderRepository();

    AppLanguageLabelProvider appLanguageLabelProvider();

    ServiceGroup serviceGroup();

    OpenReceiptsSynchronizer openReceiptsSynchronizer();

    ProductSynchronizer productSynchronizer();

    PreferenceStorage preferenceStorage();

    TimeEventRepository timeClockRepository();

    UserDataService userDataService();

    ReceiptRemote receiptRemote();

    SalePaymentStateRelay implService();

    /**
     * Typed MessageRepository, the only accessor here returning it; the favorites wording is only
     * in the method name.
     */
    MessageRepository favoritesRepository();

    DiscountRepository discountRepository();

    DeviceInfo deviceInfo();

    /**
     * Returns the SystemInitializer. DaggerComponent passes it as the third argument of
     * HandleUpdatingNotificationCase behind a component null check, so a null here makes each
     * Firebase service injection throw.
     */
    SystemInitializer getServiceAccessor();

    LookupTables lookupTables();

    ValsaliaPaymentRemote valsaliaPaymentRemote();

    ProcessingOpenReceiptsStateHolder processingOpenReceiptsStateHolder();

    PaymentTypeResources paymentTypeResources();

    PermissionManager permissionManager();

    CustomerDisplaySynchronizer customerDisplaySynchronizer();

    ShiftRepository shiftRepository();

    RewardsProcessingState rewardsInteractor();

    /**
     * The domain SchedulerProvider. getPostExecutionScheduler() returns
     * concurrent.SchedulerProvider, a different type with the same simple name, so the two are not
     * interchangeable.
     */
    SchedulerProvider schedulerProvider();

    PrinterConfig printerConfig();

    BillingConfig billingConfig();

    RxPermissionManager rxPermissionManager();

    /**
     * Raw Set: its element type isn't checked at compile time, so a caller casts each element, and
     * a wrong cast fails only at run time with ClassCastException. getFavoriteIds, getStringSet,
     * getTagSet, providedSet and altProvidedSet are raw in the same way.
     */
    Set getIdSet();

    AppInitializer getAppInitializer();

    ActionCallback getActionCallback();

    Initializable initializable();

    ActivityHolder getActivityHolder();

    LogoutHandler logoutHandler();

    Set getFavoriteIds();

    AppLanguageStore appLanguageStore();

    /**
     * First of six accessors typed Paginator, with getPaginatorBuffered, getPaginatorSorted,
     * altListPaginator, itemPaginator and listPaginator. The compiler accepts any of them where a
     * Paginator is expected, so picking the right name is the caller's job.
     */
    Paginator getPaginator();

    /**
     * Raw Map, like injectorFactories(): keys and values come back as Object, so each lookup needs
     * a cast.
     */
    Map getTotalsMap();

    OpenReceiptsLabelProvider openReceiptsLabelProvider();

    SchedulerPair schedulerPair();

    ZalsavelPaymentSystem zalsavelPaymentSystem();

    com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem sumUpPaymentSystem();

    SchedulerSource schedulerSource();

    PrinterFactory printerFactory();

    /**
     * Typed SignUpStore, which no other accessor here returns; the country wording is only in the
     * name.
     */
    SignUpStore countryNavigator();

    DeviceDetails getDeviceDetails();

    /**
     * Typed DiningOptionsChangeNotifier; diningOptionRemote() and diningOptionRepository() return
     * the other dining option types.
     */
    DiningOptionsChangeNotifier brivoTraChangeNotifier();

    Paginator getPaginatorBuffered();

    AndroidImageService getAndroidImageService();

    CDSSearchResult getCDSSearchResult();

    PaymentStateHolder paymentStateHolder();

    ShiftPaymentRepository shiftPaymentRepository();

    LocalizedStringsProvider getStringsProvider();

    PermissionDialogManager getPermissionDialogManager();

    Set getStringSet();

    /**
     * Typed ValsaliaBluetoothReadinessProvider; bluetoothPrinterInteractor() is the accessor for
     * ValsaliaBluetoothService.
     */
    ValsaliaBluetoothReadinessProvider bluetoothConnectionInteractor();

    RewardsRemote rewardsRemote();

    /**
     * The receipt store as ReceiptRepository. receiptRepository() is the PosLink remote that the
     * PosLink configuration dependencies (ReceiptRepositoryProvider) take under that name.
     */
    ReceiptRepository receiptStore();

    SyncItemsRemote syncItemsRemote();

    DataEraser dataEraser();

    PaymentSystemRemote paymentSystemRemote();

    com.valsalia.data.communicator.ServerCommunicator serverCommunicator();

    PinPanelCallback getPinPanelCallback();

    /**
     * Primitive int, so it always has a value. integerValue() returns a boxed Integer that can be
     * null, and assigning a null Integer to an int throws NullPointerException.
     */
    int getVersion();

    ReactiveStreams reactiveStreams();

    Set getTagSet();

    UseShiftHolder useShiftHolder();

    TeBridge getTeBridge();

    PinPanelCommunicator pinPanelCommunicator();

    ShiftHistoryRepository getShiftHistoryRepository();

    CustomerDisplayService customerDisplayService();

    DateTimeRemote dateTimeRemote();

    Paginator getPaginatorSorted();

    LocalDataRepository localDataRepository();

    SessionStateRepository sessionStateRepository();

    AppStatusProvider appStatusProvider();

    AuthRemote authRemote();

    DiningOptionRemote diningOptionRemote();

    /**
     * Typed SyncStatusRepository, the same interface syncStatusRepository() returns under its
     * fully qualified name, so both names give the same type and possibly the same instance.
     */
    SyncStatusRepository valsaliaPaymentRepository();

    ValsaliaPaymentInteractor valsaliaPaymentInteractor();

    PinCodeValidator pinCodeValidator();

    FeatureRemote featureRemote();

    // Called by the view component and the feature components.
    Set<AnalyticsService> analyticsServices();
    /**
     * Typed Set<AnalyticsLifecycle>, so unlike the raw sets its elements need no cast;
     * analyticsServices() above is typed the same way for AnalyticsService.
     */
    Set<AnalyticsLifecycle> analyticsResources();
    com.valsalia.domain.service.ProductCacheService productSyncService();
    Paginator altListPaginator();
    Set altProvidedSet();
    LocalizedStringsProvider alternateStringsProvider();
    /**
     * One of two TaskExecutor accessors, with taskExecutor(); DaggerComponent uses only
     * taskExecutor() when it builds the notification case.
     */
    TaskExecutor backgroundTaskExecutor();
    scanner.BarcodeScanner barcodeScanner();
    /**
     * Returns ui.keys.KeyEventListener rather than a scanner type, so callers use it as a key
     * event listener.
     */
    ui.keys.KeyEventListener barcodeScannerBinder();
    /**
     * Boxed Boolean that may be null. Testing it with Boolean.TRUE.equals(...) treats null as
     * false, while unboxing it in an if throws NullPointerException.
     */
    Boolean booleanFlag();
    CatalogRemoteSource catalogRemoteSource();
    com.valsalia.domain.remote.CatalogRemote catalogRemote();
    /**
     * Typed ShiftRepository2, a separate type from the ShiftRepository that shiftRepository()
     * returns; shiftRepository2() returns SaleRepository, not this.
     */
    com.valsalia.domain.repository.ShiftRepository2 syncCustomTabRepository();
    com.valsalia.domain.repository.SyncStatusRepository syncStatusRepository();
    /**
     * Typed ObserverScheduler, which no other accessor here returns; the country wording is only
     * in the name.
     */
    com.valsalia.domain.service.ObserverScheduler countryService();
    com.valsalia.domain.service.LanguageStore languageStore();
    com.valsalia.domain.service.LanguageNameResolver languageNameResolver();
    /**
     * DaggerComponent passes this as the second argument of HandleUpdatingNotificationCase behind
     * a component null check. DateTimeUpdateServiceFactory and SentryErrorCollectionServiceFactory
     * also take Providers of this type.
     */
    CredentialsRepository credentialsRepository();
    /**
     * Typed TaxComparator, not a formatter; the MoneyFormatter accessors are moneyFormatter() and
     * ownerRemote().
     */
    TaxComparator currencyFormatter();
    /**
     * First of five CoroutineDispatcher accessors, with ioDispatcher, mainDispatcher,
     * workerDispatcher and unconfinedDispatcher. All share one type, so passing the wrong one
     * compiles, and the mistake shows only in where the coroutine work runs.
     */
    CoroutineDispatcher defaultDispatcher();
    DiningOptionRepository diningOptionRepository();
    ExternalBridge externalBridge();
    OwnerProfile.FiscalIntegration fiscalIntegration();
    ReceiptImageGenerator imageProcessor();
    Map injectorFactories();
    Integer integerValue();
    CoroutineDispatcher ioDispatcher();
    Paginator itemPaginator();
    KeyValueRepository keyValueRepository();
    Paginator listPaginator();
    LogEventCollector logEventCollector();
    CoroutineDispatcher mainDispatcher();
    MerchantRepository merchantRepository();
    MoneyFormatter moneyFormatter();
    OwnerDataSource ownerDataSource();
    /**
     * Same OwnerProfileRepository type as ownerRepository() below;
     * FullStoryRecordingServiceFactory takes a Provider of this type.
     */
    OwnerProfileRepository ownerProfileRepository();
    PaymentTypeRepository paymentTypeRepository();
    PermissionService permissionService();
    PosLinkRepository posLinkRepository();
    /**
     * Typed RendererFactory; the queue wording is only in the name.
     */
    RendererFactory printQueue();
    PrinterPool printerPool();
    ProcessingReceiptStateRepository processingReceiptStateRepository();
    ProductRepository productRepository();
    Set providedSet();
    /**
     * ReceiptRepository2 is a separate type from the ReceiptRepository that receiptStore()
     * returns, so one can't stand in for the other.
     */
    ReceiptRepository2 receiptRepository2();
    RefundCalculator refundCalculator();
    RefundRepository refundRepository();
    ReportSettings reportSettings();
    RootDetectionRepository rootDetectionRepository();
    ReceiptDiscountCalculator saleReceiptCalculator();
    CoroutineScope scope();
    /**
     * Same type as printerSettingsRepository() below, which names it fully qualified; both resolve
     * to com.valsalia.domain.repository.SettingsRepository.
     */
    SettingsRepository settingsRepository();
    /**
     * Typed SaleRepository, not a shift repository; the ShiftRepository2 accessor is
     * syncCustomTabRepository().
     */
    SaleRepository shiftRepository2();
    /**
     * Typed CustomerRepository, the only accessor here for that type.
     */
    CustomerRepository storeRepository();
    ISystemServices systemServices();
    /**
     * DaggerComponent passes this TaskExecutor as the fourth argument of
     * HandleUpdatingNotificationCase, after a component null check.
     */
    TaskExecutor taskExecutor();
    /**
     * Returns concurrent.SchedulerProvider, not the domain SchedulerProvider above;
     * DaggerComponent passes it as the fifth and last argument of HandleUpdatingNotificationCase.
     */
    concurrent.SchedulerProvider getPostExecutionScheduler();
    TimeRepository timeRepository();
    CoroutineDispatcher workerDispatcher();
    // Called by the settings dependencies and the refund and tap-to-pay providers of AppComponent2.
    // PrinterSettingsRepository = SettingsRepository (settled).
    com.valsalia.domain.repository.SettingsRepository printerSettingsRepository();
    com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase();
    /**
     * ProductRepository2 is a separate type from the ProductRepository that productRepository()
     * returns.
     */
    com.valsalia.domain.repository.ProductRepository2 productRepository2();
    /**
     * Typed by the TimeoutConfig interface; SecondTimeoutConfig is one implementation, returning 1
     * with TimeUnit.SECONDS.
     */
    com.valsalia.domain.service.TimeoutConfig timeoutConfig();
    com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrintingCase();
    /**
     * An RxJava io.reactivex.Scheduler, unrelated by type to the SchedulerProvider, SchedulerPair
     * and SchedulerSource accessors.
     */
    io.reactivex.Scheduler scheduler();
    com.valsalia.domain.repository.PaymentRepository paymentRepository();
    com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase runOrGetTransactionStatusCase();
    CoroutineDispatcher unconfinedDispatcher();
    com.valsalia.domain.TapToPayStateSynchronizer tapToPayStateSynchronizer();
    com.valsalia.domain.interactor.belrorio.PerformRefundCase performRefundCase();
    com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase performSplitRefundCase();
    // The API refund transaction's state store (the refund feature's dependencies read it).
    com.valsalia.domain.repository.PaymentMethodRepository paymentMethodRepository();
    /**
     * Keyed by String. Map.get returns null for a key that isn't present, so a caller looking up a
     * payment system by name must handle the missing case.
     */
    Map<String, com.valsalia.domain.service.PaymentSystemService> paymentSystems();
    // The PIN panel's cases: the merchant change notice and the clock of the time cards.
    com.valsalia.domain.interactor.permission.MerchantNotifier merchantNotifier();
    com.valsalia.domain.repository.ClockSource clockSource();
    /**
     * Typed ItemBatchRepository; the outlet wording is only in the name.
     */
    com.valsalia.domain.repository.ItemBatchRepository outletRepository();
    app.printing2.ItemLoader itemLoader();
    OwnerProfileRepository ownerRepository();
    // The receipt processor's printing parts.
    com.valsalia.domain.service.PrinterResources printerResources();
    com.valsalia.domain.service.FormatterParser formatterParser();
    /**
     * A QrCode parameterized with SaudiArabiaReceiptQrDetail, so the compiler lets it work only
     * with that detail type.
     */
    qrcode.QrCode<app.printer.receipt.SaudiArabiaReceiptQrDetail> saQrHandler();
}
