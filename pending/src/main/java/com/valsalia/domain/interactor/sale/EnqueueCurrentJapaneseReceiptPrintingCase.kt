package com.valsalia.domain.interactor.sale

import app.printer.RendererFactory
import app.printer.receipt.ReceiptPrinterTask
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.printer.BlankImageFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

internal open class EnqueueCurrentJapaneseReceiptPrintingCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val receiptRepository: ReceiptRepository,
    private val printerPool: PrinterPool,
    private val rendererFactory: RendererFactory,
    private val formatterParser: FormatterParser,
    private val credentialsRepository: SessionRepository,
    private val merchantRepository: MerchantRepository,
    private val localizationResourcesProvider: LocalizedStringsProvider,
    private val printerGraphicsResource: BlankImageFactory,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            val receiptState = processingReceiptStateRepository.getLatest()
            val receipt = receiptState.receipt.id.let { receiptId ->
                receiptRepository.loadReceiptDetails(receiptId) ?: error("Archive receipt not found")
            }
            val outlet = credentialsRepository.loadOutletAndCashRegister().outlet
            val merchant = merchantRepository.getActive()
            printerPool.sendGraphicsTask(
                ReceiptPrinterTask(
                    factory = rendererFactory,
                    formatterParser = formatterParser,
                    receipt = receipt,
                    outletName = outlet.name,
                    outletAddress = outlet.address,
                    outletPhone = outlet.phone.orEmpty(),
                    vatNumber = outlet.vatNumber.orEmpty(),
                    merchantName = merchant.name,
                    strings = localizationResourcesProvider.strings,
                    qrCodeGraphicsProvider = printerGraphicsResource,
                    timestamp = timeRepository.currentTimeMillis()
                )
            )
        }
    }

}
