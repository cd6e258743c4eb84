package com.valsalia.domain.interactor.processor

import com.valsalia.domain.exponentialRetry
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.AuthTokens
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.safeUpdate
import com.valsalia.domain.service.ReceiptService
import diagnostics.CoroutineFailures
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ReceiptProcessor(
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val imageProcessor: ImageProcessor,
    private val receiptService: ReceiptService,
    private val timeRepository: TimeRepository,
    private val authTokens: AuthTokens,
    private val productRepository: ProductRepository,
    private val receiptRemote: ReceiptRemote,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Submits the receipt together with unsent shift events; on failure the merchant flag is
     * updated and the exception is rethrown.
     */
    suspend fun tryToSubmitEsReceipt(): ReceiptRemote.SubmitResponse {
        // Captured before the context switch so that failures can be traced back to the caller
        val callSite = CoroutineFailures.createCallSite()
        // NonCancellable lets the submit and the failure handling run to the end even if the
        // caller is cancelled.
        return withContext(dispatcher + NonCancellable) {
            // Kept outside runCatching so the failure branch knows whether the number changed; it
            // stays false if an exception comes before that comparison.
            var updateNumber = false
            runCatching {
                val initialReceipt = handleFailure(callSite)
                val openReceipt = processReceipt(initialReceipt)
                updateNumber = initialReceipt.number != openReceipt.number
                val updatedReceipt = updateCalculations(openReceipt)
                val tradeNumbers = receiptRepository.fetchCashRegisterId()
                val submitReceipt = saveReceiptItems(updatedReceipt, tradeNumbers)
                // Int.MAX_VALUE as the limit requests all unsent events.
                val unsentEventList = shiftEventRepository.getAllUnsentEvents(Int.MAX_VALUE)
                // Created once, outside the retry, so every attempt sends the same id.
                val uuid = UUID.randomUUID().toString()
                // shouldRetry always returns true, so every failure is retried.
                val esResponse = exponentialRetry(
                    5,
                    2000L,
                    10000L,
                    shouldRetry = { true },
                ) {
                    receiptRemote.submitEsReceipt(uuid, submitReceipt, unsentEventList)
                }
                processWithRemote(updatedReceipt, submitReceipt, esResponse, updateNumber)
            }.safeUpdate().also { result ->
                result.exceptionOrNull()?.let { updateMerchantFlag(updateNumber) }
            }.getOrThrow()
        }
    }
}
