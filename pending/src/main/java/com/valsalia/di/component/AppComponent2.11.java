package com.valsalia.di.component;

import af.AuthRemote;
import af.BackOfficeRemote;
import af.BillingConfig;
import af.DateTimeRemote;
import af.DiningOptionRemote;
import af.FeatureRemote;
import af.ValsaliaPaymentRemote;
import af.OwnerDataSource;
import com.valsalia.domain.ValsaliaPaymentSynchronizer;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer;
import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.cds.CustomerDisplaySynchronizer;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectionInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrinterInteractor;
import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.printer.PrinterConfig;
import com.valsalia.domain.printer.PrinterFactory;
import com.valsalia.domain.remote.BatchSyncRemote;
import com.valsalia.domain.remote.CustomerRemote;
import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.remote.SyncItemsRemote;
import com.valsalia.domain.repository.FavoritesRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ValsaliaPaymentRepository;
import com.valsalia.domain.repository.OrderRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.ShiftRepository;
import com.valsalia.domain.repository.ShiftRepository2;
import com.valsalia.domain.repository.TimeClockRepository;
import com.valsalia.domain.repository.UseShiftHolder;
import com.valsalia.domain.service.AppLanguageLabelProvider;
import com.valsalia.domain.service.AppLanguageStore;
import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.domain.service.DataEraser;
import com.valsalia.domain.service.Initializable;
import com.valsalia.domain.service.LocaleStringsProvider;
import com.valsalia.domain.service.LogoutHandler;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.PermissionSyncService;
import com.valsalia.domain.service.ReactiveStreams;
import com.valsalia.domain.service.SchedulerPair;
import com.valsalia.domain.service.SchedulerProvider;
import com.valsalia.domain.service.SchedulerSource;
import com.valsalia.domain.service.ServiceConfigHolder;
import com.valsalia.domain.service.ServiceGroup;
import com.valsalia.domain.service.SessionSource;
import com.valsalia.presentantion.core.PinPanelCommunicator;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ee.RefundCalculator;
import gc.BarcodeScanner;
import ic.DeviceComponent;
import je.CountryNavigator;
import ke.WordTokenizer;
import mc.UserDataService;
import re.BrivoTraChangeNotifier;
import java.util.Set;

// The app component implementation and the provider classes that supply its
// dependencies from the parent component.
public abstract class AppComponent2 {

  /**
   * Holds the parent AppComponent and exposes its bindings through the nested Provider classes
   * below. Every provider shown keeps only a reference to its component and calls it again on each
   * get(), so nothing is cached at this level. Whether repeated get() calls return the same object
   * depends entirely on the component method being called.
   */
  private static final class AppComponentImpl implements ApplicationInjector {
    /**
     * The parent component whose bindings this implementation exposes. It is assigned once and
     * never reassigned, because the field is final.
     */
    private final AppComponent appComponent;

    /**
     * All providers below follow the same pattern. The constructor stores a component, and get()
     * forwards to exactly one accessor and passes the result through Dagger's null check. To see
     * what a class supplies, read its Provider type argument and the accessor it calls in get();
     * the class name does not tell you.
     */
    private static final class PrinterGatewayProvider implements Provider<PrinterFactory> {
      private final AppComponent component;

      /**
       * The component is stored without any check. If it is null, nothing fails at construction;
       * the first get() throws a NullPointerException when it calls the accessor.
       */
      PrinterGatewayProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PrinterFactory get() {
        // Preconditions.checkNotNullFromComponent throws a NullPointerException if the component
        // method returns null. A missing binding therefore fails at lookup time rather than
        // reaching a consumer as null. A non-null result is returned unchanged.
        return Preconditions.checkNotNullFromComponent(component.printerFactory());
      }
    }

    private static final class SettingsRemoteProvider implements Provider<SettingsRemote> {
      private final AppComponent component;

      SettingsRemoteProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SettingsRemote get() {
        return Preconditions.checkNotNullFromComponent(component.settingsRemote());
      }
    }

