/*
 * Builds a receipt print task for a ReceiptWithPayments inside an Rx Single that runs on the use
 * case's dispatcher, puts it on the printer pool's graphics queue and then emits that task. The
 * outlet, the merchant, the localized strings and the current time are read for each run. If no
 * outlet is stored, the Single fails before any task is built or queued.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.printer.BlankImageFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import app.printer.RendererFactory
import app.printer.receipt.ReceiptPrinterTask
import receipt.ReceiptWithPayments

/**
 * Builds a print job for an archived receipt from the outlet, the merchant's name, the localized
 * strings and the current time, queues it and then emits that same job.
 */
open class EnqueueArchiveJapaneseReceiptPrintingCase constructor(
    private val printerPool: PrinterPool,
    private val rendererFactory: RendererFactory,
    private val formatterParser: FormatterParser,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val localizationResourcesProvider: LocalizedStringsProvider,
    private val printerGraphicsResource: BlankImageFactory,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ReceiptPrinterTask, ReceiptWithPayments>(threadExecutor, postExecutionThread) {

    /**
     * rxSingle is cold, so nothing runs until subscription, and each subscription loads the data
     * again and builds and queues a new task.
     */
    override fun buildUseCaseObservable(param: ReceiptWithPayments): Single<ReceiptPrinterTask> =
        rxSingle(dispatcher) {
            // checkNotNull throws IllegalStateException with this message, and rxSingle turns it
            // into the Single's error.
            val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
            // The merchant may be null; the task then gets a null merchant name instead of the run
            // failing.
            val merchant = merchantRepository.getMerchant()
            // A missing outlet phone or VAT number is passed as an empty string, never as null.
            val printJob = ReceiptPrinterTask(
                rendererFactory,
                formatterParser,
                param,
                outlet.name,
                outlet.address,
                outlet.phone.orEmpty(),
                outlet.vatNumber.orEmpty(),
                merchant?.name,
                localizationResourcesProvider.provideStrings(),
                printerGraphicsResource,
                timeRepository.currentTimeMillis()
            )
            // The task is queued before it is emitted, so the subscriber gets a task already
            // handed to the pool; if this call throws, the Single errors and nothing is emitted.
            printerPool.sendGraphicsTask(printJob)
            printJob
        }
}
