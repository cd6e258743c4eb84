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
      return new AppComponentImpl(applicationModule, netModule, coroutineModule, printerModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppModule applicationModule;

    private final NetModule netModule;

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

    AppComponentImpl(AppModule applicationModule, NetModule netModule, CoroutineModule coroutineModule,
        PrinterModule printerModule) {
      this.applicationModule = applicationModule;
      this.netModule = netModule;
      initialize(applicationModule, coroutineModule, printerModule);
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
  }
}
