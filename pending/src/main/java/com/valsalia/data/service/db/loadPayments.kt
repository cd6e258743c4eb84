package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentTypeEntity
import java.sql.Connection
import java.util.UUID

/**
 * Payment types are keyed by id before fetchPayments runs, since it takes that map as an argument.
 */
internal fun OldHistoryReceiptFetcher.loadPayments(
    connection: Connection,
    id: UUID
): List<ReceiptHistoryPaymentEntity> = fetchPaymentTypes(connection, id).associateBy(ReceiptHistoryPaymentTypeEntity::id).let { map ->
    fetchPayments(connection, id, map).toList()
}