    private static final class RemoteApiClientProvider implements Provider<SyncItemsRemote> {
      private final AppComponent component;

      RemoteApiClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SyncItemsRemote get() {
        return Preconditions.checkNotNullFromComponent(component.syncItemsRemote());
      }
    }

    private static final class ProductRepositoryProvider implements Provider<KeyValueRepository> {
      private final AppComponent component;

      ProductRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public KeyValueRepository get() {
        return Preconditions.checkNotNullFromComponent(component.keyValueRepository());
      }
    }

    private static final class ReceiptRepositoryProvider implements Provider<LocalDataRepository> {
      private final AppComponent component;

      ReceiptRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LocalDataRepository get() {
        return Preconditions.checkNotNullFromComponent(component.localDataRepository());
      }
    }

    private static final class RemoteStoreClientProvider implements Provider<BatchSyncRemote> {
      private final AppComponent component;

      RemoteStoreClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BatchSyncRemote get() {
        return Preconditions.checkNotNullFromComponent(component.batchSyncRemote());
      }
    }

    /**
     * This supplies ShiftRepository2, a different type from the ShiftRepository supplied by
     * ConfigRepositoryProvider. The two come from separate accessors and cannot stand in for each
     * other.
     */
    private static final class ShiftRepositoryProvider implements Provider<ShiftRepository2> {
      private final AppComponent component;

      ShiftRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ShiftRepository2 get() {
        // This reads shiftRepository2(), not shiftRepository(). Swapping the two would not compile
        // because their return types differ.
        return Preconditions.checkNotNullFromComponent(component.shiftRepository2());
      }
    }

    private static final class PosSettingsProvider implements Provider<DiningOptionRemote> {
      private final AppComponent component;

      PosSettingsProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DiningOptionRemote get() {
        return Preconditions.checkNotNullFromComponent(component.diningOptionRemote());
      }
    }

    /**
     * The type argument is BrivoTraChangeNotifier. Consumers that inject that notifier are
     * the ones fed by this class.
     */
    private static final class BillingConfigProvider implements Provider<BrivoTraChangeNotifier> {
      private final AppComponent component;

      BillingConfigProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BrivoTraChangeNotifier get() {
        return Preconditions.checkNotNullFromComponent(component.brivoTraChangeNotifier());
      }
    }

    private static final class CustomerDisplaySynchronizerProvider implements Provider<CustomerDisplaySynchronizer> {
      private final AppComponent component;

      CustomerDisplaySynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerDisplaySynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.customerDisplaySynchronizer());
      }
    }

    private static final class WidgetFactoryProvider implements Provider<UserDataService> {
      private final AppComponent component;

      WidgetFactoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public UserDataService get() {
        return Preconditions.checkNotNullFromComponent(component.userDataService());
      }
    }

    private static final class ReportServiceProvider implements Provider<PermissionSyncService> {
      private final AppComponent component;

      ReportServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PermissionSyncService get() {
        return Preconditions.checkNotNullFromComponent(component.permissionSyncService());
      }
    }

    private static final class CustomerRemoteProvider implements Provider<CustomerRemote> {
      private final AppComponent component;

      CustomerRemoteProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerRemote get() {
        return Preconditions.checkNotNullFromComponent(component.customerRemote());
      }
    }

    /**
     * The type argument is BillingConfig, read through billingConfig().
     */
    private static final class ViewStateProvider implements Provider<BillingConfig> {
      private final AppComponent component;

      ViewStateProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BillingConfig get() {
        return Preconditions.checkNotNullFromComponent(component.billingConfig());
      }
    }

    private static final class OrderServiceProvider implements Provider<ServiceGroup> {
      private final AppComponent component;

      OrderServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ServiceGroup get() {
        return Preconditions.checkNotNullFromComponent(component.serviceGroup());
      }
    }

    private static final class TaxServiceProvider implements Provider<ServiceConfigHolder> {
      private final AppComponent component;

      TaxServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ServiceConfigHolder get() {
        return Preconditions.checkNotNullFromComponent(component.serviceConfigHolder());
      }
    }

    private static final class StockRepositoryProvider implements Provider<PaymentTypeRepository> {
      private final AppComponent component;

      StockRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PaymentTypeRepository get() {
        return Preconditions.checkNotNullFromComponent(component.paymentTypeRepository());
      }
    }

    private static final class CustomerRepositoryProvider implements Provider<PosLinkRepository> {
      private final AppComponent component;

      CustomerRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PosLinkRepository get() {
        return Preconditions.checkNotNullFromComponent(component.posLinkRepository());
      }
    }

    private static final class DiscountServiceProvider implements Provider<SessionSource> {
      private final AppComponent component;

      DiscountServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SessionSource get() {
        return Preconditions.checkNotNullFromComponent(component.sessionSource());
      }
    }

    private static final class PrinterConfigProvider implements Provider<OwnerDataSource> {
      private final AppComponent component;

      PrinterConfigProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OwnerDataSource get() {
        return Preconditions.checkNotNullFromComponent(component.ownerDataSource());
      }
    }

    private static final class AfSettingsProvider implements Provider<AuthRemote> {
      private final AppComponent component;

      AfSettingsProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AuthRemote get() {
        return Preconditions.checkNotNullFromComponent(component.authRemote());
      }
    }

    private static final class SyncServiceProvider implements Provider<LogoutHandler> {
      private final AppComponent component;

      SyncServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LogoutHandler get() {
        return Preconditions.checkNotNullFromComponent(component.logoutHandler());
      }
    }

    private static final class PriceServiceProvider implements Provider<DataEraser> {
      private final AppComponent component;

      PriceServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DataEraser get() {
        return Preconditions.checkNotNullFromComponent(component.dataEraser());
      }
    }

    private static final class CustomerDisplayServiceProvider implements Provider<CustomerDisplayService> {
      private final AppComponent component;

      CustomerDisplayServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerDisplayService get() {
        return Preconditions.checkNotNullFromComponent(component.customerDisplayService());
      }
    }

    /**
     * This is a raw Set provider, so no element type is checked here. Whatever providedSet()
     * returns goes to consumers as is, and any cast to a parameterized Set is unchecked.
     */
    private static final class SetProvider implements Provider<Set> {
      private final AppComponent component;

      SetProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Set get() {
        // This reads providedSet(). AltSetProvider has the same raw Set type but reads
        // altProvidedSet(). The type alone does not separate the two, so exchanging the accessors
        // would still compile but would hand each consumer the other set.
        return Preconditions.checkNotNullFromComponent(component.providedSet());
      }
    }

    private static final class SaudiEInvoicingCertificateSynchronizerProvider implements Provider<SaudiEInvoicingCertificateSynchronizer> {
      private final AppComponent component;

      SaudiEInvoicingCertificateSynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SaudiEInvoicingCertificateSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.saudiEInvoicingCertificateSynchronizer());
      }
    }

    private static final class ValsaliaPaymentSynchronizerProvider implements Provider<ValsaliaPaymentSynchronizer> {
      private final AppComponent component;

      ValsaliaPaymentSynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentSynchronizer());
      }
    }

    private static final class LogEventCollectorProvider implements Provider<LogEventCollector> {
      private final AppComponent component;

      LogEventCollectorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LogEventCollector get() {
        return Preconditions.checkNotNullFromComponent(component.logEventCollector());
      }
    }

    private static final class TransactionRepositoryProvider implements Provider<OrderRepository> {
      private final AppComponent component;

      TransactionRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OrderRepository get() {
        return Preconditions.checkNotNullFromComponent(component.orderRepository());
      }
    }

    /**
     * This is the second raw Set provider. It differs from SetProvider only in the accessor it
     * calls, so the two must stay paired with their own accessor.
     */
    private static final class AltSetProvider implements Provider<Set> {
      private final AppComponent component;

      AltSetProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Set get() {
        // This reads altProvidedSet(). Changing it to providedSet() raises no type error, but the
        // two providers would then supply the same set.
        return Preconditions.checkNotNullFromComponent(component.altProvidedSet());
      }
    }

    private static final class AfBillingProvider implements Provider<BackOfficeRemote> {
      private final AppComponent component;

      AfBillingProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BackOfficeRemote get() {
        return Preconditions.checkNotNullFromComponent(component.backOfficeRemote());
      }
    }

    private static final class ViewModelHolderProvider implements Provider<PinPanelCommunicator> {
      private final AppComponent component;

      ViewModelHolderProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PinPanelCommunicator get() {
        return Preconditions.checkNotNullFromComponent(component.pinPanelCommunicator());
      }
    }

    private static final class NotificationServiceProvider implements Provider<AppStatusProvider> {
      private final AppComponent component;

      NotificationServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppStatusProvider get() {
        return Preconditions.checkNotNullFromComponent(component.appStatusProvider());
      }
    }

    private static final class AfRegistryProvider implements Provider<ValsaliaPaymentRemote> {
      private final AppComponent component;

      AfRegistryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentRemote get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentRemote());
      }
    }

    private static final class BluetoothPrinterInteractorProvider implements Provider<BluetoothPrinterInteractor> {
      private final AppComponent component;

      BluetoothPrinterInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BluetoothPrinterInteractor get() {
        return Preconditions.checkNotNullFromComponent(component.bluetoothPrinterInteractor());
      }
    }

    private static final class PaymentRepositoryProvider implements Provider<ValsaliaPaymentRepository> {
      private final AppComponent component;

      PaymentRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentRepository get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentRepository());
      }
    }

    private static final class BluetoothConnectionInteractorProvider implements Provider<BluetoothConnectionInteractor> {
      private final AppComponent component;

      BluetoothConnectionInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BluetoothConnectionInteractor get() {
        return Preconditions.checkNotNullFromComponent(component.bluetoothConnectionInteractor());
      }
    }

    private static final class TokenStoreProvider implements Provider<WordTokenizer> {
      private final AppComponent component;

      TokenStoreProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public WordTokenizer get() {
        return Preconditions.checkNotNullFromComponent(component.wordTokenizer());
      }
    }

    /**
     * This supplies ShiftRepository, which is separate from the ShiftRepository2 binding in
     * ShiftRepositoryProvider.
     */
    private static final class ConfigRepositoryProvider implements Provider<ShiftRepository> {
      private final AppComponent component;

      ConfigRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ShiftRepository get() {
        return Preconditions.checkNotNullFromComponent(component.shiftRepository());
      }
    }

    /**
     * This is one of three Provider<Paginator> classes, together with ListPaginatorAltProvider and
     * ItemPaginatorProvider. They share a type argument, so only the accessor in get() decides
     * which paginator a consumer receives.
     */
    private static final class ListPaginatorProvider implements Provider<Paginator> {
      private final AppComponent component;

      ListPaginatorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads listPaginator(). The other Paginator providers call altListPaginator() and
        // itemPaginator(). A mix-up among these three calls still compiles.
        return Preconditions.checkNotNullFromComponent(component.listPaginator());
      }
    }

    /**
     * This is the second Paginator provider. It is kept apart from ListPaginatorProvider only by
     * its accessor.
     */
    private static final class ListPaginatorAltProvider implements Provider<Paginator> {
      private final AppComponent component;

      ListPaginatorAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads altListPaginator(). It must not be changed to listPaginator() or
        // itemPaginator() unless consumers are meant to share that instance.
        return Preconditions.checkNotNullFromComponent(component.altListPaginator());
      }
    }

    /**
     * This is the only provider that reads from a DeviceComponent rather than the AppComponent. It
     * has to be constructed with that component.
     */
    private static final class DeviceBridgeProvider implements Provider<BarcodeScanner> {
      private final DeviceComponent component;

      /**
       * It takes a DeviceComponent, so it cannot be built from the appComponent field. Passing an
       * AppComponent here is a compile error.
       */
      DeviceBridgeProvider(DeviceComponent component) {
        this.component = component;
      }

      @Override
      public BarcodeScanner get() {
        // The barcode scanner comes from DeviceComponent.barcodeScanner() and gets the same null
        // check as the AppComponent bindings.
        return Preconditions.checkNotNullFromComponent(component.barcodeScanner());
      }
    }

    /**
     * The type argument is SchedulerPair. SchedulerProvider and SchedulerSource are separate
     * bindings served by InventoryServiceProvider and ReceiptServiceProvider.
     */
    private static final class LicenseServiceProvider implements Provider<SchedulerPair> {
      private final AppComponent component;

      LicenseServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SchedulerPair get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerPair());
      }
    }

    /**
     * This supplies a boxed Boolean. It is the only provider in this group whose value skips the
     * component null check.
     */
    private static final class BooleanProvider implements Provider<Boolean> {
      private final AppComponent component;

      BooleanProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Boolean get() {
        // The value from booleanFlag() is returned as is, without going through
        // checkNotNullFromComponent. A null coming back here is handed on to consumers instead of
        // failing at lookup.
        return component.booleanFlag();
      }
    }

    private static final class UseShiftHolderProvider implements Provider<UseShiftHolder> {
      private final AppComponent component;

      UseShiftHolderProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public UseShiftHolder get() {
        return Preconditions.checkNotNullFromComponent(component.useShiftHolder());
      }
    }

    private static final class ShopRepositoryProvider implements Provider<TimeClockRepository> {
      private final AppComponent component;

      ShopRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public TimeClockRepository get() {
        return Preconditions.checkNotNullFromComponent(component.timeClockRepository());
      }
    }

    private static final class PaymentInteractorProvider implements Provider<ValsaliaPaymentInteractor> {
      private final AppComponent component;

      PaymentInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentInteractor get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentInteractor());
      }
    }

    private static final class ZalsavelPaymentSystemProvider implements Provider<ZalsavelPaymentSystem> {
      private final AppComponent component;

      ZalsavelPaymentSystemProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ZalsavelPaymentSystem get() {
        return Preconditions.checkNotNullFromComponent(component.zalsavelPaymentSystem());
      }
    }

    private static final class ContactServiceProvider implements Provider<AppLanguageStore> {
      private final AppComponent component;

      ContactServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppLanguageStore get() {
        return Preconditions.checkNotNullFromComponent(component.appLanguageStore());
      }
    }

    private static final class AccountServiceProvider implements Provider<AppLanguageLabelProvider> {
      private final AppComponent component;

      AccountServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppLanguageLabelProvider get() {
        return Preconditions.checkNotNullFromComponent(component.appLanguageLabelProvider());
      }
    }

    /**
     * This is the third Paginator provider. It differs from the other two only in calling
     * itemPaginator().
     */
    private static final class ItemPaginatorProvider implements Provider<Paginator> {
      private final AppComponent component;

      ItemPaginatorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads itemPaginator(), which keeps this provider's paginator separate from the list
        // paginators.
        return Preconditions.checkNotNullFromComponent(component.itemPaginator());
      }
    }

    private static final class ProductServiceProvider implements Provider<LocaleStringsProvider> {
      private final AppComponent component;

      ProductServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LocaleStringsProvider get() {
        return Preconditions.checkNotNullFromComponent(component.localeStringsProvider());
      }
    }

    /**
     * This supplies the nested OwnerProfile.FiscalIntegration type. Consumers must depend on that
     * nested type to receive it.
     */
    private static final class FiscalIntegrationProvider implements Provider<OwnerProfile.FiscalIntegration> {
      private final AppComponent component;

      FiscalIntegrationProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OwnerProfile.FiscalIntegration get() {
        return Preconditions.checkNotNullFromComponent(component.fiscalIntegration());
      }
    }

    private static final class PrinterConfigAltProvider implements Provider<PrinterConfig> {
      private final AppComponent component;

      PrinterConfigAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PrinterConfig get() {
        return Preconditions.checkNotNullFromComponent(component.printerConfig());
      }
    }

    private static final class SessionRepositoryProvider implements Provider<RefundRepository> {
      private final AppComponent component;

      SessionRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RefundRepository get() {
        return Preconditions.checkNotNullFromComponent(component.refundRepository());
      }
    }

    private static final class LicenseClientProvider implements Provider<RefundCalculator> {
      private final AppComponent component;

      LicenseClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RefundCalculator get() {
        return Preconditions.checkNotNullFromComponent(component.refundCalculator());
      }
    }

    private static final class ValsaliaPaymentEagerConnectorProvider implements Provider<ValsaliaPaymentEagerConnector> {
      private final AppComponent component;

      ValsaliaPaymentEagerConnectorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentEagerConnector get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentEagerConnector());
      }
    }

    private static final class ShopRepositoryAltProvider implements Provider<FavoritesRepository> {
      private final AppComponent component;

      ShopRepositoryAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public FavoritesRepository get() {
        return Preconditions.checkNotNullFromComponent(component.favoritesRepository());
      }
    }

    private static final class TaxRateServiceProvider implements Provider<ReactiveStreams> {
      private final AppComponent component;

      TaxRateServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ReactiveStreams get() {
        return Preconditions.checkNotNullFromComponent(component.reactiveStreams());
      }
    }

    private static final class LocalCacheProvider implements Provider<CountryNavigator> {
      private final AppComponent component;

      LocalCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CountryNavigator get() {
        return Preconditions.checkNotNullFromComponent(component.countryNavigator());
      }
    }

    /**
     * The type argument is SchedulerProvider. This is distinct from the SchedulerPair and
     * SchedulerSource bindings, though all three are read from the same component.
     */
    private static final class InventoryServiceProvider implements Provider<SchedulerProvider> {
      private final AppComponent component;

      InventoryServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerProvider());
      }
    }

    private static final class PriceServiceAltProvider implements Provider<LookupTables> {
      private final AppComponent component;

      PriceServiceAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LookupTables get() {
        return Preconditions.checkNotNullFromComponent(component.lookupTables());
      }
    }

    /**
     * The type argument is SchedulerSource, read through schedulerSource().
     */
    private static final class ReceiptServiceProvider implements Provider<SchedulerSource> {
      private final AppComponent component;

      ReceiptServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SchedulerSource get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerSource());
      }
    }

    private static final class EmployeeRepositoryProvider implements Provider<RootDetectionRepository> {
      private final AppComponent component;

      EmployeeRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RootDetectionRepository get() {
        return Preconditions.checkNotNullFromComponent(component.rootDetectionRepository());
      }
    }

    private static final class AnalyticsServiceProvider implements Provider<Initializable> {
      private final AppComponent component;

      AnalyticsServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Initializable get() {
        return Preconditions.checkNotNullFromComponent(component.initializable());
      }
    }

    /**
     * The type argument is FeatureRemote, read through featureRemote().
     */
    private static final class AfTerminalProvider implements Provider<FeatureRemote> {
      private final AppComponent component;

      AfTerminalProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public FeatureRemote get() {
        return Preconditions.checkNotNullFromComponent(component.featureRemote());
      }
    }

    /**
     * The type argument is DateTimeRemote, read through dateTimeRemote().
     */
    private static final class AfDeviceInfoProvider implements Provider<DateTimeRemote> {
      private final AppComponent component;

      AfDeviceInfoProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DateTimeRemote get() {
        return Preconditions.checkNotNullFromComponent(component.dateTimeRemote());
      }
    }
  }
}
