package com.valsalia.di.component;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.customer.CustomerDataSetupCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerBonusToRedeemForCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveCanViewCustomerPurchasesCaseFactory;
import com.valsalia.domain.interactor.customer.RedeemCustomerBonusesCaseFactory;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingBarcodeCaseFactory;
import com.valsalia.domain.interactor.sale.CanRemoveCustomerCaseFactory;
import com.valsalia.domain.paginator.Paginator;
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
import com.valsalia.presentantion.login.viewmodel.InitViewModel;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsViewModel;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel;
import com.valsalia.presentantion.sale.activity.SaleViewModel;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemViewModel;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment;
import com.valsalia.presentantion.sale.customer.CustomerInfoFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerInfoPresenterFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerPresenter;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptSendEmailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptSendEmailFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModel;
import com.valsalia.presentantion.sale.customer.CustomerScanAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerScanFragment;
import com.valsalia.presentantion.sale.customer.CustomerScanViewModelFactory;
import com.valsalia.presentantion.sale.customer.EditCustomerFragment;
import com.valsalia.presentantion.sale.customer.EditCustomerViewModel;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment;
import com.valsalia.presentantion.sale.customer.SearchCustomerViewModel;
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
import customer.CustomerModule;
import customer.CustomerSubcomponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import viewmodel.AppViewModel;

import java.util.Map;

/**
 * Outer holder for the customer subcomponent; it declares no members of its own beyond the nested
 * implementation.
 */
public abstract class AppComponent2 {

    /**
     * Customer-scoped implementation of CustomerSubcomponent. App-wide bindings are reached
     * through applicationComponent, and only customer screens are wired here. Provider fields are
     * raw types, so every get() result is cast at its use site, and a wrong binding shows up as a
     * ClassCastException during injection, not at build time.
     */
    private static final class CustomerSubcomponentImpl implements CustomerSubcomponent {
        private final CustomerSubcomponentImpl self = this;

        /**
         * Parent component that supplies all shared providers and, via getParentComponent, the
         * services injected into the customer fragments. Every method below dereferences it, so it
         * must be non-null before any of them runs.
         */
        private final AppComponentImpl applicationComponent;

        private final CustomerModule customerModule;

        /**
         * Raw Provider fields that initialize() reads as arguments must already hold their
         * providers when it runs. Java passes the field's current value, so a factory built from a
         * still-null field keeps that null even if the field is set later.
         */
        Provider customerRepositoryProvider;

        Provider customerCacheProvider;

        Provider customerInteractor;

        Provider saleInteractor;

        Provider customerSearchInteractor;

        Provider customerInfoScreenProvider;

        CustomerInfoPresenterFactory customerInfoPresenterFactory;

        Provider customerInfoViewModelProvider;

        Provider customerReceiptsInteractor;

        Provider customerRouterProvider;

        CustomerScanViewModelFactory customerScanViewModelFactory;

        Provider customerScanViewModelProvider;

        Provider customerListInteractor;

        Provider customerEditInteractor;

        CustomerBonusRedeemViewModelFactory customerBonusRedeemPresenterFactory;

        Provider customerBonusRedeemViewModelProvider;

        Provider customerCallbacksProvider;

        Provider customerSearchPresenterProvider;

        Provider paginatorProvider;

        Provider customerReceiptsViewModelProvider;

        Provider appContextProvider;

        CustomerReceiptsSendEmailViewModelFactory customerReceiptSendEmailPresenterFactory;

        Provider customerReceiptSendEmailViewModelProvider;

        Provider customerReceiptDetailContainerViewModelProvider;

        Provider searchCustomerViewModelProvider;

        Provider customerReceiptDetailViewModelProvider;

        Provider editCustomerViewModelProvider;

        Provider customerInfoRouterProvider;

        Provider customerReceiptsRouterProvider;

        Provider customerInfoCallbacksProvider;

