/*
 * Serializes a deleted open receipt into syncId, merchantId, timestamp and a reason string. The
 * reason is spelled out in an exhaustive when, so renaming an enum constant leaves the sent string
 * unchanged, and a new constant will not compile until it is mapped here.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.model.DeletedOpenReceipt
import app.json.putNumber
import app.json.putString

object DeletedReceiptJsonMapper {

    fun toJson(it: DeletedOpenReceipt): JsonObject {
        val result = JsonObject()
        putNumber(result, "syncId", it.syncId)
        putNumber(result, "merchantId", it.merchantId)
        putNumber(result, "timestamp", it.timestamp)
        putString(result, "reason", when(it.reason) {
            DeletedOpenReceipt.Reason.DELETED_BY_USER -> "DELETED_BY_USER"
            DeletedOpenReceipt.Reason.SOLD -> "SOLD"
            DeletedOpenReceipt.Reason.MERGED -> "MERGED"
            DeletedOpenReceipt.Reason.LIMIT_EXCEEDED -> "LIMIT_EXCEEDED"
        })
        return result
    }
}
