package com.valsalia.di.component;

import app.archive.ArchiveModule;
import cache.ImageCache_Factory;
import com.valsalia.domain.interactor.items.AddItemToSaleCaseFactory;
import com.valsalia.domain.interactor.items.DeleteSaleItemCaseFactory;
import com.valsalia.domain.interactor.items.GetCategoriesCaseFactory;
import com.valsalia.domain.interactor.items.GetCustomTabItemsCaseFactory;
import com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCaseFactory;
import com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCaseFactory;
import com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.GetPaymentsStateCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.paygate.GetPaygateSettingsCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.paygate.SavePaygateSettingsCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkSettingsCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkSettingsCaseFactory;
import com.valsalia.domain.interactor.processor.ReceiptProcessorFactory;
import com.valsalia.domain.interactor.sale.AddGlobalDiscountWithValueCaseFactory;
import com.valsalia.domain.interactor.sale.AddProcessingReceiptItemWithPriceCaseFactory;
import com.valsalia.domain.interactor.sale.AddProcessingReceiptItemWithQuantityCaseFactory;
import com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemCommentCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemDiscountsCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemModifierOptionsCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemTaxesCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemVariationCaseFactory;
import com.valsalia.domain.interactor.sale.CheckItemStockCaseFactory;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCaseFactory;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemWithOptionsCaseFactory;
import com.valsalia.domain.interactor.sale.ProcessingProductStockCaseFactory;
import com.valsalia.domain.interactor.sale.ResetProcessingReceiptItemCaseFactory;
import com.valsalia.domain.interactor.settings.tax.GetProductsIdsCaseFactory;
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory;
import com.valsalia.domain.interactor.timeclock.SaveClockOutEventForMerchantCaseFactory;
import com.valsalia.domain.interactor.tradeitems.GetDiscountCaseFactory;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.internal.di.module.FavoritesModule;
import com.valsalia.presentantion.internal.di.module.FavoritesModule_ProvideFavoritesFactory;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule_ProvidePaymentFlowFactory;
import com.valsalia.presentantion.internal.di.module.PosLinkConfigurationModule;
import com.valsalia.presentantion.internal.di.module.PosLinkDependenciesFactory;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule_ProvideEditReceiptItemStateFactory;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule_ProvideProductPriceStateFactory;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule_ProvideProductQuantityStateFactory;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.internal.di.module.RefundFactory;
import com.valsalia.presentantion.internal.di.module.SettingsModule;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModel_Factory;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelCreatorImpl;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelFactory;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel_Factory;
import com.valsalia.presentantion.printer.errors.PrinterErrorMessageMapper_Factory;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel_Factory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModel_Factory;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragmentMembersInjector;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelFactory;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragmentMembersInjector;
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModelFactory;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueViewModel_Factory;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsViewModel_Factory;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.ProductViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModel_Factory;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceViewModel_Factory;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityViewModel_Factory;
import com.valsalia.presentantion.sale.sales.receipt.ReceiptViewModel_Factory;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewMembersInjector;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel_Factory;
import com.valsalia.presentantion.settings.cds.CdsModule;
import com.valsalia.presentantion.settings.payment.paygate.PaygateSettingsViewModel_Factory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers_ProvideTaxMapperFactory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditViewModelFactoryImpl;
import com.valsalia.presentantion.settings.tax.edit.TaxEditViewModel_Factory;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragmentMembersInjector;
import com.valsalia.presentantion.settings.viewmodel.PosLinkSettingsViewModel_Factory;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule;
import com.valsalia.presentantion.tradeitems.view.impl.ReassignProductsFactory;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsStateFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsAssistedFactoryImpl;
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsViewModelProvider;
import device.DeviceComponent;
import viewmodel.factory.ViewModelFactories;
import features.FeaturesModule;
import printers.DismissPrinterErrorCaseFactory;
import printers.GetPrinterErrorDetailsCaseFactory;
import printers.GetPrinterErrorsCaseFactory;
import printers.RetryPrinterErrorCaseFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the application component implementation. Its wiring is split across the init methods
 * below, which fill the raw Provider fields. A provider built in one method captures the fields it
 * reads at that moment. Going by what each method reads, the methods have to run in this order:
 * initMergeReceiptProviders, initSaleInteractors, initSaleViewModels, initProductInteractors.
 */
public abstract class AppComponent2 {

    /**
     * Fields are package-private so the init methods and inject methods can share them. A provider
     * here yields a cached instance only where it is wrapped in DoubleCheck. appComponent and
     * deviceComponent are final, so every constructor must set them.
     */
    private static final class AppComponentImpl implements ApplicationInjector {

