package com.valsalia.di.component;

import app.archive.ArchiveModule;
import app.di.PinPanelRouter;
import app.injection.services.FormatHelper;
import app.receiptstate.ClockFactory;
import cashregister.CashRegisterFactory;
import com.valsalia.domain.interactor.cds.PairCDSCaseFactory;
import com.valsalia.domain.interactor.cds.UnpairCDSCaseFactory;
import com.valsalia.domain.interactor.items.ItemsInteractorFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectInteractorFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothDiscoverInteractorFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPairInteractorFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrintInteractorFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothScanInteractorFactory;
import com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCaseFactory;
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCaseFactory;
import com.valsalia.domain.interactor.settings.PairValsaliaTerminalCaseFactory;
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCaseFactory;
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCaseFactory;
import com.valsalia.domain.interactor.settings.SettingsInteractorFactory;
import com.valsalia.domain.interactor.settings.SettingsSyncInteractorFactory;
import com.valsalia.presentantion.DarkModeController;
import com.valsalia.presentantion.DrawerCommunicatorInjector;
import com.valsalia.presentantion.MainActivity;
import com.valsalia.presentantion.MainActivityInjector;
import com.valsalia.presentantion.core.ActivityResultDispatcher;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.DrawerCommunicatorFactory;
import com.valsalia.presentantion.core.KeyboardVisibilityCommunicator;
import com.valsalia.presentantion.internal.di.module.ContextServiceFactory;
import com.valsalia.presentantion.internal.di.module.FavoritesModule;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule;
import com.valsalia.presentantion.internal.di.module.PosLinkConfigurationModule;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.internal.di.module.SaleModule;
import com.valsalia.presentantion.internal.di.module.SettingsModule;
import com.valsalia.presentantion.login.LoginActivity;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragment;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragmentInjector;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterViewModel;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragment;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragmentInjector;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModel;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragment;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragmentInjector;
import com.valsalia.presentantion.login.loginloading.LoginLoadingViewModel;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragment;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragmentInjector;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragment;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragmentMembersInjector;
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragment;
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragmentInjector;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragment;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragmentInjector;
import com.valsalia.presentantion.pin.panel.PinPanelMediatorFactory;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragment;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragmentInjector;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredViewModel;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragment;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragmentInjector;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsViewModel;
import com.valsalia.presentantion.sale.flow.PermissionFlowPresenterFactory;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelCreator;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsPresenterFactory;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragmentInjector;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsPresenterFactory;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragmentInjector;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment_MembersInjector;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModelFactory;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment_MembersInjector;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragmentInjector;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragmentInjector;
import com.valsalia.presentantion.settings.WebBrowserFragment;
import com.valsalia.presentantion.settings.WebBrowserFragmentInjector;
import com.valsalia.presentantion.settings.WebBrowserViewModel;
import com.valsalia.presentantion.settings.cds.CdsComponent;
import com.valsalia.presentantion.settings.cds.CdsPresenterFactory;
import com.valsalia.presentantion.settings.cds.CdsSettingsPresenterFactory;
import com.valsalia.presentantion.settings.cds.CustomerDisplaySettingsModule;
import com.valsalia.presentantion.settings.cds.CustomerDisplayStateFactory;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragment;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragmentInjector;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel;
import com.valsalia.presentantion.settings.loyversepayment.EditTerminalPresenterFactory;
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentComponent;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers;
import com.valsalia.presentantion.shift.view.NewShiftFragment;
import com.valsalia.presentantion.shift.view.NewShiftFragmentInjector;
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersFactory;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsStateFactory;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragmentInjector;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceComponent;
import feature.FeatureRegistry;
import dorvivo.PermissionStateFactory;
import login.LoginActivityInjector;
import navigation.Flow3;
import pinpanel.PinPanelFactory;
import presenter.PresenterBusFactory;
import printer.PrinterRepositoryFactory;
import sale.LoginModelFactory;
import sale.SessionFactory;
import sale.SessionStateFactory;
import tradeflow.TradeItemsFlowFactory;
import tradeitems.TradeItemsFragmentInjector;
import viewmodel.factory.ViewModelFactories;

/**
 * Abstract holder with no members of its own; all state and wiring live in the nested
 * implementation class below.
 */
