package com.valsalia.domain.interactor.shift

import app.printer.RendererFactory
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.sale.ShiftReceiptPrintTask
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Prints the summary of the shift that is still open (current-shift screen), with the expected
 * cash as the drawer amount. The shift itself is left as it is.
 */
open class ShiftReportPrintingCase(
    private val merchantRepository: MerchantRepository,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val printerPool: PrinterPool,
    private val credentialsRepository: CredentialsRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val rendererFactory: RendererFactory,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val formatterParser: FormatterParser,
    private val timeRepository: TimeRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        val shift = shiftPaymentRepository.loadPayments() ?: error("Shift not opened")
        val currentMerchant = merchantRepository.getActive()
        val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
        val profile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
        // The name stored on the shift wins; otherwise the opening merchant is looked up by id.
        val openedBy = shift.openedMerchantName ?: merchantRepository.getById(shift.openedMerchantId)?.name
        val now = timeRepository.currentTimeMillis()
        printerPool.sendSaleUpdate(
            ShiftReceiptPrintTask(
                rendererFactory = rendererFactory,
                printerResources = printerResourcesProvider.provideStrings(),
                formatterParser = formatterParser,
                shift = shift,
                openedAt = now,
                endingCash = shift.expectedCashAmount,
                outlet = outlet,
                openedBy = openedBy,
                // The shift is still open: nobody has closed it.
                closedBy = null,
                showSummary = true,
                isDuplicate = false,
                summaryOnly = false,
                showBreakdown = currentMerchant.role.hasPermission(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT),
                cashRegister = cashRegister,
                receiptFormat = profile.receiptFormat.format,
                fiscalIntegration = profile.fiscalIntegration,
                taskName = "ShiftPrint",
                timestamp = now
            )
        )
    }
}
