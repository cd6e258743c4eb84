/*
 * Saves a new name, comment and optional predefined ticket id onto the latest processing receipt
 * state, and attaches a merchant when one matches. It reads the latest state, takes the cashier
 * name from an open receipt, looks that name up among all merchants, and saves the updated state
 * back. The body runs in rxCompletable, so it starts only on subscription and any thrown exception
 * becomes the Completable's error.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import receipt.OpenReceipt

class EditReceiptCase(
        private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        private val merchantRepository: MerchantRepository,
        threadExecutor: TaskExecutor, postExecutionThread: SchedulerProvider)
    : CompletableUseCase<EditReceiptCase.Param>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(param: Param): Completable = rxCompletable(dispatcher) {
        // require throws IllegalArgumentException, so a blank or whitespace-only name fails the
        // Completable before any repository is read.
        require(param.name.isNotBlank()) { "Receipt's name cannot be empty" }

        val state = processingReceiptStateRepository.getLatest()
        // The ticket's merchant is the cashier it was saved by.
        val merchantName = (state.receipt as? OpenReceipt)?.cashierName
        // Without a merchant the edit is saved as is, with no merchant lookup.
        if (merchantName == null) {
            val newState = state.withDetails(param.predefinedTicketId, param.name, param.comment)
            processingReceiptStateRepository.saveState(newState)
            return@rxCompletable
        }

        // The match is exact string equality, so it is case-sensitive; if several merchants share
        // the name, the first one returned by getAll is used.
        val merchant = merchantRepository.getAll().firstOrNull { it.name == merchantName }
        // When no merchant matches, the saved state is the same as on the null-name path above.
        val newState = state.withDetails(param.predefinedTicketId, param.name, param.comment)
                .let { if (merchant != null) it.withMerchant(merchant) else it }
        processingReceiptStateRepository.saveState(newState)
    }

    data class Param(val predefinedTicketId: Long?,
                     val name: String,
                     val comment: String)
}
