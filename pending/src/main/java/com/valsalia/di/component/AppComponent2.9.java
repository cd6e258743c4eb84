package com.valsalia.di.component;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.service.ProductCacheService;
import com.valsalia.presentantion.DrawerViewModel;
import com.valsalia.presentantion.MainViewModel;
import com.valsalia.presentantion.apps.appsoption.AppsOptionViewModel;
import com.valsalia.presentantion.core.StringResources2;
import com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragment;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragment;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationViewModel;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel;
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelCreator;
import com.valsalia.presentantion.login.view.InitFragment;
import com.valsalia.presentantion.login.viewmodel.InitViewModel;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragment;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsViewModel;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel;
import com.valsalia.presentantion.sale.activity.SaleViewModel;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelCreator;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment;
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonViewModel;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsViewModel;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsComponent;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsComponent;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftViewModel;
import com.valsalia.presentantion.sale.sales.product.ProductViewModel;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModel;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModelFactory;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModel;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModelFactory;
import com.valsalia.presentantion.sale.sales.product.maintab.MainTabViewModel;
import com.valsalia.presentantion.sale.sales.product.search.SearchViewModel;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFactory;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditViewModel;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFactory;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditViewModel;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanViewModel;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewModel;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptViewModel;
import com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleViewModel;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonViewModel;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonViewModel;
import com.valsalia.presentantion.sale.sales.setup.SetupViewModel;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptViewModel;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewModel;
import com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterViewModel;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesViewModel;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftView;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewModel;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerViewModel;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel;
import com.valsalia.presentantion.settings.SettingsComponent;
import com.valsalia.presentantion.settings.cds.CustomerDisplaysFragment;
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
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxAssistedFactory;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel;
import com.valsalia.presentantion.settings.tax.edit.SettingsTaxAppliedProductsAssistedFactory;
import com.valsalia.presentantion.settings.tax.edit.SettingsTaxAppliedProductsViewModel;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel;
import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsListPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragment;
import com.valsalia.presentantion.settings.viewmodel.PosLinkPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel;
import com.valsalia.presentantion.shift.view.NewShiftFragment;
import com.valsalia.presentantion.shift.view.ShiftCashManagementFragment;
import com.valsalia.presentantion.shift.view.model.CurrentShiftViewModel;
import com.valsalia.presentantion.shift.view.model.NewShiftViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftCashManagementViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftClosingViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftInitViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryViewModel;
import com.valsalia.presentantion.support.account.SupportAccountGeneralViewModel;
import com.valsalia.presentantion.support.activity.SupportFragment;
import com.valsalia.presentantion.support.browser.BrowserComponent;
import com.valsalia.presentantion.support.delete.DeleteAccountViewModel;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredViewModel;
import com.valsalia.presentantion.support.help.SupportHelpGeneralViewModel;
import com.valsalia.presentantion.support.legal.SupportLegalGeneralViewModel;
import com.valsalia.presentantion.support.menu.SupportMenuViewModel;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersViewModel;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsAssistedFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditDiscountViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductModifiersViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditVariantViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListDiscountViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListProductCategoriesViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsListProductsViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsMenuViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsReassignProductsViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsScanBarcodeViewModel;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlViewModel;
import app.injection.services.FormatHelper;
import app.AppViewModel;
import viewmodelfactory.OnboardingViewModelFactoryModule;
import viewmodelfactory.ProductPriceEditViewModelFactoryModule;
import viewmodelfactory.ProductQuantityEditViewModelFactoryModule;
import viewmodel.factory.SearchViewModelFactoryModule;
import viewmodelfactory.SettingsEditTaxViewModelFactoryModule;
import viewmodelfactory.SettingsTaxAppliedProductsViewModelFactoryModule;
import viewmodel.factory.TradeItemsViewModelFactoryModule;
import viewmodel.factory.ViewModelFactories;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Abstract, so it is never instantiated itself. It only hosts the nested component implementation
 * below.
 */
