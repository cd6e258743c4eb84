package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryModifierOptionEntity
import java.sql.Connection
import java.util.UUID
import dbutil.UuidHex
import dbutil.column

/**
 * Nothing runs until iteration. Each iterator re-executes the query on the given connection, which
 * must stay open meanwhile.
 */
internal fun fetchOptions(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryModifierOptionEntity> = sequence {
    connection.prepareStatement("SELECT * FROM ModifierOptionHistoryRequery WHERE hex(receiptHistoryOwner) = ?").use { stmt ->
        stmt.setString(1, UuidHex.toHex(receiptId))
        // The result set and statement close only when the loop ends or a read throws. A consumer
        // that stops early leaves them open.
        stmt.executeQuery().use { resultSet ->
            while (resultSet.next()) {
                val modifierOptionId = requireNotNull(resultSet.column("id")).asLong()
                val name = requireNotNull(resultSet.column("name")).asString()
                val price = requireNotNull(resultSet.column("price")).asLong()
                val priority = requireNotNull(resultSet.column("priority")).asLong()
                val modifierId = requireNotNull(resultSet.column("modifierId")).asLong()
                val modifierPriority = requireNotNull(resultSet.column("modifierPriority")).asLong()

                val option = ReceiptHistoryModifierOptionEntity(
                    id = modifierOptionId,
                    name = name,
                    price = price,
                    priority = priority,
                    modifierId = modifierId,
                    modifierPriority = modifierPriority,
                )

                yield(option)
            }
        }
    }
}
