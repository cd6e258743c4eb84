package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptMapper
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.LocaleStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.utils.LocaleResolver
import cf.TaxComparator
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxCompletable
import ve.PrintQueue
import app.receipt.calc.ReceiptPrinter
import xe.DeviceInfo
import app.receipt.ReceiptDetails

/**
 * Enqueues a printing of an archive receipt.
 */
open class EnqueueHistoryReceiptPrintingCase constructor(
    private val ownerCredentialsRepository: CredentialsRepository,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    private val rendererFactory: PrintQueue,
    private val printerResourcesProvider: LocaleStringsProvider,
    private val formatterParser: MoneyFormatter,
    private val imageProcessor: ImageProcessor,
    private val qrHandler: Provider<DeviceInfo>,
    private val taxComparator: TaxComparator,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<EnqueueHistoryReceiptPrintingCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * Every load runs inside rxCompletable on executionContext(); any failing lookup fails the
     * Completable and nothing is enqueued.
     */
    override fun buildUseCaseObservable(params: Params): Completable {
        return rxCompletable(dispatcher) {
            val openReceipts = ownerCredentialsRepository.clearOpenReceipts()
            // The customer is looked up only when the receipt carries a customerId; otherwise null
            // is passed to the printer.
            val customer = params.receipt.customerId?.let { customerRepository.loadCustomer(it) }
            val isProductsIncluded = ownerProfileRepository.loadProducts()
            val isTimezoneIsIncluded = ownerProfileRepository.loadTimezone()
            val format = ownerProfileRepository.loadLocale().format
            val currencyCode = ownerProfileRepository.loadCurrency()
            // Printer strings use the locale resolved from the receipt's deliveryAddress, while
            // number format comes from the owner profile locale above.
            val printerResources = printerResourcesProvider.forLocale(LocaleResolver.instance.resolve(params.receipt.deliveryAddress))
            val receipt = ReceiptMapper.mapReceipt(params.receipt, timeRepository.zoneOffset())
            // When the table name is empty, the device id is used in its place.
            val tableId = params.receipt.tableName.ifEmpty { params.receipt.deviceId }
            // Both providers are read on each call rather than at construction, so every print
            // takes their current value.
            val deviceInfo = qrHandler.get()
            // isArchive = true with customerTriggered = false marks this printout as an archive
            // receipt.
            val printer = ReceiptPrinter(rendererFactory,
                printerResources,
                formatterParser,
                imageProcessor,
                receipt,
                tableId,
                openReceipts.selectedOutlet,
                openReceipts.cashRegister,
                params.receipt.receiptNumber,
                params.receipt.sourceName,
                customer,
                partial = params.partialPayment,
                customerTriggered = false,
                isProductsIncluded = isProductsIncluded,
                isTimezoneIsIncluded = isTimezoneIsIncluded,
                format = format,
                currency = currencyCode,
                device = deviceInfo,
                isArchive = true,
                taxComparator = taxComparator,
                fiscalIntegration = fiscalIntegration.get(),
            )
            printerPool.enqueue(printer, params.printersMode)
        }
    }

    /**
     * By default there is no partial payment and every receipt printer is targeted.
     */
    data class Params(val receipt: ReceiptDetails,
                      val partialPayment: PaymentRecord? = null,
                      val printersMode: PrinterPool.ReceiptPrintMode = PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
}
