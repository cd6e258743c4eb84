/*
 * Marks the open receipt's items as printed or voided when asked and gives it a fresh update time.
 * It then passes it to the deleted-receipt repository, records the given sync ids as deleted under
 * the current merchant, and triggers open-receipt sync.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.model.DeletedOpenReceipt
import receipt.OpenReceipt

internal suspend fun ReceiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
    markAllAsPrinted: Boolean,
    markAllAsVoided: Boolean,
    receiptOpen: OpenReceipt,
    syncIdsToDelete: Set<Long>,
    deleteReason: DeletedOpenReceipt.Reason,
) {
    val items = if(!markAllAsPrinted && !markAllAsVoided) receiptOpen.items
    else receiptOpen.items.map { item ->
        when {
            // Unprinted items (or every item, when marking all as printed) become printed;
            // printed items are marked voided unless already voided and voiding wasn't requested.
            (!item.isPrinted || markAllAsPrinted) -> item.copy(isPrinted = true)
            // This line is reached only when markAllAsPrinted is false, so markAllAsVoided must be
            // true and every printed item is voided; with both flags set, items are only marked
            // printed.
            !item.isVoided || markAllAsVoided -> item.copy(isVoided = true)
            else -> item
        }
    }

    val newOrder = receiptOpen.copy(items = items, updatedAt = timeRepository.now())
    val remoteReceipt: OpenReceipt? = deletedOpenReceiptRepository.deleteReceiptsOlderThan(newOrder.updatedAt)
    // Any receipt returned for the new update time is merged into the updated receipt before being
    // passed on.
    deletedOpenReceiptRepository.deleteReceiptsByUuid(
        listOf(
            remoteReceipt?.let { newOrder.mergeWith(it) } ?: newOrder
        )
    )
    val merchant = merchantRepository.getMerchant()
    deletedOpenReceiptRepository.insertDeletedReceipts(syncIdsToDelete, deleteReason, merchantId = merchant.id)

    openReceiptsSynchronizer.sync()
}
