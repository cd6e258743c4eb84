package com.valsalia.di.component;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.customer.AddCustomerToReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerDataCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerForEditingCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerReceiptFormatAndPrintDetailsCaseFactory;
import com.valsalia.domain.interactor.customer.GetReceiptCustomerAndReprintCaseFactory;
import com.valsalia.domain.interactor.customer.GetSearchCustomerDataCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveCustomerReceiptChangesCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveReceiptHistoryChangesCaseFactory;
import com.valsalia.domain.interactor.customer.RemoveCustomerFromReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.SaveCustomerCaseFactory;
import com.valsalia.domain.interactor.customer.SearchCustomersCaseFactory;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingCaseFactory;
import com.valsalia.domain.paginator.datasource.CustomerReceiptsDataSourceFactory;
import com.valsalia.presentantion.DrawerViewModel;
import com.valsalia.presentantion.MainViewModel;
import com.valsalia.presentantion.apps.appsoption.AppsOptionViewModel;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationViewModel;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel;
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureViewModel;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragment;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountViewModel;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragment;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragment_MembersInjector;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelCreator;
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel;
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment;
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment_MembersInjector;
import com.valsalia.presentantion.login.viewmodel.InitViewModel;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsViewModel;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel;
import com.valsalia.presentantion.sale.activity.SaleViewModel;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoPresenterFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailAssistedFactory_Factory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModelFactory_Factory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModelFactory_Factory;
import com.valsalia.presentantion.sale.customer.CustomerScanFragment;
import com.valsalia.presentantion.sale.customer.CustomerScanFragment_MembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel;
import com.valsalia.presentantion.sale.customer.CustomerScanViewModelFactory;
import com.valsalia.presentantion.sale.customer.EditCustomerFragment;
import com.valsalia.presentantion.sale.customer.EditCustomerFragment_MembersInjector;
import com.valsalia.presentantion.sale.customer.EditCustomerViewModelFactory_Factory;
import com.valsalia.presentantion.sale.customer.PermissionDispatcherHelperFactory;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment_MembersInjector;
import com.valsalia.presentantion.sale.customer.SearchCustomerViewModelFactory_Factory;
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonViewModel;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsViewModel;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftViewModel;
import com.valsalia.presentantion.sale.sales.product.ProductViewModel;
import com.valsalia.presentantion.sale.sales.product.maintab.MainTabViewModel;
import com.valsalia.presentantion.sale.sales.product.search.SearchViewModel;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanViewModel;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewModel;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptViewModel;
import com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleViewModel;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonViewModel;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonViewModel;
import com.valsalia.presentantion.sale.sales.setup.SetupViewModel;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptViewModel;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewModel;
import com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterViewModel;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesViewModel;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewModel;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerViewModel;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel;
import com.valsalia.presentantion.settings.cds.CustomerDisplaysViewModel;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModel;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutViewModel;
import com.valsalia.presentantion.settings.general.LanguageSelectionDialogViewModel;
import com.valsalia.presentantion.settings.general.SettingsGeneralViewModel;
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentViewModel;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypeViewModel;
import com.valsalia.presentantion.settings.payment.paygate.SettingsPayGateViewModel;
import com.valsalia.presentantion.settings.taptopay.TapToPayViewModel;
import com.valsalia.presentantion.settings.taptopay.onboarding.TapToPayOnboardingViewModel;
import com.valsalia.presentantion.settings.tax.SettingsTaxesViewModel;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel;
import com.valsalia.presentantion.settings.viewmodel.PosLinkPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel;
import com.valsalia.presentantion.shift.view.model.CurrentShiftViewModel;
import com.valsalia.presentantion.shift.view.model.NewShiftViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftCashManagementViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftClosingViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftInitViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryViewModel;
import com.valsalia.presentantion.support.account.SupportAccountGeneralViewModel;
import com.valsalia.presentantion.support.delete.DeleteAccountViewModel;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredViewModel;
import com.valsalia.presentantion.support.help.SupportHelpGeneralViewModel;
import com.valsalia.presentantion.support.legal.SupportLegalGeneralViewModel;
import com.valsalia.presentantion.support.menu.SupportMenuViewModel;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditDiscountViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductModifiersViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditVariantViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListDiscountViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListProductCategoriesViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListProductsViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsMenuViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsScanBarcodeViewModel;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlViewModel;