        // Wires the customer info, customer scan, bonus redeem and receipt e-mail view model factories.
        private void initialize() {
            // Must stay ahead of 208, which passes customerInteractor to
            // CustomerInfoPresenterFactory. Moving it later would hand that factory a null
            // provider.
            this.customerInteractor = CustomerDataSetupCaseFactory.create(customerCallbacksProvider, applicationComponent.categoriesRepositoryProvider, applicationComponent.discountsRepositoryProvider);

            // Built from the same four app-level providers as customerListInteractor at 215 but
            // through a different factory, so the two fields are separate objects. This one feeds
            // the customer info presenter, not bonus redemption.
            this.saleInteractor = CanRemoveCustomerCaseFactory.create(applicationComponent.printerProvider, applicationComponent.editCustomTabProvider, applicationComponent.categoriesRepositoryProvider, applicationComponent.discountsRepositoryProvider);

            // The assignment both stores the factory in customerSearchInteractor and keeps a typed
            // local. The presenter factory at 208 therefore receives the very same instance the
            // field holds, not a second one.
            ObserveCanViewCustomerPurchasesCaseFactory observeCanViewCustomerPurchasesCase = (ObserveCanViewCustomerPurchasesCaseFactory) (this.customerSearchInteractor = ObserveCanViewCustomerPurchasesCaseFactory.create(applicationComponent.appSettingsProvider, applicationComponent.cacheProvider2));
            // Takes nine inputs, in this order, including customerInfoCallbacksProvider,
            // customerRepositoryProvider, customerCacheProvider and customerInfoScreenProvider.
            // All are read here, so they must be assigned before initialize() runs.
            this.customerInfoPresenterFactory = CustomerInfoPresenterFactory.create(customerInfoCallbacksProvider, customerRepositoryProvider, customerCacheProvider, applicationComponent.saleBasketProvider, customerInfoScreenProvider, customerInteractor, applicationComponent.contextProvider2, saleInteractor, observeCanViewCustomerPurchasesCase);
            // The info view model is not a key in buildViewModelMap. CustomerInfoFragment receives
            // this assisted factory directly, see injectCustomerInfoFragment2.
            this.customerInfoViewModelProvider = CustomerInfoAssistedFactory.create(customerInfoPresenterFactory);

            // Same store-and-keep pattern as 207. The barcode-update case ends up both in
            // customerReceiptsInteractor and in the scan view model factory built next.
            UpdateCustomerUnderEditingBarcodeCaseFactory updateBarcodeCase = (UpdateCustomerUnderEditingBarcodeCaseFactory) (this.customerReceiptsInteractor = UpdateCustomerUnderEditingBarcodeCaseFactory.create(applicationComponent.customerUnderEditingProvider, applicationComponent.cacheProvider2));
            // customerRouterProvider is read at this point, so it has to be set before
            // initialize() runs.
            this.customerScanViewModelFactory = CustomerScanViewModelFactory.create(customerRouterProvider, applicationComponent.contextProvider2, updateBarcodeCase);
            this.customerScanViewModelProvider = CustomerScanAssistedFactory.create(customerScanViewModelFactory);

            // Must precede 218, which passes customerListInteractor as the first argument of the
            // bonus redeem view model factory.
            this.customerListInteractor = GetCustomerBonusToRedeemForCurrentReceiptCaseFactory.create(applicationComponent.printerProvider, applicationComponent.editCustomTabProvider, applicationComponent.categoriesRepositoryProvider, applicationComponent.discountsRepositoryProvider);

            // Same store-and-keep pattern. Note the argument order here (editCustomTab, printer,
            // product, …) differs from 205 and 215, which start with printerProvider.
            RedeemCustomerBonusesCaseFactory redeemBonusesCase = (RedeemCustomerBonusesCaseFactory) (this.customerEditInteractor = RedeemCustomerBonusesCaseFactory.create(applicationComponent.editCustomTabProvider, applicationComponent.printerProvider, applicationComponent.productProvider, applicationComponent.categoriesRepositoryProvider, applicationComponent.discountsRepositoryProvider));
            this.customerBonusRedeemPresenterFactory = CustomerBonusRedeemViewModelFactory.create(customerListInteractor, redeemBonusesCase, applicationComponent.contextProvider2);
            // Like the info view model, the bonus redeem view model is handed out as an assisted
            // factory rather than through the view model map.
            this.customerBonusRedeemViewModelProvider = CustomerBonusRedeemAssistedFactory.create(customerBonusRedeemPresenterFactory);

            // Reads customerReceiptDetailContainerViewModelProvider. A null there at this moment
            // is captured permanently by the e-mail view model factory.
            this.customerReceiptSendEmailPresenterFactory = CustomerReceiptsSendEmailViewModelFactory.create(applicationComponent.receiptEmailProvider, customerReceiptDetailContainerViewModelProvider);
            this.customerReceiptSendEmailViewModelProvider = CustomerReceiptsSendEmailAssistedFactory.create(customerReceiptSendEmailPresenterFactory);
        }