        private void initSaleInteractors(
                ProcessingReceiptModule processingReceiptModule,
                CdsModule cdsModule, ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers,
                PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule,
                RefundDependencyModule module,
                TradeItemsReassignProductsStateFactory reassignProductsStateFactory,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule, FeaturesModule featuresModule,
                SettingsModule settingsModule,
                AppComponent appComponent,
                DeviceComponent deviceComponent) {
          saveClockInEventCaseProvider = SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory.create(merchantRepositoryProvider, timeClockRepositoryProvider, currentTimeProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          saveClockOutEventCaseProvider = SaveClockOutEventForMerchantCaseFactory.create(merchantRepositoryProvider, timeClockRepositoryProvider, currentTimeProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          // The pin panel view model takes both time-clock cases assigned on the two lines above,
          // so those lines must stay above it. Clock-in and clock-out receive the same six
          // providers in the same order.
          pinPanelViewModelProvider = PinPanelViewModel_Factory.create(pinPanelRouterProvider, loginWithPinCaseProvider, getTimeClockStateCaseProvider, getCurrentShiftCaseProvider, saveClockInEventCaseProvider, logoutCaseProvider, saveClockOutEventCaseProvider, checkPermissionsCaseProvider, timeClockSettingsProvider);
          getPaygateSettingsCaseProvider = GetPaygateSettingsCaseFactory.create(paygateRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          savePaygateSettingsCaseProvider = SavePaygateSettingsCaseFactory.create(paygateRepositoryProvider, paymentTerminalProvider, threadExecutorProvider, postExecutionThreadProvider);
          // The paygate view model needs the get and save cases from the two lines above. The save
          // case also takes paymentTerminalProvider, which is assigned in
          // initMergeReceiptProviders.
          paygateSettingsViewModelProvider = PaygateSettingsViewModel_Factory.create(settingsRouterProvider, getPaygateSettingsCaseProvider, savePaygateSettingsCaseProvider);
          getPosLinkSettingsCaseProvider = GetPosLinkSettingsCaseFactory.create(settingsRepositoryProvider, posLinkClientProvider, paymentSystemsRepositoryProvider);
          savePosLinkSettingsCaseProvider = SavePosLinkSettingsCaseFactory.create(settingsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, cashRegisterRepositoryProvider);
          posLinkSettingsViewModelProvider = PosLinkSettingsViewModel_Factory.create(settingsRouterProvider, getPosLinkSettingsCaseProvider, savePosLinkSettingsCaseProvider);
          // changesNotifierProvider and receiptCalculatorProvider are also assigned in
          // initMergeReceiptProviders. The printer-error cases here and the receipt-item cases at
          // the end of this method read them, which is another reason that method must run first.
          getPrinterErrorsCaseProvider = GetPrinterErrorsCaseFactory.create(cashRegisterRepositoryProvider, changesNotifierProvider);
          getPrinterErrorDetailsCaseProvider = GetPrinterErrorDetailsCaseFactory.create(cashRegisterRepositoryProvider, changesNotifierProvider);
          dismissPrinterErrorCaseProvider = DismissPrinterErrorCaseFactory.create(changesNotifierProvider);
          retryPrinterErrorCaseProvider = RetryPrinterErrorCaseFactory.create(changesNotifierProvider);
          printerErrorMessageMapperProvider = PrinterErrorMessageMapper_Factory.create(postExecutionThreadProvider);
          printerErrorsViewModelProvider = PrinterErrorsViewModel_Factory.create(getPrinterErrorsCaseProvider, getPrinterErrorDetailsCaseProvider, dismissPrinterErrorCaseProvider, retryPrinterErrorCaseProvider, printerErrorMessageMapperProvider);
          // loyaltySettingsProvider, weightBarcodeSettingsProvider and the paygate save case's
          // paymentTerminalProvider are all assigned in initMergeReceiptProviders. Java passes a
          // field's current value, so this create call keeps whatever the fields hold right now.
          // Assigning a field later does not reach a provider that has already been built.
          // initMergeReceiptProviders must therefore run before this method.
          addItemToSaleCaseProvider = AddItemToSaleCaseFactory.create(customTabItemsRepositoryProvider, barcodeParserProvider, tradeItemsRepositoryProvider, settingsRepositoryProvider, weightBarcodeSettingsProvider, customTabsRepositoryProvider, processingReceiptStateProvider, loyaltySettingsProvider, itemImagesRepositoryProvider, variantsRepositoryProvider, inventoryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          // DoubleCheck.provider caches the first instance it obtains and returns it on every
          // later get. The product grid here and the custom tab view model in
          // initProductInteractors therefore share one image cache. Without the wrapper, each get
          // on the factory would build a separate cache.
          imageCacheProvider = DoubleCheck.provider(ImageCache_Factory.create());
          checkItemStockCaseProvider = CheckItemStockCaseFactory.create(itemStockProvider, inventoryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          productViewModelProvider = ProductViewModel_Factory.create(addItemToSaleCaseProvider, saleItemsFilterProvider, saleRouterProvider, analyticsProvider, productsLayoutProvider, imageCacheProvider, saleItemSelectionProvider, productGridStateProvider, checkItemStockCaseProvider);
          receiptViewModelProvider = ReceiptViewModel_Factory.create(addItemToSaleCaseProvider, saleItemsFilterProvider, analyticsProvider);
          // The edit-item, product-price and product-quantity states are each cached with
          // DoubleCheck. Every view model that asks this component for one of them gets the same
          // instance. All three come from the same processingReceiptHolderProvider through
          // ProcessingReceiptModule.
          editReceiptItemStateProvider = DoubleCheck.provider(ProcessingReceiptModule_ProvideEditReceiptItemStateFactory.create(processingReceiptModule, processingReceiptHolderProvider));
          getProcessingReceiptItemWithOptionsCaseProvider = GetProcessingReceiptItemWithOptionsCaseFactory.create(processingReceiptStateProvider, tradeItemsRepositoryProvider, modifiersRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          changeItemQuantityCaseProvider = ChangeProcessingReceiptItemQuantityCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          changeItemDiscountsCaseProvider = ChangeProcessingReceiptItemDiscountsCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider);
          changeItemTaxesCaseProvider = ChangeProcessingReceiptItemTaxesCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider);
        }

        private SalesTabsView injectSalesTabsView(SalesTabsView instance) {
            // The field is a raw Provider, so get() returns Object and the cast supplies the type.
            // A binding of another type fails here with ClassCastException when the view is
            // injected, not when the component is built.
            SalesTabsViewMembersInjector.injectStringProvider(instance, (StringProvider) stringProviderProvider.get());
            return instance;
        }

        private void initSaleViewModels(
                ProcessingReceiptModule processingReceiptModule,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactories,
                TaxEditMappers taxEditMappers,
                PaymentFlowModule paymentFlowModule,
                ArchiveModule archiveModule,
                RefundDependencyModule module,
                TradeItemsReassignProductsStateFactory reassignProductsStateFactory,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeaturesModule featuresModule,
                SettingsModule settingsModule,
                AppComponent appComponent,
                DeviceComponent deviceComponent) {
          changeItemModifierOptionsCaseProvider = ChangeProcessingReceiptItemModifierOptionsCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider);
          changeItemCommentCaseProvider = ChangeProcessingReceiptItemCommentCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider);
          changeItemVariationCaseProvider = ChangeProcessingReceiptItemVariationCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          resetItemCaseProvider = ResetProcessingReceiptItemCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          processingProductStockCaseProvider = ProcessingProductStockCaseFactory.create(processingReceiptStateProvider, stockRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          // The edit-item view model combines the state and four cases created in
          // initSaleInteractors with five cases assigned just above. initSaleInteractors must
          // therefore run before this method.
          editReceiptItemViewModelProvider = EditReceiptItemViewModel_Factory.create(editReceiptItemStateProvider, getProcessingReceiptItemWithOptionsCaseProvider, changeItemQuantityCaseProvider, changeItemDiscountsCaseProvider, changeItemTaxesCaseProvider, changeItemModifierOptionsCaseProvider, changeItemCommentCaseProvider, changeItemVariationCaseProvider, resetItemCaseProvider, receiptItemsMapperProvider, processingProductStockCaseProvider, editReceiptItemRouterProvider);
          getPaymentsStateCaseProvider = GetPaymentsStateCaseFactory.create(paymentTypeRepositoryProvider, paymentSystemsRepositoryProvider);
          onboardingViewModelFactory = OnboardingViewModelFactory.create(onboardingRouterProvider, getPaymentsStateCaseProvider);
          // createFactoryProvider wraps the factory assigned on the line above, so the two lines
          // must stay in this order. Swapped, it would wrap the field's earlier value, which is
          // null on the first run. The same pairing recurs for tax edit, reassign products,
          // product price, product quantity, category, custom tab, move receipts and merge
          // receipts.
          onboardingViewModelCreatorProvider = OnboardingViewModelCreatorImpl.createFactoryProvider(onboardingViewModelFactory);
          taxMapperProvider = TaxEditMappers_ProvideTaxMapperFactory.create(taxEditMappers, taxEditArgumentsProvider);
          getProductsIdsCaseProvider = GetProductsIdsCaseFactory.create(tradeItemsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          taxEditViewModelFactory = TaxEditViewModel_Factory.create(taxMapperProvider, settingsRouterProvider, dialogsProvider, getProductsIdsCaseProvider);
          taxEditViewModelFactoryProvider = TaxEditViewModelFactoryImpl.createFactoryProvider(taxEditViewModelFactory);
          // ReassignProductsFactory takes the reassignProductsStateFactory argument passed to this
          // method rather than a field. The caller's object is captured here, and later calls to
          // this method would replace the field with a factory built around a new argument.
          reassignProductsProvider = ReassignProductsFactory.create(reassignProductsStateFactory, reassignProductsSourceProvider);
          reassignProductsViewModelFactory = ReassignProductsViewModelProvider.create(tradeItemsRouterProvider, dialogsProvider, reassignProductsRepositoryProvider, reassignProductsProvider);
          reassignProductsFactoryProvider = ReassignProductsAssistedFactoryImpl.createFactoryProvider(reassignProductsViewModelFactory);
          getProcessingReceiptItemStateCaseProvider = GetProcessingReceiptItemStateCaseFactory.create(processingReceiptStateProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          // This is cached like the edit-item state. ProductPriceViewModel_Factory below reads
          // this field, so it has to be assigned first.
          productPriceStateProvider = DoubleCheck.provider(ProcessingReceiptModule_ProvideProductPriceStateFactory.create(processingReceiptModule, processingReceiptHolderProvider));
          addItemWithPriceCaseProvider = AddProcessingReceiptItemWithPriceCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          changeItemPriceCaseProvider = ChangeProcessingReceiptItemPriceCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          appliedVariationWithPriceCaseProvider = AppliedProcessingReceiptItemVariationWithPriceCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          productPriceViewModelFactory = ProductPriceViewModel_Factory.create(getProcessingReceiptItemStateCaseProvider, productPriceStateProvider, addItemWithPriceCaseProvider, changeItemPriceCaseProvider, appliedVariationWithPriceCaseProvider, ownerSettingsProvider, formatterProvider);
          productPriceViewModelFactoryProvider = ProductPriceViewModelFactoryImpl.createFactoryProvider(productPriceViewModelFactory);
          // This is cached like the price state and built from the same receipt holder. The
          // quantity view model in initProductInteractors reads it.
          productQuantityStateProvider = DoubleCheck.provider(ProcessingReceiptModule_ProvideProductQuantityStateFactory.create(processingReceiptModule, processingReceiptHolderProvider));
          addItemWithQuantityCaseProvider = AddProcessingReceiptItemWithQuantityCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
        }

        private SavePredefinedTicketFragment injectSavePredefinedTicketFragment(SavePredefinedTicketFragment instance) {
            // This is the same raw-provider cast as for the sales tabs view.
            // savePredefinedTicketViewModelFactoryProvider has to be assigned before any fragment
            // is injected.
            SavePredefinedTicketFragmentMembersInjector.injectViewModelFactory(instance,
                    (SavePredefinedTicketViewModelFactory) savePredefinedTicketViewModelFactoryProvider.get());
            return instance;
        }

        private void initProductInteractors(
                ProcessingReceiptModule processingReceiptModule,
                CdsModule cdsModule, ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers,
                PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule,
                RefundDependencyModule module,
                TradeItemsReassignProductsStateFactory reassignProductsStateFactory,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule, FeaturesModule featuresModule,
                SettingsModule settingsModule,
                AppComponent appComponent,
                DeviceComponent deviceComponent) {
          // The quantity view model reads three fields from the end of initSaleInteractors'
          // successor, initSaleViewModels: the item-state case, the quantity state and the
          // add-with-quantity case. It also reads the change-quantity case from
          // initSaleInteractors. Both of those methods must run before this one.
          productQuantityViewModelFactory = ProductQuantityViewModel_Factory.create(getProcessingReceiptItemStateCaseProvider, analyticsProvider, productQuantityStateProvider, addItemWithQuantityCaseProvider, changeItemQuantityCaseProvider, ownerSettingsProvider, formatterProvider);
          productQuantityViewModelFactoryProvider = ProductQuantityViewModelFactoryImpl.createFactoryProvider(productQuantityViewModelFactory);
          // The categories, custom-tab items and custom-tab move cases take
          // changesNotifierProvider, which is assigned in initMergeReceiptProviders. They only see
          // the notifier if that method ran earlier.
          getCategoriesCaseProvider = GetCategoriesCaseFactory.create(tradeItemsRepositoryProvider, changesNotifierProvider);
          categoryViewModelFactory = CategoryViewModel_Factory.create(getCategoriesCaseProvider, saleScreenStateProvider);
          categoryViewModelFactoryProvider = CategoryViewModelFactoryImpl.createFactoryProvider(categoryViewModelFactory);
          getCustomTabItemsCaseProvider = GetCustomTabItemsCaseFactory.create(customTabItemsRepositoryProvider, categoriesRepositoryProvider, customTabsRepositoryProvider, changesNotifierProvider);
          moveCustomTabSaleItemCaseProvider = MoveCustomTabSaleItemCaseFactory.create(customTabItemsRepositoryProvider, customTabsRepositoryProvider, changesNotifierProvider);
          deleteSaleItemCaseProvider = DeleteSaleItemCaseFactory.create(customTabItemsRepositoryProvider, categoriesRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          // imageCacheProvider is the cached instance from initSaleInteractors, so the custom tab
          // grid shares its image cache with the product grid.
          customTabViewModelFactory = CustomTabViewModel_Factory.create(getCustomTabItemsCaseProvider, customTabRouterProvider, processingReceiptStateProvider, moveCustomTabSaleItemCaseProvider, deleteSaleItemCaseProvider, receiptItemsMapperProvider, analyticsProvider, imageCacheProvider, saleScreenStateProvider);
          customTabViewModelFactoryProvider = CustomTabViewModelFactoryImpl.createFactoryProvider(customTabViewModelFactory);
          refundDependenciesProvider = RefundFactory.create(module, refundRepositoryProvider, contextProvider, analyticsProvider, refundRouterProvider);
          // These adapters are built from the appComponent argument. The outlet, printer, barcode
          // scanner, network state, app version and crash reporter bindings therefore come from
          // the parent component, not from this component's modules.
          outletRepositoryProvider = new GetOutletRepositoryProvider(appComponent);
          printerManagerProvider = new GetPrinterManagerProvider(appComponent);
          barcodeScannerProvider = new GetBarcodeScannerProvider(appComponent);
          posLinkDependenciesProvider = PosLinkDependenciesFactory.create(posLinkConfigurationModule, contextProvider, settingsRouterProvider);
          favoritesProvider = FavoritesModule_ProvideFavoritesFactory.create(favoritesModule, analyticsProvider, favoritesRepositoryProvider);
          paymentFlowProvider = PaymentFlowModule_ProvidePaymentFlowFactory.create(paymentFlowModule, contextProvider, analyticsProvider, paymentProcessorProvider);
          networkStateProvider = new GetNetworkStateProvider(appComponent);
          appVersionProvider = new GetAppVersionProvider(appComponent);
          crashReporterProvider = new GetCrashReporterProvider(appComponent);
        }

        private SaveReceiptFragment injectSaveReceiptFragment(SaveReceiptFragment instance) {
            // This is the same raw-provider cast. saveReceiptViewModelFactoryProvider has to be
            // assigned before the first SaveReceiptFragment is injected.
            SaveReceiptFragmentMembersInjector.injectViewModelFactory(instance,
                    (SaveReceiptViewModelFactory) saveReceiptViewModelFactoryProvider.get());
            return instance;
        }

        private void initMergeReceiptProviders(
                ProcessingReceiptModule processingReceiptModule,
                CdsModule cdsModule, ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactories, TaxEditMappers taxEditMappers,
                PaymentFlowModule paymentFlowModule, ArchiveModule archiveModule,
                RefundDependencyModule module,
                TradeItemsReassignProductsStateFactory reassignProductsStateFactory,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule, FeaturesModule featuresModule,
                SettingsModule settingsModule,
                AppComponent appComponent,
                DeviceComponent deviceComponent) {
          loyaltySettingsProvider = new GetLoyaltySettingsProvider(appComponent);
          weightBarcodeSettingsProvider = new GetWeightBarcodeSettingsProvider(appComponent);
          kitchenPrintersProvider = new GetKitchenPrintersProvider(appComponent);
          customerDisplayProvider = new GetCustomerDisplayProvider(appComponent);
          cashDrawerProvider = new GetCashDrawerProvider(appComponent);
          emailSenderProvider = new GetEmailSenderProvider(appComponent);
          paymentTerminalProvider = new GetPaymentTerminalProvider(appComponent);
          receiptNumberGeneratorProvider = new GetReceiptNumberGeneratorProvider(appComponent);
          fiscalServiceProvider = new GetFiscalServiceProvider(appComponent);
          notificationsProvider = new GetNotificationsProvider(appComponent);
          dateTimeProvider = new GetDateTimeProvider(appComponent);
          // The receipt processor call just below reads these parent-component adapters, so they
          // must stay above it. That call takes 29 positional providers, and the payment type
          // repository sits at positions 7 and 17. Every field is a raw Provider, so the compiler
          // does not check which dependency lands in which slot. Swapping two arguments still
          // compiles and only shows up when the processor uses the wrong object.
          uuidGeneratorProvider = new GetUuidGeneratorProvider(appComponent);
          // the payment type repository is passed to the receipt processor twice
          receiptProcessorProvider = ReceiptProcessorFactory.create(settingsRepositoryProvider, inventoryRepositoryProvider, merchantRepositoryProvider, customerRepositoryProvider, taxRepositoryProvider, cashRegisterRepositoryProvider, paymentTypeRepositoryProvider, receiptRepositoryProvider, diningOptionRepositoryProvider, discountRepositoryProvider, printQueueProvider, ownerSettingsProvider, loyaltySettingsProvider, openReceiptsRepositoryProvider, processingReceiptStateProvider, weightBarcodeSettingsProvider, paymentTypeRepositoryProvider, kitchenPrintersProvider, tradeItemsRepositoryProvider, customerDisplayProvider, cashDrawerProvider, emailSenderProvider, paymentTerminalProvider, receiptNumberGeneratorProvider, fiscalServiceProvider, notificationsProvider, syncManagerProvider, dateTimeProvider, uuidGeneratorProvider);
          // receiptProcessorProvider, assigned on the line above, is shared by the move case here
          // and the merge case below. Both must be created after it.
          moveReceiptsCaseProvider = MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory.create(currentReceiptProvider, openReceiptsRepositoryProvider, merchantRepositoryProvider, predefinedTicketsRepositoryProvider, receiptProcessorProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          moveReceiptsViewModelFactory = MoveReceiptsViewModel_Factory.create(moveReceiptsStateProvider, moveReceiptsCaseProvider, currentReceiptProvider, routerProvider, analyticsProvider);
          moveReceiptsViewModelFactoryProvider = MoveReceiptsViewModelFactoryImpl.createFactoryProvider(moveReceiptsViewModelFactory);
          getMergingOpenReceiptsCaseProvider = GetMergingOpenReceiptsCaseFactory.create(processingReceiptStateProvider, openReceiptsRepositoryProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          mergeReceiptsCaseProvider = MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory.create(currentReceiptProvider, merchantRepositoryProvider, receiptProcessorProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          mergeReceiptsViewModelFactory = MergeReceiptsViewModel_Factory.create(getMergingOpenReceiptsCaseProvider, mergeReceiptsCaseProvider, currentReceiptProvider, analyticsProvider);
          mergeReceiptsViewModelFactoryProvider = MergeReceiptsViewModelFactoryImpl.createFactoryProvider(mergeReceiptsViewModelFactory);
          // Within this method, the calculator and the changes notifier are each assigned just
          // before the discount cases that read them. Moving either assignment below its user
          // would hand that case the field's earlier value, which is null on the first run.
          receiptCalculatorProvider = new GetReceiptCalculatorProvider(appComponent);
          addGlobalDiscountWithValueCaseProvider = AddGlobalDiscountWithValueCaseFactory.create(processingReceiptStateProvider, taxRepositoryProvider, tradeItemsRepositoryProvider, receiptCalculatorProvider, postExecutionThreadProvider);
          changesNotifierProvider = new GetChangesNotifierProvider(appComponent);
          getDiscountCaseProvider = GetDiscountCaseFactory.create(tradeItemsRepositoryProvider, changesNotifierProvider);
          discountValueViewModelFactory = DiscountValueViewModel_Factory.create(analyticsProvider, addGlobalDiscountWithValueCaseProvider, getDiscountCaseProvider, formatterProvider);
        }

        private SettingsEditPrinterSettingsFragment injectSettingsEditPrinterSettingsFragment(SettingsEditPrinterSettingsFragment instance) {
            // checkNotNullFromComponent throws NullPointerException if the parent component
            // returns null, so a missing printer settings repository fails at injection time. The
            // repository is fetched from appComponent on every injection; nothing in this class
            // caches it.
            SettingsEditPrinterSettingsFragmentMembersInjector.injectPrinterSettingsRepository(instance, Preconditions.checkNotNullFromComponent(
                    appComponent.printerSettingsRepository()));
            return instance;
        }

        /**
         * Every field here is a raw Provider. Each get returns Object, so readers must cast, as
         * the inject methods do. The create calls also get no compile-time check of argument
         * types. Each field must be assigned before the first create call that reads it, because
         * that call keeps the value it sees.
         */
        Provider customTabItemsRepositoryProvider;
        Provider getDiscountCaseProvider;
        Provider taxEditArgumentsProvider;
        Provider imageCacheProvider;
        Provider appVersionProvider;
        Provider barcodeParserProvider;
        DiscountValueViewModel_Factory discountValueViewModelFactory;
        Provider dialogsProvider;
        Provider checkItemStockCaseProvider;
        Provider crashReporterProvider;
        Provider categoriesRepositoryProvider;
        Provider productViewModelProvider;
        Provider customTabsRepositoryProvider;
        Provider receiptViewModelProvider;
        ResendReceiptViewModel_Factory resendReceiptViewModelFactory;
        Provider createCashRegisterCaseProvider;
        Provider reassignProductsRepositoryProvider;
        Provider editReceiptItemStateProvider;
        Provider formatterProvider;
        Provider resendReceiptViewModelFactoryProvider;
        LoginCreateCashRegisterViewModel_Factory loginCreateCashRegisterViewModelFactory;
        Provider getProcessingReceiptItemWithOptionsCaseProvider;
        Provider resendReceiptCaseProvider;
        Provider loginCreateCashRegisterViewModelFactoryProvider;
        Provider changeItemQuantityCaseProvider;
        Provider paygateRepositoryProvider;
        Provider cashRegistersListProvider;
        Provider processingReceiptHolderProvider;
        Provider changeItemDiscountsCaseProvider;
        Provider changeItemTaxesCaseProvider;
        Provider saleItemSelectionProvider;
        Provider changeItemModifierOptionsCaseProvider;
        Provider processingReceiptStateProvider;
        Provider productsLayoutProvider;
        Provider saleScreenStateProvider;
        Provider changeItemCommentCaseProvider;
        Provider openReceiptsRepositoryProvider;
        Provider pinPanelRouterProvider;
        Provider changeItemVariationCaseProvider;
        Provider predefinedTicketsRepositoryProvider;
        Provider logoutCaseProvider;
        Provider resetItemCaseProvider;
        Provider merchantRepositoryProvider;
        Provider checkPermissionsCaseProvider;
        Provider processingProductStockCaseProvider;
        Provider syncManagerProvider;
        Provider modifiersRepositoryProvider;
        Provider editReceiptItemViewModelProvider;
        Provider paymentSystemsRepositoryProvider;
        Provider itemImagesRepositoryProvider;
        Provider customTabRouterProvider;
        Provider getPaymentsStateCaseProvider;
        Provider moveReceiptsStateProvider;
        OnboardingViewModelFactory onboardingViewModelFactory;
        Provider currentReceiptProvider;
        Provider onboardingViewModelCreatorProvider;
        Provider settingsRepositoryProvider;
        Provider taxMapperProvider;
        Provider inventoryRepositoryProvider;
        Provider getProductsIdsCaseProvider;
        Provider customerRepositoryProvider;
        TaxEditViewModel_Factory taxEditViewModelFactory;
        Provider taxRepositoryProvider;
        Provider taxEditViewModelFactoryProvider;
        Provider cashRegisterRepositoryProvider;
        Provider timeClockSettingsProvider;
        Provider reassignProductsProvider;
        Provider paymentTypeRepositoryProvider;
        Provider reassignProductsSourceProvider;
        Provider favoritesRepositoryProvider;
        ReassignProductsViewModelProvider reassignProductsViewModelFactory;
        Provider receiptRepositoryProvider;
        Provider variantsRepositoryProvider;
        Provider reassignProductsFactoryProvider;
        Provider diningOptionRepositoryProvider;
        Provider getProcessingReceiptItemStateCaseProvider;
        Provider discountRepositoryProvider;
        Provider saveReceiptViewModelFactoryProvider;
        Provider productGridStateProvider;
        Provider productPriceStateProvider;
        Provider printQueueProvider;
        Provider addItemWithPriceCaseProvider;
        Provider ownerSettingsProvider;
        Provider changeItemPriceCaseProvider;
        Provider loyaltySettingsProvider;
        Provider savePredefinedTicketViewModelFactoryProvider;
        Provider appliedVariationWithPriceCaseProvider;
        Provider weightBarcodeSettingsProvider;
        ProductPriceViewModel_Factory productPriceViewModelFactory;
        Provider kitchenPrintersProvider;
        Provider stockRepositoryProvider;
        Provider productPriceViewModelFactoryProvider;
        Provider customerDisplayProvider;
        Provider itemStockProvider;
        Provider posLinkClientProvider;
        Provider loginWithPinCaseProvider;
        Provider productQuantityStateProvider;
        Provider routerProvider;
        Provider cashDrawerProvider;
        Provider timeClockRepositoryProvider;
        Provider addItemWithQuantityCaseProvider;
        Provider tradeItemsRouterProvider;
        Provider emailSenderProvider;
        Provider receiptItemsMapperProvider;
        Provider getTimeClockStateCaseProvider;
        ProductQuantityViewModel_Factory productQuantityViewModelFactory;
        Provider saleRouterProvider;
        Provider paymentTerminalProvider;
        Provider paymentProcessorProvider;
        Provider getCurrentShiftCaseProvider;
        Provider productQuantityViewModelFactoryProvider;
        Provider receiptNumberGeneratorProvider;
        Provider currentTimeProvider;
        Provider saveClockInEventCaseProvider;
        Provider getCategoriesCaseProvider;
        Provider analyticsProvider;
        Provider fiscalServiceProvider;
        Provider saveClockOutEventCaseProvider;
        CategoryViewModel_Factory categoryViewModelFactory;
        Provider notificationsProvider;
        Provider pinPanelViewModelProvider;
        Provider categoryViewModelFactoryProvider;
        Provider dateTimeProvider;
        Provider getPaygateSettingsCaseProvider;
        Provider getCustomTabItemsCaseProvider;
        Provider refundRepositoryProvider;
        Provider uuidGeneratorProvider;
        Provider savePaygateSettingsCaseProvider;
        Provider moveCustomTabSaleItemCaseProvider;
        Provider receiptProcessorProvider;
        Provider paygateSettingsViewModelProvider;
        Provider deleteSaleItemCaseProvider;
        Provider moveReceiptsCaseProvider;
        Provider getPosLinkSettingsCaseProvider;
        CustomTabViewModel_Factory customTabViewModelFactory;
        Provider settingsRouterProvider;
        MoveReceiptsViewModel_Factory moveReceiptsViewModelFactory;
        Provider savePosLinkSettingsCaseProvider;
        Provider customTabViewModelFactoryProvider;
        Provider refundRouterProvider;
        Provider moveReceiptsViewModelFactoryProvider;
        Provider posLinkSettingsViewModelProvider;
        Provider refundDependenciesProvider;
        Provider getMergingOpenReceiptsCaseProvider;
        Provider contextProvider;
        Provider getPrinterErrorsCaseProvider;
        Provider outletRepositoryProvider;
        Provider mergeReceiptsCaseProvider;
        Provider editReceiptItemRouterProvider;
        Provider getPrinterErrorDetailsCaseProvider;
        Provider printerManagerProvider;
        Provider stringProviderProvider;
        MergeReceiptsViewModel_Factory mergeReceiptsViewModelFactory;
        Provider onboardingRouterProvider;
        Provider dismissPrinterErrorCaseProvider;
        Provider barcodeScannerProvider;
        Provider tradeItemsRepositoryProvider;
        Provider mergeReceiptsViewModelFactoryProvider;
        Provider retryPrinterErrorCaseProvider;
        Provider posLinkDependenciesProvider;
        Provider threadExecutorProvider;
        Provider receiptCalculatorProvider;
        Provider saleItemsFilterProvider;
        Provider printerErrorMessageMapperProvider;
        Provider favoritesProvider;
        Provider postExecutionThreadProvider;
        Provider addGlobalDiscountWithValueCaseProvider;
        Provider printerErrorsViewModelProvider;
        Provider paymentFlowProvider;
        Provider changesNotifierProvider;
        Provider addItemToSaleCaseProvider;
        Provider networkStateProvider;
        /**
         * This field serves direct lookups such as the printer settings repository in
         * injectSettingsEditPrinterSettingsFragment. The init methods take a separate appComponent
         * parameter and build their adapters from that instead of from this field.
         */
        private final AppComponent appComponent;
        private final DeviceComponent deviceComponent;
    }
}
