package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.PaymentHistoryEntity
import com.valsalia.data.entity.receipt.history.PaymentHistoryTransactionInfoEntity
import com.valsalia.data.entity.receipt.history.PaymentTypeEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiningOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemDiscountEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemVariationSnapshot
import com.valsalia.data.entity.receipt.history.ReceiptHistoryTaxEntity
import com.valsalia.data.entity.receipt.history.TransactionRowEntity
import com.valsalia.data.entity.receipt.history.createFrom
import com.valsalia.domain.DiningOption
import com.valsalia.domain.TransactionRow
import ce.DelimitedValues
import oc.column
import oc.toAmountMap
import oc.toEntityList
import zd.JsonParser2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.sql.Connection
import java.sql.ResultSet
import java.sql.SQLException
import java.util.UUID

internal class OldHistoryReceiptFetcher {

    /**
     * The flow is cold, so each collection runs the query again. It emits at most one receipt: the
     * one with the latest paidSince.
     */
    fun fetchReceipts(connection: Connection): Flow<ReceiptHistoryEntity> = flow {
        val stmt = connection.prepareStatement(
            """
                 SELECT storeName, authorName, localOrderNumber, userFullName,
                 customerId, customerGroupId, customerName, paidSince, closedSince, 
                 deletedSince, updatedAt, createdAt, paid, containsDeletedItem, receiptStatus,
                 localUUID, storeId, orderNumber, orderId, trackingOrderNumber, 
                 pinCode, tableOrderId, tableId, source, tableName, 
                 roomId, roomName, guests, orderMode, needToSync, orderCategory, diningOption,
                 average, numberOfItems, note, customerAttribute, requestAmount, 
                 summaryAmount, summaryTax, type, parentId, recipeBNP, 
                 amountReceived, cashReceived, cashback, serviceCharge, stationId, shiftId
                 FROM StoredReceiptHistoryRequery ORDER BY paidSince DESC LIMIT 1 OFFSET 0
            """.trimIndent()
        )
        val result = stmt.executeQuery()

        // An empty table completes the flow without emitting anything.
        if (result.next()) {
            emit(
                createReceiptFromResult(
                    set = result,
                    connection = connection
                )
            )
        }
    }

