package com.valsalia.di.component;

import app.archive.ArchiveModule;
import barcode.BarcodeTrigger_Factory;
import com.valsalia.domain.DiningOptionSynchronizerFactory_Factory;
import com.valsalia.domain.TabSynchronizerFactory_Factory;
import com.valsalia.domain.interactor.login.LoginCaseFactory_Factory;
import com.valsalia.domain.interactor.login.LoginRepositoryCaseFactory_Factory;
import com.valsalia.domain.interactor.login.LoginSessionCaseFactory_Factory;
import com.valsalia.domain.interactor.main.MainCaseFactory_Factory;
import com.valsalia.domain.interactor.openreceipts.GetAllMerchantsCaseFactory_Factory;
import com.valsalia.domain.interactor.openreceipts.GetOpenReceiptsCaseFactory_Factory;
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsCaseFactory_Factory;
import com.valsalia.domain.interactor.openreceipts.ReassignReceiptsCaseFactory_Factory;
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCaseFactory_Factory;
import com.valsalia.domain.interactor.paymentsystems.common.PaymentSystemCaseFactory_Factory;
import com.valsalia.domain.interactor.paymentsystems.common.PaymentSystemFactory_Factory;
import com.valsalia.domain.interactor.paymentsystems.common.PaymentSystemStateFactory_Factory;
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkCaseFactory_Factory;
import com.valsalia.domain.interactor.processor.ShiftProcessorFactory_Factory;
import com.valsalia.domain.interactor.processor.TabProcessorFactory_Factory;
import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCaseFactory_Factory;
import com.valsalia.domain.interactor.sale.helpers.SaleHelperFactory_Factory;
import com.valsalia.domain.interactor.settings.EnqueueTestPrintingCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.EraseDataAndRestartCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.EraseUserDataCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.ObserveBackOfficeUrlCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.SettingsInteractorFactory_Factory;
import com.valsalia.domain.interactor.settings.SettingsObserverFactory_Factory;
import com.valsalia.domain.interactor.settings.SettingsUseCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCaseFactory_Factory;
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCaseFactory_Factory;
import com.valsalia.domain.interactor.support.SupportContactInfoCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.GetProductTreeCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCaseFactory_Factory;
import com.valsalia.domain.interactor.tradeitems.TradeItemsObserverCaseFactory_Factory;
import com.valsalia.domain.printer.PrinterSynchronizer_Factory;
import com.valsalia.presentantion.SettingsFragmentInjector;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.internal.di.module.FavoritesModule;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule;
import com.valsalia.presentantion.internal.di.module.PosLinkConfigurationModule;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.internal.di.module.SettingsModule;
import com.valsalia.presentantion.login.loginloading.LoginLoadingPresenterFactoryImpl_Factory;
import com.valsalia.presentantion.login.loginloading.LoginLoadingPresenterFactory_Factory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptAssistedFactory_Factory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModelFactory_Factory;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueFactory_Factory;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueViewModel_Factory;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModel_Factory;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModelFactoryImpl_Factory;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel_Factory;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsComponent_Factory;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsPresenterFactoryImpl_Factory;
import com.valsalia.presentantion.settings.activity.SettingsFragment;
import com.valsalia.presentantion.settings.cds.CustomerDisplayModule;
import com.valsalia.presentantion.settings.general.SettingsGeneralFragment;
import com.valsalia.presentantion.settings.general.SettingsGeneralInjector;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragment;
import com.valsalia.presentantion.settings.tax.edit.TaxEditComponentFactory_Factory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditDependencyFactory_Factory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditFragmentInjector;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers;
import com.valsalia.presentantion.settings.tax.edit.TaxEditPresenterFactory_Factory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditStateFactory_Factory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditViewModel;
import com.valsalia.presentantion.settings.tax.edit.TaxEditViewModelFactory_Factory;
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragmentInjector;
import com.valsalia.presentantion.settings.viewmodel.SettingsViewModelFactory_Factory;
import com.valsalia.presentantion.settings.viewmodel.SettingsViewModelHolder_Factory;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule;
import com.valsalia.presentantion.tradeitems.view.impl.ModuleDependencyFactory_Factory;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsStateFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryAssistedFactoryImpl_Factory;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelHolder_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceComponent;
import viewmodel.factory.ViewModelFactories;
import feature.FeatureModule;
import loginrouting.LoginLoadingRouter_Factory;
import settingsfragment.RouterInjector;
import settingsrouting.SettingsNavigator_Factory;
import settingsrouting.SettingsRouter;

public abstract class AppComponent2 {