        @Override
        public Paginator paginator() {
            // Delegates to paginatorProvider on every call. Whether callers share one Paginator
            // depends on how that provider is bound, not on this method.
            return (Paginator) paginatorProvider.get();
        }

        @Override
        public void injectSearchCustomerFragment(SearchCustomerFragment fragment) {
            // Each public inject method forwards to a private helper of the same name plus "2".
            // The helper returns the fragment, and that return value is dropped here.
            injectSearchCustomerFragment2(fragment);
        }

        @Override
        public void injectEditCustomerFragment(EditCustomerFragment fragment) {
            injectEditCustomerFragment2(fragment);
        }

        @Override
        public void injectCustomerScanFragment(CustomerScanFragment fragment) {
            injectCustomerScanFragment2(fragment);
        }

        @Override
        public void injectCustomerInfoFragment(CustomerInfoFragment fragment) {
            injectCustomerInfoFragment2(fragment);
        }

        @Override
        public void injectReceiptDetailContainerFragment(CustomerReceiptDetailContainerFragment fragment) {
            injectReceiptDetailContainerFragment2(fragment);
        }

        @Override
        public void injectReceiptDetailFragment(CustomerReceiptDetailFragment fragment) {
            injectReceiptDetailFragment2(fragment);
        }

        @Override
        public void injectReceiptSendEmailFragment(CustomerReceiptSendEmailFragment fragment) {
            injectReceiptSendEmailFragment2(fragment);
        }

        @Override
        public void injectBonusRedeemFragment(CustomerBonusRedeemFragment fragment) {
            injectBonusRedeemFragment2(fragment);
        }

        @Override
        public void injectReceiptsFragment(CustomerReceiptsFragment fragment) {
            injectReceiptsFragment2(fragment);
        }

        @Override
        public ViewModelProvider.Factory viewModelFactory() {
            // Builds a new factory, and a new map, on every call. Callers that need a single
            // factory instance should hold on to the result.
            return createViewModelFactory();
        }

        ProviderViewModelFactory createViewModelFactory() {
            // Combines this subcomponent's class-to-provider map with the map from
            // applicationComponent.onboardingViewModelMap(). Both are built at call time.
            return new ProviderViewModelFactory(buildViewModelMap(), applicationComponent.onboardingViewModelMap());
        }

