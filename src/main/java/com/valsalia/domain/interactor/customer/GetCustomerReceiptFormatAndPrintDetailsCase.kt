/*
 * Builds the receipt-format and printing details for a customer receipt screen. It reads the owner
 * profile once for its receipt format and checks the printer pool for receipt printers. The Japan
 * receipt flag also needs the owner's country to be JP.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class GetCustomerReceiptFormatAndPrintDetailsCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetCustomerReceiptFormatAndPrintDetailsCase.Result>(dispatcher) {

    /**
     * canPrintJapanReceipt is true only when canPrintReceipt is also true, since both require a
     * receipt printer.
     */
    data class Result(
        val receiptFormat: OwnerProfile.ReceiptFormat,
        val canPrintReceipt: Boolean,
        val canPrintJapanReceipt: Boolean
    )

    override suspend fun execute(parameter: Unit): Result = coroutineScope {
        /**
         * first() suspends until the profile flow emits. A null first profile makes checkNotNull
         * throw IllegalStateException with "No owner profile". Only the nested format value is
         * kept.
         */
        val receiptFormat = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }.receiptFormat.format
        /**
         * True when the pool holds at least one receipt printer.
         */
        val canPrintReceipt = printerPool.receiptPrinters.isNotEmpty()
        // The country is only looked up when receipt printers are configured
        val canPrintJapanReceipt = printerPool.receiptPrinters.isNotEmpty() &&
            ownerProfileRepository.getCountry() == CountryCode.JP

        Result(receiptFormat, canPrintReceipt, canPrintJapanReceipt)
    }
}