    /**
     * All child lookups run on the same connection before the entity is built. Any failing lookup
     * aborts the whole receipt rather than producing a partial one.
     */
    private suspend fun createReceiptFromResult(
        set: ResultSet,
        connection: Connection,
    ): ReceiptHistoryEntity = coroutineScope {
        // Every child query below is filtered by this UUID. If the column wrapper is missing,
        // requireNotNull throws IllegalArgumentException before any child rows are read.
        val localUUID = requireNotNull(set.column("localUUID")).asUuid()

        // The tax, option and discount maps must exist before items are built, because
        // buildReceiptItem resolves each item's stored id lists through them. toList runs each
        // query once; a sequence builder would rerun its query on every iteration.
        val taxesList = fetchTaxes(connection, localUUID).toList()
        val optionsList = fetchOptions(connection, localUUID).toList()
        val discountsList = fetchDiscounts(connection, localUUID).toList()

        // associateBy keeps the last entity for a repeated id, so duplicate ids in the child
        // tables leave only one entry per id.
        val taxes = taxesList.associateBy { it.id }
        val options = optionsList.associateBy { it.stored.id }
        val discounts = discountsList.associateBy { it.stored.id }

        // Child items are grouped under their parent's key, and top-level items under their own.
        // For example, if item A has modifiers B and C whose parent is A, the result is one group
        // keyed by A that holds A, B and C. Within a group, rows keep the serverId DESC order of
        // the item query.
        val items = fetchReceiptItems(connection, localUUID, taxes, options, discounts)
            .toList()
            .groupBy { it.parentReceiptItemLocalId ?: it.localId }

        // Payment types must be loaded before payments, because fetchPayments resolves each
        // payment's type through this map.
        val paymentType = fetchPaymentTypes(connection, localUUID).toList()

        val paymentTypeById = paymentType.associateBy { it.id }

        val payments = fetchPayments(connection, localUUID, paymentTypeById)
            .toList()

        // Read as Long but stored as Int. Values outside the Int range are truncated by toInt.
        val source = requireNotNull(set.column("source")).asLong()

        ReceiptHistoryEntity(
            orderCategory = if (requireNotNull(set.column("orderCategory")).asStringOrNull() == null) "" else requireNotNull(set.column("orderCategory")).asString(),
            source = source.toInt(),
            storeName = requireNotNull(set.column("storeName")).asStringOrNull(),
            authorName = requireNotNull(set.column("authorName")).asStringOrNull(),
            localOrderNumber = requireNotNull(set.column("localOrderNumber")).asLongOrNull(),
            userFullName = requireNotNull(set.column("userFullName")).asStringOrNull(),
            customerId = requireNotNull(set.column("customerId")).asLongOrNull(),
            customerGroupId = requireNotNull(set.column("customerGroupId")).asLongOrNull(),
            customerName = requireNotNull(set.column("customerName")).asStringOrNull(),
            paidSince = requireNotNull(set.column("paidSince")).asLong(),
            closedSince = requireNotNull(set.column("closedSince")).asLong(),
            deletedSince = requireNotNull(set.column("deletedSince")).asLongOrNull(),
            updatedAt = requireNotNull(set.column("updatedAt")).asLong(),
            createdAt = requireNotNull(set.column("createdAt")).asLong(),
            paid = requireNotNull(set.column("paid")).asBooleanOrNull() ?: false,
            containsDeletedItem = requireNotNull(set.column("containsDeletedItem")).asBooleanOrNull() ?: false,
            receiptStatus = requireNotNull(set.column("receiptStatus")).asString(),
            localUUID = localUUID,
            storeId = requireNotNull(set.column("storeId")).asLong(),
            orderNumber = requireNotNull(set.column("orderNumber")).asLongOrNull(),
            orderId = requireNotNull(set.column("orderId")).asLongOrNull(),
            trackingOrderNumber = requireNotNull(set.column("trackingOrderNumber")).asStringOrNull(),
            pinCode = requireNotNull(set.column("pinCode")).asStringOrNull(),
            tableOrderId = requireNotNull(set.column("tableOrderId")).asLongOrNull(),
            tableId = requireNotNull(set.column("tableId")).asStringOrNull(),
            customerAttribute = "",
            tableName = requireNotNull(set.column("tableName")).asStringOrNull(),
            roomId = requireNotNull(set.column("roomId")).asStringOrNull(),
            guests = requireNotNull(set.column("guests")).asLongOrNull(),
            orderMode = requireNotNull(set.column("orderMode")).asStringOrNull(),
            needToSync = requireNotNull(set.column("needToSync")).asBoolean(),
            diningOption = requireNotNull(set.column("diningOption")).asLongOrNull()
                ?.let { loadDiningOption(connection, it) },
            roomName = requireNotNull(set.column("roomName")).asStringOrNull(),
            summaryAmount = null,
            summaryTax = null,
            items = items,
            taxes = taxes,
            discounts = discounts,
            options = options,
            payments = payments,
            requestAmount = requireNotNull(set.column("requestAmount")).asLongOrNull(),
            recipeBNP = requireNotNull(set.column("recipeBNP")).asLongOrNull(),
            amountReceived = requireNotNull(set.column("amountReceived")).asLongOrNull(),
            cashReceived = requireNotNull(set.column("cashReceived")).asLongOrNull(),
            cashback = requireNotNull(set.column("cashback")).asLongOrNull(),
            serviceCharge = requireNotNull(set.column("serviceCharge")).asLongOrNull(),
            stationId = requireNotNull(set.column("stationId")).asLongOrNull(),
            shiftId = requireNotNull(set.column("shiftId")).asLongOrNull(),
            token = "",
            tokenId = requireNotNull(set.column("orderNumber")).asLongOrNull(),
            deliveryAddress = null,
            deliveryInfo = null,
            withoutCustomerName = false,
            kdsStatus = null
        )
    }

