/*
 * Loads one shift report when the ViewModel is created. A missing report sends the user back. A
 * found report becomes a State with a filtered tax list and display flags. State stays null until
 * then, and observeState hides that null, so collectors first see the loaded report. printShift
 * reads whatever State is stored and hands its report to the printer case. It runs in the injected
 * scope rather than viewModelScope. The flags in State are computed once, when each State is
 * built.
 */
package com.valsalia.presentantion.shift.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.shift.GetShiftReportCase
import com.valsalia.domain.interactor.shift.ShiftReportsHistoryPrinterCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.ShiftRouter

class ShiftReportsHistoryDetailViewModel(
    private val getShiftReportCase: GetShiftReportCase,
    private val router: ShiftRouter,
    private val printerPool: PrinterPool,
    private val printerCase: ShiftReportsHistoryPrinterCase,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * Null until the report is loaded; it stays null if the report is missing.
     */
    private var state = MutableStateFlow<State?>(null)

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // Failures go to viewModelExceptionHandler; on Missing the state is never set.
            when (val result = getShiftReportCase(Unit)) {
                GetShiftReportCase.Result.Missing -> router.back()
                is GetShiftReportCase.Result.Found -> updateState(result)
            }
        }
    }

    private fun updateState(report: GetShiftReportCase.Result.Found) {
        val showTaxBlock = isTaxReceiptFormat(report.receiptFormat)
        state.update {
            State(
                shiftReport = report.shiftReport.copy(
                    // Tax receipt formats keep selected or non-zero taxes, others only positive ones
                    taxList = report.shiftReport.taxList.filter {
                        if (showTaxBlock) {
                            // For example, in a tax format a selected tax of 0 and an unselected
                            // tax of -50 are both kept; in other formats both are dropped and only
                            // amounts above 0 remain.
                            report.taxIds.contains(it.id) || it.taxAmount != 0L
                        } else {
                            it.taxAmount > 0L
                        }
                    }
                ),
                receiptFormat = report.receiptFormat,
                isPrinterButtonVisible = printerPool.printersById.isNotEmpty(),
                showAdditionalTaxBlock = showTaxBlock,
                canSeeAllData = report.canPrintTaxReport,
                outletHasAddedTax = report.hasCashOperations,
                outletHasIncludeTax = report.hasDiscounts
            )
        }
    }

    /**
     * Only these four formats count as tax formats; every other format takes the positive-only tax
     * filter.
     */
    private fun isTaxReceiptFormat(receiptFormat: OwnerProfile.ReceiptFormat): Boolean {
        return listOf(
            OwnerProfile.ReceiptFormat.JAPANESE,
            OwnerProfile.ReceiptFormat.GERMAN,
            OwnerProfile.ReceiptFormat.SPANISH,
            OwnerProfile.ReceiptFormat.EUROPEAN_UNION
        ).contains(receiptFormat)
    }

    fun observeState(): Flow<State> {
        return state.asStateFlow().filterNotNull()
    }

    fun navigateBack() {
        router.back()
    }

    fun printShift() {
        scope.launchKeyed("printShift", viewModelExceptionHandler) {
            // Does nothing while the report is not loaded or was missing.
            val current = state.value ?: return@launchKeyed
            printerCase(current.shiftReport)
        }
    }

    data class State(
        val shiftReport: ShiftReport,
        val receiptFormat: OwnerProfile.ReceiptFormat,
        val isPrinterButtonVisible: Boolean,
        val showAdditionalTaxBlock: Boolean,
        val canSeeAllData: Boolean,
        val outletHasAddedTax: Boolean,
        val outletHasIncludeTax: Boolean
    ) {

        /**
         * All four conditions must hold; an empty filtered tax list alone hides it.
         */
        val canPrintAdditionalTax = shiftReport.taxList.isNotEmpty() && canSeeAllData
                && showAdditionalTaxBlock && (outletHasAddedTax || outletHasIncludeTax)

        /**
         * In non-tax formats it follows net cash, e.g. cash paid 1000 with 1200 refunded gives
         * -200, so the block is hidden.
         */
        val showTaxBlock = if (showAdditionalTaxBlock) shiftReport.hasTax() else shiftReport.cashTotal() > 0L

        val hasOutletCashData = shiftReport.cashTotal() > 0L

        /**
         * True when there is a positive discount or any non-zero tax.
         */
        val hasOutletTaxData = shiftReport.discountTotal() > 0L || shiftReport.hasTax()

        /** A report with no payment-type lines shows the empty view. */
        val showEmpty = shiftReport.itemInfo.isEmpty()

        /** As on the current shift: tips show only when there were any. */
        val showTip = shiftReport.tips != 0L

        /** As on the current shift: hidden only when no cash was taken and added tax is hidden. */
        val showTotalTendered = shiftReport.cashTotal() != 0L || outletHasAddedTax

    }


}

/** A tax was charged in the shift. */
private fun ShiftReport.hasTax() = tax != 0L

/** Cash taken less cash refunded. */
private fun ShiftReport.cashTotal() =
    itemInfo.filter { it.method == PaymentType.Method.Cash }.sumOf { it.paymentAmount - it.refundAmount }

/**
 * Returns the report's discount unchanged.
 */
private fun ShiftReport.discountTotal() = discount
