/*
 * Streams the open receipts held in the old SQLite tables through JDBC and rebuilds each one as a
 * ReceiptOpenEntity with its items, discounts, taxes, modifier options and dining option.
 * fetchReceipts walks the ReceiptOpenRequery rows. For each row, createReceiptFromResult reads the
 * columns and runs three lazy loads, which send more queries on the same connection while the
 * outer cursor stays open. Child rows are found through link tables matched on the hex of the
 * owner's UUID, or through IN queries over id sets stored on the parent row. Each child reader is
 * a sequence whose statement closes only once it has been fully iterated, so callers turn them
 * into lists. A required column that is absent throws and ends the flow.
 */
package com.valsalia.data.service.db

import android.database.sqlite.SQLiteException
import com.valsalia.data.entity.receipt.open.ReceiptItemOpenVariationSnapshot
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiningOptionEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiscountEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenItemEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenModifierOptionEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenTaxEntity
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.Tax
import dbcolumns.UuidHex
import dbcolumns.column
import java.sql.Connection
import java.sql.ResultSet
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the open receipts of the old requery tables (ReceiptOpenRequery with its items, options,
 * discounts, taxes and dining option) into the entities the receipt migration stores as JSON.
 */
class OldOpenReceiptFetcher {

    /**
     * This is a cold flow: the statement is created only when the flow is collected. Each row is
     * emitted before the next one is read, so the collector runs between rows with the outer
     * cursor still open. The connection must therefore stay open until collection ends.
     */
    fun fetchReceipts(connection: Connection): Flow<ReceiptOpenEntity> = flow {
        connection.createStatement().use { statement ->
            statement.executeQuery("SELECT * FROM ReceiptOpenRequery").use { set ->
                while (set.next()) emit(createReceiptFromResult(set, connection))
            }
        }
    }

    /**
     * Reads only the row the cursor points at, so it must finish before the cursor advances.
     * fetchReceipts waits for it before calling next() again, which keeps that order.
     */
    private suspend fun createReceiptFromResult(
        result: ResultSet,
        connection: Connection
    ): ReceiptOpenEntity = coroutineScope {
        // The id is read before the loads start because all three loads are keyed on it.
        val id = requireNotNull(result.column("localUUID")).asUuid()

        // Items, global discounts and the dining option are loaded one at a time, each at its await
        val openReceiptItems = async(start = CoroutineStart.LAZY) { loadOpenReceiptItems(connection, id) }
        // Both this load and the dining-option load read from result as well, so they rely on the
        // cursor still being on this receipt's row when their await runs.
        val globalDiscounts = async(start = CoroutineStart.LAZY) { loadGlobalDiscounts(connection, id, result) }
        val diningOption = async(start = CoroutineStart.LAZY) { loadDiningOption(result, connection) }
        // Each load starts at its await while the constructor arguments are evaluated, so no load
        // runs while the remaining row columns are read. A failed load cancels the others
        // and its exception propagates out of coroutineScope.
        ReceiptOpenEntity(
            localUUID = id,
            listOpenReceiptItems = openReceiptItems.await(),
            deletedOpenReceiptItemIds = requireNotNull(result.column("deletedOpenReceiptItemIds")).idSet(),
            customerId = requireNotNull(result.column("customerId")).asLongObject(),
            merchantId = requireNotNull(result.column("merchantId")).asLong(),
            merchantName = requireNotNull(result.column("merchantName")).asString(),
            syncId = requireNotNull(result.column("syncId")).asLong(),
            isModified = requireNotNull(result.column("modified")).asBoolean(),
            orderNumber = requireNotNull(result.column("orderNumber")).asString(),
            globalDiscounts = globalDiscounts.await(),
            deletedGlobalDiscountIds = requireNotNull(result.column("deletedGlobalDiscountIds")).idSet(),
            tsSaved = requireNotNull(result.column("tsSaved")).asLong(),
            predefinedTicketId = result.column("predefinedTicketId")?.asLongObject(),
            name = requireNotNull(result.column("name")).asText(),
            comment = requireNotNull(result.column("comment")).asText(),
            bonusToRedeem = requireNotNull(result.column("bonusToRedeem")).asLong(),
            bonusToEarn = requireNotNull(result.column("bonusToEarn")).asLong(),
            maxBonusAmountToRedeem = requireNotNull(result.column("maxBonusAmountToRedeem")).asLong(),
            diningOption = diningOption.await(),
            merchantPublicId = result.column("merchantPublicId")?.asStringOrNull()
        )
    }