    /**
     * One PaymentHistoryEntity is yielded per stored payment row. A transaction info lookup runs
     * for every row whose transactionInfoId is non-null.
     */
    private fun fetchPayments(
        connection: Connection,
        localUUID: UUID,
        paymentType: Map<Long, PaymentTypeEntity>,
    ): Sequence<PaymentHistoryEntity> = sequence {
        val paymentTypeStmt = connection.prepareStatement(
            """
                        SELECT paymentTypeId, paymentTypeName,
                        deleted, paymentTypeSid, type,
                        localId, paymentTypeSync, paymentTypeAmount,
                        createdAt, categoryName, transactionInfoId
                        FROM StoredPaymentHistoryRequery WHERE receiptUUID = ?
                    """.trimIndent()
        )

        paymentTypeStmt.setObject(
            1,
            localUUID
        )

        // Rows arrive in whatever order the database returns them, because this query has no ORDER
        // BY.
        val paymentTypeResult = paymentTypeStmt.executeQuery(
        )

        while (
            paymentTypeResult.next()
        ) {
            val transactionInfoId = requireNotNull(paymentTypeResult.column("transactionInfoId")).asStringOrNull()

            // A null transactionInfoId skips the lookup and leaves transactionInfo null. A
            // non-null id that matches no row makes loadPaymentTransactionInfo throw.
            val transactionInfo = transactionInfoId?.let { loadPaymentTransactionInfo(connection, it) }

            yield(
                PaymentHistoryEntity(
                    paymentType = requireNotNull(paymentTypeResult.column("paymentTypeId")).asLong()
                        .let { paymentType.getValue(it) },
                    paymentTypeName = requireNotNull(paymentTypeResult.column("paymentTypeName")).asString(),
                    deleted = requireNotNull(paymentTypeResult.column("deleted")).asBoolean(),
                    sid = requireNotNull(paymentTypeResult.column("paymentTypeSid")).asLongOrNull(),
                    type = requireNotNull(paymentTypeResult.column("type")).asLong().toInt(),
                    localId = requireNotNull(paymentTypeResult.column("localId")).asLongOrNull(),
                    needToSync = requireNotNull(paymentTypeResult.column("paymentTypeSync")).asBoolean(),
                    amount = requireNotNull(paymentTypeResult.column("paymentTypeAmount")).asLong(),
                    createdAt = requireNotNull(paymentTypeResult.column("createdAt")).asLong(),
                    categoryName = requireNotNull(paymentTypeResult.column("categoryName")).asStringOrNull(),
                    transactionInfo = transactionInfo,
                )
            )
        }
    }

    /**
     * Items are yielded one per row. Options, discounts and taxes referenced by an item must
     * already be present in the passed maps.
     */
    private fun fetchReceiptItems(
        connection: Connection,
        localUUID: UUID,
        taxes: Map<Long, ReceiptHistoryTaxEntity>,
        options: Map<Long, ReceiptHistoryItemOptionEntity>,
        discounts: Map<Long, ReceiptHistoryItemDiscountEntity>,
    ): Sequence<ReceiptHistoryItemEntity> = sequence {
        val itemsStmt = connection.prepareStatement(
            """
                        SELECT parentReceiptItemLocalUUID, parentReceiptItemServerId,
                        variationId, variationOptionValues, productId,
                        name, salePrice, quantity,
                        weightItem, freePrice, primeCost,
                        comment, productCategoryId, serverId,
                        optionAmountsSum, discountAmountsSum, taxAmountsSum,
                        amountWithoutAddedTaxesBonusDiscountsAndOptions, amountWithoutAddedTaxesBonusAndDiscounts, amountWithoutAddedTaxesAndBonus ,
                        amountWithoutAddedTaxes, amount, localUUID,
                        optionIds, discountIds, taxIds,
                        discountAmountSums, taxAmountSums, bonusRedeemed, bonusEarned, orderNumber
                        FROM StoredReceiptItemHistoryRequery WHERE receiptUUID = ?
                         ORDER BY serverId DESC
                    """.trimIndent()
        )

        itemsStmt.setObject(
            1,
            localUUID
        )

        // serverId DESC fixes the order in which items are yielded, and therefore the order inside
        // each group built by the caller.
        val itemsResult = itemsStmt.executeQuery(
        )

        while (
            itemsResult.next()
        ) {
            val item = buildReceiptItem(
                set = itemsResult,
                options = options,
                taxes = taxes,
                discounts = discounts
            )

            yield(
                item
            )
        }
    }

