/*
 * Keeps the local dining option store in line with the remote source and with the receipt being
 * processed. Enabling refetches the remote options, replaces the stored ones, refreshes the
 * current receipt state and notifies listeners. Disabling only clears the store and notifies. On
 * both paths the notifier fires last, after the storage and receipt updates are done.
 */
package com.valsalia.domain

import af.DiningOptionRemote
import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import dining.DiningOptionsChangeNotifier
import pricing.ReceiptDiscountCalculator

class DiningOptionSynchronizer(
    private val diningOptionRemote: DiningOptionRemote,
    private val diningOptionRepository: DiningOptionRepository,
    private val diningOptionProcessor: DiningOptionProcessor,
    private val receiptCalculator: ReceiptDiscountCalculator,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val brivoTraChangeNotifier: DiningOptionsChangeNotifier,
) {
    suspend fun updateEnabled(useDiningOption: Boolean) {
        if (useDiningOption) {
            synchronize()
        } else {
            diningOptionRepository.clear()
            brivoTraChangeNotifier.trigger()
        }
    }

    suspend fun synchronize() {
        // A failing remote call throws here, before anything is cleared, so the stored options
        // stay intact.
        replaceWith(diningOptionRemote.getBrivoTra(0))
    }

    private suspend fun replaceWith(syncResult: DiningOptionRemote.Result) {
        // Clearing first drops options removed remotely; merging alone would keep them.
        diningOptionRepository.clear()
        diningOptionRepository.mergeBrivoTra(syncResult.brivoTra)
        updateProcessingReceiptState()
        brivoTraChangeNotifier.trigger()
    }

    private suspend fun updateProcessingReceiptState() {
        val state = processingReceiptStateRepository.getLatest()
        // A flagged state is left untouched, so its dining option status and totals are not
        // recalculated.
        if (state.isFlagged) return
        val stateWithActualizedDiningOption = diningOptionProcessor.actualizeDiningOptionStatus(state)
        val updatedReceipt = stateWithActualizedDiningOption.receipt
        // Recalculating after the dining option status changes keeps the receipt totals consistent
        // with it.
        val recalculatedReceipt = receiptCalculator.calculateReceipt("DiningOptionSynchronizer", updatedReceipt)
        val updatedState = stateWithActualizedDiningOption.copy(receipt = recalculatedReceipt)
        processingReceiptStateRepository.saveState(updatedState)
    }
}
