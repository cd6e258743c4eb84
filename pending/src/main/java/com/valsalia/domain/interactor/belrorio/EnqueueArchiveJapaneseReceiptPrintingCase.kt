package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.printer.PrinterConfig
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ve.PrintQueue
import app.receipt.calc.ReceiptPrintJob
import app.receipt.ReceiptDetails

/**
 * Builds a print job for an archived receipt from the outlet, the merchant's country code, the
 * localized strings and the zone offset, queues it and then emits that same job.
 */
open class EnqueueArchiveJapaneseReceiptPrintingCase constructor(
    private val printerPool: PrinterPool,
    private val rendererFactory: PrintQueue,
    private val formatterParser: MoneyFormatter,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val localizationResourcesProvider: LocalizedStringsProvider,
    private val printerGraphicsResource: PrinterConfig,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ReceiptDetails, ReceiptPrintJob>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: ReceiptDetails): Single<ReceiptPrintJob> =
        rxSingle(dispatcher) {
            // Only the first component of the clearOpenReceipts() result is used, as the outlet.
            val (outlet) = credentialsRepository.clearOpenReceipts()
            val merchant = merchantRepository.loadMerchant()
            // A missing outlet phone or email is passed as an empty string, never as null.
            val printJob = ReceiptPrintJob(
                rendererFactory,
                formatterParser,
                param,
                outlet.name(),
                outlet.code(),
                outlet.phone() ?: "",
                outlet.email() ?: "",
                merchant.countryCode(),
                localizationResourcesProvider.provideStrings(),
                printerGraphicsResource,
                timeRepository.zoneOffset()
            )
            // Enqueue runs before the job is emitted, so subscribers receive a job already queued;
            // if enqueue throws, the Single fails instead.
            printerPool.enqueue(printJob)
            printJob
        }
}
