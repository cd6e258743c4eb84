/*
 * Closes the current shift. It reads the open shift, the active merchant, and the outlet, register
 * and owner-profile settings. It then records a CloseShift event and a ShiftReport built from the
 * shift's totals, clears the stored payments and registers the SaleEventSend notification. Every
 * lookup runs before deleteAllPayments, because the later steps use the Shift object loaded at the
 * start, not the repository. A missing shift, outlet, cash register or owner profile throws before
 * anything is written, and when auto-print is on a shift receipt task goes to the printer pool
 * last.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.sale.ShiftReceiptPrintTask
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.SystemLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import app.printer.RendererFactory

open class CloseShiftCase(
    private val currentShiftRepository: ShiftPaymentRepository,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val shiftEventRepository: UnsentEventRepository,
    private val rendererFactory: RendererFactory,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val formatterParser: FormatterParser,
    private val printerPool: PrinterPool,
    private val jobScheduler: SystemLifecycle,
    private val timeRepository: ClockSource,
    dispatcher: CoroutineDispatcher
) : UseCase<CloseShiftCase.Params, Unit>(dispatcher) {

    /**
     * amount is the cash counted at closing. It becomes cashAmountAtTheClosing in the event,
     * closeSum in the report and endingCash on the receipt, while acceptedProposedValue is only
     * forwarded into the event.
     */
    data class Params(
        val amount: Long,
        val acceptedProposedValue: Boolean
    )

    override suspend fun execute(param: Params) {
        /**
         * The shift is loaded once and reused by the report and the receipt task, which still need
         * its totals after deleteAllPayments has cleared the repository.
         */
        val shift = currentShiftRepository.loadPayments() ?: error("Shift is closed")

        val currentMerchant = merchantRepository.getActive()
        /**
         * This reads the shift again through loadPayments() and throws if it now returns null, so it
         * must run while the shift is still available.
         */
        val merchantOpenedId = fetchOpenedMerchantName()
        val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegisterInfo = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
        val showSummaryToggleOption = credentialsRepository.isShiftAutoPrintChecked()
        /**
         * printReceiptAfterProcessing holds the credentials object and only supplies the cash
         * register and outlet ids for the close event.
         */
        val printReceiptAfterProcessing = credentialsRepository.credentials
        val (receiptFormat, fiscalIntegration) = getReceiptFormatAndFiscalIntegration()
        /**
         * now comes from System.currentTimeMillis, while the report's closeDate and the print
         * task's timestamp come from timeRepository, so these times can differ when the two clocks
         * disagree.
         */
        val now = System.currentTimeMillis()
        shiftEventRepository.removeEvent(
            ShiftEvent.CloseShift(
                deviceShiftId = shift.deviceShiftId,
                cashRegisterId = printReceiptAfterProcessing.cashRegisterId,
                timestamp = now,
                outletId = printReceiptAfterProcessing.outletId,
                cashAmountAtTheClosing = param.amount,
                merchantId = currentMerchant.id,
                acceptedProposedValue = param.acceptedProposedValue
            )
        )
        val shiftReport =
            buildShiftClosing(shift, currentMerchant, param.amount)
        shiftEventRepository.saveEvent(shiftReport)

        /**
         * Payments are cleared only after the report has been built and saved, so an exception in
         * either step leaves the stored shift in place.
         */
        currentShiftRepository.deleteAllPayments()

        jobScheduler.registerListener(NotificationType.SaleEventSend)

        /**
         * The shift receipt is printed only when the shift auto-print switch is on.
         */
        if (showSummaryToggleOption) {
            // showBreakdown is true only if the closing merchant's role holds
            // ACCESS_VIEW_CURRENT_SHIFT. openedBy may be null when neither the stored name nor the
            // merchant lookup yields one.
            printerPool.sendSaleUpdate(
                ShiftReceiptPrintTask(
                    rendererFactory = rendererFactory,
                    printerResources = printerResourcesProvider.provideStrings(),
                    formatterParser = formatterParser,
                    shift = shift,
                    openedAt = now,
                    endingCash = param.amount,
                    outlet = outlet,
                    openedBy = merchantOpenedId,
                    closedBy = currentMerchant.name,
                    showSummary = true,
                    isDuplicate = false,
                    summaryOnly = false,
                    showBreakdown = currentMerchant.role.permissions.contains(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT),
                    cashRegister = cashRegisterInfo,
                    receiptFormat = receiptFormat,
                    fiscalIntegration = fiscalIntegration,
                    taskName = "ShiftPrint",
                    timestamp = timeRepository.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Uses the opener name stored on the shift when present, otherwise looks up the merchant by
     * openedMerchantId, and returns null if that lookup finds nothing. It throws if the shift is
     * already gone.
     */
    private suspend fun fetchOpenedMerchantName(): String? {
        val shift = currentShiftRepository.loadPayments() ?: error("Shift not opened")
        val merchantName = shift.openedMerchantName
        return merchantName ?: merchantRepository.getById(shift.openedMerchantId)?.name
    }

    /**
     * Builds one line item per payment entry in the shift, in the map's value order. A null
     * roundingAmount becomes 0, and the last field is always 0.
     */
    private fun mapOpenedLineItems(shift: Shift): List<ShiftReport.LineItem> =
        shift.paymentItems.values.map {
            ShiftReport.LineItem(
                it.paymentTypeId,
                it.method,
                it.name,
                it.paymentAmount,
                it.refundAmount,
                it.tips,
                it.roundingAmount ?: 0,
                0
            )
        }

    private suspend fun getReceiptFormatAndFiscalIntegration(): Pair<OwnerProfile.ReceiptFormat, OwnerProfile.FiscalIntegration> {
        // Throws IllegalStateException when no owner profile is stored. The receipt format is
        // taken from the profile's receiptFormat.format.
        val profile = checkNotNull(ownerProfileRepository.loadOwnerProfile()) { "No owner profile" }
        return profile.receiptFormat.format to profile.fiscalIntegration
    }

    private fun buildShiftClosing(
        shift: Shift,
        merchant: Merchant,
        amount: Long
    ): ShiftReport {
        // Only positive tax amounts are summed, and ADDED ones are also added to addedTax.
        // Example: taxes of 100 (ADDED), 50 (another type) and -20 give totalTax 150 and addedTax
        // 100.
        var totalTax = 0L
        var addedTax = 0L
        for (i in shift.taxItems.values) {
            if (i.amount > 0) {
                totalTax += i.amount
                if (i.type == Tax.Type.ADDED) addedTax += i.amount
            }
        }
        // A missing shift number is stored as 0.
        return ShiftReport(
            shiftId = shift.deviceShiftId,
            totalCardLifelike = shift.tendered,
            grossSales = shift.grossSales,
            refund = shift.refunds,
            discount = shift.discounts,
            tax = totalTax,
            additionalSums = addedTax,
            tips = shift.tips,
            amountSurcharge = 0,
            amountPayIn = shift.paidIn,
            amountPayOut = shift.paidOut,
            nameAuthor = shift.openedMerchantName,
            nameAuthorClose = merchant.name,
            openDate = shift.beginning,
            closeDate = timeRepository.currentTimeMillis(),
            openSum = shift.cashAmountAtTheBeginning,
            closeSum = amount,
            itemInfo = mapOpenedLineItems(shift),
            taxList = mapPaymentEntries(shift),
            shiftNumber = shift.shiftNumber ?: 0
        )
    }

    /**
     * Unlike the totals, this copies every tax entry into the report's taxList, including entries
     * with zero or negative amounts.
     */
    private fun mapPaymentEntries(shift: Shift): List<ShiftReport.ItemOption> {
        return shift.taxItems.values.map {
            ShiftReport.ItemOption(
                it.taxId,
                it.name,
                it.value,
                it.amount,
                it.taxableAmount,
                it.taxBaseAmount,
                it.type
            )
        }
    }

}