    /**
     * Each tax row is mapped by ReceiptHistoryTaxEntity.createFrom. The caller then indexes the
     * results by id.
     */
    private fun fetchTaxes(
        connection: Connection,
        localUUID: UUID,
    ): Sequence<ReceiptHistoryTaxEntity> = sequence {
        val taxesStmt = connection.prepareStatement(
            """
                        SELECT id, deleted,
                        serverId, inner, included,
                        percentage, receiptUUID,
                        type, taxType, taxName
                        FROM StoredTaxReceiptHistoryRequery
                        WHERE receiptUUID = ?
                    """.trimIndent()
        )

        taxesStmt.setObject(
            1,
            localUUID
        )

        val taxesResult = taxesStmt.executeQuery(
        )

        while (
            taxesResult.next()
        ) {
            yield(
                ReceiptHistoryTaxEntity.createFrom(
                    set = taxesResult
                )
            )
        }
    }

    /**
     * Options are indexed by stored.id in the caller, so every row must map to an entity with a
     * stored id.
     */
    private fun fetchOptions(
        connection: Connection,
        localUUID: UUID,
    ): Sequence<ReceiptHistoryItemOptionEntity> = sequence {
        val optionsStmt = connection.prepareStatement(
            """
                        SELECT optionId, optionName,
                        optionGroupId, optionGroupName,
                        amount, receiptUUID
                        FROM StoredItemOptionReceiptHistoryRequery
                        WHERE receiptUUID = ?
                    """.trimIndent()
        )

        optionsStmt.setObject(
            1,
            localUUID
        )

        val optionsResult = optionsStmt.executeQuery(
        )

        while (
            optionsResult.next()
        ) {
            yield(
                ReceiptHistoryItemOptionEntity.createFrom(
                    set = optionsResult
                )
            )
        }
    }

    /**
     * DISTINCT over (paymentTypeName, paymentTypeSid) means two payments sharing both values yield
     * a single type entry.
     */
    private fun fetchPaymentTypes(
        connection: Connection,
        localUUID: UUID,
    ): Sequence<PaymentTypeEntity> = sequence {
        val paymentTypesStmt = connection.prepareStatement(
            """
                        SELECT DISTINCT paymentTypeName, paymentTypeSid
                        FROM StoredPaymentHistoryRequery
                        WHERE receiptUUID = ?
                    """.trimIndent()
        )

        paymentTypesStmt.setObject(
            1,
            localUUID
        )

        val paymentTypesResult = paymentTypesStmt.executeQuery(
        )

        // Ids are synthetic, numbered 1..n per receipt in the order the DISTINCT query returns
        // (name, sid) pairs. They are not read from any column.
        var idCounter =
            0L

        while (
            paymentTypesResult.next()
        ) {
            // isActive is always true for these snapshot types. title and sid may each be null.
            yield(
                PaymentTypeEntity(
                    id = ++idCounter,
                    title = requireNotNull(paymentTypesResult.column("paymentTypeName")).asStringOrNull(),
                    sid = requireNotNull(paymentTypesResult.column("paymentTypeSid")).asLongOrNull(),
                    isActive = true
                )
            )
        }
    }

    /**
     * Discounts are indexed by stored.id in the caller. Rows repeating a discountId collapse to
     * one map entry.
     */
    private fun fetchDiscounts(
        connection: Connection,
        localUUID: UUID,
    ): Sequence<ReceiptHistoryItemDiscountEntity> = sequence {
        val discountsStmt = connection.prepareStatement(
            """
                        SELECT discountId, discountEntry,
                        discountType, discountName,
                        discountValue, discountApplyType,
                        receiptUUID
                        FROM StoredItemDiscountReceiptHistoryRequery
                        WHERE receiptUUID = ?
                    """.trimIndent()
        )

        discountsStmt.setObject(
            1,
            localUUID
        )

        val discountsResult = discountsStmt.executeQuery(
        )

        while (
            discountsResult.next()
        ) {
            yield(
                ReceiptHistoryItemDiscountEntity.createFrom(
                    set = discountsResult
                )
            )
        }
    }

