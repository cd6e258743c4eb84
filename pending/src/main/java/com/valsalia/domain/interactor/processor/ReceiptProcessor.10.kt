package com.valsalia.domain.interactor.processor

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.PaymentType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import diagnostics.CoroutineFailures
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import receipt.OpenReceipt
import receipt.RefundReceipt

class ReceiptProcessor(
    private val merchantRepository: MerchantRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val productRepository: ProductRepository,
    private val provider: Provider<*>,
    private val count: Int,
    private val dispatcher: CoroutineDispatcher
) {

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
            processingReceiptStateRepository.save(newReceipt)
        }
    }

    fun handleRefundReceipt(refundReceipt: RefundReceipt) {
        // The drawer opens only if at least one payment is cash. A refund with no payments or only
        // non-cash payments leaves it shut.
        if (refundReceipt.payments.any { payment -> payment.paymentType.method == PaymentType.Method.CashMethod.CASH }) {
            printerPool.openCashDrawer()
        }
    }
}
