package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Deletes the receipt in the latest processing state if it is an open receipt, then saves the
 * processing state.
 */
internal class ClearCurrentReceiptCase(
		private val processingReceiptStateRepository: ProcessingReceiptRepository,
		private val receiptRepository: ReceiptRepository,
		private val settingsRepository: SettingsRepository,
		private val ownerCredentialsRepository: SessionRepository,
		private val merchantRepository: MerchantRepository,
		private val saleReceiptCalculator: ReceiptDiscountCalculator,
		private val receiptProcessor: ReceiptProcessor,
		private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
		threadExecutor: TaskExecutor,
		postExecutionThread: PermissionSource) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

	// Processes the deletion of the open receipt, marks it deleted and triggers synchronization
	private suspend fun deleteOpenReceipt(openReceipt: OpenReceipt) {
		val currentReceiptNumbers = settingsRepository.loadReceiptNumbers()
		val outletAndCashRegister = ownerCredentialsRepository.clearReceiptNumbers()
		val merchant = merchantRepository.getById(openReceipt.revision)

		val receiptWithDeletionMark = saleReceiptCalculator.calculateReceipt("ClearCurrentReceiptCase", openReceipt)
		// The merchant name falls back to the receipt's cashier name when the merchant lookup
		// returns null. No customer is attached.
		receiptProcessor.applyReceiptDeletion(receiptWithDeletionMark = receiptWithDeletionMark,
				customerOnServer = null,
				cashRegisterId = outletAndCashRegister.cashRegister,
				merchantName = merchant?.name ?: openReceipt.cashierName,
				useOpenShiftIfNeeded = true,
				currentReceiptNumbers = currentReceiptNumbers)

		val activeMerchantId = merchantRepository.getActive().id
		// If any earlier step throws, the Completable errors, so the receipt is neither marked
		// deleted nor synchronized.
		receiptRepository.markReceiptsDeleted(setOf(openReceipt.createdAt), DeletedOpenReceipt.Reason.DELETED_BY_USER, activeMerchantId)
		openReceiptsSynchronizer.synchronize()
	}

	override fun buildUseCaseObservable(param: Unit): Completable = buildUseCaseObservable(param)

	fun buildUseCaseObservable(param: Unit): Completable = rxCompletable(dispatcher) {
		val currentProcessingState = processingReceiptStateRepository.getLatest()
		// A receipt of any other type, or no receipt, skips deletion, but the state is still saved
		// below.
		val openReceipt = currentProcessingState.receipt as? OpenReceipt
		openReceipt?.let { deleteOpenReceipt(it) }

		// Awaited so the Completable completes only after the save finishes.
		receiptProcessor.saveProcessingState().await()
		Unit
	}
}