public abstract class AppComponent2 {

    /**
     * Implements ApplicationInjector with one field per binding. The Provider fields are raw
     * dagger.internal.Provider, so every get() returns Object and needs a cast at the call site.
     * The fields are package-private and not final. Each must be assigned before viewModelMap,
     * onboardingViewModelMap or the factory methods run, because those read or dereference them
     * directly.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        Provider tradeItemsListProductCategoriesViewModelProvider;
        Provider accountSyncProvider;
        Provider chooseOutletProvider;
        Provider generalViewModel;
        Provider settingsEditTaxAssistedFactory;
        Provider productViewModelProvider;
        Provider onboardingFeatureViewModelProvider;
        Provider currentReceiptViewModelProvider;
        Provider refundPresenterProvider;
        Provider generalContentViewModel;
        Provider loginSelectCountryViewModelProvider;
        Provider saveReceiptProvider;
        Provider homeScreenLayoutViewModelProvider;
        Provider closedShiftPresenter;
        Provider tradeItemsCreateCategoryViewModelProvider;
        Provider tradeItemsDetailModel;
        Provider settingsCurrencyViewModel;
        Provider receiptsArchiveOpenShiftViewModelProvider;
        Provider settingsMenuProvider;
        Provider productScanViewModelProvider;
        Provider saSettingsEditTaxViewModelProvider;
        Provider receiptDiscountProvider;
        Provider saleActivityPresenter;
        Provider settingsPrinterContainerProvider;
        Provider currentReceiptTitleViewModelProvider;
        Provider drawerViewModelProvider;
        Provider editReceiptItemViewModelProvider;
        Provider supportHelpGeneralViewModelProvider;
        Provider supportAccountGeneralViewModelProvider;
        Provider shiftCashManagementProvider;
        Provider mainViewModelProvider;
        Provider onboardingViewModelCreatorProvider;
        Provider einvoicingProvider;
        Provider supportDeleteRepositoryProvider;
        Provider tradeItemsEditProductViewModelProvider;
        Provider cdsPresenterProvider;
        Provider appsProvider;
        Provider saleTabsPresenter;
        Provider valsaliaPaymentPresenter;
        Provider tradeItemsCategoryViewModel;
        Provider receiptListProvider;
        Provider deleteAccountViewModelProvider;
        Provider settingsTaxAppliedProductsAssistedFactory;
        Provider splitReceiptProvider;
        Provider tradeItemsEditProductModifiersViewModelProvider;
        Provider supportProvider;
        Provider mainTabViewModelProvider;
        Provider reassignProductsAssistedFactory;
        Provider modifiersProvider;
        Provider appsOptionProvider;
        Provider tapToPayPresenter;
        Provider tradeItemsEditCategoryPresenterProvider;
        Provider tradeItemsEditVariantViewModelProvider;
        Provider productSearchPresenter;
        SavePredefinedTicketViewModelCreator savePredefinedTicketViewModelCreator;
        Provider setupProvider;
        Provider tapToPayOnboardingPresenter;
        Provider currentShiftViewModelProvider;
        Provider customTabBannerViewModelProvider;
        Provider loginCreateCashRegisterProvider;
        Provider valsaliaUrlViewModelProvider;
        Provider mainTabFilterViewModelProvider;
        Provider loginLoadingProvider;
        Provider newShiftViewModelProvider;
        Provider itemsViewModel;
        Provider tabsProvider;
        Provider initViewModelProvider;
        Provider productPriceEditAssistedFactory;
        Provider shiftCashManagementViewModelProvider;
        Provider loginSignInPresenter;
        Provider mainPinPanelProvider;
        Provider productQuantityEditAssistedFactory;
        Provider receiptDetailsViewProvider;
        Provider moveReceiptsToProvider;
        Provider shiftClosingViewModelProvider;
        Provider receiptDetailContainerViewModelProvider;
        Provider newShiftProvider;
        Provider viewModelMapProvider;
        Provider receiptButtonViewModelProvider;
        Provider pinPanelViewModelProvider;
        Provider categoryAssistedFactory;
        Provider shiftOpeningProvider;
        Provider printerContainerProvider;
        Provider categoryFactoryProvider;
        SettingsComponent settingsComponent;
        Provider menuProvider;
        Provider loadingProvider;
        Provider customTabFactoryProvider;
        Provider observeReaderCaseProvider;
        Provider discountProvider;
        Provider receiptSavingProvider;
        Provider receiptMovingProvider;
        Provider formatHelperProvider;
        Provider productCacheServiceProvider;
        Provider shiftReportsHistoryDetailViewModelProvider;
        Provider settingsMenuViewModelProvider;
        Provider settingsPayGateViewModelProvider;
        Provider customerDisplaysProvider;
        Provider pinPanelProvider;
        Provider onboardingFactoryProvider;
        Provider closedShiftProvider;
        MoveReceiptsComponent moveReceiptsComponent;
        BrowserComponent browserComponent;
        Provider settingsTaxesViewModelProvider;
        Provider receiptTaxesViewModelProvider;
        Provider receiptActionButtonProvider;
        Provider customTabAssistedFactory;
        Provider productCategoryProvider;
        Provider primaryProviderSource;
        Provider reassignOpenReceiptsProvider;
        Provider quantityFactoryProvider;
        Provider shiftReportsHistoryViewModelProvider;
        Provider posLinkPrinterSettingsViewModelProvider;
        Provider onboardingProvider;
        Provider initProvider;
        Provider editTaxFactoryProvider;
        Provider shiftInitViewModelProvider;
        Provider cashManagementProvider;
        Provider reassignProvider;
        Provider appliedProductsFactoryProvider;
        Provider openShiftPresenterProvider;
        Provider stringResourcesProvider;
        MergeReceiptsComponent mergeReceiptsComponent;
        Provider categoryEditFactoryProvider;
        Provider paymentViewModel;
        Provider loginRegistrationPresenter;
        Provider printerSettingsProvider;
        Provider secondaryProviderSource;
        Provider reassignProductsFactoryProvider;
        Provider tradeItemsListDiscountViewModelProvider;
        Provider supportFragmentProvider;
        Provider cdsViewModel;
        Provider loginRestorePasswordViewModelProvider;
        Provider primaryProvider;
        Provider tradeItemsEditDiscountViewModelProvider;
        Provider currentReceiptDetailsViewModelProvider;
        Provider printerErrorsViewModelProvider;
        Provider secondaryProvider;
        Provider receiptsArchiveOpenShiftProvider;
        /**
         * Parent component that supplies every repository used below. Each repository is
         * null-checked at the point of use, not when stored.
         */
        private final AppComponent appComponent;
        /**
         * Passed as the first argument to every FactoryModule provide method below.
         */
        private final ViewModelFactories dataModule;

