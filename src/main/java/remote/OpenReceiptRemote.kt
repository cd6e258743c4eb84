package remote

import com.valsalia.domain.model.DeletedOpenReceipt
import kotlinx.coroutines.flow.Flow
import receipt.OpenReceipt

/**
 * The open tickets kept on the backend (OpenReceiptServerRemote): one exchange sends the tickets
 * changed and deleted here and pulls, page by page from [cursor], what changed there.
 */
interface OpenReceiptRemote {
    fun sendOpenReceipts(
        cursor: String?,
        modifiedOpenReceipts: Collection<OpenReceipt>,
        deletedOpenReceipts: Collection<DeletedOpenReceipt>,
        deletedOpenReceiptsIds: Collection<Long>
    ): Flow<OpenReceiptRequest>

    /**
     * One page of the answer: the cursor to pull from next time, the tickets to store, the sync
     * ids to delete and the number of open tickets the server holds.
     */
    data class OpenReceiptRequest(
        val syncId: String,
        val receipts: Collection<OpenReceipt>,
        val deletedIds: Set<Long>,
        val serverCount: Int,
    )
}
