/*
 * Declares the receipt storage contract. It covers Flow-based observation of open and history
 * receipts, suspend loads by page, id or range, batch saves, field updates, and status changes
 * that mark receipts sent or deleted. Every method except the two observe methods is a suspend
 * function, so callers need a coroutine. ModifiedAndDeletedOpenReceipts carries tracked changes,
 * with its flags fixed when the object is built.
 */
package com.valsalia.domain.repository

import com.valsalia.domain.Outlet
import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.model.DeletedOpenReceipt
import kotlinx.coroutines.flow.Flow
import java.util.UUID

interface ReceiptRepository {
    // Observe
    fun observeOpenReceipts(): Flow<List<Receipt>>
    fun observeHistoryReceipts(): Flow<List<Receipt>>

    // Load/save
    suspend fun loadOpenReceipts(): List<Receipt>
    suspend fun loadReceiptsPage(page: Int): List<Receipt>
    /**
     * The list comes wrapped in Result, so callers must check for success or failure before use.
     * When no limit is passed, it defaults to 10.
     */
    suspend fun getHistoryReceiptsNotSent(limit: Int = 10): Result<List<Receipt>>
    suspend fun loadReceiptById(id: UUID): Receipt?
    data class AllHistoryReceiptChunk(
        val list: List<Receipt>,
        val totalCount: Int,
        val canFetchMore: Boolean
    )
    /**
     * Besides the page's receipts, the chunk reports totalCount and canFetchMore, so a pager can
     * tell whether to request the next page.
     */
    suspend fun loadHistoryPage(page: Int): AllHistoryReceiptChunk
    suspend fun clearHistoryReceipts()

    suspend fun countOpenReceipts(): Int
    suspend fun loadUnsentReceipts(): List<Receipt>
    /**
     * Each map entry pairs one receipt id with its own Boolean status.
     */
    suspend fun updateReceiptStatuses(statuses: Map<UUID, Boolean>)
    suspend fun deleteReceiptsByIds(ids: Set<UUID>)
    suspend fun loadDeletedReceipts(): List<Receipt>
    data class ModifiedAndDeletedOpenReceipts(
        val modified: List<Receipt>,
        val deleted: List<Receipt>,
        val deletedIds: Set<UUID>,
    ) {
        // These flags are initialized once at construction, not recomputed on read. For example,
        // modified=[], deleted=[] and deletedIds={one id} gives hasChanges true and isEmpty false.
        val hasChanges: Boolean = modified.isNotEmpty() || deleted.isNotEmpty() || deletedIds.isNotEmpty()
        val isEmpty: Boolean = !hasChanges
    }
    suspend fun applyReceiptChanges(
        modifiedReceipts: Collection<Receipt>,
        deletedIds: Set<UUID>,
        sendData: Map<UUID, IncomeReceiptSendData>
    )

    suspend fun markReceiptsSent(ids: Collection<UUID>)
    /**
     * One reason and one deleteSucceeded value apply to every id in the set.
     */
    suspend fun markReceiptsDeleted(
        ids: Set<UUID>,
        reason: DeletedOpenReceipt.Reason,
        deleteSucceeded: Long
    )
    suspend fun deleteReceipts(ids: Collection<UUID>)

    suspend fun loadReceiptDetails(id: UUID): Receipt?
    suspend fun saveReceiptsBatch(isOpen: Boolean, list: List<Receipt>)
    suspend fun updateReceiptOutlet(id: Long, receiptNo: Int, outlet: Outlet, outletId: Long?)
    /**
     * Only paidAmount is required. The total and change amounts may be null.
     */
    suspend fun updateReceiptTotals(id: UUID, totalAmount: Long?, paidAmount: Long, changeAmount: Long?)
    suspend fun updateReceiptComment(id: UUID, comment: String)
    suspend fun deleteReceipt(id: UUID)

    suspend fun loadReceiptRange(from: Int, to: Int): List<Receipt>
    suspend fun deleteReceiptsSince(timestamp: Long)

    /**
     * Result<Unit> reports only whether sending succeeded or failed.
     */
    suspend fun sendReceiptToEmail(event: SendReceiptToEmailEvent): Result<Unit>
}