    private fun buildReceiptItem(
        set: ResultSet,
        taxes: Map<Long, ReceiptHistoryTaxEntity>,
        options: Map<Long, ReceiptHistoryItemOptionEntity>,
        discounts: Map<Long, ReceiptHistoryItemDiscountEntity>,
    ): ReceiptHistoryItemEntity {
        // Amount maps are keyed by the entities from the preloaded maps, so the taxes map must
        // already hold every tax this item references.
        val taxAmountSums = requireNotNull(set.column("taxAmountSums")).toAmountMap(taxes)
        val localUUID = requireNotNull(set.column("localUUID")).asUuid()
        // NULL for top-level items. Child items carry their parent's UUID here.
        val parentReceiptItemLocalUUID = requireNotNull(set.column("parentReceiptItemLocalUUID")).asUuidOrNull()
        val productId = requireNotNull(set.column("productId")).asLong()
        val name = requireNotNull(set.column("name")).asString()
        val salePrice = requireNotNull(set.column("salePrice")).asLong()
        val quantity = requireNotNull(set.column("quantity")).asLong()
        val weightItem = requireNotNull(set.column("weightItem")).asBoolean()
        val freePrice = requireNotNull(set.column("freePrice")).asBoolean()
        val primeCost = requireNotNull(set.column("primeCost")).asLong()
        val comment = requireNotNull(set.column("comment")).asString()
        val productCategoryId = requireNotNull(set.column("productCategoryId")).asLongOrNull()
        val serverId = requireNotNull(set.column("serverId")).asLong()
        val parentReceiptItemServerId = requireNotNull(set.column("parentReceiptItemServerId")).asLongOrNull()
        val orderNumber = requireNotNull(set.column("orderNumber")).asStringOrNull()
        val itemOptions = requireNotNull(set.column("optionIds")).toEntityList(options)
        val itemDiscounts = requireNotNull(set.column("discountIds")).toEntityList(discounts)
        // Unlike options and discounts, taxes are keyed by id. A tax id repeated in the list
        // collapses to a single entry.
        val itemTaxes = requireNotNull(set.column("taxIds")).toEntityList(taxes).associateBy { it.id }
        // variationOptionValues is only read when variationId is non-null. In that case it must be
        // non-null, because asString is used, and it is split into a list by DelimitedValues.
        val variation = requireNotNull(set.column("variationId")).asLongOrNull()?.let { variationId ->
            ReceiptHistoryItemVariationSnapshot(
                variationId,
                DelimitedValues.split(requireNotNull(set.column("variationOptionValues")).asString()).toList()
            )
        }
        val optionAmountSums = requireNotNull(set.column("optionAmountSums")).toAmountMap(options)
        val discountAmountSums = requireNotNull(set.column("discountAmountSums")).toAmountMap(discounts)

        // Tax amounts summed up per tax type and per tax kind
        val taxAmountsByType = taxAmountSums.asSequence()
            .groupBy { it.key.type }
            .mapValues { (_, entries) -> entries.sumOf { it.value } }
        // Same summing as above, keyed by taxType instead of type. For example, sums
        // {T1(taxType=X): 100, T2(taxType=X): 50, T3(taxType=Y): 30} give {X: 150, Y: 30}. Taxes
        // with the same key always add up, even when they are different tax entities.
        val taxAmountsByTaxType = taxAmountSums.asSequence()
            .groupBy { it.key.taxType }
            .mapValues { (_, entries) -> entries.sumOf { it.value } }

        val optionAmountsSum = requireNotNull(set.column("optionAmountsSum")).asLong()
        val discountAmountsSum = requireNotNull(set.column("discountAmountsSum")).asLong()
        val taxAmountsSum = requireNotNull(set.column("taxAmountsSum")).asLong()
        val amountWithoutAddedTaxesBonusDiscountsAndOptions =
            requireNotNull(set.column("amountWithoutAddedTaxesBonusDiscountsAndOptions")).asLong()
        val amountWithoutAddedTaxesBonusAndDiscounts =
            requireNotNull(set.column("amountWithoutAddedTaxesBonusAndDiscounts")).asLong()
        val amountWithoutAddedTaxesAndBonus = requireNotNull(set.column("amountWithoutAddedTaxesAndBonus")).asLong()
        val amountWithoutAddedTaxes = requireNotNull(set.column("amountWithoutAddedTaxes")).asLong()
        val amount = requireNotNull(set.column("amount")).asLong()
        val bonusRedeemed = requireNotNull(set.column("bonusRedeemed")).asLong()
        val bonusEarned = requireNotNull(set.column("bonusEarned")).asLong()

        return ReceiptHistoryItemEntity(
            localUUID,
            parentReceiptItemLocalUUID,
            productId,
            name,
            salePrice,
            quantity,
            weightItem,
            freePrice,
            primeCost,
            comment,
            productCategoryId,
            serverId,
            parentReceiptItemServerId,
            orderNumber,
            itemOptions,
            itemDiscounts,
            itemTaxes,
            variation,
            optionAmountSums,
            discountAmountSums,
            taxAmountSums,
            taxAmountsByType,
            taxAmountsByTaxType,
            optionAmountsSum,
            discountAmountsSum,
            taxAmountsSum,
            amountWithoutAddedTaxesBonusDiscountsAndOptions,
            amountWithoutAddedTaxesBonusAndDiscounts,
            amountWithoutAddedTaxesAndBonus,
            amountWithoutAddedTaxes,
            amount,
            bonusRedeemed,
            bonusEarned
        )
    }

