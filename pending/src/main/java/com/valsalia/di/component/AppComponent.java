package com.valsalia.di.component;

import android.content.Context;

import api.AuthRemote;
import api.BackOfficeRemote;
import api.BillingConfig;
import api.DateTimeRemote;
import api.DiningOptionRemote;
import api.FeatureRemote;
import api.ValsaliaPaymentRemote;
import api.OwnerRemote;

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
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectionInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrinterInteractor;
import com.valsalia.domain.interactor.permission.PinCodeValidator;
import com.valsalia.domain.interactor.rewards.RewardsInteractor;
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
import com.valsalia.domain.repository.FavoritesRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ValsaliaPaymentRepository;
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
import com.valsalia.domain.repository.TimeClockRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.AppLanguageLabelProvider;
import com.valsalia.domain.service.AppLanguageStore;
import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.domain.service.DataEraser;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.HandlerMapProvider;
import com.valsalia.domain.service.LogoutHandler;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import com.valsalia.domain.service.SchedulerPair;
import com.valsalia.domain.service.SchedulerProvider;
import com.valsalia.domain.service.SchedulerSource;
import com.valsalia.domain.service.ServiceConfigHolder;
import com.valsalia.domain.service.SessionSource;
import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.LocaleStringsProvider;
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
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;
import com.valsalia.presentantion.pin.panel.PinPanelCallback;
import com.valsalia.presentantion.sale.favorites.FavoritesComponent;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkComponent;

import coordinator.Coordinator;

import country.CountryNavigator;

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

import notifier.RefundNotifier;

import sale.ImplService;
import sale.PaymentStateHolder;

import preferences.PreferenceStorage;

import signals.UnitSignal;
import signals.UnitSignalBus;

import tokenizer.WordTokenizer;

import user.UserDataService;

/**
 * One interface that also extends every feature Dependencies interface, so a single AppComponent
 * instance can be handed to each feature component. A getter added to any of those interfaces
 * becomes part of this contract too, and the implementation must satisfy all of them.
 */
public interface AppComponent extends SaleDependencies, ReceiptsDependencies, ShiftDependencies, CustomersDependencies, ItemsDependencies, SettingsScreenDependencies, PrintersDependencies, PaymentTypesDependencies, TaxesDependencies, MediatorDependencies, DiscountsDependencies, BrivoTraDependencies, OpenTicketsDependencies, LoginDependencies, RegistrationDependencies, PosLinkComponent, FavoritesComponent, MainScreenDependencies, PaymentDependencies, RefundScreenDependencies, CategoriesDependencies, ModifiersDependencies, InventoryDependencies, KitchenDependencies, CustomerDisplayDependencies, BarcodeDependencies, ReportsDependencies, LoyaltyDependencies, TimeClockDependencies, CashManagementDependencies, SplashDependencies, PinDependencies, LanguageDependencies, BackupDependencies, NotificationsDependencies, SupportDependencies, ScannerDependencies, CardReaderDependencies, EmployeesDependencies, SyncDependencies, PermissionsDependencies {
    PermissionManagerImpl getPermissionManagerImpl();

    BatchSyncRemote getBatchSyncRemote();

    Coordinator getCoordinator();

    PermissionSyncService getPermissionSyncService();

    LocalizedStringsProvider getLocalizedStringsProvider();

    ValsaliaPaymentEagerConnector getValsaliaPaymentEagerConnector();

    SaudiEInvoicingCertificateSynchronizer getSaudiEInvoicingCertificateSynchronizer();

    ProductSyncRepository getProductSyncRepository();

    ReceiptTemplateRepository getReceiptTemplateRepository();

    SessionSource getSessionSource();

    UnitSignalBus getUnitSignalBus();

    WordTokenizer getWordTokenizer();

    ServiceConfigHolder getServiceConfigHolder();

    /**
     * Primitive return, so the implementation must supply a boolean value. There is no null case.
     */
    boolean isEnabled();

    ProductEditorRepository getProductEditorRepository();

    HandlerMapProvider getHandlerMapProvider();

    ValsaliaPaymentSynchronizer getValsaliaPaymentSynchronizer();

    BluetoothPrinterInteractor getBluetoothPrinterInteractor();

    OwnerRemote getOwnerRemote();

    LocaleStringsProvider getLocaleStringsProvider();

    /**
     * DaggerComponent uses this to build HandleUpdatingNotificationCase. A null return fails there
     * with a component null check.
     */
    NotificationRegistrar getNotificationRegistrar();

    BelroRioRepository getBelroRioRepository();

    BackOfficeRemote getBackOfficeRemote();

    UnsentEventRepository getUnsentEventRepository();

    SettingsRemote getSettingsRemote();

    UnitSignal getUnitSignal();

    ValsaliaPaymentBluetoothNotifier getValsaliaPaymentBluetoothNotifier();

