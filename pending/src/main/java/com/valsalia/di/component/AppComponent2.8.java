package com.valsalia.di.component;

import com.valsalia.AndroidApplication;
import com.valsalia.presentantion.ContentContainerFragment;
import com.valsalia.presentantion.MainActivity;
import com.valsalia.presentantion.apps.AppsFragment;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.login.LoginActivity;
import com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletFragment;
import com.valsalia.presentantion.login.logininitial.LoginInitialFragment;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragment;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordFragment;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryFragment;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureSettingsFragment;
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragment;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragment;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragment;
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment;
import com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment;
import com.valsalia.presentantion.sale.activity.SaleFragment;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragment;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragment;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.product.ProductsFragment;
import com.valsalia.presentantion.sale.sales.product.SaleItemView;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonsView;
import com.valsalia.presentantion.sale.sales.setup.SetupFragment;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment;
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerView;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment;
import com.valsalia.presentantion.settings.WebBrowserFragment;
import com.valsalia.presentantion.settings.activity.SettingsFragment;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragment;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragment;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutFragment;
import com.valsalia.presentantion.settings.general.LanguageSelectionFragment;
import com.valsalia.presentantion.settings.general.SettingsGeneralFragment;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragment;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment;
import com.valsalia.presentantion.settings.tax.SettingsTaxesFragment;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragment;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment;
import com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragment;
import com.valsalia.presentantion.settings.view.impl.BackOfficeSettingsBannerView;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsAdvancedFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragment;
import com.valsalia.presentantion.shift.ShiftFragment;
import com.valsalia.presentantion.shift.view.CurrentShiftFragment;
import com.valsalia.presentantion.shift.view.ShiftClosingFragment;
import com.valsalia.presentantion.shift.view.ShiftInitFragment;
import com.valsalia.presentantion.shift.view.ShiftReportDetailFragment;
import com.valsalia.presentantion.shift.view.ShiftReportsHistoryFragment;
import com.valsalia.presentantion.support.account.AccountGeneralFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserFragment;
import com.valsalia.presentantion.support.help.HelpGeneralFragment;
import com.valsalia.presentantion.support.legal.LegalInfoGeneralFragment;
import com.valsalia.presentantion.support.menu.SupportMenuFragment;
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.BackOfficeTradeItemsBannerView;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsCreateCategoryDialogFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductModifiersFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holder for the component implementation. It is abstract and never instantiated; only its nested
 * types are used.
 */
public abstract class AppComponent2 {

