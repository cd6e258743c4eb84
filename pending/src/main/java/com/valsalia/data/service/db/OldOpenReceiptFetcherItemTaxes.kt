package com.valsalia.data.service.db

import android.database.sqlite.SQLiteException
import com.valsalia.data.entity.receipt.open.ReceiptOpenTaxEntity
import com.valsalia.domain.Tax
import util.getColumn
import util.toHex
import java.sql.Connection
import java.util.UUID

/**
 * Taxes come from the item's link rows when there are any; otherwise taxIds are looked up
 * directly.
 */
fun OldOpenReceiptFetcher.fetchReceiptItemTaxes(connection: Connection, taxIds: Set<Long> , itemId: UUID): Sequence<ReceiptOpenTaxEntity> = sequence {
    try {
        // The link column is matched by its hex text, so itemId.toHex() must produce the same form
        // that SQLite hex() returns.
        connection.prepareStatement("SELECT * FROM TaxOpenReceiptItemRequery WHERE hex(openReceiptItem) = ?").use { statement ->
            statement.setString(1, itemId.toHex())
            statement.executeQuery().use { rs ->
                if (rs.first()) {
                    // first() only checks that a row exists; rewinding makes the loop read that
                    // first row too, which would otherwise be skipped.
                    rs.beforeFirst()
                    while (rs.next()) {
                        // Missing optional columns default to permanentId 0, reducedRateForJapan
                        // false and TaxType.DEFAULT; unknown enum names throw.
                        yield(
                                ReceiptOpenTaxEntity(
                                        id = requireNotNull(rs.getColumn("id")).asLong(),
                                        permanentId = rs.getColumn("permanentId")?.asLong() ?: 0L,
                                        name = requireNotNull(rs.getColumn("name")).asString(),
                                        value = requireNotNull(rs.getColumn("value")).asLong(),
                                        type = Tax.Type.valueOf(requireNotNull(rs.getColumn("type")).asString()),
                                        reducedRateForJapan = rs.getColumn("reducedRateForJapan")?.asBoolean() ?: false,
                                        taxType = rs.getColumn("taxType")?.asStringOrNull()?.let{ Tax.TaxType.valueOf(it) } ?: Tax.TaxType.DEFAULT,
                                        taxCategory = rs.getColumn("saVATCategory")?.asStringOrNull()?.let{ Tax.TaxCategory.valueOf(it) },
                                        taxExemptionReason = rs.getColumn("saVATExemptionReason")?.asStringOrNull()?.let{ Tax.TaxExemptionReason.fromString(it) },
                                        taxExemptionReasonText = rs.getColumn("saVATExemptionReasonText")?.asStringOrNull()
                                )
                        )
                    }
                } else {
                    // With no link rows and no taxIds, nothing is yielded.
                    if (taxIds.isNotEmpty()) {
                        yieldAll(fetchTaxesByIds(connection, taxIds))
                    }
                }
            }
        }
    } catch (e: SQLiteException) {
        // The link table could not be read, so fall back to the taxes looked up by id
        yieldAll(fetchTaxesByIds(connection, taxIds))
    }
}
