/*
 * Decides whether the latest processing receipt may be printed and, if so, builds a ReceiptPrinter
 * and sends it to every receipt printer in the pool. buildUseCaseObservable runs the permission
 * check first and returns Rejected without printing when it fails. When the check passes, a null
 * paymentUUID prints from the archived history receipt. A non-null paymentUUID prints from the
 * live processing receipt, recalculated, with that payment selected. Both paths load the same
 * outlet, cash register, owner profile, QR handler and fiscal integration, and a failed lookup
 * throws, which fails the Single instead of yielding a Result.
 */
package com.valsalia.domain.interactor.sale

import app.printer.RendererFactory
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import qrcode.QrCode
import app.printer.receipt.ReceiptPrinter
import app.tax.TaxComparator
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptMapper
import com.valsalia.domain.interactor.processor.toConnectedPayment
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * The executor and post-execution source go only to SingleUseCase. qrHandler and fiscalIntegration
 * are Providers, so get is called once per print.
 */
class EnqueueProcessingReceiptPrintingCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val receiptRepository: ReceiptRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val customerRepository: CustomerRepository,
    private val merchantRepository: MerchantRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val imageProcessor: ReceiptImageGenerator,
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val qrHandler: Provider<QrCode<SaudiArabiaReceiptQrDetail>>,
    private val taxComparator: TaxComparator,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration?>,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<EnqueueProcessingReceiptPrintingCase.Result, EnqueueProcessingReceiptPrintingCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * A null paymentUUID selects the full-payment path; retryPrint and approvedByPermission are
     * read only by isPrintAllowed.
     */
    data class Params(
        val paymentUUID: UUID?,
        val retryPrint: Boolean,
        val approvedByPermission: Boolean
    )

    /**
     * Rejected is returned only when isPrintAllowed is false, and Completed only after
     * printReceipt returns; errors thrown while printing reach subscribers as Single errors.
     */
    sealed class Result {
        object Rejected : Result()
        object Completed : Result()
    }

    // Printing is always allowed once approved; otherwise it depends on the reprint permission and the printers.
    private suspend fun isPrintAllowed(retryPrint: Boolean, isApprovedByPermission: Boolean): Boolean {
        // Without approval: if auto printers exist, the reprint permission decides. If there are
        // none, that permission allows printing and a missing permission allows only a first
        // print. For example, with no auto printers, no permission and retryPrint true, the result
        // is false.
        return when {
            isApprovedByPermission -> true
            else -> {
                // The permission is read from the active merchant's role, not from the sale's
                // cashier.
                val merchant = merchantRepository.getActive()
                val hasAutoPrinters = printerPool.hasAutoPrinters
                val hasReprintPermission = MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS in merchant.role.permissions
                when {
                    hasAutoPrinters -> hasReprintPermission
                    hasReprintPermission -> true
                    else -> retryPrint.not()
                }
            }
        }
    }

    /**
     * Prints from the archived copy of the sale, found through the id of the latest processing
     * receipt.
     */
    private suspend fun processFullPayment(params: Params) {
        val processingReceiptState = processingReceiptStateRepository.getLatest()
        val archivedSaleReceipt = receiptRepository.getHistoryReceiptByOpenReceiptUuid(processingReceiptState.id) ?: throw IllegalStateException("Archive receipt not found")
        // The customer lookup runs only when the archived receipt carries a customerId; otherwise
        // customer stays null.
        val customer = archivedSaleReceipt.customerId?.let { customerRepository.getCustomerById(it) }
        val outlet = checkNotNull(ownerCredentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister = checkNotNull(ownerCredentialsRepository.loadCashRegister()) { "No cash register selected" }
        // Takes the first owner profile emitted by the flow; a null emission throws.
        val ownerProfile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
        // The mapper is given the current time, so that time is taken at print time and not at
        // sale time.
        val saleReceipt = ReceiptMapper.mapReceipt(archivedSaleReceipt, timeRepository.currentTimeMillis())
        // An empty comment falls back to the receipt name.
        val receiptName = archivedSaleReceipt.comment.ifEmpty { archivedSaleReceipt.name }
        // paymentUUID is null on this path, so this matches only a payment whose id is null.
        // Otherwise receiptPayment is null.
        val receiptPayment = processingReceiptState.paymentsState.newListPayments.withIndex()
            .find { it.value.id == params.paymentUUID }?.let { it.value.toConnectedPayment(it.index.toLong()) }
        val qrCodeHandler = qrHandler.get()
        // An injected fiscal integration takes precedence; the owner profile's value is used only
        // when the Provider yields null.
        val fiscalIntegration = fiscalIntegration.get() ?: ownerProfile.fiscalIntegration
        // Both the user and cashier lines are filled from the archived receipt's subtitle.
        val receiptPrinterLegacy = ReceiptPrinter(
            rendererFactory = rendererFactory,
            printerResources = printerResources,
            formatterParser = formatterParser,
            imageProcessor = imageProcessor,
            receipt = saleReceipt,
            title = receiptName,
            outlet = outlet,
            defaultCashRegister = cashRegister,
            userName = archivedSaleReceipt.subtitle,
            cashierName = archivedSaleReceipt.subtitle,
            customer = customer,
            selectedPayment = receiptPayment,
            isPreview = false,
            printCustomerInfo = ownerProfile.printCustomerInfo,
            showComments = ownerProfile.printNotes,
            receiptFormat = ownerProfile.receiptFormat.format,
            logoUrl = ownerProfile.printLogoUrl,
            saQrHandler = qrCodeHandler,
            taxComparator = taxComparator,
            fiscalIntegration = fiscalIntegration
        )
        // Suspends until the pool accepts the job for every receipt printer, so Completed follows
        // the hand-off.
        printerPool.printReceipt(receiptPrinterLegacy, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
    }

    /**
     * Prints from the live processing receipt state for the payment named by paymentUUID.
     */
    private suspend fun processPartialPayment(params: Params) {
        val processingReceiptState = processingReceiptStateRepository.getLatest()
        // A sale without a cashier fails the Single before anything is printed.
        val merchant = merchantRepository.getMerchant()
            ?: throw IllegalStateException("receipt ${processingReceiptState.receipt::class.java} without merchant")
        val customerId = processingReceiptState.customerId
        // With no customerId the receipt is printed without customer details.
        val customer = if (customerId != null) {
            customerRepository.getCustomerById(customerId)
        } else {
            null
        }
        // The receipt is recalculated before printing
        val processingReceiptStateReCalculated = processingReceiptState.copy(
            receipt = saleReceiptCalculator.calculateReceipt("EnqueueProcessingReceiptPrintingCase", processingReceiptState.receipt)
        )
        // These lookups run after recalculation, so a missing outlet still fails the Single, but
        // only after calculateReceipt has run.
        val outlet = checkNotNull(ownerCredentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister = checkNotNull(ownerCredentialsRepository.loadCashRegister()) { "No cash register selected" }
        val ownerProfile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
        val receiptModel = ReceiptMapper.mapReceipt(processingReceiptStateReCalculated.receipt, timeRepository.currentTimeMillis())
        // The payment's position in newListPayments becomes its index as a Long, so the third
        // payment gets index 2. An id that matches nothing leaves selectedPayment null.
        val receiptPayment = processingReceiptStateReCalculated.paymentsState.newListPayments.withIndex()
            .find { it.value.id == params.paymentUUID }?.let { it.value.toConnectedPayment(it.index.toLong()) }
        val qrCodeHandler = qrHandler.get()
        val fiscalIntegration = fiscalIntegration.get() ?: ownerProfile.fiscalIntegration
        val receiptPrinter = ReceiptPrinter(
            rendererFactory = rendererFactory,
            printerResources = printerResources,
            formatterParser = formatterParser,
            imageProcessor = imageProcessor,
            receipt = receiptModel,
            title = (processingReceiptStateReCalculated.receipt as? OpenReceipt)?.name?.ifEmpty { null },
            outlet = outlet,
            defaultCashRegister = cashRegister,
            userName = merchant.name,
            cashierName = merchant.name,
            customer = customer,
            selectedPayment = receiptPayment,
            isPreview = false,
            printCustomerInfo = ownerProfile.printCustomerInfo,
            showComments = ownerProfile.printNotes,
            receiptFormat = ownerProfile.receiptFormat.format,
            logoUrl = ownerProfile.printLogoUrl,
            saQrHandler = qrCodeHandler,
            taxComparator = taxComparator,
            fiscalIntegration = fiscalIntegration
        )
        printerPool.printReceipt(receiptPrinter, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
    }

    /**
     * The coroutine runs on the dispatcher passed to rxSingle; its return value becomes the
     * Single's success value.
     */
    override fun buildUseCaseObservable(params: Params) = rxSingle(dispatcher) {
        if (isPrintAllowed(params.retryPrint, params.approvedByPermission).not()) return@rxSingle Result.Rejected
        // A null paymentUUID goes to the archived full-payment path and any other value to the
        // partial path.
        if (params.paymentUUID == null) {
            processFullPayment(params)
        } else {
            processPartialPayment(params)
        }
        Result.Completed
    }
}
