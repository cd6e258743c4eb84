/*
 * Streams receipt sync as a Flow of batches, starting from a cursor and local changes.
 */
package app.valsalia

import kotlinx.coroutines.flow.Flow

interface ReceiptBatchRepository {

    fun syncReceiptBatches(
        cursor: String,
        updateReceipts: Collection<*>,
        deleteReceiptIds: Collection<Any>,
        openReceiptIds: Collection<Any?>,
    ): Flow<Batch>

    /**
     * Each batch carries its own cursor plus open-receipt updates, deletions and a count.
     */
    data class Batch(
        val nextCursor: String,
        val toUpdateOpenReceipts: Collection<*>,
        val toDeleteOpenReceiptIds: Set<Any?>,
        val receiptsCount: Int,
    )
}