    /**
     * toList runs the sequence to its end inside the coroutine, so its statement and result set
     * are closed before this returns.
     */
    private fun loadOpenReceiptItems(connection: Connection, receiptId: UUID): List<ReceiptOpenItemEntity> =
        fetchReceiptItems(connection, receiptId).toList()

    /**
     * The globalDiscountIds column supplies the fallback ids. They are used only when the link
     * table has no rows for this receipt or raises SQLiteException.
     */
    private fun loadGlobalDiscounts(connection: Connection, receiptId: UUID, result: ResultSet): List<ReceiptOpenDiscountEntity> =
        globalDiscountsSequence(connection, requireNotNull(result.column("globalDiscountIds")).idSet(), receiptId).toList()

    /**
     * A missing column, or a value that asLongOrNull turns into null, gives no dining option and
     * sends no query. Otherwise the value is taken as the localId of a StoredDiningOptionRequery
     * row.
     */
    private fun loadDiningOption(result: ResultSet, connection: Connection): ReceiptOpenDiningOptionEntity? =
        result.column("diningOption")?.asLongOrNull()?.let { fetchDiningOption(connection, it) }

    /**
     * The row is looked up by localId, but the entity receives that row's id column. require
     * throws IllegalArgumentException when no row matches, and valueOf throws for a type name with
     * no DiningOption.Type constant.
     */
    private fun fetchDiningOption(connection: Connection, diningOptionId: Long): ReceiptOpenDiningOptionEntity =
        connection.prepareStatement("SELECT * FROM StoredDiningOptionRequery WHERE localId = ?")
            .apply { setLong(1, diningOptionId) }
            .use { statement ->
                statement.executeQuery().use { result ->
                    require(result.next())
                    // Arguments are positional, so their order must follow the entity constructor.
                    ReceiptOpenDiningOptionEntity(
                        requireNotNull(result.column("id")).asLong(),
                        requireNotNull(result.column("position")).asInt(),
                        requireNotNull(result.column("name")).asString(),
                        DiningOption.Type.valueOf(requireNotNull(result.column("type")).asString())
                    )
                }
            }

    /**
     * The query runs lazily on the first iteration, and the statement closes only when iteration
     * finishes. For example, ids {4, 9} give "IN (?, ?)" with 4 bound at index 1 and 9 at index 2.
     * A missing permanentId becomes 0.
     */
    internal fun fetchDiscountsByIds(connection: Connection, ids: Set<Long>) = sequence {
        // One placeholder per id; an empty set binds a single value that matches nothing
        val placeholders = if (ids.isEmpty()) "?" else ids.joinToString(separator = ", ") { "?" }
        connection.prepareStatement("SELECT * FROM DiscountRequery WHERE id IN ($placeholders)").use { ps ->
            if (ids.isEmpty()) {
                ps.setString(1, "")
            } else {
                ids.forEachIndexed { index, id -> ps.setLong(index + 1, id) }
            }
            ps.executeQuery().use { rs ->
                while (rs.next()) {
                    // yield suspends the sequence with the result set still open, so the consumer
                    // decides how far the rows are read.
                    yield(
                        ReceiptOpenDiscountEntity(
                            id = requireNotNull(rs.column("id")).asLong(),
                            name = requireNotNull(rs.column("name")).asText(),
                            calculationType = enumValueOf<Discount.CalculationType>(requireNotNull(rs.column("calculationType")).asText()),
                            value = requireNotNull(rs.column("value")).asLong(),
                            type = enumValueOf<Discount.Type>(requireNotNull(rs.column("type")).asText()),
                            permanentId = rs.column("permanentId")?.asLongOrNull() ?: 0
                        )
                    )
                }
            }
        }
    }