    /**
     * Implements ApplicationInjector by holding one provider or factory per binding. The fields
     * are filled by the init methods below, and those methods depend on each other's fields.
     * initTradeItemsBindings must run first, then initSettingsBindings, then initTaxEditBindings,
     * then initLoginBindings. Each later method reads fields the earlier ones assign.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        /**
         * These fields are not final because they are assigned during the init methods rather than
         * in a declaration. A create() call captures the value a field holds at that moment. If
         * the field is still null then, the resulting factory keeps null even after the field is
         * assigned later.
         */
        Provider accountProvider;
        Provider taxEditComponentProvider;
        Provider itemsRepositoryProvider;
        DiscountValueViewModel_Factory discountValueViewModelFactory;
        TaxEditPresenterFactory_Factory taxEditPresenterFactory;
        Provider ordersProvider;
        Provider discountValueFactoryProvider;
        Provider taxEditViewModelProvider;
        Provider itemsCacheProvider;
        Provider openReceiptsCaseProvider;
        Provider resendReceiptToEmailCaseProvider;
        Provider saleHelperProvider;
        ResendReceiptViewModelFactory_Factory resendReceiptViewModelFactory;
        Provider dispatchersProvider;
        Provider setOpenReceiptAsCurrentCaseProvider;
        Provider resendReceiptViewModelProvider;
        Provider getOpenReceiptsCaseProvider;
        Provider remoteApiClientProvider;
        OpenReceiptsViewModel_Factory openReceiptsViewModelFactory;
        Provider productRepositoryProvider;
        Provider openReceiptsViewModelFactoryProvider;
        Provider printerSynchronizerProvider;
        Provider customTabCaseProvider;
        Provider openReceiptsInteractorProvider;
        Provider receiptRepositoryProvider;
        EditCustomTabViewModel_Factory editCustomTabViewModelFactory;
        Provider openReceiptsRepositoryProvider;
        Provider getAllMerchantsCaseProvider;
        Provider remoteStoreClientProvider;
        Provider editCustomTabViewModelFactoryProvider;
        Provider receiptStorageProvider;
        Provider reassignReceiptsCaseProvider;
        Provider tabProcessorProvider;
        Provider customTabProvider;
        Provider cashRegisterRepositoryProvider;
        ReassignOpenReceiptsComponent_Factory reassignOpenReceiptsComponentFactory;
        Provider shiftRepositoryProvider;
        Provider merchantRepositoryProvider;
        Provider reassignOpenReceiptsPresenterFactoryProvider;
        Provider tabSynchronizerProvider;
        Provider cacheProvider;
        Provider getProductCategoryCaseProvider;
        Provider posSettingsProvider;
        Provider paymentSettingsProvider;
        Provider remoteBridgeProvider;
        Provider billingConfigProvider;
        Provider saveProductCategoryCaseProvider;
        Provider diningOptionSynchronizerProvider;
        Provider removeProductCategoriesCaseProvider;
        Provider customerDisplaySynchronizerProvider;
        Provider settingsRepositoryProvider;
        Provider historyRepositoryProvider;
        Provider productsControllerProvider;
        Provider userProvider;
        Provider initProductUnderEditingCaseProvider;
        Provider widgetFactoryProvider;
        Provider shiftStateProvider;
        Provider getProductTreeCaseProvider;
        Provider reportServiceProvider;
        Provider diningOptionRepositoryProvider;
        Provider tradeItemsObserverCaseProvider;
        Provider customerRemoteProvider;
        Provider printerRepositoryProvider;
        Provider changeCategoryForProductUnderEditingCaseProvider;
        Provider shiftProcessorProvider;
        Provider outletRepositoryProvider;
        Provider moduleDependencyProvider;
        Provider orderServiceProvider;
        Provider printerManagerProvider;
        Provider productSynchronizerProvider;
        Provider taxServiceProvider;
        Provider printingQueueProvider;
        Provider applyCategoryToProductsCaseProvider;
        Provider stockRepositoryProvider;
        EditProductCategoryViewModelHolder_Factory editProductCategoryViewModelHolderFactory;
        Provider customerRepositoryProvider;
        Provider paymentTypesProvider;
        Provider editProductCategoryViewModelFactoryProvider;
        Provider posLinkCaseProvider;
        Provider receiptTemplateProvider;
        Provider settingsNavigatorProvider;
        Provider paymentSystemProvider;
        Provider currentSaleProvider;
        Provider rxPermissionManagerProvider;
        Provider paymentSystemCaseProvider;
        Provider credentialsProvider;
        Provider barcodeTriggerProvider;
        Provider discountServiceProvider;
        Provider openReceiptsSettingsProvider;
        Provider supportRepositoryProvider;
        Provider printerConfigProvider;
        Provider contextProvider;
        Provider paymentServiceProvider;
        Provider systemServicesProvider;
        Provider paymentSystemStateProvider;
        Provider appSettingsProvider;
        Provider deviceBridgeProvider;
        Provider loginSettingsProvider;
        Provider tradeItemsRouterProvider;
        Provider settingsInteractorProvider;
        Provider loginCaseProvider;
        Provider settingsUseCaseProvider;
        Provider widgetDataProvider;
        Provider synchronizationServiceProvider;
        Provider syncServiceProvider;
        Provider receiptsRouterProvider;
        Provider settingsObserverProvider;
        Provider priceServiceProvider;
        Provider transactionReporterProvider;
        Provider removePrinterSettingsCaseProvider;
        Provider setProvider;
        Provider drawerCommunicatorProvider;
        Provider mainCaseProvider;
        Provider eraseUserDataCaseProvider;
        Provider eventBusProvider;
        Provider backOfficeProvider;
        Provider supportContactInfoCaseProvider;
        Provider predefinedTicketsProvider;
        Provider observeBackOfficeUrlCaseProvider;
        Provider eraseDataAndRestartCaseProvider;
        Provider printerGatewayProvider;
        Provider loginRepositoryCaseProvider;
        Provider settingsRouterProvider;
        Provider enqueueTestPrintingCaseProvider;
        Provider openReceiptsSourceProvider;
        Provider resendReceiptRouterProvider;
        SettingsViewModelHolder_Factory settingsViewModelHolderFactory;
        Provider moveReceiptsProvider;
        Provider settingsViewModelFactoryProvider;
        Provider logEventCollectorProvider;
        Provider taxEditDependencyProvider;
        Provider loginSessionCaseProvider;
        Provider taxEditStateProvider;
        Provider loginLoadingRouterProvider;
        Provider tradeItemsRepositoryProvider;
        Provider getTaxAppliedProductsIdsCaseProvider;
        LoginLoadingPresenterFactory_Factory loginLoadingPresenterFactory;
        Provider threadExecutorProvider;
        Provider settingsRemoteProvider;
        Provider loginLoadingPresenterFactoryProvider;
        Provider postExecutionThreadProvider;
        Provider saveTaxSettingsCaseProvider;
        Provider executionContextProvider;
        Provider removeTaxSettingsCaseProvider;
        /**
         * Inject methods ask this component for routers on every injection instead of caching them
         * in a field.
         */
        private final AppComponent appComponent;
        private final DeviceComponent deviceComponent;

