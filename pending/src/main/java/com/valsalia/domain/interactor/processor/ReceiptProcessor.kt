package com.valsalia.domain.interactor.processor

import app.tax.TaxComparator
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CurrentShiftRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerCredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftEventRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.PrinterResourcesProvider
import pricing.ReceiptDiscountCalculator
import ve.RendererFactory
import app.receipt.calc.KitchenOrder
import receipt.OpenReceipt
import ze.ReceiptItem
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import com.valsalia.domain.Shift
import com.valsalia.domain.repository.CashRegisterRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProductSyncRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import device.DeviceInfo
import app.logging2.Logger
import app.receipt.calc.ReceiptPrinter
import printqueue.PrintQueue
import receipt.Receipt
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.repository.ArchiveRepository
import com.valsalia.domain.repository.CustomerCompactRepository
import item.ReceiptItem4
import app.receipt.calc.KitchenReceiptPrinter
import receipt.ArchiveReceipt
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.appliesToProduct
import com.valsalia.domain.repository.DeviceRepository
import com.valsalia.domain.repository.UnsentEventRepository
import comparator.TimeComparator
import receipt.ShopProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.repository.ReceiptRepository2
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import processing.withError
import receipt.BelroRio
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.sale.addShiftTotals
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.service.PaymentSystemService
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import com.valsalia.domain.exponentialRetry
import com.valsalia.domain.repository.AuthTokens
import com.valsalia.domain.safeUpdate
import com.valsalia.domain.service.ReceiptService
import diagnostics.CoroutineFailures
import java.util.UUID
import com.valsalia.domain.mapFailure
import com.valsalia.domain.remote.ReceiptRemote.ReceiptRemoteResult
import com.valsalia.domain.retryWithBackoff
import com.valsalia.domain.Discount
import receipt.RefundReceipt
import ze.createItem
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.ShiftRepository
import receipt.ClosedReceipt
import receipt.CurrentReceipt
import printing.ReceiptPrintTask
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import app.receipt.calc.ExternalRefundPrint
import javax.inject.Named

/**
 * Обработчик чеков.
 *
 * Processes receipts: prepares them after failures, routes their items to kitchen printers,
 * handles successful fiscal submissions and refunds payments through the payment system.
 *
 * Builds declined-receipt print tasks and queues them on the printer pool. Every step of
 * printDeclinedReceipt runs on the injected dispatcher.
 *
 * This class is used to process the receipt.
 */
