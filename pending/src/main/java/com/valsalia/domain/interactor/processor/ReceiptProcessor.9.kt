package com.valsalia.domain.interactor.processor

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.MoneyFormatter
import pricing.ReceiptDiscountCalculator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.logging2.Logger
import app.receipt.calc.KitchenReceiptPrinter
import app.receipt.calc.ReceiptPrinter
import receipt.OpenReceipt
import receipt.RefundReceipt
import ze.ReceiptItem
import ze.createItem
import cf.TaxComparator
import javax.inject.Provider
import ve.PrintQueue

/**
 * This class is used to process the receipt.
 */
class ReceiptProcessor(
    private val sessionRepository: ReceiptDiscountCalculator,
    private val receiptRepository2: MerchantRepository,
    private val discountRepository: CredentialsRepository,
    private val receiptRepository: PrinterSettingsRepository,
    private val orderNumberProvider: PrintQueue,
    private val receiptService: MoneyFormatter,
    private val clock: TaxComparator,
    private val dispatcher: CoroutineDispatcher,
    private val deletedOpenReceiptRepository: ReceiptRepository2,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val profileRemote: OwnerProfileRepository,
    private val productRepository: ProductRepository,
    private val configProvider: Provider<*>,
    private val paymentSystemRemote: PaymentSystemRemote,
) {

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
        val deletedFromCache: Int = deletedOpenReceiptRepository.deleteOpenReceiptsNotSent()
        // Worked example: 5 requested + 2 deleted from cache - 4 from getMaxRetries() = 3 to
        // delete; 1 + 0 - 4 = -3 is floored to 0.
        val needToDeleteCount = (numberOfReceipts + deletedFromCache - getMaxRetries()).coerceAtLeast(0)
        // Only called with a positive count, so nothing is deleted when the sum is at or below
        // getMaxRetries().
        if (needToDeleteCount > 0) deletedOpenReceiptRepository.getReceiptCountByRegister(needToDeleteCount)
    }

}