        Map buildViewModelMap() {
            // The expected size of 83 equals the number of put calls below: 79 bindings from
            // applicationComponent plus the 4 customer-scoped ones at the end. It is only a sizing
            // hint, but it should track the entry count. ImmutableMap.Builder.put rejects null
            // keys and values with a NullPointerException. Every provider field named here must
            // therefore be non-null when viewModelFactory() is called, including the four customer
            // fields customerReceiptDetailViewModelProvider, customerReceiptsViewModelProvider,
            // searchCustomerViewModelProvider and editCustomerViewModelProvider.
            return ImmutableMap.builderWithExpectedSize(83)

                    .put(EditCustomerDisplayViewModel.class, applicationComponent.editCustomerDisplayViewModelProvider).put(ModifiersViewModel.class, applicationComponent.modifiersViewModelProvider).put(CurrentShiftViewModel.class, applicationComponent.currentShiftViewModelProvider).put(NewShiftViewModel.class, applicationComponent.newShiftViewModelProvider).put(ShiftCashManagementViewModel.class, applicationComponent.shiftCashManagementViewModelProvider).put(ShiftClosingViewModel.class, applicationComponent.shiftClosingViewModelProvider).put(ShiftReportsHistoryDetailViewModel.class, applicationComponent.shiftReportsHistoryDetailViewModelProvider).put(ShiftReportsHistoryViewModel.class, applicationComponent.shiftReportsHistoryViewModelProvider).put(ShiftInitViewModel.class, applicationComponent.shiftInitViewModelProvider).put(TradeItemsListDiscountViewModel.class, applicationComponent.tradeItemsListDiscountViewModelProvider).put(TradeItemsEditDiscountViewModel.class, applicationComponent.tradeItemsEditDiscountViewModelProvider).put(TradeItemsListProductCategoriesViewModel.class, applicationComponent.tradeItemsListProductCategoriesViewModelProvider).put(TradeItemsListProductsViewModel.class, applicationComponent.tradeItemsListProductsViewModelProvider).put(TradeItemsEditProductViewModel.class, applicationComponent.tradeItemsEditProductViewModelProvider).put(TradeItemsScanBarcodeViewModel.class, applicationComponent.tradeItemsScanBarcodeViewModelProvider).put(TradeItemsEditProductModifiersViewModel.class, applicationComponent.tradeItemsEditProductModifiersViewModelProvider).put(TradeItemsEditVariantViewModel.class, applicationComponent.tradeItemsEditVariantViewModelProvider).put(TradeItemsMenuViewModel.class, applicationComponent.tradeItemsMenuViewModelProvider).put(SettingsMenuViewModel.class, applicationComponent.settingsMenuViewModelProvider).put(SettingsTaxesViewModel.class, applicationComponent.settingsTaxesViewModelProvider).put(SettingsPaymentTypeViewModel.class, applicationComponent.settingsPaymentTypeViewModelProvider).put(CustomerDisplaysViewModel.class, applicationComponent.customerDisplaysViewModelProvider).put(SettingsGeneralViewModel.class, applicationComponent.settingsGeneralViewModelProvider).put(LanguageSelectionDialogViewModel.class, applicationComponent.languageSelectionDialogViewModelProvider).put(HomeScreenLayoutViewModel.class, applicationComponent.homeScreenLayoutViewModelProvider).put(TradeItemsCreateCategoryViewModel.class, applicationComponent.tradeItemsCreateCategoryViewModelProvider).put(SettingsListPrinterSettingsViewModel.class, applicationComponent.settingsListPrinterSettingsViewModelProvider).put(SaSettingsEditTaxViewModel.class, applicationComponent.saSettingsEditTaxViewModelProvider).put(SettingsSaudiEInvoicingViewModel.class, applicationComponent.settingsSaudiEInvoicingViewModelProvider).put(ReceiptsArchiveListViewModel.class, applicationComponent.receiptsArchiveListViewModelProvider).put(ReceiptsArchiveDetailsViewModel.class, applicationComponent.receiptsArchiveDetailsViewModelProvider).put(ReceiptDetailContainerViewModel.class, applicationComponent.receiptDetailContainerViewModelProvider).put(ReceiptDiscountsViewModel.class, applicationComponent.receiptDiscountsViewModelProvider).put(ReceiptTaxesViewModel.class, applicationComponent.receiptTaxesViewModelProvider).put(OpenShiftViewModel.class, applicationComponent.openShiftViewModelProvider).put(SplitReceiptViewModel.class, applicationComponent.splitReceiptViewModelProvider).put(ProductScanViewModel.class, applicationComponent.productScanViewModelProvider).put(SupportMenuViewModel.class, applicationComponent.supportMenuViewModelProvider).put(SupportHelpGeneralViewModel.class, applicationComponent.supportHelpGeneralViewModelProvider).put(SupportAccountGeneralViewModel.class, applicationComponent.supportAccountGeneralViewModelProvider).put(SupportLegalGeneralViewModel.class, applicationComponent.supportLegalGeneralViewModelProvider).put(DeletePasswordRequiredViewModel.class, applicationComponent.deletePasswordRequiredViewModelProvider).put(DeleteAccountViewModel.class, applicationComponent.deleteAccountViewModelProvider).put(AppsOptionViewModel.class, applicationComponent.appsOptionViewModelProvider).put(SetupViewModel.class, applicationComponent.setupViewModelProvider).put(CustomTabBannerViewModel.class, applicationComponent.customTabBannerViewModelProvider).put(ValsaliaUrlViewModel.class, applicationComponent.valsaliaUrlViewModelProvider).put(ReceiptButtonViewModel.class, applicationComponent.receiptButtonViewModelProvider).put(ReceiptActionButtonViewModel.class, applicationComponent.receiptActionButtonViewModelProvider).put(CurrentReceiptDetailsViewModel.class, applicationComponent.currentReceiptDetailsViewModelProvider).put(CustomerButtonViewModel.class, applicationComponent.customerButtonViewModelProvider).put(SaleViewModel.class, applicationComponent.saleViewModelProvider).put(CurrentReceiptTitleViewModel.class, applicationComponent.currentReceiptTitleViewModelProvider).put(SalesTabsViewModel.class, applicationComponent.salesTabsViewModelProvider).put(MainTabViewModel.class, applicationComponent.mainTabViewModelProvider).put(SearchViewModel.class, applicationComponent.searchViewModelProvider).put(MainTabFilterViewModel.class, applicationComponent.mainTabFilterViewModelProvider).put(AppViewModel.class, applicationComponent.appViewModelProvider).put(LoginSignInViewModel.class, applicationComponent.loginSignInViewModelProvider).put(LoginRegistrationViewModel.class, applicationComponent.loginRegistrationViewModelProvider).put(LoginRestorePasswordViewModel.class, applicationComponent.loginRestorePasswordViewModelProvider).put(LoginChooseOutletViewModel.class, applicationComponent.loginChooseOutletViewModelProvider).put(OnboardingFeatureViewModel.class, applicationComponent.onboardingFeatureViewModelProvider).put(LoginSelectCountryViewModel.class, applicationComponent.loginSelectCountryViewModelProvider).put(ClosedShiftViewModel.class, applicationComponent.closedShiftViewModelProvider).put(ReceiptsArchiveOpenShiftViewModel.class, applicationComponent.receiptsArchiveOpenShiftViewModelProvider).put(DrawerViewModel.class, applicationComponent.drawerViewModelProvider).put(MainViewModel.class, applicationComponent.mainViewModelProvider).put(ValsaliaPaymentViewModel.class, applicationComponent.valsaliaPaymentViewModelProvider).put(TapToPayViewModel.class, applicationComponent.tapToPayViewModelProvider).put(TapToPayOnboardingViewModel.class, applicationComponent.tapToPayOnboardingViewModelProvider).put(InitViewModel.class, applicationComponent.initViewModelProvider).put(PinPanelViewModel.class, applicationComponent.pinPanelViewModelProvider).put(SettingsPayGateViewModel.class, applicationComponent.settingsPayGateViewModelProvider).put(PosLinkPrinterSettingsViewModel.class, applicationComponent.posLinkPrinterSettingsViewModelProvider).put(PrinterErrorsViewModel.class, applicationComponent.printerErrorsViewModelProvider).put(ProductViewModel.class, applicationComponent.productViewModelProvider).put(CurrentReceiptViewModel.class, applicationComponent.currentReceiptViewModelProvider).put(EditReceiptItemViewModel.class, applicationComponent.editReceiptItemViewModelProvider).put(CustomerReceiptDetailViewModel.class, customerReceiptDetailViewModelProvider).put(CustomerReceiptsViewModel.class, customerReceiptsViewModelProvider).put(SearchCustomerViewModel.class, searchCustomerViewModelProvider).put(EditCustomerViewModel.class, editCustomerViewModelProvider).a();
        }