        // View model providers keyed by view model class.
        Map viewModelMap() {
            // The hint of 79 matches the 79 entries below. It is only a capacity hint: a wrong
            // number still works but may cause resizing, so keep it in step when entries change.
            // Each class may appear only once, because ImmutableMap does not accept a repeated
            // key. The values are providers, not view models, so building the map builds no view
            // model; one is created only when the caller invokes get() on an entry. Lookup is by
            // exact class, so an unlisted class, including a subclass of a listed one, finds no
            // entry.
            return ImmutableMap.<Class, Provider>builderWithExpectedSize(79)
                    .put(EditCustomerDisplayViewModel.class, cdsPresenterProvider)
                    .put(ModifiersViewModel.class, modifiersProvider)
                    .put(CurrentShiftViewModel.class, currentShiftViewModelProvider)
                    .put(NewShiftViewModel.class, newShiftViewModelProvider)
                    .put(ShiftCashManagementViewModel.class, shiftCashManagementViewModelProvider)
                    .put(ShiftClosingViewModel.class, shiftClosingViewModelProvider)
                    .put(ShiftReportsHistoryDetailViewModel.class, shiftReportsHistoryDetailViewModelProvider)
                    .put(ShiftReportsHistoryViewModel.class, shiftReportsHistoryViewModelProvider)
                    .put(ShiftInitViewModel.class, shiftInitViewModelProvider)
                    .put(TradeItemsListDiscountViewModel.class, tradeItemsListDiscountViewModelProvider)
                    .put(TradeItemsEditDiscountViewModel.class, tradeItemsEditDiscountViewModelProvider)
                    .put(TradeItemsListProductCategoriesViewModel.class, tradeItemsListProductCategoriesViewModelProvider)
                    .put(TradeItemsListProductsViewModel.class, tradeItemsDetailModel)
                    .put(TradeItemsEditProductViewModel.class, tradeItemsEditProductViewModelProvider)
                    .put(TradeItemsScanBarcodeViewModel.class, tradeItemsCategoryViewModel)
                    .put(TradeItemsEditProductModifiersViewModel.class, tradeItemsEditProductModifiersViewModelProvider)
                    .put(TradeItemsEditVariantViewModel.class, tradeItemsEditVariantViewModelProvider)
                    .put(TradeItemsMenuViewModel.class, itemsViewModel)
                    .put(SettingsMenuViewModel.class, settingsMenuViewModelProvider)
                    .put(SettingsTaxesViewModel.class, settingsTaxesViewModelProvider)
                    .put(SettingsPaymentTypeViewModel.class, paymentViewModel)
                    .put(CustomerDisplaysViewModel.class, cdsViewModel)
                    .put(SettingsGeneralViewModel.class, generalViewModel)
                    .put(LanguageSelectionDialogViewModel.class, generalContentViewModel)
                    .put(HomeScreenLayoutViewModel.class, homeScreenLayoutViewModelProvider)
                    .put(TradeItemsCreateCategoryViewModel.class, tradeItemsCreateCategoryViewModelProvider)
                    .put(SettingsListPrinterSettingsViewModel.class, settingsCurrencyViewModel)
                    .put(SaSettingsEditTaxViewModel.class, saSettingsEditTaxViewModelProvider)
                    .put(SettingsSaudiEInvoicingViewModel.class, einvoicingProvider)
                    .put(ReceiptsArchiveListViewModel.class, receiptListProvider)
                    .put(ReceiptsArchiveDetailsViewModel.class, receiptDetailsViewProvider)
                    .put(ReceiptDetailContainerViewModel.class, receiptDetailContainerViewModelProvider)
                    .put(ReceiptDiscountsViewModel.class, discountProvider)
                    .put(ReceiptTaxesViewModel.class, receiptTaxesViewModelProvider)
                    .put(OpenShiftViewModel.class, openShiftPresenterProvider)
                    .put(SplitReceiptViewModel.class, refundPresenterProvider)
                    .put(ProductScanViewModel.class, productScanViewModelProvider)
                    .put(SupportMenuViewModel.class, receiptDiscountProvider)
                    .put(SupportHelpGeneralViewModel.class, supportHelpGeneralViewModelProvider)
                    .put(SupportAccountGeneralViewModel.class, supportAccountGeneralViewModelProvider)
                    .put(SupportLegalGeneralViewModel.class, supportDeleteRepositoryProvider)
                    .put(DeletePasswordRequiredViewModel.class, appsProvider)
                    .put(DeleteAccountViewModel.class, deleteAccountViewModelProvider)
                    .put(AppsOptionViewModel.class, appsOptionProvider)
                    .put(SetupViewModel.class, setupProvider)
                    .put(CustomTabBannerViewModel.class, customTabBannerViewModelProvider)
                    .put(ValsaliaUrlViewModel.class, valsaliaUrlViewModelProvider)
                    .put(ReceiptButtonViewModel.class, receiptButtonViewModelProvider)
                    .put(ReceiptActionButtonViewModel.class, receiptActionButtonProvider)
                    .put(CurrentReceiptDetailsViewModel.class, currentReceiptDetailsViewModelProvider)
                    .put(CustomerButtonViewModel.class, accountSyncProvider)
                    .put(SaleViewModel.class, saleActivityPresenter)
                    .put(CurrentReceiptTitleViewModel.class, currentReceiptTitleViewModelProvider)
                    .put(SalesTabsViewModel.class, saleTabsPresenter)
                    .put(MainTabViewModel.class, mainTabViewModelProvider)
                    .put(SearchViewModel.class, productSearchPresenter)
                    .put(MainTabFilterViewModel.class, mainTabFilterViewModelProvider)
                    .put(AppViewModel.class, tabsProvider)
                    .put(LoginSignInViewModel.class, loginSignInPresenter)
                    .put(LoginRegistrationViewModel.class, loginRegistrationPresenter)
                    .put(LoginRestorePasswordViewModel.class, loginRestorePasswordViewModelProvider)
                    .put(LoginChooseOutletViewModel.class, chooseOutletProvider)
                    .put(OnboardingFeatureViewModel.class, onboardingFeatureViewModelProvider)
                    .put(LoginSelectCountryViewModel.class, loginSelectCountryViewModelProvider)
                    .put(ClosedShiftViewModel.class, closedShiftPresenter)
                    .put(ReceiptsArchiveOpenShiftViewModel.class, receiptsArchiveOpenShiftViewModelProvider)
                    .put(DrawerViewModel.class, drawerViewModelProvider)
                    .put(MainViewModel.class, mainViewModelProvider)
                    .put(ValsaliaPaymentViewModel.class, valsaliaPaymentPresenter)
                    .put(TapToPayViewModel.class, tapToPayPresenter)
                    .put(TapToPayOnboardingViewModel.class, tapToPayOnboardingPresenter)
                    .put(InitViewModel.class, initViewModelProvider)
                    .put(PinPanelViewModel.class, pinPanelViewModelProvider)
                    .put(SettingsPayGateViewModel.class, settingsPayGateViewModelProvider)
                    .put(PosLinkPrinterSettingsViewModel.class, posLinkPrinterSettingsViewModelProvider)
                    .put(PrinterErrorsViewModel.class, printerErrorsViewModelProvider)
                    .put(ProductViewModel.class, productViewModelProvider)
                    .put(CurrentReceiptViewModel.class, currentReceiptViewModelProvider)
                    .put(EditReceiptItemViewModel.class, editReceiptItemViewModelProvider)
                    .a();
        }

