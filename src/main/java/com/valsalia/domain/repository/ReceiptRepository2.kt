package com.valsalia.domain.repository

import com.valsalia.domain.Outlet
import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.model.DeletedOpenReceipt
import kotlinx.coroutines.flow.Flow
import receipt.OpenReceipt
import receipt.ReceiptWithPayments
import java.util.UUID

/**
 * The receipts store under the name the root graph (AppComponent.receiptRepository) and the older
 * callers use; it is [ReceiptRepository2].
 */
interface ReceiptRepository : ReceiptRepository2

interface ReceiptRepository2 {
    suspend fun getAllOpenReceipts(): List<OpenReceipt>

    suspend fun getOpenReceiptsToSync(): List<OpenReceipt>

    fun observeOpenReceipts(): Flow<List<OpenReceipt>>
    fun observeHistoryReceipts(): Flow<List<ReceiptWithPayments>>
    suspend fun getOpenReceiptByUuid(uuid: UUID): OpenReceipt?

    suspend fun countOpenReceipts(): Int

    suspend fun getModifiedAndDeletedOpenReceipts(): ModifiedAndDeletedOpenReceipts

    suspend fun getHistoryReceiptsNotSent(limit: Int = 10): List<ReceiptWithPayments>

    suspend fun saveHistoryReceipts(clear: Boolean, list: List<ReceiptWithPayments>)

    suspend fun getHistoryReceiptsPage(
        page: Int
    ): AllHistoryReceiptChunk

    /** [limit] history receipts from the [offset]-th, newest first. */
    suspend fun getHistoryReceiptEntriesRange(offset: Int, limit: Int): AllHistoryReceiptChunk

    /**
     * [limit] history receipts closed before [timestamp], newest first, of the [outlet]'s cash
     * registers and of the customer [customerId] when given.
     */
    suspend fun getHistoryReceiptEntriesBeforeDate(
        timestamp: Long, limit: Int, outlet: Outlet?, customerId: Long?
    ): AllHistoryReceiptChunk

    data class AllHistoryReceiptChunk(
        val list: List<ReceiptWithPayments>, val totalCount: Int, val canFetchMore: Boolean
    )

    suspend fun saveReceiptRecord(
        receiptNo: Long, cashRegisterNo: Int, outlet: Outlet, dbSyncId: Long?
    )

    suspend fun getReceiptCountByRegister(cashRegisterId: Int): Int

    suspend fun deleteOpenReceiptsByIds(ids: Set<UUID>)

    suspend fun insertDeletedReceipts(
        uuids: Set<UUID>, reason: DeletedOpenReceipt.Reason, timeStamp: Long
    )

    suspend fun updateReceiptSyncIds(syncInfo: Map<UUID, Long>)

    suspend fun deleteAllOpenReceipts()

    /** Stores the open tickets as changed here, to be sent by the open-ticket sync. */
    suspend fun saveOpenReceiptsAsModified(receipts: Collection<OpenReceipt>)

    /** Deletes the open tickets with these sync ids and records them as deleted for [reason]. */
    suspend fun deleteOpenReceiptsBySyncIds(syncIds: Set<Long>, reason: DeletedOpenReceipt.Reason, merchantId: Long)

    /** Deletes the [count] open tickets saved earliest. */
    suspend fun deleteOpenReceiptWithEarliestDate(count: Int)

    /** Deletes the open tickets not changed here since the last sync. */
    suspend fun deleteSyncedOpenReceipts()

    /**
     * Stores [receipts] from the server as synced and deletes [deletedSyncIds]; a ticket changed
     * here since it was sent (its save time differs from [tsSavedBySyncId]) is a conflict.
     */
    suspend fun markAndMergeOpenReceipts(
        receipts: Collection<OpenReceipt>,
        deletedSyncIds: Set<Long>,
        tsSavedBySyncId: Map<Long, Long>
    )

    suspend fun applyReceiptChanges(
        upsert: Collection<ReceiptWithPayments>,
        deleteIds: Set<UUID>,
        syncByLocal: Map<UUID, Long>
    )

    suspend fun deleteReceiptsByUuid(ids: Collection<UUID>)

    suspend fun deleteReceiptsOlderThan(timestamp: Long)

    suspend fun updateReceiptDbSyncId(localUuid: UUID, newSyncId: Long?, dbSyncId: Long, tsSaved: Long?)

    suspend fun markReceiptsSent(ids: Collection<UUID>)

    suspend fun getReceiptByUuid(uuid: UUID): ReceiptWithPayments?;

    /** The history receipt the open receipt (or sale) with this uuid was closed into. */
    suspend fun getHistoryReceiptByOpenReceiptUuid(openReceiptUuid: UUID): ReceiptWithPayments?

    suspend fun getSyncIdByUuid(uuid: UUID): Long?

    /** Sets the e-mail [value] on the history receipt closed from the open receipt (or sale) [uuid]. */
    suspend fun updateReceiptByUuid(uuid: UUID, value: String)

    suspend fun reconcileOpenReceipts(): OpenReceiptsReconciliation

    suspend fun getReceiptsInRange(
        fromReceiptNumber: Int, toReceiptNumber: Int
    ): List<ReceiptWithPayments>

    data class OpenReceiptsReconciliation(
        val memoryOnly: List<MemoryOnlyReceipt>,
        val dbOnlySyncIds: Set<Long>,   // exists in DB but NOT in memory
        val dbRowCount: Int,
        val memoryCountBefore: Int
    ) {
        data class MemoryOnlyReceipt(
            val syncId: Long,
            val localUUID: UUID,
            val dbSyncIdForLocalUUID: Long?,
            val tsSaved: Long
        )
        val isInSync: Boolean get() = memoryOnly.isEmpty() && dbOnlySyncIds.isEmpty()
    }

    suspend fun sendReceiptToEmail(event: SendReceiptToEmailEvent)

    /** The queued requests to mail an archived receipt, oldest first. */
    suspend fun getSendReceiptToEmailEvents(): List<SendReceiptToEmailEvent>

    /** Drops the queued mail requests with these ids (sent, or given up). */
    suspend fun deleteSendReceiptToEmailEvents(ids: Set<UUID>)

    data class ModifiedAndDeletedOpenReceipts(
        val modified: List<OpenReceipt>, val deleted: List<DeletedOpenReceipt>, val deletedIds: Set<Long>
    ) {
        val hasChanges = modified.isNotEmpty() || deleted.isNotEmpty() || deletedIds.isNotEmpty()
        val isEmpty = !hasChanges
    }
}
