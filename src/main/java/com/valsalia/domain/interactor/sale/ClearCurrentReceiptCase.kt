/*
 * Clears the current sale. It reads the latest processing state, and if that state holds an open
 * receipt, it recalculates the receipt, sends it reversed to the receipt processor, deletes it and
 * requests a sync. A new processing receipt is then made either way. All steps run in order inside
 * rxCompletable, so an exception thrown by any step fails the Completable.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

internal class ClearCurrentReceiptCase(
		private val processingReceiptStateRepository: ProcessingReceiptRepository,
		private val receiptRepository: ReceiptRepository2,
		private val settingsRepository: SettingsRepository,
		private val ownerCredentialsRepository: CredentialsRepository,
		private val merchantRepository: MerchantRepository,
		private val saleReceiptCalculator: ReceiptDiscountCalculator,
		private val receiptProcessor: ReceiptProcessor,
		private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
		threadExecutor: TaskExecutor,
		postExecutionThread: PermissionSource) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

	// Processes the deletion of the open receipt, marks it deleted and triggers synchronization
	private suspend fun deleteOpenReceipt(openReceipt: OpenReceipt) {
		val cashRegister = ownerCredentialsRepository.loadCashRegister()
		val merchant = merchantRepository.getById(openReceipt.revision)

		// The cast throws if the calculator returns anything but an OpenReceipt, so the
		// Completable fails before anything is deleted.
		val receiptWithDeletionMark = saleReceiptCalculator.calculateReceipt("ClearCurrentReceiptCase", openReceipt) as OpenReceipt
		// The merchant name falls back to the receipt's cashier name when the merchant lookup
		// returns null. The kitchen is told the ticket's lines are cancelled.
		if (cashRegister != null) {
			// This is skipped when no cash register is loaded, but the deletion and sync below
			// still run.
			receiptProcessor.processReceipt(receiptWithDeletionMark,
					receiptWithDeletionMark.listOpenReceiptItems,
					cashRegister = cashRegister,
					title = merchant?.name ?: openReceipt.cashierName,
					reversed = true)
		}

		// With no active merchant, 0L is passed as the merchant id.
		val activeMerchantId = merchantRepository.getMerchant()?.id ?: 0L
		// The receipt's createdAt is passed as its sync id, in a one-element set.
		receiptRepository.deleteOpenReceiptsBySyncIds(setOf(openReceipt.createdAt), DeletedOpenReceipt.Reason.DELETED_BY_USER, activeMerchantId)
		openReceiptsSynchronizer.requestSync()
	}

	override fun buildUseCaseObservable(param: Unit): Completable = rxCompletable(dispatcher) {
		val currentProcessingState = processingReceiptStateRepository.getLatest()
		// A state with no receipt, or a receipt of another type, skips deletion but still reaches
		// the reset below.
		val openReceipt = currentProcessingState.receipt as? OpenReceipt
		openReceipt?.let { deleteOpenReceipt(it) }

		// The next sale starts; the Completable completes only after it is saved.
		receiptProcessor.makeNewProcessingReceipt()
		Unit
	}
}
