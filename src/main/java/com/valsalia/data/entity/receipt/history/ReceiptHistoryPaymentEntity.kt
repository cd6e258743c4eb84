/*
 * Holds one payment from a receipt's history as an immutable, serializable record: its local and
 * server identifiers, payment type, paid, tip, change and rounding amounts, and optional email and
 * transaction details.
 */
package com.valsalia.data.entity.receipt.history

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The UUID field names a custom serializer because kotlinx.serialization has no built-in
 * serializer for java.util.UUID.
 */
@Serializable
data class ReceiptHistoryPaymentEntity(
    @Serializable(with = UUIDSerializer::class)
    val localUUID: UUID,
    val serverId: Long,
    val parentServerId: Long?,
    val paymentType: ReceiptHistoryPaymentTypeEntity,
    val amountPaid: Long,
    val amountTips: Long,
    val amountChange: Long,
    val email: String?,
    val transactionInfo: PaymentHistoryTransactionInfoEntity?,
    val roundingAmount: Long,
)