    /** Reads the receipt's stored discounts; falls back to looking them up by id when none are stored or the query fails. */
    private fun globalDiscountsSequence(connection: Connection, discountIds: Set<Long>, receiptId: UUID) =
        storedDiscounts(connection, "SELECT * FROM DiscountOpenReceiptRequery WHERE hex(openReceipt) = ?", discountIds, receiptId)

    /** Reads the item's stored discounts; falls back to looking them up by id when none are stored or the query fails. */
    private fun itemDiscountsTaxesSequence(connection: Connection, discountIds: Set<Long>, itemId: UUID) =
        storedDiscounts(connection, "SELECT * FROM DiscountOpenReceiptItemRequery WHERE hex(openReceiptItem) = ?", discountIds, itemId)

    /**
     * Shared by global and item discounts, so sql must take exactly one parameter, the owner UUID
     * in hex. When link rows exist, they are yielded and discountIds is ignored. When there are no
     * link rows and the ids are empty, nothing is yielded. A SQLiteException while preparing or
     * reading falls back to the id lookup even for an empty set, which then takes the empty-set
     * path of fetchDiscountsByIds.
     */
    private fun storedDiscounts(connection: Connection, sql: String, discountIds: Set<Long>, ownerId: UUID) = sequence<ReceiptOpenDiscountEntity> {
        try {
            connection.prepareStatement(sql).use { query ->
                query.setString(1, UuidHex.toHex(ownerId))
                val res = query.executeQuery()
                res.use {
                    // first() only checks whether any row exists; no rows means nothing is stored
                    // for this owner.
                    if (res.first()) {
                        // beforeFirst rewinds the cursor so that the loop, which begins with
                        // next(), also yields the row that first() already moved onto. Without it
                        // the first discount would be skipped.
                        res.beforeFirst()
                        while (res.next()) {
                            yield(
                                ReceiptOpenDiscountEntity(
                                    requireNotNull(res.column("id")).asLong(),
                                    requireNotNull(res.column("name")).asString(),
                                    Discount.CalculationType.valueOf(requireNotNull(res.column("calculationType")).asString()),
                                    requireNotNull(res.column("value")).asLong(),
                                    Discount.Type.valueOf(requireNotNull(res.column("type")).asString()),
                                    res.column("permanentId")?.asLongOrNull() ?: 0L
                                )
                            )
                        }
                    } else {
                        // The stored id set is consulted only when this owner has no link rows at
                        // all.
                        if (discountIds.isNotEmpty()) yieldAll(fetchDiscountsByIds(connection, discountIds))
                    }
                }
            }
        } catch (ignored: SQLiteException) {
            yieldAll(fetchDiscountsByIds(connection, discountIds))
        }
    }

    /**
     * Each option row triggers a second query on ModifierRequery for the owning modifier's
     * priority. That query runs on the same connection while the outer result set is still open.
     * The ids are bound as their decimal text rather than as longs.
     */
    private fun fetchItemOptions(connection: Connection, ids: Set<Long>): Sequence<ReceiptOpenModifierOptionEntity> = sequence {
        // One placeholder per id, so that every id is bound as its own value
        connection.prepareStatement("SELECT * FROM ModifierOptionRequery WHERE id IN (${ids.joinToString(", ") { "?" }})").use { statement ->
            ids.forEachIndexed { index, id -> statement.setString(index + 1, id.toString()) }
            statement.executeQuery().use { rs ->
                while (rs.next()) {
                    val modifierId = requireNotNull(rs.column("modifierOwner")).asLong()
                    // require(first()) throws IllegalArgumentException when the owning modifier
                    // row is absent, which ends the sequence.
                    val modifierPriority = connection.prepareStatement("SELECT * FROM ModifierRequery WHERE id = ?").use { modifierStatement ->
                        modifierStatement.setString(1, modifierId.toString())
                        modifierStatement.executeQuery().use { rsInner ->
                            require(rsInner.first())
                            requireNotNull(rsInner.column("priority")).asLong()
                        }
                    }
                    // The option keeps both its own priority and its modifier's priority, so both
                    // levels of ordering stay available.
                    yield(
                        ReceiptOpenModifierOptionEntity(
                            id = requireNotNull(rs.column("id")).asLong(),
                            name = requireNotNull(rs.column("name")).asString(),
                            price = requireNotNull(rs.column("price")).asLong(),
                            priority = requireNotNull(rs.column("priority")).asLong(),
                            modifierId = modifierId,
                            modifierPriority = modifierPriority
                        )
                    )
                }
            }
        }
    }

