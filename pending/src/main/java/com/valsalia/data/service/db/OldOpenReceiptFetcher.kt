package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptItemOpenVariationSnapshot
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiningOptionEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiscountEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenItemEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenItemOptionEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenTaxEntity
import com.valsalia.domain.DiningOption
import java.sql.Connection
import java.sql.ResultSet
import java.time.ZonedDateTime
import java.util.UUID
import jdbc.asIdSet
import jdbc.asList
import jdbc.get
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OldOpenReceiptFetcher {

    /**
     * Each row emitted runs further queries on the same connection while this result set is still
     * open. The statement and the result set are closed when collection finishes or is cancelled.
     */
    fun fetchReceipts(connection: Connection): Flow<ReceiptOpenEntity> = flow {
        connection.prepareStatement("SELECT * FROM StoredReceipt;").use {
            it.executeQuery().use {
                while (it.next()) {
                    emit(createReceiptFromResult(it, connection))
                }
            }
        }
    }

    /**
     * Builds one receipt from the current row. coroutineScope returns only after all three async
     * children finish, so the row is still current when they read from result. A failure in any
     * child cancels the others and is rethrown, which ends the flow.
     */
    private suspend fun createReceiptFromResult(
        result: ResultSet,
        connection: Connection
    ): ReceiptOpenEntity = coroutineScope {

        // requireNotNull throws IllegalArgumentException for a missing required column, and that
        // stops the whole flow. Optional columns stay null.
        val localId =
            requireNotNull(result["id"]).asLong()
        val id =
            requireNotNull(result["uuid"]).asUUID()
        val position =
            requireNotNull(result["position"]).asInt()

        // ZonedDateTime.parse needs ISO text with an offset or zone. Any other text throws
        // DateTimeParseException.
        val dateOpened =
            result["dateOpened"]?.asStringOrNull()?.let { ZonedDateTime.parse(it) }
        val duration =
            requireNotNull(result["duration"]).asLong()

        // Dining option, global discounts and items are loaded concurrently
        val diningOption = async {
            // This column is read inside the async block. That works only because the outer loop
            // cannot advance the row until this scope has finished.
            result["diningOption"]
                ?.asLongOrNull()
                ?.let { fetchDiningOption(connection, it) }
        }

        val totalCost =
            requireNotNull(result["totalCost"]).asLong()

        val note =
            result["note"]?.asStringOrNull()

        val taxIds =
            requireNotNull(result["taxIds"]).asIdSet()

        val totalPaid =
            requireNotNull(result["totalPaid"]).asLong()

        val lastEdited =
            requireNotNull(result["lastEdited"]).asLong()

        val lastEditedCloud =
            requireNotNull(result["lastEditedCloud"]).asLong()

        val receiptNumber =
            result["receiptNumber"]?.asStringOrNull()

        // Text that does not parse as a number becomes null instead of failing.
        val moneyValuePercent =
            result["moneyValuePercent"]?.asStringOrNull()?.toBigDecimalOrNull()

        val createdAt =
            result["createdAt"]?.asStringOrNull()?.let { ZonedDateTime.parse(it) }

        val closedAt =
            result["closedAt"]?.asStringOrNull()?.let { ZonedDateTime.parse(it) }

        val cancelledAt =
            result["cancelledAt"]?.asStringOrNull()?.let { ZonedDateTime.parse(it) }

        val globalDiscounts = async {
            fetchGlobalDiscounts(connection, id, requireNotNull(result["globalDiscountIds"]).asIdSet())
                .toList()
        }

        val localUUID =
            requireNotNull(result["localUUID"]).asUUID()

        val printTo =
            result["printTo"]?.asStringOrNull()

        val autoDelete =
            requireNotNull(result["autoDelete"]).asBoolean()

        val ignorePromotions =
            result["ignorePromotions"]?.asBoolean()

        val showOnDeliveryDisplay =
            result["showOnDeliveryDisplay"]?.asBoolean()

        val openReceiptItems = async {
            fetchReceiptItems(connection, id)
                .toList()
        }

        // The arguments are positional, so this order must match the ReceiptOpenEntity
        // constructor.
        ReceiptOpenEntity(localId, id, position, dateOpened, duration, diningOption.await(), totalCost,
            note, taxIds, totalPaid, lastEdited, lastEditedCloud, receiptNumber, moneyValuePercent,
            createdAt, closedAt, cancelledAt, globalDiscounts.await(), localUUID, printTo, autoDelete,
            ignorePromotions, showOnDeliveryDisplay, openReceiptItems.await())
    }

    /**
     * A missing row fails require. A stored type that is not a DiningOption.Type enum name fails
     * valueOf.
     */
    private fun fetchDiningOption(connection: Connection, diningOptionId: Long): ReceiptOpenDiningOptionEntity =
        connection.prepareStatement("SELECT * FROM StoredDiningOptionRequery WHERE localId = ?")
            .apply { setLong(1, diningOptionId) }
            .use { statement ->
                statement.executeQuery().use { result ->
                    require(result.next())
                    ReceiptOpenDiningOptionEntity(
                        requireNotNull(result["id"]).asLong(),
                        requireNotNull(result["position"]).asInt(),
                        requireNotNull(result["name"]).asString(),
                        DiningOption.Type.valueOf(requireNotNull(result["type"]).asString())
                    )
                }
            }

    /**
     * One prepared statement is reused for every id. Ids with no matching row are skipped without
     * error, an empty set yields nothing, and the results follow the set's iteration order. The
     * sequence is lazy, so the statement opens on first iteration and closes only once it is fully
     * drained.
     */
    private fun fetchDiscountsByIds(connection: Connection, ids: Set<Long>) = sequence {
        connection.prepareStatement("SELECT * FROM StoredDiscount WHERE localId = ?").use { statement ->
            for (discountId in ids) {
                statement.setLong(1, discountId)
                statement.executeQuery().use { result ->
                    if (result.next()) {
                        yield(
                            ReceiptOpenDiscountEntity(
                                requireNotNull(result["id"]).asLong(),
                                requireNotNull(result["name"]).asString(),
                                requireNotNull(result["value"]).asLong()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Delegates to the shared discount lookup.
     */
    private fun fetchGlobalDiscounts(connection: Connection, receiptId: UUID, ids: Set<Long>) = sequence {
        yieldAll(fetchDiscountsByIds(connection, ids))
    }

    /**
     * Item discounts are read from the same StoredDiscount table as global ones.
     */
    private fun fetchItemDiscountsTaxes(connection: Connection, itemId: UUID, ids: Set<Long>) = sequence {
        yieldAll(fetchDiscountsByIds(connection, ids))
    }

    /**
     * Works like fetchDiscountsByIds: unknown ids are skipped and order follows the set.
     */
    private fun fetchItemOptions(connection: Connection, ids: Set<Long>) = sequence {
        connection.prepareStatement("SELECT * FROM StoredModifierOption WHERE localId = ?").use { statement ->
            for (optionId in ids) {
                statement.setLong(1, optionId)
                statement.executeQuery().use { result ->
                    if (result.next()) {
                        yield(
                            ReceiptOpenItemOptionEntity(
                                requireNotNull(result["id"]).asLong(),
                                requireNotNull(result["name"]).asString(),
                                requireNotNull(result["price"]).asLong()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun fetchReceiptItemTaxes(connection: Connection, itemId: UUID, ids: Set<Long>) = sequence {
        yieldAll(fetchTaxesByIds(connection, ids))
    }

    /**
     * Items are matched on the receipt UUID in its string form. Each item runs its own nested
     * lookups while this result set is open.
     */
    private fun fetchReceiptItems(connection: Connection, receiptId: UUID) = sequence {
        connection.prepareStatement("SELECT * FROM StoredOpenReceiptItem WHERE localReceiptUuid = ?")
            .use { statement ->
                statement.setString(1, receiptId.toString())
                statement.executeQuery().use { result ->
                    while (result.next()) {
                        yield(readReceiptItem(result, connection))
                    }
                }
            }
    }

    /**
     * Works like fetchDiscountsByIds: unknown ids are skipped and order follows the set.
     */
    private fun fetchTaxesByIds(connection: Connection, ids: Set<Long>) = sequence {
        connection.prepareStatement("SELECT * FROM StoredTax WHERE localId = ?").use { statement ->
            for (taxId in ids) {
                statement.setLong(1, taxId)
                statement.executeQuery().use { result ->
                    if (result.next()) {
                        yield(
                            ReceiptOpenTaxEntity(
                                requireNotNull(result["id"]).asLong(),
                                requireNotNull(result["name"]).asString(),
                                requireNotNull(result["value"]).asLong()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun readReceiptItem(result: ResultSet, connection: Connection): ReceiptOpenItemEntity {

        val localUUID =
            requireNotNull(result["localUUID"]).asUUID()

        val productId =
            requireNotNull(result["productId"]).asLong()

        val name =
            requireNotNull(result["name"]).asString()

        // The salePrice column becomes the item cost.
        val cost =
            requireNotNull(result["salePrice"]).asLong()

        val quantity =
            requireNotNull(result["quantity"]).asLong()

        val weightItem =
            requireNotNull(result["weightItem"]).asBoolean()

        val freePrice =
            requireNotNull(result["freePrice"]).asBoolean()

        val primeCost =
            requireNotNull(result["primeCost"]).asLong()

        val comment =
            requireNotNull(result["comment"]).asString()

        // The lookup itself must return a value, but that value may convert to null.
        val productCategoryId =
            requireNotNull(result["productCategoryId"]).asLongOrNull()

        val syncId =
            requireNotNull(result["syncId"]).asLong()

        val oldSyncId =
            requireNotNull(result["oldSyncId"]).asLongOrNull()

        val orderNumber =
            requireNotNull(result["orderNumber"]).asStringOrNull()

        // toList drains the lazy sequence here, so its statement is closed before the next column
        // is read.
        val options =
            fetchItemOptions(connection, requireNotNull(result["optionIds"]).asIdSet())
                .toList()

        val discounts =
            fetchItemDiscountsTaxes(connection, localUUID, requireNotNull(result["discountIds"]).asIdSet())
                .toList()

        val taxes =
            fetchReceiptItemTaxes(connection, localUUID, requireNotNull(result["taxIds"]).asIdSet())
                .toList()

        val deletedOptionIds =
            requireNotNull(result["deletedOptionIds"]).asIdSet()

        val deletedDiscountIds =
            requireNotNull(result["deletedDiscountIds"]).asIdSet()

        val deletedTaxIds =
            requireNotNull(result["deletedTaxIds"]).asIdSet()

        val printed =
            requireNotNull(result["printed"]).asBoolean()

        val voided =
            requireNotNull(result["voided"]).asBoolean()

        val changedDiscountIds =
            requireNotNull(result["changedDiscountIds"]).asIdSet()

        val changedTaxIds =
            requireNotNull(result["changedTaxIds"]).asIdSet()

        // A variation exists only when variationId is non-null. In that case variationOptionValues
        // is required.
        val variation =
            result["variationId"]
                ?.asLongOrNull()
                ?.let { variationId ->
                    ReceiptItemOpenVariationSnapshot(
                        variationId,
                        requireNotNull(result["variationOptionValues"]).asList()
                    )
                }

        // The arguments are positional, so this order must match the ReceiptOpenItemEntity
        // constructor.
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
