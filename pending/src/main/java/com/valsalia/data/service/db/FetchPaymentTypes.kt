package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentTypeEntity
import java.sql.Connection
import java.util.UUID
import dbutil.UuidHex
import dbutil.column

/**
 * Lazy like the other fetchers: the query runs once per iteration, so the connection must stay
 * open throughout.
 */
internal fun fetchPaymentTypes(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryPaymentTypeEntity> = sequence {
    connection.prepareStatement("SELECT * FROM PaymentTypeHistoryRequery WHERE hex(receiptHistoryOwner) = ?").use { stmt ->
        stmt.setString(1, UuidHex.toHex(receiptId))
        stmt.executeQuery().use { resultSet ->
            while (resultSet.next()) {
                // Any null column throws IllegalArgumentException and ends the sequence after the
                // rows already yielded.
                val id = requireNotNull(resultSet.column("id")).asLong()
                val method = requireNotNull(resultSet.column("method")).asString()
                val readableName = requireNotNull(resultSet.column("readableName")).asText()

                val paymentType = ReceiptHistoryPaymentTypeEntity(
                    id = id,
                    method = method,
                    readableName = readableName,
                )

                yield(paymentType)
            }
        }
    }
}
