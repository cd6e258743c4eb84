package com.valsalia.domain.interactor.shift

import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.sale.ReceiptPrintTask
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.repository.TimeRepository
import renderer.PrintQueue

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Prints a stored shift report by turning it into a Shift and queuing one receipt task with
 * autoPrint off and printExtra on.
 */
open class ShiftReportsHistoryPrinterCase(
    private val printerPool: PrinterPool,
    private val credentialsRepository: CredentialsRepository,
    private val rendererFactory: PrintQueue,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val formatterParser: MoneyFormatter,
    private val timeRepository: TimeRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<ShiftReport, Unit>(dispatcher) {

    override suspend fun execute(params: ShiftReport) {
        execute(params)
    }

    /**
     * Open so subclasses can replace the print flow; doExecute always delegates here unchanged.
     */
    protected open suspend fun execute(params: ShiftReport) {
        val restaurant: Outlet = credentialsRepository.refreshCredentials()
        val ticketKey: CashRegister = credentialsRepository.fetchTicketKey()
        val locale = ownerProfileRepository.loadLocale()
        val format = locale.format
        val fiscalIntegration = ownerProfileRepository.loadPrinters()
        val printerResources = printerResourcesProvider.provideStrings()
        // The report is converted before the print task is built, so the task gets a Shift rather
        // than the raw ShiftReport.
        val mappedData = buildReport(params)

        // Taxes count as included only when there is tax and every tax of the report is included
        val includeTax = params.taxAmount > 0 && params.taxes.all { it.type == Tax.Type.INCLUDED }

        val plugins = params.isDetailed

        printerPool.enqueue(
            ReceiptPrintTask(
                rendererFactory = rendererFactory,
                printerResources = printerResources,
                formatterParser = formatterParser,
                shift = mappedData,
                shiftSchedule = params.periodStart,
                taxesInShift = params.periodEnd,
                receiptsRestaurant = restaurant,
                tipsMode = params.cashRegisterName,
                receiptsTaxesMode = params.outletName,
                taxesIncluded = includeTax,
                plugins = plugins,

                autoPrint = false,
                printExtra = true,
                ticketKey = ticketKey,
                receiptFormat = format,
                fiscalIntegration = fiscalIntegration,
                signKey = "ShiftPrint",
                timeRepository.currentTimeMillis()
            )
        )
    }

    /**
     * associate keeps the last entry when two payments share a paymentTypeId, so duplicate ids
     * collapse to one row.
     */
    private fun ShiftReport.toPaymentMap(): Map<Long, Shift.PaymentShiftItem> = payments.associate {
        it.paymentTypeId to Shift.PaymentShiftItem(
            it.paymentTypeId,
            it.name,
            it.method,
            it.paymentsAmount,
            it.refundsAmount,
            it.paymentsCount,
            it.refundsCount
        )
    }

    /**
     * Same rule for taxes: a repeated taxId keeps only the last tax, and an empty list gives an
     * empty map.
     */
    private fun ShiftReport.toTaxMap(): Map<Long, Shift.ShiftTax> = taxes.associate {
        it.taxId to Shift.ShiftTax(
            it.taxId,
            it.name,
            it.rate,
            it.taxableAmount,
            it.taxAmount,
            it.refundedTaxAmount,
            it.type
        )
    }

    /**
     * Two fields are fixed at 0, one map is always empty and the last flag is always true;
     * everything else is copied from the report.
     */
    internal fun buildReport(params: ShiftReport): Shift {
        return Shift(
            params.id,
            0,
            params.cashRegisterName,
            params.openedAt,
            params.closedAt,
            params.startingCash,
            params.cashPayments,
            params.cashRefunds,
            params.paidIn,
            params.paidOut,
            params.expectedCash,
            params.taxAmount,
            0,
            params.grossSales,
            params.refunds,
            params.discounts,
            params.netSales,
            params.tips,
            params.toPaymentMap(),
            params.toTaxMap(),
            mapOf(),
            params.actualCash,
            true,
        )
    }
}
