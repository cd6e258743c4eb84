package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentTypeEntity
import com.valsalia.domain.ResultHandler
import util.UuidHex
import util.get
import java.sql.Connection
import java.util.UUID
import kotlin.sequences.SequenceScope

private suspend fun SequenceScope<ReceiptHistoryPaymentEntity>.yieldPayments(
    connection: Connection,
    receiptId: UUID,
    types: Map<Long, ReceiptHistoryPaymentTypeEntity>,
    transactionInfoLoader: OldHistoryReceiptFetcher
) {
    // The owner column is matched through hex(), so the parameter must be the hex form UuidHex
    // produces for the same UUID.
    val ps = connection.prepareStatement("SELECT * FROM PaymentHistoryRequery WHERE hex(receiptHistoryOwner) = ?")
    ps.setString(1, UuidHex.toHex(receiptId))
    ps.use { stat ->
        val rs = stat.executeQuery()
        rs.use { result ->
            while (result.next()) {
                // Each required column that is null throws here and ends the sequence; payments
                // already yielded stay with the caller.
                val localUUID = requireNotNull(result.get("localUUID")).uuid()
                val serverID = requireNotNull(result.get("serverId")).longValue()
                val parentServerID = requireNotNull(result.get("parentServerId")).longOrNull()
                val type = ResultHandler.requireValue(types, requireNotNull(result.get("paymentTypeId")).longValue())
                val paid = requireNotNull(result.get("amountPaid")).longValue()
                val tips = requireNotNull(result.get("amountTips")).longValue()
                val change = requireNotNull(result.get("amountChange")).longValue()
                val email = requireNotNull(result.get("email")).stringValue()
                val transactionInfo = result.get("transactionInfo")?.stringValue()
                // Transaction info is optional and is loaded on the same connection while this
                // result set is still open.
                val paymentTransactionInfo = transactionInfo?.let { info ->
                    transactionInfoLoader.loadPaymentTransactionInfo(connection, info)
                }
                // A null rounding amount is treated as 0.
                val rounding = result.get("roundingAmount")?.longValue() ?: 0L
                val payment = ReceiptHistoryPaymentEntity(localUUID, serverID, parentServerID, type, paid, tips, change,
                    email, paymentTransactionInfo, rounding)
                // Rows are produced lazily, so the statement and result set stay open between
                // yields and the connection must outlive the iteration.
                yield(payment)
            }
        }
    }
}
