/*
 * Folds a processing result into the split-payment screen state after a debug log line, changing
 * only paymentsState and receiptState while copy keeps every other field.
 */
package com.valsalia.presentantion.sale.payment.split

import analytics.EventLoggerRegistry
import com.valsalia.domain.interactor.sale.GetProcessingResults
import kotlinx.coroutines.flow.update

internal suspend fun SplitPaymentViewModel.applyProcessingResult(state: GetProcessingResults.ProcessingResult) {
    EventLoggerRegistry.instance.logDebug("SplitPaymentViewModel", "Processing payments state update")
    // update retries the copy if the state changes concurrently, so no concurrent edit is lost.
    mutableState.update {
        it.copy(
            paymentsState = state.paymentState,
            receiptState = state.processingReceiptState,
        )
    }
}