    RefundNotifier getRefundNotifier();

    AppStatusHolder getAppStatusHolder();

    Context getContext();

    CustomerRemote getCustomerRemote();

    OrderRepository getOrderRepository();

    AppLanguageLabelProvider getAppLanguageLabelProvider();

    ServiceGroup getServiceGroup();

    OpenReceiptsSynchronizer getOpenReceiptsSynchronizer();

    ProductSynchronizer getProductSynchronizer();

    PreferenceStorage getPreferenceStorage();

    TimeClockRepository getTimeClockRepository();

    UserDataService getUserDataService();

    ReceiptRemote getReceiptRemote();

    ImplService getImplService();

    FavoritesRepository getFavoritesRepository();

    DiscountRepository getDiscountRepository();

    DeviceInfo getDeviceInfo();

    /**
     * Named getServiceAccessor but typed SystemInitializer. DaggerComponent calls it by this name,
     * so a rename must be made there too.
     */
    SystemInitializer getServiceAccessor();

    LookupTables getLookupTables();

    ValsaliaPaymentRemote getValsaliaPaymentRemote();

    ProcessingOpenReceiptsStateHolder getProcessingOpenReceiptsStateHolder();

    PaymentTypeResources getPaymentTypeResources();

    PermissionManager getPermissionManager();

    CustomerDisplaySynchronizer getCustomerDisplaySynchronizer();

    ShiftRepository getShiftRepository();

    RewardsInteractor getRewardsInteractor();

    SchedulerProvider getSchedulerProvider();

    PrinterConfig getPrinterConfig();

    BillingConfig getBillingConfig();

    RxPermissionManager getRxPermissionManager();

    /**
     * Raw Set, so the element type is not checked at compile time and callers cast elements
     * themselves. getIdSet, getFavoriteIds, getStringSet and getTagSet share this type and are
     * told apart only by method name.
     */
    Set getIdSet();

    AppInitializer getAppInitializer();

    ActionCallback getActionCallback();

    Initializable getInitializable();

    ActivityHolder getActivityHolder();

    LogoutHandler getLogoutHandler();

    Set getFavoriteIds();

    AppLanguageStore getAppLanguageStore();

    /**
     * getPaginator, getPaginatorBuffered and getPaginatorSorted all return Paginator. Calling the
     * wrong one still compiles.
     */
    Paginator getPaginator();

    /**
     * Raw Map: key and value types are unchecked, so callers cast entries.
     */
    Map getTotalsMap();

    OpenReceiptsLabelProvider getOpenReceiptsLabelProvider();

    SchedulerPair getSchedulerPair();

    ZalsavelPaymentSystem getZalsavelPaymentSystem();

    SchedulerSource getSchedulerSource();

    PrinterFactory getPrinterFactory();

    CountryNavigator getCountryNavigator();

    DeviceDetails getDeviceDetails();

    DiningOptionsChangeNotifier getBrivoTraChangeNotifier();

    Paginator getPaginatorBuffered();

    AndroidImageService getAndroidImageService();

    CDSSearchResult getCDSSearchResult();

    PaymentStateHolder getPaymentStateHolder();

    ShiftPaymentRepository getShiftPaymentRepository();

    /**
     * Same type as getLocalizedStringsProvider(), but a separate method. Renaming or removing
     * either leaves the other's callers unaffected only if both are kept.
     */
    LocalizedStringsProvider getStringsProvider();

    PermissionDialogManager getPermissionDialogManager();

    Set getStringSet();

    BluetoothConnectionInteractor getBluetoothConnectionInteractor();

    RewardsRemote getRewardsRemote();

    ReceiptRepository getReceiptRepository();

    SyncItemsRemote getSyncItemsRemote();

    DataEraser getDataEraser();

    PaymentSystemRemote getPaymentSystemRemote();

    PinPanelCallback getPinPanelCallback();

    /**
     * Primitive int, so the implementation must supply a value and there is no null case.
     */
    int getVersion();

    ReactiveStreams getReactiveStreams();

    Set getTagSet();

    UseShiftHolder getUseShiftHolder();

    TeBridge getTeBridge();

    PinPanelCommunicator getPinPanelCommunicator();

    ShiftHistoryRepository getShiftHistoryRepository();

    CustomerDisplayService getCustomerDisplayService();

    DateTimeRemote getDateTimeRemote();

    Paginator getPaginatorSorted();

    LocalDataRepository getLocalDataRepository();

    SessionStateRepository getSessionStateRepository();

    AppStatusProvider getAppStatusProvider();

    AuthRemote getAuthRemote();

    DiningOptionRemote getDiningOptionRemote();

    ValsaliaPaymentRepository getValsaliaPaymentRepository();

    ValsaliaPaymentInteractor getValsaliaPaymentInteractor();

    PinCodeValidator getPinCodeValidator();

    FeatureRemote getFeatureRemote();
}