    /**
     * Implements ApplicationInjector, the single object that fills in activities, fragments, views
     * and the application, and builds subcomponents and factories. Each inject overload is picked
     * by the argument's static type, so a subclass passed as its supertype gets the supertype's
     * injection, not its own. Bindings are kept as raw Provider fields, so every read goes through
     * get() and a cast.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        /**
         * Raw Provider fields. They are not final, so each one must be assigned before any inject
         * or accessor reads it. A provider left null fails with NullPointerException on first
         * get().
         */
        Provider sessionRepositoryProvider;
        Provider cashDrawerRepositoryProvider;
        Provider productRepositoryProvider;
        Provider categoryRepositoryProvider;
        Provider modifiersRepositoryProvider;
        /**
         * Factory objects are held directly rather than behind a provider. Every user of this
         * component therefore shares one instance per field.
         */
        com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueFactory discountValueFactory;
        com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterFactory chooseCashRegisterFactory;
        Provider cashRegisterRepositoryProvider;
        Provider dailySummaryRepositoryProvider;
        Provider shiftRepositoryProvider;
        Provider orderRepositoryProvider;
        Provider saleUseCaseProvider;
        Provider splitReceiptsUseCaseProvider;
        Provider processSaleCaseProvider;
        Provider processRefundCaseProvider;
        Provider merchantDetailsCaseProvider;
        Provider signatureRequestCaseProvider;
        Provider shiftInteractorProvider;
        com.valsalia.presentantion.login.logincreatecashregister.CreateCashRegisterFactory createCashRegisterFactory;
        Provider featureRepositoryProvider;
        Provider vatRepositoryProvider;
        com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFactory addSaleItemFactory;
        com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFactory openReceiptsFactory;
        Provider impersonateRepositoryProvider;
        Provider storeRepositoryProvider;
        Provider modifiersUseCaseProvider;
        Provider productUseCaseProvider;
        Provider categoryUseCaseProvider;
        Provider receiptRepositoryProvider;
        com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFactory editCustomTabFactory;
        Provider receiptUseCaseProvider;
        Provider refundRepositoryProvider;
        Provider belroRioCaseProvider;
        Provider printCaseProvider;
        Provider timeCheckInteractorProvider;
        Provider accountRepositoryProvider;
        com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFactory reassignOpenReceiptsFactory;
        Provider pinRepositoryProvider;
        Provider discountRepositoryProvider;
        Provider timeClockingRepositoryProvider;
        com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingFactory timeClockingFactory;
        Provider paymentTypeRepositoryProvider;
        Provider torlatroRepositoryProvider;
        Provider printerSettingsRepositoryProvider;
        Provider printerFactoryProvider;
        Provider newReceiptCaseProvider;
        Provider printerSettingsCacheProvider;
        Provider taxUseCaseProvider;
        Provider customTabRepositoryProvider;
        Provider splitReceiptsRepositoryProvider;
        Provider createCustomTabCaseProvider;
        com.valsalia.presentantion.pin.panel.pincode.PinCodeFactory pinCodeFactory;
        Provider mainRouterProvider;
        Provider openReceiptsCaseProvider;
        Provider openReceiptsSourceProvider;
        Provider feedbackProvider;
        Provider supportDataUseCaseProvider;
        Provider serverSettingsProvider;
        Provider passwordRequestCaseProvider;
        Provider checkCountryCaseProvider;
        Provider userRepositoryProvider;
        Provider userCountryRepositoryProvider;
        Provider signUpCodeErrorsCaseProvider;
        Provider regionsRepositoryProvider;
        Provider registrationFeaturesCaseProvider;
        Provider deviceUseCaseProvider;
        Provider deviceRepositoryProvider;
        Provider initialDataUseCaseProvider;
        Provider databaseHelperProvider;
        Provider featureStorageProvider;
        Provider paymentRepositoryProvider;
        Provider outletsRepositoryProvider;
        Provider employeeRepositoryProvider;
        Provider userSettingsProvider;
        Provider shiftSettingsProvider;
        Provider shiftUseCaseProvider;
        Provider syncRepositoryProvider;
        Provider userIntentsCheckerProvider;
        Provider openShiftCaseProvider;
        Provider closeShiftCaseProvider;
        Provider shiftReportCaseProvider;
        Provider closeCashRegisterCaseProvider;
        Provider receiptActionButtonHelperProvider;
        com.valsalia.presentantion.sale.sales.SalesFactory salesFactory;
        Provider printerSocketInteractorProvider;
        com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsViewModelFactory tradeItemsViewModelFactory;
        Provider syncInteractorProvider;
        Provider mergeReceiptsInteractorProvider;
        Provider receiptsRepositoryProvider;
        Provider belroRioRepositoryProvider;
        Provider customerRepositoryProvider;
        Provider customerUseCaseProvider;
        Provider loyaltyProgramProvider;
        Provider ticketRepositoryProvider;
        Provider predefinedTicketsCaseProvider;
        Provider diningOptionRepositoryProvider;
        Provider kitchenPrinterProvider;
        Provider customerDisplayRepositoryProvider;
        Provider paymentSystemProvider;
        Provider terminalRepositoryProvider;
        Provider barcodeScannerProvider;
        Provider appStateProvider;
        Provider scaleRepositoryProvider;
        Provider currencyFormatterProvider;
        Provider schedulersProvider;
        Provider dateFormatterProvider;
        Provider stringResourcesProvider;
        Provider analyticsProvider;
        Provider contextProvider;
        Provider networkStateProvider;
        Provider connectivityCheckerProvider;
        Provider cashManagementCaseProvider;
        Provider payInOutCaseProvider;
        Provider tradeItemsFlowProvider;
        Provider shiftHistoryCaseProvider;
        Provider shiftReportPrinterProvider;
        Provider emailReceiptCaseProvider;
        Provider receiptFilterProvider;
        Provider languageRepositoryProvider;
        Provider homeScreenSettingsProvider;
        Provider backOfficeBannerProvider;
        Provider supportChatProvider;
        Provider helpCenterProvider;
        Provider legalInfoProvider;
        Provider appsRepositoryProvider;
        Provider integrationsRepositoryProvider;
        Provider timeTrackingCaseProvider;
        Provider employeePinCaseProvider;
        Provider accessRightsProvider;
        Provider lockScreenProvider;
        Provider variantRepositoryProvider;
        Provider variantUseCaseProvider;
        Provider discountUseCaseProvider;
        Provider itemsListCaseProvider;
        com.valsalia.presentantion.settings.SettingsFactory settingsFactory;
        Provider categoryColorsProvider;
        Provider itemImageRepositoryProvider;
        Provider stockLevelsProvider;
        Provider settingsFragmentPresenterProvider;
        Provider eInvoicingRepositoryProvider;
        Provider eInvoicingCaseProvider;
        Provider taxSettingsCaseProvider;
        com.valsalia.presentantion.login.loginloading.LoginLoadingFactory loginLoadingFactory;
        Provider mainPresenterProvider;
        Provider paymentTypesCaseProvider;
        Provider printerDiscoveryProvider;
        Provider printerSettingsCaseProvider;
        Provider onboardingRepositoryProvider;
        /**
         * Handed to every subcomponent constructor so the child can read this component's provider
         * fields and dependencies. Each subcomponent accessor builds a fresh child around this
         * reference; nothing is cached on this side.
         */
        private final AppComponentImpl self = this;
        /**
         * Source of the router and the repositories read directly by the small builders in this
         * class. Every value taken from it is null-checked before use.
         */
        private final AppComponent appComponent;
        /**
         * Dependencies held for the lifetime of this component. The reference is final, so it
         * cannot be swapped after construction.
         */
        private final device.DeviceComponent appDependencies;
        /**
         * Factories used when building view models, fixed for the life of the component.
         */
        private final viewmodel.factory.ViewModelFactories dataModule;
        /**
         * Module passed into the refund provider factory. Being final, the same module is used for
         * every refundProvider() call.
         */
        private final RefundDependencyModule refundModule;

