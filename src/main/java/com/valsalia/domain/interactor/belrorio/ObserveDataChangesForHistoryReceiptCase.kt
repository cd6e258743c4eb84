/*
 * Builds a stream of everything a receipt history screen needs to show one receipt, re-emitting
 * whenever the stored receipt data, the system status or the kitchen category list changes. The
 * receipt itself is re-read from the repository on every local data change, and its customer is
 * looked up alongside it. The printer flags and receipt format come from one-shot flows, so they
 * are read once when collection starts and then reused on every later emission. Each combined
 * emission also recomputes whether the order can be reprinted, using the current clock time.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.utils.PrinterUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import receipt.ReceiptWithPayments

class ObserveDataChangesForHistoryReceiptCase(
    private val receiptRepository: ReceiptRepository2,
    private val settingsRepository: SettingsRepository,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val systemServices: ISystemServices,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    private val productRepository: ProductRepository,
    private val dispatcher: CoroutineDispatcher,
    private val timeRepository: ClockSource,
) : FlowUseCase<ReceiptWithPayments, ObserveDataChangesForHistoryReceiptCase.ObserveResult>(dispatcher) {

    /**
     * Throws IllegalStateException when no owner profile exists, and that exception fails the
     * whole combined flow.
     */
    private suspend fun fetchReceiptFormat(): OwnerProfile.ReceiptFormat =
        checkNotNull(ownerProfileRepository.loadOwnerProfile()) { "No owner profile" }.receiptFormat.format

    /**
     * A missing owner profile yields false here rather than an error.
     */
    private suspend fun getHasGraphicsReceiptPrintersForJapan(): Boolean =
        ownerProfileRepository.loadOwnerProfile()?.country == CountryCode.JP && printerPool.graphicsReceiptPrinters
            .isNotEmpty()

    private fun getHasReceiptPrinters(): Boolean = printerPool.receiptPrinters.isNotEmpty()

    /**
     * Sorting is case-insensitive, so "bar", "Grill" and "pizza" keep that order instead of
     * putting "Grill" first.
     */
    private fun observerKitchenCategories(): Flow<List<KitchenCategory>> {
        return settingsRepository.observeKitchenCategories()
            .map { list ->
                list.sortedWith(
                    KeyedComparator(String.CASE_INSENSITIVE_ORDER)
                )
            }
    }

    /**
     * The value emitted by observeAll is ignored; each emission only serves as a trigger to reload
     * the receipt.
     */
    private fun observerReceipt(receipt: ReceiptWithPayments): Flow<Pair<ReceiptWithPayments, Customer?>> {
        return lastTimeStampsRepository.observeAll()
            .map {
                // The passed-in receipt is the fallback when no stored receipt matches its
                // localUUID.
                val syncReceipt =
                    receiptRepository.getReceiptByUuid(receipt.localUUID) ?: receipt
                // The customer lookup runs only when the receipt has a customerId; otherwise the
                // customer is null.
                val customer =
                    syncReceipt.customerId?.let { customerRepository.getCustomerById(it) }

                syncReceipt to customer
            }
    }

    data class ObserveResult(
        val receipt: ReceiptWithPayments,
        val customer: Customer?,
        val hasReceiptPrinters: Boolean,
        val hasGraphicsReceiptPrintersForJapan: Boolean,
        val hasInternetConnection: Boolean,
        val receiptFormat: OwnerProfile.ReceiptFormat,
        val canBeReprinted: Boolean
    ) {
        override fun toString(): String =
            "Result(receipt=$receipt, customer=$customer, hasReceiptPrinters=$hasReceiptPrinters" +
                ", hasGraphicsReceiptPrintersForJapan=$hasGraphicsReceiptPrintersForJapan" +
                ", hasInternetConnection=$hasInternetConnection, receiptFormat=$receiptFormat" +
                ", canBeReprinted=$canBeReprinted)"
    }

    /**
     * The vararg combine hands back untyped values, so each one must be cast, and that cast is
     * unchecked for the Pair.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFlow(param: ReceiptWithPayments): Flow<ObserveResult> {
        // Nothing is emitted until every one of the six flows has produced at least one value.
        return combine(
            observerReceipt(param),
            systemServices.observeStatus().asFlow().flowOn(dispatcher),
            observerKitchenCategories(),
            flow { emit(getHasGraphicsReceiptPrintersForJapan()) },
            flow { emit(getHasReceiptPrinters()) },
            flow { emit(fetchReceiptFormat()) },
        ) { values ->
            // Values arrive in the order of the flows passed above
            val (receipt, customer) = values[0] as Pair<ReceiptWithPayments, Customer?>
            // Each index must match the position of its flow in the combine call; reordering that
            // call without updating these indices breaks the casts.
            val kitchenCategories = values[2] as List<KitchenCategory>
            val hasInternetConnection = values[1] as Boolean
            val hasGraphicsReceiptPrintersForJapan = values[3] as Boolean
            val hasReceiptPrinters = values[4] as Boolean
            val receiptFormat = values[5] as OwnerProfile.ReceiptFormat

            // This is evaluated again on every emission, so a status or category change also
            // refreshes the time-dependent reprint decision.
            val canBeReprinted = PrinterUtil.canOrderBePrinted(
                receipt,
                productRepository,
                kitchenCategories,
                printerPool,
                timeRepository.currentTimeMillis()
            )

            ObserveResult(
                receipt,
                customer,
                hasReceiptPrinters,
                hasGraphicsReceiptPrintersForJapan,
                hasInternetConnection,
                receiptFormat,
                canBeReprinted
            )
        }
    }
}