        /**
         * Each override forwards to its matching inject helper for that fragment type.
         */
        @Override
        public void inject(NewShiftFragment fragment) {

            injectNewShiftFragment(fragment);
        }

        @Override
        public void inject(SettingsPrinterContainerFragment fragment) {
            injectSettingsPrinterContainerFragment(fragment);
        }

        // View model factories keyed by view model class, for view models built with runtime arguments.
        Map onboardingViewModelMap() {
            // Nine entries, matching the hint. Unlike viewModelMap, the values are factory objects
            // created while the map is built. Each factory method runs here and calls get() on its
            // assisted-factory provider, so every call to this method produces new factory
            // instances. The builder is untyped because the values have different declared types:
            // ViewModelProvider.Factory for most, and the concrete CategoryViewModelFactory and
            // CustomTabViewModelFactory for the last two.
            return ImmutableMap.builderWithExpectedSize(9)
                    .put(OnboardingViewModel.class, onboardingViewModelFactory())
                    .put(SettingsEditTaxViewModel.class, settingsEditTaxViewModelFactory())
                    .put(SettingsTaxAppliedProductsViewModel.class, settingsTaxAppliedProductsViewModelFactory())
                    .put(TradeItemsEditProductCategoryViewModel.class, tradeItemsEditProductCategoryViewModelFactory())
                    .put(TradeItemsReassignProductsViewModel.class, tradeItemsReassignProductsViewModelFactory())
                    .put(ProductPriceEditViewModel.class, productPriceEditViewModelFactory())
                    .put(ProductQuantityEditViewModel.class, productQuantityEditViewModelFactory())
                    .put(CategoryViewModel.class, categoryViewModelFactory())
                    .put(CustomTabViewModel.class, customTabViewModelFactory())
                    .a();
        }