@Suppress("LongParameterList")
class ReceiptProcessor(
    private val productSyncRepository: ProductSyncRepository,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val profileRepository: OwnerProfileRepository,
    private val printQueue: PrintQueue,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val alternateStringsProvider: LocalizedStringsProvider,
    private val imageProcessor: ImageProcessor,
    private val moneyFormatter: MoneyFormatter,
    private val diningOptionRepository: DiningOptionRepository,
    private val receiptRepository2: ReceiptRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val paymentSystemServices: Map<String, @JvmSuppressWildcards PaymentSystemService>,
    private val configProvider: Provider<*>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val taxComparator: TaxComparator,
    private val receiptRemote: ReceiptRemote,
    private val unsentEventRepository: UnsentEventRepository,
    private val timeRepository: TimeRepository,
    private val settingsRepository: SettingsRepository,
    private val dispatcher: CoroutineDispatcher,
    private val ownerCredentialsRepository: OwnerCredentialsRepository,
    private val rendererFactory: RendererFactory,
    private val printerResourcesProvider: PrinterResourcesProvider,
    private val nativePrinterResourcesProvider: PrinterResourcesProvider,
    private val formatterParser: FormatterParser,
    private val receiptRepository: ReceiptRepository,
    private val currentShiftRepository: CurrentShiftRepository,
    private val shiftEventRepository: ShiftEventRepository,
    private val saleRepository: SaleRepository,
    private val printerSettingsRepository: PrinterSettingsRepository,
    private val cashRegisterRepository: CashRegisterRepository,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val customerCompactRepository: CustomerCompactRepository,
    private val processPrintConfigProvider: Provider<ProcessPrint.Config>,
    private val archiveRepository: ArchiveRepository,
    private val deviceRepository: DeviceRepository,
    private val timeComparator: TimeComparator,
    private val paymentRepository: PaymentRepository,
    private val valsaliaConfigProvider: Provider<ValsaliaConfig>,
    private val receiptService: ReceiptService,
    private val authTokens: AuthTokens,
    private val shiftRepository: ShiftRepository,
    private val paymentSystemServiceProvider: Provider<PaymentSystemService>,
    private val printersConfigProvider: Provider<PrintersConfig<*>>,
) {
    companion object

    /**
     * Пересчитать чек; при наличии покупателя учитывается ставка начисления из профиля владельца.
     */
    private suspend fun updateCalculations(receipt: OpenReceipt): OpenReceipt {
        val profile = profileRepository.getOwnerProfile()
        // The owner's credit rate is passed to the calculation only when a customer is attached.
        // Without a customer, the calculator runs without it.
        if (receipt.customer != null) {
            return saleReceiptCalculator.calculate(
                "ReceiptProcessor-applyOrderNumberAndCreditRate-withCustomer",
                receipt,
                profile.creditRate
            )
        }
        return saleReceiptCalculator.calculate(
            "ReceiptProcessor-applyOrderNumberAndCreditRate-withoutCustomer",
            receipt
        )
    }

    /**
     * Присвоить чеку номер заказа, если его ещё нет и позиции чека нужно печатать на доступных принтерах.
     */
    private suspend fun updateOrderNumberIfNeeded(receipt: OpenReceipt, forcePrint: Boolean = false): OpenReceipt {
        val printerGroups = settingsRepository.getPrinterGroups()
        // Category IDs are filled in before grouping, and every return below hands back this
        // updated copy, so callers get the categories even when no order number is assigned.
        val updated = updateProductCategoryID(receipt)
        val printerGroupIds = KitchenOrder.groupItemsByPrinter(updated.items, printerGroups, false, forcePrint)
            .map { it.value.id }
        // A number is assigned only when the receipt has none, its items need printing, and the
        // pool has a printer for at least one target group. Otherwise the receipt keeps its
        // current number and getNextOrderNumber is not called.
        if (updated.orderNumber != null ||
            !KitchenOrder.needsPrinting(updated, printerGroups, false, false, null) ||
            !printerPool.hasPrinters(printerGroupIds)
        ) {
            return updated
        }
        return updated.copy(orderNumber = ownerCredentialsRepository.getNextOrderNumber())
    }

    /**
     * Проставить позициям чека категорию товара; для неизвестного товара категория равна 0.
     */
    private suspend fun updateProductCategoryID(receipt: OpenReceipt): OpenReceipt {
        // If two products share an id, associateBy keeps the last one.
        val productsById = productRepository.getProducts().associateBy { it.id }
        val items = ArrayList<ReceiptItem>()
        // Items keep their original order. For example, with one product of id 5 in category 2,
        // items for products 5 and 9 get categories 2 and 0.
        for (item in receipt.items) {
            val product = productsById[item.productId]
            if (product != null) {
                items.add(item.withCategoryId(product.categoryId))
                continue
            }
            items.add(item.withCategoryId(0L))
        }
        return receipt.withItems(items)
    }

    /**
     * Обновить данные продавца в состоянии обработки, если текущий чек не открытый.
     */
    private suspend fun actualizeMerchantState(state: ProcessingReceiptState): ProcessingReceiptState {
        // Open receipts are returned unchanged and the merchant is not fetched. Any other receipt
        // gets the merchant currently stored in the repository.
        if (state.receipt is OpenReceipt) {
            return state
        }
        return state.withMerchant(merchantRepository.getMerchant())
    }

    private fun updateShiftTotals(shift: Shift, receipt: Receipt): Shift {
        if (receipt.shiftId != shift.id) {
            Logger.e(err = ShiftTotalsNotUpdated(
                reason = "Receipt ${receipt.receiptNumber} was sold in shift ${receipt.shiftId}, " +
                        "but shift ${shift.id} is open"
            ))
            // A receipt from another shift never changes the open shift's totals; the shift is
            // returned as it was.
            return shift
        }
        // Cancellation is rethrown. Any other failure is logged, and the shift is returned
        // unchanged, so a calculation error never reaches the caller.
        return runCatching {
            ShiftReceiptCalculator.addReceipt(shift, receipt)
        }.rethrowCancellation().onFailure { error ->
            Logger.e(err = ShiftTotalsNotUpdated(
                reason = "Receipt ${receipt.receiptNumber}",
                cause = error
            ))
        }.getOrDefault(shift)
    }

    private suspend fun applyOrderNumberAndPrintKitchenOrders(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<*>> {
        // The order number is set first so that the trade numbers and the printed output below are
        // built from it.
        var billOutput = updateOrderNumberIfNeeded(receipt, isUpdate)
        val modelWithTradeNumbers: OpenReceipt = applyOrderNumberAndCreditRate(billOutput)
        val (billOutputAfter, bill, kitchenTasks) =
            createAndEnqueueBillAndKitchenPrinterTasks(modelWithTradeNumbers, printReceipt, isUpdate)
        billOutput = billOutputAfter
        // Items stay as they were when no kitchen task was produced, so an empty task list never
        // marks items as sent.
        kitchenTasks
            .takeIf { it.isNotEmpty() }
            ?.let {
                // once kitchen tasks exist, every item is marked as sent to the kitchen
                val sentItems = billOutput.items.map { item ->
                    if (!item.isSentToKitchen) item.copy(isSentToKitchen = true) else item
                }
                billOutput = billOutput.copy(items = sentItems)
            }
        return Triple(billOutput, bill, kitchenTasks)
    }

    private suspend fun commitTradeNumbers(receipt: Receipt) {
        // the failure is logged and then rethrown to the caller
        runCatching {
            // Cancellation is rethrown without being logged.
            cashRegisterRepository.saveTradeNumbers(receipt.tradeNumber, receipt.orderNumber)
        }.rethrowCancellation().onFailure { throwable ->
            Logger.e(err = ReceiptTradeNumbersCommitFailed(
                receipt.tradeNumber,
                receipt.orderNumber,
                throwable))
        }.getOrThrow()
    }

    /**
     * The receipt comes back unchanged; callers apply any item changes themselves.
     */
    private suspend fun createAndEnqueueBillAndKitchenPrinterTasks(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<*>> {
        with(receipt) {
            val printerSettings = printerSettingsRepository.getPrinterSettings()
            val cashRegisterInfo = cashRegisterRepository.getCashRegisterInfo()
            // The customer is looked up only when the receipt has a customer id, and stays null
            // otherwise.
            val customer = customerId?.let { customerRepository.findCustomer(it) }
            val profile = ownerProfileRepository.getOwnerProfile()

            // A receipt printout is built only when printing was requested, at least one receipt
            // printer exists and the receipt has items; otherwise the printer is null.
            val receiptPrinter: ReceiptPrinter? =
                if (printReceipt && printerPool.receiptPrinters.isNotEmpty() && items.isNotEmpty()) {
                    ReceiptPrinter(
                        printQueue,
                        localizedStringsProvider.provideStrings(),
                        moneyFormatter,
                        imageProcessor,
                        ReceiptMapper.mapReceipt(this, timeRepository.getTime()),
                        name.ifEmpty { defaultName },
                        cashRegisterInfo.outlet,
                        cashRegisterInfo.cashRegister,
                        orderNumber,
                        comment,
                        customer,
                        null,
                        true,
                        profile.isPrintCustomerInfo,
                        profile.isPrintNotes,
                        profile.receiptFormat.format,
                        profile.printLogoUrl,
                        deviceInfoProvider.get(),
                        taxComparator = taxComparator,
                        fiscalIntegration = profile.fiscalIntegration
                    ).apply {
                        // The printout is queued for every receipt printer before it is returned.
                        printerPool.enqueueReceipt(this, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
                    }
                } else {
                    null
                }

            // Kitchen tasks are built and queued even when no receipt is printed.
            val kitchenTasks = generateOrderPrinterTasksAndEnqueueThem(
                receipt,
                null,
                cashRegisterInfo.cashRegister,
                orderNumber,
                false,
                printerSettings,
                isUpdate
            )
            return Triple(receipt, receiptPrinter, kitchenTasks)
        }
    }

    /**
     * Builds the archive receipt from the processing state, the receipt's customer,
     * the credentials, the open shift and the cash register.
     */
    private suspend fun createArchiveReceipt(openReceipt: OpenReceipt, tradeNumbers: CredentialsRepository.ReceiptTradeNumbers): ArchiveReceipt {
        val processingState = processingReceiptStateRepository.getLatest()
        val payments = processingState.paymentsState()
        val sessionId = openReceipt.customerId()
        // The customer is looked up only when the receipt has a customer id; otherwise it stays
        // null.
        val toCustomer = sessionId?.let { customerRepository.getCustomer(it) }
        val merchantState = credentialsRepository.getCredentials()
        val shiftIdWithoutCustomer = customerCompactRepository.getOpenShiftId()

        val cashRegister = credentialsRepository.getCashRegister()

        // Without a customer the owner id keeps its default value.
        val archiveSession = if (openReceipt.customerId() == null) {
            saleReceiptCalculator.closeReceipt("ReceiptProcessor-createArchiveReceipt-withoutCustomer", openReceipt)
        } else {
            saleReceiptCalculator.closeReceipt("ReceiptProcessor-createArchiveReceipt-withCustomer", openReceipt, ownerProfileRepository.getOwnerId())

        }

        // Previous total plus this receipt's total minus its deducted amount, e.g. 500 + 120 - 20
        // = 600. The result is null when the closed receipt has no customer or the lookup found
        // none.
        val totalPurchasesWithReceipt = if (archiveSession.customerId() != null) toCustomer?.let{
            it.totalPurchases() + archiveSession.summary().totalAmount() - archiveSession.summary().deductedAmount()
        } else null
        return archiveSession.toArchiveReceipt(
            tradeNumbers.tradeNumber(),
            tradeNumbers.localNumber(),
            tradeNumbers.deviceNumber(),
            shiftIdWithoutCustomer,
            archiveSession.name(),
            archiveSession.comment(),
            cashRegister.name(),
            archiveSession.uuid(),
            payments.items().map {
                // Payments come from the processing state read at the start of this method.
                it.toRecord()
            },
            merchantState.merchant().name(),
            totalPurchasesWithReceipt,
            archiveRepository.getTimestamp()
        )
    }

    /**
     * Builds the kitchen print jobs: a combined job for grouped new items comes first, followed by
     * one job per ungrouped item or piece.
     */
    private fun buildJobs(
        items: List<ReceiptItem4>,
        openReceipt: OpenReceipt,
        cashierName: String,
        disabledCategories: KitchenCategory,
        cashRegister: CashRegister,
        cashierDisplayName: String,
        isTestMode: Boolean,
        onlyForExisted: Boolean
    ): List<KitchenReceiptPrinter> {
        val result = mutableListOf<KitchenReceiptPrinter>()

        // Grouped items are taken only when new, whatever onlyForExisted says.
        val withTreatment = items.filter {
            it.isGrouped && it.isExisting.not()
        }

        // No combined job is added when there are no grouped new items.
        if (withTreatment.isNotEmpty()) {
            val treatment = KitchenReceiptPrinter(
                printQueue,
                localizedStringsProvider.provideStrings(),
                moneyFormatter,
                openReceipt,
                withTreatment,
                cashierName,
                disabledCategories,
                cashRegister,
                cashierDisplayName,
                isTestMode,
                onlyForExisted,
                archiveRepository.getTimeZone(),
                false
            )

            result.add(treatment)
        }

        // Ungrouped items are kept only when isExisting equals onlyForExisted, so one call prints
        // either new or existing items, never both.
        result.addAll(
            items.filter { !it.isGrouped && it.isExisting == onlyForExisted }
                .flatMap { item ->
                    if (item.isWeightItem){
                        // Weight items are never split, so the job carries the whole quantity.
                        listOf(item)
                    } else {
                        // Split into pieces of quantity 1000, one print job each.
                        (0 until item.quantity).step(1000).map {
                            // A quantity of 2500 gives starts 0, 1000 and 2000, so three copies
                            // with quantity 1000 each. A quantity of 0 or less gives no job at
                            // all.
                            item.copy(quantity = 1000)
                        }
                    }
                }
                .map {
                    KitchenReceiptPrinter(
                        printQueue,
                        localizedStringsProvider.provideStrings(),
                        moneyFormatter,
                        openReceipt,
                        listOf(it),
                        cashierName,
                        disabledCategories,
                        cashRegister,
                        cashierDisplayName,
                        isTestMode,
                        onlyForExisted,
                        archiveRepository.getTimeZone(),
                        false
                    )
                }
        )

        return result
    }

    /**
     * printSessionReceipt defaults to false and is passed through unchanged to ReceiptPrinter.
     */
    private suspend fun createReceiptPrinterTask(receipt: OpenReceipt, shopProfile: ShopProfile, printSessionReceipt: Boolean = false): ReceiptPrinter {
        val clearedCashRegister = credentialsRepository.clearOpenReceipts()
        val payload = profileRepository.loadDevices()
        // The customer lookup runs only when the receipt has a customerId. Otherwise null is
        // passed as the customer.
        val customer = receipt.customerId?.let { id -> customerRepository.getCustomerById(id) }
        val orderNumberProvider = printQueue
        val localizedStrings = localizedStringsProvider.provideStrings()
        val payloadMapper = moneyFormatter
        val imageProcessor = imageProcessor
        // The current time is read once here, so the mapped receipt carries the moment the printer
        // task was built.
        val receiptEntity = ReceiptMapper.mapReceipt(shopProfile, timeRepository.getCurrentTime())
        return ReceiptPrinter(
            orderNumberProvider,
            localizedStrings,
            payloadMapper,
            imageProcessor,
            receiptEntity,
            // The second title is used when the first one is empty
            shopProfile.title.ifEmpty { shopProfile.defaultTitle },
            clearedCashRegister.selectedOutlet,
            clearedCashRegister.cashRegister,
            shopProfile.receiptNumber,
            receipt.orderNumber,
            customer,
            null,
            false,
            payload.isPrintCustomerInfo,
            payload.isPrintNotes,
            payload.receiptFormat.value,
            payload.printLogoUrl,
            deviceInfoProvider.get(),
            printSessionReceipt = printSessionReceipt,
            timeComparator = timeComparator,
            fiscalIntegration = payload.fiscalIntegration,
        )
    }

    /**
     * Returns the product's own taxes minus any tax that a dependency of the given dining option
     * overrides for this product. With no dining option, all of the product's taxes are returned
     * unchanged.
     */
    private suspend fun getTaxForNewReceiptItem(
        product: Product,
        diningOption: DiningOption?
    ): List<Tax> {
        val productTaxes = productRepository.getTaxesByIds(product.taxIds)
        // Only dependencies that apply to this product count. A dependency for another product
        // must not remove a tax here.
        val dependencies = diningOption?.let {
            productRepository.getTaxDependenciesByDiningOptionId(diningOption.id)
                .filter { it.appliesToProduct(product) }
        } ?: listOf()
        val taxIdsWithDependencies = dependencies.map { it.taxPermanentId }
        // Taxes are matched by permanentId, not by id. For example, taxes with permanent ids 1, 2
        // and 3 and one applicable dependency on 2 give taxes 1 and 3.
        return productTaxes.filter { !taxIdsWithDependencies.contains(it.permanentId)  }
    }

    private suspend fun handleEsReceiptResponse(
        openReceipt: OpenReceipt,
        fiscalReceipt: ShopProfile,
        sumCheckPassed: ReceiptRemote.SubmitResponse,
        paidFromBalance: Boolean
    ): ReceiptRemote.SubmitResponse {
        // Success stores the fiscal data with the returned items. Failure stores nothing and only
        // triggers syncIfNeeded.
        when(sumCheckPassed){
            is ReceiptRemote.SubmitResponse.Success -> {
                // The copy fills ShopProfile's first four constructor parameters by position:
                // fiscal number, signature, date, then true. Reordering those parameters would
                // silently shift the values.
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            is ReceiptRemote.SubmitResponse.Failure -> {
                syncIfNeeded(paidFromBalance)
            }
        }
        return sumCheckPassed
    }

    private suspend fun handleSaReceiptResponse(
        openReceipt: OpenReceipt,
        fiscalReceipt: ShopProfile,
        sumCheckPassed: ReceiptRemote.ReceiptRemoteResult,
        paidFromBalance: Boolean
    ): ReceiptRemote.ReceiptRemoteResult {
        // Accepted and InvoicingWarnings are both stored as a fiscalized receipt. Warnings do not
        // block the receipt, while every rejection case falls through to syncIfNeeded.
        when(sumCheckPassed){
            is ReceiptRemote.ReceiptRemoteResult.Accepted -> {
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            is ReceiptRemote.ReceiptRemoteResult.InvoicingWarnings -> {
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            // Certificate problems, a multiple standard rates rejection and invoicing errors are
            // handled alike. No fiscal data is stored, and only the sync decision depends on
            // paidFromBalance.
            ReceiptRemote.ReceiptRemoteResult.MultipleStandardRatesRejected,
            ReceiptRemote.ReceiptRemoteResult.CertificateExpired,
            ReceiptRemote.ReceiptRemoteResult.CertificateRevoked,
            is ReceiptRemote.ReceiptRemoteResult.InvoicingErrors -> {
                syncIfNeeded(paidFromBalance)
            }
        }
        // The response is returned unchanged so the caller can still act on the specific result.
        return sumCheckPassed
    }

    /**
     * Groups the items by order category, routes them to the printers of each kitchen category
     * and returns, per printer, the kitchen printouts keyed by their kitchen category.
     */
    private fun buildReceiptLineMaps(
        receipt: OpenReceipt,
        items: List<ReceiptItem4>?,
        cashRegister: CashRegister,
        employeeName: String,
        isKitchenSplit: Boolean,
        kitchenCategories: List<KitchenCategory>,
        showUnprinted: Boolean,
    ): List<Map<KitchenCategoryId, KitchenReceiptPrinter>> {
        // A null item list means every receipt item is used. Items without an order category take
        // the receipt's category, or the empty string, so each item lands in exactly one group.
        val taxGroupToRouted = (items ?: receipt.items())
            .groupBy { item -> item.orderCategory() ?: receipt.orderCategory() ?: "" }
            .flatMap { (category, categoryItems) ->
                val categoryToLines =
                    KitchenReceiptPrinter.route(
                        categoryItems,
                        kitchenCategories,
                        isKitchenSplit,
                        showUnprinted
                    )
                categoryToLines.flatMap { (categoryId, kitchenLine) ->
                    (printerPool.printersByCategory()[categoryId] ?: emptyList())
                        .map { taxGroup ->
                            val shouldApply = taxGroup.settings().splitsItems() && !isKitchenSplit
                            // An item without a category id is matched as 0L against the kitchen
                            // line's category ids.
                            val assignedItems =
                                categoryItems.filter { (it.categoryId() ?: 0L) in kitchenLine.categoryIds() }
                            // Each printer is paired with its printouts. Separate jobs are built
                            // only when the printer's settings split items and the kitchen split
                            // flag is off.
                            taxGroup to (if (shouldApply) {
                                buildJobs(
                                    assignedItems = assignedItems,
                                    receipt = receipt,
                                    orderCategory = category,
                                    kitchenLine = kitchenLine,
                                    cashRegister = cashRegister,
                                    employeeName = employeeName,
                                    isKitchenSplit = isKitchenSplit,
                                    showUnprinted = showUnprinted
                                )
                            } else {
                                listOf(
                                    KitchenReceiptPrinter(
                                        printQueue,
                                        alternateStringsProvider.provideStrings(),
                                        moneyFormatter,
                                        receipt,
                                        categoryItems,
                                        category,
                                        kitchenLine,
                                        cashRegister,
                                        employeeName,
                                        isKitchenSplit,
                                        showUnprinted,
                                        timeRepository.timeZone(),
                                        taxGroup.settings().layout()
                                    )
                                )
                            })
                        }
                }
            }
        // One printer can be reached from several order categories and kitchen lines. Its
        // printouts are gathered into one flat list, so jobs are assigned once per printer.
        val taxGroupToPrinters = taxGroupToRouted.groupBy({ it.first }, { it.second })
            .mapValues { entry -> entry.value.flatten() }
        printerPool.assignJobs(taxGroupToPrinters)
        // There is one map per printer, keyed by kitchen category id. If two printouts share an
        // id, associateBy keeps the later one.
        return taxGroupToPrinters.map { entry ->
            entry.value.associateBy { it.kitchenCategory.id() }
        }
    }

    /**
     * The stored processing state is tagged with the error and saved before it is turned into an
     * open receipt at the current time. The receipt's customer is then dropped if it has been
     * deleted.
     */
    private suspend fun prepareReceipt(error: Throwable) = removeCustomerIfDeleted(
        saveProcessingReceiptState(processingReceiptStateRepository.getLatest().withError(error)).prepared()
            .toOpenReceipt(timeRepository.currentTime())
    )

    private suspend fun processFiscalReceiptSubmissionSuccess(
        error: OpenReceipt,
        success: BelroRio,
        remainingEventIds: Set<Long>,
    ) {
        // Trade numbers are committed before any print task is built from the receipt.
        commitTradeNumbers(success)
        createAndEnqueueBillAndKitchenPrinterTasks(error, false, false)
        savePrintUpdateReceiptAndShift(success, error, createPrinterTask(error, success, false))
        // The remaining unsent events are deleted last. If any earlier step throws, this line is
        // never reached and the events are kept.
        unsentEventRepository.deleteEvents(remainingEventIds)
    }

    private suspend fun refundByApi(paymentToVoid: PaymentRecord.PaymentItem) {
        // Without transaction info there is nothing to refund against, so this fails with
        // IllegalStateException naming the method's title.
        val transactionInfo = paymentToVoid.transactionInfo()
            ?: throw IllegalStateException("${paymentToVoid.paymentType().method().title()} payment does not have transaction info")
        // The refund runs in NonCancellable so that, once started, it is not dropped if the
        // calling coroutine is cancelled. The refunded sum is the payment amount plus its tip, so
        // 10.00 with a 1.50 tip refunds 11.50.
        withContext(NonCancellable) {
            paymentSystemRemote.refund(
                paymentToVoid.amount() + paymentToVoid.tipAmount(),
                transactionInfo.refId,
                transactionInfo.refId,
                transactionInfo.transactionNo,
                paymentToVoid.paymentType().id(),
                paymentToVoid.paymentType().method()
            )
        }
    }

    /**
     * Refunds a payment through the handler registered for its method code. Only a
     * PaymentSystemRefunded result reaches finishRefund; every other result throws, so a returning
     * call means the refund went through.
     */
    private suspend fun refundByExternalPaymentSystem(b: PaymentRecord.PaymentItem) {
        val method = b.paymentType.method
        val totalPrice = b.amount
        // A payment without a transaction code cannot be refunded externally and fails here,
        // before any handler is asked.
        val transactionCode =
            b.transactionCode ?: error("Transaction not have transaction code")
        val invoice = b.currency

        // Handlers are keyed by the method code, and a method with no registered handler throws
        // IllegalStateException.
        val paymentHandler = paymentSystemServices[method.code]
            ?: error("Payment type handler for $method not exist")
        when (val resultPaymentSystem = paymentHandler.requestRefund(
            transactionCode = transactionCode,
            total = totalPrice,
            invoice = invoice
        ).await()) {
            is PaymentSystemService.PaymentSystemResult.PaymentSystemRefunded -> {
                finishRefund(b)
            }
            is PaymentSystemService.PaymentSystemResult.PaymentSystemNotAuthorized ->
                error("Payment system not authorized")
            is PaymentSystemService.PaymentSystemResult.PaymentSystemTokenExpired ->
                error("Payment system token expired")
            // Cancelled is a single object, so it is matched by equality rather than by type.
            PaymentSystemService.PaymentSystemResult.PaymentSystemCancelled ->
                error("Transaction cancelled")
            is PaymentSystemService.PaymentSystemResult.PaymentSystemFailed ->
                error(resultPaymentSystem.reason)
            is PaymentSystemService.PaymentSystemResult.PaymentSystemOutdated ->
                throw PerformRefundCase.RefundException.ReceiptOutdated
            is PaymentSystemService.PaymentSystemResult.PaymentSystemExternalError ->
                throw PerformRefundCase.RefundException.TeyaSdkSystemError(resultPaymentSystem.reason)
            is PaymentSystemService.PaymentSystemResult.PaymentSystemValsaliaError ->
                throw PerformRefundCase.RefundException.ValsaliaRefundError(resultPaymentSystem.reason)
        }
    }
    /**
     * A customer id whose lookup returns null clears both the id and the customer object.
     * Otherwise the same receipt is returned unchanged.
     */
    private suspend fun removeCustomerIfCustomerDeleted(receipt: OpenReceipt): OpenReceipt {
         return if (receipt.customerId != null) {
                val customer = customerRepository.getCustomerById(receipt.customerId)
                if (customer == null) {
                    receipt.copy(customerId = null, customer = null)
                } else {
                    receipt
                }
            } else {
                receipt
            }
    }

    /**
     * This does nothing unless the flag is true.
     */
    private suspend fun syncIfNeeded(nonux: Boolean) {
        if (nonux) credentialsRepository.fetchDeviceId()
    }

    private suspend fun savePrintUpdateReceiptAndShift(
        receipt: BelroRio,
        receipt1: OpenReceipt,
        printer: ReceiptPrinter
    ) {
        // Any failure is logged as a possibly printed receipt and then rethrown.
        runCatching {
            // The steps are not rolled back. A failure after this point leaves the receipt already
            // added to the shift and possibly printed.
            productSyncRepository.updateWithCallback(
                renderedReceipt = receipt,
                block = { openShift ->
                    openShift.addReceiptToShift(receipt)
                }
            )
            addShiftTotals(receipt, customerRepository)
            val merchant = merchantRepository.getMerchant()
            // The open receipt is recorded as deleted with reason SOLD under the current merchant
            // id.
            receiptRepository2.insertDeletedReceipts(
                setOf(receipt1.dbId),
                DeletedOpenReceipt.Reason.SOLD,
                merchant.id
            )
            // A sync is requested only for receipts with kitchen items.
            if (receipt.hasKitchenItems) {
                openReceiptsSynchronizer.requestSync()
            }
            // Only auto printers print here.
            printerPool.printReceipt(
                receiptPrinter = printer,
                printMode = PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS
            )
            // The previous payments state is carried over, and the rest of the state is replaced
            // with this receipt marked as printed at its timestamp.
            val oldState = processingReceiptStateRepository.getLatest()
            val paymentsState = oldState.paymentsState()
            processingReceiptStateRepository.saveState(
                ProcessingReceiptState.create(
                    openReceipt = receipt1,
                    hasReceipt = true,
                    printTime = receipt.timestamp,
                    paymentsState = paymentsState
                )
            )
        }
            .rethrowCancellation()
            .onFailure { e ->
                Logger.error(throwable = PossiblePrintedNoIssue(e))
            }
            .getOrThrow()
    }

    /**
     * Submits the receipt together with unsent shift events; on failure the merchant flag is
     * updated and the exception is rethrown.
     */
    suspend fun tryToSubmitEsReceipt(): ReceiptRemote.SubmitResponse {
        // Captured before the context switch so that failures can be traced back to the caller
        val callSite = CoroutineFailures.createCallSite()
        // NonCancellable lets the submit and the failure handling run to the end even if the
        // caller is cancelled.
        return withContext(dispatcher + NonCancellable) {
            // Kept outside runCatching so the failure branch knows whether the number changed; it
            // stays false if an exception comes before that comparison.
            var updateNumber = false
            runCatching {
                val initialReceipt = handleFailure(callSite)
                val openReceipt = processReceipt(initialReceipt)
                updateNumber = initialReceipt.number != openReceipt.number
                val updatedReceipt = updateCalculations(openReceipt)
                val tradeNumbers = receiptRepository.fetchCashRegisterId()
                val submitReceipt = saveReceiptItems(updatedReceipt, tradeNumbers)
                // Int.MAX_VALUE as the limit requests all unsent events.
                val unsentEventList = shiftEventRepository.getAllUnsentEvents(Int.MAX_VALUE)
                // Created once, outside the retry, so every attempt sends the same id.
                val uuid = UUID.randomUUID().toString()
                // shouldRetry always returns true, so every failure is retried.
                val esResponse = exponentialRetry(
                    5,
                    2000L,
                    10000L,
                    shouldRetry = { true },
                ) {
                    receiptRemote.submitEsReceipt(uuid, submitReceipt, unsentEventList)
                }
                processWithRemote(updatedReceipt, submitReceipt, esResponse, updateNumber)
            }.safeUpdate().also { result ->
                result.exceptionOrNull()?.let { updateMerchantFlag(updateNumber) }
            }.getOrThrow()
        }
    }

    /**
     * Submits the open receipt to the remote, retrying with backoff, and
     * returns the remote response.
     */
    suspend fun tryToSubmitSaReceipt(): ReceiptRemoteResult {
        // The call site is captured before switching dispatcher, so failure diagnostics point at
        // the caller.
        val callSite = CoroutineFailures.captureCallSite()
        // NonCancellable lets the submission run to the end even if the caller is cancelled, so
        // saving, sending and processing are not stopped partway.
        return withContext(dispatcher + NonCancellable) {
            // Declared outside runCatching so the failure path can read it. It stays false if the
            // failure comes before the comparison below.
            var merchantFlagChanged = false
            // On any failure the merchant flag is updated with whether it changed, then the mapped
            // error is rethrown.
            runCatching {
                // Resolve open receipt to process.
                val openReceipt: OpenReceipt = handleFailure(callSite)
                val result: OpenReceipt =
                    processReceipt(openReceipt = openReceipt)
                // Compares the flag before and after processing, so it shows whether processing
                // changed it.
                merchantFlagChanged = openReceipt.merchantFlag != result.merchantFlag
                val openReceiptWithCalculations = updateCalculations(result)
                val cashRegisterAndTransactionNumber =
                    credentialsRepository.fetchCashRegisterId()

                val receipt = saveReceiptItems(
                    openReceipt = openReceiptWithCalculations,
                    tradeNumbers = cashRegisterAndTransactionNumber
                )
                // remote
                val unsentEvents = unsentEventRepository.getAllUnsentEvents(Int.MAX_VALUE)
                // Created once, outside the retry block, so every retry sends the same operation
                // id.
                val operationId = UUID.randomUUID().toString()
                // Retries only while the remote returns Error: at most 5 retries, the delay
                // starting at 2000 and capped at 10000.
                val remoteResult = retryWithBackoff(
                    maxRetries = 5,
                    initialDelay = 2000,
                    maxDelay = 10000,
                    shouldRetry = { result ->
                        result is ReceiptRemoteResult.Error
                    },
                    block = {
                        receiptRemote.submitTradeRxEvent(
                            operationId = operationId,
                            receipt = ReceiptInfoBuilder.build(receipt),
                            unsentEvents = unsentEvents,
                            cashier = false
                        )
                    }
                )

                processWithRemoteResult(
                    openReceipt = openReceiptWithCalculations,
                    receipt = receipt,
                    result = remoteResult,
                    merchantFlagChanged = merchantFlagChanged,
                )
            }.mapFailure().fold(
                onSuccess = { it },
                onFailure = {
                    updateMerchantFlag(merchantFlagChanged)
                    throw it
                }
            )
        }
    }

    suspend fun updateCurrentShiftRefundAmount(refundReceipt: RefundReceipt) {
        // All steps run on the injected dispatcher, not the caller's context.
        withContext(dispatcher) {
            // The outer runCatching never lets a failure reach the caller; it only logs it, while
            // cancellation is still rethrown.
            runCatching {
                // Failures of the shift update itself are logged as PossiblePrintedNoIssue
                runCatching {
                    // A failure here is logged twice: wrapped in PossiblePrintedNoIssue by the
                    // inner block, then as is by the outer one.
                    customerRepository.forEachPayment { shift ->
                        ShiftReceiptCalculator.removeReceipt(shift, refundReceipt)
                    }
                }.rethrowCancellation()
                    .onFailure { Logger.e(throwable = PossiblePrintedNoIssue(it)) }
                    .getOrThrow()
            }.rethrowCancellation()
                .onFailure { Logger.e(throwable = it) }
        }
    }

    suspend fun actualizeMerchant(
        state: ProcessingReceiptState,
    ): ProcessingReceiptState = withContext(dispatcher) {
        actualizeMerchantInState(state)
    }

    suspend fun applyMerchantToOpenReceiptOrUpdateHim(
        receiptOpen: OpenReceipt,
        merchantRepository: MerchantRepository,
    ) = withContext(dispatcher) {
        applyMerchantToOpenReceipt(receiptOpen, merchantRepository)
    }

    suspend fun applyOrderNumberAndPrintKitchenOrdersIfRequired(
        receiptOpen: OpenReceipt,
        isPrintBill: Boolean,
        isReprintOrder: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<Map<Long, KitchenReceiptPrinter>>?> =
        withContext(dispatcher) {
            processReceipt(receiptOpen, isPrintBill, isReprintOrder)
        }

    suspend fun createNewReceiptItem(
        product: Product,
        discounts: List<Discount>,
        option: DiningOption,
    ): ReceiptItem {
        // With duplicate discount ids, associateBy keeps the last discount for that id.
        val discountMap = discounts.associateBy { it.id }
        val taxes = productRepository.getTaxesFor(product.taxIds()).associateBy { it.id }
        val receiptItem = createItem(product, discountMap, taxes)
        val taxNew = getTaxForNewReceiptItem(product, option)
        return receiptItem.copy(
            taxes = taxNew.associateBy { it.id },
        )
    }

    suspend fun deleteExcessOpenReceiptsToFreeSpaceFor(
        numberOfReceipts: Int,
    ) = withContext(dispatcher) {
        val deletedFromCache: Int = receiptRepository2.deleteOpenReceiptsNotSent()
        // Worked example: 5 requested + 2 deleted from cache - 4 from getMaxRetries() = 3 to
        // delete; 1 + 0 - 4 = -3 is floored to 0.
        val needToDeleteCount = (numberOfReceipts + deletedFromCache - getMaxRetries()).coerceAtLeast(0)
        // Only called with a positive count, so nothing is deleted when the sum is at or below
        // getMaxRetries().
        if (needToDeleteCount > 0) receiptRepository2.getReceiptCountByRegister(needToDeleteCount)
    }

    suspend fun finishProcessingReceiptAsArchiveWithPrintingTasks() {
        // Caller's stack trace, taken before switching to the dispatcher
        val callSite = CoroutineFailures.callSite()
        withContext(dispatcher) {
            val openReceipt = handleFailure(callSite)
            // Only the first component of the result is used; the rest is dropped.
            val (processedReceipt) = processReceipt(openReceipt, false, false)
            val credentials = credentialsRepository.getCredentials()
            val receipt = saveReceiptItems(processedReceipt, credentials)
            // The tasks need both the processed receipt and the saved one, so this must follow the
            // save.
            val printingTasks = createPrintingTasks(processedReceipt, receipt)
            // NonCancellable keeps the archive step running even if the caller is cancelled once
            // the items are saved and the tasks are built.
            withContext(NonCancellable) {
                completeArchiving(receipt, processedReceipt, printingTasks)
            }
        }
    }

    suspend fun generateOrderPrinterTasksAndEnqueueThem(
        openReceipt: OpenReceipt,
        printers: List<*>,
        cashRegister: CashRegister,
        text: String,
        ignoreNotPrinted: Boolean,
        extraLines: List<*>,
        onlyFoodProduct: Boolean
    ): List<*> {
        // Category ids are refreshed once, so every pass below works on the same updated receipt.
        val fixedReceipt = updateProductCategoryIds(openReceipt)
        // With onlyFoodProduct there are two passes, first with false and then with true, and only
        // the second pass's list is returned.
        if (onlyFoodProduct) {
            buildReceiptLineMaps(
                fixedReceipt,
                printers,
                cashRegister,
                text,
                ignoreNotPrinted,
                extraLines,
                false
            )
            return buildReceiptLineMaps(
                fixedReceipt,
                printers,
                cashRegister,
                text,
                ignoreNotPrinted,
                extraLines,
                true
            )
        } else {
            return buildReceiptLineMaps(
                fixedReceipt,
                printers,
                cashRegister,
                text,
                ignoreNotPrinted,
                extraLines,
                false
            )
        }
    }

    suspend fun makeNewProcessingReceipt() {
        withContext(dispatcher) {
            val diningOption = diningOptionRepository.getDiningOption()
            // The new state starts from the current dining option.
            val newReceipt =
                ProcessingReceiptState.create(diningOption)
            processingReceiptStateRepository.saveState(newReceipt)
        }
    }

    fun handleRefundReceipt(refundReceipt: RefundReceipt) {
        // The drawer opens only if at least one payment is cash. A refund with no payments or only
        // non-cash payments leaves it shut.
        if (refundReceipt.payments.any { payment -> payment.paymentType.method == PaymentType.Method.CashMethod.CASH }) {
            printerPool.openCashDrawer()
        }
    }

    /**
     * Returns the recalculated receipt (not the one passed in), the closed receipt built from it,
     * and the print task, which is already queued when this returns.
     */
    suspend fun printDeclinedReceipt(
        receipt: CurrentReceipt,
        errorDetails: ReceiptPrintTask.DeclineReceiptInfo,
    ): Triple<CurrentReceipt, ClosedReceipt, ReceiptPrintTask> = withContext(dispatcher) {
        val sale = processingReceiptStateRepository.getLatest()
        val payment = sale.payment
        // Stays null when the receipt has no customer, and is handed to the print task as null.
        val customer = receipt.customerId?.let { customerRepository.getCustomer(it) }
        val numbers = merchantRepository.fetchTradeNumbers()
        val details = merchantRepository.getDetails()
        val shiftId = shiftRepository.getOpenShiftId()
        val cashRegister = merchantRepository.getCashRegister()
        val store = profileRepository.getProfile()
        // The bonus rate is passed only when a customer is attached. The tag string tells the two
        // calculator calls apart.
        val engine = if (receipt.customerId != null) {
            saleReceiptCalculator.calculate("ReceiptProcessor-printDeclinedReceipt-withCustomer", receipt, store.bonusRate)
        } else {
            saleReceiptCalculator.calculate("ReceiptProcessor-printDeclinedReceipt-withoutCustomer", receipt)
        }

        // Order ids come from the stored processing state's payment, not from the receipt
        // argument. Receipt, store and device numbers come from the merchant's trade numbers.
        val h = engine.toClosedReceipt(
            numbers.number,
            numbers.storeNumber,
            numbers.deviceNumber,
            shiftId,
            engine.cashierName,
            engine.cashierId,
            cashRegister.name,
            engine.uuid,
            payment.orders.map { it.id },
            details.outlet.name,
            null,
            timeRepository.getCurrentTime()
        )
        // The sale receipt reads the clock again, so its time can differ slightly from the closed
        // receipt's. A payment system service is obtained from the provider on each call.
        val s = ReceiptPrintTask(
            printQueue,
            localizedStringsProvider.getStrings(),
            moneyFormatter,
            imageProcessor,
            PrintReceiptMapper.toSaleReceipt(h, timeRepository.getCurrentTime()),
            h.receiptNumber,
            details.outlet,
            details.cashRegister,
            h.cashierName,
            engine.cashierId,
            customer,
            null,
            false,
            false,
            false,
            store.receiptSettings.format,
            store.logoUrl,
            paymentSystemServiceProvider.get(),
            false,
            true,
            errorDetails,
            taxComparator,
            store.fiscalIntegration
        )
        // Only auto printers receive the declined receipt.
        printerPool.enqueue(s, PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS)
        Triple(engine, h, s)
    }

    /**
     * Prints the in-progress receipt together with the given payment. All loads and the print run
     * on the background dispatcher.
     */
    suspend fun printSplitPayment(newPayment: PaymentRecord): Unit = withContext(dispatcher){
        val processingReceiptState = processingReceiptStateRepository.getLatest()
        val merchant = merchantRepository.loadMerchant()
        val selectOutletAndCashRegister = credentialsRepository.loadOutletAndCashRegister()
        val receipt = processingReceiptState.receipt
        val ownerProfile = profileRepository.loadOwnerProfile()
        // The customer is looked up only when the state carries an order number. Otherwise null is
        // passed as the customer.
        val customer = processingReceiptState.orderNumber?.let { orderRepository.loadCustomer(it) }
        // Arguments are positional, so their order must match the ReceiptPrinter constructor. A
        // null or empty comment falls back to the state's default comment.
        val c = ReceiptPrinter(
            printQueue,
            localizedStringsProvider.provideStrings(),
            moneyFormatter,
            imageProcessor,
            ReceiptMapper.mapReceipt(receipt, timeRepository.loadTime()),
            processingReceiptState.comment?.takeIf { it.isNotEmpty() }
                ?.toString() ?: processingReceiptState.defaultComment,
            selectOutletAndCashRegister.selectedOutlet,
            selectOutletAndCashRegister.cashRegister,
            merchant.name,
            merchant.address, customer,
            newPayment, false,
            ownerProfile.isPrintCustomerInfo,
            ownerProfile.isPrintNotes,
            ownerProfile.receiptFormat.toFormat(),
            ownerProfile.printLogoUrl,
            printersConfigProvider.get() as DeviceInfo, false, taxComparator = taxComparator, fiscalIntegration = ownerProfile.fiscalIntegration
        )
        // Only printers in the pool set to auto-print receive this printout.
        printerPool.print(c, PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS)
    }

    suspend fun recountCustomerTotalBonusBalanceAfterRefund(refund: RefundReceipt) = withContext(dispatcher) {
        refund.recountCustomerBonusBalance()
    }

    /**
     * This is not switched to the background dispatcher, so the refund call runs in the caller's
     * context. Connection types other than Android- or API-based are ignored without error.
     */
    suspend fun handlePaymentByConnectionType(paymentItem: PaymentRecord.PaymentItem) {
        when (paymentItem.paymentType.method.connectionType) {
            PaymentType.Method.ConnectionType.ANDROID_BASED -> refundByExternalPaymentSystem(paymentItem)
            PaymentType.Method.ConnectionType.API_BASED -> refundByApi(paymentItem)
            else -> {}
        }
    }

    suspend fun saveOpenReceiptWithChangesAndDeleteBySyncIds(
        openReceipt: OpenReceipt,
        openReceiptIdsToDelete: Set<String>,
        isNeedSyncOnNetworkWithDeleteVoided: Boolean,
        deleteByNetwork: Boolean,
        deletedReason: DeletedOpenReceipt.Reason
    ): Unit = withContext(dispatcher) {
        openReceipt.saveOpenReceiptAndDeleteSynced(
            isNeedSyncOnNetworkWithDeleteVoided,
            deleteByNetwork,
            openReceiptIdsToDelete,
            deletedReason
        )
    }

    /**
     * This is not suspending, and the printout is queued rather than printed inline. Non-external
     * payments return without printing anything.
     */
    fun printExternalRefund(payment: PaymentRecord, comment: String?){
        if(!payment.isExternal) return
        // Failures, including a missing refNo2, are swallowed
        runCatching {
            // The merchant-copy refund printout needs refNo2. When it is null, the thrown
            // exception is caught by runCatching and nothing is queued.
            val refundPrint = payment.transactionInfo?.refNo2
                ?.let { ExternalRefundPrint(it, PrintingReceiptType.MERCHANT, PrintingPaymentType.REFUND, comment) }
                ?: throw IllegalArgumentException("you can't print with external Printer if the refNo2 is null")
            printerPool.enqueue(refundPrint)
        }
    }
}
