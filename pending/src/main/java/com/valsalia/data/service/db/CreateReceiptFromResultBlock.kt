package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import dbcolumns.column
import dbcolumns.idSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.sql.Connection
import java.sql.ResultSet

/**
 * Builds one open receipt from the current row. Every column read through requireNotNull must be
 * present and non-null, otherwise this throws IllegalArgumentException.
 */
private suspend fun CoroutineScope.createReceiptFromResultBlock(
    result: ResultSet,
    fetcher: OldOpenReceiptFetcher,
    connection: Connection
): ReceiptOpenEntity = coroutineScope {
        // The id is read before the loads start because all three parallel loads are keyed on it.
        val id = requireNotNull(result.column("localUUID")).asUuid()

        // Items, global discounts and the dining option are loaded in parallel
        val openReceiptItems = async { fetcher.loadOpenReceiptItems(connection, id) }
        val globalDiscounts = async { fetcher.loadGlobalDiscounts(connection, id, result) }
        val diningOption = async { fetcher.loadDiningOption(result, connection) }
        // The awaits run while the constructor arguments are evaluated, so the remaining row
        // columns are read while the loads may still be running. A failed load cancels the others
        // and its exception propagates out of coroutineScope.
        ReceiptOpenEntity(
            localUUID = id,
            receiptItems = openReceiptItems.await(),
            deletedReceiptItemIds = requireNotNull(result.column("deletedOpenReceiptItemIds")).idSet(),
            customerId = requireNotNull(result.column("customerId")).asLongObject(),
            merchantId = requireNotNull(result.column("merchantId")).asLong(),
            merchantName = requireNotNull(result.column("merchantName")).asString(),
            syncId = requireNotNull(result.column("syncId")).asLong(),
            changed = requireNotNull(result.column("modified")).asBoolean(),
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
            openDiningOption = diningOption.await(),
            merchantPublicId = result.column("merchantPublicId")?.asString()
        )
    }