import customercallbacks.CustomerCallbacksFactory;
import customercomponent.CustomerModule;
import customercomponent.CustomerModule_ProvideCustomerPaginatorFactory;
import customercomponent.CustomerModule_ProvideCustomerReceiptsFactory;
import customercomponent.CustomerModule_ProvideCustomerRouterFactory;
import customercomponent.CustomerModule_ProvideCustomerScreenFactory;
import customercomponent.ForegroundFragmentModule_CustomerSubcomponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import registrationcomponent.ForegroundFragmentModule_RegistrationSubcomponent;
import registrationmodule.RegistrationModule;
import viewmodel.AppViewModel;

import java.util.Map;

public abstract class AppComponent2 {

    /**
     * Injects the three registration fragments. Its view model factory uses the app-wide view
     * model providers plus the two registration view models that only this subcomponent owns.
     */
    private static final class RegistrationSubcomponentImpl implements ForegroundFragmentModule_RegistrationSubcomponent {
        Provider accountInfoPresenterProvider;
        Provider registrationServiceProvider;
        Provider registrationPresenterProvider;
        Provider registrationAccountViewModelProvider;
        Provider selectCountryPresenterProvider;
        Provider registrationSelectCountryViewModelProvider;
        Provider businessInfoPresenterProvider;
        private final RegistrationSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;
        private final RegistrationModule registrationModule;