    /**
     * Only the first matching row is used. require throws IllegalArgumentException when no row
     * matches refID. The statement and result set are closed by use even when mapping throws.
     */
    @Throws(SQLException::class)
    private fun loadPaymentTransactionInfo(
        connection: Connection,
        refID: String,
    ): PaymentHistoryTransactionInfoEntity =
        connection.prepareStatement(
            "SELECT * FROM PaymentHistoryTransactionInfoRequery WHERE refID = ?"
        ).apply {
            setString(
                1,
                refID
            )
        }.use { transactionInfoStmt ->
            transactionInfoStmt.executeQuery(
            ).use { paymentTypeResult ->
                require(paymentTypeResult.next())

                PaymentHistoryTransactionInfoEntity(
                    refID = requireNotNull(paymentTypeResult.column("refID")).asString(),
                    refNo = requireNotNull(paymentTypeResult.column("refNo")).asString(),
                    refNo2 = requireNotNull(paymentTypeResult.column("refNo2")).asStringOrNull(),
                    authorizationCode = requireNotNull(paymentTypeResult.column("authorizationCode")).asStringOrNull(),
                    cardType = requireNotNull(paymentTypeResult.column("cardType")).asStringOrNull(),
                    cardLastDigits = requireNotNull(paymentTypeResult.column("cardLastDigits")).asStringOrNull(),
                    transactionNo = requireNotNull(paymentTypeResult.column("transactionNo")).asLong(),
                    aid = requireNotNull(paymentTypeResult.column("aid")).asStringOrNull(),
                    appLabel = requireNotNull(paymentTypeResult.column("appLabel")).asStringOrNull(),
                    appName = requireNotNull(paymentTypeResult.column("appName")).asStringOrNull(),
                    pinStatement = requireNotNull(paymentTypeResult.column("pinStatement")).asStringOrNull(),
                    authCode = requireNotNull(paymentTypeResult.column("authCode")).asStringOrNull(),
                    emvTVR = requireNotNull(paymentTypeResult.column("emvTVR")).asStringOrNull(),
                    emvTSI = requireNotNull(paymentTypeResult.column("emvTSI")).asStringOrNull(),
                    signaturePresent = requireNotNull(paymentTypeResult.column("signaturePresent")).asBooleanOrNull(),
                    entryMethod = requireNotNull(paymentTypeResult.column("entryMethod")).asStringOrNull(),
                    transactionData = requireNotNull(paymentTypeResult.column("transactionData")).asStringOrNull()
                        ?.let { JsonParser2().fromJson(ArrayList::class.java, it) }
                        ?.toList()
                        ?.map { TransactionRowEntity.createFrom(it as TransactionRow) },
                    tipAmount = 0L,
                    cashbackAmount = 0L
                )
            }
        }

    /**
     * The statement and result set are closed by use. require throws IllegalArgumentException when
     * localId matches nothing, and only the first row is read.
     */
    private fun loadDiningOption(
        connection: Connection,
        optionLocalId: Long,
    ): ReceiptHistoryDiningOptionEntity =
        connection.prepareStatement(
            "SELECT * FROM StoredDiningOptionRequery WHERE localId = ?"
        ).apply {
            setLong(
                1,
                optionLocalId
            )
        }.use { statement ->
            statement.executeQuery(
            ).use { resultSet ->
                require(resultSet.next())

                ReceiptHistoryDiningOptionEntity(
                    remoteId = requireNotNull(resultSet.column("id")).asLong(),
                    position = requireNotNull(resultSet.column("position")).asInt(),
                    name = requireNotNull(resultSet.column("name")).asString(),
                    type = requireNotNull(resultSet.column("type")).asString()
                        .let(DiningOption.Type::valueOf)
                )
            }
        }

}