    /**
     * Makes the same three-way choice as storedDiscounts. TaxOpenReceiptItemRequery is the link
     * table and TaxRequery the fallback, and every row from either path goes through readTax.
     */
    private fun fetchReceiptItemTaxes(connection: Connection, taxIds: Set<Long>, itemId: UUID): Sequence<ReceiptOpenTaxEntity> = sequence {
        try {
            // The link column is matched by its hex text, so the id must be in the same form that
            // SQLite hex() returns.
            connection.prepareStatement("SELECT * FROM TaxOpenReceiptItemRequery WHERE hex(openReceiptItem) = ?").use { statement ->
                statement.setString(1, UuidHex.toHex(itemId))
                statement.executeQuery().use { rs ->
                    if (rs.first()) {
                        // The cursor is rewound for the same reason as in storedDiscounts: first()
                        // has already moved it onto the first tax row.
                        rs.beforeFirst()
                        while (rs.next()) {
                            yield(readTax(rs))
                        }
                    } else {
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

    /**
     * For example, {2, 5, 7} gives "IN (?, ?, ?)" with the ids bound at indexes 1 to 3 in the
     * set's iteration order. The statement stays open until the sequence is fully read.
     */
    private fun fetchTaxesByIds(connection: Connection, taxIds: Set<Long>): Sequence<ReceiptOpenTaxEntity> =
        sequence {
            // One placeholder per id, so that every id of the set is matched
            connection.prepareStatement("SELECT * FROM TaxRequery WHERE id IN (${taxIds.joinToString(", ") { "?" }})")
                .apply { taxIds.forEachIndexed { index, taxId -> setLong(index + 1, taxId) } }
                .use { statement ->
                    statement.executeQuery().use { set ->
                        while (set.next()) yield(readTax(set))
                    }
                }
        }

    /**
     * id, name, value and type are required; a missing one throws and ends the sequence. Optional
     * columns fall back: permanentId to 0, reducedRateForJapan to false, taxType to DEFAULT;
     * category and exemption stay null. valueOf throws for a stored name with no matching enum
     * constant.
     */
    private fun readTax(set: ResultSet) = ReceiptOpenTaxEntity(
        id = requireNotNull(set.column("id")).asLong(),
        permanentId = set.column("permanentId")?.asLongOrNull() ?: 0L,
        name = requireNotNull(set.column("name")).asString(),
        value = requireNotNull(set.column("value")).asLong(),
        type = Tax.Type.valueOf(requireNotNull(set.column("type")).asString()),
        reducedRateForJapan = set.column("reducedRateForJapan")?.asBooleanOrNull() ?: false,
        taxType = set.column("taxType")?.asStringOrNull()?.let { Tax.TaxType.valueOf(it) } ?: Tax.TaxType.DEFAULT,
        taxCategory = set.column("taxCategory")?.asStringOrNull()?.let { Tax.TaxCategory.valueOf(it) },
        taxExemptionReason = set.column("taxExemptionReason")?.asStringOrNull()?.let { Tax.TaxExemptionReason.findByServerName(it) },
        customTaxExemptionReason = set.column("customTaxExemptionReason")?.asStringOrNull()
    )

    /**
     * Items belong to a receipt through receiptOpenOwner, matched against the hex of the receipt
     * UUID. readReceiptItem runs its own nested queries for each item before the next item row is
     * read.
     */
    private fun fetchReceiptItems(connection: Connection, receiptId: UUID): Sequence<ReceiptOpenItemEntity> =
        sequence {
            connection.prepareStatement("SELECT * FROM ReceiptItemOpenRequery WHERE hex(receiptOpenOwner) = ?")
                .apply { setString(1, UuidHex.toHex(receiptId)) }
                .use { statement ->
                    statement.executeQuery().use { set ->
                        while (set.next()) yield(readReceiptItem(set, connection))
                    }
                }
        }

    /**
     * Reads every column of the current item row, then runs three nested lookups. Options use the
     * id set only, while discounts and taxes use link tables with the id set as fallback.
     * productCategoryId, oldSyncId and orderNumber are wrapped in requireNotNull before the OrNull
     * conversion. Their column must therefore be present, but its value may convert to null.
     */
    private fun readReceiptItem(result: ResultSet, connection: Connection): ReceiptOpenItemEntity {

        val localUUID =
            requireNotNull(result.column("localUUID")).asUuid()

        val productId =
            requireNotNull(result.column("productId")).asLong()

        val name =
            requireNotNull(result.column("name")).asString()

        val cost =
            requireNotNull(result.column("salePrice")).asLong()

        val quantity =
            requireNotNull(result.column("quantity")).asLong()

        val weightItem =
            requireNotNull(result.column("weightItem")).asBoolean()

        val freePrice =
            requireNotNull(result.column("freePrice")).asBoolean()

        val primeCost =
            requireNotNull(result.column("primeCost")).asLong()

        val comment =
            requireNotNull(result.column("comment")).asString()

        val productCategoryId =
            requireNotNull(result.column("productCategoryId")).asLongOrNull()

        val syncId =
            requireNotNull(result.column("syncId")).asLong()

        val oldSyncId =
            requireNotNull(result.column("oldSyncId")).asLongOrNull()

        val orderNumber =
            requireNotNull(result.column("orderNumber")).asStringOrNull()

        // Unlike discounts and taxes, options have no link table here, so only the optionIds
        // column decides them.
        val options =
            fetchItemOptions(connection, requireNotNull(result.column("optionIds")).idSet())
                .toList()

        // The item's own localUUID is the owner key for its link rows, and discountIds is used
        // only when none are found.
        val discounts =
            itemDiscountsTaxesSequence(connection, requireNotNull(result.column("discountIds")).idSet(), localUUID)
                .toList()

        val taxes =
            fetchReceiptItemTaxes(connection, requireNotNull(result.column("taxIds")).idSet(), localUUID)
                .toList()

        val deletedOptionIds =
            requireNotNull(result.column("deletedOptionIds")).idSet()

        val deletedDiscountIds =
            requireNotNull(result.column("deletedDiscountIds")).idSet()

        val deletedTaxIds =
            requireNotNull(result.column("deletedTaxIds")).idSet()

        val printed =
            requireNotNull(result.column("printed")).asBoolean()

        val voided =
            requireNotNull(result.column("voided")).asBoolean()

        val changedDiscountIds =
            requireNotNull(result.column("changedDiscountIds")).idSet()

        val changedTaxIds =
            requireNotNull(result.column("changedTaxIds")).idSet()

        // A variation snapshot is built only when variationId yields a value. In that case
        // variationOptionValues becomes required and throws if absent.
        val variation =
            result.column("variationId")
                ?.asLongOrNull()
                ?.let { variationId ->
                    ReceiptItemOpenVariationSnapshot(
                        variationId,
                        requireNotNull(result.column("variationOptionValues")).asList()
                    )
                }

        // Arguments are positional, so their order must match the constructor's parameter order.
        // Several neighbours share a type (longs, booleans, id sets), so a swapped pair would
        // still compile and silently store values in the wrong fields.
        return ReceiptOpenItemEntity(
            localUUID, productId, name, cost,
            quantity, weightItem, freePrice,
            primeCost, comment, productCategoryId,
            syncId, oldSyncId, orderNumber,
            options, discounts, taxes,
            deletedOptionIds, deletedDiscountIds,
            deletedTaxIds, printed, voided,
            changedDiscountIds, changedTaxIds,
            variation)
    }
}
