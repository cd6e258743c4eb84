package com.valsalia.domain

import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.repository.ExpenseRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import pricing.ReceiptDiscountCalculator
import app.valsalia.SyncRepository
import app.signal.UnitSignal

class DiningOptionSynchronizer(
    private val diningOptionRemote: SyncRepository,
    private val diningOptionRepository: ExpenseRepository,
    private val diningOptionProcessor: DiningOptionProcessor,
    private val receiptCalculator: ReceiptDiscountCalculator,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val brivoTraChangeNotifier: UnitSignal,
) {
    /**
     * Enabling pulls the full list from remote; disabling clears local options. Both paths trigger
     * the change notifier last.
     */
    fun onUseDiningOptionChanged(useDiningOption: Boolean): Completable {
        return if (useDiningOption) {
            syncFromRemote()
        } else {
            rxCompletable { diningOptionRepository.clear() }
                .andThen(Completable.fromAction { brivoTraChangeNotifier.trigger() })
        }
    }

    fun syncFromRemote(): Completable {
        return diningOptionRemote
            .syncSince(0)
            .flatMapCompletable { syncResult ->
                replaceWith(syncResult)
            }
    }

    private fun replaceWith(syncResult: SyncRepository.SyncResult): Completable {
        return rxCompletable {
            // Clearing first drops options removed remotely; saveAll alone would keep them.
            diningOptionRepository.clear()
            diningOptionRepository.saveAll(syncResult.added)
            updateProcessingReceiptState()
        }.andThen(Completable.fromAction { brivoTraChangeNotifier.trigger() })
    }

    private suspend fun updateProcessingReceiptState() {
        val state = processingReceiptStateRepository.getLatest()
        // A flagged receipt state is left unchanged.
        if (state.isFlagged) return
        val stateWithActualizedDiningOption = diningOptionProcessor.actualizeDiningOptionStatus(state)
        val updatedReceipt = stateWithActualizedDiningOption.receipt
        // The receipt is recalculated after its dining option status changes, then saved together
        // with that updated state.
        val recalculatedReceipt = receiptCalculator.calculateReceipt("DiningOptionSynchronizer", updatedReceipt)
        val updatedState = stateWithActualizedDiningOption.copy(receipt = recalculatedReceipt)
        processingReceiptStateRepository.saveState(updatedState)
    }
}
