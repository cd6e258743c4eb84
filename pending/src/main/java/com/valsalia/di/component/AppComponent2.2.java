package com.valsalia.di.component;
import com.valsalia.domain.interactor.sale.SearchProductAndDiscountSaleItemsCaseFactory;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment;
import com.valsalia.presentantion.sale.activity.SaleFragment;
import com.valsalia.presentantion.sale.sales.product.SaleItemView;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AppComponent2 {

    /**
     * Component implementation. Every binding is a raw Provider field, filled once by the init
     * methods below and read by the inject methods. Because the fields are raw Provider, the
     * compiler cannot catch two arguments swapped in a factory call, so keep argument order
     * exactly as each create signature expects.
     */
    private static final class AppComponentImpl implements com.valsalia.di.component.AppComponent {
        Provider customTabRepositoryProvider;
        Provider cdsSettingsProvider;
        Provider modifiersProvider;
        Provider loginChooseOutletViewModelProvider;
        Provider itemRepositoryProvider;
        com.valsalia.presentantion.settings.tax.edit.EditTaxViewModel_Factory editTaxViewModelFactory;
        com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModel_Factory chooseCashRegisterViewModelFactory;
        Provider paymentSettingsRepositoryProvider;
        Provider currentReceiptStateProvider;
        Provider onboardingRepositoryProvider;
        Provider variantRepositoryProvider;
        Provider editTaxProvider;
        Provider tradeItemsViewProvider;
        Provider browserProvider;
        Provider openReceiptsCaseProvider;
        Provider getOnboardingCaseProvider;
        Provider tabsRepositoryProvider;
        Provider refundDependencyProvider;
        Provider presentationProvider;
        Provider customerDisplayProvider;
        Provider onboardingViewModelProvider;
        Provider addSaleItemCaseProvider;
        Provider scannerProvider;
        Provider selectCountryCaseProvider;
        Provider eventLoggerProvider;
        Provider resendReceiptFactoryProvider;
        Provider shiftStateProvider;
        Provider loginSelectCountryViewModelProvider;
        Provider addSaleItemModuleProvider;
        Provider soundProvider;
        Provider closedShiftViewModelProvider;
        com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator_Factory addSaleItemViewModelCreatorFactory;
        Provider cashDrawerProvider;
        Provider customTabProvider;
        Provider refundShiftNavigationProvider;
        Provider addSaleItemViewModelFactoryProvider;
        Provider stockRepositoryProvider;
        Provider itemsModeProvider;
        Provider saleRouterProvider;
        Provider emulatorProvider;
        Provider getShiftReceiptsCaseProvider;
        Provider printerManagerProvider;
        Provider saleDiscountsProvider;
        Provider connectionStateProvider;
        Provider refundShiftViewModelProvider;
        Provider receiptRepositoryProvider;
        Provider printReceiptCaseProvider;
        Provider saleItemsFormatterProvider;
        Provider checkSessionCaseProvider;
        Provider shiftRepositoryProvider;
        Provider tabSettingsProvider;
        Provider merchantProvider;
        Provider clockProvider;
        Provider openReceiptsRepositoryProvider;
        Provider permissionsProvider;
        Provider checkDateTimeCaseProvider;
        Provider merchantRepositoryProvider;
        Provider saleViewModelProvider;
        Provider ignoreDateTimeCaseProvider;
        Provider settingsRepositoryProvider;
        Provider receiptTitleViewModelProvider;
        Provider mainViewModelProvider;
        Provider subscriptionRepositoryProvider;
        Provider getTabItemsCaseProvider;
        Provider observeMainStateCaseProvider;
        Provider mergeReceiptsCaseProvider;
        Provider observeTabsCaseProvider;
        Provider checkUpdateCaseProvider;
        Provider printerRepositoryProvider;
        Provider addTabCaseProvider;
        Provider mainActivityViewModelProvider;
        Provider productRepositoryProvider;
        Provider registrationServiceProvider;
        Provider deleteTabCaseProvider;
        Provider getValsaliaPaymentStatusCaseProvider;
        Provider systemRepositoryProvider;
        Provider editTabCaseProvider;
        Provider activateValsaliaPaymentCaseProvider;
        Provider customerRepositoryProvider;
        Provider saleTabsViewModelProvider;
        Provider valsaliaPaymentViewModelProvider;
        Provider discountRepositoryProvider;
        Provider searchHistoryProvider;
        Provider stockLevelsProvider;
        Provider tapToPayRepositoryProvider;
        Provider taxRepositoryProvider;
        Provider syncProvider;
        Provider getMainTabItemsCaseProvider;
        Provider getTapToPayStatusCaseProvider;
        Provider timeClockRepositoryProvider;
        Provider productTabsSettingsProvider;
        Provider checkTapToPayAvailableCaseProvider;
        Provider employeeRepositoryProvider;
        Provider appVersionProvider;
        Provider appUpdateRepositoryProvider;
        Provider mainTabViewModelProvider;
        Provider checkNfcCaseProvider;
        Provider modifierRepositoryProvider;
        Provider mainRouterProvider;
        Provider receiptsFilterProvider;
        Provider searchProductCaseProvider;
        Provider getMerchantCountryCaseProvider;
        Provider categoryRepositoryProvider;
        Provider searchQueryHelperProvider;
        Provider tapToPayViewModelProvider;
        Provider outletRepositoryProvider;
        Provider productSearchViewModelProvider;
        Provider enableTapToPayCaseProvider;
        Provider cashRegisterRepositoryProvider;
        Provider openShiftProvider;
        Provider getCategoriesCaseProvider;
        Provider tapToPayOnboardingViewModelProvider;
        Provider getCategoryItemsCaseProvider;
        Provider webLoginProvider;
        Provider categoriesTabViewModelProvider;
        Provider credentialsStoreProvider;
        Provider screenProvider;
        Provider deviceIdProvider;
        Provider welcomeViewModelProvider;
        Provider loginViewModelProvider;
        Provider printerSettingsProvider;
        Provider accountRepositoryProvider;
        Provider signUpAnalyticsProvider;
        Provider shiftsRepositoryProvider;
        Provider loginRepositoryProvider;
        Provider observeTimeClockCaseProvider;
        Provider printerConnectionProvider;
        Provider authServiceProvider;
        Provider signInCaseProvider;
        Provider permissionRepositoryProvider;
        Provider imageLoaderProvider;
        Provider sessionStoreProvider;
        Provider ticketsProvider;
        Provider loginSignInViewModelProvider;
        Provider checkPermissionCaseProvider;
        Provider searchScopeProvider;
        Provider settingsNavigationProvider;
        Provider refundStateProvider;
        Provider countriesRepositoryProvider;
        Provider getTimeClockSettingsCaseProvider;
        Provider sessionStateProvider;
        Provider countryDataSourceProvider;
        Provider contextProvider2;
        Provider sessionRepositoryProvider;
        Provider getCountriesCaseProvider;
        Provider presenterBusProvider;
        Provider nfcProvider;
        Provider authRepositoryProvider;
        Provider drawerCommunicatorProvider;
        Provider validateEmailCaseProvider;
        Provider registrationRepositoryProvider;
        Provider loginModelProvider;
        Provider navigationProvider;
        Provider mainStateProvider;
        Provider registerCaseProvider;
        Provider refundFlowProvider;
        Provider loginEventsProvider;
        Provider settingsRouterProvider;
        Provider syncStateHolderProvider;
        Provider belroRioRouterProvider;
        Provider valsaliaPaymentRepositoryProvider;
        Provider receiptsArchiveRepositoryProvider;
        Provider inventoryProvider;
        Provider syncStateProvider;
        Provider currencyFormatterProvider;
        Provider receiptTitleSourceProvider;
        Provider signUpSourceProvider;
        Provider getSignUpDataCaseProvider;
        Provider loginRouterProvider;
        Provider loginRegistrationViewModelProvider;
        Provider catalogRepositoryProvider;
        Provider restorePasswordCaseProvider;
        Provider threadExecutorProvider;
        Provider loginRestorePasswordViewModelProvider;
        Provider postExecutionThreadProvider;
        Provider outletsServiceProvider;
        Provider getOutletsCaseProvider;
        Provider addSaleItemRoutingHandlerProvider;
        Provider schedulersProvider;
        Provider chooseOutletCaseProvider;
        private final AppComponentImpl self = this;
        private final com.valsalia.di.component.CoreComponent appComponent;
        private final dependency.ComponentDependency componentDependency;
        private final feature.FeatureModule featureModule;
        private final RefundDependencyModule refundDependencyModule;

        /**
         * Factories created here keep the Provider objects they are given, so every field read
         * here must already be set. productRepositoryProvider, receiptRepositoryProvider,
         * systemRepositoryProvider and timeClockRepositoryProvider are assigned in
         * initItemsAndMergeBindings, so that method has to run first. Otherwise the case factories
         * below hold null and fail only when an instance is first requested.
         */
        private void initSaleAndLoginViewModels(com.valsalia.presentantion.internal.di.module.PresentationModule presentationModule,
                com.valsalia.presentantion.settings.cds.CdsSettingsModule cdsSettingsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                feature.FeatureModule featureModule, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.NavigationModule navigationModule, refund.RefundModule refundModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ScreenModule screenModule,
                com.valsalia.presentantion.internal.di.module.ProductTabsModule productTabsModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, sync.SyncModule syncModule,
                com.valsalia.presentantion.internal.di.module.ActivityModule activityModule, com.valsalia.di.component.CoreComponent coreComponent, dependency.ComponentDependency componentDependency) {
            // Unscoped factory: each get() builds a new SaleViewModel from these twenty providers,
            // passed in positional order.
            saleViewModelProvider = com.valsalia.presentantion.sale.activity.SaleViewModel_Factory.create(contextProvider2, currentReceiptStateProvider, saleRouterProvider, openReceiptsCaseProvider, customerDisplayProvider, scannerProvider, printReceiptCaseProvider, shiftStateProvider, searchScopeProvider, presenterBusProvider, cashDrawerProvider, itemsModeProvider, soundProvider, customTabProvider, emulatorProvider,
                    connectionStateProvider, saleItemsFormatterProvider, merchantProvider, permissionsProvider, ticketsProvider);
            receiptTitleViewModelProvider = com.valsalia.presentantion.sale.sales.receipt.title.ReceiptTitleViewModel_Factory.create(receiptTitleSourceProvider);
            getTabItemsCaseProvider = com.valsalia.domain.interactor.items.GetTabItemsCase_Factory.create(tabsRepositoryProvider, stockRepositoryProvider, itemRepositoryProvider, productRepositoryProvider, inventoryProvider, schedulersProvider);
            observeTabsCaseProvider = com.valsalia.domain.interactor.items.ObserveTabsCase_Factory.create(itemRepositoryProvider, tabsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            addTabCaseProvider = com.valsalia.domain.interactor.items.AddTabCase_Factory.create(itemRepositoryProvider, tabsRepositoryProvider, tabSettingsProvider, threadExecutorProvider, postExecutionThreadProvider);
            deleteTabCaseProvider = com.valsalia.domain.interactor.items.DeleteTabCase_Factory.create(customTabRepositoryProvider, tabSettingsProvider, threadExecutorProvider, postExecutionThreadProvider);
            // The local and editTabCaseProvider are the same object, so saleTabsViewModel below
            // shares that one factory. The cast throws ClassCastException during wiring if create
            // ever returns another type.
            com.valsalia.domain.interactor.items.EditTabCase_Factory editTabCase = (com.valsalia.domain.interactor.items.EditTabCase_Factory) (editTabCaseProvider = com.valsalia.domain.interactor.items.EditTabCase_Factory.create(customTabRepositoryProvider,
                    tabSettingsProvider, tabsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
            saleTabsViewModelProvider = com.valsalia.presentantion.sale.sales.tabs.SaleTabsViewModel_Factory.create(getTabItemsCaseProvider, observeTabsCaseProvider, addTabCaseProvider, deleteTabCaseProvider, editTabCase, contextProvider2);
            // The local and stockLevelsProvider hold the same instance; it is created here because
            // getMainTabItemsCase on the next line captures it.
            StockLevelsProvider stockLevels = (StockLevelsProvider) (stockLevelsProvider = new StockLevelsProvider(coreComponent));
            getMainTabItemsCaseProvider = com.valsalia.domain.interactor.items.GetMainTabItemsCase_Factory.create(itemRepositoryProvider, catalogRepositoryProvider, stockLevels, productRepositoryProvider, receiptRepositoryProvider, variantRepositoryProvider, tabsRepositoryProvider, schedulersProvider);
            // DoubleCheck memoizes. The first get() runs the module's factory, and every later
            // call returns that same instance for the life of this component. All MainTabViewModel
            // instances therefore share one settings object.
            Provider productTabsSettings = productTabsSettingsProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.ProductTabsModule_ProvideFactory.create(productTabsModule));
            mainTabViewModelProvider = com.valsalia.presentantion.sale.sales.product.maintab.MainTabViewModel_Factory.create(getMainTabItemsCaseProvider, saleItemsFormatterProvider, contextProvider2, imageLoaderProvider, currencyFormatterProvider, productTabsSettings);
            searchProductCaseProvider = SearchProductAndDiscountSaleItemsCaseFactory.create(catalogRepositoryProvider, productRepositoryProvider, saleDiscountsProvider, searchHistoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Scoped like productTabsSettings, so every ProductSearchViewModel gets the same
            // SearchQueryHelper.
            Provider searchQueryHelper = searchQueryHelperProvider = DoubleCheck.provider(helper.SearchQueryHelper_Factory.create());
            productSearchViewModelProvider = com.valsalia.presentantion.sale.sales.product.search.ProductSearchViewModel_Factory.create(searchProductCaseProvider, saleItemsFormatterProvider, searchQueryHelper);
            getCategoriesCaseProvider = com.valsalia.domain.interactor.items.GetCategoriesCase_Factory.create(itemRepositoryProvider, catalogRepositoryProvider, inventoryProvider, schedulersProvider);
            com.valsalia.domain.interactor.items.GetCategoryItemsCase_Factory getCategoryItemsCase = (com.valsalia.domain.interactor.items.GetCategoryItemsCase_Factory) (getCategoryItemsCaseProvider = com.valsalia.domain.interactor.items.GetCategoryItemsCase_Factory.create(itemRepositoryProvider,
                    variantRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
            categoriesTabViewModelProvider = com.valsalia.presentantion.sale.sales.tabs.main.CategoriesTabViewModel_Factory.create(getCategoriesCaseProvider, getCategoryItemsCase);
            welcomeViewModelProvider = welcome.WelcomeViewModel_Factory.create(loginRouterProvider, appVersionProvider);
            LoginRepositoryProvider loginRepository = (LoginRepositoryProvider) (loginRepositoryProvider = new LoginRepositoryProvider(coreComponent));
            // Takes loginRepository from the line above. systemRepositoryProvider and
            // timeClockRepositoryProvider must already be set by initItemsAndMergeBindings.
            com.valsalia.domain.interactor.login.SignInCase_Factory signInCase = (com.valsalia.domain.interactor.login.SignInCase_Factory) (signInCaseProvider = com.valsalia.domain.interactor.login.SignInCase_Factory.create(authServiceProvider,
                    deviceIdProvider, systemRepositoryProvider, timeClockRepositoryProvider, outletsServiceProvider, loginRepository, sessionStoreProvider, threadExecutorProvider, postExecutionThreadProvider));
            loginSignInViewModelProvider = com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel_Factory.create(loginRouterProvider, signInCase);
            countriesRepositoryProvider = new CountriesRepositoryProvider(coreComponent);
            // countryDataSourceProvider is assigned inline because only this case uses it here.
            // getCountriesCaseProvider is read later by the registration and select-country view
            // models.
            getCountriesCaseProvider = com.valsalia.domain.interactor.login.GetCountriesCase_Factory.create(countryDataSourceProvider = new CountryDataSourceProvider(coreComponent), threadExecutorProvider, postExecutionThreadProvider);
        }

        /**
         * The provided value is cast to the fragment's factory type. A binding of another type
         * fails here with ClassCastException, not when the graph is built.
         */
        private ReceiptsArchiveSendEmailFragment injectReceiptsArchiveSendEmailFragment(ReceiptsArchiveSendEmailFragment fragment) {
            com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment_MembersInjector.injectViewModelFactory(fragment,
                    (com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailViewModel.Factory) resendReceiptFactoryProvider.get());
            return fragment;
        }

        /**
         * Assigns most repository providers, and the other init methods read them, so this method
         * must run before them. Within it, each provider is assigned before the factory that takes
         * it, since Dagger factories keep the Provider objects passed to create.
         */
        private void initItemsAndMergeBindings(com.valsalia.presentantion.internal.di.module.PresentationModule presentationModule,
                com.valsalia.presentantion.settings.cds.CdsSettingsModule cdsSettingsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                feature.FeatureModule featureModule, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.NavigationModule navigationModule, refund.RefundModule refundModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ScreenModule screenModule,
                com.valsalia.presentantion.internal.di.module.ProductTabsModule productTabsModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, sync.SyncModule syncModule,
                com.valsalia.presentantion.internal.di.module.ActivityModule activityModule, com.valsalia.di.component.CoreComponent coreComponent, dependency.ComponentDependency componentDependency) {
            addSaleItemCaseProvider = com.valsalia.domain.interactor.items.AddSaleItemCase_Factory.create(customTabRepositoryProvider, itemRepositoryProvider, variantRepositoryProvider, tabsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Must precede the creator factory two lines down, which captures eventLoggerProvider
            // along with addSaleItemCaseProvider.
            eventLoggerProvider = new EventLoggerProvider(coreComponent);
            // Scoped, so every view model built by the add-sale-item creator receives the same
            // module value.
            Provider addSaleItemModuleBinding = addSaleItemModuleProvider = DoubleCheck.provider(com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModuleProvideFactory.create(addSaleItemModule));
            // addSaleItemViewModelCreatorFactory keeps the bare creator factory, and
            // addSaleItemViewModelFactoryProvider wraps that same instance.
            addSaleItemViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelFactoryImpl_Factory.createProvider(addSaleItemViewModelCreatorFactory = com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator_Factory.create(addSaleItemRoutingHandlerProvider,
                    addSaleItemCaseProvider, contextProvider2, eventLoggerProvider, addSaleItemModuleBinding));
            // Scoped, so one PrinterManager exists per component and all consumers share it.
            printerManagerProvider = DoubleCheck.provider(printer.PrinterManager_Factory.create(printerSettingsProvider, printerConnectionProvider));
            receiptRepositoryProvider = new ReceiptRepositoryProvider(coreComponent);
            shiftRepositoryProvider = new ShiftRepositoryProvider(coreComponent);
            openReceiptsRepositoryProvider = new OpenReceiptsRepositoryProvider(coreComponent);
            merchantRepositoryProvider = new MerchantRepositoryProvider(coreComponent);
            settingsRepositoryProvider = new SettingsRepositoryProvider(coreComponent);
            SubscriptionRepositoryProvider subscriptionRepository = (SubscriptionRepositoryProvider) (subscriptionRepositoryProvider = new SubscriptionRepositoryProvider(coreComponent));
            // The six repository providers above must be assigned before this line. Providers from
            // productRepositoryProvider onward are not passed here, which is why they may follow
            // it.
            mergeReceiptsCaseProvider = com.valsalia.domain.interactor.mergereceipts.MergeReceiptsCase_Factory.create(receiptRepositoryProvider, shiftRepositoryProvider, openReceiptsRepositoryProvider, merchantRepositoryProvider, settingsRepositoryProvider, subscriptionRepository);
            printerRepositoryProvider = new PrinterRepositoryProvider(coreComponent);
            productRepositoryProvider = new ProductRepositoryProvider(coreComponent);
            systemRepositoryProvider = new SystemRepositoryProvider(coreComponent);
            customerRepositoryProvider = new CustomerRepositoryProvider(coreComponent);
            discountRepositoryProvider = new DiscountRepositoryProvider(coreComponent);
            taxRepositoryProvider = new TaxRepositoryProvider(coreComponent);
            timeClockRepositoryProvider = new TimeClockRepositoryProvider(coreComponent);
            employeeRepositoryProvider = new EmployeeRepositoryProvider(coreComponent);
            modifierRepositoryProvider = new ModifierRepositoryProvider(coreComponent);
            categoryRepositoryProvider = new CategoryRepositoryProvider(coreComponent);
            outletRepositoryProvider = new OutletRepositoryProvider(coreComponent);
            cashRegisterRepositoryProvider = new CashRegisterRepositoryProvider(coreComponent);
        }

        /**
         * Returns the same fragment after setting its format helper.
         */
        private SaSettingsEditTaxFragment injectSaSettingsEditTaxFragment(SaSettingsEditTaxFragment fragment) {
            com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment_MembersInjector.injectFormatHelper(fragment, saPresenterProvider());
            return fragment;
        }

        /**
         * Runs after initSaleAndLoginViewModels, because countriesRepositoryProvider,
         * getCountriesCaseProvider and loginRepositoryProvider are assigned there and read here.
         * subscriptionRepositoryProvider, systemRepositoryProvider, timeClockRepositoryProvider
         * and merchantRepositoryProvider come from initItemsAndMergeBindings. A field captured
         * while still null stays null inside the factory, even if it is set later.
         */
        private void initLoginAndReceiptBindings(com.valsalia.presentantion.internal.di.module.PresentationModule presentationModule,
                com.valsalia.presentantion.settings.cds.CdsSettingsModule cdsSettingsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                feature.FeatureModule featureModule, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.NavigationModule navigationModule, refund.RefundModule refundModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ScreenModule screenModule,
                com.valsalia.presentantion.internal.di.module.ProductTabsModule productTabsModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, sync.SyncModule syncModule,
                com.valsalia.presentantion.internal.di.module.ActivityModule activityModule, com.valsalia.di.component.CoreComponent coreComponent, dependency.ComponentDependency componentDependency) {
            // authRepositoryProvider is assigned inline here and read again by selectCountryCase
            // below, so this line must stay above that one.
            validateEmailCaseProvider = com.valsalia.domain.interactor.login.ValidateEmailCase_Factory.create(authRepositoryProvider = new AuthRepositoryProvider(coreComponent), threadExecutorProvider, postExecutionThreadProvider);
            RegistrationRepositoryProvider registrationRepository = (RegistrationRepositoryProvider) (registrationRepositoryProvider = new RegistrationRepositoryProvider(coreComponent));
            // loginRepositoryProvider is set in initSaleAndLoginViewModels. registrationRepository
            // is the same object as registrationRepositoryProvider.
            registerCaseProvider = com.valsalia.domain.interactor.login.RegisterCase_Factory.create(authServiceProvider, deviceIdProvider, systemRepositoryProvider, timeClockRepositoryProvider, loginRepositoryProvider, registrationRepository, registrationServiceProvider, signUpAnalyticsProvider, threadExecutorProvider, postExecutionThreadProvider);
            loginEventsProvider = new LoginEventsProvider(coreComponent);
            // syncStateHolderProvider is scoped, so the holder is created once. syncStateProvider
            // is built on it through SyncModule and given to both the registration and
            // select-country view models.
            syncStateProvider = sync.SyncStateFactory.create(syncModule, syncStateHolderProvider = DoubleCheck.provider(sync.SyncState_Factory.create()));
            com.valsalia.domain.interactor.login.registration.GetSignUpDataCase_Factory getSignUpDataCase = (com.valsalia.domain.interactor.login.registration.GetSignUpDataCase_Factory) (getSignUpDataCaseProvider = com.valsalia.domain.interactor.login.registration.GetSignUpDataCase_Factory.create(signUpSourceProvider = new SignUpSourceProvider(coreComponent),
                    schedulersProvider));
            loginRegistrationViewModelProvider = com.valsalia.presentantion.login.loginregistration.LoginRegistrationViewModel_Factory.create(loginRouterProvider, countriesRepositoryProvider, getCountriesCaseProvider, validateEmailCaseProvider, registerCaseProvider, loginEventsProvider, syncStateProvider, getSignUpDataCase);
            com.valsalia.domain.interactor.login.RestorePasswordCase_Factory restorePasswordCase = (com.valsalia.domain.interactor.login.RestorePasswordCase_Factory) (restorePasswordCaseProvider = com.valsalia.domain.interactor.login.RestorePasswordCase_Factory.create(authServiceProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            loginRestorePasswordViewModelProvider = com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel_Factory.create(loginRouterProvider, restorePasswordCase);
            getOutletsCaseProvider = com.valsalia.domain.interactor.login.GetOutletsCase_Factory.create(outletsServiceProvider, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.login.ChooseOutletCase_Factory chooseOutletCase = (com.valsalia.domain.interactor.login.ChooseOutletCase_Factory) (chooseOutletCaseProvider = com.valsalia.domain.interactor.login.ChooseOutletCase_Factory.create(outletsServiceProvider,
                    sessionStoreProvider, threadExecutorProvider, postExecutionThreadProvider));
            loginChooseOutletViewModelProvider = com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel_Factory.create(loginRouterProvider, getOutletsCaseProvider, chooseOutletCase, loginEventsProvider);
            // Reads subscriptionRepositoryProvider, which initItemsAndMergeBindings sets.
            // onboardingRepositoryProvider and getOnboardingCaseProvider are assigned inline.
            onboardingViewModelProvider = com.valsalia.presentantion.login.onboarding.OnboardingViewModel_Factory.create(getOnboardingCaseProvider = com.valsalia.domain.interactor.login.onboarding.GetOnboardingCase_Factory.create(onboardingRepositoryProvider = new OnboardingRepositoryProvider(coreComponent),
                    subscriptionRepositoryProvider), loginRouterProvider);
            com.valsalia.domain.interactor.login.SelectCountryCase_Factory selectCountryCase = (com.valsalia.domain.interactor.login.SelectCountryCase_Factory) (selectCountryCaseProvider = com.valsalia.domain.interactor.login.SelectCountryCase_Factory.create(authRepositoryProvider,
                    deviceIdProvider, threadExecutorProvider, postExecutionThreadProvider));
            loginSelectCountryViewModelProvider = com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel_Factory.create(loginRouterProvider, countriesRepositoryProvider, getCountriesCaseProvider, selectCountryCase, syncStateProvider);
            closedShiftViewModelProvider = com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewModel_Factory.create(contextProvider2, openShiftProvider);
            // Not wrapped in DoubleCheck, so each get() goes through the RefundModule binding
            // again.
            refundShiftNavigationProvider = refund.RefundModule_ProvideFactory.create(refundModule, refundStateProvider, contextProvider2, belroRioRouterProvider, currencyFormatterProvider);
            com.valsalia.domain.interactor.belrorio.GetShiftReceiptsCase_Factory getShiftReceiptsCase = (com.valsalia.domain.interactor.belrorio.GetShiftReceiptsCase_Factory) (getShiftReceiptsCaseProvider = com.valsalia.domain.interactor.belrorio.GetShiftReceiptsCase_Factory.create(receiptsArchiveRepositoryProvider,
                    shiftsRepositoryProvider, receiptsFilterProvider, threadExecutorProvider, postExecutionThreadProvider));
            // refundShiftNavigationProvider is assigned on the line above. Moving that assignment
            // below this line would hand null to the factory.
            refundShiftViewModelProvider = com.valsalia.presentantion.belrorio.refund.shift.RefundShiftViewModel_Factory.create(refundShiftNavigationProvider, getShiftReceiptsCase, refundFlowProvider);
            checkSessionCaseProvider = com.valsalia.domain.interactor.login.CheckSessionCase_Factory.create(sessionRepositoryProvider, merchantRepositoryProvider, accountRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
        }

        /**
         * Every member is resolved at injection time. Provider values are cast to the member type,
         * which throws ClassCastException on a mismatch. Core-component values pass through
         * checkNotNullFromComponent, which throws NullPointerException if the core component
         * returns null. Returns the same fragment it was given.
         */
        private SaleFragment injectSaleFragment(SaleFragment fragment) {
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectDiscountHelper(fragment, (helper.DiscountHelper) sessionStateProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectPriceFormatter(fragment, Preconditions.checkNotNullFromComponent(appComponent.priceFormatter()));
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectTaxHelper(fragment, Preconditions.checkNotNullFromComponent(appComponent.taxHelper()));
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectFlowCoordinator(fragment, (com.valsalia.presentantion.sale.flow.FlowCoordinator) contextProvider2.get());
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectCartHelper(fragment, (cart.CartHelper) presenterBusProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragment_MembersInjector.injectPaymentHelper(fragment, (helper.PaymentHelper) loginModelProvider.get());
            return fragment;
        }

        /**
         * Runs last of the init methods. checkSessionCaseProvider comes from
         * initLoginAndReceiptBindings. eventLoggerProvider, subscriptionRepositoryProvider,
         * systemRepositoryProvider and settingsRepositoryProvider come from
         * initItemsAndMergeBindings.
         */
        private void initSettingsAndTimeClockBindings(com.valsalia.presentantion.internal.di.module.PresentationModule presentationModule,
                com.valsalia.presentantion.settings.cds.CdsSettingsModule cdsSettingsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                feature.FeatureModule featureModule, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.NavigationModule navigationModule, refund.RefundModule refundModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ScreenModule screenModule,
                com.valsalia.presentantion.internal.di.module.ProductTabsModule productTabsModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, sync.SyncModule syncModule,
                com.valsalia.presentantion.internal.di.module.ActivityModule activityModule, com.valsalia.di.component.CoreComponent coreComponent, dependency.ComponentDependency componentDependency) {
            // The local and clockProvider hold the same instance, created just before
            // checkDateTimeCase captures it.
            ClockProvider clock = (ClockProvider) (clockProvider = new ClockProvider(coreComponent));
            checkDateTimeCaseProvider = com.valsalia.domain.interactor.datetime.CheckDateTimeCase_Factory.create(accountRepositoryProvider, clock, systemRepositoryProvider, settingsRepositoryProvider, schedulersProvider);
            com.valsalia.domain.interactor.datetime.IgnoreDateTimeCase_Factory ignoreDateTimeCase = (com.valsalia.domain.interactor.datetime.IgnoreDateTimeCase_Factory) (ignoreDateTimeCaseProvider = com.valsalia.domain.interactor.datetime.IgnoreDateTimeCase_Factory.create(systemRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            // checkSessionCaseProvider comes from initLoginAndReceiptBindings, and
            // eventLoggerProvider comes from initItemsAndMergeBindings.
            mainViewModelProvider = com.valsalia.presentantion.MainViewModel_Factory.create(currencyFormatterProvider, mainRouterProvider, checkSessionCaseProvider, checkDateTimeCaseProvider, ignoreDateTimeCase, syncProvider, soundProvider, eventLoggerProvider);
            observeMainStateCaseProvider = com.valsalia.domain.interactor.main.ObserveMainStateCase_Factory.create(systemRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.main.CheckUpdateCase_Factory checkUpdateCase = (com.valsalia.domain.interactor.main.CheckUpdateCase_Factory) (checkUpdateCaseProvider = com.valsalia.domain.interactor.main.CheckUpdateCase_Factory.create(appUpdateRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            mainActivityViewModelProvider = com.valsalia.presentantion.MainActivityViewModel_Factory.create(observeMainStateCaseProvider, mainStateProvider, checkUpdateCase);
            getValsaliaPaymentStatusCaseProvider = com.valsalia.domain.interactor.settings.GetValsaliaPaymentStatusCase_Factory.create(merchantRepositoryProvider, paymentSettingsRepositoryProvider, subscriptionRepositoryProvider);
            com.valsalia.domain.interactor.settings.ActivateValsaliaPaymentCase_Factory activateValsaliaPaymentCase = (com.valsalia.domain.interactor.settings.ActivateValsaliaPaymentCase_Factory) (activateValsaliaPaymentCaseProvider = com.valsalia.domain.interactor.settings.ActivateValsaliaPaymentCase_Factory.create(valsaliaPaymentRepositoryProvider,
                    subscriptionRepositoryProvider));
            valsaliaPaymentViewModelProvider = com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentViewModel_Factory.create(settingsRouterProvider, settingsNavigationProvider, getValsaliaPaymentStatusCaseProvider, activateValsaliaPaymentCase, browserProvider, eventLoggerProvider);
            // tapToPayRepositoryProvider is assigned inline. enableTapToPayCase below reuses the
            // getTapToPayStatusCaseProvider built here.
            getTapToPayStatusCaseProvider = com.valsalia.domain.interactor.settings.GetTapToPayStatusCase_Factory.create(tapToPayRepositoryProvider = new TapToPayRepositoryProvider(coreComponent), schedulersProvider);
            checkTapToPayAvailableCaseProvider = com.valsalia.domain.interactor.settings.CheckTapToPayAvailableCase_Factory.create(paymentSettingsRepositoryProvider, schedulersProvider);
            checkNfcCaseProvider = com.valsalia.domain.interactor.paymentsystems.valsalia.CheckNfcCase_Factory.create(nfcProvider, schedulersProvider);
            com.valsalia.domain.interactor.settings.GetMerchantCountryCase_Factory getMerchantCountryCase = (com.valsalia.domain.interactor.settings.GetMerchantCountryCase_Factory) (getMerchantCountryCaseProvider = com.valsalia.domain.interactor.settings.GetMerchantCountryCase_Factory.create(sessionRepositoryProvider,
                    accountRepositoryProvider, merchantRepositoryProvider, subscriptionRepositoryProvider));
            // Passes the field activateValsaliaPaymentCaseProvider, which is the same object as
            // the local activateValsaliaPaymentCase above, so both payment view models use one
            // factory.
            tapToPayViewModelProvider = com.valsalia.presentantion.settings.taptopay.TapToPayViewModel_Factory.create(settingsRouterProvider, settingsNavigationProvider, getValsaliaPaymentStatusCaseProvider, activateValsaliaPaymentCaseProvider, getTapToPayStatusCaseProvider, checkTapToPayAvailableCaseProvider, checkNfcCaseProvider, getMerchantCountryCase);
            com.valsalia.domain.interactor.settings.EnableTapToPayCase_Factory enableTapToPayCase = (com.valsalia.domain.interactor.settings.EnableTapToPayCase_Factory) (enableTapToPayCaseProvider = com.valsalia.domain.interactor.settings.EnableTapToPayCase_Factory.create(paymentSettingsRepositoryProvider,
                    getTapToPayStatusCaseProvider, schedulersProvider));
            tapToPayOnboardingViewModelProvider = com.valsalia.presentantion.settings.taptopay.onboarding.TapToPayOnboardingViewModel_Factory.create(settingsRouterProvider, enableTapToPayCase, eventLoggerProvider);
            webLoginProvider = new WebLoginProvider(coreComponent);
            CredentialsStoreProvider credentialsStore = (CredentialsStoreProvider) (credentialsStoreProvider = new CredentialsStoreProvider(coreComponent));
            loginViewModelProvider = com.valsalia.presentantion.login.viewmodel.LoginViewModel_Factory.create(webLoginProvider, credentialsStore, loginRouterProvider);
            observeTimeClockCaseProvider = com.valsalia.domain.interactor.timeclock.ObserveTimeClockCase_Factory.create(timeClockRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            PermissionRepositoryProvider permissionRepository = (PermissionRepositoryProvider) (permissionRepositoryProvider = new PermissionRepositoryProvider(coreComponent));
            checkPermissionCaseProvider = com.valsalia.domain.interactor.permission.CheckPermissionCase_Factory.create(merchantRepositoryProvider, appUpdateRepositoryProvider, permissionRepository, threadExecutorProvider, postExecutionThreadProvider);
            getTimeClockSettingsCaseProvider = com.valsalia.domain.interactor.timeclock.GetTimeClockSettingsCase_Factory.create(merchantRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
        }

        /**
         * Same rules as injectSaleFragment: if ownerRemote() returns null, injection throws
         * NullPointerException. Returns the same view it was given.
         */
        private SaleItemView injectSaleItemView(SaleItemView view) {
            com.valsalia.presentantion.sale.sales.product.SaleItemView_MembersInjector.injectService(view, Preconditions.checkNotNullFromComponent(appComponent.ownerRemote()));
            com.valsalia.presentantion.sale.sales.product.SaleItemView_MembersInjector.injectItemAnimationSource(view, saPresenterProvider());
            return view;
        }
    }
}
