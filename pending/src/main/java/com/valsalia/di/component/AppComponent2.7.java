package com.valsalia.di.component;
import com.valsalia.domain.interactor.sale.StartPaymentProcessingCaseFactory;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCaseFactory;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCaseFactory;
import com.valsalia.domain.interactor.sale.RemoveTaxesCaseFactory;
import com.valsalia.domain.interactor.sale.ValidateFiscalCompatibilityCaseFactory;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Abstract holder with no members of its own; the nested implementation does all of the wiring.
 */
public abstract class AppComponent2 {

    // Component implementation; provider wiring is split over several initializer methods.
    private static final class AppComponentImpl implements com.valsalia.di.component.AppComponent {
        /**
         * Provider fields are non-final because the initialize methods fill them in, not the
         * constructor. They are also raw-typed, so the compiler cannot tell one provider from
         * another. Swapping two arguments in a create call therefore compiles and wires the wrong
         * object without any error. Results of get() need a cast, as in
         * injectReceiptsArchiveListFragment.
         */
        Provider modifierRepositoryProvider;
        Provider moveItemToSplitReceiptCaseProvider;
        Provider customerButtonPresenterProvider;
        Provider itemRepositoryProvider;
        Provider paySplitReceiptCaseProvider;
        Provider saveOpenReceiptCaseProvider;
        Provider initSplitReceiptsCaseProvider;
        Provider customTabItemsCaseProvider;
        Provider categoryRepositoryProvider;
        Provider cancelSplitReceiptsCaseProvider;
        Provider observeCurrentReceiptCaseProvider;
        Provider diningOptionRepositoryProvider;
        Provider splitReceiptPresenterProvider;
        Provider checkAccountCaseProvider;
        Provider eventLoggerProvider;
        Provider unsetProcessingReceiptItemCaseProvider;
        Provider getAccountInfoCaseProvider;
        Provider setupNavigatorProvider;
        Provider unsetProcessingReceiptItemVariationCaseProvider;
        Provider getDeviceSettingsCaseProvider;
        Provider processingReceiptHandlerProvider;
        Provider saveDeviceSettingsCaseProvider;
        Provider addItemByBarcodeCaseProvider;
        Provider resetDeviceSettingsCaseProvider;
        Provider printersRepositoryProvider;
        Provider discountRepositoryProvider;
        Provider clearCurrentReceiptCaseProvider;
        Provider deviceSettingsSourceProvider;
        Provider currentReceiptRepositoryProvider;
        Provider productScanStateProvider;
        Provider saleScreenStateProvider;
        Provider belroRioRepositoryProvider;
        Provider itemTaxRepositoryProvider;
        Provider productScanPresenterProvider;
        Provider syncCurrentReceiptCaseProvider;
        Provider accountSupportInfoCaseProvider;
        Provider applyAllDiscountsCaseProvider;
        Provider openReceiptsRepositoryProvider;
        Provider supportMenuPresenterProvider;
        Provider storeRepositoryProvider;
        Provider receiptTaxesRepositoryProvider;
        Provider externalBrowserProvider;
        Provider helpInfoCaseProvider;
        Provider einvoicingRepositoryProvider;
        Provider supportHelpPresenterProvider;
        Provider einvoicingRouterProvider;
        Provider supportAccountPresenterProvider;
        Provider splitReceiptsRepositoryProvider;
        Provider getEinvoicingSettingsCaseProvider;
        Provider getLegalInfoCaseProvider;
        Provider settingsRepositoryProvider;
        Provider receiptPrinterProvider;
        Provider einvoicingPresenterProvider;
        Provider supportLegalPresenterProvider;
        Provider accountRepositoryProvider;
        Provider receiptPanelStateProvider;
        Provider receiptsArchiveSourceProvider;
        Provider deleteAccountCaseProvider;
        Provider refundRepositoryProvider;
        Provider receiptsArchiveEventsProvider;
        Provider deleteAccountPresenterProvider;
        Provider receiptCalculatorProvider;
        Provider receiptsArchiveListPresenterProvider;
        Provider deleteAccountConfirmationPresenterProvider;
        Provider paymentTypeRepositoryProvider;
        Provider cashManagementRepositoryProvider;
        Provider loadArchiveReceiptCaseProvider;
        Provider getAppsCaseProvider;
        Provider cashierRepositoryProvider;
        Provider createRefundCaseProvider;
        Provider setAppEnabledCaseProvider;
        Provider receiptHistoryRepositoryProvider;
        Provider loyaltyRepositoryProvider;
        Provider printServiceProvider;
        Provider openAppCaseProvider;
        Provider refundReasonRepositoryProvider;
        Provider paymentTerminalProvider;
        Provider fiscalPrinterProvider;
        Provider appsOptionPresenterProvider;
        Provider reprintReceiptCaseProvider;
        Provider getCustomTabsCaseProvider;
        Provider inventoryRepositoryProvider;
        Provider emailSenderProvider;
        Provider saveCustomTabCaseProvider;
        Provider refundCalculatorProvider;
        Provider shareReceiptProvider;
        Provider sendReceiptByEmailCaseProvider;
        Provider saleSetupPresenterProvider;
        Provider customerDisplayProvider;
        Provider paymentProcessorProvider;
        Provider customTabBannerPresenterProvider;
        Provider customerDataRepositoryProvider;
        Provider refundProcessorProvider;
        Provider urlLauncherPresenterProvider;
        Provider ticketNumberProvider;
        Provider processRefundCaseProvider;
        Provider receiptPreparerProvider;
        Provider flowNavigatorProvider;
        Provider merchantProfileRepositoryProvider;
        Provider refundPaymentsProcessorProvider;
        Provider chargeReceiptCaseProvider;
        Provider mainRouterProvider;
        Provider fiscalServiceProvider;
        Provider authRepositoryProvider;
        Provider completeRefundCaseProvider;
        Provider getCashierCaseProvider;
        Provider supportNavigatorProvider;
        Provider confirmationDialogProvider;
        Provider getNextTicketNameCaseProvider;
        Provider featureAvailabilityProvider;
        Provider receiptSelectionProvider;
        Provider validateFiscalCompatibilityCaseProvider;
        Provider loyaltyPointsProvider;
        Provider shiftRepositoryProvider;
        Provider receiptsArchiveDetailsPresenterProvider;
        Provider startPaymentProcessingCaseProvider;
        Provider saleNavigatorProvider;
        Provider emailServiceProvider;
        Provider receiptsArchiveDetailsEventsProvider;
        Provider paymentStarterProvider;
        Provider getReceiptDiscountsCaseProvider;
        Provider receiptButtonPresenterProvider;
        Provider drawerCommunicatorProvider;
        Provider removeDiscountsCaseProvider;
        Provider saveTicketCaseProvider;
        Provider logoutProvider;
        Provider receiptDiscountsPresenterProvider;
        Provider mergeReceiptsCaseProvider;
        Provider syncServiceProvider;
        Provider paymentTypesProvider;
        Provider getReceiptTaxesCaseProvider;
        Provider deleteCurrentReceiptCaseProvider;
        Provider shiftNavigatorProvider;
        Provider removeTaxesCaseProvider;
        Provider createNewReceiptCaseProvider;
        Provider receiptTaxesPresenterProvider;
        Provider receiptActionButtonPresenterProvider;
        Provider dateFormatterProvider;
        Provider openShiftCaseProvider;
        Provider getCustomerLoyaltyCaseProvider;
        Provider moneyFormatterProvider;
        Provider receiptButtonStateProvider;
        Provider hasItemsCaseProvider;
        Provider observeReceiptCaseProvider;
        Provider permissionsProvider;
        Provider openShiftPresenterProvider;
        Provider updateReceiptItemCaseProvider;
        Provider customTabRepositoryProvider;
        Provider cashRegisterProvider;
        Provider openReceiptsCountCaseProvider;
        Provider removeReceiptItemCaseProvider;
        Provider receiptRepositoryProvider;
        Provider employeeRepositoryProvider;
        com.valsalia.presentantion.login.loginloading.LoginLoadingPresenterFactory loginLoadingPresenterFactory;
        Provider saveSplitReceiptsCaseProvider;
        Provider changeDiningOptionCaseProvider;
        Provider ioSchedulerProvider;
        Provider computationSchedulerProvider;
        Provider einvoicingSettingsRepositoryProvider;
        Provider outletRepositoryProvider;
        Provider saveAndPrintSplitReceiptsCaseProvider;
        Provider customerSelectionStateProvider;
        Provider mainSchedulerProvider;
        Provider shiftStateProvider;
        Provider featureFlagsProvider;
        Provider addSplitReceiptCaseProvider;
        Provider receiptPresenterProvider;
        Provider dispatchersProvider;
        Provider kitchenPrintersProvider;
        Provider deviceSettingsRepositoryProvider;
        Provider deleteSplitReceiptCaseProvider;
        Provider assignCustomerCaseProvider;
        /**
         * Final and set once. The injection methods call appDependencies again on every injection
         * instead of keeping the returned objects.
         */
        private final com.valsalia.di.component.AppDependencies appDependencies;
        private final base.BaseModule baseModule;
        private final shared.SharedModule sharedModule;
        private final RefundDependencyModule refundModule;