        @Override
        public void inject(SettingsMenuFragment fragment) {
            injectSettingsMenuFragment(fragment);
        }

        @Override
        public void inject(LoginLoadingFragment fragment) {
            injectLoginLoadingFragment(fragment);
        }

        /**
         * Builds a new ObserveReaderCase on every call; nothing is cached here.
         * checkNotNullFromComponent throws NullPointerException if the parent component returns
         * null for either repository. A missing repository therefore fails at this call rather
         * than later inside the use case.
         */
        ObserveReaderCase observeReaderCase() {
            return new ObserveReaderCase(Preconditions.checkNotNullFromComponent(appComponent.settingsRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.readerRepository()));
        }

        @Override
        public void inject(SaveReceiptFragment fragment) {
            injectSaveReceiptFragment(fragment);
        }

        @Override
        public void inject(MoveReceiptsToFragment fragment) {
            injectMoveReceiptsToFragment(fragment);
        }

        /**
         * Builds a new FormatHelper per call. stringResourcesProvider is raw, so its result is
         * cast to StringResources2. If it yields another type, this throws ClassCastException
         * here. If the field is still unassigned, get() is called on null.
         */
        FormatHelper formatHelper() {
            return new FormatHelper(Preconditions.checkNotNullFromComponent(appComponent.formatSettingsRepository()),
                    (StringResources2) stringResourcesProvider.get());
        }