        /**
         * Only the router member is set on this fragment. Any other injected member it declares
         * stays unset by this method.
         */
        private ReceiptsArchiveOpenShiftFragment injectReceiptsArchiveOpenShiftFragment(ReceiptsArchiveOpenShiftFragment fragment) {
            // checkNotNullFromComponent throws NullPointerException when getRouter() returns null.
            // The fragment therefore never receives a null router, and injection fails at the
            // point of injection rather than later at first use.
            com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment_MembersInjector.injectRouter(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.getRouter()));
            // The same fragment instance is returned so the call can be chained; no copy is made.
            return fragment;
        }

        @Override
        public void inject(LoginActivity activity) {
            // Delegates to the private helper, which sets the activity's members. The interface
            // overload and the helper are kept apart so the helper can also be reached with a
            // concrete type.
            injectLoginActivity(activity);
        }

        @Override
        public void inject(ReceiptTaxesFragment fragment) {
            injectReceiptTaxesFragment(fragment);
        }

        com.valsalia.domain.interactor.cds.CustomerDisplayCase customerDisplayCase() {
            // Builds a new CustomerDisplayCase on every call; nothing is shared between callers.
            // All three dependencies are null-checked first, so a missing customer display
            // repository, settings repository or execution thread throws here, before the
            // constructor runs.
            return new com.valsalia.domain.interactor.cds.CustomerDisplayCase(Preconditions.checkNotNullFromComponent(appComponent.getCustomerDisplayRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.getSettingsRepository()), Preconditions.checkNotNullFromComponent(appComponent.getExecutionThread()));
        }

        @Override
        public void inject(LanguageSelectionFragment fragment) {}

        @Override
        public void inject(ProductsFragment fragment) {
            injectProductsFragment(fragment);
        }

        @Override
        public void inject(TradeItemsVariantFragment fragment) {
            injectTradeItemsVariantFragment(fragment);
        }

        @Override
        public void inject(TradeItemsEditDiscountFragment fragment) {
            injectTradeItemsEditDiscountFragment(fragment);
        }

        @Override
        public void inject(TradeItemsFragment fragment) {
            injectTradeItemsFragment(fragment);
        }

        @Override
        public void inject(HomeScreenLayoutFragment fragment) {}

        @Override
        public void inject(SupportBrowserFragment fragment) {
            injectSupportBrowserFragment(fragment);
        }

        @Override
        public void inject(AndroidApplication application) {
            // The application is injected through the same path as screens. Its members come from
            // the same providers, so any singletons they hold are shared with activities and
            // fragments.
            injectAndroidApplication(application);
        }

        @Override
        public void inject(ShiftFragment fragment) {
            injectShiftFragment(fragment);
        }

        @Override
        public void inject(SettingsGeneralFragment fragment) {
            injectSettingsGeneralFragment(fragment);
        }

        @Override
        public void inject(SettingsTaxesFragment fragment) {
            injectSettingsTaxesFragment(fragment);
        }

        @Override
        public void inject(LoginInitialFragment fragment) {}

        @Override
        public void inject(SupportMenuFragment fragment) {
            injectSupportMenuFragment(fragment);
        }

        @Override
        public javax.inject.Provider fragmentPresenterProvider() {
            // Returns the stored provider object itself, so every caller shares it. Whether get()
            // yields one presenter or a new one per call is decided by that provider, not here.
            return settingsFragmentPresenterProvider;
        }

        @Override
        public void inject(SettingsEditPrinterSettingsAdvancedFragment fragment) {}

        @Override
        public void inject(DiscountValueEditFragment fragment) {
            injectDiscountValueEditFragment(fragment);
        }

        @Override
        public void inject(LegalInfoGeneralFragment fragment) {}

        @Override
        public void inject(TradeItemsEditProductModifiersFragment fragment) {}

        @Override
        public void inject(ShiftClosingFragment fragment) {
            injectShiftClosingFragment(fragment);
        }

        @Override
        public com.valsalia.presentantion.tradeitems.flow.TradeItemsFlow tradeItemsFlow() {
            // The raw provider's get() returns Object. A binding of any other type fails with
            // ClassCastException here, not when the provider is assigned.
            return (com.valsalia.presentantion.tradeitems.flow.TradeItemsFlow) tradeItemsFlowProvider.get();
        }

        @Override
        public void inject(BelroRioFragment fragment) {
            injectBelroRioFragment(fragment);
        }

        @Override
        public void inject(AppsFragment fragment) {
            injectAppsFragment(fragment);
        }

        @Override
        public void inject(CurrentReceiptDetailsView view) {
            injectCurrentReceiptDetailsView(view);
        }

        @Override
        public void inject(TradeItemsScanBarcodeFragment fragment) {
            injectTradeItemsScanBarcodeFragment(fragment);
        }

        @Override
        public void inject(WebBrowserFragment fragment) {
            injectWebBrowserFragment(fragment);
        }

        @Override
        public void inject(SavePredefinedTicketFragment fragment) {
            injectSavePredefinedTicketFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveDetailsFragment fragment) {
            injectReceiptsArchiveDetailsFragment(fragment);
        }

        @Override
        public appstate.AppState appState() {
            // The cast follows the same rule as the trade items flow: the provider must produce an
            // AppState, or this throws ClassCastException. Each call goes through get() again.
            return (appstate.AppState) appStateProvider.get();
        }

        @Override
        public deletion.DeletionComponent deletionComponent() {
            // A new deletion subcomponent on each call. State held inside one is not seen by the
            // next.
            return new AppComponent2.DeleteSupportComponentImpl(self);
        }

        @Override
        public void inject(ContentContainerFragment fragment) {
            injectContentContainerFragment(fragment);
        }

        @Override
        public void inject(EditValsaliaTerminalFragment fragment) {
            injectEditValsaliaTerminalFragment(fragment);
        }

        @Override
        public com.valsalia.presentantion.internal.di.module.SettingsDependencies settingsDependencies() {
            // The settings dependencies are a new child component per call, backed by this
            // component through self.
            return new AppComponent2.ModuleComponentImpl(self);
        }

        @Override
        public void inject(AddSaleItemFragment fragment) {
            injectAddSaleItemFragment(fragment);
        }

        @Override
        public void inject(EditReceiptItemFragment fragment) {
            injectEditReceiptItemFragment(fragment);
        }

        @Override
        public void inject(ReceiptActionButtonView view) {}

        @Override
        public void inject(BackOfficeTradeItemsBannerView view) {}

        @Override
        public void inject(EditCustomTabFragment fragment) {
            injectEditCustomTabFragment(fragment);
        }

        @Override
        public void inject(TradeItemsProductFragment fragment) {
            injectTradeItemsProductFragment(fragment);
        }

        @Override
        public void inject(SalesTabsView view) {
            injectSalesTabsView(view);
        }

        @Override
        public void inject(ProductScanFragment fragment) {
            injectProductScanFragment(fragment);
        }

        @Override
        public void inject(TradeItemsListProductCategoriesFragment fragment) {}

        @Override
        public customer.CustomerSubcomponent customerSubcomponent() {
            // A new customer subcomponent is returned on every call. Callers needing one shared
            // child must keep the reference themselves.
            return new AppComponent2.CustomerSubcomponentImpl(self);
        }

        @Override
        public void inject(LoginRestorePasswordFragment fragment) {}

        @Override
        public void inject(SettingsEditTaxFragment fragment) {
            injectSettingsEditTaxFragment(fragment);
        }

        @Override
        public void inject(LoginSignInFragment fragment) {
            injectLoginSignInFragment(fragment);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public refund.RefundProvider refundProvider() {
            // The refund provider is rebuilt through the module on every call, and refundSource()
            // is evaluated again each time. Holding the result keeps one instance; calling again
            // may give another.
            return com.valsalia.presentantion.internal.di.module.RefundDependencyModule_ProvideRefundProviderFactory.provideRefundProvider(refundModule, refundSource());
        }

        @Override
        public registration.RegistrationComponent registrationComponent() {
            // The registration component is created fresh on each call, the same way as the other
            // children.
            return new AppComponent2.RegistrationComponentImpl(self);
        }

        @Override
        public void inject(SettingsPaymentTypesFragment fragment) {
            injectSettingsPaymentTypesFragment(fragment);
        }

        @Override
        public void inject(BackOfficeSettingsBannerView view) {}

        @Override
        public javax.inject.Provider activityPresenterProvider() {
            // The same provider instance comes back on each call. Instance reuse is decided by the
            // provider's get(), not by this accessor.
            return mainPresenterProvider;
        }

        @Override
        public void inject(LoginRegistrationFragment fragment) {
            injectLoginRegistrationFragment(fragment);
        }

        @Override
        public void inject(SaleFragment fragment) {
            injectSaleFragment(fragment);
        }

        @Override
        public void inject(LoginSelectCountryFragment fragment) {}

        @Override
        public void inject(OpenReceiptsFragment fragment) {
            injectOpenReceiptsFragment(fragment);
        }

        @Override
        public void inject(ReceiptDetailContainerFragment fragment) {}

        @Override
        public void inject(TradeItemsCreateCategoryDialogFragment fragment) {}

        @Override
        public void inject(ShiftInitFragment fragment) {
            injectShiftInitFragment(fragment);
        }

        @Override
        public void inject(HelpGeneralFragment fragment) {}

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(AccountGeneralFragment fragment) {}

        @Override
        public void inject(MergeReceiptsToFragment fragment) {
            injectMergeReceiptsToFragment(fragment);
        }

        @Override
        public void inject(ShiftReportsHistoryFragment fragment) {}

        @Override
        public void inject(CustomTabBannerView view) {}

        @Override
        public void inject(ReceiptDiscountsFragment fragment) {
            injectReceiptDiscountsFragment(fragment);
        }

        @Override
        public void inject(SettingsMenuWithContentFragment fragment) {
            injectSettingsMenuWithContentFragment(fragment);
        }

        @Override
        public void inject(TradeItemsListDiscountsFragment fragment) {
            injectTradeItemsListDiscountsFragment(fragment);
        }

        @Override
        public void inject(OnboardingFeatureSettingsFragment fragment) {}

        @Override
        public void inject(SettingsSaudiEInvoicingFragment fragment) {
            injectSettingsSaudiEInvoicingFragment(fragment);
        }

        @Override
        public void inject(CurrentShiftFragment fragment) {
            injectCurrentShiftFragment(fragment);
        }

        @Override
        public void inject(CurrentReceiptFragment fragment) {
            injectCurrentReceiptFragment(fragment);
        }

        @Override
        public void inject(SettingsEditPrinterSettingsFragment fragment) {
            injectSettingsEditPrinterSettingsFragment(fragment);
        }

        @Override
        public void inject(TradeItemsReassignProductsFragment fragment) {}

        @Override
        public void inject(CustomTabSaleItemView view) {
            injectCustomTabSaleItemView(view);
        }

        @Override
        public void inject(PinCodeRequiredFragment fragment) {
            injectPinCodeRequiredFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveListFragment fragment) {
            injectReceiptsArchiveListFragment(fragment);
        }

        @Override
        public void inject(ReceiptButtonsView view) {
            injectReceiptButtonsView(view);
        }

        @Override
        public void inject(TorlatroUserAccountFragment fragment) {
            injectTorlatroUserAccountFragment(fragment);
        }

        @Override
        public void inject(TimeClockingDetailsFragment fragment) {
            injectTimeClockingDetailsFragment(fragment);
        }

        @Override
        public void inject(ShiftReportDetailFragment fragment) {
            injectShiftReportDetailFragment(fragment);
        }

        @Override
        public void inject(SetupFragment fragment) {}

        @Override
        public void inject(EditCustomerDisplayFragment fragment) {
            injectEditCustomerDisplayFragment(fragment);
        }

        @Override
        public void inject(SaSettingsEditTaxFragment fragment) {
            injectSaSettingsEditTaxFragment(fragment);
        }

        @Override
        public void inject(SaleItemView view) {
            injectSaleItemView(view);
        }

        @Override
        public void inject(ReceiptsArchiveSendEmailFragment fragment) {
            injectReceiptsArchiveSendEmailFragment(fragment);
        }

        @Override
        public void inject(LoginChooseOutletFragment fragment) {}

        /**
         * Each call creates a new factory from both view model maps, and both maps are rebuilt by
         * the calls inside. Keep the returned factory if identical instances are expected across
         * calls.
         */
        com.valsalia.presentantion.core.ProviderViewModelFactory createCoreHelper() {
            return new com.valsalia.presentantion.core.ProviderViewModelFactory(viewModelMap(), onboardingViewModelMap());
        }
    }
}
