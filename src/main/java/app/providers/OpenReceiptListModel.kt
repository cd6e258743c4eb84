/*
 * Flat list-row data for one open receipt, with a caller-supplied current time.
 */
package app.providers

import java.util.UUID

data class OpenReceiptListModel(
    val localUUID: UUID,
    val syncId: Long,
    val tsSaved: Long,
    val name: String,
    val comment: String,
    val finalAmount: Long,
    val merchantName: String?,

    val currentTime: Long
)
