package com.valsalia.domain.interactor.processor

import com.valsalia.domain.mapFailure
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.remote.ReceiptRemote.ReceiptRemoteResult
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.retryWithBackoff
import com.valsalia.domain.service.MoneyFormatter
import diagnostics.CoroutineFailures
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import receipt.OpenReceipt

@Suppress("LongParameterList")
class ReceiptProcessor(
    private val receiptService: MoneyFormatter,
    private val customerRepository2: ShiftPaymentRepository,
    private val archiveRepository: TimeRepository,
    private val dispatcher: CoroutineDispatcher,
    private val receiptRepository2: MerchantRepository,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val receiptRemote: ReceiptRemote,
    private val profileRepository: OwnerProfileRepository,
    private val productRepository: ProductRepository,
    private val printerPool: PrinterPool,
    private val printerPort: ImageProcessor

) {
    /**
     * Submits the open receipt to the remote, retrying with backoff, and
     * returns the remote response.
     */
    suspend fun tryToSubmitSaReceipt(): ReceiptRemoteResult {
        // The call site is captured before switching dispatcher, so failure diagnostics point at
        // the caller.
        val callSite = CoroutineFailures.captureCallSite()
        // NonCancellable lets the submission run to the end even if the caller is cancelled, so
        // saving, sending and processing are not stopped partway.
        return withContext(dispatcher + NonCancellable) {
            // Declared outside runCatching so the failure path can read it. It stays false if the
            // failure comes before the comparison below.
            var merchantFlagChanged = false
            // On any failure the merchant flag is updated with whether it changed, then the mapped
            // error is rethrown.
            runCatching {
                // Resolve open receipt to process.
                val openReceipt: OpenReceipt = handleFailure(callSite)
                val result: OpenReceipt =
                    processReceipt(openReceipt = openReceipt)
                // Compares the flag before and after processing, so it shows whether processing
                // changed it.
                merchantFlagChanged = openReceipt.merchantFlag != result.merchantFlag
                val openReceiptWithCalculations = updateCalculations(result)
                val cashRegisterAndTransactionNumber =
                    credentialsRepository.fetchCashRegisterId()

                val receipt = saveReceiptItems(
                    openReceipt = openReceiptWithCalculations,
                    tradeNumbers = cashRegisterAndTransactionNumber
                )
                // remote
                val unsentEvents = unsentEventRepository.getAllUnsentEvents(Int.MAX_VALUE)
                // Created once, outside the retry block, so every retry sends the same operation
                // id.
                val operationId = UUID.randomUUID().toString()
                // Retries only while the remote returns Error: at most 5 retries, the delay
                // starting at 2000 and capped at 10000.
                val remoteResult = retryWithBackoff(
                    maxRetries = 5,
                    initialDelay = 2000,
                    maxDelay = 10000,
                    shouldRetry = { result ->
                        result is ReceiptRemoteResult.Error
                    },
                    block = {
                        receiptRemote.submitTradeRxEvent(
                            operationId = operationId,
                            receipt = ReceiptInfoBuilder.build(receipt),
                            unsentEvents = unsentEvents,
                            cashier = false
                        )
                    }
                )

                processWithRemoteResult(
                    openReceipt = openReceiptWithCalculations,
                    receipt = receipt,
                    result = remoteResult,
                    merchantFlagChanged = merchantFlagChanged,
                )
            }.mapFailure().fold(
                onSuccess = { it },
                onFailure = {
                    updateMerchantFlag(merchantFlagChanged)
                    throw it
                }
            )
        }
    }

}
