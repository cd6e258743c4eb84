/*
 * Turns one DeletedOpenReceipt into a JSON object holding its ids, its timestamp and its deletion
 * reason.
 */
package app.json2

import app.json.addLong
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.model.DeletedOpenReceipt

object DeletedReceiptSerializer {
    fun serialize(receipt: DeletedOpenReceipt) = JsonObject().apply {
        addLong("syncId", receipt.syncId)
        addLong("merchantId", receipt.merchantId)
        addLong("timestamp", receipt.timestamp)
        // Each Reason maps to a fixed string, so renaming an enum constant leaves the wire value
        // unchanged. Because the when is exhaustive, adding a Reason will not compile until it
        // gets a string here.
        addString(
            "reason",
            when (receipt.reason) {
                DeletedOpenReceipt.Reason.DELETED_BY_USER -> "DELETED_BY_USER"
                DeletedOpenReceipt.Reason.SOLD -> "SOLD"
                DeletedOpenReceipt.Reason.MERGED -> "MERGED"
                DeletedOpenReceipt.Reason.LIMIT_EXCEEDED -> "LIMIT_EXCEEDED"
            }
        )
    }
}
