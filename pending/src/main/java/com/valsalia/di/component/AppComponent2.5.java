package com.valsalia.di.component;

import com.valsalia.AndroidApplication;
import com.valsalia.presentantion.ContentContainerFragment;
import com.valsalia.presentantion.apps.AppsFragment;
import com.valsalia.presentantion.apps.appsoption.AppsOptionFragment;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.pin.panel.PinPanelDialogMediator;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragment;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditViewModel;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragment;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModel;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment;
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragment;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragment;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment;
import com.valsalia.presentantion.settings.tax.SettingsTaxesFragment;
import com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragment;
import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment;
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel;
import com.valsalia.presentantion.shift.ShiftFragment;
import com.valsalia.presentantion.shift.view.CurrentShiftFragment;
import com.valsalia.presentantion.shift.view.ShiftCashManagementFragment;
import com.valsalia.presentantion.shift.view.ShiftClosingFragment;
import com.valsalia.presentantion.shift.view.ShiftInitFragment;
import com.valsalia.presentantion.shift.view.ShiftReportDetailFragment;
import com.valsalia.presentantion.support.activity.SupportFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserViewModel;
import com.valsalia.presentantion.support.menu.SupportMenuFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AppComponent2 {

    /**
     * Holds the application's object graph. Providers are created in two initialize steps and then
     * read by the inject methods, which set members on a fragment, view or the application and
     * return that same instance.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        /**
         * Fields are non-final and package-private so the initialize methods can fill them in
         * stages. Each one is null until its step runs, and calling get() on it before then throws
         * NullPointerException.
         */
        Provider productRepositoryProvider;
        Provider selectCashRegisterCaseProvider;
        Provider customerDisplayPresenterProvider;
        Provider categoryRepositoryProvider;
        com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModelFactory chooseCashRegisterViewModelFactory;
        Provider discountValueViewModelFactoryProvider;
        Provider chooseCashRegisterViewModelFactoryProvider;
        Provider customTabRepositoryProvider;
        Provider createCashRegisterCaseProvider;
        Provider getCashRegisterNamesCaseProvider;
        Provider errorHandlerProvider;
        com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModelFactory loginCreateCashRegisterViewModelFactory;
        Provider loginCreateCashRegisterViewModelFactoryProvider;
        Provider saveCustomTabCaseProvider;
        Provider addSaleItemViewModelFactoryProvider;
        Provider deleteCustomTabCaseProvider;
        com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModelFactory editCustomTabViewModelFactory;
        Provider currentReceiptRepositoryProvider;
        Provider editCustomTabViewModelFactoryProvider;
        Provider openReceiptRepositoryProvider;
        Provider timeClockStateProvider;
        Provider shiftRepositoryProvider;
        Provider barcodePresenterProvider;
        Provider clockInOutCaseProvider;
        Provider employeeRepositoryProvider;
        Provider archivePresenterProvider;
        com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingViewModelFactory timeClockingViewModelFactory;
        Provider syncServiceProvider;
        Provider receiptButtonHelperProvider;
        Provider timeClockingViewModelFactoryProvider;
        Provider settingsStorageProvider;
        Provider printerRepositoryProvider;
        Provider checkPinCodeCaseProvider;
        Provider moveReceiptsPresenterProvider;
        com.valsalia.presentantion.pin.panel.pincode.PinCodeViewModelFactory pinCodeViewModelFactory;
        Provider splitReceiptRepositoryProvider;
        Provider discountsRepositoryProvider;
        Provider pinCodeViewModelFactoryProvider;
        Provider licenseRepositoryProvider;
        Provider processingStateHolderProvider;
        Provider getOpenReceiptsCaseProvider;
        Provider customerDisplayDataProvider;
        Provider saveOpenReceiptCaseProvider;
        Provider paymentRepositoryProvider;
        Provider mainPinPanelPresenterProvider;
        Provider splitReceiptCaseProvider;
        Provider receiptCalculatorProvider;
        Provider appSettingsProvider;
        Provider moveReceiptItemsCaseProvider;
        Provider cashRegisterProvider;
        Provider cancelSplitReceiptCaseProvider;
        Provider productProvider;
        Provider processSaleCaseProvider;
        Provider printerProvider;
        Provider getSplitReceiptCaseProvider;
        Provider authPresenterProvider;
        com.valsalia.presentantion.sale.sales.SplitReceiptViewModelFactory splitReceiptViewModelFactory;
        Provider splitReceiptViewModelFactoryProvider;
        Provider getOpenReceiptListCaseProvider;
        Provider analyticsProvider;
        Provider printerSettingsCoordinatorProvider;
        com.valsalia.presentantion.sale.sales.ReceiptActionsViewModelFactory receiptActionsViewModelFactory;
        Provider receiptActionsViewModelFactoryProvider;
        Provider screenStateHolderProvider;
        Provider appModuleProvider;
        Provider supportRepositoryProvider;
        Provider connectivityManagerProvider;
        Provider contextProvider;
        Provider accountRepositoryProvider;
        Provider networkStateMonitorProvider;
        Provider routerProvider;
        Provider merchantRepositoryProvider;
        Provider mainPresenterProvider;
        Provider openReceiptSettingsProvider;
        Provider sessionRepositoryProvider;
        Provider supportPresenterProvider;
        Provider settingsMenuPresenterProvider;
        Provider settingsRouterProvider;
        Provider resourcesProvider;
        Provider outletRepositoryProvider;
        Provider cacheProvider;
        Provider getSettingsMenuCaseProvider;
        Provider drawerCommunicatorProvider;
        com.valsalia.presentantion.settings.SettingsViewModelFactory settingsViewModelFactory;
        Provider appStateProvider;
        Provider settingsViewModelFactoryProvider;
        Provider ticketRepositoryProvider;
        Provider dbProvider;
        Provider getSupportPageCaseProvider;
        Provider shiftPresenterProvider;
        Provider getSupportContactsCaseProvider;
        Provider settingsScreensProvider;
        com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactory supportBrowserViewModelFactory;
        Provider supportBrowserViewModelFactoryProvider;
        Provider printerSettingsViewModelFactoryProvider;
        Provider contentContainerPresenterProvider;
        Provider appsPresenterProvider;
        Provider hardwareRepositoryProvider;
        Provider valueFormatterProvider;
        Provider loginNavigatorProvider;
        Provider customerDisplayRepositoryProvider;
        Provider pinPanelMediatorProvider;
        Provider threadExecutorProvider;
        Provider saleExecutorProvider;
        Provider postExecutionThreadProvider;
        Provider loginRepositoryProvider;
        Provider deviceInfoProvider;
        Provider getCashRegistersCaseProvider;
        private final AppComponentImpl self = this;
        /**
         * Source of the collaborators read directly in the inject methods. Every such read goes
         * through checkNotNullFromComponent, which throws NullPointerException when the dependency
         * returns null.
         */
        private final DeviceComponent appDependencies;
        private final viewmodel.factory.ViewModelFactories dataModule;
        private final holdsession.HoldSessionComponent holdSessionComponent;
        private final RefundDependencyModule refundModule;

        // Sets up the login, custom tab, time clock, PIN code and receipt providers.
        private void initializeLoginAndReceiptProviders(com.valsalia.presentantion.internal.di.module.PinPanelModule pinPanelModule,
                com.valsalia.presentantion.settings.cds.CustomerDisplayModule customerDisplayModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                holdsession.HoldSessionComponent holdSessionComponent, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.DiscountModule discountModule, receipt.ReceiptModule receiptModule, RefundDependencyModule module,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.PaymentModule paymentModule,
                com.valsalia.presentantion.internal.di.module.CustomerModule customerModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, salescreen.SaleScreenModule saleScreenModule,
                com.valsalia.presentantion.internal.di.module.SettingsRouterModule settingsRouterModule, DeviceComponent deviceComponent, viewmodel.factory.ViewModelFactories viewModelFactories) {
            // The chained assignment stores the new login repository provider in its field and
            // passes it on in one step. Every login case built below reads that field, so this
            // line has to stay first. threadExecutorProvider and postExecutionThreadProvider are
            // passed with whatever value the fields hold now, so they must already be assigned;
            // assigning them later does not change what was passed here.
            getCashRegistersCaseProvider = com.valsalia.domain.interactor.login.GetCashRegistersCaseFactory.create(loginRepositoryProvider = new LoginRepositoryProvider(deviceComponent), threadExecutorProvider, postExecutionThreadProvider);
            // The same object is kept in the field and, cast to its concrete factory type, in a
            // local for the view model factory below. The cast throws ClassCastException if create
            // returns another type.
            com.valsalia.domain.interactor.login.SelectCashRegisterCaseFactory selectCashRegisterCaseFactory = (com.valsalia.domain.interactor.login.SelectCashRegisterCaseFactory) (selectCashRegisterCaseProvider = com.valsalia.domain.interactor.login.SelectCashRegisterCaseFactory.create(loginRepositoryProvider,
                    sessionRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
            // Must follow the select case above, since it takes that local. The view model factory
            // itself is kept in a field and wrapped by createFactoryProvider.
            chooseCashRegisterViewModelFactoryProvider = com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModelFactoryImpl.createFactoryProvider(chooseCashRegisterViewModelFactory = com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModelFactory.create(loginNavigatorProvider,
                    getCashRegistersCaseProvider, selectCashRegisterCaseFactory));
            createCashRegisterCaseProvider = com.valsalia.domain.interactor.login.CreateCashRegisterCaseFactory.create(merchantRepositoryProvider, loginRepositoryProvider, sessionRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.login.GetCashRegisterNamesCaseFactory getCashRegisterNamesCaseFactory = (com.valsalia.domain.interactor.login.GetCashRegisterNamesCaseFactory) (getCashRegisterNamesCaseProvider = com.valsalia.domain.interactor.login.GetCashRegisterNamesCaseFactory.create(loginRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            loginCreateCashRegisterViewModelFactoryProvider = com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModelFactoryImpl.createFactoryProvider(loginCreateCashRegisterViewModelFactory = com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModelFactory.create(loginNavigatorProvider,
                    createCashRegisterCaseProvider, getCashRegisterNamesCaseFactory));
            saveCustomTabCaseProvider = com.valsalia.domain.interactor.items.SaveCustomTabCaseFactory.create(productRepositoryProvider, customTabRepositoryProvider, categoryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.items.DeleteCustomTabCaseFactory deleteCustomTabCaseFactory = (com.valsalia.domain.interactor.items.DeleteCustomTabCaseFactory) (deleteCustomTabCaseProvider = com.valsalia.domain.interactor.items.DeleteCustomTabCaseFactory.create(productRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            editCustomTabViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModelFactoryImpl.createFactoryProvider(editCustomTabViewModelFactory = com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModelFactory.create(saveCustomTabCaseProvider,
                    deleteCustomTabCaseFactory, resourcesProvider, valueFormatterProvider, errorHandlerProvider));
            // DoubleCheck makes the time clock state a lazy, thread-safe single instance per
            // component. It is created on the first get(), and every later get() returns the same
            // object to all readers of this field.
            timeClockStateProvider = DoubleCheck.provider(clock.TimeClockStateFactory.create(contextProvider));
            com.valsalia.domain.interactor.timeclock.ClockInOutCaseFactory clockInOutCaseFactory = (com.valsalia.domain.interactor.timeclock.ClockInOutCaseFactory) (clockInOutCaseProvider = com.valsalia.domain.interactor.timeclock.ClockInOutCaseFactory.create(employeeRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            // Takes clockInOutCaseFactory from the statement above, so these two must stay in this
            // order.
            timeClockingViewModelFactoryProvider = com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingViewModelFactoryImpl.createFactoryProvider(timeClockingViewModelFactory = com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingViewModelFactory.create(timeClockStateProvider,
                    clockInOutCaseFactory));
            // checkPinCodeCaseProvider is assigned inside the argument list. The field is
            // therefore set before the PIN code view model factory is created from it.
            pinCodeViewModelFactoryProvider = com.valsalia.presentantion.pin.panel.pincode.PinCodeViewModelFactoryImpl.createFactoryProvider(pinCodeViewModelFactory = com.valsalia.presentantion.pin.panel.pincode.PinCodeViewModelFactory.create(checkPinCodeCaseProvider = com.valsalia.domain.interactor.permission.CheckPinCodeCaseFactory.create(employeeRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider)));
            com.valsalia.domain.interactor.openreceipts.GetOpenReceiptsCaseFactory getOpenReceiptsCaseFactory = (com.valsalia.domain.interactor.openreceipts.GetOpenReceiptsCaseFactory) (getOpenReceiptsCaseProvider = com.valsalia.domain.interactor.openreceipts.GetOpenReceiptsCaseFactory.create(openReceiptRepositoryProvider,
                    openReceiptSettingsProvider, threadExecutorProvider, postExecutionThreadProvider));
            // Needs getOpenReceiptsCaseFactory from the previous statement, so these two must stay
            // in this order.
            saveOpenReceiptCaseProvider = com.valsalia.domain.interactor.openreceipts.SaveOpenReceiptCaseFactory.create(currentReceiptRepositoryProvider, employeeRepositoryProvider, ticketRepositoryProvider, getOpenReceiptsCaseFactory, syncServiceProvider, threadExecutorProvider, postExecutionThreadProvider);
            // receiptCalculatorProvider, syncServiceProvider and splitReceiptRepositoryProvider
            // are not assigned in this method. They must hold their providers before it runs.
            splitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.SplitReceiptCaseFactory.create(splitReceiptRepositoryProvider, receiptCalculatorProvider, syncServiceProvider, threadExecutorProvider, postExecutionThreadProvider);
            moveReceiptItemsCaseProvider = com.valsalia.domain.interactor.openreceipts.MoveReceiptItemsCaseFactory.create(currentReceiptRepositoryProvider, employeeRepositoryProvider, receiptCalculatorProvider, threadExecutorProvider, postExecutionThreadProvider);
            cancelSplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.CancelSplitReceiptCaseFactory.create(currentReceiptRepositoryProvider, employeeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
        }

        /**
         * Sets the presenter, then the drawer communicator. The presenter is the same shared
         * instance that the settings router wraps.
         */
        private SettingsMenuWithContentFragment injectSettingsMenuWithContentFragment(SettingsMenuWithContentFragment fragment) {
            // The provider field is untyped, so get() needs a cast, and a value of another type
            // fails here with ClassCastException.
            com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragmentInjector.injectPresenter(fragment,
                    (com.valsalia.presentantion.settings.view.SettingsMenuPresenter) settingsMenuPresenterProvider.get());
            com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        // Sets up the sale, core, settings and support providers.
        private void initializeSalesSettingsAndSupportProviders(com.valsalia.presentantion.internal.di.module.PinPanelModule pinPanelModule,
                com.valsalia.presentantion.settings.cds.CustomerDisplayModule customerDisplayModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                holdsession.HoldSessionComponent holdSessionComponent, com.valsalia.presentantion.settings.tax.edit.EditTaxModule editTaxModule,
                com.valsalia.presentantion.internal.di.module.DiscountModule discountModule, receipt.ReceiptModule receiptModule, RefundDependencyModule module,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.PaymentModule paymentModule,
                com.valsalia.presentantion.internal.di.module.CustomerModule customerModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, salescreen.SaleScreenModule saleScreenModule,
                com.valsalia.presentantion.internal.di.module.SettingsRouterModule settingsRouterModule, DeviceComponent deviceComponent, viewmodel.factory.ViewModelFactories viewModelFactories) {
            // Unlike the other cases here, sale processing receives saleExecutorProvider rather
            // than threadExecutorProvider. Its work is therefore scheduled on whatever that
            // provider supplies.
            processSaleCaseProvider = com.valsalia.domain.interactor.sale.ProcessSaleCaseFactory.create(currentReceiptRepositoryProvider, paymentRepositoryProvider, syncServiceProvider, saleExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptCaseFactory getSplitReceiptCaseFactory = (com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptCaseFactory) (getSplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptCaseFactory.create(splitReceiptRepositoryProvider,
                    threadExecutorProvider, postExecutionThreadProvider));
            // Reads four providers that initializeLoginAndReceiptProviders assigns:
            // saveOpenReceiptCaseProvider, splitReceiptCaseProvider, moveReceiptItemsCaseProvider
            // and cancelSplitReceiptCaseProvider. That method has to run before this one, or null
            // is passed in their place. It also takes the getSplitReceiptCaseFactory local from
            // the statement above.
            splitReceiptViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.SplitReceiptViewModelFactoryImpl.createFactoryProvider(splitReceiptViewModelFactory = com.valsalia.presentantion.sale.sales.SplitReceiptViewModelFactory.create(saveOpenReceiptCaseProvider, splitReceiptCaseProvider,
                    moveReceiptItemsCaseProvider, cancelSplitReceiptCaseProvider, processSaleCaseProvider, getSplitReceiptCaseFactory, valueFormatterProvider, analyticsProvider, resourcesProvider));
            openreceiptlist.GetOpenReceiptListCaseFactory getOpenReceiptListCaseFactory = (openreceiptlist.GetOpenReceiptListCaseFactory) (getOpenReceiptListCaseProvider = openreceiptlist.GetOpenReceiptListCaseFactory.create(openReceiptRepositoryProvider, shiftRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
            // Receives the same save, split and cancel providers as the split receipt factory, so
            // both view model factories work with one set of case providers. It also needs the
            // getOpenReceiptListCaseFactory local from the line above.
            receiptActionsViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.ReceiptActionsViewModelFactoryImpl.createFactoryProvider(receiptActionsViewModelFactory = com.valsalia.presentantion.sale.sales.ReceiptActionsViewModelFactory.create(saveOpenReceiptCaseProvider, splitReceiptCaseProvider,
                    cancelSplitReceiptCaseProvider, getOpenReceiptListCaseFactory, resourcesProvider));
            // Wrapped in DoubleCheck so every reader of screenStateHolderProvider shares one
            // holder.
            screenStateHolderProvider = DoubleCheck.provider(com.valsalia.presentantion.core.ScreenStateHolderFactory.create());
            // connectivityManagerProvider is assigned in passing from deviceComponent. The network
            // monitor built on it is one shared instance.
            networkStateMonitorProvider = DoubleCheck.provider(com.valsalia.presentantion.core.NetworkStateMonitorFactory.create(connectivityManagerProvider = new ConnectivityManagerProvider(deviceComponent)));
            mainPresenterProvider = DoubleCheck.provider(com.valsalia.presentantion.MainPresenterFactory.create(appStateProvider, licenseRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
            supportPresenterProvider = DoubleCheck.provider(supportscreen.SupportPresenterFactory.create(contextProvider, routerProvider));
            // The local keeps the DoubleCheck wrapper, so the settings router below and
            // injectSettingsMenuWithContentFragment read through one wrapper. Both get a single
            // SettingsMenuPresenter instance as long as the field is not reassigned.
            Provider provider = settingsMenuPresenterProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.view.SettingsMenuPresenterFactory.create(contextProvider, routerProvider));
            // settingsScreensProvider is not assigned in this method and must already hold its
            // provider.
            settingsRouterProvider = com.valsalia.presentantion.internal.di.module.SettingsRouterModuleFactory.create(settingsRouterModule, settingsScreensProvider, provider);
            // outletRepositoryProvider is assigned inline from deviceComponent before the settings
            // menu case is created from it.
            com.valsalia.domain.interactor.settings.GetSettingsMenuCaseFactory getSettingsMenuCaseFactory = (com.valsalia.domain.interactor.settings.GetSettingsMenuCaseFactory) (getSettingsMenuCaseProvider = com.valsalia.domain.interactor.settings.GetSettingsMenuCaseFactory.create(outletRepositoryProvider = new OutletRepositoryProvider(deviceComponent),
                    employeeRepositoryProvider, accountRepositoryProvider, settingsStorageProvider));
            settingsViewModelFactoryProvider = com.valsalia.presentantion.settings.SettingsViewModelFactoryImpl.createFactoryProvider(settingsViewModelFactory = com.valsalia.presentantion.settings.SettingsViewModelFactory.create(settingsRouterProvider, getSettingsMenuCaseFactory, accountRepositoryProvider,
                    errorHandlerProvider));
            getSupportPageCaseProvider = com.valsalia.domain.interactor.support.GetSupportPageCaseFactory.create(supportRepositoryProvider, accountRepositoryProvider, deviceInfoProvider);
            com.valsalia.domain.interactor.support.GetSupportContactsCaseFactory getSupportContactsCaseFactory = (com.valsalia.domain.interactor.support.GetSupportContactsCaseFactory) (getSupportContactsCaseProvider = com.valsalia.domain.interactor.support.GetSupportContactsCaseFactory.create(supportRepositoryProvider,
                    deviceInfoProvider));
            supportBrowserViewModelFactoryProvider = com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactoryImpl.createFactoryProvider(supportBrowserViewModelFactory = com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactory.create(getSupportPageCaseProvider,
                    getSupportContactsCaseFactory, supportPresenterProvider, errorHandlerProvider));
            // One ContentContainerPresenter per component, shared by every injected
            // ContentContainerFragment.
            contentContainerPresenterProvider = DoubleCheck.provider(com.valsalia.presentantion.ContentContainerPresenterFactory.create(contextProvider, routerProvider));
            // Only stored here. No factory in this method reads these two fields, so placing them
            // last has no effect on the providers built above.
            hardwareRepositoryProvider = new HardwareRepositoryProvider(deviceComponent);
            customerDisplayRepositoryProvider = new CustomerDisplayRepositoryProvider(deviceComponent);
        }

        private SettingsPaymentTypesFragment injectSettingsPaymentTypesFragment(SettingsPaymentTypesFragment fragment) {
            // paymentTypeResources is read from appDependencies on every injection. A null result
            // throws here rather than leaving the member unset.
            com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragmentInjector.injectPaymentTypeResources(fragment, Preconditions.checkNotNullFromComponent(appDependencies.paymentTypeResources()));
            return fragment;
        }

        private AddSaleItemFragment injectAddSaleItemFragment(AddSaleItemFragment fragment) {
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            // receiptFormatter() is called once per injection, separately from the formatter
            // parser read above.
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectReceiptFormatter(fragment, receiptFormatter());
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectViewModelFactory(fragment, (AddSaleItemViewModel.Factory) addSaleItemViewModelFactoryProvider.get());
            return fragment;
        }

        private SettingsPrinterContainerFragment injectSettingsPrinterContainerFragment(SettingsPrinterContainerFragment fragment) {
            com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragmentInjector.injectViewModelFactory(fragment,
                    (SettingsEditPrinterSettingsViewModel.Factory) printerSettingsViewModelFactoryProvider.get());
            com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragmentInjector.injectCoordinator(fragment, (printersettings.PrinterSettingsCoordinator) printerSettingsCoordinatorProvider.get());
            return fragment;
        }

        /**
         * Members are set one after another. If a null check throws part way, the members already
         * set stay set and the rest are left unset. backgroundService and lifecycleTracker come
         * from this component, the others from appDependencies.
         */
        private AndroidApplication injectAndroidApplication(AndroidApplication application) {
            com.valsalia.AndroidApplicationInjector.injectSyncScheduler(application, Preconditions.checkNotNullFromComponent(appDependencies.syncScheduler()));
            com.valsalia.AndroidApplicationInjector.injectAnalytics(application, Preconditions.checkNotNullFromComponent(appDependencies.analytics()));
            com.valsalia.AndroidApplicationInjector.injectCrashReporter(application, Preconditions.checkNotNullFromComponent(appDependencies.crashReporter()));
            com.valsalia.AndroidApplicationInjector.injectBackgroundService(application, backgroundService());
            com.valsalia.AndroidApplicationInjector.injectWorkerFactory(application, Preconditions.checkNotNullFromComponent(appDependencies.workerFactory()));
            com.valsalia.AndroidApplicationInjector.injectLifecycleTracker(application, lifecycleTracker());
            com.valsalia.AndroidApplicationInjector.injectLocaleManager(application, Preconditions.checkNotNullFromComponent(appDependencies.localeManager()));
            com.valsalia.AndroidApplicationInjector.injectNotificationChannels(application, Preconditions.checkNotNullFromComponent(appDependencies.notificationChannels()));
            return application;
        }

        private SettingsSaudiEInvoicingFragment injectSettingsSaudiEInvoicingFragment(SettingsSaudiEInvoicingFragment fragment) {
            com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragmentInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private AppsFragment injectAppsFragment(AppsFragment fragment) {
            // Sets the drawer communicator through DrawerFragmentInjector before the presenter,
            // the same as in ShiftFragment and SupportFragment.
            com.valsalia.presentantion.DrawerFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            appsscreen.AppsFragmentInjector.injectPresenter(fragment, (appspresenter.AppsPresenter) appsPresenterProvider.get());
            return fragment;
        }

        private SettingsTaxesFragment injectSettingsTaxesFragment(SettingsTaxesFragment fragment) {
            com.valsalia.presentantion.settings.tax.SettingsTaxesFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private AppsOptionFragment injectAppsOptionFragment(AppsOptionFragment fragment) {
            com.valsalia.presentantion.apps.appsoption.AppsOptionFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private ShiftCashManagementFragment injectShiftCashManagementFragment(ShiftCashManagementFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftCashManagementFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private ContentContainerFragment injectContentContainerFragment(ContentContainerFragment fragment) {
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectPresenter(fragment, (com.valsalia.presentantion.ContentContainerPresenter) contentContainerPresenterProvider.get());
            // Dialog, keyboard and permission helpers come from appDependencies and are
            // null-checked. The presenter and PIN panel mediator come from this component's
            // providers.
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectDialogManager(fragment, Preconditions.checkNotNullFromComponent(appDependencies.dialogManager()));
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectKeyboardManager(fragment, Preconditions.checkNotNullFromComponent(appDependencies.keyboardManager()));
            // pinPanelMediatorProvider is not assigned in either initialize method here. It must
            // hold its provider before this runs, or get() throws NullPointerException.
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectPinPanelDialogMediator(fragment, (PinPanelDialogMediator) pinPanelMediatorProvider.get());
            com.valsalia.presentantion.ContentContainerFragmentInjector.injectPermissionsHelper(fragment, Preconditions.checkNotNullFromComponent(appDependencies.permissionsHelper()));
            return fragment;
        }

        private ShiftClosingFragment injectShiftClosingFragment(ShiftClosingFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftClosingFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private CurrentReceiptDetailsView injectCurrentReceiptDetailsView(CurrentReceiptDetailsView view) {
            com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewInjector.injectFormatterParser(view, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewInjector.injectReceiptFormatter(view, receiptFormatter());
            return view;
        }

        private ShiftFragment injectShiftFragment(ShiftFragment fragment) {
            // The communicator is set twice: here through DrawerFragmentInjector, and again
            // through ShiftFragmentInjector two lines down. Each get() is a separate call, so both
            // members hold the same object only if drawerCommunicatorProvider returns a shared
            // instance.
            com.valsalia.presentantion.DrawerFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            shiftscreen.ShiftFragmentInjector.injectPresenter(fragment, (shiftpresenter.ShiftPresenter) shiftPresenterProvider.get());
            shiftscreen.ShiftFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private CurrentReceiptFragment injectCurrentReceiptFragment(CurrentReceiptFragment fragment) {
            com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragmentInjector.injectReceiptFormatter(fragment, receiptFormatter());
            return fragment;
        }

        private ShiftInitFragment injectShiftInitFragment(ShiftInitFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftInitFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private CurrentShiftFragment injectCurrentShiftFragment(CurrentShiftFragment fragment) {
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            // This fragment takes both the formatter parser and paymentTypeResources from
            // appDependencies, each null-checked on its own.
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentInjector.injectPaymentTypeResources(fragment, Preconditions.checkNotNullFromComponent(appDependencies.paymentTypeResources()));
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private ShiftReportDetailFragment injectShiftReportDetailFragment(ShiftReportDetailFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftReportDetailFragmentInjector.injectPaymentTypeResources(fragment, Preconditions.checkNotNullFromComponent(appDependencies.paymentTypeResources()));
            com.valsalia.presentantion.shift.view.ShiftReportDetailFragmentInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private CustomTabSaleItemView injectCustomTabSaleItemView(CustomTabSaleItemView view) {
            com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemViewInjector.injectFormatterParser(view,
                    Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemViewInjector.injectReceiptFormatter(view, receiptFormatter());
            return view;
        }

        private SplitReceiptFragment injectSplitReceiptFragment(SplitReceiptFragment fragment) {
            com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragmentInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private DiscountValueEditFragment injectDiscountValueEditFragment(DiscountValueEditFragment fragment) {
            // discountValueViewModelFactoryProvider is not assigned in either initialize method
            // here. It must be set before this fragment is injected.
            com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragmentInjector.injectViewModelFactory(fragment,
                    (DiscountValueEditViewModel.Factory) discountValueViewModelFactoryProvider.get());
            com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragmentInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.formatterParser()));
            return fragment;
        }

        private SupportBrowserFragment injectSupportBrowserFragment(SupportBrowserFragment fragment) {
            com.valsalia.presentantion.support.browser.SupportBrowserFragmentInjector.injectViewModelFactory(fragment, (SupportBrowserViewModel.Factory) supportBrowserViewModelFactoryProvider.get());
            return fragment;
        }

        private EditCustomTabFragment injectEditCustomTabFragment(EditCustomTabFragment fragment) {
            com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragmentInjector.injectViewModelFactory(fragment, (EditCustomTabViewModel.Factory) editCustomTabViewModelFactoryProvider.get());
            return fragment;
        }

        private SupportFragment injectSupportFragment(SupportFragment fragment) {
            com.valsalia.presentantion.DrawerFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            supportfragment.SupportFragmentInjector.injectPresenter(fragment, (supportscreen.SupportPresenter) supportPresenterProvider.get());
            return fragment;
        }

        private EditCustomerDisplayFragment injectEditCustomerDisplayFragment(EditCustomerDisplayFragment fragment) {
            // customerDisplayCase() is called on every injection of this fragment.
            com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragmentInjector.injectCustomerDisplayCase(fragment, customerDisplayCase());
            return fragment;
        }

        private SupportMenuFragment injectSupportMenuFragment(SupportMenuFragment fragment) {
            com.valsalia.presentantion.support.menu.SupportMenuFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }
    }
}