public abstract class AppComponent2 {

    /*
     * Injects the activities and fragments of the app and wires the provider graph
     * for the sale, login, settings and trade item screens.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        private final AppComponentImpl self = this;
        /**
         * Services from the parent component are fetched again on every inject call below and are
         * not cached here. Whether two screens share one instance is decided by the parent, not by
         * this class.
         */
        private final AppComponent appComponent;
        /**
         * Supplies the dialog host for MainActivity. It is kept apart from appComponent, so the
         * two can come from different sources.
         */
        private final DeviceComponent appDependencies;
        private final ViewModelFactories dataModule;
        private final RefundDependencyModule refundModule;
        /**
         * The provider fields start out null and are filled in by the two initialize methods. A
         * factory built from a field that is still null at that moment keeps that null, because
         * Java passes the reference value current at the call. Assigning the field later does not
         * reach a factory that was already built.
         */
        Provider accountProvider;
        Provider customerDisplayProvider;
        Provider itemsRepositoryProvider;
        Provider settingsDataProvider;
        Provider ordersProvider;
        Provider chooseCashRegisterViewModelFactory;
        Provider settingsInteractorProvider;
        Provider itemsCacheProvider;
        Provider settingsSyncInteractorProvider;
        Provider bluetoothProvider;
        Provider addSaleItemViewFactory;
        Provider bluetoothConnectInteractorProvider;
        Provider editCustomTabPresenterFactory;
        Provider bluetoothScanInteractorProvider;
        Provider bluetoothPairInteractorProvider;
        Provider openReceiptsPresenterProvider;
        Provider bluetoothDiscoverInteractorProvider;
        Provider bluetoothPrintInteractorProvider;
        Provider settingsPaymentInteractorProvider;
        Provider mainPinPanelPresenterProvider;
        ValsaliaPaymentComponent valsaliaPaymentComponent;
        Provider editTerminalPresenterProvider;
        Provider cdsProvider;
        Provider timeClockingViewModelProvider;
        Provider cdsCreateInteractorProvider;
        Provider settingsProvider;
        Provider cdsUpdateInteractorProvider;
        Provider cdsFetchInteractorProvider;
        Provider pinCodeRequiredPresenterProvider;
        Provider cdsStatusInteractorProvider;
        Provider saleItemsProvider2;
        CdsComponent cdsComponent;
        Provider cdsSettingsPresenterProvider;
        Provider cdsPresenterProvider;
        Provider receiptPresenterProvider;
        Provider cashRegisterRouterProvider;
        Provider tradeItemsEditCategoryPresenterProvider;
        Provider productCategoryRouterProvider;
        Provider discountPresenterProvider;
        Provider authProvider;
        SavePredefinedTicketViewModelCreator discountComponent;
        Provider cashRegisterChooseProvider;
        Provider salesViewProvider;
        Provider cashRegisterCreateProvider;
        Provider cashRegisterProvider;
        Provider dbProvider;
        Provider loginLoadingRouterProvider;
        Provider customerDisplayPresenterProvider;
        Provider contextProvider;
        Provider registrationPresenterProvider;
        Provider coreProvider;
        Provider appSettingsProvider;
        Provider loginNavigationProvider;
        Provider mainRouterProvider;
        Provider tradeItemsFlowProvider;
        Provider loginRepositoryFactory;
        Provider barcodePresenterProvider;
        Provider sessionProvider;
        Provider pinPanelPresenterProvider;
        Provider receiptButtonHelperProvider;
        Provider sessionStateProvider;
        Provider shiftRepositoryStateProvider;
        Provider mergeReceiptsProvider;
        Provider settingsPresenterProvider;
        Provider contextProvider2;
        Provider addSaleItemProvider;
        Provider transactionsProvider;
        Provider customerDisplayDataProvider;
        Provider presenterBusProvider;
        Provider shiftPresenterProvider;
        Provider drawerCommunicatorProvider;
        Provider openReceiptsProvider2;
        Provider eventBusProvider2;
        Provider openShiftInjector;
        Provider settingsMenuPresenterProvider;
        Provider loginModelProvider;
        Provider archivePresenterProvider;
        Provider pinCodeProvider;
        Provider pinPanelProvider2;
        Provider presenterLoaderProvider;
        Provider productScanProvider2;
        Provider printerRepositoryProvider;
        Provider receiptItemProvider;
        Provider cashRegisterProvider2;
        Provider moveReceiptsPresenterProvider;
        Provider clockProvider;
        Provider appsPresenterProvider;
        Provider pinPanelViewProvider;
        Provider appModuleProvider;
        Provider authPresenterProvider;
        Provider pinPanelRouterProvider;
        Provider customerInteractorProvider;
        Provider mergeReceiptsPresenterProvider;
        Provider pinPanelMediatorProvider;
        Provider categoriesRepositoryProvider;
        Provider loginLoadingPresenterProvider;
        Provider createReceiptProcessor;
        Provider discountsRepositoryProvider;
        Provider createRefundDependencyModule;
        Provider itemsInteractorProvider3;
        Provider cacheProvider2;
        Provider createSupportService;

