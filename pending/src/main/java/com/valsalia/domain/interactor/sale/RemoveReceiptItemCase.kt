package com.valsalia.domain.interactor.sale

import app.receipt.OpenReceiptItem
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptDraft
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

/**
 * Removes the selected receipt item from the receipt.
 * For an open receipt the removed item is also passed to the [ReceiptProcessor].
 */
open class RemoveReceiptItemCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val settingsRepository: SettingsRepository,
    private val ownerCredentialsRepository: SessionRepository,
    private val merchantRepository: MerchantRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val receiptProcessor: ReceiptProcessor,

    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<UUID, ProcessingReceiptState>(threadExecutor, postExecutionThread) {

    /**
     * Reads the latest state, rebuilds it with the item removed and saves the result. A locked
     * state makes withReceipt throw, so the Single errors and nothing is saved.
     */
    override fun buildUseCaseObservable(param: UUID) = rxSingle(dispatcher) {
        processingReceiptStateRepository.getLatest().run {
            when (receipt) {
                is ReceiptDraft -> withReceipt(newReceipt = saleReceiptCalculator.calculateReceipt(
                    logTag = "RemoveReceiptItemCase", sale = receipt.copy(lines = receipt.lines.filterNot { it.localUUID == param }))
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
    ): Pair<OpenReceipt, List<OpenReceiptItem>?> {
        // Settings, credentials and merchant are loaded even when no item matches.
        val settings = settingsRepository.getSettingsList()
        val ownerCredentials = ownerCredentialsRepository.loadOutletAndCashRegister()
        val merchant = merchantRepository.getById(revision)

        // Only the first item with this UUID is taken. If none matches, the lists stay as they
        // were, nothing is added to the deleted set and the processor is not called.
        val openReceiptItem = openReceiptItems.find { it.localUUID == uuid }
        val updatedOpenReceipt = with(saleReceiptCalculator.calculateReceipt(
            "removeReceiptItemFromOpenReceipt",
            copy(
            openReceiptItems = openReceiptItems.filterNot { it.localUUID == uuid },
            deletedOpenReceiptItems = deletedOpenReceiptItems + setOfNotNull(
                openReceiptItem?.roundingAdjustment
            ),
            lines = lines.filterNot { it.localUUID == uuid }
        ))) { this }
        // The receipt passed here is the one from before the removal, not updatedOpenReceipt. The
        // merchant name is used when present, otherwise the cashier name.
        val chairChangeItems = openReceiptItem?.let {
            receiptProcessor.processReceipt(
                this,
                listOf(it),
                ownerCredentials.cashRegister,
                merchant?.name ?: cashierName,
                true,
                settings
            )
        }
        return updatedOpenReceipt to chairChangeItems
    }

    private fun ProcessingReceiptState.withReceipt(newReceipt: DiscountedReceiptSale): ProcessingReceiptState {
        // require throws IllegalArgumentException, so a locked receipt is never changed.
        require(!isLocked)
        // Builds a fresh state: the flag is cleared and the trailing fields take their defaults
        return ProcessingReceiptState(
            uuid,
            newReceipt,
            mode,
            customerId,
            comment,
            ticketName,
            ticketComment,
            predefinedTicketId,
            outletName,
            cashRegisterName,
            diningOption,
            createdAt,
            employeeName,
            false
        )
    }
}