        /**
         * Wires open receipts, sale helper, reassignment and product category editing. Of the
         * parameters, only appComponent and tradeItemsReassignProductsStateFactory are read here.
         * The remaining provider fields it reads must already be assigned before it runs.
         */
        private void initTradeItemsBindings(ProcessingReceiptModule processingReceiptModule, CustomerDisplayModule customerDisplayModule, ModifiersModule modifiersModule, ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers, PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule, RefundDependencyModule refundDependencyModule, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory, PosLinkConfigurationModule posLinkConfigurationModule, FavoritesModule favoritesModule, AddSaleItemModule addSaleItemModule, FeatureModule featureModule, SettingsModule settingsModule, AppComponent appComponent, DeviceComponent deviceComponent) {
            // discountValueViewModelFactory is read as it stands now. A later reassignment of that
            // field would not reach this provider.
            this.discountValueFactoryProvider = DiscountValueFactory_Factory.create(this.discountValueViewModelFactory);
            this.openReceiptsCaseProvider = OpenReceiptsCaseFactory_Factory.create(this.openReceiptsRepositoryProvider, this.receiptStorageProvider, this.outletRepositoryProvider, this.merchantRepositoryProvider, this.appSettingsProvider, this.diningOptionRepositoryProvider, this.cacheProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            // Kept in a local so the same instance goes into the field and into the open-receipt
            // case below. initTaxEditBindings later reads the field to build the dining option
            // synchronizer.
            SaleHelperFactory_Factory saleHelperFactory = SaleHelperFactory_Factory.create(this.tradeItemsRepositoryProvider, this.currentSaleProvider, this.outletRepositoryProvider);
            this.saleHelperProvider = saleHelperFactory;
            this.setOpenReceiptAsCurrentCaseProvider = SetOpenReceiptAsCurrentByIdCaseFactory_Factory.create(this.openReceiptsRepositoryProvider, this.receiptStorageProvider, saleHelperFactory, this.diningOptionRepositoryProvider, this.shiftStateProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            GetOpenReceiptsCaseFactory_Factory getOpenReceiptsCaseFactory = GetOpenReceiptsCaseFactory_Factory.create(this.receiptStorageProvider, this.settingsRepositoryProvider, this.userProvider, this.merchantRepositoryProvider, this.diningOptionRepositoryProvider, this.openReceiptsSettingsProvider, this.predefinedTicketsProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.getOpenReceiptsCaseProvider = getOpenReceiptsCaseFactory;
            // Receives the local getOpenReceiptsCaseFactory directly; it is the same object stored
            // in getOpenReceiptsCaseProvider.
            this.openReceiptsViewModelFactory = OpenReceiptsViewModel_Factory.create(this.openReceiptsCaseProvider, this.setOpenReceiptAsCurrentCaseProvider, getOpenReceiptsCaseFactory, this.appSettingsProvider, this.receiptsRouterProvider, this.dispatchersProvider);
            this.openReceiptsViewModelFactoryProvider = OpenReceiptsViewModelFactoryImpl_Factory.create(this.openReceiptsViewModelFactory);
            // A single interactor provider is shared by the merchants case and the reassign
            // component below. Both therefore draw from the same source.
            this.openReceiptsInteractorProvider = new OpenReceiptsInteractorProvider(appComponent);
            this.getAllMerchantsCaseProvider = GetAllMerchantsCaseFactory_Factory.create(this.merchantRepositoryProvider, this.openReceiptsInteractorProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            ReassignReceiptsCaseFactory_Factory reassignReceiptsCaseFactory = ReassignReceiptsCaseFactory_Factory.create(this.merchantRepositoryProvider, this.receiptStorageProvider, this.openReceiptsRepositoryProvider, this.predefinedTicketsProvider, this.openReceiptsSettingsProvider, this.cacheProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.reassignReceiptsCaseProvider = reassignReceiptsCaseFactory;
            // The reassign component gets both the merchants case and the reassign case, so both
            // must be built before this line.
            this.reassignOpenReceiptsComponentFactory = ReassignOpenReceiptsComponent_Factory.create(this.getAllMerchantsCaseProvider, reassignReceiptsCaseFactory, this.openReceiptsInteractorProvider, this.receiptsRouterProvider);
            this.reassignOpenReceiptsPresenterFactoryProvider = ReassignOpenReceiptsPresenterFactoryImpl_Factory.create(this.reassignOpenReceiptsComponentFactory);
            this.getProductCategoryCaseProvider = GetProductCategoryCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, this.executionContextProvider);
            // The remote bridge provider is built once and passed to the save, remove and
            // apply-category cases. All three see the same bridge provider.
            RemoteBridgeProvider remoteBridgeProvider = new RemoteBridgeProvider(appComponent);
            this.remoteBridgeProvider = remoteBridgeProvider;
            this.saveProductCategoryCaseProvider = SaveProductCategoryCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, remoteBridgeProvider, this.executionContextProvider);
            this.removeProductCategoriesCaseProvider = RemoveProductCategoriesCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, this.remoteBridgeProvider, this.executionContextProvider);
            // Assigned before the four cases below, which all read it; the init-product,
            // product-tree, observer and change-category cases would otherwise capture null.
            HistoryRepositoryProvider historyRepositoryProvider = new HistoryRepositoryProvider(appComponent);
            this.historyRepositoryProvider = historyRepositoryProvider;
            this.initProductUnderEditingCaseProvider = InitProductUnderEditingCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, historyRepositoryProvider, this.merchantRepositoryProvider, this.outletRepositoryProvider, this.executionContextProvider);
            this.getProductTreeCaseProvider = GetProductTreeCaseFactory_Factory.create(this.historyRepositoryProvider, this.executionContextProvider);
            this.tradeItemsObserverCaseProvider = TradeItemsObserverCaseFactory_Factory.create(this.historyRepositoryProvider, this.executionContextProvider);
            this.changeCategoryForProductUnderEditingCaseProvider = ChangeCategoryForProductUnderEditingCaseFactory_Factory.create(this.historyRepositoryProvider, this.tradeItemsRepositoryProvider, this.executionContextProvider);
            // DoubleCheck memoizes, so every view model built from the holder below shares one
            // module dependency object per component. The unscoped factories around it build a
            // fresh object on each get().
            this.moduleDependencyProvider = DoubleCheck.provider(ModuleDependencyFactory_Factory.create(tradeItemsReassignProductsStateFactory));
            // Only the apply-category case reads this provider here. initLoginBindings also reads
            // the field for the login session case, so it must be set before that method runs.
            ProductSynchronizerProvider productSynchronizerProvider = new ProductSynchronizerProvider(appComponent);
            this.productSynchronizerProvider = productSynchronizerProvider;
            ApplyCategoryToProductsCaseFactory_Factory applyCategoryToProductsCaseFactory = ApplyCategoryToProductsCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, this.remoteBridgeProvider, productSynchronizerProvider, this.executionContextProvider);
            this.applyCategoryToProductsCaseProvider = applyCategoryToProductsCaseFactory;
            // Stored in a field rather than a local because initSettingsBindings wraps it in the
            // assisted factory. If this line has not run, that wrapper captures null.
            this.editProductCategoryViewModelHolderFactory = EditProductCategoryViewModelHolder_Factory.create(this.tradeItemsRouterProvider, this.getProductCategoryCaseProvider, this.saveProductCategoryCaseProvider, this.removeProductCategoriesCaseProvider, this.initProductUnderEditingCaseProvider, this.getProductTreeCaseProvider, this.tradeItemsObserverCaseProvider, this.changeCategoryForProductUnderEditingCaseProvider, this.moduleDependencyProvider, applyCategoryToProductsCaseFactory, this.dispatchersProvider);
        }

