/*
 * Builds a cold Completable that, once subscribed, loads the latest in-progress receipt state and
 * finds the archived receipt it was closed into. It then gathers outlet, merchant, localized
 * strings and the current time, and hands a ReceiptPrinterTask to the printer pool. Any failed
 * lookup ends the Completable with an error, and nothing is sent.
 */
package com.valsalia.domain.interactor.sale

import app.printer.RendererFactory
import app.printer.receipt.ReceiptPrinterTask
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.printer.BlankImageFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Takes no input; all data is read from repositories at subscription time, and the two executor
 * arguments only go to the base class.
 */
internal open class EnqueueCurrentJapaneseReceiptPrintingCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val receiptRepository: ReceiptRepository2,
    private val printerPool: PrinterPool,
    private val rendererFactory: RendererFactory,
    private val formatterParser: FormatterParser,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val localizationResourcesProvider: LocalizedStringsProvider,
    private val printerGraphicsResource: BlankImageFactory,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        // The block runs on the inherited dispatcher on each subscription, so every subscription
        // re-reads state and sends a new task; a thrown exception becomes the Completable's
        // onError.
        return rxCompletable(dispatcher) {
            val receiptState = processingReceiptStateRepository.getLatest()
            // The archived receipt the finished sale was closed into.
            val receipt = receiptState.id.let { receiptId ->
                receiptRepository.getHistoryReceiptByOpenReceiptUuid(receiptId) ?: error("Archive receipt not found")
            }
            // A missing outlet is fatal: checkNotNull throws IllegalStateException before anything
            // reaches the printer pool.
            val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
            // The merchant may be null, in which case the cashier name is passed as null instead
            // of failing.
            val merchant = merchantRepository.getMerchant()
            // A null phone or VAT number becomes an empty string through orEmpty, and the
            // timestamp is read from the clock at send time.
            printerPool.sendGraphicsTask(
                ReceiptPrinterTask(
                    rendererFactory = rendererFactory,
                    formatterParser = formatterParser,
                    receipt = receipt,
                    outletName = outlet.name,
                    outletAddress = outlet.address,
                    outletPhone = outlet.phone.orEmpty(),
                    vatNumber = outlet.vatNumber.orEmpty(),
                    cashierName = merchant?.name,
                    printerLocalizationResources = localizationResourcesProvider.provideStrings(),
                    printerGraphicsResource = printerGraphicsResource,
                    timestamp = timeRepository.currentTimeMillis()
                )
            )
        }
    }

}
