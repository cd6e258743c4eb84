package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiscountEntity
import com.valsalia.domain.Discount
import java.sql.Connection
import java.util.UUID
import dbutil.UuidHex
import dbutil.column

/**
 * Lazy: the query runs only when the sequence is iterated, and again for each new iterator. The
 * connection must stay open until iteration ends.
 */
internal fun fetchDiscounts(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryDiscountEntity> = sequence {
    connection.prepareStatement("SELECT * FROM DiscountHistoryRequery WHERE hex(receiptHistoryOwner) = ?").use { stmt ->
        stmt.setString(1, UuidHex.toHex(receiptId))
        stmt.executeQuery().use { resultSet ->
            while (resultSet.next()) {
                val id = requireNotNull(resultSet.column("id")).asLong()
                val name = requireNotNull(resultSet.column("name")).asString()
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                // A null column fails earlier, in requireNotNull.
                val calcType = Discount.CalculationType.valueOf(requireNotNull(resultSet.column("calculationType")).asString())
                val value = requireNotNull(resultSet.column("value")).asLong()
                val type = Discount.Type.valueOf(requireNotNull(resultSet.column("type")).asString())

                val discount = ReceiptHistoryDiscountEntity(
                    id = id,
                    ownerId = 0L,
                    name = name,
                    calculationType = calcType,
                    value = value,
                    discountType = type,
                )

                yield(discount)
            }
        }
    }
}
