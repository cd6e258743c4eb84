package com.valsalia.di.component;

import android.content.Context;

import app.di.core.AppModule;
import app.di.core.ContextFactory;
import app.di.core.GsonFactory;
import app.di.core.PermissionDialogManagerFactory;
import app.di.core.PermissionManagerFactory;
import app.di.core.PermissionManagerImplFactory;
import app.di.core.RxPermissionManagerFactory;
import app.di.printer.ConnectivityMonitorFactory;
import app.di.printer.PrinterManagerFactory;
import app.di.printer.PrinterModule;
import app.di.printer.PrinterServiceFactory;
import app.di.printer.SecondaryPrinterServiceFactory;
import app.printer.RendererFactory;

import app.providers.SalePaymentStateRelay;

import com.google.gson.Gson;
import com.valsalia.data.di.module.DeviceInfoFactory;
import com.valsalia.data.repository.RootDetector;
import com.valsalia.data.repository.requery.InMemoryShiftCacheRepositoryFactory;
import com.valsalia.domain.repository.ItemBatchRepository;
import com.valsalia.data.repository.TimeRepositoryFactory;
import com.valsalia.data.service.ContextGatewayServiceFactory;
import com.valsalia.data.service.ContextServiceFactory;
import com.valsalia.data.service.SecureStorageFactory;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.AppLanguageLabelProvider;
import com.valsalia.domain.service.HandlerMapProvider;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.presentantion.core.ActivityHolder;
import com.valsalia.data.di.module.NetModule;
import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.permission.PermissionDialogManager;
import com.valsalia.permission.PermissionManager;
import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.permission.RxPermissionManager;
import com.valsalia.domain.interactor.permission.MerchantNotifier;
import com.valsalia.domain.interactor.rewards.RewardsProcessingState;
import com.valsalia.domain.interactor.rewards.RewardsProcessingStateFactory;
import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.domain.service.CountryNameResolver;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.LocalizedStringsFactory;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.presentantion.core.AppStatusHolder;
import com.valsalia.presentantion.core.ObjectFactory;
import com.valsalia.presentantion.core.SystemServices;
import com.valsalia.presentantion.core.SystemServicesFactory;
import com.valsalia.presentantion.internal.di.module.CoroutineModule;
import com.valsalia.presentantion.internal.di.module.CoroutineScopeFactory;
import com.valsalia.presentantion.internal.di.module.DefaultDispatcherFactory;
import com.valsalia.presentantion.internal.di.module.IoDispatcherFactory;
import com.valsalia.presentantion.internal.di.module.MainDispatcherFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dining.DiningOptionsChangeNotifier;
import notifier.RefundNotifier;
import pricing.RefundCalculator;
import sale.PaymentStateHolder;
import signals.UnitSignal;
import signals.UnitSignalBus;

/**
 * Builds the application graph, the AppComponent that AndroidApplication creates first: the view graph
 * (AppComponent2) and the background graph (DaggerComponent) take it as their parent, and the device graph lives in
 * its scope(). Written in the style of Dagger's generated components: the application-wide objects are held once
 * (DoubleCheck), the rest are made on each request.
 *
 * The modules not set on the builder are made with their own constructors, as Dagger does for modules without
 * arguments.
 */
public final class ComponentFactory {
  private ComponentFactory() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule applicationModule;

    private NetModule netModule;

    private CoroutineModule coroutineModule;

    private PrinterModule printerModule;

    private com.valsalia.data.di.module.DataModule dataModule;

    private Builder() {
    }

