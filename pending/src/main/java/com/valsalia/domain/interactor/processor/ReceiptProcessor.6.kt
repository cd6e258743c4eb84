package com.valsalia.domain.interactor.processor

import cf.TaxComparator
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.sale.addShiftTotals
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductSyncRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.PaymentSystemService
import pricing.ReceiptDiscountCalculator
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.rx2.await
import app.logging2.Logger
import ve.PrintQueue
import app.receipt.calc.ReceiptPrinter
import receipt.OpenReceipt
import receipt.BelroRio

class ReceiptProcessor @Inject constructor(
    private val receiptRepository: PrinterSettingsRepository,
    private val discountRepository: CredentialsRepository,
    private val receiptRepository2: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val sessionRepository: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val paymentRepository: PaymentRepository,
    private val orderNumberProvider: PrintQueue,
    private val backupPrinterService: LocalizedStringsProvider,
    private val receiptService: MoneyFormatter,
    private val deletedOpenReceiptRepository: ReceiptRepository2,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val customerRepository2: ShiftPaymentRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val paymentSystemServices: Map<String, @JvmSuppressWildcards PaymentSystemService>,
    private val configProvider: Provider<ValsaliaConfig>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val taxComparator: TaxComparator,
    private val receiptRemote: ReceiptRemote,
    private val customerRepository3: UnsentEventRepository,
    private val shiftRepository: ProductSyncRepository
) {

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

    companion object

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
        if (nonux) discountRepository.fetchDeviceId()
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
            shiftRepository.updateWithCallback(
                renderedReceipt = receipt,
                block = { openShift ->
                    openShift.addReceiptToShift(receipt)
                }
            )
            addShiftTotals(receipt, customerRepository)
            val merchant = receiptRepository2.getMerchant()
            // The open receipt is recorded as deleted with reason SOLD under the current merchant
            // id.
            deletedOpenReceiptRepository.insertDeletedReceipts(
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
            val oldState = cashierRepository.loadState()
            val paymentsState = oldState.paymentsState()
            cashierRepository.saveState(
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
}
