package com.valsalia.domain.interactor.sale

import app.receipt.DiscountableReceiptItem
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptDraft
import concurrent.SchedulerProvider as PermissionSource
import concurrent.TaskExecutor
import app.printer.receipt.KitchenReceiptPrinter
import java.util.UUID

/**
 * Removes the selected receipt item from the receipt.
 * For an open receipt the removed item is also passed to the [ReceiptProcessor].
 */
open class RemoveReceiptItemCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val settingsRepository: SettingsRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val receiptProcessor: ReceiptProcessor,

    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, UUID>(threadExecutor, postExecutionThread) {

    /**
     * Reads the latest state, rebuilds it with the item removed and saves the result. A locked
     * state makes withReceipt throw, so the Single errors and nothing is saved.
     */
    override fun buildUseCaseObservable(param: UUID) = rxSingle(dispatcher) {
        processingReceiptStateRepository.getLatest().run {
            when (val receipt = receipt) {
                is ReceiptDraft -> withReceipt(newReceipt = saleReceiptCalculator.calculateReceipt(
                    callerClassName = "RemoveReceiptItemCase", receipt = receipt.withReceiptData(listReceiptItems = receipt.receiptItems.filterNot { it.localUUID == param }))
                )

                is OpenReceipt -> withReceipt(newReceipt = receipt.removeItemFromOpenReceipt(param).first)
            }
        }.also {
            processingReceiptStateRepository.saveState(it)
        }
    }

    /**
     * Removes the open receipt item and the receipt lines with the corresponding [uuid] parameter and
     * records the removed item in [OpenReceipt.deletedOpenReceiptItems]
     *
     * @return updated [OpenReceipt] and the result of processing the removed item, or null if no item matched
     */
    private suspend fun OpenReceipt.removeItemFromOpenReceipt(
        uuid: UUID
    ): Pair<OpenReceipt, List<KitchenReceiptPrinter>?> {
        // Credentials and merchant are loaded even when no item matches.
        val cashRegister = ownerCredentialsRepository.loadCashRegister()
        val merchant = merchantRepository.getById(revision)

        // Only the first item with this UUID is taken. If none matches, the lists stay as they
        // were, nothing is added to the deleted set and the processor is not called.
        val openReceiptItem = listOpenReceiptItems.find { it.localUUID == uuid }
        val updatedOpenReceipt = with(saleReceiptCalculator.calculateReceipt(
            "removeReceiptItemFromOpenReceipt",
            withState(
            listOpenReceiptItems = listOpenReceiptItems.filterNot { it.localUUID == uuid },
            setDeletedOpenReceiptItems = setDeletedOpenReceiptItems + setOfNotNull(
                openReceiptItem?.roundingAdjustment
            ),
            listReceiptItems = receiptItems.filterNot { it.localUUID == uuid }
        )) as OpenReceipt) { this }
        // The receipt passed here is the one from before the removal, not updatedOpenReceipt. The
        // merchant name is used when present, otherwise the cashier name.
        val chairChangeItems = openReceiptItem?.takeIf { cashRegister != null }?.let {
            receiptProcessor.processReceipt(
                this,
                listOf(it),
                cashRegister!!,
                merchant?.name ?: cashierName,
                true
            )
        }
        return updatedOpenReceipt to chairChangeItems
    }

    private fun ProcessingReceiptState.withReceipt(newReceipt: DiscountedReceiptSale): ProcessingReceiptState {
        // require throws IllegalArgumentException, so a locked receipt is never changed.
        require(!isFlagged)
        // The receipt is replaced; the line being edited and the payments stay as they were.
        return copy(receipt = newReceipt)
    }
}
