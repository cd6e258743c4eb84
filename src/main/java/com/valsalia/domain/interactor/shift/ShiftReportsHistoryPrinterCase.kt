package com.valsalia.domain.interactor.shift

import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.sale.ShiftReceiptPrintTask
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.repository.TimeRepository
import app.printer.RendererFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Prints a stored shift report by turning it into a Shift and queuing one receipt task with
 * summaryOnly off and showBreakdown on.
 */
open class ShiftReportsHistoryPrinterCase(
    private val printerPool: PrinterPool,
    private val credentialsRepository: CredentialsRepository,
    private val rendererFactory: RendererFactory,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val formatterParser: FormatterParser,
    private val timeRepository: TimeRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<ShiftReport, Unit>(dispatcher) {

    /**
     * Open so subclasses can replace the print flow.
     */
    override suspend fun execute(params: ShiftReport) {
        val restaurant: Outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val ticketKey: CashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
        val profile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
        val format = profile.receiptFormat.format
        val fiscalIntegration = profile.fiscalIntegration
        val printerResources = printerResourcesProvider.provideStrings()
        // The report is converted before the print task is built, so the task gets a Shift rather
        // than the raw ShiftReport.
        val mappedData = buildReport(params)

        // Taxes count as included only when there is tax and every tax of the report is included
        val includeTax = params.tax > 0 && params.taxList.all { it.type == Tax.Type.INCLUDED }

        printerPool.sendSaleUpdate(
            ShiftReceiptPrintTask(
                rendererFactory = rendererFactory,
                printerResources = printerResources,
                formatterParser = formatterParser,
                shift = mappedData,
                openedAt = params.closeDate,
                endingCash = params.closeSum,
                outlet = restaurant,
                openedBy = params.nameAuthor,
                closedBy = params.nameAuthorClose ?: printerResources.unknownName(),
                showSummary = includeTax,
                isDuplicate = true,
                summaryOnly = false,
                showBreakdown = true,
                cashRegister = ticketKey,
                receiptFormat = format,
                fiscalIntegration = fiscalIntegration,
                taskName = "ShiftPrint",
                timestamp = timeRepository.currentTimeMillis()
            )
        )
    }

    /**
     * associate keeps the last entry when two payments share an id, so duplicate ids collapse to
     * one row.
     */
    private fun ShiftReport.toPaymentMap(): Map<Long, Shift.PaymentShiftItem> = itemInfo.associate {
        it.id to Shift.PaymentShiftItem(
            it.id,
            it.name,
            it.method,
            it.paymentAmount,
            it.refundAmount,
            it.roundingAmount,
            it.tips
        )
    }

    /**
     * Same rule for taxes: a repeated id keeps only the last tax, and an empty list gives an
     * empty map.
     */
    private fun ShiftReport.toTaxMap(): Map<Long, Shift.ShiftTax> = taxList.associate {
        it.id to Shift.ShiftTax(
            it.id,
            it.name,
            it.taxAmount,
            it.value,
            it.taxableAmount,
            it.taxBaseAmount,
            it.type
        )
    }

    /**
     * The opening merchant id is fixed at 0, the discount map is always empty and the last flag
     * is always true; cash payments and refunds are the report's cash lines, net sales are gross
     * sales less refunds and discounts, everything else is copied from the report.
     */
    internal fun buildReport(params: ShiftReport): Shift {
        val cashLines = params.itemInfo.filter { it.method == PaymentType.Method.Cash }
        return Shift(
            params.shiftId,
            0,
            params.nameAuthor,
            params.openDate,
            params.openSum,
            cashLines.sumOf { it.paymentAmount },
            cashLines.sumOf { it.refundAmount },
            params.grossSales - params.refund - params.discount,
            params.refund,
            params.grossSales,
            params.tips,
            params.tax,
            0,
            0,
            params.discount,
            params.totalCardLifelike,
            params.amountPayIn,
            params.amountPayOut,
            params.toPaymentMap(),
            params.toTaxMap(),
            mapOf(),
            params.shiftNumber,
            true,
        )
    }
}
