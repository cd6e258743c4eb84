package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenModifierOptionEntity
import util.getColumn
import java.sql.Connection

/**
 * Lazy sequence: the statement and result set stay open only while the caller iterates, and
 * stopping early closes them.
 */
fun OldOpenReceiptFetcher.fetchItemOptions(
    connection: Connection,
    ids: Set<Long>
): Sequence<ReceiptOpenModifierOptionEntity> = sequence {
    // One placeholder per id, so that every id is bound as its own value
    connection.prepareStatement("SELECT * FROM ModifierOptionRequery WHERE id IN (${ids.joinToString(", ") { "?" }})").use { statement ->
        ids.forEachIndexed { index, id -> statement.setString(index + 1, id.toString()) }
        statement.executeQuery().use { rs ->
            while (rs.next()) {
                // Every option must have a modifier owner; a null column throws
                // IllegalArgumentException.
                val modifierId = requireNotNull(rs.getColumn("modifierOwner")).asLong()
                val modifierStatement = connection.prepareStatement("SELECT * FROM ModifierRequery WHERE id = ?")
                modifierStatement.setString(1, modifierId.toString())
                val rsInner = modifierStatement.executeQuery()
                // The owning modifier must exist, or the whole sequence fails here.
                require(rsInner.first())
                yield(
                        ReceiptOpenModifierOptionEntity(
                                id = requireNotNull(rs.getColumn("id")).asLong(),
                                name = requireNotNull(rs.getColumn("name")).asString(),
                                price = requireNotNull(rs.getColumn("price")).asLong(),
                                priority = requireNotNull(rs.getColumn("priority")).asLong(),
                                modifierId = modifierId,
                                modifierPriority = requireNotNull(rsInner.getColumn("priority")).asLong()
                        )
                )
            }
        }
    }
}