        /**
         * Builds a new ProductCacheService per call from three repositories, passed in the order
         * product, category, modifier. Each is null-checked against the parent component before
         * construction.
         */
        ProductCacheService productCacheService() {
            return new ProductCacheService(Preconditions.checkNotNullFromComponent(appComponent.productRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.categoryRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.modifierRepository()));
        }

        /**
         * No members are set for this fragment. The override exists only because
         * ApplicationInjector declares an overload for this type.
         */
        @Override
        public void inject(CustomerDisplaysFragment fragment) {
            // do nothing
        }

        @Override
        public void inject(MainPinPanelFragment fragment) {
            injectMainPinPanelFragment(fragment);
        }

        /**
         * Builds a new factory on each call. The cast is the only link between the raw provider
         * and the OnboardingViewModelCreator type. A mismatch surfaces as ClassCastException when
         * this method runs, not when the provider is assigned.
         */
        ViewModelProvider.Factory onboardingViewModelFactory() {
            return OnboardingViewModelFactoryModule.provideOnboardingViewModelFactory(dataModule,
                    (OnboardingViewModelCreator) onboardingViewModelCreatorProvider.get());
        }

        @Override
        public void inject(ClosedShiftView view) {
            // do nothing
        }

        @Override
        public void inject(OnboardingFragment fragment) {
            // do nothing
        }

        @Override
        public void inject(LoginCreateCashRegisterFragment fragment) {

            injectLoginCreateCashRegisterFragment(fragment);
        }

        /**
         * New factory per call. The raw provider result is cast to ProductPriceEditFactory, so a
         * provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory productPriceEditViewModelFactory() {
            return ProductPriceEditViewModelFactoryModule.provideProductPriceEditViewModelFactory(dataModule,
                    (ProductPriceEditFactory) productPriceEditAssistedFactory.get());
        }

        @Override
        public void inject(TradeItemsEditProductCategoryFragment fragment) {

            injectTradeItemsEditProductCategoryFragment(fragment);
        }

        /**
         * Returns the stored field itself, so every caller shares the same provider object.
         * dagger.internal.Provider extends javax.inject.Provider, which lets the field be returned
         * without wrapping.
         */
        @Override
        public javax.inject.Provider primaryProvider() {
            return primaryProvider;
        }