    public Builder setApplicationModule(AppModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder setNetModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public AppComponent build() {
      // The application module holds the application itself, so it cannot be made here.
      Preconditions.checkBuilderRequirement(applicationModule, AppModule.class);
      if (netModule == null) {
        netModule = new NetModule();
      }
      if (coroutineModule == null) {
        coroutineModule = new CoroutineModule();
      }
      if (printerModule == null) {
        printerModule = new PrinterModule();
      }
      if (dataModule == null) {
        dataModule = new com.valsalia.data.di.module.DataModule();
      }
      return new AppComponentImpl(applicationModule, netModule, coroutineModule, printerModule, dataModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppModule applicationModule;

    private final NetModule netModule;

    private final com.valsalia.data.di.module.DataModule dataModule;

    // Modules without state, made here as Dagger makes modules with no-argument constructors.
    private final com.valsalia.data.di.module.PreferencesModule preferencesModule = new com.valsalia.data.di.module.PreferencesModule();

    private final com.valsalia.data.di.module.JsonModule jsonModule = new com.valsalia.data.di.module.JsonModule();

    private final app.di.core.EndpointConfig endpointConfig = new app.di.core.EndpointConfig();

    private final com.valsalia.presentantion.internal.di.module.AppModule appModule = new com.valsalia.presentantion.internal.di.module.AppModule();

    private final com.valsalia.presentantion.internal.di.module.CoreServicesModule coreServicesModule = new com.valsalia.presentantion.internal.di.module.CoreServicesModule();

    private final com.valsalia.data.di.module.AnalyticsModule analyticsModule = new com.valsalia.data.di.module.AnalyticsModule();

    private Provider<Context> contextProvider;

    private Provider<Gson> gsonProvider;

    private Provider<CoroutineScope> scopeProvider;

    private Provider<CoroutineDispatcher> mainDispatcherProvider;

    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<CoroutineDispatcher> backgroundDispatcherProvider;

    private Provider<PermissionDialogManager> permissionDialogManagerProvider;

    private Provider<PermissionManagerImpl> permissionManagerImplProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<RxPermissionManager> rxPermissionManagerProvider;

    private Provider<RendererFactory> rendererFactoryProvider;

    private Provider<ReceiptImageGenerator> receiptImageGeneratorProvider;

    private Provider<AppStatusHolder> appStatusHolderProvider;

    private Provider<RewardsProcessingState> rewardsProcessingStateProvider;

    private Provider<UnitSignal> unitSignalProvider;

    private Provider<UnitSignalBus> unitSignalBusProvider;

    private Provider<ActivityHolder> activityHolderProvider;

    private Provider<PaymentStateHolder> paymentStateHolderProvider;

    private Provider<SalePaymentStateRelay> salePaymentStateRelayProvider;

    private Provider<DiningOptionsChangeNotifier> diningOptionsChangeNotifierProvider;

    private Provider<RefundNotifier> refundNotifierProvider;

    private Provider<HandlerMapProvider> handlerMapProvider;

    private Provider<AppLanguageLabelProvider> appLanguageLabelProvider;

    private Provider<RootDetectionRepository> rootDetectorProvider;

    private Provider<TimeRepository> timeRepositoryProvider;

    private Provider<com.valsalia.domain.repository.ClockSource> clockSourceProvider;

    private Provider<com.valsalia.domain.repository.ShiftRepository> selectedShiftReportRepositoryProvider;

    private Provider<com.valsalia.domain.repository.ProductRepository2> paymentSystemTransactionRepositoryProvider;

    private Provider currentShiftRequeryRepositoryProvider;

    private Provider valsaliaPaymentSdkManagerProvider;

    private Provider valsaliaBluetoothServiceProvider;

    private Provider valsaliaPaymentBluetoothNotifierProvider;

    private Provider receiptMigrationServiceProvider;

    private Provider<java.util.Set> resourceInitializersProvider;

    private Provider<com.valsalia.domain.service.SystemInitializer> systemInitializerProvider;

    private Provider valsaliaPaymentEagerConnectorProvider;

    private final com.valsalia.presentantion.internal.di.module.PaginatorModule paginatorModule = new com.valsalia.presentantion.internal.di.module.PaginatorModule();

    private Provider shiftHistoryRemoteProvider;

    private Provider<app.di2.SignalFlow> shiftSyncSignalProvider;

    private Provider cdsPaymentStateSourceProvider;

    private Provider customerDisplayServiceProvider;

    private Provider customerDisplaySynchronizerProvider;

    private Provider<CountryNameResolver> countryNameResolverProvider;

    private Provider<LocalizedStringsFactory> localizedStringsFactoryProvider;

    private Provider<LocalizedStringsProvider> localizedStringsProvider;

    private Provider<MerchantNotifier> merchantNotifierProvider;

    private Provider<ItemBatchRepository> outletRepositoryProvider;

    private Provider<SystemServices> systemServicesProvider;

    private Provider<DeviceInfo> deviceInfoProvider;



    private Provider httpClientEngineProvider;
    private Provider dataUrlProvider;
    private Provider preferencesProvidesProvider;
    private Provider datasourceProvider;
    private Provider kotlinEntityDataStoreProvider;
    private Provider coroutineEntityStoreProvider;
    private Provider ownerCredentialsRequeryRepositoryProvider;
    private Provider tokenProviderProvider;
    private Provider keyValueRequeryRepositoryProvider;
    private Provider merchantRequeryRepositoryProvider;
    private Provider headerDataProviderProvider;
    private Provider ownerProfileRequeryRepositoryProvider;
    private Provider currencyDateFormatterProvider;
    private Provider countryNameServiceProvider;
    private Provider lookupTablesProvider;
    private Provider customerSerializerProvider;
    private Provider discountSerializerProvider;
    private Provider modifierSerializerProvider;
    private Provider productSerializerProvider;
    private Provider shiftReportSerializerProvider;
    private Provider jsonProvider;
    private Provider taskExecutorProvider;
    private Provider schedulerProviderProvider;
    private Provider notifyAboutLogoutEventCaseProvider;
    private Provider logoutResultHandlerProvider;
    private Provider ktorClientCreatorProvider;
    private Provider httpClientProvider;
    private Provider tabServerRemoteProvider;
    private Provider batchSyncRemoteProvider;
    private Provider permissionSyncServiceProvider;
    private Provider paymentOptionRepositoryImplProvider;
    private Provider sessionSourceProvider;
    private Provider wordTokenizerProvider;
    private Provider secondaryPreferencesProvidesProvider;
    private Provider valsaliaPaymentRepositoryImplProvider;
    private Provider rootUrlProvider;
    private Provider cookieJarProvider;
    private Provider httpClientProvider2;
    private Provider pollingHttpClientProvider;
    private Provider errorHandlerProvider;
    private Provider requestEnricherProvider;
    private Provider serverCommunicatorProvider;
    private Provider valsaliaPaymentRemoteProvider;
    private Provider valsaliaPaymentSynchronizerProvider;
    private Provider backOfficeServerRemoteProvider;
    private Provider backOfficeRemoteProvider;
    private Provider shiftEventRequeryRepositoryProvider;
    private Provider settingsServerRemoteProvider;
    private Provider settingsRemoteProvider;
    private Provider customerServerRemoteProvider;
    private Provider customerRemoteProvider;
    private Provider productRequeryRepositoryProvider;
    private Provider lastTimeStampsRequeryRepositoryProvider;
    private Provider productsServerRemoteProvider;
    private Provider catalogRemoteSourceProvider;
    private Provider productSynchronizerProvider;
    private Provider preferenceStorageProvider;
    private Provider timeClockRequeryRepositoryProvider;
    private Provider altCommunicatorProvider;
    private Provider syncCommunicatorProvider;
    private Provider receiptRemoteProvider;
    private Provider favoritesRequeryRepositoryProvider;
    private Provider predefinedTicketRequeryRepositoryProvider;
    private Provider processingOpenReceiptsStateHolderProvider;
    private Provider notificationNewVersionAppRemoteProvider;
    private Provider billingConfigProvider;
    private Provider recaptchaClientFactoryProvider;
    private Provider recaptchaTokenProviderProvider;
    private Provider longRelayProvider;
    private Provider sentryErrorCollectionServiceProvider;
    private Provider logoutHandlerProvider;
    private Provider openReceiptsLabelProviderProvider;
    private Provider androidImageServiceProvider;
    private Provider schedulerPairProvider;
    private Provider installReferrerServiceProvider;
    private Provider signUpStoreProvider;
    private Provider cDSSearchResultProvider;
    private Provider bluetoothPaymentSystemImplProvider;
    private Provider valsaliaBluetoothReadinessProviderProvider;
    private Provider rewardsServerRemoteProvider;
    private Provider rewardsRemoteProvider;
    private Provider syncItemsServerRemoteProvider;
    private Provider syncItemsRemoteProvider;
    private Provider requeryTablesEraserProvider;
    private Provider dataEraserProvider;
    private Provider paymentSystemRemoteProvider;
    private Provider merchantSecurityServiceProvider;

    private Provider webSocketCommunicatorProvider;

    private Provider receiptsSyncSocketHandlerProvider;

    private Provider stockSyncServiceProvider;

    private Provider loginSocketHandlerProvider;

    private Provider productStockSynchronizerProvider;

    private Provider receiptSyncServiceProvider;

    private Provider webSocketServiceProvider;

    private Provider ownerLogoPreloadServiceProvider;

    private Provider builtInCustomerDisplayPresenterProvider;

    private Provider barcodeScannersProvider;

    private Provider barcodeScannerBinderProvider;

    private Provider blankImageFactoryProvider;

    private Provider eventSenderServiceProvider;

    private Provider synchronizeCaseProvider;

    private Provider rxTaskSchedulerProvider;
    private Provider pinPanelProcessorProvider;
    private Provider firebaseTokenProviderProvider;
    private Provider useShiftHolderProvider;
    private Provider dateTimeServerRemoteProvider;
    private Provider dateTimeRemoteProvider;
    private Provider appInstanceIdProviderProvider;
    private Provider authServerRemoteProvider;
    private Provider authRemoteProvider;
    private Provider diningOptionServerRemoteProvider;
    private Provider diningOptionRemoteProvider;
    private Provider featureRemoteImplProvider;
    private Provider featureRemoteProvider;
    private Provider productCacheServiceProvider;
    private Provider booleanProvider;
    private Provider catalogServerRemoteProvider;
    private Provider syncCustomTabRequeryRepositoryProvider;
    private Provider geoIpCountryDetectorProvider;
    private Provider diningOptionRequeryRepositoryProvider;
    private Provider fiscalIntegrationProvider;
    private Provider ownerServerRemoteProvider;
    private Provider ownerDataSourceProvider;
    private Provider paymentTypeRequeryRepositoryProvider;
    private Provider authorizationServiceImplProvider;
    private Provider permissionServiceProvider;
    private Provider posLinkConfigurationRepositoryImplProvider;
    private Provider processingReceiptStateRepositoryImplProvider;
    private Provider refundStateRepositoryImplProvider;
    private Provider paymentSelectionRepositoryImplProvider;
    private Provider apiRefundTransactionRepositoryImplProvider;
    private Provider tertiaryPreferencesProvidesProvider;
    private Provider settingsRequeryRepositoryProvider;
    private Provider saleItemsCustomTabRequeryRepositoryProvider;
    private Provider customerRequeryRepositoryProvider;
    private Provider openBackOfficeUrlPaymentTypeCaseProvider;
    private Provider timeoutConfigProvider;
    private Provider tapToPayStateSynchronizerProvider;
    private Provider qrCodeProvider;
    private Provider configServiceImplProvider;
    private Provider productEditStateHolderProvider;
    private Provider openReceiptGroupRepositoryProvider;
    private Provider sessionStateRepositoryProvider;
    private Provider receiptDiscountCalculatorProvider;
    private Provider taxComparatorProvider;
    private Provider receiptRequeryRepositoryProvider;
    private Provider saudiEInvoicingCertificateSynchronizerProvider;
    private Provider syncUrlProvider;
    private Provider openReceiptCommunicatorProvider;
    private Provider openReceiptsJsonConverterProvider;
    private Provider openReceiptServerResultParserProvider;
    private Provider openReceiptRemoteProvider;
    private Provider openReceiptsMismatchStreakProvider;
    private Provider openReceiptsSynchronizerProvider;
    private Provider logEventRequeryRepositoryProvider;
    private Provider logRepositoryProvider;
    private Provider serverEventLogRemoteProvider;
    private Provider eventLogRemoteProvider;
    private Provider logEventCollectorProvider;
    private Provider commonAttributesProvider;
    private Provider fullStoryServiceProvider;
    private Provider crashlyticsUserTrackerProvider;
    private Provider mixpanelApiProvider;
    private Provider fullStoryRecordingServiceProvider;
    private Provider localAnalyticsTrackerProvider;
    private Provider userAnalyticsTrackerProvider;
    private Provider fullStoryTrackerProvider;
    private Provider crashlyticsLifecycleProvider;
    private Provider fullStoryRecordingLifecycleProvider;
    private Provider fullStoryLifecycleProvider;
    private Provider mixpanelLifecycleProvider;
    private Provider sentryLifecycleProvider;

    AppComponentImpl(AppModule applicationModule, NetModule netModule, CoroutineModule coroutineModule,
        PrinterModule printerModule, com.valsalia.data.di.module.DataModule dataModule) {
      this.applicationModule = applicationModule;
      this.netModule = netModule;
      this.dataModule = dataModule;
      initialize(applicationModule, coroutineModule, printerModule);
      initializeDataBindings();
      initializeSyncBindings();
      initializePrinterBindings(printerModule);
      initializeServiceBindings();
    }

    private Provider favoritesSynchronizerProvider;
    private Provider timeMismatchDialogResetServiceProvider;
    private Provider printerPoolInitServiceProvider;
    private Provider intercomSyncServiceProvider;
    private Provider settingsNotificationServiceProvider;
    private Provider preDefinedTicketsServiceProvider;
    private Provider notificationTokenSyncServiceProvider;

    /**
     * The services of the sign-in group that no other binding holds, each one for the process.
     */
    private void initializeServiceBindings() {
      this.favoritesSynchronizerProvider = DoubleCheck.provider(() -> new com.valsalia.domain.FavoritesSynchronizer(
          (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.MessageRepository) favoritesRequeryRepositoryProvider.get(),
          com.valsalia.data.di.module.FavoritesRemoteFactory.provideFavoritesRemote(dataModule,
              new com.valsalia.data.remote.server.FavoritesServerRemote((io.ktor.client.HttpClient) httpClientProvider.get())),
          ioDispatcherProvider.get(), systemServicesProvider.get(), timeRepositoryProvider.get()));
      this.timeMismatchDialogResetServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.TimeMismatchDialogResetServiceFactory.create(
          backgroundDispatcherProvider, (Provider) appStatusHolderProvider,
          com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCaseFactory.create(ownerCredentialsRequeryRepositoryProvider, taskExecutorProvider, schedulerProviderProvider)));
      this.printerPoolInitServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.PrinterPoolInitServiceFactory.create(
          backgroundDispatcherProvider, printerPoolProvider, settingsRequeryRepositoryProvider));
      this.intercomSyncServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.KioskServiceFactory.create(
          merchantRequeryRepositoryProvider, permissionSyncServiceProvider, taskExecutorProvider));
      this.settingsNotificationServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.SystemNotificationServiceFactory.create(
          (Provider) systemServicesProvider, rxTaskSchedulerProvider));
      this.preDefinedTicketsServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.PreDefinedTicketsServiceFactory.create(
          receiptRequeryRepositoryProvider, ownerProfileRequeryRepositoryProvider, taskExecutorProvider, openReceiptsSynchronizerProvider));
      this.notificationTokenSyncServiceProvider = DoubleCheck.provider(com.valsalia.domain.cds.NotificationTokenSyncServiceFactory.create(
          firebaseTokenProviderProvider, authRemoteProvider, deviceInfoProvider, (Provider) backgroundDispatcherProvider));
    }

    private Provider terminalSdkProvider;
    private Provider sdkExecutorProvider;
    private Provider teyaReceiptPrinterProvider;
    private Provider teyaPaymentSystemProvider;
    private Provider printerFactoryProvider;
    private Provider printerPoolProvider;
    private Provider<com.valsalia.data.repository.AppLanguageServiceImpl> languageStoreProvider;

    /**
     * The printers: one client of the payment terminal's SDK for the process, its calls run one
     * at a time on one executor shared by the terminal's receipt printer and its payment system;
     * the printer factory makes each configured printer (the terminal's own printer through the
     * payment system, which pauses the PIN lock while it prints), and the one printer pool keeps
     * them.
     */
    private void initializePrinterBindings(PrinterModule printerModule) {
      this.terminalSdkProvider = DoubleCheck.provider(() -> new com.belrono.unifiedepossdk.aio.internal.AndroidAioSdkClient(app.printing3.MissedResponseLogger.INSTANCE, null));
      this.sdkExecutorProvider = DoubleCheck.provider(app.printing3.PrinterFactory.create(terminalSdkProvider));
      this.teyaReceiptPrinterProvider = DoubleCheck.provider(app.printing3.PrinterModuleFactory.create(sdkExecutorProvider));
      this.teyaPaymentSystemProvider = DoubleCheck.provider(app.printing3.PaymentPrinterFactory.create(terminalSdkProvider, sdkExecutorProvider,
          () -> paymentProcessor(), taskExecutorProvider, ownerProfileRequeryRepositoryProvider));
      this.printerFactoryProvider = DoubleCheck.provider(app.di.printer.PrinterFactory.create(printerModule, contextProvider,
          ownerCredentialsRequeryRepositoryProvider, permissionManagerProvider,
          () -> new app.printing3.SuppressingConnectivity((com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection) teyaPaymentSystemProvider.get(),
              (com.valsalia.presentantion.pin.panel.PinPanel) pinPanelProcessorProvider.get()),
          teyaReceiptPrinterProvider, clockSourceProvider));
      this.printerPoolProvider = DoubleCheck.provider(() -> new com.valsalia.domain.printer.pool.PrinterPool(
          (com.valsalia.domain.printer.PrinterFactory) printerFactoryProvider.get(), (concurrent.TaskExecutor) taskExecutorProvider.get()));
      this.zalsavelPaymentSystemProvider = DoubleCheck.provider(com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystemFactory.create(
          contextProvider, () -> paymentProcessor(), activityHolderProvider, scopeProvider, taskExecutorProvider));
      this.sumUpPaymentSystemProvider = DoubleCheck.provider(() -> new com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem(
          activityHolderProvider.get(), (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get(), backgroundDispatcherProvider.get()));
    }

    @Override
    public com.valsalia.domain.printer.pool.PrinterPool printerPool() {
      return (com.valsalia.domain.printer.pool.PrinterPool) printerPoolProvider.get();
    }

    @Override
    public com.valsalia.domain.printer.PrinterFactory printerFactory() {
      return (com.valsalia.domain.printer.PrinterFactory) printerFactoryProvider.get();
    }

    // Opens a back-office page on the configured back-office address (the payment and tip screens'
    // link to the payment settings); a new case on each request.
    @Override
    public com.valsalia.domain.interactor.sale.SaveBackOfficeUrl saveBackOfficeUrl() {
      return new com.valsalia.domain.interactor.sale.SaveBackOfficeUrl(
          app.di.core.NamedServiceFactory.provideService(applicationModule, endpointConfig.getBackOfficeUrl()),
          systemServicesProvider.get(), (concurrent.TaskExecutor) taskExecutorProvider.get(),
          (threading2.PermissionSource) schedulerProviderProvider.get());
    }

    // The one customer-display payment state the sale and payment screens report to.
    @Override
    public app.providers.CDSPaymentStateSource cdsPaymentStateSource() {
      return (app.providers.CDSPaymentStateSource) cdsPaymentStateSourceProvider.get();
    }

    // The Zalsavel card reader's payment system: one for the process (it keeps the SDK's session
    // and subscriptions).
    private Provider zalsavelPaymentSystemProvider;

    @Override
    public com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem zalsavelPaymentSystem() {
      return (com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem) zalsavelPaymentSystemProvider.get();
    }

    // The external payment app's payment system: one for the process (it holds the running payment's result).
    private Provider<com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem> sumUpPaymentSystemProvider;

    @Override
    public com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem sumUpPaymentSystem() {
      return sumUpPaymentSystemProvider.get();
    }

    // The screens' mediator (ScreenMediator; the modifier editor reaches the graph through it):
    // products, merchants, the post-execution thread.
    @Override
    public com.valsalia.domain.repository.ProductRepository getProductRepository() {
      return (com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.MerchantRepository roleRepository() {
      return (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get();
    }

    @Override
    public threading2.PermissionSource permissionSource() {
      return (threading2.PermissionSource) schedulerProviderProvider.get();
    }

    // The item lists' CatalogRemote: the backend's catalogue.
    @Override
    public com.valsalia.domain.remote.CatalogRemote getRemoteDataSource() {
      return catalogRemote();
    }

    // The payment terminal's receipt printer.
    @Override
    public app.printing2.ItemLoader itemLoader() {
      return (app.printing2.ItemLoader) teyaReceiptPrinterProvider.get();
    }

    // The install-referrer source under its other name: both hand out getScheduler().
    @Override
    public com.valsalia.domain.service.SchedulerProvider schedulerProvider() {
      com.valsalia.domain.service.SchedulerSource source = schedulerSource();
      return source::getScheduler;
    }

    @Override
    public com.valsalia.domain.service.LanguageStore languageStore() {
      return languageStoreProvider.get();
    }

    @Override
    public com.valsalia.domain.service.AppLanguageStore appLanguageStore() {
      return languageStoreProvider.get();
    }

    // The Valsalia payment system answers Tap to Pay support from this device's facts.
    @Override
    public com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor valsaliaPaymentInteractor() {
      return valsaliaPaymentSystem();
    }

    // It charges on the reader the payment settings chose (through the one SDK manager and Bluetooth reader manager),
    // in the owner's currency, and refunds through the backend.
    private com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem valsaliaPaymentSystem() {
      return new com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem(
          (app.valsalia.ValsaliaPaymentRemote) valsaliaPaymentRemoteProvider.get(), (android.content.Context) contextProvider.get(),
          (com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSdkManager) valsaliaPaymentSdkManagerProvider.get(),
          com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCaseFactory.create(valsaliaPaymentRepositoryImplProvider, ioDispatcherProvider).get(),
          (com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService) valsaliaBluetoothServiceProvider.get(),
          (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get());
    }

    // The settings sources (Set<SettingsSource>): none is in the program.
    @Override
    public java.util.Set providedSet() {
      return java.util.Collections.emptySet();
    }

    @Override
    public java.util.Set altProvidedSet() {
      return java.util.Collections.emptySet();
    }

    // The favorites screens' dependencies (FavoritesComponent): the money format, the save case
    // for the favorites list and the items list case.
    @Override
    public com.valsalia.domain.service.FormatterParser serviceAccess() {
      return (com.valsalia.domain.service.FormatterParser) currencyDateFormatterProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase saveFavoriteProducts() {
      return new com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase(
          (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.MessageRepository) favoritesRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.service.SystemLifecycle) rxTaskSchedulerProvider.get(),
          (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get());
    }

    // The items list the add-favourite screen picks from: the stored items and the backend's catalogue.
    @Override
    public com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase tradeItems() {
      return new com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase(productRepository(), catalogRemote(),
          (ISystemServices) systemServicesProvider.get(), (concurrent.TaskExecutor) taskExecutorProvider.get(),
          (threading2.PermissionSource) schedulerProviderProvider.get());
    }

    @Override
    public void injectAddFavoriteItem(com.valsalia.presentantion.sale.favorites.AddFavoriteItemFragment instance) {
      com.valsalia.presentantion.sale.favorites.AddFavoriteItemFragmentMembersInjector.injectService(instance, serviceAccess());
    }

    @Override
    public void injectEditFavoriteItems(com.valsalia.presentantion.sale.favorites.EditFavoriteItemsFragment instance) {
      com.valsalia.presentantion.sale.favorites.EditFavoriteItemsFragmentMembersInjector.injectService(instance, serviceAccess());
    }

    // The favorites feature's router belongs to its own component (EditFavoritesComponent), which
    // injects the feature fragment.
    @Override
    public void injectEditFavoritesFeature(com.valsalia.presentantion.sale.favorites.EditFavoritesFeatureFragment instance) {
    }

    // The favorites view models are made by the favorites feature's component; the application
    // graph makes none.
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getViewModelFactory() {
      return new com.valsalia.presentantion.core.ProviderViewModelFactory(java.util.Collections.emptyMap(),
          java.util.Collections.emptyMap());
    }

    // The three paginators the graph has, under the first commit's names.
    @Override
    public com.valsalia.domain.paginator.Paginator getPaginator() {
      return itemPaginator();
    }

    @Override
    public com.valsalia.domain.paginator.Paginator getPaginatorBuffered() {
      return listPaginator();
    }

    @Override
    public com.valsalia.domain.paginator.Paginator getPaginatorSorted() {
      return altListPaginator();
    }

    // Accessors no screen reads whose types nothing in the program implements.
    @Override
    public coordinator.Coordinator coordinator() {
      throw new UnsupportedOperationException("Coordinator: no implementation in the program");
    }

    @Override
    public bridge.ExternalBridge externalBridge() {
      throw new UnsupportedOperationException("ExternalBridge: no implementation in the program");
    }

    @Override
    public com.valsalia.domain.interactor.permission.PinCodeValidator pinCodeValidator() {
      throw new UnsupportedOperationException("PinCodeValidator: no implementation in the program");
    }

    @Override
    public com.valsalia.domain.printer.PrinterConfig printerConfig() {
      throw new UnsupportedOperationException("PrinterConfig: no implementation in the program");
    }

    @Override
    public com.valsalia.domain.repository.ProductSyncRepository productSyncRepository() {
      throw new UnsupportedOperationException("ProductSyncRepository: no implementation in the program");
    }

    @Override
    public reports.ReportSettings reportSettings() {
      throw new UnsupportedOperationException("ReportSettings: no implementation in the program");
    }

    @Override
    public com.valsalia.presentantion.ActionCallback getActionCallback() {
      throw new UnsupportedOperationException("ActionCallback: no implementation in the program");
    }

    @Override
    public com.valsalia.presentantion.AppInitializer getAppInitializer() {
      throw new UnsupportedOperationException("AppInitializer: no implementation in the program");
    }

    @Override
    public com.valsalia.domain.repository.BelroRioRepository getBelroRioRepository() {
      throw new UnsupportedOperationException("BelroRioRepository: no implementation in the program");
    }

    @Override
    public com.valsalia.domain.repository.ShiftHistoryRepository getShiftHistoryRepository() {
      throw new UnsupportedOperationException("ShiftHistoryRepository: no implementation in the program");
    }

    @Override
    public device.DeviceDetails getDeviceDetails() {
      throw new UnsupportedOperationException("DeviceDetails: no implementation in the program");
    }

    // Sets, maps and a flag no screen reads; nothing is bound into them.
    @Override
    public java.util.Set getIdSet() {
      return java.util.Collections.emptySet();
    }

    @Override
    public java.util.Set getFavoriteIds() {
      return java.util.Collections.emptySet();
    }

    @Override
    public java.util.Set getStringSet() {
      return java.util.Collections.emptySet();
    }

    @Override
    public java.util.Set getTagSet() {
      return java.util.Collections.emptySet();
    }

    @Override
    public java.util.Map getTotalsMap() {
      return java.util.Collections.emptyMap();
    }

    @Override
    public java.util.Map injectorFactories() {
      return java.util.Collections.emptyMap();
    }

    @Override
    public boolean isEnabled() {
      return false;
    }

    private void initialize(AppModule applicationModule, CoroutineModule coroutineModule,
        PrinterModule printerModule) {
      this.contextProvider = ContextFactory.create(applicationModule);
      this.gsonProvider = GsonFactory.create(applicationModule);
      // One scope and one background pool for the whole process: the pool's threads are made once.
      this.scopeProvider = DoubleCheck.provider(CoroutineScopeFactory.create(coroutineModule));
      this.backgroundDispatcherProvider = DoubleCheck.provider(IoDispatcherFactory.create(coroutineModule));
      // The module's factory names are crossed: MainDispatcherFactory gives Dispatchers.IO and
      // DefaultDispatcherFactory the immediate main dispatcher.
      this.ioDispatcherProvider = MainDispatcherFactory.create(coroutineModule);
      this.mainDispatcherProvider = DefaultDispatcherFactory.create(coroutineModule);
      // One queue of permission dialogs, shown on the main thread.
      this.permissionDialogManagerProvider = DoubleCheck.provider(
          PermissionDialogManagerFactory.create(applicationModule, mainDispatcherProvider));
      // One for the application: the activity that installs it (install moves its launcher to each new activity)
      // and the view models that ask through it must share the instance, or a request waits on a launcher no
      // activity registered.
      this.permissionManagerImplProvider = DoubleCheck.provider(PermissionManagerImplFactory.create(applicationModule,
          contextProvider, permissionDialogManagerProvider, mainDispatcherProvider));
      this.permissionManagerProvider = PermissionManagerFactory.create(applicationModule, permissionManagerImplProvider);
      this.rxPermissionManagerProvider = RxPermissionManagerFactory.create(applicationModule, permissionManagerImplProvider);
      this.rendererFactoryProvider = DoubleCheck.provider(ConnectivityMonitorFactory.create(printerModule, contextProvider));
      this.receiptImageGeneratorProvider = DoubleCheck.provider(PrinterManagerFactory.create(printerModule, contextProvider));
      // The stamp images drawn on printed receipts, made on each request.
      this.blankImageFactoryProvider = app.di.printer.PrinterCatalogFactory.create(printerModule);
      // Shared state: the application writes the foreground status that the log tree and the
      // cases read; the rewards state, the signals and the notifiers are seen by everyone who
      // takes them.
      this.appStatusHolderProvider = DoubleCheck.provider(ObjectFactory.create());
      // One app language service: it sets AppCompatDelegate's application locales on the main thread.
      this.languageStoreProvider = DoubleCheck.provider(com.valsalia.data.repository.AppLanguageServiceFactory.create(
          contextProvider, mainDispatcherProvider, (Provider) appStatusHolderProvider));
      this.rewardsProcessingStateProvider = DoubleCheck.provider(RewardsProcessingStateFactory.create());
      this.unitSignalProvider = DoubleCheck.provider(UnitSignal::new);
      this.unitSignalBusProvider = DoubleCheck.provider(UnitSignalBus::new);
      this.activityHolderProvider = DoubleCheck.provider(ActivityHolder::new);
      this.paymentStateHolderProvider = DoubleCheck.provider(PaymentStateHolder::new);
      this.salePaymentStateRelayProvider = DoubleCheck.provider(SalePaymentStateRelay::new);
      this.diningOptionsChangeNotifierProvider = DoubleCheck.provider(DiningOptionsChangeNotifier::new);
      this.refundNotifierProvider = DoubleCheck.provider(RefundNotifier::new);
      this.merchantNotifierProvider = DoubleCheck.provider(MerchantNotifier::new);
      // The outlets the sign-in fetched, kept for the outlet and cash-register steps.
      this.outletRepositoryProvider = DoubleCheck.provider((Provider) InMemoryShiftCacheRepositoryFactory.create());
      this.handlerMapProvider = (Provider) ContextGatewayServiceFactory.create(contextProvider);
      this.appLanguageLabelProvider = (Provider) ContextServiceFactory.create(contextProvider);
      // The root check and the network time keep what they learn, so there is one of each.
      this.rootDetectorProvider = DoubleCheck.provider(() -> new RootDetector(contextProvider.get()));
      this.timeRepositoryProvider = DoubleCheck.provider((Provider) TimeRepositoryFactory.create(contextProvider, ioDispatcherProvider));
      // The same trusted time for the cases that take it as a ClockSource.
      this.clockSourceProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.TrustedClockSource(timeRepositoryProvider.get()));
      this.countryNameResolverProvider = (Provider) SecureStorageFactory.create(contextProvider);
      // Keeps the strings of each locale it has made, so there is one for the process.
      this.localizedStringsFactoryProvider = DoubleCheck.provider(
          SecondaryPrinterServiceFactory.create(printerModule, contextProvider, countryNameResolverProvider));
      // The country names in the receipt languages, one for the process like the factory above.
      this.localizedStringsProvider = DoubleCheck.provider(
          PrinterServiceFactory.create(printerModule, contextProvider, countryNameResolverProvider));
      // One device-services object: it registers the network and screen receivers and keeps
      // their state for everyone who asks.
      this.systemServicesProvider = DoubleCheck.provider(SystemServicesFactory.create(contextProvider));
      // What the device is (model, screen), read from the context on each request.
      this.deviceInfoProvider = DeviceInfoFactory.create(contextProvider);
    }

    /**
     * The data layer: the data and net modules' providers and the one implementation each
     * interface has, held once for the process. Where the first commit told same-typed bindings
     * apart by qualifier, the consumer decides: the settings repository reads the user-independent
     * preferences, the product and payment-terminal stores the POS data preferences, the database
     * the app-info preferences; the main communicator talks to the root URL, the open-receipts one
     * to the sync URL, the receipt sender to the data URL (the REST client too), the socket to the
     * socket URL. The geo-IP country lookup uses the ordinary OkHttp client.
     */
    private void initializeDataBindings() {
      this.httpClientEngineProvider = DoubleCheck.provider(com.valsalia.data.di.module.HttpClientEngineFactory.create(netModule));
      this.dataUrlProvider = DoubleCheck.provider(app.di.core.DataUrlFactory.create(endpointConfig));
      this.preferencesProvidesProvider = DoubleCheck.provider(com.valsalia.data.di.module.PreferencesProvidesFactory.create(preferencesModule, (Provider) contextProvider));
      this.datasourceProvider = DoubleCheck.provider(com.valsalia.data.di.module.DatasourceFactory.create(dataModule, (Provider) contextProvider, preferencesProvidesProvider));
      this.kotlinEntityDataStoreProvider = DoubleCheck.provider(com.valsalia.data.di.module.EntityDataStoreFactory.create(dataModule, datasourceProvider));
      this.coroutineEntityStoreProvider = DoubleCheck.provider(com.valsalia.data.di.module.RequeryDatabaseFactory.create(dataModule, kotlinEntityDataStoreProvider, (Provider) backgroundDispatcherProvider));
      this.ownerCredentialsRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.tokenProviderProvider = DoubleCheck.provider(com.valsalia.data.communicator.TokenProvider_Factory.create(timeRepositoryProvider, ownerCredentialsRequeryRepositoryProvider));
      this.keyValueRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.KeyValueRequeryRepositoryFactory.create(coroutineEntityStoreProvider));
      this.merchantRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.MerchantRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get(), (com.valsalia.domain.repository.KeyValueRepository) keyValueRequeryRepositoryProvider.get(), (com.google.gson.Gson) gsonProvider.get()));
      this.headerDataProviderProvider = DoubleCheck.provider(com.valsalia.data.communicator.ktor.HeaderDataProviderFactory.create(ownerCredentialsRequeryRepositoryProvider, merchantRequeryRepositoryProvider));
      this.ownerProfileRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.OwnerProfileRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.currencyDateFormatterProvider = DoubleCheck.provider(() -> new com.valsalia.presentantion.core.CurrencyDateFormatter((android.content.Context) contextProvider.get(), (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get()));
      this.countryNameServiceProvider = DoubleCheck.provider(com.valsalia.data.service.ContextRecordingServiceFactory.create((Provider) contextProvider));
      this.lookupTablesProvider = DoubleCheck.provider(com.valsalia.data.di.module.PermissionServiceFactory.create(dataModule, (Provider) contextProvider, countryNameServiceProvider));
      this.customerSerializerProvider = DoubleCheck.provider(() -> new api.CustomerSerializer((com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get(), (com.valsalia.domain.service.LookupTables) lookupTablesProvider.get()));
      this.discountSerializerProvider = DoubleCheck.provider(api.RepositoryFactory.create(currencyDateFormatterProvider));
      this.modifierSerializerProvider = DoubleCheck.provider(api.ReceiptFactory.create(currencyDateFormatterProvider));
      this.productSerializerProvider = DoubleCheck.provider(app.api.DtoSerializerFactory.create(currencyDateFormatterProvider));
      this.shiftReportSerializerProvider = DoubleCheck.provider(api.MapperFactory.create(currencyDateFormatterProvider));
      this.jsonProvider = DoubleCheck.provider(() -> jsonModule.createJson((api.CustomerSerializer) customerSerializerProvider.get(), (api.DiscountSerializer) discountSerializerProvider.get(), (api.ModifierSerializer) modifierSerializerProvider.get(), (com.valsalia.data.communicator.dto.serializer.ProductSerializer) productSerializerProvider.get(), (api.ShiftReportSerializer) shiftReportSerializerProvider.get()));
      this.taskExecutorProvider = DoubleCheck.provider(com.valsalia.data.di.module.SchedulerProvidesFactory.create(dataModule));
      this.schedulerProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.CommandExecutorHandleFactory.create(dataModule));
      this.notifyAboutLogoutEventCaseProvider = DoubleCheck.provider(com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCaseFactory.create(ownerCredentialsRequeryRepositoryProvider, taskExecutorProvider, schedulerProviderProvider));
      this.logoutResultHandlerProvider = DoubleCheck.provider(com.valsalia.data.communicator.LogoutEventHandler_Factory.create(notifyAboutLogoutEventCaseProvider));
      this.ktorClientCreatorProvider = DoubleCheck.provider(com.valsalia.data.communicator.ktor.KtorClientCreatorFactory.create(httpClientEngineProvider, dataUrlProvider, tokenProviderProvider, headerDataProviderProvider, (Provider) systemServicesProvider, jsonProvider, logoutResultHandlerProvider));
      this.httpClientProvider = DoubleCheck.provider(com.valsalia.data.di.module.KtorHttpClientFactory.create(netModule, ktorClientCreatorProvider));
      this.tabServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.TabServerRemoteFactory.create(httpClientProvider));
      this.batchSyncRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.TabRemoteFactory.create(dataModule, tabServerRemoteProvider));
      this.permissionSyncServiceProvider = DoubleCheck.provider(com.valsalia.data.di.module.PermissionSyncServiceFactory.create(dataModule));
      this.paymentOptionRepositoryImplProvider = DoubleCheck.provider(app.injection.context.ContextFactory.create((Provider) contextProvider));
      this.sessionSourceProvider = DoubleCheck.provider(com.valsalia.data.di.module.DataServiceFactory.create(dataModule, (Provider) contextProvider, gsonProvider));
      this.wordTokenizerProvider = DoubleCheck.provider(com.valsalia.data.di.module.PlatformInfoServiceFactory.create(dataModule));
      this.secondaryPreferencesProvidesProvider = DoubleCheck.provider(com.valsalia.data.di.module.SecondaryPreferencesProvidesFactory.create(preferencesModule, (Provider) contextProvider));
      this.valsaliaPaymentRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.ValsaliaPaymentRepositoryFactory.create(keyValueRequeryRepositoryProvider, ownerCredentialsRequeryRepositoryProvider, secondaryPreferencesProvidesProvider));
      this.rootUrlProvider = DoubleCheck.provider(app.di.core.RootUrlFactory.create(endpointConfig));
      this.cookieJarProvider = DoubleCheck.provider(com.valsalia.data.di.module.CookieJarFactory.create(netModule));
      this.httpClientProvider2 = DoubleCheck.provider(com.valsalia.data.di.module.HttpClientFactory.create(netModule, cookieJarProvider));
      this.pollingHttpClientProvider = DoubleCheck.provider(com.valsalia.data.di.module.PollingHttpClientFactory.create(netModule, cookieJarProvider));
      this.errorHandlerProvider = DoubleCheck.provider(com.valsalia.data.di.module.AuthStoreFactory.create(netModule));
      this.requestEnricherProvider = DoubleCheck.provider(com.valsalia.data.communicator.RequestSenderFactory.create(ownerCredentialsRequeryRepositoryProvider, timeRepositoryProvider, merchantRequeryRepositoryProvider));
      this.serverCommunicatorProvider = DoubleCheck.provider(com.valsalia.data.di.module.SyncCommunicatorFactory.create(netModule, rootUrlProvider, httpClientProvider2, pollingHttpClientProvider, gsonProvider, logoutResultHandlerProvider, errorHandlerProvider, requestEnricherProvider));
      this.valsaliaPaymentRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.CommunicatorProvidesFactory.create(dataModule, serverCommunicatorProvider, (Provider) backgroundDispatcherProvider));
      this.valsaliaPaymentSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.ValsaliaPaymentSynchronizerFactory.create(valsaliaPaymentRepositoryImplProvider, valsaliaPaymentRemoteProvider, ownerProfileRequeryRepositoryProvider));
      this.backOfficeServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.BackOfficeServerRemoteFactory.create(httpClientProvider));
      this.backOfficeRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.BackOfficeRepositoryFactory.create(dataModule, backOfficeServerRemoteProvider));
      this.shiftEventRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.ShiftEventRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.settingsServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.SettingsServerRemoteFactory.create(serverCommunicatorProvider, (Provider) backgroundDispatcherProvider));
      this.settingsRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.SettingsRemoteFactory.create(dataModule, settingsServerRemoteProvider));
      this.customerServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.CustomerServerRemoteFactory.create(httpClientProvider));
      this.customerRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.CustomerRemoteFactory.create(dataModule, customerServerRemoteProvider));
      this.productRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.ProductRequeryRepositoryFactory.create(coroutineEntityStoreProvider, secondaryPreferencesProvidesProvider));
      this.lastTimeStampsRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.LastTimeStampsRequeryRepositoryFactory.create(coroutineEntityStoreProvider));
      this.productsServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.ProductsServerRemoteFactory.create(httpClientProvider, lastTimeStampsRequeryRepositoryProvider, currencyDateFormatterProvider, (Provider) systemServicesProvider, errorHandlerProvider));
      this.catalogRemoteSourceProvider = DoubleCheck.provider(com.valsalia.data.di.module.ProductsRemoteFactory.create(dataModule, productsServerRemoteProvider));
      this.productSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.ProductSynchronizerFactory.create(productRequeryRepositoryProvider, catalogRemoteSourceProvider, (Provider) systemServicesProvider, lastTimeStampsRequeryRepositoryProvider, (Provider) backgroundDispatcherProvider));
      this.preferenceStorageProvider = DoubleCheck.provider(com.valsalia.data.di.module.PreferenceStorageFactory.create(dataModule, (Provider) contextProvider));
      this.timeClockRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.TimeClockRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.altCommunicatorProvider = DoubleCheck.provider(com.valsalia.data.di.module.AltCommunicatorFactory.create(netModule, dataUrlProvider, httpClientProvider2, pollingHttpClientProvider, gsonProvider, logoutResultHandlerProvider, errorHandlerProvider, requestEnricherProvider));
      this.syncCommunicatorProvider = DoubleCheck.provider(com.valsalia.data.di.module.SyncCommunicatorFactory.create(netModule, rootUrlProvider, httpClientProvider2, pollingHttpClientProvider, gsonProvider, logoutResultHandlerProvider, errorHandlerProvider, requestEnricherProvider));
      this.receiptRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.ReceiptRemoteFactory.create(dataModule, altCommunicatorProvider, syncCommunicatorProvider, ownerCredentialsRequeryRepositoryProvider, currencyDateFormatterProvider, (Provider) backgroundDispatcherProvider));
      this.favoritesRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.FavoritesRequeryRepositoryFactory.create(coroutineEntityStoreProvider, keyValueRequeryRepositoryProvider));
      this.predefinedTicketRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.PredefinedTicketRequeryRepositoryFactory.create(coroutineEntityStoreProvider));
      this.processingOpenReceiptsStateHolderProvider = DoubleCheck.provider(com.valsalia.data.di.module.ProcessingOpenReceiptsStateHolderFactory.create(dataModule));
      this.notificationNewVersionAppRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.NotificationNewVersionAppRemoteFactory.create(httpClientProvider));
      this.billingConfigProvider = DoubleCheck.provider(com.valsalia.data.di.module.NotificationRemoteFactory.create(dataModule, notificationNewVersionAppRemoteProvider));
      this.recaptchaClientFactoryProvider = DoubleCheck.provider(com.valsalia.data.recaptcha.RecaptchaClientFactory2.create((Provider) contextProvider));
      this.recaptchaTokenProviderProvider = DoubleCheck.provider(com.valsalia.data.recaptcha.RecaptchaTokenProviderFactory.create(recaptchaClientFactoryProvider, (Provider) backgroundDispatcherProvider, (Provider) scopeProvider));
      this.longRelayProvider = DoubleCheck.provider(com.valsalia.data.di.module.UserIdProviderFactory.create());
      this.sentryErrorCollectionServiceProvider = DoubleCheck.provider(com.valsalia.data.service.SentryErrorCollectionServiceFactory.create(longRelayProvider, ownerCredentialsRequeryRepositoryProvider, (Provider) backgroundDispatcherProvider));
      this.logoutHandlerProvider = DoubleCheck.provider(com.valsalia.data.di.module.ErrorCollectionServiceFactory.create(dataModule, sentryErrorCollectionServiceProvider));
      this.openReceiptsLabelProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.OpenReceiptsInteractorFactory.create(dataModule, (Provider) contextProvider));
      this.androidImageServiceProvider = DoubleCheck.provider(com.valsalia.presentantion.core.PermissionHelperFactory.create((Provider) contextProvider, rxPermissionManagerProvider, taskExecutorProvider));
      this.schedulerPairProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.TaxServiceFactory.create(appModule, androidImageServiceProvider));
      this.installReferrerServiceProvider = DoubleCheck.provider(com.valsalia.data.service.ContextSyncServiceFactory.create((Provider) contextProvider));
      this.signUpStoreProvider = DoubleCheck.provider(com.valsalia.data.di.module.StorageFactory.create(dataModule));
      this.cDSSearchResultProvider = DoubleCheck.provider(com.valsalia.data.di.module.CdsRepositoryFactory.create(dataModule, timeRepositoryProvider));
      this.bluetoothPaymentSystemImplProvider = DoubleCheck.provider(() -> new payment.BluetoothPaymentSystemImpl((android.content.Context) contextProvider.get()));
      this.valsaliaBluetoothReadinessProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.BluetoothProvidesFactory.create(dataModule, bluetoothPaymentSystemImplProvider));
      this.rewardsServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.RewardsServerRemoteFactory.create(httpClientProvider, currencyDateFormatterProvider));
      this.rewardsRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.RewardsRemoteFactory.create(dataModule, rewardsServerRemoteProvider));
      this.syncItemsServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.SyncItemsServerRemoteFactory.create(serverCommunicatorProvider, lookupTablesProvider, currencyDateFormatterProvider, (Provider) backgroundDispatcherProvider));
      this.syncItemsRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.SyncItemsRemoteFactory.create(dataModule, syncItemsServerRemoteProvider));
      this.requeryTablesEraserProvider = DoubleCheck.provider(com.valsalia.data.service.db.DbServiceFactory.create(datasourceProvider));
      this.dataEraserProvider = DoubleCheck.provider(com.valsalia.data.di.module.DatabaseServiceFactory.create(dataModule, requeryTablesEraserProvider));
      this.paymentSystemRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.PaymentSystemRemoteFactory.create(dataModule, serverCommunicatorProvider, currencyDateFormatterProvider, (Provider) backgroundDispatcherProvider));
      this.merchantSecurityServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.MerchantSecurityServiceFactory.create(merchantRequeryRepositoryProvider, taskExecutorProvider, schedulerProviderProvider));
      this.pinPanelProcessorProvider = DoubleCheck.provider(com.valsalia.presentantion.core.PinPanelProcessorFactory.create((Provider) scopeProvider, (Provider) backgroundDispatcherProvider, merchantSecurityServiceProvider, (Provider) appStatusHolderProvider));
      this.firebaseTokenProviderProvider = DoubleCheck.provider(() -> new com.valsalia.presentantion.firebase.FirebaseTokenProvider((android.content.Context) contextProvider.get()));
      this.useShiftHolderProvider = DoubleCheck.provider(com.valsalia.data.di.module.UseShiftHolderFactory.create(dataModule, (Provider) backgroundDispatcherProvider, ownerProfileRequeryRepositoryProvider));
      this.dateTimeServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.DateTimeServerRemoteFactory.create(httpClientProvider));
      this.dateTimeRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.DateTimeServiceProvidesFactory.create(dataModule, dateTimeServerRemoteProvider));
      this.appInstanceIdProviderProvider = DoubleCheck.provider(com.valsalia.data.analytics.AppInstanceIdProviderFactory.create((Provider) contextProvider, (Provider) backgroundDispatcherProvider));
      this.authServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.AuthServerRemoteFactory.create(serverCommunicatorProvider, deviceInfoProvider, lookupTablesProvider, currencyDateFormatterProvider, recaptchaTokenProviderProvider, appInstanceIdProviderProvider, (Provider) backgroundDispatcherProvider));
      this.authRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.AuthDataSourceFactory.create(netModule, authServerRemoteProvider));
      this.diningOptionServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.DiningOptionServerRemoteFactory.create(httpClientProvider));
      this.diningOptionRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.DiningOptionRemoteFactory.create(dataModule, diningOptionServerRemoteProvider));
      this.featureRemoteImplProvider = DoubleCheck.provider(com.valsalia.data.remote.server.FeatureRemoteImplFactory.create(httpClientProvider));
      this.featureRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.FeatureRemoteFactory.create(dataModule, featureRemoteImplProvider));
      this.productCacheServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.ProductSyncerFactory.create(productRequeryRepositoryProvider, wordTokenizerProvider, taskExecutorProvider));
      this.booleanProvider = com.valsalia.data.di.module.FlagProvidesFactory.create(dataModule, ownerProfileRequeryRepositoryProvider);
      this.catalogServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.CatalogServerRemoteFactory.create(productsServerRemoteProvider, productRequeryRepositoryProvider));
      this.syncCustomTabRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.DailyReportRequeryRepositoryFactory.create(coroutineEntityStoreProvider));
      this.geoIpCountryDetectorProvider = DoubleCheck.provider(() -> new com.valsalia.data.service.GeoIpCountryDetector((okhttp3.OkHttpClient) httpClientProvider2.get(), (com.google.gson.Gson) gsonProvider.get(), (com.valsalia.domain.service.DeviceInfo) deviceInfoProvider.get(), (com.valsalia.domain.service.LookupTables) lookupTablesProvider.get()));
      this.diningOptionRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.DiningOptionRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.fiscalIntegrationProvider = DoubleCheck.provider(com.valsalia.data.di.module.FiscalIntegrationFactory.create(dataModule, ownerProfileRequeryRepositoryProvider));
      this.ownerServerRemoteProvider = DoubleCheck.provider(com.valsalia.data.remote.server.OwnerServerRemoteFactory.create(lookupTablesProvider, deviceInfoProvider, httpClientProvider));
      this.ownerDataSourceProvider = DoubleCheck.provider(com.valsalia.data.di.module.OwnerDataSourceFactory.create(dataModule, ownerServerRemoteProvider));
      this.paymentTypeRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.PaymentTypeRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.authorizationServiceImplProvider = DoubleCheck.provider(com.valsalia.presentantion.flow2.AuthorizationServiceFactory.create((Provider) backgroundDispatcherProvider, pinPanelProcessorProvider));
      this.permissionServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.PermissionServiceFactory.create((Provider) backgroundDispatcherProvider, merchantNotifierProvider, authorizationServiceImplProvider, merchantRequeryRepositoryProvider, taskExecutorProvider, schedulerProviderProvider));
      this.posLinkConfigurationRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.PosLinkConfigurationRepositoryFactory.create(keyValueRequeryRepositoryProvider));
      this.processingReceiptStateRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryFactory.create());
      this.refundStateRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.RefundStateRepositoryFactory.create());
      // The payment under way and the API refund transaction: one of each for the process, so
      // the screens that write them and those that read them meet.
      this.paymentSelectionRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.PaymentSelectionRepositoryFactory.create());
      this.apiRefundTransactionRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.ApiRefundTransactionRepositoryImpl::new);
      this.tertiaryPreferencesProvidesProvider = DoubleCheck.provider(com.valsalia.data.di.module.TertiaryPreferencesProvidesFactory.create(preferencesModule, (Provider) contextProvider));
      this.settingsRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.SettingsRequeryRepositoryFactory.create((Provider) contextProvider, coroutineEntityStoreProvider, tertiaryPreferencesProvidesProvider, keyValueRequeryRepositoryProvider));
      this.saleItemsCustomTabRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.SaleItemsCustomTabRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.customerRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.CustomerRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get()));
      this.openBackOfficeUrlPaymentTypeCaseProvider = DoubleCheck.provider(() -> new com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase((remote.BackOfficeRemote) backOfficeRemoteProvider.get(), (com.valsalia.domain.service.ISystemServices) systemServicesProvider.get(), (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(), (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get()));
      this.timeoutConfigProvider = DoubleCheck.provider(com.valsalia.data.di.module.TimeServiceFactory.create(dataModule));
      this.tapToPayStateSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.TapToPayStateSynchronizerFactory.create(valsaliaPaymentRemoteProvider, valsaliaPaymentRepositoryImplProvider, (Provider) systemServicesProvider, (Provider) backgroundDispatcherProvider));
      this.qrCodeProvider = DoubleCheck.provider(com.valsalia.data.di.module.OwnerRepositoryFactory.create(dataModule, ownerProfileRequeryRepositoryProvider));
      // The remote config's holder; the int it takes becomes the config's open-receipts limit
      // (the application module's two plain ints: this one and the log batch size below).
      this.configServiceImplProvider = DoubleCheck.provider(com.valsalia.data.service.ConfigServiceImplFactory.create(app.di.core.IntConfigFactory.create(applicationModule)));
      // In-memory states shared by the screens that edit them: one of each for the process.
      this.productEditStateHolderProvider = DoubleCheck.provider(com.valsalia.data.repository.ProductEditStateHolder::new);
      this.openReceiptGroupRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.OpenReceiptGroupRepositoryFactory.create());
      this.sessionStateRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.SessionStateRepositoryFactory.create());
      // Both read the Saudi new-taxation flag on each calculation.
      this.receiptDiscountCalculatorProvider = DoubleCheck.provider(() -> new pricing.ReceiptDiscountCalculator(booleanProvider));
      this.taxComparatorProvider = DoubleCheck.provider(() -> new app.tax.TaxComparator(booleanProvider));
      // One receipt store serves both receipt repository interfaces.
      this.receiptRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.ReceiptRequeryRepositoryFactory.create(coroutineEntityStoreProvider, receiptDiscountCalculatorProvider, productRequeryRepositoryProvider, (Provider) timeRepositoryProvider));
      this.saudiEInvoicingCertificateSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.SaudiEInvoicingCertificateSynchronizerFactory.create(settingsRequeryRepositoryProvider, settingsRemoteProvider, fiscalIntegrationProvider));
      // Open receipts talk to the sync URL.
      this.syncUrlProvider = DoubleCheck.provider(app.di.core.SyncUrlFactory.create(endpointConfig));
      this.openReceiptCommunicatorProvider = DoubleCheck.provider(com.valsalia.data.di.module.CommunicatorFactory.create(netModule, syncUrlProvider, httpClientProvider2, pollingHttpClientProvider, gsonProvider, logoutResultHandlerProvider, errorHandlerProvider, requestEnricherProvider));
      this.openReceiptsJsonConverterProvider = DoubleCheck.provider(() -> new app.json.mapper.OpenReceiptsJsonConverter((com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(), (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get(), timeRepositoryProvider.get()));
      this.openReceiptServerResultParserProvider = DoubleCheck.provider(() -> new com.valsalia.data.communicator.parser.OpenReceiptServerResultParser((com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(), (com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get(), (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get()));
      this.openReceiptRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.OpenReceiptDataSourceFactory.create(dataModule, openReceiptCommunicatorProvider, openReceiptsJsonConverterProvider, openReceiptServerResultParserProvider, (Provider) scopeProvider, (Provider) backgroundDispatcherProvider));
      this.openReceiptsMismatchStreakProvider = DoubleCheck.provider(com.valsalia.domain.service.OpenReceiptsMismatchStreakFactory.create((Provider) timeRepositoryProvider));
      this.openReceiptsSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.service.OpenReceiptsSynchronizerFactory.create(lastTimeStampsRequeryRepositoryProvider, receiptRequeryRepositoryProvider, openReceiptRemoteProvider, (Provider) timeRepositoryProvider, openReceiptsMismatchStreakProvider));
      // The push socket (one connection, on the socket URL, the main OkHttp client) and its open-receipts
      // listener, each held once: the service group starts and stops these very objects.
      this.webSocketCommunicatorProvider = DoubleCheck.provider(com.valsalia.data.di.module.WebSocketCommunicatorFactory.create(netModule,
          app.di.core.SocketUrlFactory.create(endpointConfig), (Provider) httpClientProvider2, (Provider) systemServicesProvider, gsonProvider,
          (Provider) taskExecutorProvider, (Provider) requestEnricherProvider));
      this.receiptsSyncSocketHandlerProvider = DoubleCheck.provider(com.valsalia.data.di.module.ServiceLifecycleFactory.create(
          com.valsalia.data.di.module.CommunicatorFactory.ResponseRegistry.create(netModule, (Provider) webSocketCommunicatorProvider), (Provider) openReceiptsSynchronizerProvider));
      // The socket's other listeners, each held once: the stock gateway (SYNC_STOCK asked and answered,
      // STOCK_CHANGED pushed; on the websocket executor) and the socket-login gateway; the stock and
      // receipt sync services on them; the service that opens the socket's gate for the owner's account.
      this.stockSyncServiceProvider = DoubleCheck.provider(com.valsalia.data.di.module.CommunicatorStoreFactory.create(dataModule,
          com.valsalia.data.di.module.CommunicatorFactory.ResponseRegistry.create(netModule, (Provider) webSocketCommunicatorProvider),
          (Provider) com.valsalia.data.di.module.SessionHolderFactory.create(dataModule)));
      this.loginSocketHandlerProvider = DoubleCheck.provider(com.valsalia.data.di.module.ReceiptRepositoryFactory.create(dataModule,
          com.valsalia.data.di.module.CommunicatorFactory.ResponseRegistry.create(netModule, (Provider) webSocketCommunicatorProvider)));
      this.productStockSynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.service.ProductStockSynchronizerFactory.create(stockSyncServiceProvider, (Provider) lastTimeStampsRequeryRepositoryProvider, (Provider) productRequeryRepositoryProvider));
      this.receiptSyncServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.ReceiptSyncServiceFactory.create(loginSocketHandlerProvider, (Provider) ownerProfileRequeryRepositoryProvider, stockSyncServiceProvider, (Provider) openReceiptsSynchronizerProvider));
      this.webSocketServiceProvider = DoubleCheck.provider(com.valsalia.data.gateway.websocket.WebSocketServiceFactory.create(
          com.valsalia.data.di.module.CommunicatorFactory.ResponseRegistry.create(netModule, (Provider) webSocketCommunicatorProvider), (Provider) ownerProfileRequeryRepositoryProvider));
      // The owner's receipt logo handed to the printers after sign-in.
      this.ownerLogoPreloadServiceProvider = DoubleCheck.provider(com.valsalia.domain.service.OwnerLogoPreloadServiceFactory.create((Provider) backgroundDispatcherProvider, receiptImageGeneratorProvider, (Provider) ownerProfileRequeryRepositoryProvider));
      // The device's built-in customer display (none on other devices) shows the receipt in progress and the payment.
      com.valsalia.data.di.module.CustomerDisplayModule customerDisplayModule = new com.valsalia.data.di.module.CustomerDisplayModule();
      this.builtInCustomerDisplayPresenterProvider = DoubleCheck.provider(com.valsalia.data.di.module.ReceiptStateStoreFactory.create(customerDisplayModule,
          (Provider) processingReceiptStateRepositoryImplProvider, (Provider) com.valsalia.data.di.module.ContextSetProvidesFactory.create(customerDisplayModule, contextProvider),
          (Provider) salePaymentStateRelayProvider, (Provider) currencyDateFormatterProvider, com.valsalia.data.di.module.DateTimeServiceFactory.create(contextProvider)));
      // The barcode sources (Set<BarcodeScanner>), held once with their members: the keyboard-wedge
      // scanner's key buffer and the default scan events, which the activity's scanner binder looks up in
      // the same set.
      this.barcodeScannersProvider = DoubleCheck.provider(() -> dagger.internal.SetBuilder.<scanner.BarcodeScanner>newSetBuilder(2)
          .add(com.valsalia.barcode.scanner.impl.DefaultScanEventsFactory.newInstance())
          .add(com.valsalia.barcode.scanner.impl.ScanControllerFactory.newInstance())
          .build());
      this.barcodeScannerBinderProvider = DoubleCheck.provider(() -> new com.valsalia.barcode.scanner.impl.BarcodeScannerBinderImpl((java.util.Set<scanner.BarcodeScanner>) barcodeScannersProvider.get()));
      // The event log: stored locally, sent in batches of the module's retry-count int.
      this.logEventRequeryRepositoryProvider = DoubleCheck.provider(() -> new com.valsalia.data.repository.requery.LogEventRequeryRepository((com.valsalia.requery.CoroutineEntityStore) coroutineEntityStoreProvider.get(), (com.google.gson.Gson) gsonProvider.get()));
      this.logRepositoryProvider = DoubleCheck.provider(com.valsalia.data.di.module.LogEventRepositoryProvidesFactory.create(dataModule, logEventRequeryRepositoryProvider));
      this.serverEventLogRemoteProvider = DoubleCheck.provider(() -> new com.valsalia.data.remote.server.ServerEventLogRemote((com.valsalia.data.communicator.ServerCommunicator) serverCommunicatorProvider.get(), (com.google.gson.Gson) gsonProvider.get()));
      this.eventLogRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.RemoteProvidesFactory.create(dataModule, serverEventLogRemoteProvider));
      this.logEventCollectorProvider = DoubleCheck.provider(com.valsalia.domain.log.LogEventCollectorFactory.create(logRepositoryProvider, eventLogRemoteProvider, (Provider) scopeProvider, (Provider) backgroundDispatcherProvider, app.di.core.IntSettingFactory.create(applicationModule)));
      // Analytics: the module's trackers, one of each for the process; the FullStory service is
      // one instance for its tracker, its lifecycle and the recording service.
      this.commonAttributesProvider = DoubleCheck.provider(() -> new analytics.CommonAttributes((android.content.Context) contextProvider.get()));
      this.fullStoryServiceProvider = DoubleCheck.provider(analytics.FullStoryService::new);
      this.crashlyticsUserTrackerProvider = DoubleCheck.provider(() -> new com.valsalia.data.service.CrashlyticsUserTracker((app.events.LongRelay) longRelayProvider.get()));
      this.mixpanelApiProvider = DoubleCheck.provider(com.valsalia.data.di.module.MixpanelFactory.create(analyticsModule, (Provider) contextProvider));
      this.fullStoryRecordingServiceProvider = DoubleCheck.provider(() -> new com.valsalia.data.service.FullStoryRecordingService((app.events.LongRelay) longRelayProvider.get(), (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get(), (analytics.FullStoryService) fullStoryServiceProvider.get(), (kotlinx.coroutines.CoroutineDispatcher) backgroundDispatcherProvider.get()));
      this.localAnalyticsTrackerProvider = DoubleCheck.provider(com.valsalia.data.di.module.ContextServiceProvidesFactory.create(analyticsModule, (Provider) contextProvider));
      this.userAnalyticsTrackerProvider = DoubleCheck.provider(com.valsalia.data.di.module.ContextServiceWithDepsProvidesFactory.create(analyticsModule, (Provider) contextProvider, longRelayProvider, commonAttributesProvider));
      this.fullStoryTrackerProvider = DoubleCheck.provider(() -> analyticsModule.provideFullStoryTracker((analytics.FullStoryService) fullStoryServiceProvider.get()));
      this.crashlyticsLifecycleProvider = com.valsalia.data.di.module.ServiceClientProvidesFactory.create(analyticsModule, crashlyticsUserTrackerProvider);
      this.fullStoryRecordingLifecycleProvider = com.valsalia.data.di.module.FullStoryTrackerFactory.create(analyticsModule, fullStoryRecordingServiceProvider);
      this.fullStoryLifecycleProvider = com.valsalia.data.di.module.AnalyticsTrackerFactory.create(analyticsModule, fullStoryServiceProvider);
      this.mixpanelLifecycleProvider = DoubleCheck.provider(com.valsalia.data.di.module.MixpanelTrackerFactory.create(analyticsModule, mixpanelApiProvider, longRelayProvider, commonAttributesProvider));
      this.sentryLifecycleProvider = com.valsalia.data.di.module.ErrorCollectionTrackerFactory.create(analyticsModule, sentryErrorCollectionServiceProvider);
      // The shift report chosen in the history and the transaction handed to an external payment
      // system: one of each for the process, so the screen or case that writes it and the one that
      // reads it meet.
      this.selectedShiftReportRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.SelectedShiftReportRepository::new);
      this.paymentSystemTransactionRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.PaymentSystemTransactionRepository::new);
      // The open shift and its payments, stamped with the trusted clock.
      this.currentShiftRequeryRepositoryProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.CurrentShiftRequeryRepositoryFactory.create(coroutineEntityStoreProvider, clockSourceProvider));
      // The card reader over Bluetooth: one SDK manager (its connection token from the payment
      // synchronizer, the SDK started on the main thread), one reader manager keeping the
      // connection state for everyone, and one notifier posting its firmware-update progress.
      this.valsaliaPaymentSdkManagerProvider = DoubleCheck.provider(com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSdkManagerFactory.create(contextProvider,
          com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaConnectionTokenProviderFactory.create(valsaliaPaymentSynchronizerProvider), mainDispatcherProvider));
      this.valsaliaBluetoothServiceProvider = DoubleCheck.provider(com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaBluetoothReaderManagerImplFactory.create(
          valsaliaBluetoothReadinessProviderProvider, valsaliaPaymentSdkManagerProvider, valsaliaPaymentRepositoryImplProvider,
          (Provider) com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentConfigFactory.create(), com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaClockFactory.create(), scopeProvider));
      this.valsaliaPaymentBluetoothNotifierProvider = DoubleCheck.provider(com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifierFactory.create(
          contextProvider, valsaliaBluetoothServiceProvider, mainDispatcherProvider));
      // The stores' load steps (the repository set module's fifteen, the old database's receipt
      // migration first), run once by the one system initializer before the first screen, on IO.
      this.receiptMigrationServiceProvider = DoubleCheck.provider(com.valsalia.data.service.db.ReceiptMigrationServiceFactory.create(preferencesProvidesProvider,
          datasourceProvider, com.valsalia.data.service.db.ReceiptMigrationFactory.create(com.valsalia.data.service.db.OldHistoryReceiptFetcherFactory.create(),
              com.valsalia.data.service.db.OldOpenReceiptFetcherFactory.create())));
      this.resourceInitializersProvider = () -> com.valsalia.data.di.module.RepositorySetModule.provideRepositorySet(
          (com.valsalia.data.service.db.ReceiptMigrationService) receiptMigrationServiceProvider.get(),
          (com.valsalia.data.repository.requery.LastTimeStampsRequeryRepository) lastTimeStampsRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.ProductRequeryRepository) productRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.PaymentTypeRequeryRepository) paymentTypeRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.CurrentShiftRequeryRepository) currentShiftRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.OwnerProfileRequeryRepository) ownerProfileRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.PredefinedTicketRequeryRepository) predefinedTicketRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.DiningOptionRequeryRepository) diningOptionRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.ReceiptRequeryRepository) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.MerchantRequeryRepository) merchantRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.requery.SettingsRequeryRepository) settingsRequeryRepositoryProvider.get(),
          (com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl) valsaliaPaymentRepositoryImplProvider.get(),
          (com.valsalia.data.repository.RootDetector) rootDetectorProvider.get(),
          (com.valsalia.data.repository.TimeRepositoryImpl) timeRepositoryProvider.get());
      this.systemInitializerProvider = DoubleCheck.provider(com.valsalia.domain.service.SystemInitializerFactory.create(resourceInitializersProvider,
          ioDispatcherProvider, scopeProvider));
      // The shift history's backend and the signal that a shift sync happened (one of each).
      this.shiftHistoryRemoteProvider = DoubleCheck.provider(com.valsalia.data.di.module.ShiftHistoryDataSourceFactory.create(dataModule,
          com.valsalia.data.remote.server.ShiftHistoryServerRemoteFactory.create(httpClientProvider, ownerCredentialsRequeryRepositoryProvider)));
      this.shiftSyncSignalProvider = DoubleCheck.provider(() -> (app.di2.SignalFlow) app.di2.ServiceFactory.getInstance().get());
      // The customer displays: one payment state the sale and payment screens report to, and one
      // service keeping the paired displays, sending them the receipt in progress (its e-mail and
      // tips entered on the display come back through the two cases), on the displays' executor.
      this.cdsPaymentStateSourceProvider = DoubleCheck.provider(() -> appModule.cdsPaymentStateSource());
      this.customerDisplayServiceProvider = DoubleCheck.provider(() -> new com.valsalia.domain.cds.CustomerDisplayService(
          (com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceiptStateRepositoryImplProvider.get(),
          com.valsalia.domain.interactor.sale.UpdateReceiptEmailAndSendIfNeededCaseFactory.newInstance((com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
              (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get(), (pricing.ReceiptDiscountCalculator) receiptDiscountCalculatorProvider.get(),
              (javax.inject.Provider) () -> ((AppComponent) AppComponentImpl.this).notificationRegistrar(), (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get()),
          com.valsalia.domain.interactor.sale.AddTipsToPaymentCaseFactory.newInstance((com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get(),
              (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get()),
          (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(),
          appModule.provideCustomerDisplayStateSource((app.providers.CDSPaymentStateSource) cdsPaymentStateSourceProvider.get()),
          (com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.service.FormatterParser) currencyDateFormatterProvider.get(),
          com.valsalia.data.di.module.CdsServiceFactory.create(dataModule, gsonProvider, ownerCredentialsRequeryRepositoryProvider, currencyDateFormatterProvider, clockSourceProvider).get(),
          com.valsalia.data.di.module.CdsContextFactory.create(dataModule, contextProvider).get(),
          (com.valsalia.domain.cds.CDSSearchResult) cDSSearchResultProvider.get(),
          (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get(),
          new app.factories.CdsExecutor()));
      this.customerDisplaySynchronizerProvider = DoubleCheck.provider(com.valsalia.domain.cds.CustomerDisplaySynchronizerFactory.create(customerDisplayServiceProvider,
          settingsRequeryRepositoryProvider, com.valsalia.data.di.module.CustomerDisplayRepositoryFactory.create(dataModule,
              com.valsalia.data.remote.server.CustomerDisplayServerRemoteFactory.create(serverCommunicatorProvider, backgroundDispatcherProvider))));
      // Connects the card reader chosen in the payment settings once the stores are loaded and the
      // app is in the foreground: one for the process.
      this.valsaliaPaymentEagerConnectorProvider = DoubleCheck.provider(com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnectorFactory.create(
          valsaliaBluetoothServiceProvider,
          com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCaseFactory.create(valsaliaPaymentRepositoryImplProvider, ioDispatcherProvider),
          valsaliaPaymentRepositoryImplProvider, systemInitializerProvider, (Provider) appStatusHolderProvider, ioDispatcherProvider));
    }

    /**
     * The background sync engine: the notification registrar (RxTaskScheduler, also the system
     * lifecycle) dispatches each server notification to RxSynchronizationService, which runs the
     * synchronize case (catalog, customers, owner, outlets, merchants, predefined tickets, dining
     * options, printers, tabs, customer displays, favorites, payment types, products) and sends the
     * pending events. Each is held once for the process; the printers' synchronizer reads the printer
     * pool through printerPool().
     */
    private void initializeSyncBindings() {
      final com.valsalia.data.di.module.DataModule dm = dataModule;
      this.eventSenderServiceProvider = DoubleCheck.provider(() -> new com.valsalia.domain.service.EventSenderService(
          (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.TimeEventRepository) timeClockRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.UnsentEventRepository) shiftEventRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.ShiftPaymentRepository) currentShiftRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.KeyValueRepository) keyValueRequeryRepositoryProvider.get(),
          (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get(),
          com.valsalia.data.di.module.ShiftRepositoryFactory.provideShiftRepository(dm, new com.valsalia.data.remote.server.ShiftServerRemote(
              (io.ktor.client.HttpClient) httpClientProvider.get(), (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get(),
              (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get())),
          // Shift reports changed on the server side: the shift history's signal (one for the process).
          shiftSyncSignalProvider.get(), ioDispatcherProvider.get()));
      this.synchronizeCaseProvider = DoubleCheck.provider(() -> {
        concurrent.TaskExecutor executor = (concurrent.TaskExecutor) taskExecutorProvider.get();
        concurrent.SchedulerProvider postExecution = (concurrent.SchedulerProvider) schedulerProviderProvider.get();
        io.ktor.client.HttpClient client = (io.ktor.client.HttpClient) httpClientProvider.get();
        com.valsalia.domain.repository.ProductRepository products = (com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.CredentialsRepository credentials = (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.OwnerProfileRepository owner = (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.LocalDataRepository timestamps = (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.DiningOptionRepository diningOptions = (com.valsalia.domain.repository.DiningOptionRepository) diningOptionRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.SaleRepository customTabs = (com.valsalia.domain.repository.SaleRepository) saleItemsCustomTabRequeryRepositoryProvider.get();
        com.valsalia.domain.repository.ReceiptTemplateRepository tabsState = (com.valsalia.domain.repository.ReceiptTemplateRepository) paymentOptionRepositoryImplProvider.get();
        com.valsalia.domain.repository.ProcessingReceiptStateRepository processingReceipt = (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get();
        pricing.ReceiptDiscountCalculator calculator = (pricing.ReceiptDiscountCalculator) receiptDiscountCalculatorProvider.get();
        return new com.valsalia.domain.interactor.notification.SynchronizeCase(
            tabsState, products,
            (com.valsalia.domain.remote.CatalogRemoteSource) catalogRemoteSourceProvider.get(),
            (com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get(),
            (com.valsalia.domain.remote.CustomerRemote) customerRemoteProvider.get(),
            timestamps,
            (af.OwnerDataSource) ownerDataSourceProvider.get(),
            owner,
            (com.valsalia.domain.repository.OrderRepository) openReceiptGroupRepositoryProvider.get(),
            (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(),
            com.valsalia.data.di.module.MerchantDataSourceFactory.proxyProvideMerchantDataSource(dm, new com.valsalia.data.remote.server.MerchantServerRemote(client)),
            com.valsalia.data.di.module.PredefinedTicketsFactory.provideRemotePredefinedTickets(dm, new com.valsalia.data.remote.server.PredefinedTicketsServerRemote(client)),
            (com.valsalia.domain.remote.SyncItemsRemote) syncItemsRemoteProvider.get(),
            (com.valsalia.domain.repository.DiscountRepository) predefinedTicketRequeryRepositoryProvider.get(),
            credentials,
            (com.valsalia.domain.repository.KeyValueRepository) keyValueRequeryRepositoryProvider.get(),
            unitSignalProvider.get(),
            new com.valsalia.domain.DiningOptionSynchronizer((af.DiningOptionRemote) diningOptionRemoteProvider.get(), diningOptions,
                new com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor(products, diningOptions, owner), calculator, processingReceipt,
                (dining.DiningOptionsChangeNotifier) diningOptionsChangeNotifierProvider.get()),
            new com.valsalia.domain.printer.PrinterSynchronizer((com.valsalia.domain.remote.SettingsRemote) settingsRemoteProvider.get(),
                (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get(), printerPool()),
            new com.valsalia.domain.TabSynchronizer(timestamps, customTabs, (com.valsalia.domain.remote.BatchSyncRemote) batchSyncRemoteProvider.get(),
                new com.valsalia.domain.interactor.processor.TabProcessor(tabsState, customTabs, (signals.UnitSignalBus) unitSignalBusProvider.get(), credentials),
                products, (com.valsalia.domain.repository.ShiftRepository2) syncCustomTabRequeryRepositoryProvider.get(), unitSignalProvider.get(), timeRepositoryProvider.get()),
            (com.valsalia.domain.cds.CustomerDisplaySynchronizer) customerDisplaySynchronizerProvider.get(),
            new com.valsalia.domain.interactor.processor.ShiftProcessor((com.valsalia.domain.repository.ShiftPaymentRepository) currentShiftRequeryRepositoryProvider.get(),
                (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(), credentials,
                (com.valsalia.domain.repository.UnsentEventRepository) shiftEventRequeryRepositoryProvider.get()),
            (com.valsalia.domain.service.EventSenderService) eventSenderServiceProvider.get(),
            (com.valsalia.domain.FavoritesSynchronizer) favoritesSynchronizerProvider.get(),
            executor,
            new com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCase(
                (com.valsalia.domain.repository.PaymentTypeRepository) paymentTypeRequeryRepositoryProvider.get(),
                new com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkRemoveTerminalCase((com.valsalia.domain.repository.PosLinkRepository) posLinkConfigurationRepositoryImplProvider.get(),
                    (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get(), ioDispatcherProvider.get()),
                new com.valsalia.domain.interactor.paymentsystems.common.PosLinkSetupCase(paymentSystems(), executor, postExecution),
                executor, postExecution),
            (com.valsalia.domain.ProductSynchronizer) productSynchronizerProvider.get(),
            new com.valsalia.domain.interactor.customer.RemoveCustomerIfDeleteFromReceiptCase((com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceipt,
                new com.valsalia.domain.interactor.customer.RemoveCustomerFromReceiptCase((com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get(),
                    (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(), processingReceipt, calculator, executor, postExecution),
                executor, postExecution),
            executor, postExecution);
      });
      this.rxTaskSchedulerProvider = DoubleCheck.provider(() -> dm.provideDispatcherSynchronizationService(dm.provideSynchronizationService(
          (com.valsalia.domain.interactor.notification.SynchronizeCase) synchronizeCaseProvider.get(),
          (com.valsalia.domain.service.EventSenderService) eventSenderServiceProvider.get(),
          (concurrent.TaskExecutor) taskExecutorProvider.get(),
          new com.valsalia.domain.service.MerchantHintStatusSynchronizer(
              com.valsalia.data.di.module.MerchantDataSourceFactory.proxyProvideMerchantDataSource(dm, new com.valsalia.data.remote.server.MerchantServerRemote((io.ktor.client.HttpClient) httpClientProvider.get())),
              (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get()))));
    }

    @Override
    public Context context() {
      return contextProvider.get();
    }

    @Override
    public CoroutineScope scope() {
      return scopeProvider.get();
    }

    @Override
    public CoroutineDispatcher mainDispatcher() {
      return mainDispatcherProvider.get();
    }

    @Override
    public CoroutineDispatcher ioDispatcher() {
      return ioDispatcherProvider.get();
    }

    @Override
    public CoroutineDispatcher defaultDispatcher() {
      return backgroundDispatcherProvider.get();
    }

    @Override
    public PermissionDialogManager getPermissionDialogManager() {
      return permissionDialogManagerProvider.get();
    }

    @Override
    public PermissionManagerImpl getPermissionManagerImpl() {
      return permissionManagerImplProvider.get();
    }

    @Override
    public PermissionManager permissionManager() {
      return permissionManagerProvider.get();
    }

    @Override
    public RxPermissionManager rxPermissionManager() {
      return rxPermissionManagerProvider.get();
    }

    @Override
    public RendererFactory printQueue() {
      return rendererFactoryProvider.get();
    }

    @Override
    public ReceiptImageGenerator imageProcessor() {
      return receiptImageGeneratorProvider.get();
    }

    @Override
    public AppStatusHolder getAppStatusHolder() {
      return appStatusHolderProvider.get();
    }

    @Override
    public AppStatusProvider appStatusProvider() {
      return appStatusHolderProvider.get();
    }

    @Override
    public RewardsProcessingState rewardsInteractor() {
      return rewardsProcessingStateProvider.get();
    }

    @Override
    public UnitSignal unitSignal() {
      return unitSignalProvider.get();
    }

    @Override
    public UnitSignalBus unitSignalBus() {
      return unitSignalBusProvider.get();
    }

    @Override
    public ActivityHolder getActivityHolder() {
      return activityHolderProvider.get();
    }

    @Override
    public PaymentStateHolder paymentStateHolder() {
      return paymentStateHolderProvider.get();
    }

    @Override
    public SalePaymentStateRelay implService() {
      return salePaymentStateRelayProvider.get();
    }

    @Override
    public DiningOptionsChangeNotifier brivoTraChangeNotifier() {
      return diningOptionsChangeNotifierProvider.get();
    }

    @Override
    public RefundNotifier refundNotifier() {
      return refundNotifierProvider.get();
    }

    @Override
    public ItemBatchRepository outletRepository() {
      return outletRepositoryProvider.get();
    }

    @Override
    public MerchantNotifier merchantNotifier() {
      return merchantNotifierProvider.get();
    }

    @Override
    public RefundCalculator refundCalculator() {
      return new RefundCalculator();
    }

    @Override
    public HandlerMapProvider getHandlerMapProvider() {
      return handlerMapProvider.get();
    }

    @Override
    public AppLanguageLabelProvider appLanguageLabelProvider() {
      return appLanguageLabelProvider.get();
    }

    @Override
    public RootDetectionRepository rootDetectionRepository() {
      return rootDetectorProvider.get();
    }

    @Override
    public TimeRepository timeRepository() {
      return timeRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.OwnerProfileRepository ownerRepository() {
      return (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ShiftRepository shiftRepository() {
      return selectedShiftReportRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ProductRepository2 productRepository2() {
      return paymentSystemTransactionRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ShiftPaymentRepository shiftPaymentRepository() {
      return (com.valsalia.domain.repository.ShiftPaymentRepository) currentShiftRequeryRepositoryProvider.get();
    }

    @Override
    public io.reactivex.Scheduler scheduler() {
      // The data module's IO scheduler (unscoped @Provides: asked of the module on each request).
      return Preconditions.checkNotNullFromProvides(dataModule.provideScheduler());
    }

    @Override
    public com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService bluetoothPrinterInteractor() {
      return (com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService) valsaliaBluetoothServiceProvider.get();
    }

    @Override
    public com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier getValsaliaPaymentBluetoothNotifier() {
      return (com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier) valsaliaPaymentBluetoothNotifierProvider.get();
    }

    @Override
    public remote.EmployeeDataSource receiptRepository() {
      // The PosLink remote (the acquirer's stores and terminals), as the PosLink configuration
      // dependencies ask for it.
      return com.valsalia.data.di.module.EmployeeDataSourceFactory.proxyProvideEmployeeDataSource(dataModule,
          (com.valsalia.data.communicator.ServerCommunicator) serverCommunicatorProvider.get());
    }

    @Override
    public com.valsalia.domain.service.SystemInitializer getServiceAccessor() {
      return systemInitializerProvider.get();
    }

    @Override
    public com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector valsaliaPaymentEagerConnector() {
      return (com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector) valsaliaPaymentEagerConnectorProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.SettingsRepository printerSettingsRepository() {
      return (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get();
    }

    // The paging lists: a new paginator for each screen that asks (PaginatorModule's unscoped
    // @Provides). Products for the item lists, past shifts for the shift history, past receipts for
    // the receipts archive.
    @Override
    public com.valsalia.domain.paginator.Paginator itemPaginator() {
      return com.valsalia.presentantion.internal.di.module.ProductPaginatorFactory.provideProductPaginator(paginatorModule,
          new com.valsalia.domain.paginator.datasource.ProductDataSource((com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get()));
    }

    @Override
    public com.valsalia.domain.paginator.Paginator listPaginator() {
      return com.valsalia.presentantion.internal.di.module.ShiftPaginatorFactory.provideShiftPaginator(paginatorModule,
          com.valsalia.domain.paginator.datasource.ShiftDataSourceFactory.newInstance((remote.ShiftHistoryRemote) shiftHistoryRemoteProvider.get(),
              (com.valsalia.domain.repository.UnsentEventRepository) shiftEventRequeryRepositoryProvider.get(), systemServicesProvider.get(), shiftSyncSignalProvider.get()));
    }

    @Override
    public com.valsalia.domain.paginator.Paginator altListPaginator() {
      return com.valsalia.presentantion.internal.di.module.ReceiptPaginatorFactory.provideReceiptPaginator(paginatorModule,
          new com.valsalia.domain.paginator.datasource.ReceiptDataSource((com.valsalia.domain.repository.ReceiptRepository) receiptRequeryRepositoryProvider.get(),
              (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get(), (com.valsalia.domain.service.PermissionService) permissionServiceProvider.get(),
              systemServicesProvider.get(), (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(), clockSourceProvider.get()));
    }

    @Override
    public com.valsalia.domain.cds.CustomerDisplayService customerDisplayService() {
      return (com.valsalia.domain.cds.CustomerDisplayService) customerDisplayServiceProvider.get();
    }

    @Override
    public com.valsalia.domain.cds.CustomerDisplaySynchronizer customerDisplaySynchronizer() {
      return (com.valsalia.domain.cds.CustomerDisplaySynchronizer) customerDisplaySynchronizerProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ClockSource clockSource() {
      return clockSourceProvider.get();
    }

    @Override
    public LocalizedStringsFactory localeStringsProvider() {
      return localizedStringsFactoryProvider.get();
    }

    @Override
    public LocalizedStringsProvider localizedStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public LocalizedStringsProvider getStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public LocalizedStringsProvider alternateStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public ISystemServices systemServices() {
      return systemServicesProvider.get();
    }

    @Override
    public DeviceInfo deviceInfo() {
      return deviceInfoProvider.get();
    }
        @Override
    public kotlinx.coroutines.CoroutineDispatcher unconfinedDispatcher() {
      return kotlinx.coroutines.Dispatchers.getUnconfined();
    }

    // Worker jobs run on the background pool.
      @Override
    public com.valsalia.domain.remote.BatchSyncRemote batchSyncRemote() {
      return (com.valsalia.domain.remote.BatchSyncRemote) batchSyncRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.service.PermissionSyncService permissionSyncService() {
      return (com.valsalia.domain.service.PermissionSyncService) permissionSyncServiceProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ReceiptTemplateRepository receiptTemplateRepository() {
      return (com.valsalia.domain.repository.ReceiptTemplateRepository) paymentOptionRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.service.SessionSource sessionSource() {
      return (com.valsalia.domain.service.SessionSource) sessionSourceProvider.get();
    }

    @Override
    public text.WordTokenizer wordTokenizer() {
      return (text.WordTokenizer) wordTokenizerProvider.get();
    }

    @Override
    public com.valsalia.domain.ValsaliaPaymentSynchronizer valsaliaPaymentSynchronizer() {
      return (com.valsalia.domain.ValsaliaPaymentSynchronizer) valsaliaPaymentSynchronizerProvider.get();
    }

    @Override
    public com.valsalia.domain.service.MoneyFormatter ownerRemote() {
      return (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get();
    }

    @Override
    public remote.BackOfficeRemote backOfficeRemote() {
      return (remote.BackOfficeRemote) backOfficeRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.UnsentEventRepository unsentEventRepository() {
      return (com.valsalia.domain.repository.UnsentEventRepository) shiftEventRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.SettingsRemote settingsRemote() {
      return (com.valsalia.domain.remote.SettingsRemote) settingsRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.CustomerRemote customerRemote() {
      return (com.valsalia.domain.remote.CustomerRemote) customerRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.ProductSynchronizer productSynchronizer() {
      return (com.valsalia.domain.ProductSynchronizer) productSynchronizerProvider.get();
    }

    @Override
    public preferences.PreferenceStorage preferenceStorage() {
      return (preferences.PreferenceStorage) preferenceStorageProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.TimeEventRepository timeClockRepository() {
      return (com.valsalia.domain.repository.TimeEventRepository) timeClockRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.ReceiptRemote receiptRemote() {
      return (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.MessageRepository favoritesRepository() {
      return (com.valsalia.domain.repository.MessageRepository) favoritesRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.DiscountRepository discountRepository() {
      return (com.valsalia.domain.repository.DiscountRepository) predefinedTicketRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LookupTables lookupTables() {
      return (com.valsalia.domain.service.LookupTables) lookupTablesProvider.get();
    }

    @Override
    public app.valsalia.ValsaliaPaymentRemote valsaliaPaymentRemote() {
      return (app.valsalia.ValsaliaPaymentRemote) valsaliaPaymentRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder processingOpenReceiptsStateHolder() {
      return (com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder) processingOpenReceiptsStateHolderProvider.get();
    }

    @Override
    public af.BillingConfig billingConfig() {
      return (af.BillingConfig) billingConfigProvider.get();
    }

    @Override
    public com.valsalia.domain.service.Initializable initializable() {
      return (com.valsalia.domain.service.Initializable) recaptchaTokenProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LogoutHandler logoutHandler() {
      return (com.valsalia.domain.service.LogoutHandler) logoutHandlerProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider openReceiptsLabelProvider() {
      return (com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider) openReceiptsLabelProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.service.SchedulerPair schedulerPair() {
      return (com.valsalia.domain.service.SchedulerPair) schedulerPairProvider.get();
    }

    @Override
    public com.valsalia.domain.service.SchedulerSource schedulerSource() {
      return (com.valsalia.domain.service.SchedulerSource) installReferrerServiceProvider.get();
    }

    @Override
    public signup.SignUpStore countryNavigator() {
      return (signup.SignUpStore) signUpStoreProvider.get();
    }

    @Override
    public com.valsalia.presentantion.core.AndroidImageService getAndroidImageService() {
      return (com.valsalia.presentantion.core.AndroidImageService) androidImageServiceProvider.get();
    }

    @Override
    public com.valsalia.domain.cds.CDSSearchResult getCDSSearchResult() {
      return (com.valsalia.domain.cds.CDSSearchResult) cDSSearchResultProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider bluetoothConnectionInteractor() {
      return (com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider) valsaliaBluetoothReadinessProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.RewardsRemote rewardsRemote() {
      return (com.valsalia.domain.remote.RewardsRemote) rewardsRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.SyncItemsRemote syncItemsRemote() {
      return (com.valsalia.domain.remote.SyncItemsRemote) syncItemsRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.service.DataEraser dataEraser() {
      return (com.valsalia.domain.service.DataEraser) dataEraserProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.PaymentSystemRemote paymentSystemRemote() {
      return (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get();
    }

    // The backend's command API (the feedback list loads through it).
    @Override
    public com.valsalia.data.communicator.ServerCommunicator serverCommunicator() {
      return (com.valsalia.data.communicator.ServerCommunicator) serverCommunicatorProvider.get();
    }

    @Override
    public com.valsalia.presentantion.pin.panel.PinPanelCallback getPinPanelCallback() {
      return (com.valsalia.presentantion.pin.panel.PinPanelCallback) pinPanelProcessorProvider.get();
    }

    @Override
    public com.valsalia.domain.service.ReactiveStreams reactiveStreams() {
      return (com.valsalia.domain.service.ReactiveStreams) firebaseTokenProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.UseShiftHolder useShiftHolder() {
      return (com.valsalia.domain.repository.UseShiftHolder) useShiftHolderProvider.get();
    }

    @Override
    public com.valsalia.presentantion.core.PinPanelCommunicator pinPanelCommunicator() {
      return (com.valsalia.presentantion.core.PinPanelCommunicator) pinPanelProcessorProvider.get();
    }

    @Override
    public remote.DateTimeRemote dateTimeRemote() {
      return (remote.DateTimeRemote) dateTimeRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.LocalDataRepository localDataRepository() {
      return (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get();
    }

    @Override
    public remote.AuthRemote authRemote() {
      return (remote.AuthRemote) authRemoteProvider.get();
    }

    @Override
    public af.DiningOptionRemote diningOptionRemote() {
      return (af.DiningOptionRemote) diningOptionRemoteProvider.get();
    }

    @Override
    public remote.FeatureRemote featureRemote() {
      return (remote.FeatureRemote) featureRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.service.ProductCacheService productSyncService() {
      return (com.valsalia.domain.service.ProductCacheService) productCacheServiceProvider.get();
    }

    @Override
    public concurrent.TaskExecutor backgroundTaskExecutor() {
      return (concurrent.TaskExecutor) taskExecutorProvider.get();
    }

    @Override
    public Boolean booleanFlag() {
      return (Boolean) booleanProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.CatalogRemoteSource catalogRemoteSource() {
      return (com.valsalia.domain.remote.CatalogRemoteSource) catalogRemoteSourceProvider.get();
    }

    @Override
    public com.valsalia.domain.remote.CatalogRemote catalogRemote() {
      return (com.valsalia.domain.remote.CatalogRemote) catalogServerRemoteProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ShiftRepository2 syncCustomTabRepository() {
      return (com.valsalia.domain.repository.ShiftRepository2) syncCustomTabRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.SyncStatusRepository syncStatusRepository() {
      return (com.valsalia.domain.repository.SyncStatusRepository) valsaliaPaymentRepositoryImplProvider.get();
    }

    // The payment terminal's store under its other name (ValsaliaPaymentRepository = SyncStatusRepository):
    // the same one object.
    @Override
    public com.valsalia.domain.repository.SyncStatusRepository valsaliaPaymentRepository() {
      return (com.valsalia.domain.repository.SyncStatusRepository) valsaliaPaymentRepositoryImplProvider.get();
    }

    // The PosLink terminal setup's dependencies (PosLinkComponent): the computations run on the
    // background pool, the receipt in progress, the PosLink terminal store and the back-office
    // payment-types case, each the application's one object.
    @Override
    public CoroutineDispatcher computationDispatcher() {
      return backgroundDispatcherProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ProcessingReceiptStateRepository customerRepository() {
      return (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.PosLinkRepository warehouseRepository() {
      return (com.valsalia.domain.repository.PosLinkRepository) posLinkConfigurationRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase getSaleCase() {
      return (com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase) openBackOfficeUrlPaymentTypeCaseProvider.get();
    }

    // Prints the receipt in progress in the Japanese layout (unscoped: a new case on each request).
    @Override
    public com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrintingCase() {
      return new com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase(
          (com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceiptStateRepositoryImplProvider.get(),
          (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(), printerPool(), rendererFactoryProvider.get(),
          (com.valsalia.domain.service.FormatterParser) currencyDateFormatterProvider.get(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(), localizedStringsProvider.get(),
          (com.valsalia.domain.printer.BlankImageFactory) blankImageFactoryProvider.get(), clockSourceProvider.get(),
          (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get());
    }

    // The receipt processor the refund and payment cases share: stateless, made on each request.
    private com.valsalia.domain.interactor.processor.ReceiptProcessor receiptProcessor() {
      return new com.valsalia.domain.interactor.processor.ReceiptProcessor(
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get(),
          (pricing.ReceiptDiscountCalculator) receiptDiscountCalculatorProvider.get(), printerPool(),
          (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get(), receiptImageGeneratorProvider.get(),
          (com.valsalia.domain.repository.DiningOptionRepository) diningOptionRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get(),
          (com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get(), integerValue(),
          (app.tax.TaxComparator) taxComparatorProvider.get(), timeRepositoryProvider.get(),
          (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get(), ioDispatcherProvider.get(),
          rendererFactoryProvider.get(), printerResources(), (com.valsalia.domain.service.FormatterParser) currencyDateFormatterProvider.get(),
          (qrcode.QrCode) qrCodeProvider.get(), (com.valsalia.domain.repository.ShiftPaymentRepository) currentShiftRequeryRepositoryProvider.get(),
          paymentSystems(), (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(),
          (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get(),
          (com.valsalia.domain.service.OpenReceiptsSynchronizer) openReceiptsSynchronizerProvider.get());
    }

    private com.valsalia.domain.interactor.processor.PaymentProcessor paymentProcessor() {
      return new com.valsalia.domain.interactor.processor.PaymentProcessor((com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.PaymentTypeRepository) paymentTypeRequeryRepositoryProvider.get(), refundCalculator());
    }

    private com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor apiBasedPaymentSystemProcessor() {
      return new com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor((com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(),
          (com.valsalia.domain.service.TimeoutConfig) timeoutConfigProvider.get(),
          (com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceiptStateRepositoryImplProvider.get(), receiptProcessor(), ioDispatcherProvider.get());
    }

    // Refunds of an archived receipt, whole or split, through the card payment systems where the
    // payment was taken by one (unscoped: a new case on each request).
    @Override
    public com.valsalia.domain.interactor.belrorio.PerformRefundCase performRefundCase() {
      return new com.valsalia.domain.interactor.belrorio.PerformRefundCase(receiptProcessor(),
          (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(), refundCalculator(),
          (com.valsalia.domain.repository.ShiftPaymentRepository) currentShiftRequeryRepositoryProvider.get(),
          (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get(),
          (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(), systemServicesProvider.get(),
          (java.util.Map) paymentSystems(), (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(),
          (com.valsalia.domain.repository.PaymentMethodRepository) apiRefundTransactionRepositoryImplProvider.get(), apiBasedPaymentSystemProcessor(),
          paymentProcessor(), Preconditions.checkNotNullFromProvides(dataModule.provideScheduler()), refundNotifierProvider.get(),
          (com.valsalia.domain.repository.PaymentTypeRepository) paymentTypeRequeryRepositoryProvider.get(), fiscalIntegrationProvider,
          timeRepositoryProvider.get(), (concurrent.TaskExecutor) taskExecutorProvider.get(), (concurrent.SchedulerProvider) schedulerProviderProvider.get());
    }

    @Override
    public com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase performSplitRefundCase() {
      return new com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase(receiptProcessor(), paymentProcessor(), refundCalculator(),
          (com.valsalia.domain.remote.ReceiptRemote) receiptRemoteProvider.get(),
          (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get(),
          (com.valsalia.domain.repository.LocalDataRepository) lastTimeStampsRequeryRepositoryProvider.get(), systemServicesProvider.get(),
          paymentSystems(), (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(), refundNotifierProvider.get(),
          fiscalIntegrationProvider, timeRepositoryProvider.get(), ioDispatcherProvider.get());
    }

    // Runs the card payment of the receipt in progress on its payment system, or reads the status of
    // the one already running (unscoped: a new case on each request).
    @Override
    public com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase runOrGetTransactionStatusCase() {
      concurrent.TaskExecutor executor = (concurrent.TaskExecutor) taskExecutorProvider.get();
      concurrent.SchedulerProvider postExecution = (concurrent.SchedulerProvider) schedulerProviderProvider.get();
      com.valsalia.domain.repository.ProcessingReceiptStateRepository processingReceipt =
          (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get();
      return new com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase(paymentSystemTransactionRepositoryProvider.get(), processingReceipt,
          (com.valsalia.domain.service.PermissionService) permissionServiceProvider.get(), receiptProcessor(), paymentSystems(), executor,
          new com.valsalia.domain.interactor.sale.CancelProcessingPaymentsCase(processingReceipt,
              (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get(), receiptProcessor(),
              (pricing.ReceiptDiscountCalculator) receiptDiscountCalculatorProvider.get(), executor, postExecution),
          fiscalIntegrationProvider,
          new com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderCase(
              (com.valsalia.domain.repository.SyncStatusRepository) valsaliaPaymentRepositoryImplProvider.get(), ioDispatcherProvider.get()),
          new com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase((com.valsalia.domain.remote.RewardsRemote) rewardsRemoteProvider.get(),
              (com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceipt, rewardsProcessingStateProvider.get(), ioDispatcherProvider.get()),
          executor, postExecution);
    }

    // The PosLink setup's API-based payment (the PosLink / PayGate terminals through the backend).
    @Override
    public com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase getPayUsingApiTransactionCase() {
      concurrent.TaskExecutor executor = (concurrent.TaskExecutor) taskExecutorProvider.get();
      return new com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase(paymentProcessor(),
          (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get(),
          (com.valsalia.domain.repository.PaymentRepository) paymentSelectionRepositoryImplProvider.get(),
          (com.valsalia.domain.repository.KeyValueRepository) keyValueRequeryRepositoryProvider.get(),
          (com.valsalia.domain.remote.PaymentSystemRemote) paymentSystemRemoteProvider.get(), receiptProcessor(), apiBasedPaymentSystemProcessor(),
          new com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase((com.valsalia.domain.remote.RewardsRemote) rewardsRemoteProvider.get(),
              (com.valsalia.domain.repository.ProcessingReceiptRepository) processingReceiptStateRepositoryImplProvider.get(), rewardsProcessingStateProvider.get(), ioDispatcherProvider.get()),
          systemServicesProvider.get(), Preconditions.checkNotNullFromProvides(dataModule.provideScheduler()), executor, clockSourceProvider.get(),
          (com.valsalia.domain.repository.PosLinkRepository) posLinkConfigurationRepositoryImplProvider.get(),
          (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get(),
          (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get(),
          (com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get(), executor,
          (concurrent.SchedulerProvider) schedulerProviderProvider.get());
    }

    // The sync engine's scheduler, one object under both names.
    @Override
    public com.valsalia.domain.service.NotificationRegistrar notificationRegistrar() {
      return (com.valsalia.domain.service.NotificationRegistrar) rxTaskSchedulerProvider.get();
    }

    @Override
    public com.valsalia.domain.service.SystemLifecycle systemLifecycle() {
      return (com.valsalia.domain.service.SystemLifecycle) rxTaskSchedulerProvider.get();
    }

    // The signed-in user's id on the loggers (Set<Logger2>). No logger of the application graph is in
    // the build (the Datadog logger belongs to the card-reader SDK's own registry), so the set is empty.
    @Override
    public userdata.UserDataService userDataService() {
      return new userdata.UserDataService(dagger.internal.SetBuilder.<app.logging.Logger2>newSetBuilder(0).build());
    }

    // All barcode sources merged into one stream of scanned codes (a new merger on each request, over
    // the one set).
    // The launcher activity's key events and screens go to the binder over the same set of sources.
    @Override
    public ui.keys.KeyEventListener barcodeScannerBinder() {
      return (ui.keys.KeyEventListener) barcodeScannerBinderProvider.get();
    }

    @Override
    public scanner.BarcodeScanner barcodeScanner() {
      return com.valsalia.barcode.scanner.impl.ScanHandlerFactory.newInstance((java.util.Set<scanner.BarcodeScanner>) barcodeScannersProvider.get());
    }

    // The services started after sign-in and stopped on erase (Set<ServiceLifecycle>, the Lifecycle2s
    // among them): the push socket, the service opening its gate, its open-receipts listener, the stock
    // and receipt sync on its gateways, the merchant's PIN-security flag and permissions, the Zalsavel
    // payment system (it follows the card-reader SDK's sign-in state), the device's network and screen
    // watch, the uploaders and synchronizers, the printer pool's loader and the owner's logo, the support
    // chat's permission, the customer displays (paired and built-in), the push token, the
    // predefined-tickets cleaner and the date-time dialog reset.
    @Override
    public com.valsalia.domain.service.ServiceGroup serviceGroup() {
      return com.valsalia.domain.service.ServiceSetFactory.newInstance(dagger.internal.SetBuilder.<com.valsalia.domain.service.ServiceLifecycle>newSetBuilder(25)
          .add((com.valsalia.domain.service.ServiceLifecycle) webSocketCommunicatorProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) webSocketServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) receiptsSyncSocketHandlerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) productStockSynchronizerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) receiptSyncServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) permissionServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) ownerLogoPreloadServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) customerDisplayServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) builtInCustomerDisplayPresenterProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) merchantSecurityServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) zalsavelPaymentSystemProvider.get())
          .add(coreServicesModule.provideDeviceServices(systemServicesProvider.get()))
          .add((com.valsalia.domain.service.ServiceLifecycle) eventSenderServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) openReceiptsSynchronizerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) productSynchronizerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) favoritesSynchronizerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) tapToPayStateSynchronizerProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) productCacheServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) printerPoolInitServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) intercomSyncServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) settingsNotificationServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) preDefinedTicketsServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) notificationTokenSyncServiceProvider.get())
          .add((com.valsalia.domain.service.ServiceLifecycle) timeMismatchDialogResetServiceProvider.get())
          .build());
    }

    // The card payment systems by their payment method's server name (PaymentType.Method.Name.serverName),
    // each wrapped in LoggingPaymentSystem on the log collector, the trusted clock and the PIN panel: the
    // Zalsavel card reader's system, the SumUp system (the external payment app) and the Valsalia Payments
    // system. (The TeyaPaymentSystem bound above, the terminal's printer connection, has no payment method name
    // of its own among PaymentType's.)
    @Override
    public java.util.Map<String, com.valsalia.domain.service.PaymentSystemService> paymentSystems() {
      // Built on first read, not when a case takes the map at the start: the Zalsavel system configures the
      // card-reader SDK when it is made, which waits for sign-in (as the sign-in service group does).
      return new java.util.AbstractMap<String, com.valsalia.domain.service.PaymentSystemService>() {
        private java.util.Map<String, com.valsalia.domain.service.PaymentSystemService> systems;

        @Override
        public java.util.Set<Entry<String, com.valsalia.domain.service.PaymentSystemService>> entrySet() {
          if (systems == null) systems = buildPaymentSystems();
          return systems.entrySet();
        }
      };
    }

    private java.util.Map<String, com.valsalia.domain.service.PaymentSystemService> buildPaymentSystems() {
      return dagger.internal.MapBuilder.<String, com.valsalia.domain.service.PaymentSystemService>newMapBuilder(4)
          .put(com.valsalia.domain.PaymentType.Method.Name.VALSALIA_PAYMENT.getServerName(), new com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem(
              valsaliaPaymentSystem(), (com.valsalia.domain.log.LogEventCollector) logEventCollectorProvider.get(), clockSourceProvider.get(),
              (com.valsalia.presentantion.pin.panel.PinPanelResultListener) pinPanelProcessorProvider.get()))
          .put(com.valsalia.domain.PaymentType.Method.Name.ZALSAVEL.getServerName(), new com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem(
              (com.valsalia.domain.service.PaymentSystemService) zalsavelPaymentSystemProvider.get(),
              (com.valsalia.domain.log.LogEventCollector) logEventCollectorProvider.get(), clockSourceProvider.get(),
              (com.valsalia.presentantion.pin.panel.PinPanelResultListener) pinPanelProcessorProvider.get()))
          .put(com.valsalia.domain.PaymentType.Method.Name.SUMUP.getServerName(), new com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem(
              sumUpPaymentSystem(), (com.valsalia.domain.log.LogEventCollector) logEventCollectorProvider.get(), clockSourceProvider.get(),
              (com.valsalia.presentantion.pin.panel.PinPanelResultListener) pinPanelProcessorProvider.get()))
          // the PosLink terminals' Android SDK, which PosLinkSetupCase asks whether it is on the device
          .put(com.valsalia.domain.PaymentType.Method.Name.POSLINK.getServerName(), new com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem(
              new teya.TeyaSdkPaymentSystem(), (com.valsalia.domain.log.LogEventCollector) logEventCollectorProvider.get(), clockSourceProvider.get(),
              (com.valsalia.presentantion.pin.panel.PinPanelResultListener) pinPanelProcessorProvider.get()))
          .build();
    }

    // The back office's printer-groups page, from AppModule's back-office URLs on the configured
    // back-office address (unscoped: made on each request).
    @Override
    public app.state.TeBridge getTeBridge() {
      return new app.state.PrinterGroupsTeBridge(app.di.core.NamedServiceFactory.provideService(applicationModule, endpointConfig.getBackOfficeUrl()));
    }

    @Override
    public com.valsalia.domain.service.ObserverScheduler countryService() {
      return (com.valsalia.domain.service.ObserverScheduler) geoIpCountryDetectorProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LanguageNameResolver languageNameResolver() {
      return (com.valsalia.domain.service.LanguageNameResolver) appLanguageLabelProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.CredentialsRepository credentialsRepository() {
      return (com.valsalia.domain.repository.CredentialsRepository) ownerCredentialsRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.DiningOptionRepository diningOptionRepository() {
      return (com.valsalia.domain.repository.DiningOptionRepository) diningOptionRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.OwnerProfile.FiscalIntegration fiscalIntegration() {
      return (com.valsalia.domain.OwnerProfile.FiscalIntegration) fiscalIntegrationProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.KeyValueRepository keyValueRepository() {
      return (com.valsalia.domain.repository.KeyValueRepository) keyValueRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.MerchantRepository merchantRepository() {
      return (com.valsalia.domain.repository.MerchantRepository) merchantRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.service.MoneyFormatter moneyFormatter() {
      return (com.valsalia.domain.service.MoneyFormatter) currencyDateFormatterProvider.get();
    }

    @Override
    public af.OwnerDataSource ownerDataSource() {
      return (af.OwnerDataSource) ownerDataSourceProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.OwnerProfileRepository ownerProfileRepository() {
      return (com.valsalia.domain.repository.OwnerProfileRepository) ownerProfileRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.PaymentTypeRepository paymentTypeRepository() {
      return (com.valsalia.domain.repository.PaymentTypeRepository) paymentTypeRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.service.PermissionService permissionService() {
      return (com.valsalia.domain.service.PermissionService) permissionServiceProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.PosLinkRepository posLinkRepository() {
      return (com.valsalia.domain.repository.PosLinkRepository) posLinkConfigurationRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ProcessingReceiptStateRepository processingReceiptStateRepository() {
      return (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ProductRepository productRepository() {
      return (com.valsalia.domain.repository.ProductRepository) productRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.RefundRepository refundRepository() {
      return (com.valsalia.domain.repository.RefundRepository) refundStateRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.PaymentRepository paymentRepository() {
      return (com.valsalia.domain.repository.PaymentRepository) paymentSelectionRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.PaymentMethodRepository paymentMethodRepository() {
      return (com.valsalia.domain.repository.PaymentMethodRepository) apiRefundTransactionRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.SettingsRepository settingsRepository() {
      return (com.valsalia.domain.repository.SettingsRepository) settingsRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.SaleRepository shiftRepository2() {
      return (com.valsalia.domain.repository.SaleRepository) saleItemsCustomTabRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.CustomerRepository storeRepository() {
      return (com.valsalia.domain.repository.CustomerRepository) customerRequeryRepositoryProvider.get();
    }

    @Override
    public concurrent.TaskExecutor taskExecutor() {
      return (concurrent.TaskExecutor) taskExecutorProvider.get();
    }

    @Override
    public concurrent.SchedulerProvider getPostExecutionScheduler() {
      return (concurrent.SchedulerProvider) schedulerProviderProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher workerDispatcher() {
      return (kotlinx.coroutines.CoroutineDispatcher) backgroundDispatcherProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase() {
      return (com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase) openBackOfficeUrlPaymentTypeCaseProvider.get();
    }

    @Override
    public com.valsalia.domain.service.TimeoutConfig timeoutConfig() {
      return (com.valsalia.domain.service.TimeoutConfig) timeoutConfigProvider.get();
    }

    @Override
    public com.valsalia.domain.TapToPayStateSynchronizer tapToPayStateSynchronizer() {
      return (com.valsalia.domain.TapToPayStateSynchronizer) tapToPayStateSynchronizerProvider.get();
    }

    @Override
    public com.valsalia.domain.service.FormatterParser formatterParser() {
      return (com.valsalia.domain.service.FormatterParser) currencyDateFormatterProvider.get();
    }

    @Override
    public qrcode.QrCode<app.printer.receipt.SaudiArabiaReceiptQrDetail> saQrHandler() {
      return (qrcode.QrCode) qrCodeProvider.get();
    }

    @Override
    public com.valsalia.domain.service.ServiceConfigHolder serviceConfigHolder() {
      return (com.valsalia.domain.service.ServiceConfigHolder) configServiceImplProvider.get();
    }

    @Override
    public int getVersion() {
      return app.di.core.IntConfigFactory.provideIntConfig(applicationModule);
    }

    @Override
    public Integer integerValue() {
      return applicationModule.provideConfiguredLimit((com.valsalia.domain.service.ConfigHolder) configServiceImplProvider.get());
    }

    @Override
    public com.valsalia.domain.repository.ProductEditorRepository productEditorRepository() {
      return (com.valsalia.domain.repository.ProductEditorRepository) productEditStateHolderProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.OrderRepository orderRepository() {
      return (com.valsalia.domain.repository.OrderRepository) openReceiptGroupRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.SessionStateRepository sessionStateRepository() {
      return (com.valsalia.domain.repository.SessionStateRepository) sessionStateRepositoryProvider.get();
    }

    @Override
    public pricing.ReceiptDiscountCalculator saleReceiptCalculator() {
      return (pricing.ReceiptDiscountCalculator) receiptDiscountCalculatorProvider.get();
    }

    @Override
    public app.tax.TaxComparator currencyFormatter() {
      return (app.tax.TaxComparator) taxComparatorProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ReceiptRepository receiptStore() {
      return (com.valsalia.domain.repository.ReceiptRepository) receiptRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ReceiptRepository2 receiptRepository2() {
      return (com.valsalia.domain.repository.ReceiptRepository2) receiptRequeryRepositoryProvider.get();
    }

    @Override
    public com.valsalia.presentantion.core.PaymentTypeResources paymentTypeResources() {
      // Unscoped in the core services module: labels in the locale current at each request.
      return coreServicesModule.provideLocaleService(contextProvider.get());
    }

    @Override
    public com.valsalia.domain.service.PrinterResources printerResources() {
      return new app.imaging.LocalizedCountryNameService(java.util.Locale.getDefault(), contextProvider.get(), countryNameResolverProvider.get());
    }

    @Override
    public com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer saudiEInvoicingCertificateSynchronizer() {
      return (com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer) saudiEInvoicingCertificateSynchronizerProvider.get();
    }

    @Override
    public com.valsalia.domain.service.OpenReceiptsSynchronizer openReceiptsSynchronizer() {
      return (com.valsalia.domain.service.OpenReceiptsSynchronizer) openReceiptsSynchronizerProvider.get();
    }

    @Override
    public com.valsalia.domain.log.LogEventCollector logEventCollector() {
      return (com.valsalia.domain.log.LogEventCollector) logEventCollectorProvider.get();
    }

    @Override
    public java.util.Set<analytics.AnalyticsService> analyticsServices() {
      return dagger.internal.SetBuilder.<analytics.AnalyticsService>newSetBuilder(3)
          .add((analytics.AnalyticsService) localAnalyticsTrackerProvider.get())
          .add((analytics.AnalyticsService) userAnalyticsTrackerProvider.get())
          .add((analytics.AnalyticsService) fullStoryTrackerProvider.get())
          .build();
    }

    @Override
    public java.util.Set<analytics.AnalyticsLifecycle> analyticsResources() {
      return dagger.internal.SetBuilder.<analytics.AnalyticsLifecycle>newSetBuilder(5)
          .add((analytics.AnalyticsLifecycle) crashlyticsLifecycleProvider.get())
          .add((analytics.AnalyticsLifecycle) fullStoryRecordingLifecycleProvider.get())
          .add((analytics.AnalyticsLifecycle) fullStoryLifecycleProvider.get())
          .add((analytics.AnalyticsLifecycle) mixpanelLifecycleProvider.get())
          .add((analytics.AnalyticsLifecycle) sentryLifecycleProvider.get())
          .build();
    }
  }
}