        /**
         * Fills the tax edit fragment's view model and router; returns the same fragment for
         * chaining.
         */
        private SettingsEditTaxFragment injectSettingsEditTaxFragment(SettingsEditTaxFragment settingsEditTaxFragment) {
            // taxEditViewModelProvider is not wrapped in DoubleCheck, so each injected fragment
            // receives its own object from get().
            TaxEditFragmentInjector.injectViewModel(settingsEditTaxFragment, (TaxEditViewModel) this.taxEditViewModelProvider.get());
            // checkNotNullFromComponent throws NullPointerException if the app component returns
            // null, so the fragment never receives a null router.
            TaxEditFragmentInjector.injectRouter(settingsEditTaxFragment, Preconditions.checkNotNullFromComponent(this.appComponent.taxEditRouter()));
            return settingsEditTaxFragment;
        }

        /**
         * Wires the settings screen, barcode trigger, printer settings and the tax settings cases.
         * It needs editProductCategoryViewModelHolderFactory from initTradeItemsBindings. The
         * fields it assigns (synchronization service, system services, device bridge, tax state
         * and tax cases) are read by initTaxEditBindings and initLoginBindings.
         */
        private void initSettingsBindings(ProcessingReceiptModule processingReceiptModule, CustomerDisplayModule customerDisplayModule, ModifiersModule modifiersModule, ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers, PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule, RefundDependencyModule refundDependencyModule, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory, PosLinkConfigurationModule posLinkConfigurationModule, FavoritesModule favoritesModule, AddSaleItemModule addSaleItemModule, FeatureModule featureModule, SettingsModule settingsModule, AppComponent appComponent, DeviceComponent deviceComponent) {
            this.editProductCategoryViewModelFactoryProvider = EditProductCategoryAssistedFactoryImpl_Factory.create(this.editProductCategoryViewModelHolderFactory);
            // Memoized, so all settings view models share one navigator. contextProvider and
            // appSettingsProvider are captured here and must already be assigned.
            this.settingsNavigatorProvider = DoubleCheck.provider(SettingsNavigator_Factory.create(this.contextProvider, this.appSettingsProvider));
            RxPermissionManagerProvider rxPermissionManagerProvider = new RxPermissionManagerProvider(appComponent);
            this.rxPermissionManagerProvider = rxPermissionManagerProvider;
            this.barcodeTriggerProvider = BarcodeTrigger_Factory.create(this.eventBusProvider, rxPermissionManagerProvider);
            // The support repository, system services and device bridge are all consumed by the
            // settings use case below. initLoginBindings reads them again for the login
            // repository, payment state and erase cases.
            this.supportRepositoryProvider = new SupportRepositoryProvider(appComponent);
            this.systemServicesProvider = new SystemServicesProvider(appComponent);
            this.deviceBridgeProvider = new DeviceBridgeProvider(appComponent);
            this.settingsInteractorProvider = SettingsInteractorFactory_Factory.create(this.settingsRepositoryProvider, this.outletRepositoryProvider, this.executionContextProvider);
            this.settingsUseCaseProvider = SettingsUseCaseFactory_Factory.create(this.settingsRepositoryProvider, this.outletRepositoryProvider, this.supportRepositoryProvider, this.systemServicesProvider, this.deviceBridgeProvider, this.settingsInteractorProvider, this.executionContextProvider);
            // One synchronization service provider feeds the settings observer, printer settings
            // removal and both tax cases. initTaxEditBindings and initLoginBindings read the same
            // field.
            SynchronizationServiceProvider synchronizationServiceProvider = new SynchronizationServiceProvider(appComponent);
            this.synchronizationServiceProvider = synchronizationServiceProvider;
            this.settingsObserverProvider = SettingsObserverFactory_Factory.create(this.settingsRepositoryProvider, synchronizationServiceProvider, this.printerRepositoryProvider, this.executionContextProvider);
            this.removePrinterSettingsCaseProvider = RemovePrinterSettingsesCaseFactory_Factory.create(this.settingsRepositoryProvider, this.synchronizationServiceProvider, this.printerRepositoryProvider, this.executionContextProvider);
            this.mainCaseProvider = MainCaseFactory_Factory.create(this.outletRepositoryProvider, this.executionContextProvider);
            BackOfficeProvider backOfficeProvider = new BackOfficeProvider(appComponent);
            this.backOfficeProvider = backOfficeProvider;
            this.observeBackOfficeUrlCaseProvider = ObserveBackOfficeUrlCaseFactory_Factory.create(backOfficeProvider, this.systemServicesProvider, this.executionContextProvider);
            PrinterGatewayProvider printerGatewayProvider = new PrinterGatewayProvider(appComponent);
            this.printerGatewayProvider = printerGatewayProvider;
            this.enqueueTestPrintingCaseProvider = EnqueueTestPrintingCaseFactory_Factory.create(printerGatewayProvider, this.printerManagerProvider, this.printingQueueProvider, this.receiptTemplateProvider, this.userProvider, this.merchantRepositoryProvider, this.outletRepositoryProvider, this.paymentTypesProvider, this.cacheProvider, this.executionContextProvider);
            // Every case passed here must be assigned above; a null captured now stays null inside
            // the holder.
            this.settingsViewModelHolderFactory = SettingsViewModelHolder_Factory.create(this.settingsNavigatorProvider, this.barcodeTriggerProvider, this.settingsUseCaseProvider, this.settingsObserverProvider, this.removePrinterSettingsCaseProvider, this.mainCaseProvider, this.observeBackOfficeUrlCaseProvider, this.enqueueTestPrintingCaseProvider, this.dispatchersProvider);
            this.settingsViewModelFactoryProvider = SettingsViewModelFactory_Factory.create(this.settingsViewModelHolderFactory);
            // Memoized with no inputs, so every tax edit state built from the next line shares a
            // single dependency object.
            this.taxEditDependencyProvider = DoubleCheck.provider(TaxEditDependencyFactory_Factory.create());
            // taxEditMappers comes straight from the parameter and is not kept in a field.
            this.taxEditStateProvider = TaxEditStateFactory_Factory.create(taxEditMappers, this.taxEditDependencyProvider);
            // The three tax cases built from here to the end of this method are read by the
            // presenter factory in initTaxEditBindings.
            this.getTaxAppliedProductsIdsCaseProvider = GetTaxAppliedProductsIdsCaseFactory_Factory.create(this.tradeItemsRepositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            // Shared by the save and remove tax cases. initTaxEditBindings also reads it for the
            // printer synchronizer.
            SettingsRemoteProvider settingsRemoteProvider = new SettingsRemoteProvider(appComponent);
            this.settingsRemoteProvider = settingsRemoteProvider;
            // Saving uses the split thread executor and post-execution thread pair, while removal
            // below uses the single execution context.
            this.saveTaxSettingsCaseProvider = SaveTaxSettingsCaseFactory_Factory.create(this.systemServicesProvider, settingsRemoteProvider, this.tradeItemsRepositoryProvider, this.synchronizationServiceProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.removeTaxSettingsCaseProvider = RemoveTaxSettingsesCaseFactory_Factory.create(this.settingsRemoteProvider, this.tradeItemsRepositoryProvider, this.synchronizationServiceProvider, this.executionContextProvider);
        }

        /**
         * Sets the drawer through both injectors, each with its own get() call. Both receive the
         * same object only if the drawer provider returns one instance.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment settingsFragment) {
            SettingsFragmentInjector.injectDrawer(settingsFragment, (DrawerCommunicator) this.drawerCommunicatorProvider.get());
            // The router comes from a component field here, unlike the tax, general and menu
            // fragments, whose routers come from appComponent.
            RouterInjector.injectRouter(settingsFragment, (SettingsRouter) this.settingsRouterProvider.get());
            RouterInjector.injectDrawer(settingsFragment, (DrawerCommunicator) this.drawerCommunicatorProvider.get());
            return settingsFragment;
        }

        /**
         * Builds the tax edit presenter and the resend-receipt view model, then the repositories,
         * synchronizers and services the login session case consumes. It needs the tax fields from
         * initSettingsBindings and saleHelperProvider from initTradeItemsBindings.
         */
        private void initTaxEditBindings(ProcessingReceiptModule processingReceiptModule, CustomerDisplayModule customerDisplayModule, ModifiersModule modifiersModule, ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers, PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule, RefundDependencyModule refundDependencyModule, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory, PosLinkConfigurationModule posLinkConfigurationModule, FavoritesModule favoritesModule, AddSaleItemModule addSaleItemModule, FeatureModule featureModule, SettingsModule settingsModule, AppComponent appComponent, DeviceComponent deviceComponent) {
            // Memoized, so all tax edit presenters from this component share one tax edit
            // component.
            Provider provider = DoubleCheck.provider(TaxEditComponentFactory_Factory.create());
            this.taxEditComponentProvider = provider;
            // The inner assignment stores the presenter factory in its field while passing it to
            // the view model factory. Both fields then refer to the same presenter factory.
            this.taxEditViewModelProvider = TaxEditViewModelFactory_Factory.create(this.taxEditPresenterFactory = TaxEditPresenterFactory_Factory.create(this.taxEditStateProvider, this.settingsRouterProvider, this.getTaxAppliedProductsIdsCaseProvider, this.saveTaxSettingsCaseProvider, this.removeTaxSettingsCaseProvider, provider, this.dispatchersProvider));
            // Three nested assignments: the resend-to-email case, then its view model factory,
            // then the assisted factory wrapping it. Each level is also kept in its own field.
            this.resendReceiptViewModelProvider = ResendReceiptAssistedFactory_Factory.create(this.resendReceiptViewModelFactory = ResendReceiptViewModelFactory_Factory.create(this.resendReceiptToEmailCaseProvider = ResendReceiptToEmailCaseFactory_Factory.create(this.receiptStorageProvider, this.synchronizationServiceProvider, this.threadExecutorProvider, this.postExecutionThreadProvider), this.resendReceiptRouterProvider));
            // The providers from here to the end of this method are all arguments of the login
            // session case in initLoginBindings. That case captures them, so this method must
            // finish before that line runs.
            this.remoteApiClientProvider = new RemoteApiClientProvider(appComponent);
            this.productRepositoryProvider = new ProductRepositoryProvider(appComponent);
            // Reuses settingsRemoteProvider from initSettingsBindings. If that method has not run,
            // the synchronizer captures null.
            this.printerSynchronizerProvider = PrinterSynchronizer_Factory.create(this.settingsRemoteProvider, this.settingsRepositoryProvider, this.printerRepositoryProvider);
            this.receiptRepositoryProvider = new ReceiptRepositoryProvider(appComponent);
            this.remoteStoreClientProvider = new RemoteStoreClientProvider(appComponent);
            this.tabProcessorProvider = TabProcessorFactory_Factory.create(this.itemsRepositoryProvider, this.accountProvider, this.itemsCacheProvider, this.userProvider);
            // Kept in a local and the field, and passed from the local into the tab synchronizer
            // below.
            ShiftRepositoryProvider shiftRepositoryProvider = new ShiftRepositoryProvider(appComponent);
            this.shiftRepositoryProvider = shiftRepositoryProvider;
            // Needs the tab processor built two lines earlier, so the processor line must stay
            // above this one.
            this.tabSynchronizerProvider = TabSynchronizerFactory_Factory.create(this.receiptRepositoryProvider, this.accountProvider, this.remoteStoreClientProvider, this.tabProcessorProvider, this.tradeItemsRepositoryProvider, shiftRepositoryProvider, this.ordersProvider, this.cacheProvider);
            PosSettingsProvider posSettingsProvider = new PosSettingsProvider(appComponent);
            this.posSettingsProvider = posSettingsProvider;
            BillingConfigProvider billingConfigProvider = new BillingConfigProvider(appComponent);
            this.billingConfigProvider = billingConfigProvider;
            // Needs saleHelperProvider from initTradeItemsBindings together with the pos settings
            // and billing config built just above.
            this.diningOptionSynchronizerProvider = DiningOptionSynchronizerFactory_Factory.create(posSettingsProvider, this.currentSaleProvider, this.saleHelperProvider, this.diningOptionRepositoryProvider, this.openReceiptsRepositoryProvider, billingConfigProvider);
            this.customerDisplaySynchronizerProvider = new CustomerDisplaySynchronizerProvider(appComponent);
            this.productsControllerProvider = new ProductsControllerProvider(appComponent);
            this.widgetFactoryProvider = new WidgetFactoryProvider(appComponent);
            this.reportServiceProvider = new ReportServiceProvider(appComponent);
            this.customerRemoteProvider = new CustomerRemoteProvider(appComponent);
            this.shiftProcessorProvider = ShiftProcessorFactory_Factory.create(this.credentialsProvider, this.merchantRepositoryProvider, this.userProvider, this.transactionReporterProvider);
            this.orderServiceProvider = new OrderServiceProvider(appComponent);
            this.taxServiceProvider = new TaxServiceProvider(appComponent);
        }

        /**
         * Fills the general settings fragment's router; returns the same fragment.
         */
        private SettingsGeneralFragment injectSettingsGeneralFragment(SettingsGeneralFragment settingsGeneralFragment) {
            // Throws NullPointerException if the app component returns a null router.
            SettingsGeneralInjector.inject(settingsGeneralFragment, Preconditions.checkNotNullFromComponent(this.appComponent.generalSettingsRouter()));
            return settingsGeneralFragment;
        }

        /**
         * Wires payment systems, login, erase-data cases and the login loading presenter. It reads
         * fields from all three earlier init methods, so it runs last.
         */
        private void initLoginBindings(ProcessingReceiptModule processingReceiptModule, CustomerDisplayModule customerDisplayModule, ModifiersModule modifiersModule, ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers, PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule, RefundDependencyModule refundDependencyModule, TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory, PosLinkConfigurationModule posLinkConfigurationModule, FavoritesModule favoritesModule, AddSaleItemModule addSaleItemModule, FeatureModule featureModule, SettingsModule settingsModule, AppComponent appComponent, DeviceComponent deviceComponent) {
            this.stockRepositoryProvider = new StockRepositoryProvider(appComponent);
            CustomerRepositoryProvider customerRepositoryProvider = new CustomerRepositoryProvider(appComponent);
            this.customerRepositoryProvider = customerRepositoryProvider;
            // The customer repository is used here only by the PosLink case.
            this.posLinkCaseProvider = PosLinkCaseFactory_Factory.create(customerRepositoryProvider, this.settingsRepositoryProvider, this.executionContextProvider);
            // The local payment system factory is shared between the field and the payment system
            // case. Both therefore hold the same factory.
            PaymentSystemFactory_Factory paymentSystemFactory = PaymentSystemFactory_Factory.create(this.paymentServiceProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.paymentSystemProvider = paymentSystemFactory;
            this.paymentSystemCaseProvider = PaymentSystemCaseFactory_Factory.create(this.stockRepositoryProvider, this.posLinkCaseProvider, paymentSystemFactory, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.discountServiceProvider = new DiscountServiceProvider(appComponent);
            this.printerConfigProvider = new PrinterConfigProvider(appComponent);
            // deviceBridgeProvider is set in initSettingsBindings; paymentSettingsProvider must
            // already be assigned as well.
            this.paymentSystemStateProvider = PaymentSystemStateFactory_Factory.create(this.deviceBridgeProvider, this.paymentSettingsProvider);
            LoginSettingsProvider loginSettingsProvider = new LoginSettingsProvider(appComponent);
            this.loginSettingsProvider = loginSettingsProvider;
            // Needs the payment state built just above, so that line must stay first.
            this.loginCaseProvider = LoginCaseFactory_Factory.create(this.paymentSystemStateProvider, loginSettingsProvider, this.userProvider, this.credentialsProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            this.widgetDataProvider = new WidgetDataProvider(appComponent);
            this.syncServiceProvider = new SyncServiceProvider(appComponent);
            this.priceServiceProvider = new PriceServiceProvider(appComponent);
            SetProvider setProvider = new SetProvider(appComponent);
            this.setProvider = setProvider;
            // Combines the products controller, widget factory and order service from
            // initTaxEditBindings with the synchronization service from initSettingsBindings. All
            // of them must be assigned before this line.
            this.eraseUserDataCaseProvider = EraseUserDataCaseFactory_Factory.create(this.productsControllerProvider, this.widgetDataProvider, this.widgetFactoryProvider, this.syncServiceProvider, this.discountServiceProvider, this.settingsRepositoryProvider, this.priceServiceProvider, this.orderServiceProvider, setProvider, this.synchronizationServiceProvider, this.executionContextProvider);
            SupportContactInfoCaseFactory_Factory supportContactInfoCaseFactory = SupportContactInfoCaseFactory_Factory.create(this.systemServicesProvider, this.executionContextProvider);
            this.supportContactInfoCaseProvider = supportContactInfoCaseFactory;
            // Erase-and-restart wraps the erase-user-data case and the support contact case. Both
            // must be built above it.
            EraseDataAndRestartCaseFactory_Factory eraseDataAndRestartCaseFactory = EraseDataAndRestartCaseFactory_Factory.create(this.eraseUserDataCaseProvider, supportContactInfoCaseFactory, this.executionContextProvider);
            this.eraseDataAndRestartCaseProvider = eraseDataAndRestartCaseFactory;
            // The login repository case receives the erase-and-restart factory and the login case.
            // Those two lines must stay above it.
            this.loginRepositoryCaseProvider = LoginRepositoryCaseFactory_Factory.create(this.discountServiceProvider, this.userProvider, this.supportRepositoryProvider, this.credentialsProvider, this.printerConfigProvider, this.outletRepositoryProvider, this.loginCaseProvider, eraseDataAndRestartCaseFactory, this.executionContextProvider);
            this.openReceiptsSourceProvider = new OpenReceiptsSourceProvider(appComponent);
            this.moveReceiptsProvider = new MoveReceiptsProvider(appComponent);
            LogEventCollectorProvider logEventCollectorProvider = new LogEventCollectorProvider(appComponent);
            this.logEventCollectorProvider = logEventCollectorProvider;
            // Captures about thirty providers from every init method, including
            // loginRepositoryCaseProvider from five lines up. Any of them still null here stays
            // null inside the session case.
            this.loginSessionCaseProvider = LoginSessionCaseFactory_Factory.create(this.remoteApiClientProvider, this.tradeItemsRepositoryProvider, this.shiftStateProvider, this.merchantRepositoryProvider, this.outletRepositoryProvider, this.userProvider, this.cashRegisterRepositoryProvider, this.productRepositoryProvider, this.printerSynchronizerProvider, this.receiptRepositoryProvider, this.tabSynchronizerProvider, this.diningOptionSynchronizerProvider, this.customerDisplaySynchronizerProvider, this.synchronizationServiceProvider, this.productsControllerProvider, this.widgetFactoryProvider, this.systemServicesProvider, this.reportServiceProvider, this.customerRemoteProvider, this.shiftProcessorProvider, this.orderServiceProvider, this.taxServiceProvider, this.paymentSystemCaseProvider, this.loginRepositoryCaseProvider, this.productSynchronizerProvider, this.openReceiptsSourceProvider, this.moveReceiptsProvider, logEventCollectorProvider, this.executionContextProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            // Memoized, so one login loading router is shared by every presenter built from this
            // component.
            Provider provider = DoubleCheck.provider(LoginLoadingRouter_Factory.create(this.contextProvider));
            this.loginLoadingRouterProvider = provider;
            // The inner assignment keeps the presenter factory in its field and wraps the same
            // object in the Impl factory.
            this.loginLoadingPresenterFactoryProvider = LoginLoadingPresenterFactoryImpl_Factory.create(this.loginLoadingPresenterFactory = LoginLoadingPresenterFactory_Factory.create(this.loginSessionCaseProvider, provider));
        }

        /**
         * Fills the settings menu fragment's drawer and navigator; returns the same fragment.
         */
        private SettingsMenuFragment injectSettingsMenuFragment(SettingsMenuFragment settingsMenuFragment) {
            SettingsMenuFragmentInjector.injectDrawer(settingsMenuFragment, (DrawerCommunicator) this.drawerCommunicatorProvider.get());
            // Throws NullPointerException if the app component returns a null menu router.
            SettingsMenuFragmentInjector.injectNavigator(settingsMenuFragment, Preconditions.checkNotNullFromComponent(this.appComponent.settingsMenuRouter()));
            return settingsMenuFragment;
        }
    }
}