        /**
         * New factory per call. The raw provider result is cast to ProductQuantityEditFactory, so
         * a provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory productQuantityEditViewModelFactory() {
            return ProductQuantityEditViewModelFactoryModule.provideProductQuantityEditViewModelFactory(dataModule,
                    (ProductQuantityEditFactory) productQuantityEditAssistedFactory.get());
        }

        @Override
        public void inject(InitFragment fragment) {
            // do nothing
        }

        /**
         * New factory per call. The raw provider result is cast to SettingsEditTaxAssistedFactory,
         * so a provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory settingsEditTaxViewModelFactory() {
            return SettingsEditTaxViewModelFactoryModule.provideSettingsEditTaxViewModelFactory(dataModule,
                    (SettingsEditTaxAssistedFactory) settingsEditTaxAssistedFactory.get());
        }

        @Override
        public void inject(ShiftCashManagementFragment fragment) {

            injectShiftCashManagementFragment(fragment);
        }

        @Override
        public void inject(ReassignOpenReceiptsFragment fragment) {
            injectReassignOpenReceiptsFragment(fragment);

        }

        /**
         * New factory per call. The raw provider result is cast to
         * SettingsTaxAppliedProductsAssistedFactory, so a provider of another type fails here with
         * ClassCastException.
         */
        ViewModelProvider.Factory settingsTaxAppliedProductsViewModelFactory() {
            return SettingsTaxAppliedProductsViewModelFactoryModule.provideSettingsTaxAppliedProductsViewModelFactory(dataModule,
                    (SettingsTaxAppliedProductsAssistedFactory) settingsTaxAppliedProductsAssistedFactory.get());
        }

        @Override
        public void inject(SplitReceiptFragment fragment) {

            injectSplitReceiptFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveOpenShiftFragment fragment) {

            injectReceiptsArchiveOpenShiftFragment(fragment);
        }

        /**
         * New factory per call, built from the provider stored in
         * tradeItemsEditCategoryPresenterProvider. That provider must yield an
         * EditProductCategoryViewModelAssistedFactory, or the cast throws ClassCastException.
         */
        ViewModelProvider.Factory tradeItemsEditProductCategoryViewModelFactory() {
            return TradeItemsViewModelFactoryModule.provideTradeItemsViewModelFactory(dataModule,
                    (EditProductCategoryViewModelAssistedFactory) tradeItemsEditCategoryPresenterProvider.get());
        }

        @Override
        public void inject(SettingsListPrinterSettingsFragment fragment) {
            // do nothing
        }

        /**
         * Returns the stored field itself, so every caller shares the same provider object, as
         * with primaryProvider.
         */
        @Override
        public javax.inject.Provider secondaryProvider() {
            return secondaryProvider;
        }

        /**
         * New factory per call. The provider in reassignProductsAssistedFactory must yield a
         * ReassignProductsAssistedFactory, or the cast throws ClassCastException.
         */
        ViewModelProvider.Factory tradeItemsReassignProductsViewModelFactory() {
            return SearchViewModelFactoryModule.provideSearchViewModelFactory(dataModule,
                    (ReassignProductsAssistedFactory) reassignProductsAssistedFactory.get());
        }

        @Override
        public void inject(SupportFragment fragment) {

            injectSupportFragment(fragment);
        }

        /**
         * Built directly, without dataModule, unlike the module-provided factories above. The
         * return type is the concrete CategoryViewModelFactory. A new instance is created on every
         * call, including each time onboardingViewModelMap runs.
         */
        CategoryViewModelFactory categoryViewModelFactory() {
            return new CategoryViewModelFactory((CategoryViewModel.Factory) categoryAssistedFactory.get());
        }

        /**
         * Built directly, without dataModule, and returns the concrete CustomTabViewModelFactory.
         * A new instance is created on every call, and the provider must yield a
         * CustomTabViewModel.Factory, or the cast throws ClassCastException.
         */
        CustomTabViewModelFactory customTabViewModelFactory() {
            return new CustomTabViewModelFactory((CustomTabViewModel.Factory) customTabAssistedFactory.get());
        }
    }
}
