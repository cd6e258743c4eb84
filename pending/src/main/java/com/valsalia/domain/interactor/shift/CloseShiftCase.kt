package com.valsalia.domain.interactor.shift

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.interactor.sale.ShiftReceiptPrintTask
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.SystemLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import app.printer.RendererFactory

open class CloseShiftCase(
    private val currentShiftRepository: ShiftPaymentRepository,
    private val credentialsRepository: SessionRepository,
    private val merchantRepository: MerchantRepository,
    private val shiftEventRepository: UnsentEventRepository,
    private val rendererFactory: RendererFactory,
    private val ownerProfileRepository: OwnerRepository,
    private val productRepository: ProductRepository,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val formatterParser: FormatterParser,
    private val printerPool: PrinterPool,
    private val jobScheduler: SystemLifecycle,
    private val receiptProcessor: ReceiptProcessor,
    private val timeRepository: ClockSource,
    dispatcher: CoroutineDispatcher
) : UseCase<CloseShiftCase.Param>(dispatcher) {

    /**
     * The amount is the counted cash. It goes unchanged into the event, the report and the printed
     * receipt.
     */
    data class Param(
        val amount: Long,
        val acceptedProposedValue: Boolean
    )

    override suspend fun execute(param: Param) {
        /**
         * Fails with an IllegalStateException when there is no shift to close. Nothing is saved or
         * printed in that case.
         */
        val shift = currentShiftRepository.closeShift() ?: error("Shift is closed")

        val currentMerchant = merchantRepository.getActive()
        /**
         * This reads the shift again through closeShift() and throws if it now returns null, so it
         * must run while the shift is still available.
         */
        val merchantOpenedId = fetchOpenedMerchantName()
        val outlet = credentialsRepository.clearSession()
        val cashRegisterInfo = credentialsRepository.clearReceiptNumbers()
        val showSummaryToggleOption = credentialsRepository.deleteAllCredentials()
        val printReceiptAfterProcessing = credentialsRepository.getCredentials()
        val itemsById = productRepository.getAllProducts()
        val (receiptFormat, fiscalIntegration) = getReceiptFormatAndFiscalIntegration()
        /**
         * The close event and the printed receipt share this one timestamp. The report takes its
         * own time from timeRepository instead.
         */
        val now = System.currentTimeMillis()
        /**
         * The close event is saved before the report, so it exists even if building or saving the
         * report throws.
         */
        shiftEventRepository.saveShift(
            ShiftEvent.CloseEvent(
                shiftId = shift.id,
                cashRegisterId = printReceiptAfterProcessing.cashRegister.id,
                createdAt = now,
                outletId = printReceiptAfterProcessing.outletRef.outletId,
                amount = param.amount,
                merchantId = currentMerchant.id,
                acceptedProposedValue = param.acceptedProposedValue
            )
        )
        val shiftReport =
            buildShiftClosing(shift, currentMerchant, param.amount)
        shiftEventRepository.saveEvent(shiftReport)

        currentShiftRepository.getAllPayments()

        /**
         * Pending receipts are flushed and awaited before the send notification is registered, so
         * the listener sees them.
         */
        receiptProcessor.flush().await()

        jobScheduler.registerListener(NotificationType.SaleEventSend)

        /**
         * The shift receipt is printed only when deleteAllCredentials() returns true. The task's
         * own summary flag is worked out separately from the fiscal and cash-only state.
         */
        if (showSummaryToggleOption) {
            val updatedShift = ShiftProcessor.withLineItems(shift, itemsById)
            printerPool.sendSaleUpdate(
                ShiftReceiptPrintTask(
                    rendererFactory = rendererFactory,
                    localizedStrings = printerResourcesProvider.getStrings(),
                    formatterParser = formatterParser,
                    shift = updatedShift,
                    createdDate = now,
                    countedCash = param.amount,
                    outlet = outlet,
                    openedMerchant = merchantOpenedId,
                    closedMerchant = currentMerchant.name,
                    showSummaryToggleOption = !updatedShift.isFiscalized && updatedShift.isCashOnly,
                    checkPaymentButton = updatedShift.isFiscalized,
                    isReprint = shift.isDuplicate,
                    canViewCurrentShift = currentMerchant.role.permissions.contains(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT),
                    cashRegister = cashRegisterInfo,
                    receiptFormat = receiptFormat,
                    fiscalIntegration = fiscalIntegration,
                    debugFrom = "ShiftPrint",
                    debugTimestamp = timeRepository.currentTimeMillis()
                )
            )
        }
    }

    private suspend fun fetchOpenedMerchantName(): String? {
        val shift = currentShiftRepository.closeShift() ?: error("Shift not opened")
        val merchantName = shift.openedMerchantName
        // The name stored on the shift wins. If it is missing, the merchant is looked up by id,
        // and the result may still be null.
        return merchantName ?: merchantRepository.getById(shift.openedMerchantId)?.name
    }

    private fun mapOpenedLineItems(shift: Shift): List<ShiftReport.LineItem> =
        shift.paymentLines.values.map {
            ShiftReport.LineItem(
                it.id,
                it.quantity,
                it.name,
                it.price,
                it.discount,
                it.isVoid,
                it.optionId ?: 0,
                0
            )
        }

    private suspend fun getReceiptFormatAndFiscalIntegration(): Pair<OwnerProfile.ReceiptFormat, OwnerProfile.FiscalIntegration> {
        val owner = ownerProfileRepository.loadOwnerName()
        val integration = ownerProfileRepository.loadBillingInfo()
        return owner.receiptFormat to integration
    }

    private fun buildShiftClosing(
        shift: Shift,
        merchant: Merchant,
        amount: Long
    ): ShiftReport {
        // Only positive tax amounts go into the total, so zero and negative entries are skipped.
        // For amounts 50, -20 and 30 the total is 80.
        var totalTax = 0L
        for (i in shift.taxes.values) {
            if (i.amount > 0) {
                totalTax += i.amount
            }
        }
        // A missing rounding amount is stored as 0.
        return ShiftReport(
            shift.id,
            shift.openedAt,
            shift.startingCash,
            shift.endingCash,
            shift.closingCash,
            shift.ticketTotal,
            totalTax,
            shift.receiptCount,
            0,
            shift.openedById,
            shift.closedById,
            shift.openedMerchantName,
            merchant.name,
            shift.registerId,
            timeRepository.currentTimeMillis(),
            shift.ownerId,
            amount,
            mapOpenedLineItems(shift),
            mapPaymentEntries(shift),
            shift.roundingAmount ?: 0,
            false
        )
    }

    private fun mapPaymentEntries(shift: Shift): List<ShiftReport.ItemOption> {
        // Every tax entry is listed, including the non-positive ones left out of the total in
        // buildShiftClosing.
        return shift.taxes.values.map {
            ShiftReport.ItemOption(
                it.id,
                it.name,
                it.isIncluded,
                it.amount,
                it.rate,
                it.taxable,
                it.label
            )
        }
    }

}
