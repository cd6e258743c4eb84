package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenTaxEntity
import com.valsalia.domain.Tax
import util.ResultSetColumns
import java.sql.Connection

fun OldOpenReceiptFetcher.fetchTaxesByIds(connection: Connection, taxIds: Set<Long>): Sequence<ReceiptOpenTaxEntity> =
    sequence {
        // One placeholder per id, so that every id of the set is matched
        connection.prepareStatement("SELECT * FROM TaxRequery WHERE id IN (${taxIds.joinToString(", ") { "?" }})")
            .apply { taxIds.forEachIndexed { index, taxId -> setLong(index + 1, taxId) } }
            .use { statement ->
            statement.executeQuery().use { set ->
                while (set.next()) {
                    // id, name, value and type are required; a missing one throws and ends the
                    // sequence.
                    val id = requireNotNull(ResultSetColumns.find(set, "id")).asLong()
                    val name = requireNotNull(ResultSetColumns.find(set, "name")).asString()
                    val value = (requireNotNull(ResultSetColumns.find(set, "value")).asLong())
                    // Optional columns fall back: permanentId to 0, reducedRateForJapan to false,
                    // taxType to DEFAULT.
                    val permanentId = ResultSetColumns.find(set, "permanentId")?.asLong() ?: 0L
                    // valueOf throws IllegalArgumentException for a stored name with no matching
                    // enum constant.
                    val type = Tax.Type.valueOf(requireNotNull(ResultSetColumns.find(set, "type")).asString())
                    val reducedRateForJapan =
                        ResultSetColumns.find(set, "reducedRateForJapan")?.asBooleanOrNull() ?: false
                    val taxType = ResultSetColumns.find(set, "taxType")?.asStringOrNull()
                        ?.let { Tax.TaxType.valueOf(it) } ?: Tax.TaxType.DEFAULT
                    // Category and exemption stay null when the column is absent or null; they
                    // have no default.
                    val taxCategoryStr = ResultSetColumns.find(set, "saVATCategory")?.asStringOrNull()
                    val taxCategory = taxCategoryStr?.let { Tax.TaxCategory.valueOf(it) }
                    val taxExemptionStr = ResultSetColumns.find(set, "saVATExemptionReason")?.asStringOrNull()
                    val taxExemption = taxExemptionStr?.let { Tax.TaxExemptionReason.fromString(it) }
                    // The raw exemption text is passed on as stored, alongside the parsed reason.
                    val rawReason = ResultSetColumns.find(set, "saVATExemptionReasonText")?.asStringOrNull()
                    yield(
                        ReceiptOpenTaxEntity(
                            id,
                            permanentId,
                            name,
                            value,
                            type,
                            reducedRateForJapan,
                            taxType,
                            taxCategory,
                            taxExemption,
                            rawReason,
                        )
                    )
                }
            }
        }
    }