        private RegistrationBusinessInfoFragment injectRegistrationBusinessInfoFragment2(RegistrationBusinessInfoFragment instance) {
            // Provider is raw, so this cast fixes the type. A binding of the wrong type would fail
            // here with ClassCastException when the fragment is injected, not when the component
            // is built.
            RegistrationBusinessInfoFragment_MembersInjector.injectViewModelCreator(instance, (RegistrationBusinessInfoViewModelCreator) businessInfoPresenterProvider.get());
            // checkNotNullFromComponent throws NullPointerException if the parent component
            // returns null. The fragment therefore never receives a null service. The same applies
            // to the next two lines.
            RegistrationBusinessInfoFragment_MembersInjector.injectPreferencesService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).preferencesService()));
            RegistrationBusinessInfoFragment_MembersInjector.injectRegistrationService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).registrationServiceProvider()));
            RegistrationBusinessInfoFragment_MembersInjector.injectSessionService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).sessionService()));
            return instance;
        }

        private SelectCountryFragment injectSelectCountryFragment2(SelectCountryFragment instance) {
            // Each injection gets a newly built factory; see createViewModelFactory.
            SelectCountryFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        @Override
        public void injectRegistrationAccountInfoFragment(RegistrationAccountInfoFragment fragment) {
            injectRegistrationAccountInfo(fragment);
        }

        @Override
        public void injectRegistrationBusinessInfoFragment(RegistrationBusinessInfoFragment fragment) {
            injectRegistrationBusinessInfoFragment2(fragment);
        }

        @Override
        public void injectSelectCountryFragment(SelectCountryFragment fragment) {
            injectSelectCountryFragment2(fragment);
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        /**
         * Every call builds a new map and a new factory. getViewModelFactory and
         * injectSelectCountryFragment2 therefore never share one. The map holds providers, not
         * view models, so nothing is created until the factory asks for a class.
         */
        ProviderViewModelFactory createViewModelFactory() {
            return new ProviderViewModelFactory(viewModelClassMap(), appComponent.onboardingViewModelMap());
        }

        // Maps each view model class to the provider that creates it.
        Map viewModelClassMap() {
            // The 81 is the exact number of entries: 79 providers come from appComponent and the
            // last two come from this subcomponent. The expected size only sets capacity, so a
            // wrong count would not fail. build() throws IllegalArgumentException if a class is
            // put twice. put throws NullPointerException on a null value, so
            // registrationAccountViewModelProvider and registrationSelectCountryViewModelProvider
            // must be assigned before this map is built.
            return ImmutableMap.builderWithExpectedSize(81).put(EditCustomerDisplayViewModel.class, appComponent.cdsPresenterProvider).put(ModifiersViewModel.class, appComponent.modifiersProvider).put(CurrentShiftViewModel.class, appComponent.currentShiftViewModelProvider).put(NewShiftViewModel.class, appComponent.newShiftViewModelProvider).put(ShiftCashManagementViewModel.class, appComponent.shiftCashManagementViewModelProvider).put(ShiftClosingViewModel.class, appComponent.shiftClosingViewModelProvider).put(ShiftReportsHistoryDetailViewModel.class, appComponent.shiftReportsHistoryDetailViewModelProvider).put(ShiftReportsHistoryViewModel.class, appComponent.shiftReportsHistoryViewModelProvider).put(ShiftInitViewModel.class, appComponent.shiftInitViewModelProvider).put(TradeItemsListDiscountViewModel.class, appComponent.tradeItemsListDiscountViewModelProvider).put(TradeItemsEditDiscountViewModel.class, appComponent.tradeItemsEditDiscountViewModelProvider).put(TradeItemsListProductCategoriesViewModel.class, appComponent.tradeItemViewModelA).put(TradeItemsListProductsViewModel.class, appComponent.tradeItemsDetailModel).put(TradeItemsEditProductViewModel.class, appComponent.tradeItemsEditProductViewModelProvider).put(TradeItemsScanBarcodeViewModel.class, appComponent.tradeItemsScanBarcodeViewModelProvider).put(TradeItemsEditProductModifiersViewModel.class, appComponent.tradeItemsEditProductModifiersViewModelProvider).put(TradeItemsEditVariantViewModel.class, appComponent.tradeItemsEditVariantViewModelProvider).put(TradeItemsMenuViewModel.class, appComponent.itemsViewModel).put(SettingsMenuViewModel.class, appComponent.settingsMenuViewModelProvider).put(SettingsTaxesViewModel.class, appComponent.settingsTaxesViewModelProvider).put(SettingsPaymentTypeViewModel.class, appComponent.settingsPaymentTypeViewModelProvider).put(CustomerDisplaysViewModel.class, appComponent.customerDisplaysViewModelProvider).put(SettingsGeneralViewModel.class, appComponent.generalViewModel).put(LanguageSelectionDialogViewModel.class, appComponent.generalContentViewModel).put(HomeScreenLayoutViewModel.class, appComponent.homeScreenLayoutViewModelProvider).put(TradeItemsCreateCategoryViewModel.class, appComponent.tradeItemsCreateCategoryViewModelProvider).put(SettingsListPrinterSettingsViewModel.class, appComponent.settingsCurrencyViewModel).put(SaSettingsEditTaxViewModel.class, appComponent.saSettingsEditTaxViewModelProvider).put(SettingsSaudiEInvoicingViewModel.class, appComponent.einvoicingProvider).put(ReceiptsArchiveListViewModel.class, appComponent.receiptListProvider).put(ReceiptsArchiveDetailsViewModel.class, appComponent.receiptsArchiveDetailsViewModelProvider).put(ReceiptDetailContainerViewModel.class, appComponent.receiptDetailContainerViewModelProvider).put(ReceiptDiscountsViewModel.class, appComponent.discountProvider).put(ReceiptTaxesViewModel.class, appComponent.receiptTaxesViewModelProvider).put(OpenShiftViewModel.class, appComponent.openShiftPresenterProvider).put(SplitReceiptViewModel.class, appComponent.splitReceiptViewModelProvider).put(ProductScanViewModel.class, appComponent.productScanViewModelProvider).put(SupportMenuViewModel.class, appComponent.receiptDiscountProvider).put(SupportHelpGeneralViewModel.class, appComponent.supportHelpGeneralViewModelProvider).put(SupportAccountGeneralViewModel.class, appComponent.supportAccountGeneralViewModelProvider).put(SupportLegalGeneralViewModel.class, appComponent.supportDeleteRepositoryProvider).put(DeletePasswordRequiredViewModel.class, appComponent.appsProvider).put(DeleteAccountViewModel.class, appComponent.deleteAccountViewModelProvider).put(AppsOptionViewModel.class, appComponent.appsOptionProvider).put(SetupViewModel.class, appComponent.setupProvider).put(CustomTabBannerViewModel.class, appComponent.customTabBannerViewModelProvider).put(ValsaliaUrlViewModel.class, appComponent.valsaliaUrlViewModelProvider).put(ReceiptButtonViewModel.class, appComponent.receiptButtonViewModelProvider).put(ReceiptActionButtonViewModel.class, appComponent.receiptActionButtonProvider).put(CurrentReceiptDetailsViewModel.class, appComponent.currentReceiptDetailsViewModelProvider).put(CustomerButtonViewModel.class, appComponent.accountSyncProvider).put(SaleViewModel.class, appComponent.saleActivityPresenter).put(CurrentReceiptTitleViewModel.class, appComponent.currentReceiptTitleViewModelProvider).put(SalesTabsViewModel.class, appComponent.saleTabsPresenter).put(MainTabViewModel.class, appComponent.mainTabViewModelProvider).put(SearchViewModel.class, appComponent.productSearchPresenter).put(MainTabFilterViewModel.class, appComponent.mainTabFilterViewModelProvider).put(AppViewModel.class, appComponent.tabsProvider).put(LoginSignInViewModel.class, appComponent.loginSignInPresenter).put(LoginRegistrationViewModel.class, appComponent.loginRegistrationPresenter).put(LoginRestorePasswordViewModel.class, appComponent.loginRestorePasswordViewModelProvider).put(LoginChooseOutletViewModel.class, appComponent.chooseOutletProvider).put(OnboardingFeatureViewModel.class, appComponent.onboardingFeatureViewModelProvider).put(LoginSelectCountryViewModel.class, appComponent.loginSelectCountryViewModelProvider).put(ClosedShiftViewModel.class, appComponent.closedShiftPresenter).put(ReceiptsArchiveOpenShiftViewModel.class, appComponent.receiptsArchiveOpenShiftViewModelProvider).put(DrawerViewModel.class, appComponent.drawerViewModelProvider).put(MainViewModel.class, appComponent.mainViewModelProvider).put(ValsaliaPaymentViewModel.class, appComponent.valsaliaPaymentPresenter).put(TapToPayViewModel.class, appComponent.tapToPayPresenter).put(TapToPayOnboardingViewModel.class, appComponent.tapToPayOnboardingPresenter).put(InitViewModel.class, appComponent.initViewModelProvider).put(PinPanelViewModel.class, appComponent.pinPanelViewModelProvider).put(SettingsPayGateViewModel.class, appComponent.settingsPayGateViewModelProvider).put(PosLinkPrinterSettingsViewModel.class, appComponent.posLinkPrinterSettingsViewModelProvider).put(PrinterErrorsViewModel.class, appComponent.printerErrorsViewModelProvider).put(ProductViewModel.class, appComponent.productViewModelProvider).put(CurrentReceiptViewModel.class, appComponent.currentReceiptViewModelProvider).put(EditReceiptItemViewModel.class, appComponent.editReceiptItemViewModelProvider).put(RegistrationAccountViewModel.class, registrationAccountViewModelProvider).put(RegistrationSelectCountryViewModel.class, registrationSelectCountryViewModelProvider).build();
        }
    }

    /**
     * Injects the customer scan, edit and search fragments. It builds the customer use cases, the
     * receipt-history paging chain and the view model factories on top of the app component's
     * providers.
     */
    private static final class CustomerSubcomponentImpl implements ForegroundFragmentModule_CustomerSubcomponent {
        Provider addCustomerToReceiptCaseProvider;
        Provider removeCustomerFromReceiptCaseProvider;
        Provider customerInfoCaseProvider;
        Provider customerInfoMapperProvider;
        Provider customerInfoRouterProvider;
        CustomerInfoPresenterFactory customerInfoPresenterFactory;
        Provider customerInfoPresenterFactoryProvider;
        Provider scanCustomerCaseProvider;
        CustomerScanViewModelFactory customerScanViewModelFactory;
        Provider customerScanViewModelFactoryProvider;
        Provider redeemBonusCaseProvider;
        Provider customerBonusCaseProvider;
        CustomerBonusRedeemViewModelFactory customerBonusRedeemViewModelFactory;
        Provider customerBonusRedeemViewModelFactoryProvider;
        CustomerReceiptsSendEmailViewModelFactory customerReceiptsSendEmailViewModelFactory;
        Provider customerReceiptsSendEmailViewModelFactoryProvider;
        Provider getCustomerReceiptFormatAndPrintDetailsCaseProvider;
        Provider observeReceiptHistoryChangesCaseProvider;
        Provider getReceiptCustomerAndReprintCaseProvider;
        Provider observeCustomerReceiptChangesCaseProvider;
        Provider permissionDispatcherHelperProvider;
        CustomerReceiptDetailViewModelFactory_Factory customerReceiptDetailViewModelFactory;
        Provider customerReceiptDetailAssistedFactoryProvider;
        Provider customerScreenProvider;
        Provider customerRouterProvider;
        Provider customerCallbacksProvider;
        Provider customerReceiptsDataSourceProvider;
        Provider customerPaginatorProvider;
        Provider customerReceiptsViewModelFactoryProvider;
        Provider customerReceiptsProvider;
        Provider getSearchCustomerDataCaseProvider;
        Provider searchCustomersCaseProvider;
        Provider getCustomerByCodeCaseProvider;
        Provider searchCustomerViewModelFactoryProvider;
        Provider saveCustomerCaseProvider;
        Provider getCustomerForEditingCaseProvider;
        Provider updateCustomerUnderEditingCaseProvider;
        Provider editCustomerViewModelFactoryProvider;
        Provider getCustomerDataCaseProvider;
        private final CustomerSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;
        private final CustomerModule customerModule;

        /**
         * The order matters. customerModule must be assigned before initializeProviders, because
         * the screen, router, paginator and receipts providers all take it. initializeProviders
         * runs before initialize, so its fields are already set when initialize starts.
         */
        CustomerSubcomponentImpl(AppComponentImpl appComponentImpl) {
            appComponent = appComponentImpl;
            customerModule = new CustomerModule();
            initializeProviders();
            initialize();
        }

        private CustomerScanFragment injectCustomerScanFragment2(CustomerScanFragment instance) {
            // The raw provider is cast to the scan view model's own Factory type, not to a
            // ViewModelProvider.Factory.
            CustomerScanFragment_MembersInjector.injectViewModelFactory(instance, (CustomerScanViewModel.Factory) customerScanViewModelFactoryProvider.get());
            // The permission manager comes from the parent component and is null-checked just like
            // the services above.
            CustomerScanFragment_MembersInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).permissionManager()));
            return instance;
        }

        private EditCustomerFragment injectEditCustomerFragment2(EditCustomerFragment instance) {
            // Each injection gets its own view model factory instance.
            EditCustomerFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            EditCustomerFragment_MembersInjector.injectInfoService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).preferencesService()));
            // This value comes straight from appComponent, not through getParentComponent, so no
            // null check wraps it.
            EditCustomerFragment_MembersInjector.injectImageCache(instance, appComponent.saPresenterProvider());
            return instance;
        }

        private SearchCustomerFragment injectSearchCustomerFragment2(SearchCustomerFragment instance) {
            SearchCustomerFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        // Wires the customer use cases, receipt history paging and the search/edit view model factories.
        private void initializeProviders() {
            // Each provider here must be created after the providers it takes. Java passes a
            // field's current value, so a provider created before its dependency is assigned would
            // hold null and would fail only later, on get().
            getCustomerReceiptFormatAndPrintDetailsCaseProvider = GetCustomerReceiptFormatAndPrintDetailsCaseFactory.create(appComponent.receiptProvider, appComponent.receiptRepositoryProvider, appComponent.cacheProvider2);
            observeReceiptHistoryChangesCaseProvider = ObserveReceiptHistoryChangesCaseFactory.create(appComponent.cacheProvider2, appComponent.receiptsProvider);
            // The assignment stores the provider in its field and also keeps a typed local copy.
            // The next line passes that local to the observe-changes case.
            GetReceiptCustomerAndReprintCaseFactory getReceiptCustomerAndReprintCaseFactory = (GetReceiptCustomerAndReprintCaseFactory) (getReceiptCustomerAndReprintCaseProvider = GetReceiptCustomerAndReprintCaseFactory.create(appComponent.printerProvider, appComponent.customerInteractorProvider, appComponent.saleItemsProvider2, appComponent.cacheProvider, appComponent.receiptRepositoryProvider, appComponent.cacheProvider2));
            observeCustomerReceiptChangesCaseProvider = ObserveCustomerReceiptChangesCaseFactory.create(getCustomerReceiptFormatAndPrintDetailsCaseProvider, observeReceiptHistoryChangesCaseProvider, getReceiptCustomerAndReprintCaseFactory, appComponent.appsDataProvider, appComponent.cacheProvider2);
            // DoubleCheck makes this one instance per CustomerSubcomponentImpl, and it stays the
            // same across threads. The detail view model factory on the next line receives this
            // shared helper.
            permissionDispatcherHelperProvider = DoubleCheck.provider(PermissionDispatcherHelperFactory.create(appComponent.contextProvider, appComponent.appSettingsProvider));
            // Both the inner view model factory and its assisted wrapper are kept. The router on
            // the following lines takes only the wrapper.
            customerReceiptDetailAssistedFactoryProvider = CustomerReceiptDetailAssistedFactory_Factory.create(customerReceiptDetailViewModelFactory = CustomerReceiptDetailViewModelFactory_Factory.create(observeCustomerReceiptChangesCaseProvider, appComponent.receiptDetailsUseCaseProvider, appComponent.appSettingsProvider, appComponent.archiveFilterProvider, appComponent.belroRioUseCaseProvider, appComponent.archiveInteractorProvider, appComponent.contextProvider2, permissionDispatcherHelperProvider));
            // The screen is memoized, so the router and the receipts view model factory see the
            // same screen instance.
            customerScreenProvider = DoubleCheck.provider(CustomerModule_ProvideCustomerScreenFactory.create(customerModule));
            customerRouterProvider = CustomerModule_ProvideCustomerRouterFactory.create(customerModule, customerReceiptDetailAssistedFactoryProvider, customerScreenProvider);
            // Memoized, so the data source on the next line always gets the same callbacks object
            // within this subcomponent.
            customerCallbacksProvider = DoubleCheck.provider(CustomerCallbacksFactory.create());
            // The data source and the paginator built on it are both memoized. Every receipts view
            // model factory from this subcomponent pages through the same data source.
            customerReceiptsDataSourceProvider = DoubleCheck.provider(CustomerReceiptsDataSourceFactory.create(appComponent.belroRioListProvider, appComponent.receiptsProvider, appComponent.shiftUseCaseProvider, appComponent.appsDataProvider, customerCallbacksProvider, appComponent.qeRepositoryProvider, appComponent.cacheProvider));
            customerPaginatorProvider = DoubleCheck.provider(CustomerModule_ProvideCustomerPaginatorFactory.create(customerModule, customerReceiptsDataSourceProvider));
            // This uses the same store-and-cast pattern as above. The typed local is handed to
            // provideCustomerReceipts on the next line.
            CustomerReceiptsViewModelFactory_Factory customerReceiptsViewModelFactory = (CustomerReceiptsViewModelFactory_Factory) (customerReceiptsViewModelFactoryProvider = CustomerReceiptsViewModelFactory_Factory.create(appComponent.contextProvider2, customerPaginatorProvider, appComponent.appsDataProvider, customerScreenProvider));
            customerReceiptsProvider = CustomerModule_ProvideCustomerReceiptsFactory.create(customerModule, customerReceiptsViewModelFactory);
            getSearchCustomerDataCaseProvider = GetSearchCustomerDataCaseFactory.create(appComponent.printerProvider, appComponent.saleItemsProvider2, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            searchCustomersCaseProvider = SearchCustomersCaseFactory.create(appComponent.printerProvider, appComponent.customerRepositoryProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            // The field keeps the provider, and the typed local is passed into the search view
            // model factory.
            GetCustomerByCodeCaseFactory getCustomerByCodeCaseFactory = (GetCustomerByCodeCaseFactory) (getCustomerByCodeCaseProvider = GetCustomerByCodeCaseFactory.create(appComponent.printerProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider));
            // The search view model factory combines data loading, free-text search and lookup by
            // code. Because none of these is wrapped in DoubleCheck, this subcomponent does not
            // hold a single shared instance of any of them.
            searchCustomerViewModelFactoryProvider = SearchCustomerViewModelFactory_Factory.create(getSearchCustomerDataCaseProvider, searchCustomersCaseProvider, getCustomerByCodeCaseFactory, appComponent.contextProvider2, appComponent.modifierGroupProvider);
            saveCustomerCaseProvider = SaveCustomerCaseFactory.create(appComponent.printerProvider, appComponent.userProvider, appComponent.networkProvider, appComponent.receiptProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            getCustomerForEditingCaseProvider = GetCustomerForEditingCaseFactory.create(appComponent.customerRepositoryProvider, appComponent.receiptProvider, appComponent.saleItemsProvider2, appComponent.loginRepositoryProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            // The field keeps the provider, and the typed local is passed as the last argument of
            // the edit view model factory.
            UpdateCustomerUnderEditingCaseFactory updateCustomerUnderEditingCaseFactory = (UpdateCustomerUnderEditingCaseFactory) (updateCustomerUnderEditingCaseProvider = UpdateCustomerUnderEditingCaseFactory.create(appComponent.customerRepositoryProvider, appComponent.cacheProvider2));
            // The edit view model factory takes the save, load-for-editing and
            // update-while-editing cases. Only the update case also uses cacheProvider2.
            editCustomerViewModelFactoryProvider = EditCustomerViewModelFactory_Factory.create(saveCustomerCaseProvider, getCustomerForEditingCaseProvider, appComponent.contextProvider2, appComponent.modifierGroupProvider, updateCustomerUnderEditingCaseFactory);
            getCustomerDataCaseProvider = GetCustomerDataCaseFactory.create(appComponent.printerProvider, appComponent.receiptProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            // Adding and removing a customer draw on the same receipts, receipt, custom-tab and
            // product providers, so the two cases act on the same receipt state.
            addCustomerToReceiptCaseProvider = AddCustomerToReceiptCaseFactory.create(appComponent.receiptsProvider, appComponent.receiptProvider, appComponent.editCustomTabProvider, appComponent.printerProvider, appComponent.productProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
            removeCustomerFromReceiptCaseProvider = RemoveCustomerFromReceiptCaseFactory.create(appComponent.printerProvider, appComponent.receiptsProvider, appComponent.editCustomTabProvider, appComponent.productProvider, appComponent.categoriesRepositoryProvider, appComponent.discountsRepositoryProvider);
        }
    }

}
