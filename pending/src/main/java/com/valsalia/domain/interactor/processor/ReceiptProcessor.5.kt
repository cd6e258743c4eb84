package com.valsalia.domain.interactor.processor

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.receipt.calc.KitchenReceiptPrinter
import processing.withError
import queue.PrintQueue
import receiptitems.ReceiptItem4
import receipt.OpenReceipt
import receipt.BelroRio

/**
 * Processes receipts: prepares them after failures, routes their items to kitchen printers,
 * handles successful fiscal submissions and refunds payments through the payment system.
 */
class ReceiptProcessor(
    private val printerSettingsRepository: PrinterSettingsRepository,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val printQueue: PrintQueue,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val backupPrinterService: LocalizedStringsProvider,
    private val imageProcessor: ImageProcessor,
    private val moneyFormatter: MoneyFormatter,
    private val diningOptionRepository: DiningOptionRepository,
    private val deletedOpenReceiptRepository: ReceiptRepository2,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val customerRepository2: ShiftPaymentRepository,
    private val profileRemote: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val paymentSystemServices: Map<String?, @JvmSuppressWildcards PaymentSystemService>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val customerRepository3: UnsentEventRepository,
    private val archiveRepository: TimeRepository,

    ) {

    companion object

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
                                        backupPrinterService.provideStrings(),
                                        moneyFormatter,
                                        receipt,
                                        categoryItems,
                                        category,
                                        kitchenLine,
                                        cashRegister,
                                        employeeName,
                                        isKitchenSplit,
                                        showUnprinted,
                                        archiveRepository.timeZone(),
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
        saveProcessingReceiptState(cashierRepository.load().withError(error)).prepared()
            .toOpenReceipt(archiveRepository.currentTime())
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
        customerRepository3.deleteEvents(remainingEventIds)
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
}
