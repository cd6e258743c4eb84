package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenDiscountEntity
import com.valsalia.domain.Discount
import dbcolumns.column
import java.sql.Connection

/**
 * The sequence is lazy: the query runs only when iteration starts, and rows are produced one at a
 * time.
 */
private fun fetchDiscountsByIdsBlock(connection: Connection, ids: Set<Long>) = sequence {
    // One placeholder per id; an empty set binds a single value that matches nothing
    val placeholders = if (ids.isEmpty()) "?" else ids.joinToString(separator = ", ") { "?" }
    connection.prepareStatement("SELECT * FROM DiscountRequery WHERE id IN ($placeholders)").use { ps ->
        if (ids.isEmpty()) {
            ps.setString(1, "")
        } else {
            // JDBC parameter indexes start at 1.
            ids.forEachIndexed { index, id -> ps.setLong(index + 1, id) }
        }
        ps.executeQuery().use { rs ->
            while (rs.next()) {
                // enumValueOf throws if the stored text is not a constant name. A null permanentId
                // becomes 0.
                yield(
                    ReceiptOpenDiscountEntity(
                        id = requireNotNull(rs.column("id")).asLong(),
                        name = requireNotNull(rs.column("name")).asText(),
                        calculationType = enumValueOf<Discount.CalculationType>(requireNotNull(rs.column("calculationType")).asText()),
                        value = requireNotNull(rs.column("value")).asLong(),
                        type = enumValueOf<Discount.Type>(requireNotNull(rs.column("type")).asText()),
                        permanentId = rs.column("permanentId")?.asLong() ?: 0
                    )
                )
            }
        }
    }
}
