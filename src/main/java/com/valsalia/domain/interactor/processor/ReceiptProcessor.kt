package com.valsalia.domain.interactor.processor

import app.logging2.Logger
import app.printer.RendererFactory
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.SimpleReceiptItem
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.appliesToProduct
import com.valsalia.domain.interactor.sale.updateCustomerOnReceipt
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.printer.pool.PrinterPool
import app.printer.queue.PrinterQueue
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Single
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging2.Logger2
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptBase
import receipt.RefundReceipt
import java.util.UUID

/**
 * Обработчик чеков.
 *
 * Processes receipts: builds new receipt lines, applies the cashier, the order number and the
 * kitchen orders to open tickets, saves them, and closes a paid sale into the archive with its
 * printouts.
 *
 * Every public step runs on the injected dispatcher.
 *
 * This class is used to process the receipt.
 */
@Suppress("LongParameterList")
class ReceiptProcessor(
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val profileRepository: OwnerProfileRepository,
    private val imageProcessor: ReceiptImageGenerator,
    private val diningOptionRepository: DiningOptionRepository,
    private val receiptRepository2: ReceiptRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val productRepository: ProductRepository,
    private val openReceiptsLimit: Int,
    private val taxComparator: TaxComparator,
    private val timeRepository: TimeRepository,
    private val settingsRepository: SettingsRepository,
    private val dispatcher: CoroutineDispatcher,
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val saQrHandler: QrCode<SaudiArabiaReceiptQrDetail>,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val paymentSystemServices: Map<String, @JvmSuppressWildcards PaymentSystemService>,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val receiptRemote: ReceiptRemote,
    /** Sends the saved open tickets to the backend (null in tests that save none). */
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer? = null,
) {
    companion object

    /**
     * Пересчитать чек.
     */
    private fun updateCalculations(receipt: OpenReceipt): OpenReceipt =
        saleReceiptCalculator.calculateReceipt("ReceiptProcessor-updateCalculations", receipt) as OpenReceipt

    /**
     * Kitchen categories with at least one printer of the pool that prints them.
     */
    private suspend fun printedKitchenCategories(): List<KitchenCategory> =
        settingsRepository.getKitchenCategories()
            .filter { printerPool.hasPrinterForCategories(listOf(it.id)) }

    /**
     * Присвоить чеку номер заказа, если его ещё нет и позиции чека нужно печатать на доступных принтерах.
     */
    private suspend fun updateOrderNumberIfNeeded(receipt: OpenReceipt, forcePrint: Boolean = false): OpenReceipt {
        // A number is assigned only when the receipt has none, its items need printing, and the
        // pool has a printer for at least one target group. Otherwise the receipt keeps its
        // current number and getNextOrderNumber is not called.
        if (receipt.receiptNumber != null) return receipt
        val categories = printedKitchenCategories()
        val needsPrinting = receipt.listOpenReceiptItems.any { item ->
            (forcePrint || !item.roundingEnabled) && categories.any { it.takes(item) }
        }
        if (!needsPrinting) return receipt
        return receipt.withState(receiptNumber = credentialsRepository.getNextOrderNumber())
    }

    private suspend fun applyOrderNumberAndPrintKitchenOrders(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<KitchenReceiptPrinter>> {
        // Lines still pending become receipt items first, so that they are numbered and printed
        // with the rest.
        val consolidated = if (receipt.receiptItems.isEmpty()) receipt
        else receipt.consolidate(timeRepository.currentTimeMillis())
        // The order number is set first so that the printed output below is built from it.
        var billOutput = updateOrderNumberIfNeeded(consolidated, isUpdate)
        // Its totals are worked out again before it is printed and saved (a split bill comes without them).
        billOutput = updateCalculations(billOutput)
        val (billOutputAfter, bill, kitchenTasks) =
            createAndEnqueueBillAndKitchenPrinterTasks(billOutput, printReceipt, isUpdate)
        billOutput = billOutputAfter
        // Items stay as they were when no kitchen task was produced, so an empty task list never
        // marks items as sent.
        kitchenTasks
            .takeIf { it.isNotEmpty() }
            ?.let {
                // once kitchen tasks exist, every item is marked as sent to the kitchen
                val sentItems = billOutput.listOpenReceiptItems.map { item ->
                    if (!item.roundingEnabled) item.copy(roundingEnabled = true) else item
                }
                billOutput = billOutput.withOpenItems(sentItems)
            }
        return Triple(billOutput, bill, kitchenTasks)
    }

    /**
     * The receipt comes back unchanged; callers apply any item changes themselves.
     */
    private suspend fun createAndEnqueueBillAndKitchenPrinterTasks(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<KitchenReceiptPrinter>> {
        with(receipt) {
            // A receipt printout is built only when printing was requested, at least one receipt
            // printer exists and the receipt has items; otherwise the printer is null.
            val receiptPrinter: ReceiptPrinter? =
                if (printReceipt && printerPool.receiptPrinters.isNotEmpty() && items.isNotEmpty()) {
                    createReceiptPrinterTask(receipt, null).apply {
                        // The printout is queued for every receipt printer before it is returned.
                        printerPool.printReceipt(this, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
                    }
                } else {
                    null
                }

            // Kitchen tasks are built and queued even when no receipt is printed.
            val kitchenTasks = generateOrderPrinterTasksAndEnqueueThem(receipt, isUpdate)
            return Triple(receipt, receiptPrinter, kitchenTasks)
        }
    }

    /**
     * Builds the bill of [receipt]; the cashier printed is the receipt's own, and a receipt with a
     * customer prints the customer's details when the owner profile asks for them.
     */
    private suspend fun createReceiptPrinterTask(
        receipt: ReceiptBase,
        selectedPayment: Payment2?,
        isPreview: Boolean = false,
    ): ReceiptPrinter {
        val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister: CashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
        val profile = checkNotNull(profileRepository.observeOwnerProfile().first()) { "No owner profile" }
        // The customer lookup runs only when the receipt has a customerId. Otherwise null is
        // passed as the customer.
        val customer = receipt.customerId?.let { id -> customerRepository.getCustomerById(id) }
        val (title, cashierName) = when (receipt) {
            is OpenReceipt -> receipt.name to receipt.cashierName
            is BelroRio -> receipt.name to receipt.subtitle
            else -> null to merchantRepository.getMerchant()?.name
        }
        // The current time is read once here, so the mapped receipt carries the moment the printer
        // task was built.
        return ReceiptPrinter(
            rendererFactory = rendererFactory,
            printerResources = printerResources,
            formatterParser = formatterParser,
            imageProcessor = imageProcessor,
            receipt = ReceiptMapper.mapReceipt(receipt, timeRepository.currentTimeMillis()),
            title = title?.ifEmpty { null },
            outlet = outlet,
            defaultCashRegister = cashRegister,
            userName = cashierName,
            cashierName = cashierName,
            customer = customer,
            selectedPayment = selectedPayment,
            isPreview = isPreview,
            printCustomerInfo = profile.printCustomerInfo,
            showComments = profile.printNotes,
            receiptFormat = profile.receiptFormat.format,
            logoUrl = profile.printLogoUrl,
            saQrHandler = saQrHandler,
            taxComparator = taxComparator,
            fiscalIntegration = profile.fiscalIntegration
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
        val productTaxes = productRepository.getTaxesValue().filter { it.id.toString() in product.setTaxes }
        // Only dependencies that apply to this product count. A dependency for another product
        // must not remove a tax here.
        val dependencies = diningOption?.let {
            productRepository.getTaxDependenciesByDiningOptionId(diningOption.id)
                .filter { it.appliesToProduct(product) }
        } ?: listOf()
        val taxIdsWithDependencies = dependencies.map { it.taxPermanentId }
        // For example, taxes 1, 2 and 3 and one applicable dependency on 2 give taxes 1 and 3.
        return productTaxes.filter { !taxIdsWithDependencies.contains(it.id) }
    }

    suspend fun applyMerchantToOpenReceiptOrUpdateHim(
        receiptOpen: OpenReceipt,
        merchantRepository: MerchantRepository,
    ): OpenReceipt = withContext(dispatcher) {
        // A receipt without a cashier takes the current merchant; one saved by a cashier keeps
        // that cashier. Without a merchant the receipt is returned unchanged.
        val merchant = if (receiptOpen.cashierName == null) merchantRepository.getMerchant() else null
        if (merchant?.name != null) receiptOpen.withState(cashierName = merchant.name, revision = merchant.id) else receiptOpen
    }

    /**
     * Sets the order number, prints the bill when [isPrintBill] and the kitchen orders of lines
     * not sent yet (every line when [isReprintOrder]), and returns the receipt with its lines
     * marked as sent, the bill task and the kitchen tasks.
     */
    suspend fun applyOrderNumberAndPrintKitchenOrdersIfRequired(
        receiptOpen: OpenReceipt,
        isPrintBill: Boolean,
        isReprintOrder: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<KitchenReceiptPrinter>> =
        withContext(dispatcher) {
            applyOrderNumberAndPrintKitchenOrders(receiptOpen, isPrintBill, isReprintOrder)
        }

    suspend fun processReceipt(
        receiptOpen: OpenReceipt,
        isPrintBill: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<KitchenReceiptPrinter>> =
        applyOrderNumberAndPrintKitchenOrdersIfRequired(receiptOpen, isPrintBill, false)

    suspend fun createNewReceiptItem(
        product: Product,
        discounts: List<Discount>,
        option: DiningOption?,
    ): SimpleReceiptItem {
        // With duplicate discount keys, associateBy keeps the last discount for that key.
        val discountMap = discounts.associateBy { it.key }
        val taxNew = getTaxForNewReceiptItem(product, option)
        return product.createSimpleItem(discountMap, taxNew.associateBy { it.id })
    }

    /**
     * Deletes the earliest open tickets so that [numberOfReceipts] more fit under the limit.
     */
    suspend fun deleteExcessOpenReceiptsToFreeSpaceFor(
        numberOfReceipts: Int,
    ) = withContext(dispatcher) {
        val openReceiptsCount: Int = receiptRepository2.countOpenReceipts()
        // Worked example: 5 requested + 98 kept - 100 allowed = 3 to delete; 1 + 0 - 100 = -99
        // is floored to 0.
        val needToDeleteCount = (numberOfReceipts + openReceiptsCount - openReceiptsLimit).coerceAtLeast(0)
        // Only called with a positive count, so nothing is deleted when the sum is at or below
        // the limit.
        if (needToDeleteCount > 0) receiptRepository2.deleteOpenReceiptWithEarliestDate(needToDeleteCount)
    }

    /**
     * Closes the sale in progress, paid with the payments of its processing state: the kitchen
     * orders still due are printed, the receipt gets the next trade numbers and is stored as a
     * history receipt to be sent and counted in the open shift, a saved open ticket is removed as sold, and the bill goes to
     * the auto printers. The state itself is left for the finish screen; the next sale starts
     * with makeNewProcessingReceipt.
     */
    suspend fun finishProcessingReceiptAsArchiveWithPrintingTasks(): BelroRio {
        return withContext(dispatcher) {
            val (state, archive, tradeNumbers) = closeProcessingReceipt()
            // NonCancellable keeps the archive step running even if the caller is cancelled once
            // the receipt has its numbers.
            withContext(NonCancellable) {
                savePrintUpdateReceipt(archive, state.receipt as? OpenReceipt, tradeNumbers)
            }
            archive
        }
    }

    /**
     * The paid sale in progress as the history receipt it becomes: the kitchen orders still due
     * are printed, and the receipt is numbered with the register's next trade numbers and carries
     * the payments of its processing state. Nothing is stored yet.
     */
    private suspend fun closeProcessingReceipt(): Triple<ProcessingReceiptState, BelroRio, CredentialsRepository.ReceiptTradeNumbers> {
        val state = processingReceiptStateRepository.getLatest()
        val openReceipt = applyMerchantToOpenReceiptOrUpdateHim(
            state.toOpenReceipt(timeRepository.currentTimeMillis()), merchantRepository
        )
        // Only the first component of the result is used; the rest is dropped.
        val (processedReceipt) = applyOrderNumberAndPrintKitchenOrders(openReceipt, false, false)
        val calculated = updateCalculations(processedReceipt)
        val tradeNumbers = credentialsRepository.fetchTradeNumbers()
        val now = timeRepository.currentTimeMillis()
        val cashRegister = credentialsRepository.loadCashRegister()
        val payments = state.paymentsState.distributedPayments.mapIndexed { index, payment ->
            payment.toConnectedPayment(index.toLong())
        }
        val archive = calculated.toArchiveReceipt(
            createdAt = calculated.createdAt,
            typeSold = tradeNumbers.receiptNo + 1,
            printCount = tradeNumbers.cashRegisterNo,
            duePayDate = null,
            footerText = calculated.cashierName,
            footerMemo = null,
            cashRegisterName = cashRegister?.name.orEmpty(),
            openReceiptRef = calculated.localUUID,
            listArchivePayments = payments,
            lang = credentialsRepository.loadOutlet()?.receiptLang ?: "eng",
            archivedAt = null,
            currentTimeMillis = now
        )
        return Triple(state, archive, tradeNumbers)
    }

    /**
     * Closes the sale in progress only once the Spanish fiscal backend has taken its receipt: the
     * numbered receipt is sent once, under one request id; when taken (FiscalFailure, the answer the
     * sale goes on with) it is stored, printed and counted as finishProcessingReceiptAsArchiveWith
     * PrintingTasks does, and marked sent. A Failure stores nothing and leaves the register's
     * numbers as they were.
     */
    suspend fun tryToSubmitEsReceipt(): ReceiptRemote.SubmitResponse = withContext(dispatcher) {
        val (state, archive, tradeNumbers) = closeProcessingReceipt()
        val response = receiptRemote.sendEsReceipt(UUID.randomUUID().toString(), archive, emptyList())
        if (response is ReceiptRemote.SubmitResponse.FiscalFailure) {
            withContext(NonCancellable) {
                savePrintUpdateReceipt(archive, state.receipt as? OpenReceipt, tradeNumbers)
                // The backend has the receipt already, so it is not sent again.
                receiptRepository2.markReceiptsSent(listOf(archive.localUUID))
            }
        }
        response
    }

    /**
     * Closes the sale in progress only once the Saudi e-invoicing backend has taken its receipt,
     * with or without warnings; errors, certificate and standard-rate rejections store nothing.
     */
    suspend fun tryToSubmitSaReceipt(): ReceiptRemote.ReceiptRemoteResult = withContext(dispatcher) {
        val (state, archive, tradeNumbers) = closeProcessingReceipt()
        val response = receiptRemote.sendSaReceipt(UUID.randomUUID().toString(), archive, emptyList())
        if (response is ReceiptRemote.ReceiptRemoteResult.Accepted ||
            response is ReceiptRemote.ReceiptRemoteResult.InvoicingWarnings
        ) {
            withContext(NonCancellable) {
                savePrintUpdateReceipt(archive, state.receipt as? OpenReceipt, tradeNumbers)
                // A receipt taken without warnings is not sent again; one with warnings is.
                if (response is ReceiptRemote.ReceiptRemoteResult.Accepted) {
                    receiptRepository2.markReceiptsSent(listOf(archive.localUUID))
                }
            }
        }
        response
    }

    private suspend fun savePrintUpdateReceipt(
        receipt: BelroRio,
        savedOpenReceipt: OpenReceipt?,
        tradeNumbers: CredentialsRepository.ReceiptTradeNumbers,
    ) {
        // Any failure is logged as a possibly printed receipt and then rethrown.
        runCatching {
            // The steps are not rolled back. A failure after this point leaves the receipt already
            // numbered and possibly printed.
            receiptRepository2.saveHistoryReceipts(false, listOf(receipt))
            credentialsRepository.saveTradeNumbers(tradeNumbers.di + 1, receipt.number)
            // The sale counts in the open shift's totals.
            shiftPaymentRepository.forEachPayment { shift -> ShiftReceiptCalculator.addReceiptToShift(shift, receipt) }
            // The customer's visits and bonus balance follow the sale.
            updateCustomerOnReceipt(receipt, customerRepository)
            // The open ticket the sale came from is recorded as deleted with reason SOLD under the
            // current merchant id.
            if (savedOpenReceipt != null) {
                val merchant = merchantRepository.getMerchant()
                receiptRepository2.deleteOpenReceiptsBySyncIds(
                    setOf(savedOpenReceipt.createdAt),
                    DeletedOpenReceipt.Reason.SOLD,
                    merchant?.id ?: 0L
                )
            }
            // Only auto printers print here.
            if (printerPool.receiptPrinters.isNotEmpty() || printerPool.hasAutoPrinters) {
                printerPool.printReceipt(
                    createReceiptPrinterTask(receipt, null),
                    PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS
                )
            }
        }
            .rethrowCancellation()
            .onFailure { e ->
                Logger2.e(throwable = PossiblePrintedNoIssue(e))
            }
            .getOrThrow()
    }

    /**
     * Builds one kitchen printout per kitchen category that has a printer and lines to print,
     * and queues them on the printers of their category. Lines already sent are printed again only
     * when [reprint] is set.
     */
    suspend fun generateOrderPrinterTasksAndEnqueueThem(
        openReceipt: OpenReceipt,
        reprint: Boolean,
    ): List<KitchenReceiptPrinter> {
        val orderNumber = openReceipt.receiptNumber ?: return emptyList()
        val cashRegister = credentialsRepository.loadCashRegister() ?: return emptyList()
        val items = openReceipt.listOpenReceiptItems.filter { reprint || !it.roundingEnabled }
        if (items.isEmpty()) return emptyList()
        return enqueueKitchenOrders(openReceipt, items, orderNumber, cashRegister, openReceipt.cashierName?.ifEmpty { null }, false, reprint)
    }

    /**
     * Kitchen printouts of [items] of [openReceipt] alone, e.g. the lines just removed from it;
     * [reversed] prints them as cancelled. Nothing is printed for a receipt without order number.
     */
    suspend fun processReceipt(
        openReceipt: OpenReceipt,
        items: List<DiscountableReceiptItem>,
        cashRegister: CashRegister,
        title: String?,
        reversed: Boolean,
    ): List<KitchenReceiptPrinter> = withContext(dispatcher) {
        val orderNumber = openReceipt.receiptNumber ?: return@withContext emptyList()
        enqueueKitchenOrders(openReceipt, items, orderNumber, cashRegister, title, reversed)
    }

    private suspend fun enqueueKitchenOrders(
        openReceipt: OpenReceipt,
        items: List<DiscountableReceiptItem>,
        orderNumber: String,
        cashRegister: CashRegister,
        title: String?,
        reversed: Boolean,
        reprint: Boolean = false,
    ): List<KitchenReceiptPrinter> {
        val timestamp = timeRepository.currentTimeMillis()
        val byPrinter = LinkedHashMap<PrinterQueue, MutableList<KitchenReceiptPrinter>>()
        val tasks = printedKitchenCategories().mapNotNull { category ->
            val categoryItems = items.filter { category.takes(it) }
            if (categoryItems.isEmpty()) return@mapNotNull null
            KitchenReceiptPrinter(
                rendererFactory,
                printerResources,
                formatterParser,
                openReceipt,
                categoryItems,
                orderNumber,
                category,
                cashRegister,
                title,
                false,
                // A reprint prints the lines already sent to the kitchen, under its own header.
                reprint,
                timestamp,
                reversed
            ).also { task ->
                printerPool.kitchenPrintersByCategory[category.id].orEmpty().forEach { queue ->
                    byPrinter.getOrPut(queue) { mutableListOf() }.add(task)
                }
            }
        }
        if (byPrinter.isNotEmpty()) printerPool.printKitchenOrders(byPrinter)
        return tasks
    }

    /**
     * Prints the sale in progress together with [newPayment], one of its split payments, on the
     * auto printers. All loads and the print run on the injected dispatcher.
     */
    suspend fun printSplitPayment(newPayment: PaymentRecord.PaymentItem): Unit = withContext(dispatcher) {
        val state = processingReceiptStateRepository.getLatest()
        val index = state.paymentsState.distributedPayments.indexOfFirst { it.id == newPayment.id }
        val payment = newPayment.toConnectedPayment(index.coerceAtLeast(0).toLong())
        // Only printers in the pool set to auto-print receive this printout.
        printerPool.printReceipt(
            createReceiptPrinterTask(state.receipt, payment),
            PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS
        )
    }

    /**
     * The refund counts in the open shift: its sums come off the sales and go to the refunds, its
     * cash to the cash refunded.
     */
    suspend fun updateCurrentShiftRefundAmount(receipt: RefundReceipt) {
        shiftPaymentRepository.forEachPayment { shift -> ShiftReceiptCalculator.removeReceiptFromShift(shift, receipt) }
    }

    /**
     * Gives the refund [refund] of the sale [belroRio] its place among this register's receipts:
     * the next trade numbers, the register's name and the closing time; its total is the calculated
     * final amount. Items, payments and calculation stay as they are.
     */
    suspend fun prepareRefund(belroRio: BelroRio, refund: RefundReceipt): RefundReceipt = withContext(dispatcher) {
        val tradeNumbers = credentialsRepository.fetchTradeNumbers()
        val cashRegister = credentialsRepository.loadCashRegister()
        // Numbered as a sale is: the register's ordinal and the receipt number after the last one.
        belroRio.toRefund(
            refund.calculation.finalAmount,
            tradeNumbers.cashRegisterNo,
            tradeNumbers.receiptNo + 1,
            refund.parentId,
            merchantRepository.getMerchant()?.id ?: 0L,
            refund.subtitle,
            refund.code,
            cashRegister?.name.orEmpty(),
            refund.lang,
            refund.timeMillis
        ).copy(
            listRefundReceiptItems = refund.listRefundReceiptItems,
            listRefundPayments = refund.listRefundPayments,
            taxChequeAmount = refund.taxChequeAmount,
            receiptCalculation = refund.calculation
        )
    }

    /**
     * Stores the refund [receipt] as a history receipt, takes its number as the register's last one
     * and counts it in the open shift.
     */
    suspend fun saveReceipt(receipt: RefundReceipt): Unit = withContext(dispatcher) {
        val tradeNumbers = credentialsRepository.fetchTradeNumbers()
        // Once started the save is not dropped if the caller is cancelled.
        withContext(NonCancellable) {
            receiptRepository2.saveHistoryReceipts(false, listOf(receipt))
            credentialsRepository.saveTradeNumbers(tradeNumbers.di + 1, receipt.number)
            updateCurrentShiftRefundAmount(receipt)
        }
    }

    /** The devices learn of the saved refund [receipt]: a cash refund opens the drawer. */
    suspend fun notifyReceiptChanged(receipt: RefundReceipt): Unit = withContext(dispatcher) {
        handleRefundReceipt(receipt)
    }

    /**
     * The payment system has given back [refundPayment] of the sale [belroRioUuid]; recorded in
     * the log before the refund receipt is sent, so a refund whose receipt fails to send is still
     * traced.
     */
    suspend fun markPaymentRefunded(refundPayment: Payment2.ConnectedPayment, belroRioUuid: UUID) {
        Logger.event(
            "Refund",
            "Payment refunded by payment system",
            mapOf(
                "receipt" to belroRioUuid.toString(),
                "payment" to refundPayment.uuid.toString(),
                "method" to refundPayment.paymentType.method.name.serverName,
                "amount" to refundPayment.totalAmount,
                "tip" to refundPayment.tipAmount,
            )
        )
    }

    /**
     * The cash drawer opens only if at least one payment of the refund is cash. A refund with no
     * payments or only non-cash payments leaves it shut.
     */
    fun handleRefundReceipt(refundReceipt: RefundReceipt) {
        if (refundReceipt.listRefundPayments.any { payment -> payment.paymentType.method == PaymentType.Method.Cash }) {
            // Printing the empty task on the receipt printers kicks their drawers open.
            printerPool.resetPrinters()
        }
    }

    /**
     * The sale in progress before one of its split payments is taken: an open ticket whose lines
     * go to a kitchen printer gets its order number now (when it has none), and the totals are
     * worked out again. A new sale gets its number when it closes.
     */
    suspend fun processReceipt(state: ProcessingReceiptState): ProcessingReceiptState = withContext(dispatcher) {
        val numbered = when (val sale = state.receipt) {
            is OpenReceipt -> state.copy(receipt = updateOrderNumberIfNeeded(sale))
            else -> state
        }
        numbered.withCalculator(saleReceiptCalculator)
    }

    /**
     * The sale in progress made ready to close once its payment went through the backend: an open
     * ticket without a cashier takes the current merchant, and the totals are worked out again.
     */
    fun processReceiptState(state: ProcessingReceiptState): Single<ProcessingReceiptState> =
        rxSingle(dispatcher) {
            val merchant = if (state.receipt is OpenReceipt && state.receipt.cashierName == null)
                merchantRepository.getMerchant() else null
            val withCashier = if (merchant?.name != null) state.withMerchant(merchant) else state
            withCashier.withCalculator(saleReceiptCalculator)
        }

    suspend fun makeNewProcessingReceipt() {
        withContext(dispatcher) {
            val diningOption = diningOptionRepository.getDefaultDiningOption()
            // The new state starts from the current dining option.
            val newReceipt =
                ProcessingReceiptState.create(diningOption)
            processingReceiptStateRepository.saveState(newReceipt)
        }
    }

    /**
     * Gives back a paid payment taken off the sale: an Android-based system refunds it through its
     * own service, an API-based one through the backend; other payments need nothing. Not moved to
     * the dispatcher, so the refund runs in the caller's context.
     */
    suspend fun handlePaymentByConnectionType(paymentItem: PaymentRecord.PaymentItem) {
        when (paymentItem.paymentType.method.connectionType) {
            PaymentType.Method.ConnectionType.ANDROID_BASED -> refundByExternalPaymentSystem(paymentItem)
            PaymentType.Method.ConnectionType.API_BASED -> refundByApi(paymentItem)
            else -> {}
        }
    }

    /** Returns only when the payment system reports the refund done; any other outcome throws. */
    private suspend fun refundByExternalPaymentSystem(payment: PaymentRecord.PaymentItem) {
        val method = payment.paymentType.method
        // Without a transaction code there is nothing to refund against; this fails before any
        // service is asked.
        val transactionCode = payment.transactionCode ?: error("Transaction not have transaction code")
        // Services are keyed by the method's server name.
        val service = paymentSystemServices[method.name.serverName]
            ?: error("Payment type handler for $method not exist")
        when (val outcome = service.refund(transactionCode, payment.paidAmount, payment.tipAmount).await()) {
            is RefundOutcome.Success -> Unit
            RefundOutcome.Idle -> error("Transaction cancelled")
            RefundOutcome.Processing -> error("Payment system not authorized")
            RefundOutcome.Finished -> error("Payment system token expired")
            is RefundOutcome.Failed -> error(outcome.reason)
            else -> error("Refund not done: $outcome")
        }
    }

    private suspend fun refundByApi(paymentToVoid: PaymentRecord.PaymentItem) {
        val transactionInfo = paymentToVoid.transactionInfo
            ?: throw IllegalStateException("${paymentToVoid.paymentType.method.name} payment does not have transaction info")
        // Once started the refund is not dropped if the caller is cancelled. The refunded sum is
        // the payment plus its tip.
        withContext(NonCancellable) {
            paymentSystemRemote.refundTransaction(
                paymentToVoid.paidAmount + paymentToVoid.tipAmount,
                transactionInfo.refID,
                transactionInfo.refID,
                transactionInfo.transactionNo,
                paymentToVoid.paymentType.id,
                paymentToVoid.paymentType.method,
            )
        }
    }

    suspend fun saveOpenReceiptWithChangesAndDeleteBySyncIds(
        openReceipt: OpenReceipt,
        syncIdsToDelete: Set<Long>,
        markAllAsPrinted: Boolean,
        markAllAsVoided: Boolean,
        deleteReason: DeletedOpenReceipt.Reason,
    ): Unit = withContext(dispatcher) {
        // Items are rewritten only when a flag is set; unprinted items become printed.
        val items = if (!markAllAsPrinted && !markAllAsVoided) openReceipt.listOpenReceiptItems
        else openReceipt.listOpenReceiptItems.map { item ->
            if (!item.roundingEnabled) item.copy(roundingEnabled = true) else item
        }
        // updatedAt is stamped once, at the save.
        val newOrder = openReceipt.withState(
            listOpenReceiptItems = items,
            updatedAt = timeRepository.currentTimeMillis()
        )
        receiptRepository2.saveOpenReceiptsAsModified(listOf(newOrder))
        if (syncIdsToDelete.isNotEmpty()) {
            val merchant = merchantRepository.getMerchant()
            // Deleted sync ids are recorded under the current merchant's id.
            receiptRepository2.deleteOpenReceiptsBySyncIds(syncIdsToDelete, deleteReason, merchant?.id ?: 0L)
        }
        // The saved ticket and the deleted ones go to the backend.
        openReceiptsSynchronizer?.requestSync()
    }
}

/**
 * An item goes to a kitchen category when the category lists the item's product category;
 * an item without a category is matched as 0L.
 */
internal fun KitchenCategory.takes(item: ReceiptItemBase): Boolean =
    setProductCategories.any { (it as? Number)?.toLong() == (item.linkedId ?: 0L) }

/**
 * A payment of the sale in progress as the receipt keeps it; [sequenceNumber] is its place among
 * the receipt's payments.
 */
internal fun PaymentRecord.PaymentItem.toConnectedPayment(sequenceNumber: Long): Payment2.ConnectedPayment =
    Payment2.ConnectedPayment.ConnectedPaymentDraft(
        localUUID = id,
        sequenceNumber = sequenceNumber,
        paymentType = paymentType,
        amount = paidAmount,
        tipAmount = tipAmount,
        changeAmount = changeAmount,
        feeAmount = 0L,
        reference = transactionCode,
        terminal = transactionInfo,
    )
