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

    private Provider<CountryNameResolver> countryNameResolverProvider;

    private Provider<LocalizedStringsFactory> localizedStringsFactoryProvider;

    private Provider<LocalizedStringsProvider> localizedStringsProvider;

    private Provider<MerchantNotifier> merchantNotifierProvider;

    private Provider<ItemBatchRepository> outletRepositoryProvider;

    private Provider<SystemServices> systemServicesProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider permissionSyncServiceProvider;
    private Provider sessionSourceProvider;
    private Provider wordTokenizerProvider;
    private Provider preferenceStorageProvider;
    private Provider countryNameServiceProvider;
    private Provider lookupTablesProvider;
    private Provider processingOpenReceiptsStateHolderProvider;
    private Provider recaptchaClientFactoryProvider;
    private Provider recaptchaTokenProviderProvider;
    private Provider openReceiptsLabelProviderProvider;
    private Provider installReferrerServiceProvider;
    private Provider signUpStoreProvider;
    private Provider cDSSearchResultProvider;
    private Provider bluetoothPaymentSystemImplProvider;
    private Provider valsaliaBluetoothReadinessProviderProvider;
    private Provider firebaseTokenProviderProvider;
    private Provider taskExecutorProvider;
    private Provider processingReceiptStateRepositoryImplProvider;
    private Provider refundStateRepositoryImplProvider;
    private Provider schedulerProviderProvider;
    private Provider timeoutConfigProvider;

    AppComponentImpl(AppModule applicationModule, NetModule netModule, CoroutineModule coroutineModule,
        PrinterModule printerModule, com.valsalia.data.di.module.DataModule dataModule) {
      this.applicationModule = applicationModule;
      this.netModule = netModule;
      this.dataModule = dataModule;
      initialize(applicationModule, coroutineModule, printerModule);
      initializeDataBindings();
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
      // Unscoped, as the module says: each PermissionManagerImpl has its own PermissionStore.
      this.permissionManagerImplProvider = PermissionManagerImplFactory.create(applicationModule, contextProvider,
          permissionDialogManagerProvider, mainDispatcherProvider);
      this.permissionManagerProvider = PermissionManagerFactory.create(applicationModule, permissionManagerImplProvider);
      this.rxPermissionManagerProvider = RxPermissionManagerFactory.create(applicationModule, permissionManagerImplProvider);
      this.rendererFactoryProvider = DoubleCheck.provider(ConnectivityMonitorFactory.create(printerModule, contextProvider));
      this.receiptImageGeneratorProvider = DoubleCheck.provider(PrinterManagerFactory.create(printerModule, contextProvider));
      // Shared state: the application writes the foreground status that the log tree and the
      // cases read; the rewards state, the signals and the notifiers are seen by everyone who
      // takes them.
      this.appStatusHolderProvider = DoubleCheck.provider(ObjectFactory.create());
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
     * The data layer's bindings that need no qualifier choice: the data module's providers and
     * the implementations each interface has, held once for the process.
     */
    private void initializeDataBindings() {
      this.permissionSyncServiceProvider = DoubleCheck.provider(com.valsalia.data.di.module.PermissionSyncServiceFactory.create(dataModule));
      this.sessionSourceProvider = DoubleCheck.provider(com.valsalia.data.di.module.DataServiceFactory.create(dataModule, (Provider) contextProvider, gsonProvider));
      this.wordTokenizerProvider = DoubleCheck.provider(com.valsalia.data.di.module.PlatformInfoServiceFactory.create(dataModule));
      this.preferenceStorageProvider = DoubleCheck.provider(com.valsalia.data.di.module.PreferenceStorageFactory.create(dataModule, (Provider) contextProvider));
      this.countryNameServiceProvider = DoubleCheck.provider(com.valsalia.data.service.ContextRecordingServiceFactory.create((Provider) contextProvider));
      this.lookupTablesProvider = DoubleCheck.provider(com.valsalia.data.di.module.PermissionServiceFactory.create(dataModule, (Provider) contextProvider, countryNameServiceProvider));
      this.processingOpenReceiptsStateHolderProvider = DoubleCheck.provider(com.valsalia.data.di.module.ProcessingOpenReceiptsStateHolderFactory.create(dataModule));
      this.recaptchaClientFactoryProvider = DoubleCheck.provider(com.valsalia.data.recaptcha.RecaptchaClientFactory2.create((Provider) contextProvider));
      this.recaptchaTokenProviderProvider = DoubleCheck.provider(com.valsalia.data.recaptcha.RecaptchaTokenProviderFactory.create(recaptchaClientFactoryProvider, (Provider) backgroundDispatcherProvider, (Provider) scopeProvider));
      this.openReceiptsLabelProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.OpenReceiptsInteractorFactory.create(dataModule, (Provider) contextProvider));
      this.installReferrerServiceProvider = DoubleCheck.provider(com.valsalia.data.service.ContextSyncServiceFactory.create((Provider) contextProvider));
      this.signUpStoreProvider = DoubleCheck.provider(com.valsalia.data.di.module.StorageFactory.create(dataModule));
      this.cDSSearchResultProvider = DoubleCheck.provider(com.valsalia.data.di.module.CdsRepositoryFactory.create(dataModule, timeRepositoryProvider));
      this.bluetoothPaymentSystemImplProvider = DoubleCheck.provider(() -> new payment.BluetoothPaymentSystemImpl((android.content.Context) contextProvider.get()));
      this.valsaliaBluetoothReadinessProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.BluetoothProvidesFactory.create(dataModule, bluetoothPaymentSystemImplProvider));
      this.firebaseTokenProviderProvider = DoubleCheck.provider(() -> new com.valsalia.presentantion.firebase.FirebaseTokenProvider((android.content.Context) contextProvider.get()));
      this.taskExecutorProvider = DoubleCheck.provider(com.valsalia.data.di.module.SchedulerProvidesFactory.create(dataModule));
      this.processingReceiptStateRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryFactory.create());
      this.refundStateRepositoryImplProvider = DoubleCheck.provider(com.valsalia.data.repository.RefundStateRepositoryFactory.create());
      this.schedulerProviderProvider = DoubleCheck.provider(com.valsalia.data.di.module.CommandExecutorHandleFactory.create(dataModule));
      this.timeoutConfigProvider = DoubleCheck.provider(com.valsalia.data.di.module.TimeServiceFactory.create(dataModule));
    }

    @Override
    public android.content.Context context() {
      return contextProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineScope scope() {
      return scopeProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher mainDispatcher() {
      return mainDispatcherProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher ioDispatcher() {
      return ioDispatcherProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher defaultDispatcher() {
      return backgroundDispatcherProvider.get();
    }

    @Override
    public com.valsalia.permission.PermissionDialogManager getPermissionDialogManager() {
      return permissionDialogManagerProvider.get();
    }

    @Override
    public com.valsalia.permission.PermissionManagerImpl getPermissionManagerImpl() {
      return permissionManagerImplProvider.get();
    }

    @Override
    public com.valsalia.permission.PermissionManager permissionManager() {
      return permissionManagerProvider.get();
    }

    @Override
    public com.valsalia.permission.RxPermissionManager rxPermissionManager() {
      return rxPermissionManagerProvider.get();
    }

    @Override
    public app.printer.RendererFactory printQueue() {
      return rendererFactoryProvider.get();
    }

    @Override
    public com.valsalia.domain.printer.ReceiptImageGenerator imageProcessor() {
      return receiptImageGeneratorProvider.get();
    }

    @Override
    public com.valsalia.presentantion.core.AppStatusHolder getAppStatusHolder() {
      return appStatusHolderProvider.get();
    }

    @Override
    public com.valsalia.domain.service.AppStatusProvider appStatusProvider() {
      return appStatusHolderProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.rewards.RewardsProcessingState rewardsInteractor() {
      return rewardsProcessingStateProvider.get();
    }

    @Override
    public signals.UnitSignal unitSignal() {
      return unitSignalProvider.get();
    }

    @Override
    public signals.UnitSignalBus unitSignalBus() {
      return unitSignalBusProvider.get();
    }

    @Override
    public com.valsalia.presentantion.core.ActivityHolder getActivityHolder() {
      return activityHolderProvider.get();
    }

    @Override
    public sale.PaymentStateHolder paymentStateHolder() {
      return paymentStateHolderProvider.get();
    }

    @Override
    public app.providers.SalePaymentStateRelay implService() {
      return salePaymentStateRelayProvider.get();
    }

    @Override
    public dining.DiningOptionsChangeNotifier brivoTraChangeNotifier() {
      return diningOptionsChangeNotifierProvider.get();
    }

    @Override
    public notifier.RefundNotifier refundNotifier() {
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
    public pricing.RefundCalculator refundCalculator() {
      return new RefundCalculator();
    }

    @Override
    public com.valsalia.domain.service.HandlerMapProvider getHandlerMapProvider() {
      return handlerMapProvider.get();
    }

    @Override
    public com.valsalia.domain.service.AppLanguageLabelProvider appLanguageLabelProvider() {
      return appLanguageLabelProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.RootDetectionRepository rootDetectionRepository() {
      return rootDetectorProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.TimeRepository timeRepository() {
      return timeRepositoryProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LocalizedStringsFactory localeStringsProvider() {
      return localizedStringsFactoryProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LocalizedStringsProvider localizedStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LocalizedStringsProvider getStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LocalizedStringsProvider alternateStringsProvider() {
      return localizedStringsProvider.get();
    }

    @Override
    public com.valsalia.domain.service.ISystemServices systemServices() {
      return systemServicesProvider.get();
    }

    @Override
    public com.valsalia.domain.service.DeviceInfo deviceInfo() {
      return deviceInfoProvider.get();
    }
      @Override
    public com.valsalia.domain.service.PermissionSyncService permissionSyncService() {
      return (com.valsalia.domain.service.PermissionSyncService) permissionSyncServiceProvider.get();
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
    public preferences.PreferenceStorage preferenceStorage() {
      return (preferences.PreferenceStorage) preferenceStorageProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LookupTables lookupTables() {
      return (com.valsalia.domain.service.LookupTables) lookupTablesProvider.get();
    }

    @Override
    public com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder processingOpenReceiptsStateHolder() {
      return (com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder) processingOpenReceiptsStateHolderProvider.get();
    }

    @Override
    public com.valsalia.domain.service.Initializable initializable() {
      return (com.valsalia.domain.service.Initializable) recaptchaTokenProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider openReceiptsLabelProvider() {
      return (com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider) openReceiptsLabelProviderProvider.get();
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
    public com.valsalia.domain.cds.CDSSearchResult getCDSSearchResult() {
      return (com.valsalia.domain.cds.CDSSearchResult) cDSSearchResultProvider.get();
    }

    @Override
    public com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider bluetoothConnectionInteractor() {
      return (com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider) valsaliaBluetoothReadinessProviderProvider.get();
    }

    @Override
    public com.valsalia.domain.service.ReactiveStreams reactiveStreams() {
      return (com.valsalia.domain.service.ReactiveStreams) firebaseTokenProviderProvider.get();
    }

    @Override
    public concurrent.TaskExecutor backgroundTaskExecutor() {
      return (concurrent.TaskExecutor) taskExecutorProvider.get();
    }

    @Override
    public com.valsalia.domain.service.LanguageNameResolver languageNameResolver() {
      return (com.valsalia.domain.service.LanguageNameResolver) appLanguageLabelProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.ProcessingReceiptStateRepository processingReceiptStateRepository() {
      return (com.valsalia.domain.repository.ProcessingReceiptStateRepository) processingReceiptStateRepositoryImplProvider.get();
    }

    @Override
    public com.valsalia.domain.repository.RefundRepository refundRepository() {
      return (com.valsalia.domain.repository.RefundRepository) refundStateRepositoryImplProvider.get();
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
    public com.valsalia.domain.service.TimeoutConfig timeoutConfig() {
      return (com.valsalia.domain.service.TimeoutConfig) timeoutConfigProvider.get();
    }
  }
}
