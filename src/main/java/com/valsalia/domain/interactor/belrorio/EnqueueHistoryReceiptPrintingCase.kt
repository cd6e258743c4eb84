/*
 * Prints a copy of a stored receipt inside an Rx Completable that runs on the use case's
 * dispatcher. It loads the outlet, the cash register, the optional customer and the current owner
 * profile, maps the stored receipt and builds a ReceiptPrinter marked as a duplicate. That printer
 * goes to the printer pool with the requested print mode. A missing outlet, cash register or
 * profile ends the Completable with an error before anything is printed. Params holds the receipt,
 * an optional single payment and the print mode, which by default targets all receipt printers.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptMapper
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.domain.utils.LocaleResolver
import app.printer.RendererFactory
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.tax.TaxComparator
import qrcode.QrCode
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import receipt.ReceiptWithPayments

/**
 * Enqueues a printing of an archive receipt.
 */
open class EnqueueHistoryReceiptPrintingCase constructor(
    private val ownerCredentialsRepository: CredentialsRepository,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    private val rendererFactory: RendererFactory,
    private val printerResourcesProvider: LocalizedStringsFactory,
    private val formatterParser: FormatterParser,
    private val imageProcessor: ReceiptImageGenerator,
    private val qrHandler: Provider<QrCode<SaudiArabiaReceiptQrDetail>>,
    private val taxComparator: TaxComparator,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<EnqueueHistoryReceiptPrintingCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * rxCompletable is cold, so every subscription repeats all lookups and sends a new print
     * request.
     */
    override fun buildUseCaseObservable(params: Params): Completable {
        return rxCompletable(dispatcher) {
            val outlet = checkNotNull(ownerCredentialsRepository.loadOutlet()) { "No outlet selected" }
            // The outlet is checked first, so when both are missing the error names the outlet.
            val cashRegister = checkNotNull(ownerCredentialsRepository.loadCashRegister()) { "No cash register selected" }
            // The customer is looked up only when the receipt has a customer id; otherwise null
            // goes to the printer.
            val customer = params.receipt.customerId?.let { customerRepository.getCustomerById(it) }
            // first() suspends until the profile flow emits, takes that one value and stops
            // collecting; a null profile fails the run.
            val profile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
            // Printer strings use the locale of the receipt's language, while number format comes
            // from the owner profile above.
            val printerResources = printerResourcesProvider.getStrings(LocaleResolver.resolve(params.receipt.lang))
            // The current time in milliseconds is passed to the mapper together with the stored
            // receipt.
            val receipt = ReceiptMapper.mapReceipt(params.receipt, timeRepository.currentTimeMillis())
            // The QR handler and the fiscal integration come from providers on each run, not at
            // construction; the printer below receives null as the receipt name when the stored
            // name is empty.
            val deviceInfo = qrHandler.get()
            // isPreview = false with isDuplicate = true marks this printout as a copy of an archive
            // receipt.
            val printer = ReceiptPrinter(rendererFactory,
                printerResources,
                formatterParser,
                imageProcessor,
                receipt,
                params.receipt.name.ifEmpty { null },
                outlet,
                cashRegister,
                params.receipt.subtitle,
                params.receipt.subtitle,
                customer,
                selectedPayment = params.partialPayment,
                isPreview = false,
                printCustomerInfo = profile.printCustomerInfo,
                showComments = profile.printNotes,
                receiptFormat = profile.receiptFormat.format,
                logoUrl = profile.printLogoUrl,
                saQrHandler = deviceInfo,
                isDuplicate = true,
                taxComparator = taxComparator,
                fiscalIntegration = fiscalIntegration.get(),
            )
            // The Completable completes once printReceipt returns, and an exception thrown here
            // becomes its error.
            printerPool.printReceipt(printer, params.printersMode)
        }
    }

    /**
     * With only a receipt given, no payment is selected (selectedPayment is null) and the print
     * goes to ALL_RECEIPT_PRINTERS.
     */
    data class Params(val receipt: ReceiptWithPayments,
                      val partialPayment: Payment2? = null,
                      val printersMode: PrinterPool.ReceiptPrintMode = PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
}