        /**
         * Sets the assisted view model factory plus two parent services. Each parent service is
         * fetched anew on every injection rather than cached in this subcomponent.
         */
        private CustomerInfoFragment injectCustomerInfoFragment2(CustomerInfoFragment instance) {
            // The provider is raw, so the cast is the only check that it yields a
            // CustomerInfoViewModel.Factory2.
            CustomerInfoFragmentMembersInjector.injectViewModelFactory(instance, (CustomerInfoViewModel.Factory2) this.customerInfoViewModelProvider.get());
            // Dagger's checkNotNullFromComponent throws a NullPointerException if the parent
            // component returns null. A missing settingsService therefore fails during injection
            // instead of later inside the fragment.
            CustomerInfoFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).settingsService()));
            CustomerInfoFragmentMembersInjector.injectReceiptService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).receiptService()));
            return instance;
        }

        private CustomerReceiptDetailContainerFragment injectReceiptDetailContainerFragment2(CustomerReceiptDetailContainerFragment instance) {
            // The container fragment receives its presenter straight from
            // customerReceiptDetailContainerViewModelProvider. The same provider also feeds the
            // e-mail view model factory at 221.
            CustomerReceiptDetailContainerFragmentMembersInjector.injectPresenter(instance, (CustomerReceiptDetailContainerPresenter) customerReceiptDetailContainerViewModelProvider.get());
            CustomerReceiptDetailContainerFragmentMembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).navigator()));
            return instance;
        }

        private CustomerReceiptDetailFragment injectReceiptDetailFragment2(CustomerReceiptDetailFragment instance) {
            CustomerReceiptDetailFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).settingsService()));
            CustomerReceiptDetailFragmentMembersInjector.injectLocale(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).locale()));
            // The printer comes from applicationComponent itself rather than from the parent
            // component, so unlike its neighbours it passes through no null check here.
            CustomerReceiptDetailFragmentMembersInjector.injectPrinter(instance, applicationComponent.printer());
            CustomerReceiptDetailFragmentMembersInjector.injectCurrencyFormatter(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).currencyFormatter()));
            return instance;
        }

        private CustomerReceiptSendEmailFragment injectReceiptSendEmailFragment2(CustomerReceiptSendEmailFragment instance) {
            // The only member set on this fragment is the assisted e-mail view model factory built
            // at 222. That factory must therefore be initialized before this fragment is injected.
            CustomerReceiptSendEmailFragmentMembersInjector.injectViewModelFactory(instance, (CustomerReceiptsSendEmailViewModel.ReceiptEmailViewModelFactory) customerReceiptSendEmailViewModelProvider.get());
            return instance;
        }

        private CustomerBonusRedeemFragment injectBonusRedeemFragment2(CustomerBonusRedeemFragment instance) {
            // Cast target must match what CustomerBonusRedeemAssistedFactory produces at 219. A
            // mismatch throws ClassCastException during injection.
            CustomerBonusRedeemFragmentMembersInjector.injectViewModelFactory(instance, (CustomerBonusRedeemViewModel.Factory2) customerBonusRedeemViewModelProvider.get());
            CustomerBonusRedeemFragmentMembersInjector.injectPermissionService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).settingsService()));
            return instance;
        }

        private CustomerReceiptsFragment injectReceiptsFragment2(CustomerReceiptsFragment instance) {
            // Both services come from the parent component and are null-checked. This fragment
            // gets no view model factory through this method.
            CustomerReceiptsFragmentMembersInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).imageLoader()));
            CustomerReceiptsFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).settingsService()));
            return instance;
        }
    }
}