        /**
         * Sets the fragment's navigator and returns the same fragment, so the caller can use the
         * result directly.
         */
        private ReceiptDiscountsFragment injectReceiptDiscountsFragment(ReceiptDiscountsFragment fragment) {
            // checkNotNullFromComponent throws NullPointerException if navigator() returns null. A
            // missing navigator therefore fails here at injection rather than later inside the
            // fragment.
            com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragmentInjector.injectNavigator(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.navigator()));
            return fragment;
        }

        /**
         * Builds the receipt archive, refund, discount and einvoicing providers. It has to run
         * before the other three initializers, which read fields it assigns, such as
         * getReceiptTaxesCaseProvider and confirmationDialogProvider. Every provider field passed
         * to a factory here, for example settingsRepositoryProvider or ioSchedulerProvider, must
         * already be set when it is called.
         */
        private void initializeBelroRioProviders(com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule processingReceiptModule,
                com.valsalia.presentantion.settings.cds.CdsModule cdsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                shared.SharedModule sharedModule, com.valsalia.presentantion.settings.tax.edit.TaxEditModule taxEditModule,
                com.valsalia.presentantion.internal.di.module.SaleScreenModule saleScreenModule, receiptstate.ReceiptStateModule receiptStateModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ReceiptScreenModule receiptScreenModule,
                com.valsalia.presentantion.internal.di.module.CommonModule commonModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, extensions.ExtensionsModule extensionsModule,
                com.valsalia.presentantion.internal.di.module.SettingsModule settingsModule, com.valsalia.di.component.AppDependencies dependencies, base.BaseModule baseModule) {
            // The chained assignment stores the case factory both in the field and in a typed
            // local, which are the same object. The einvoicing presenter and any later reader of
            // getEinvoicingSettingsCaseProvider therefore share it.
            com.valsalia.domain.interactor.settings.GetEinvoicingSettingsCaseFactory getEinvoicingSettingsCase = (com.valsalia.domain.interactor.settings.GetEinvoicingSettingsCaseFactory) (getEinvoicingSettingsCaseProvider = com.valsalia.domain.interactor.settings.GetEinvoicingSettingsCaseFactory.create(einvoicingSettingsRepositoryProvider,
                    settingsRepositoryProvider, merchantProfileRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider));
            einvoicingPresenterProvider = com.valsalia.presentantion.settings.einvoicing.EinvoicingPresenterFactory.create(externalBrowserProvider, featureAvailabilityProvider, einvoicingRepositoryProvider, einvoicingRouterProvider, getEinvoicingSettingsCase);
            // Not wrapped in DoubleCheck, unlike the event and state providers; this code adds no
            // caching for it.
            receiptsArchiveSourceProvider = new ReceiptsArchiveSourceProvider(dependencies);
            // DoubleCheck memoizes, so every get() returns the same events object. The list
            // presenter below and receiptsArchiveDetailsEventsProvider both draw on this one
            // provider, which lets the list and details screens see the same events. Replacing it
            // with the bare factory would give each of them its own instance.
            Provider receiptsArchiveEvents = receiptsArchiveEventsProvider = DoubleCheck.provider(archive.ReceiptsArchiveEventsFactory.create());
            receiptsArchiveListPresenterProvider = com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListPresenterFactory.create(receiptsArchiveSourceProvider, mainRouterProvider, merchantProfileRepositoryProvider, dateFormatterProvider, eventLoggerProvider, moneyFormatterProvider, receiptsArchiveEvents);
            loadArchiveReceiptCaseProvider = com.valsalia.domain.interactor.belrorio.LoadArchiveReceiptCaseFactory.create(syncServiceProvider, receiptRepositoryProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            createRefundCaseProvider = com.valsalia.domain.interactor.belrorio.CreateRefundCaseFactory.create(belroRioRepositoryProvider, settingsRepositoryProvider, discountRepositoryProvider, merchantProfileRepositoryProvider, refundRepositoryProvider, cashierRepositoryProvider, paymentTypeRepositoryProvider, receiptRepositoryProvider, dispatchersProvider, storeRepositoryProvider);
            printServiceProvider = new PrintServiceProvider(dependencies);
            FiscalPrinterProvider fiscalPrinter = (FiscalPrinterProvider) (fiscalPrinterProvider = new FiscalPrinterProvider(dependencies));
            reprintReceiptCaseProvider = com.valsalia.domain.interactor.belrorio.ReprintReceiptCaseFactory.create(accountRepositoryProvider, refundRepositoryProvider, cashierRepositoryProvider, paymentTypeRepositoryProvider, receiptHistoryRepositoryProvider, printServiceProvider, refundCalculatorProvider, inventoryRepositoryProvider, fiscalServiceProvider, loyaltyPointsProvider, fiscalPrinter, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            EmailSenderProvider emailSender = (EmailSenderProvider) (emailSenderProvider = new EmailSenderProvider(dependencies));
            sendReceiptByEmailCaseProvider = com.valsalia.domain.interactor.belrorio.SendReceiptByEmailCaseFactory.create(paymentTypeRepositoryProvider, receiptHistoryRepositoryProvider, refundCalculatorProvider, accountRepositoryProvider, openReceiptsRepositoryProvider, refundReasonRepositoryProvider, emailSender, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            paymentProcessorProvider = new PaymentProcessorProvider(dependencies);
            // refundProcessorProvider is assigned as a side effect inside the argument list. The
            // process refund case must exist before the refund payments processor below, which
            // takes it as an argument.
            com.valsalia.domain.interactor.refund.ProcessRefundCaseFactory processRefundCase = (com.valsalia.domain.interactor.refund.ProcessRefundCaseFactory) (processRefundCaseProvider = com.valsalia.domain.interactor.refund.ProcessRefundCaseFactory.create(refundProcessorProvider = new RefundProcessorProvider(dependencies),
                    paymentProcessorProvider, dispatchersProvider));
            // Takes processRefundCase from just above. The complete refund case below in turn
            // takes this processor, so these three steps have to stay in this order.
            com.valsalia.domain.interactor.processor.RefundPaymentsProcessorFactory refundPaymentsProcessor = (com.valsalia.domain.interactor.processor.RefundPaymentsProcessorFactory) (refundPaymentsProcessorProvider = com.valsalia.domain.interactor.processor.RefundPaymentsProcessorFactory.create(paymentProcessorProvider,
                    processRefundCase, storeRepositoryProvider));
            // Reads fiscalPrinterProvider through the field, which holds the same object as the
            // local fiscalPrinter passed to the reprint case.
            completeRefundCaseProvider = com.valsalia.domain.interactor.belrorio.CompleteRefundCaseFactory.create(cashierRepositoryProvider, customerDataRepositoryProvider, refundPaymentsProcessor, emailServiceProvider, fiscalPrinterProvider, ioSchedulerProvider, mainSchedulerProvider);
            // Wrapped in DoubleCheck, so the component holds a single presenter. The archive
            // details, receipt taxes and receipt action button presenters all share it through
            // this same field.
            confirmationDialogProvider = DoubleCheck.provider(com.valsalia.presentantion.flow2.ConfirmationDialogPresenterFactory.create(flowNavigatorProvider, eventLoggerProvider, mainRouterProvider));
            // Single memoized selection, shared with every other reader of
            // receiptSelectionProvider. The details presenter below is given it through the local.
            Provider receiptSelection = receiptSelectionProvider = DoubleCheck.provider(receiptstate.ReceiptSelectionFactory.create());
            receiptsArchiveDetailsPresenterProvider = com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsPresenterFactory.create(moneyFormatterProvider, loadArchiveReceiptCaseProvider, createRefundCaseProvider, reprintReceiptCaseProvider, sendReceiptByEmailCaseProvider, completeRefundCaseProvider, dateFormatterProvider, shareReceiptProvider, confirmationDialogProvider, receiptSelection, eventLoggerProvider);
            // Reads the field that holds the DoubleCheck-wrapped events provider assigned above,
            // so the details events and the list presenter share one instance. Moving this line
            // above that assignment would pass null.
            receiptsArchiveDetailsEventsProvider = com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsEventsFactory.create(receiptsArchiveEventsProvider);
            getReceiptDiscountsCaseProvider = com.valsalia.domain.interactor.sale.GetReceiptDiscountsCaseFactory.create(currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.sale.RemoveDiscountsCaseFactory removeDiscountsCase = (com.valsalia.domain.interactor.sale.RemoveDiscountsCaseFactory) (removeDiscountsCaseProvider = com.valsalia.domain.interactor.sale.RemoveDiscountsCaseFactory.create(currentReceiptRepositoryProvider,
                    receiptCalculatorProvider, computationSchedulerProvider, mainSchedulerProvider));
            receiptDiscountsPresenterProvider = com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsPresenterFactory.create(getReceiptDiscountsCaseProvider, removeDiscountsCase, saleNavigatorProvider, eventLoggerProvider);
            getReceiptTaxesCaseProvider = com.valsalia.domain.interactor.sale.GetReceiptTaxesCaseFactory.create(currentReceiptRepositoryProvider, receiptTaxesRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
        }

        /**
         * Same pattern as the discounts fragment: only the navigator is injected, and a null one
         * fails at this call.
         */
        private ReceiptTaxesFragment injectReceiptTaxesFragment(ReceiptTaxesFragment fragment) {
            com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragmentInjector.injectNavigator(fragment, Preconditions.checkNotNullFromComponent(appDependencies.navigator()));
            return fragment;
        }

        /**
         * Depends on initializeBelroRioProviders having run. It must itself run before
         * initializeSupportAndAppsProviders and initializeReceiptActionProviders, which read
         * providers assigned here, such as helpInfoCaseProvider, openReceiptsCountCaseProvider,
         * clearCurrentReceiptCaseProvider and processingReceiptHandlerProvider.
         */
        private void initializeSaleScreenProviders(com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule processingReceiptModule,
                com.valsalia.presentantion.settings.cds.CdsModule cdsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                shared.SharedModule sharedModule, com.valsalia.presentantion.settings.tax.edit.TaxEditModule taxEditModule,
                com.valsalia.presentantion.internal.di.module.SaleScreenModule saleScreenModule, receiptstate.ReceiptStateModule receiptStateModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ReceiptScreenModule receiptScreenModule,
                com.valsalia.presentantion.internal.di.module.CommonModule commonModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, extensions.ExtensionsModule extensionsModule,
                com.valsalia.presentantion.internal.di.module.SettingsModule settingsModule, com.valsalia.di.component.AppDependencies dependencies, base.BaseModule baseModule) {
            RemoveTaxesCaseFactory removeTaxesCase = (RemoveTaxesCaseFactory) (removeTaxesCaseProvider = RemoveTaxesCaseFactory.create(currentReceiptRepositoryProvider, receiptCalculatorProvider, computationSchedulerProvider, mainSchedulerProvider));
            // getReceiptTaxesCaseProvider and confirmationDialogProvider are read here but
            // assigned in initializeBelroRioProviders. That method has to run before this
            // one; otherwise the presenter factory receives null for both, since Java passes the
            // field's value as it stands at the time of the call.
            receiptTaxesPresenterProvider = com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesPresenterFactory.create(getReceiptTaxesCaseProvider, removeTaxesCase, confirmationDialogProvider, saleNavigatorProvider, eventLoggerProvider);
            openShiftCaseProvider = com.valsalia.domain.interactor.shift.OpenShiftCaseFactory.create(cashManagementRepositoryProvider, shiftRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.items.HasItemsCaseFactory hasItemsCase = (com.valsalia.domain.interactor.items.HasItemsCaseFactory) (hasItemsCaseProvider = com.valsalia.domain.interactor.items.HasItemsCaseFactory.create(itemRepositoryProvider,
                    ioSchedulerProvider, mainSchedulerProvider));
            // The hasItemsCase local is the provider stored in hasItemsCaseProvider.
            // openShiftCaseProvider must be set first, as it is just above.
            openShiftPresenterProvider = com.valsalia.presentantion.sale.sales.openshift.OpenShiftPresenterFactory.create(openShiftCaseProvider, saleNavigatorProvider, shiftNavigatorProvider, hasItemsCase, eventLoggerProvider);
            openReceiptsCountCaseProvider = com.valsalia.domain.interactor.openreceipts.GetOpenReceiptsCountCaseFactory.create(cashierRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            saveSplitReceiptsCaseProvider = com.valsalia.domain.interactor.splitreceipts.SaveSplitReceiptsCaseFactory.create(splitReceiptsRepositoryProvider, openReceiptsRepositoryProvider, syncServiceProvider, receiptCalculatorProvider, receiptPrinterProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            saveAndPrintSplitReceiptsCaseProvider = com.valsalia.domain.interactor.splitreceipts.SaveAndPrintSplitReceiptsCaseFactory.create(splitReceiptsRepositoryProvider, openReceiptsRepositoryProvider, syncServiceProvider, receiptCalculatorProvider, receiptPrinterProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            addSplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.AddSplitReceiptCaseFactory.create(splitReceiptsRepositoryProvider, receiptCalculatorProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            deleteSplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.DeleteSplitReceiptCaseFactory.create(splitReceiptsRepositoryProvider, receiptCalculatorProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            moveItemToSplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.MoveItemToSplitReceiptCaseFactory.create(splitReceiptsRepositoryProvider, receiptCalculatorProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            paySplitReceiptCaseProvider = com.valsalia.domain.interactor.splitreceipts.PaySplitReceiptCaseFactory.create(splitReceiptsRepositoryProvider, openReceiptsRepositoryProvider, syncServiceProvider, receiptPrinterProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            initSplitReceiptsCaseProvider = com.valsalia.domain.interactor.splitreceipts.InitSplitReceiptsCaseFactory.create(splitReceiptsRepositoryProvider, currentReceiptRepositoryProvider, paymentTypeRepositoryProvider, receiptCalculatorProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.splitreceipts.CancelSplitReceiptsCaseFactory cancelSplitReceiptsCase = (com.valsalia.domain.interactor.splitreceipts.CancelSplitReceiptsCaseFactory) (cancelSplitReceiptsCaseProvider = com.valsalia.domain.interactor.splitreceipts.CancelSplitReceiptsCaseFactory.create(splitReceiptsRepositoryProvider,
                    syncServiceProvider, openReceiptsRepositoryProvider, currentReceiptRepositoryProvider, receiptCalculatorProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider));
            // Takes the eight split receipt cases built above in a fixed positional order, plus
            // openReceiptsCountCaseProvider from the top of this method. Only the cancel case is
            // passed through its local; the rest go through their fields.
            splitReceiptPresenterProvider = com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptPresenterFactory.create(openReceiptsCountCaseProvider, saveSplitReceiptsCaseProvider, saveAndPrintSplitReceiptsCaseProvider, addSplitReceiptCaseProvider, deleteSplitReceiptCaseProvider, moveItemToSplitReceiptCaseProvider, paySplitReceiptCaseProvider, initSplitReceiptsCaseProvider, cancelSplitReceiptsCase, saleNavigatorProvider);
            unsetProcessingReceiptItemCaseProvider = UnsetProcessingReceiptItemCaseFactory.create(currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
            UnsetProcessingReceiptItemVariationCaseFactory unsetProcessingReceiptItemVariationCase = (UnsetProcessingReceiptItemVariationCaseFactory) (unsetProcessingReceiptItemVariationCaseProvider = UnsetProcessingReceiptItemVariationCaseFactory.create(currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider));
            // Wrapped in DoubleCheck so the product scan, receipt button and receipt presenters
            // all get the same handler. It is the only provider in these initializers built from
            // processingReceiptModule. Both unset cases above must be assigned first.
            processingReceiptHandlerProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.ProcessingReceiptHandlerFactory.create(processingReceiptModule, unsetProcessingReceiptItemCaseProvider, unsetProcessingReceiptItemVariationCase, saleNavigatorProvider));
            addItemByBarcodeCaseProvider = com.valsalia.domain.interactor.sale.AddItemByBarcodeCaseFactory.create(receiptRepositoryProvider, currentReceiptRepositoryProvider, receiptCalculatorProvider, syncServiceProvider, cashierRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
            clearCurrentReceiptCaseProvider = com.valsalia.domain.interactor.sale.ClearCurrentReceiptCaseFactory.create(currentReceiptRepositoryProvider, cashierRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            // DoubleCheck keeps one scan state per component. The product scan presenter receives
            // it through the local, which is the same provider stored in productScanStateProvider.
            Provider productScanState = productScanStateProvider = DoubleCheck.provider(salestate.ProductScanStateFactory.create());
            productScanPresenterProvider = com.valsalia.presentantion.sale.sales.productscan.ProductScanPresenterFactory.create(processingReceiptHandlerProvider, addItemByBarcodeCaseProvider, clearCurrentReceiptCaseProvider, productScanState, saleNavigatorProvider, eventLoggerProvider);
            // The menu presenter gets the local, and the support account presenter later reads the
            // field; both refer to the same provider.
            com.valsalia.domain.interactor.sale.GetAccountSupportInfoCaseFactory accountSupportInfoCase = (com.valsalia.domain.interactor.sale.GetAccountSupportInfoCaseFactory) (accountSupportInfoCaseProvider = com.valsalia.domain.interactor.sale.GetAccountSupportInfoCaseFactory.create(openReceiptsRepositoryProvider,
                    dispatchersProvider));
            supportMenuPresenterProvider = com.valsalia.presentantion.support.menu.SupportMenuPresenterFactory.create(supportNavigatorProvider, accountSupportInfoCase);
            helpInfoCaseProvider = com.valsalia.domain.interactor.support.GetHelpInfoCaseFactory.create(cashierRepositoryProvider, openReceiptsRepositoryProvider, dispatchersProvider);
        }

        /**
         * Injects four collaborators. navigator, printingService and shareService come from
         * appDependencies, and each fails with NullPointerException at this point if it returns
         * null.
         */
        private ReceiptsArchiveDetailsFragment injectReceiptsArchiveDetailsFragment(ReceiptsArchiveDetailsFragment fragment) {
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentInjector.injectNavigator(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.navigator()));
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentInjector.injectReceiptFormatter(fragment, receiptFormatter());
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentInjector.injectPrintingService(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.printingService()));
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentInjector.injectShareService(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.shareService()));
            return fragment;
        }

        /**
         * Must run after initializeSaleScreenProviders, whose helpInfoCaseProvider,
         * accountSupportInfoCaseProvider, openReceiptsCountCaseProvider and
         * processingReceiptHandlerProvider it reads. It must also run before
         * initializeReceiptActionProviders, which needs getNextTicketNameCaseProvider,
         * saveTicketCaseProvider and receiptPreparerProvider from here.
         */
        private void initializeSupportAndAppsProviders(com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule processingReceiptModule,
                com.valsalia.presentantion.settings.cds.CdsModule cdsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                shared.SharedModule sharedModule, com.valsalia.presentantion.settings.tax.edit.TaxEditModule taxEditModule,
                com.valsalia.presentantion.internal.di.module.SaleScreenModule saleScreenModule, receiptstate.ReceiptStateModule receiptStateModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ReceiptScreenModule receiptScreenModule,
                com.valsalia.presentantion.internal.di.module.CommonModule commonModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, extensions.ExtensionsModule extensionsModule,
                com.valsalia.presentantion.internal.di.module.SettingsModule settingsModule, com.valsalia.di.component.AppDependencies dependencies, base.BaseModule baseModule) {
            // helpInfoCaseProvider and accountSupportInfoCaseProvider are both assigned at the end
            // of initializeSaleScreenProviders.
            supportHelpPresenterProvider = com.valsalia.presentantion.support.help.SupportHelpPresenterFactory.create(supportNavigatorProvider, helpInfoCaseProvider);
            supportAccountPresenterProvider = com.valsalia.presentantion.support.account.SupportAccountPresenterFactory.create(supportNavigatorProvider, accountSupportInfoCaseProvider);
            // getLegalInfoCaseProvider is set only inside this argument list. If the presenter
            // call is split up, that assignment has to be kept.
            supportLegalPresenterProvider = com.valsalia.presentantion.support.legal.SupportLegalPresenterFactory.create(getLegalInfoCaseProvider = com.valsalia.domain.interactor.support.GetLegalInfoCaseFactory.create(cashierRepositoryProvider, dispatchersProvider),
                    supportNavigatorProvider, externalBrowserProvider, eventLoggerProvider);
            com.valsalia.domain.interactor.login.DeleteAccountCaseFactory deleteAccountCase = (com.valsalia.domain.interactor.login.DeleteAccountCaseFactory) (deleteAccountCaseProvider = com.valsalia.domain.interactor.login.DeleteAccountCaseFactory.create(authRepositoryProvider,
                    accountRepositoryProvider, merchantProfileRepositoryProvider, dispatchersProvider));
            deleteAccountPresenterProvider = com.valsalia.presentantion.support.delete.DeleteAccountPresenterFactory.create(supportNavigatorProvider, deleteAccountCase, eventLoggerProvider);
            deleteAccountConfirmationPresenterProvider = com.valsalia.presentantion.support.delete.DeleteAccountConfirmationPresenterFactory.create(logoutProvider, eventLoggerProvider);
            getAppsCaseProvider = com.valsalia.domain.interactor.apps.GetAppsCaseFactory.create(merchantProfileRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            setAppEnabledCaseProvider = com.valsalia.domain.interactor.apps.SetAppEnabledCaseFactory.create(merchantProfileRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.apps.OpenAppCaseFactory openAppCase = (com.valsalia.domain.interactor.apps.OpenAppCaseFactory) (openAppCaseProvider = com.valsalia.domain.interactor.apps.OpenAppCaseFactory.create(merchantProfileRepositoryProvider,
                    dispatchersProvider));
            appsOptionPresenterProvider = com.valsalia.presentantion.apps.appsoption.AppsOptionPresenterFactory.create(getAppsCaseProvider, setAppEnabledCaseProvider, openAppCase, eventLoggerProvider);
            getCustomTabsCaseProvider = com.valsalia.domain.interactor.items.GetCustomTabsCaseFactory.create(itemRepositoryProvider, categoryRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.items.SaveCustomTabCaseFactory saveCustomTabCase = (com.valsalia.domain.interactor.items.SaveCustomTabCaseFactory) (saveCustomTabCaseProvider = com.valsalia.domain.interactor.items.SaveCustomTabCaseFactory.create(itemRepositoryProvider,
                    modifierRepositoryProvider, categoryRepositoryProvider, itemTaxRepositoryProvider, shiftRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider));
            saleSetupPresenterProvider = com.valsalia.presentantion.sale.sales.setup.SaleSetupPresenterFactory.create(getCustomTabsCaseProvider, saveCustomTabCase, saleNavigatorProvider, eventLoggerProvider, setupNavigatorProvider);
            customTabBannerPresenterProvider = com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerPresenterFactory.create(customTabRepositoryProvider, externalBrowserProvider, eventLoggerProvider);
            urlLauncherPresenterProvider = com.valsalia.presentantion.urlLauncher.UrlLauncherPresenterFactory.create(externalBrowserProvider);
            // The field is read again by the observe receipt case in
            // initializeReceiptActionProviders, so it must be assigned before that method runs.
            com.valsalia.domain.interactor.processor.ReceiptPreparerFactory receiptPreparer = (com.valsalia.domain.interactor.processor.ReceiptPreparerFactory) (receiptPreparerProvider = com.valsalia.domain.interactor.processor.ReceiptPreparerFactory.create(receiptRepositoryProvider,
                    cashierRepositoryProvider, merchantProfileRepositoryProvider, ioSchedulerProvider));
            chargeReceiptCaseProvider = com.valsalia.domain.interactor.sale.ChargeReceiptCaseFactory.create(belroRioRepositoryProvider, loyaltyRepositoryProvider, customerDataRepositoryProvider, currentReceiptRepositoryProvider, receiptPreparer, ioSchedulerProvider, mainSchedulerProvider);
            getCashierCaseProvider = com.valsalia.domain.interactor.sale.GetCashierCaseFactory.create(cashierRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            getNextTicketNameCaseProvider = com.valsalia.domain.interactor.openreceipts.GetNextTicketNameCaseFactory.create(syncServiceProvider, ticketNumberProvider, ioSchedulerProvider, mainSchedulerProvider);
            validateFiscalCompatibilityCaseProvider = ValidateFiscalCompatibilityCaseFactory.create(currentReceiptRepositoryProvider, settingsRepositoryProvider, fiscalPrinterProvider, ioSchedulerProvider, mainSchedulerProvider);
            StartPaymentProcessingCaseFactory startPaymentProcessingCase = (StartPaymentProcessingCaseFactory) (startPaymentProcessingCaseProvider = StartPaymentProcessingCaseFactory.create(currentReceiptRepositoryProvider, paymentTerminalProvider, receiptCalculatorProvider, fiscalPrinterProvider, computationSchedulerProvider, mainSchedulerProvider));
            // Built from validateFiscalCompatibilityCaseProvider and the start payment case, so
            // both lines above must come first. The receipt button presenter below then takes this
            // starter.
            com.valsalia.domain.interactor.sale.helpers.PaymentStarterFactory paymentStarter = (com.valsalia.domain.interactor.sale.helpers.PaymentStarterFactory) (paymentStarterProvider = com.valsalia.domain.interactor.sale.helpers.PaymentStarterFactory.create(validateFiscalCompatibilityCaseProvider,
                    startPaymentProcessingCase, computationSchedulerProvider, mainSchedulerProvider));
            // openReceiptsCountCaseProvider and processingReceiptHandlerProvider come from
            // initializeSaleScreenProviders, while getNextTicketNameCaseProvider is assigned just
            // above.
            receiptButtonPresenterProvider = com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonPresenterFactory.create(saleNavigatorProvider, featureAvailabilityProvider, receiptButtonStateProvider, chargeReceiptCaseProvider, receiptPanelStateProvider, openReceiptsCountCaseProvider, getCashierCaseProvider, getNextTicketNameCaseProvider, processingReceiptHandlerProvider, paymentStarter, eventLoggerProvider);
            saveTicketCaseProvider = com.valsalia.domain.interactor.openreceipts.SaveTicketCaseFactory.create(currentReceiptRepositoryProvider, openReceiptsRepositoryProvider, syncServiceProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
        }

        /**
         * navigator and stringResources are null-checked as they come from appDependencies; the
         * drawer communicator is resolved from this component.
         */
        private ReceiptsArchiveListFragment injectReceiptsArchiveListFragment(ReceiptsArchiveListFragment fragment) {
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentInjector.injectNavigator(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.navigator()));
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentInjector.injectStringResources(fragment,
                    Preconditions.checkNotNullFromComponent(appDependencies.stringResources()));
            // get() is called at injection time, so the fragment receives the instance itself, not
            // a provider. drawerCommunicatorProvider must be set before any list fragment is
            // injected, or this throws NullPointerException.
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        /**
         * Runs last of the four initializers because it reads providers assigned in each of the
         * other three: confirmationDialogProvider, clearCurrentReceiptCaseProvider,
         * saveTicketCaseProvider and receiptPreparerProvider, among others. Calling it earlier
         * hands null to the factories below.
         */
        private void initializeReceiptActionProviders(com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule processingReceiptModule,
                com.valsalia.presentantion.settings.cds.CdsModule cdsModule, com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule modifiersModule,
                shared.SharedModule sharedModule, com.valsalia.presentantion.settings.tax.edit.TaxEditModule taxEditModule,
                com.valsalia.presentantion.internal.di.module.SaleScreenModule saleScreenModule, receiptstate.ReceiptStateModule receiptStateModule, RefundDependencyModule refundDependencyModule,
                com.valsalia.presentantion.tradeitems.view.impl.TradeItemsViewModule tradeItemsViewModule,
                com.valsalia.presentantion.internal.di.module.ReceiptScreenModule receiptScreenModule,
                com.valsalia.presentantion.internal.di.module.CommonModule commonModule,
                com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule addSaleItemModule, extensions.ExtensionsModule extensionsModule,
                com.valsalia.presentantion.internal.di.module.SettingsModule settingsModule, com.valsalia.di.component.AppDependencies dependencies, base.BaseModule baseModule) {
            mergeReceiptsCaseProvider = com.valsalia.domain.interactor.mergereceipts.MergeReceiptsCaseFactory.create(belroRioRepositoryProvider, currentReceiptRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            deleteCurrentReceiptCaseProvider = com.valsalia.domain.interactor.sale.DeleteCurrentReceiptCaseFactory.create(currentReceiptRepositoryProvider, cashierRepositoryProvider, settingsRepositoryProvider, paymentTypeRepositoryProvider, storeRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            com.valsalia.domain.interactor.sale.CreateNewReceiptCaseFactory createNewReceiptCase = (com.valsalia.domain.interactor.sale.CreateNewReceiptCaseFactory) (createNewReceiptCaseProvider = com.valsalia.domain.interactor.sale.CreateNewReceiptCaseFactory.create(currentReceiptRepositoryProvider,
                    belroRioRepositoryProvider, settingsRepositoryProvider, accountRepositoryProvider, openReceiptsRepositoryProvider, receiptCalculatorProvider, syncServiceProvider, ticketNumberProvider, computationSchedulerProvider, mainSchedulerProvider));
            // Reads providers from all three other initializers. The long positional list must
            // match the factory's parameter order exactly, because every argument has the same raw
            // type.
            receiptActionButtonPresenterProvider = com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonPresenterFactory.create(getNextTicketNameCaseProvider, saveTicketCaseProvider, receiptPanelStateProvider, clearCurrentReceiptCaseProvider, mergeReceiptsCaseProvider, deleteCurrentReceiptCaseProvider, createNewReceiptCase, openReceiptsCountCaseProvider, permissionsProvider, shareReceiptProvider,
                    confirmationDialogProvider, paymentTypeRepositoryProvider, saleNavigatorProvider, eventLoggerProvider);
            com.valsalia.domain.interactor.items.GetCustomerLoyaltyCaseFactory getCustomerLoyaltyCase = (com.valsalia.domain.interactor.items.GetCustomerLoyaltyCaseFactory) (getCustomerLoyaltyCaseProvider = com.valsalia.domain.interactor.items.GetCustomerLoyaltyCaseFactory.create(customerDataRepositoryProvider,
                    loyaltyRepositoryProvider, dispatchersProvider));
            // receiptPreparerProvider is assigned in initializeSupportAndAppsProviders. The
            // loyalty case is the local built just above.
            observeReceiptCaseProvider = com.valsalia.domain.interactor.sale.ObserveReceiptCaseFactory.create(currentReceiptRepositoryProvider, customerDisplayProvider, receiptPreparerProvider, getCustomerLoyaltyCase, dispatchersProvider);
            updateReceiptItemCaseProvider = com.valsalia.domain.interactor.sale.UpdateReceiptItemCaseFactory.create(currentReceiptRepositoryProvider, settingsRepositoryProvider, accountRepositoryProvider, openReceiptsRepositoryProvider, receiptCalculatorProvider, syncServiceProvider, computationSchedulerProvider, mainSchedulerProvider);
            removeReceiptItemCaseProvider = com.valsalia.domain.interactor.sale.RemoveReceiptItemCaseFactory.create(receiptRepositoryProvider, currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
            changeDiningOptionCaseProvider = com.valsalia.domain.interactor.sale.ChangeDiningOptionCaseFactory.create(currentReceiptRepositoryProvider, diningOptionRepositoryProvider, receiptCalculatorProvider, computationSchedulerProvider, mainSchedulerProvider);
            // The receipt presenter gets the local, and the customer button presenter below gets
            // the field. Both are the same DoubleCheck provider, so the two presenters share one
            // selection state object.
            Provider customerSelectionState = customerSelectionStateProvider = DoubleCheck.provider(salestate.CustomerSelectionStateFactory.create());
            receiptPresenterProvider = com.valsalia.presentantion.sale.sales.receipt.ReceiptPresenterFactory.create(observeReceiptCaseProvider, mainRouterProvider, updateReceiptItemCaseProvider, removeReceiptItemCaseProvider, processingReceiptHandlerProvider, changeDiningOptionCaseProvider, customerSelectionState, saleNavigatorProvider, eventLoggerProvider);
            // assignCustomerCaseProvider is assigned inside the argument list. The assignment
            // happens before create is called, and this is the only place in these initializers
            // that sets the field.
            customerButtonPresenterProvider = com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonPresenterFactory.create(assignCustomerCaseProvider = com.valsalia.domain.interactor.sale.AssignCustomerCaseFactory.create(currentReceiptRepositoryProvider,
                    customerDataRepositoryProvider, loyaltyRepositoryProvider, dispatchersProvider), customerSelectionStateProvider, saleNavigatorProvider);
            saveOpenReceiptCaseProvider = com.valsalia.domain.interactor.sale.SaveOpenReceiptCaseFactory.create(openReceiptsRepositoryProvider, cashierRepositoryProvider, accountRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            customTabItemsCaseProvider = com.valsalia.domain.interactor.sale.GetCustomTabItemsCaseFactory.create(settingsRepositoryProvider, itemRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            observeCurrentReceiptCaseProvider = com.valsalia.domain.interactor.sale.ObserveCurrentReceiptCaseFactory.create(currentReceiptRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            checkAccountCaseProvider = com.valsalia.domain.interactor.main.CheckAccountCaseFactory.create(authRepositoryProvider, accountRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            getAccountInfoCaseProvider = com.valsalia.domain.interactor.main.GetAccountInfoCaseFactory.create(accountRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
            getDeviceSettingsCaseProvider = com.valsalia.domain.interactor.settings.GetDeviceSettingsCaseFactory.create(deviceSettingsRepositoryProvider, dispatchersProvider);
            saveDeviceSettingsCaseProvider = com.valsalia.domain.interactor.settings.SaveDeviceSettingsCaseFactory.create(deviceSettingsRepositoryProvider, dispatchersProvider);
            resetDeviceSettingsCaseProvider = com.valsalia.domain.interactor.settings.ResetDeviceSettingsCaseFactory.create(deviceSettingsRepositoryProvider, dispatchersProvider);
            deviceSettingsSourceProvider = new DeviceSettingsSourceProvider(dependencies);
            // Memoized, so all readers of saleScreenStateProvider share one sale screen state.
            saleScreenStateProvider = DoubleCheck.provider(salestate.SaleScreenStateFactory.create());
            syncCurrentReceiptCaseProvider = com.valsalia.domain.interactor.sale.SyncCurrentReceiptCaseFactory.create(currentReceiptRepositoryProvider, receiptRepositoryProvider, syncServiceProvider, receiptCalculatorProvider, computationSchedulerProvider, mainSchedulerProvider);
            applyAllDiscountsCaseProvider = com.valsalia.domain.interactor.sale.ApplyAllDiscountsCaseFactory.create(currentReceiptRepositoryProvider, receiptCalculatorProvider, computationSchedulerProvider, mainSchedulerProvider);
        }
    }
}