        /**
         * Every injectX method sets members in the order its injector calls appear and returns the
         * same instance it was given. The providers are raw types, so get() returns Object and the
         * cast names the expected binding. A binding of the wrong type fails with
         * ClassCastException here, at injection time, not at build time.
         */
        private EditValsaliaTerminalFragment injectEditValsaliaTerminalFragment(EditValsaliaTerminalFragment instance) {
            EditValsaliaTerminalFragmentInjector.injectViewModelFactory(instance, (EditValsaliaTerminalViewModel.ViewModelFactory) editTerminalPresenterProvider.get());
            // checkNotNullFromComponent throws NullPointerException when the parent returns null,
            // so a fragment never receives a null service. Any member set on an earlier line stays
            // set when that throw happens.
            EditValsaliaTerminalFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getServiceAccessor()));
            return instance;
        }

        private TimeClockingDetailsFragment injectTimeClockingDetailsFragment(TimeClockingDetailsFragment instance) {
            TimeClockingDetailsFragmentInjector.injectViewModelFactory(instance, (TimeClockingDetailsViewModel.Factory) timeClockingViewModelProvider.get());
            TimeClockingDetailsFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private EditReceiptItemFragment injectEditReceiptItemFragment(EditReceiptItemFragment instance) {
            EditReceiptItemFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            EditReceiptItemFragmentInjector.injectFeature(instance, saPresenterProvider());
            return instance;
        }

        private TradeItemsEditDiscountFragment injectTradeItemsEditDiscountFragment(TradeItemsEditDiscountFragment instance) {
            TradeItemsEditDiscountFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityInjector.injectFlow(instance, (Flow3) authPresenterProvider.get());
            LoginActivityInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getPermissionManager()));
            return instance;
        }

        private TradeItemsEditProductCategoryFragment injectTradeItemsEditProductCategoryFragment(TradeItemsEditProductCategoryFragment instance) {
            TradeItemsEditProductCategoryFragmentInjector.injectViewModelFactory(instance, (EditProductCategoryViewModelAssistedFactory) tradeItemsEditCategoryPresenterProvider.get());
            TradeItemsEditProductCategoryFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private LoginChooseCashRegisterFragment injectLoginChooseCashRegisterFragment(LoginChooseCashRegisterFragment instance) {
            LoginChooseCashRegisterFragmentInjector.injectViewModelFactory(instance, (LoginChooseCashRegisterViewModel.Factory) chooseCashRegisterViewModelFactory.get());
            return instance;
        }

        /**
         * The drawer communicator is set twice, once through the DrawerCommunicatorInjector call
         * and once through TradeItemsFragmentInjector. drawerCommunicatorProvider is memoized by
         * DoubleCheck, so both calls hand over the same instance.
         */
        private TradeItemsFragment injectTradeItemsFragment(TradeItemsFragment instance) {
            DrawerCommunicatorInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            TradeItemsFragmentInjector.injectDorviVo(instance, (TradeItemsDorviVo) tradeItemsFlowProvider.get());
            TradeItemsFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private LoginCreateCashRegisterFragment injectLoginCreateCashRegisterFragment(LoginCreateCashRegisterFragment instance) {
            LoginCreateCashRegisterFragmentInjector.injectViewModelFactory(instance, (LoginCreateCashRegisterViewModel.Factory) editCustomTabPresenterFactory.get());
            return instance;
        }

        private TradeItemsListDiscountsFragment injectTradeItemsListDiscountsFragment(TradeItemsListDiscountsFragment instance) {
            TradeItemsListDiscountsFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private LoginLoadingFragment injectLoginLoadingFragment(LoginLoadingFragment instance) {
            LoginLoadingFragmentInjector.injectViewModelFactory(instance, (LoginLoadingViewModel.Factory2) loginLoadingPresenterProvider.get());
            return instance;
        }

        private TradeItemsListProductsFragment injectTradeItemsListProductsFragment(TradeItemsListProductsFragment instance) {
            TradeItemsListProductsFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private LoginRegistrationFragment injectLoginRegistrationFragment(LoginRegistrationFragment instance) {
            LoginRegistrationFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private TradeItemsMenuFragment injectTradeItemsMenuFragment(TradeItemsMenuFragment instance) {
            TradeItemsMenuFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private LoginSignInFragment injectLoginSignInFragment(LoginSignInFragment instance) {
            LoginSignInFragmentMembersInjector.injectSessionService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private TradeItemsProductFragment injectTradeItemsProductFragment(TradeItemsProductFragment instance) {
            TradeItemsProductFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            TradeItemsProductFragmentInjector.injectFeature(instance, saPresenterProvider());
            return instance;
        }

        /**
         * Eleven members are set here in a fixed order. The keyboard visibility, activity result
         * and dark mode members come from local providers, the dialog host comes from
         * appDependencies, and the rest come from the parent. If one parent getter returns null,
         * injection stops at that line and the members after it stay unset.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivityInjector.injectSystemInitializer(instance, Preconditions.checkNotNullFromComponent(appComponent.getSystemInitializer()));
            MainActivityInjector.injectKeyboardVisibility(instance, (KeyboardVisibilityCommunicator) cashRegisterProvider.get());
            MainActivityInjector.injectActivityProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getActivityProvider()));
            MainActivityInjector.injectActivityResultDispatcher(instance, (ActivityResultDispatcher) coreProvider.get());
            MainActivityInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.getEventBus()));
            MainActivityInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getPermissionManager()));
            MainActivityInjector.injectImageService(instance, Preconditions.checkNotNullFromComponent(appComponent.getImageService()));
            MainActivityInjector.injectThemeApplyingService(instance, Preconditions.checkNotNullFromComponent(appComponent.getThemeApplyingService()));
            MainActivityInjector.injectDarkModeController(instance, (DarkModeController) mainRouterProvider.get());
            MainActivityInjector.injectPinPanelCallback(instance, Preconditions.checkNotNullFromComponent(appComponent.getPinPanelCallback()));
            MainActivityInjector.injectDialogHost(instance, Preconditions.checkNotNullFromComponent(appDependencies.getDialogHost()));
            return instance;
        }

        private TradeItemsScanBarcodeFragment injectTradeItemsScanBarcodeFragment(TradeItemsScanBarcodeFragment instance) {
            TradeItemsScanBarcodeFragmentInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getScannerService()));
            return instance;
        }

        private MainPinPanelFragment injectMainPinPanelFragment(MainPinPanelFragment instance) {
            MainPinPanelFragmentInjector.injectRouter(instance, (PinPanelRouter) mainPinPanelPresenterProvider.get());
            MainPinPanelFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getThemeApplyingService()));
            return instance;
        }

        private TradeItemsVariantFragment injectTradeItemsVariantFragment(TradeItemsVariantFragment instance) {
            TradeItemsVariantFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private MergeReceiptsToFragment injectMergeReceiptsToFragment(MergeReceiptsToFragment instance) {
            MergeReceiptsToFragmentInjector.injectPresenterFactory(instance, (MergeReceiptsPresenterFactory) mergeReceiptsPresenterProvider.get());
            return instance;
        }

        private WebBrowserFragment injectWebBrowserFragment(WebBrowserFragment instance) {
            WebBrowserFragmentInjector.injectViewModelFactory(instance, (WebBrowserViewModel.Factory) settingsMenuPresenterProvider.get());
            return instance;
        }

        private MoveReceiptsToFragment injectMoveReceiptsToFragment(MoveReceiptsToFragment instance) {
            MoveReceiptsToFragmentInjector.injectPresenterFactory(instance, (MoveReceiptsPresenterFactory) moveReceiptsPresenterProvider.get());
            MoveReceiptsToFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private TorlatroUserAccountFragment injectTorlatroUserAccountFragment(TorlatroUserAccountFragment instance) {
            TorlatroUserAccountFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getTorlatroService()));
            return instance;
        }

        private NewShiftFragment injectNewShiftFragment(NewShiftFragment instance) {
            NewShiftFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            NewShiftFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private OpenReceiptsFragment injectOpenReceiptsFragment(OpenReceiptsFragment instance) {
            OpenReceiptsFragment_MembersInjector.injectViewModelFactory(instance, (OpenReceiptsViewModelFactory) openReceiptsPresenterProvider.get());
            OpenReceiptsFragment_MembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private OpenShiftFragment injectOpenShiftFragment(OpenShiftFragment instance) {
            OpenShiftFragment_MembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getService()));
            return instance;
        }

        private ProductScanFragment injectProductScanFragment(ProductScanFragment instance) {
            ProductScanFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.getScannerService()));
            return instance;
        }

        private PinCodeRequiredFragment injectPinCodeRequiredFragment(PinCodeRequiredFragment instance) {
            PinCodeRequiredFragmentInjector.injectViewModelFactory(instance, (PinCodeRequiredViewModel.Factory2) pinCodeRequiredPresenterProvider.get());
            return instance;
        }

        /**
         * Must run before initializeRemainingProviders, which reads contextProvider and
         * printerRepositoryProvider from here. Within this method, any field passed to a create()
         * call has to be assigned on an earlier line, because the call captures the field's
         * current value.
         */
        private void initializeCoreProviders(SaleModule saleModuleParam, CustomerDisplaySettingsModule customerDisplaySettingsModuleParam, ModifiersModule modifierModuleParam, ViewModelFactories dataModuleParam, TaxEditMappers taxEditMappersParam, PaymentFlowModule paymentFlowModuleParam, ArchiveModule archiveModuleParam, RefundDependencyModule refundFlowModuleParam, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactoryParam, PosLinkConfigurationModule posLinkConfigurationModuleParam, FavoritesModule favoritesModuleParam, AddSaleItemModule addSaleItemModuleParam, FeatureRegistry valsaliaFeatureRegistryParam, SettingsModule settingsModuleParam, AppComponent appComponentParam, DeviceComponent appDependenciesParam) {
            // DoubleCheck memoizes the result. The first get() builds the instance under a lock,
            // and every later get() on this component returns that same object.
            this.dbProvider = DoubleCheck.provider(ModifiersFactory.create(modifierModuleParam));
            // contextProvider and appSettingsProvider must be assigned before the factories that
            // take them: trade items flow, permission flow, pin panel, printer repository, cash
            // register and permission state. These two are not wrapped in DoubleCheck, so nothing
            // at this level caches what they return.
            this.contextProvider = new CoroutineDispatcherZ0Provider(appComponentParam);
            this.appSettingsProvider = new PermissionServiceProvider(appComponentParam);
            this.tradeItemsFlowProvider = DoubleCheck.provider(TradeItemsFlowFactory.create(this.contextProvider, this.appSettingsProvider));
            // The session comes before its state because SessionStateFactory captures
            // sessionProvider. Both are memoized, so the session state holds the same session that
            // any other reader of sessionProvider gets.
            this.sessionProvider = DoubleCheck.provider(SessionFactory.create());
            this.sessionStateProvider = DoubleCheck.provider(SessionStateFactory.create(this.sessionProvider));
            this.contextProvider2 = DoubleCheck.provider(PermissionFlowPresenterFactory.create(this.contextProvider, this.appSettingsProvider));
            this.presenterBusProvider = DoubleCheck.provider(PresenterBusFactory.create());
            // One memoized communicator is shared by TradeItemsFragment, TradeItemsMenuFragment
            // and NewShiftFragment.
            this.drawerCommunicatorProvider = DoubleCheck.provider(DrawerCommunicatorFactory.create());
            // Must be assigned before loginModelProvider and appModuleProvider, which both capture
            // it.
            this.eventBusProvider2 = new ContextProvider(appComponentParam);
            this.loginModelProvider = DoubleCheck.provider(LoginModelFactory.create(eventBusProvider2));
            this.pinPanelProvider2 = DoubleCheck.provider(PinPanelFactory.create(this.contextProvider, this.appSettingsProvider));
            this.printerRepositoryProvider = DoubleCheck.provider(PrinterRepositoryFactory.create(this.contextProvider, this.appSettingsProvider));
            this.cashRegisterProvider2 = DoubleCheck.provider(CashRegisterFactory.create(this.contextProvider, this.appSettingsProvider));
            this.clockProvider = DoubleCheck.provider(ClockFactory.create());
            this.appsPresenterProvider = DoubleCheck.provider(PermissionStateFactory.create(this.contextProvider, this.appSettingsProvider));
            // Combines the sale module instance passed in with the event bus provider. It is
            // memoized, so the module's create runs at most once per component.
            this.appModuleProvider = DoubleCheck.provider(ContextServiceFactory.create(saleModuleParam, eventBusProvider2));
            // These three repository providers feed itemsInteractorProvider3 and must stay ahead
            // of it.
            this.customerInteractorProvider = new ProductRepositoryProvider2(appComponentParam);
            this.categoriesRepositoryProvider = new SettingsStoreXProvider(appComponentParam);
            this.discountsRepositoryProvider = new SettingsStoreXxProvider(appComponentParam);
            // Not wrapped in DoubleCheck, so nothing here caches the interactor. Whether get()
            // reuses an instance is left to the factory itself.
            this.itemsInteractorProvider3 = ItemsInteractorFactory.create(customerInteractorProvider, categoriesRepositoryProvider, discountsRepositoryProvider);
            this.accountProvider = new StockRepositoryProvider2(appComponentParam);
            this.itemsRepositoryProvider = new ShiftRepositoryProvider2(appComponentParam);
            this.ordersProvider = new ReceiptPrinterProvider(appComponentParam);
            this.itemsCacheProvider = new PrinterSettingsProvider(appComponentParam);
        }

        private void initializeRemainingProviders(SaleModule saleModuleParam, CustomerDisplaySettingsModule customerDisplaySettingsModuleParam, ModifiersModule modifierModuleParam, ViewModelFactories dataModuleParam, TaxEditMappers taxEditMappersParam, PaymentFlowModule paymentFlowModuleParam, ArchiveModule archiveModuleParam, RefundDependencyModule refundFlowModuleParam, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactoryParam, PosLinkConfigurationModule posLinkConfigurationModuleParam, FavoritesModule favoritesModuleParam, AddSaleItemModule addSaleItemModuleParam, FeatureRegistry valsaliaFeatureRegistryParam, SettingsModule settingsModuleParam, AppComponent appComponentParam, DeviceComponent appDependenciesParam) {
            // Captures the four provider references as they stand at this call. contextProvider
            // comes from initializeCoreProviders, which is why that method has to run first.
            this.pinPanelMediatorProvider = DoubleCheck.provider(PinPanelMediatorFactory.create(this.addSaleItemViewFactory, this.contextProvider, this.pinPanelViewProvider, this.pinPanelRouterProvider));
            // The receipt processor must exist before the terminal pairing case and both settings
            // interactors, which capture it.
            this.createReceiptProcessor = new ReceiptProcessorProvider(appComponentParam);
            this.createRefundDependencyModule = PairValsaliaTerminalCaseFactory.create(this.createReceiptProcessor, this.cacheProvider2);
            // The support service must exist before the Bluetooth terminal pairing case, the
            // settings interactor and the five Bluetooth interactors.
            this.createSupportService = new SupportServiceProvider(appComponentParam);
            this.customerDisplayProvider = PairValsaliaBluetoothTerminalCaseFactory.create(this.createSupportService, this.cacheProvider2);
            // Must be assigned before the settings interactor, the settings sync interactor and
            // the terminal models case.
            this.settingsDataProvider = new SettingsDataSourceProvider(appComponentParam);
            this.settingsInteractorProvider = SettingsInteractorFactory.create(this.createReceiptProcessor, this.settingsDataProvider, this.createSupportService, this.cacheProvider2);
            this.settingsSyncInteractorProvider = SettingsSyncInteractorFactory.create(this.createReceiptProcessor, this.settingsDataProvider, this.cacheProvider2);
            this.bluetoothProvider = new BluetoothServiceProvider(appComponentParam);
            this.bluetoothConnectInteractorProvider = BluetoothConnectInteractorFactory.create(this.bluetoothProvider, this.createSupportService, this.cacheProvider2);
            this.bluetoothScanInteractorProvider = BluetoothScanInteractorFactory.create(this.createSupportService, this.cacheProvider2);
            this.bluetoothPairInteractorProvider = BluetoothPairInteractorFactory.create(this.createSupportService, this.cacheProvider2);
            this.bluetoothDiscoverInteractorProvider = BluetoothDiscoverInteractorFactory.create(this.createSupportService, this.cacheProvider2);
            this.bluetoothPrintInteractorProvider = BluetoothPrintInteractorFactory.create(this.createSupportService, this.cacheProvider2);
            // Captures settingsProvider as it stands here; this method does not assign that field
            // before this line.
            this.settingsPaymentInteractorProvider = ObserveAvailableTerminalModelsCaseFactory.create(this.settingsDataProvider, this.settingsProvider);
            // Arguments are positional and all of them are raw Provider, so swapping two of them
            // still compiles but wires the wrong dependency. The order has to match
            // ValsaliaPaymentComponent.create exactly. Every interactor above must be built before
            // this call.
            this.valsaliaPaymentComponent = ValsaliaPaymentComponent.create(this.printerRepositoryProvider, this.createRefundDependencyModule, this.customerDisplayProvider, this.settingsInteractorProvider, this.settingsSyncInteractorProvider, this.bluetoothConnectInteractorProvider, this.bluetoothScanInteractorProvider, this.bluetoothPairInteractorProvider, this.bluetoothDiscoverInteractorProvider, this.bluetoothPrintInteractorProvider, this.settingsPaymentInteractorProvider, this.addSaleItemViewFactory);
            // Built from the finished payment component, so it has to come after it. It is the
            // factory injected into EditValsaliaTerminalFragment.
            this.editTerminalPresenterProvider = EditTerminalPresenterFactory.createFactory(this.valsaliaPaymentComponent);
            // Memoized, so the customer display state is one object shared by cdsComponent and
            // cdsPresenterProvider. The settings screens and the presenter see the same state.
            this.cdsProvider = DoubleCheck.provider(CustomerDisplayStateFactory.create());
            // The save and remove cases take their providers in a different order from the pair
            // and unpair cases below. Each call follows its own factory's parameter order. Because
            // the arguments are raw Provider, a swapped pair would compile without complaint.
            this.cdsCreateInteractorProvider = SaveCustomerDisplayCaseFactory.create(this.saleItemsProvider2, this.transactionsProvider, this.shiftRepositoryStateProvider, this.cacheProvider2);
            this.cdsUpdateInteractorProvider = RemoveCustomerDisplayCaseFactory.create(this.saleItemsProvider2, this.transactionsProvider, this.shiftRepositoryStateProvider, this.cacheProvider2);
            this.cdsFetchInteractorProvider = PairCDSCaseFactory.create(this.transactionsProvider, this.saleItemsProvider2, this.cacheProvider2);
            this.cdsStatusInteractorProvider = UnpairCDSCaseFactory.create(this.transactionsProvider, this.saleItemsProvider2, this.cacheProvider2);
            // The seven arguments are positional, in the same way as
            // ValsaliaPaymentComponent.create. The four customer display cases and cdsProvider
            // must already be assigned.
            this.cdsComponent = CdsComponent.create(this.cdsProvider, this.printerRepositoryProvider, this.cdsCreateInteractorProvider, this.cdsUpdateInteractorProvider, this.cdsFetchInteractorProvider, this.cdsStatusInteractorProvider, this.addSaleItemViewFactory);
            // Needs the finished cdsComponent. In turn it has to come before cdsPresenterProvider,
            // which captures it.
            this.cdsSettingsPresenterProvider = CdsSettingsPresenterFactory.createFactory(this.cdsComponent);
            // Last in the chain. It takes the module instance directly along with the shared state
            // and the settings presenter provider.
            this.cdsPresenterProvider = CdsPresenterFactory.create(customerDisplaySettingsModuleParam, this.cdsProvider, this.cdsSettingsPresenterProvider);
        }

        /**
         * Static accessor for a private final field. AppComponentImpl is a private nested class,
         * so this is reachable only from code inside AppComponent2.
         */
        static DeviceComponent getAppDependencies(AppComponentImpl i) {
            return i.appDependencies;
        }

        /**
         * Same access rule as above; it returns the parent component whose getters back the inject
         * methods.
         */
        static AppComponent getParentComponent(AppComponentImpl i) {
            return i.appComponent;
        }
    }
}
