/*
 * Records a deleted open receipt: its sync id, merchant, timestamp and deletion reason.
 */
package com.valsalia.domain.model

data class DeletedOpenReceipt(
    val syncId: Long,
    val reason: Reason,
    val merchantId: Long,
    val timestamp: Long
) {
    enum class Reason {
        DELETED_BY_USER,
        SOLD,
        MERGED,
        LIMIT_EXCEEDED
    }
}
