/*
 * Streams archived receipts over one JDBC Connection, producing one ReceiptHistoryEntity for each
 * ReceiptHistoryRequery row that is unsent or has no server id. fetchReceipts walks the receipt
 * rows, and createReceiptFromResult starts concurrent child loads of taxes, options, discounts,
 * items and payments, each filtered by the receipt's localUUID. Taxes, options and discounts
 * become maps keyed by row id, and both the items and the receipt's amount columns resolve their
 * stored ids through those maps. Payments also pull their transaction info, and receipts their
 * dining option, through separate single-row queries on the same connection. A null required
 * column, an unknown enum name or an id missing from a map throws and ends the flow.
 */
package com.valsalia.data.service.db

import codec.GsonObjectListConverter
import com.valsalia.data.entity.receipt.history.PaymentHistoryTransactionInfoEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiningOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiscountEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemVariationSnapshot
import com.valsalia.data.entity.receipt.history.ReceiptHistoryModifierOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryPaymentTypeEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryTaxEntity
import com.valsalia.data.entity.receipt.history.TransactionRowEntity
import com.valsalia.data.entity.receipt.history.createFrom
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.Tax
import ce.split
import dbcolumns.DbColumn
import dbcolumns.UuidHex
import dbcolumns.column
import java.sql.Connection
import java.sql.ResultSet
import java.sql.SQLException
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the archived receipts of the old requery tables (ReceiptHistoryRequery with its items,
 * payments, payment types, taxes, discounts and options) into the entities the receipt migration
 * stores as JSON.
 */
internal class OldHistoryReceiptFetcher {

    /**
     * The flow is cold, so each collection runs the query again. Picks receipts not yet sent or
     * still without a server id.
     */
    fun fetchReceipts(connection: Connection): Flow<ReceiptHistoryEntity> = flow {
        // The statement and its result set stay open while each receipt is emitted and collected,
        // and the child queries for that receipt run on the same connection meanwhile. Both close
        // when the loop ends, or when emit or a child load throws.
        connection.createStatement().use { statement ->
            statement.executeQuery("SELECT * FROM ReceiptHistoryRequery WHERE sent = 0 OR serverId = 0")
                .use { result ->
                    while (result.next()) {
                        // createReceiptFromResult returns only after all its child loads finish,
                        // so receipts are emitted one at a time, in the order the query returns
                        // them.
                        emit(createReceiptFromResult(result, connection))
                    }
                }
        }
    }

    /**
     * The outer row must stay current until this returns, because set.column is read again after
     * the child awaits. coroutineScope waits for every async child, and an exception in any of
     * them cancels the others and reaches the flow's collector.
     */
    private suspend fun createReceiptFromResult(
        set: ResultSet,
        connection: Connection,
    ): ReceiptHistoryEntity = coroutineScope {
        // Every child query below is filtered by this UUID.
        val id = requireNotNull(set.column("localUUID")).asUuid()

        // The tax, option and discount maps must exist before items are built, because
        // buildReceiptItem resolves each item's stored id lists through them.
        val taxes = async { loadTaxes(connection, id) }
        // Each map load fully drains its row sequence, so its statement is closed before the
        // Deferred completes.
        val options = async { loadOptions(connection, id) }
        // Discount ids in the item rows and in totalDiscountAmountSums are resolved through this
        // map.
        val discounts = async { loadDiscounts(connection, id) }
        // The item coroutine awaits the three map deferreds itself, so the launch order here does
        // not matter. The maps are awaited again below, and awaiting a completed Deferred returns
        // the same map.
        val items = async { loadReceiptItems(connection, id, options, taxes, discounts) }
        // Payments need none of the other maps, because loadPayments resolves its own payment
        // types.
        val payments = async { loadPayments(connection, id) }

        // A toAmountMap trace: asList values 3,150,7,20 are chunked into pairs (3,150) and (7,20),
        // giving {tax 3 → 150, tax 7 → 20}. An id absent from the map throws
        // NoSuchElementException, and an odd count leaves a one-element last chunk whose
        // destructuring throws. The result is kept in a val because it is used twice, once as is
        // and once grouped by type.
        val taxAmountSums = requireNotNull(set.column("totalTaxAmountSums")).toAmountMap(taxes.await())

        // Required columns go through requireNotNull and throw IllegalArgumentException on null.
        // Optional ones stay null, except name and comment, which become empty strings. The dining
        // option is queried synchronously here only when diningOption is non-null, and
        // receiptStateID is always null.
        ReceiptHistoryEntity(
            localUUID = id,
            listReceiptItems = items.await(),
            customerId = set.column("customerId")?.asLongOrNull(),
            diningOption = set.column("diningOption")?.asLongOrNull()?.let { loadDiningOption(connection, it) },
            serverId = requireNotNull(set.column("serverId")).asLong(),
            orderNumber = set.column("orderNumber")?.asStringOrNull(),
            di = requireNotNull(set.column("di")).asLong(),
            cashRegisterNo = set.column("cashRegisterNo")?.asLongOrNull()?.toInt(),
            printedNo = requireNotNull(set.column("printedNo")).asInt(),
            printedNoNewFormat = requireNotNull(set.column("printedNoNewFormat")).asBoolean(),
            shiftId = set.column("shiftId")?.asLongOrNull(),
            tsHistoried = requireNotNull(set.column("tsHistoried")).asLong(),
            name = set.column("name")?.asStringOrNull().orEmpty(),
            comment = set.column("comment")?.asStringOrNull().orEmpty(),
            merchantId = requireNotNull(set.column("merchantId")).asLong(),
            merchantName = set.column("merchantName")?.asStringOrNull(),
            merchantPublicId = set.column("merchantPublicId")?.asStringOrNull(),
            customerEmail = set.column("customerEmail")?.asStringOrNull(),
            cashRegisterName = requireNotNull(set.column("cashRegisterName")).asString(),
            listHistoryPayments = payments.await(),
            sent = requireNotNull(set.column("sent")).asBoolean(),
            lang = requireNotNull(set.column("lang")).asString(),
            customerBonusBalance = set.column("customerBonusBalance")?.asLongOrNull(),
            hideMerchantName = requireNotNull(set.column("hideMerchantName")).asBoolean(),
            openReceiptRef = set.column("openReceiptRef")?.asUuidOrNull(),
            openReceiptSyncId = set.column("openReceiptSyncId")?.asLongOrNull(),
            parentReceiptDate = set.column("parentReceiptDate")?.asLongOrNull(),
            parentBelroRioLocalUUID = set.column("parentBelroRioLocalUUID")?.asUuidOrNull(),
            parentBelroRioServerId = set.column("parentBelroRioServerId")?.asLongOrNull(),
            parentBelroRioCashRegisterNo = set.column("parentBelroRioCashRegisterNo")?.asLongOrNull()?.toInt(),
            parentBelroRioPrintedNo = set.column("parentBelroRioPrintedNo")?.asLongOrNull()?.toInt(),
            parentBelroRioPrintedNoNewFormat = set.column("parentBelroRioPrintedNoNewFormat")?.asBooleanOrNull(),
            totalOptionAmountsSum = requireNotNull(set.column("totalOptionAmountsSum")).asLong(),
            totalDiscountAmountsSum = requireNotNull(set.column("totalDiscountAmountsSum")).asLong(),
            totalTaxAmountsSum = requireNotNull(set.column("totalTaxAmountsSum")).asLong(),
            finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = requireNotNull(set.column("finalAmountWithoutAddedTaxesBonusDiscountsAndOptions")).asLong(),
            finalAmountWithoutAddedTaxesBonusAndDiscounts = requireNotNull(set.column("finalAmountWithoutAddedTaxesBonusAndDiscounts")).asLong(),
            finalAmountWithoutAddedTaxesAndBonus = requireNotNull(set.column("finalAmountWithoutAddedTaxesAndBonus")).asLong(),
            finalAmountWithoutAddedTaxes = requireNotNull(set.column("finalAmountWithoutAddedTaxes")).asLong(),
            finalAmount = requireNotNull(set.column("finalAmount")).asLong(),
            totalBonusRedeemed = requireNotNull(set.column("totalBonusRedeemed")).asLong(),
            totalBonusEarned = requireNotNull(set.column("totalBonusEarned")).asLong(),
            mapTotalOptionAmountSums = requireNotNull(set.column("totalOptionAmountSums")).toAmountMap(options.await()),
            mapTotalDiscountAmountSums = requireNotNull(set.column("totalDiscountAmountSums")).toAmountMap(discounts.await()),
            mapTotalTaxAmountSums = taxAmountSums,
            mapTotalTaxableAmountSums = requireNotNull(set.column("totalTaxableAmountSums")).toAmountMap(taxes.await()),
            mapTotalTaxBaseAmountSums = requireNotNull(set.column("totalTaxBaseAmountSums")).toAmountMap(taxes.await()),
            // Tax amounts summed up per tax type, as each item does.
            mapTotalTaxAmountSumsByType = taxAmountSums.entries.groupBy { it.key.type }.mapValues { (_, entries) -> entries.sumOf { it.value } },
            receiptStateID = null,
        )
    }

    /**
     * The map is keyed by tax row id; if two rows share an id, associateBy keeps the last one.
     */
    private fun loadTaxes(connection: Connection, id: UUID) = fetchTaxes(connection, id).associateBy(ReceiptHistoryTaxEntity::id)

    /**
     * Keyed by option row id; a duplicate id keeps the last row.
     */
    private fun loadOptions(connection: Connection, id: UUID) = fetchOptions(connection, id).associateBy(ReceiptHistoryModifierOptionEntity::id)

    /**
     * Keyed by discount row id; a duplicate id keeps the last row.
     */
    private fun loadDiscounts(connection: Connection, id: UUID) = fetchDiscounts(connection, id).associateBy(ReceiptHistoryDiscountEntity::id)

    /**
     * Suspends until all three maps are ready, then reads the items synchronously within this
     * coroutine.
     */
    private suspend fun loadReceiptItems(
        connection: Connection,
        id: UUID,
        options: Deferred<Map<Long, ReceiptHistoryModifierOptionEntity>>,
        taxes: Deferred<Map<Long, ReceiptHistoryTaxEntity>>,
        discounts: Deferred<Map<Long, ReceiptHistoryDiscountEntity>>
    ): List<ReceiptHistoryItemEntity> {
        // toList drains the lazy sequence, so the item statement is closed before the list is
        // returned.
        return fetchReceiptItems(connection, id, taxes.await(), options.await(), discounts.await()).toList()
    }

    /**
     * Payment types are read completely first because each payment resolves its paymentTypeId
     * through getValue on this map. A payment whose type id is missing throws
     * NoSuchElementException and fails the whole receipt.
     */
    private fun loadPayments(connection: Connection, id: UUID): List<ReceiptHistoryPaymentEntity> =
        fetchPaymentTypes(connection, id).associateBy(ReceiptHistoryPaymentTypeEntity::id).let { map ->
            fetchPayments(connection, id, map).toList()
        }

    /**
     * A null permanentId becomes 0 and a null reducedRateForJapan becomes false. Tax.Type.valueOf
     * throws IllegalArgumentException for a name that is not in the enum.
     */
    private fun fetchTaxes(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryTaxEntity> =
        ownedRows(connection, "SELECT * FROM TaxHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { resultSet ->
            ReceiptHistoryTaxEntity(
                id = requireNotNull(resultSet.column("id")).asLong(),
                permanentId = resultSet.column("permanentId")?.asLongOrNull() ?: 0L,
                name = requireNotNull(resultSet.column("name")).asString(),
                value = requireNotNull(resultSet.column("value")).asLong(),
                type = Tax.Type.valueOf(requireNotNull(resultSet.column("type")).asString()),
                reducedRateForJapan = resultSet.column("reducedRateForJapan")?.asBooleanOrNull() ?: false,
            )
        }

    /**
     * permanentId is not read from the table and is always 0 here. Both enum columns go through
     * valueOf and throw on unknown names.
     */
    private fun fetchDiscounts(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryDiscountEntity> =
        ownedRows(connection, "SELECT * FROM DiscountHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { resultSet ->
            ReceiptHistoryDiscountEntity(
                id = requireNotNull(resultSet.column("id")).asLong(),
                permanentId = 0L,
                name = requireNotNull(resultSet.column("name")).asString(),
                calculationType = Discount.CalculationType.valueOf(requireNotNull(resultSet.column("calculationType")).asString()),
                value = requireNotNull(resultSet.column("value")).asLong(),
                type = Discount.Type.valueOf(requireNotNull(resultSet.column("type")).asString()),
            )
        }

    /**
     * All six columns are required, so one null among them fails the receipt.
     */
    private fun fetchOptions(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryModifierOptionEntity> =
        ownedRows(connection, "SELECT * FROM ModifierOptionHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { resultSet ->
            ReceiptHistoryModifierOptionEntity(
                id = requireNotNull(resultSet.column("id")).asLong(),
                name = requireNotNull(resultSet.column("name")).asString(),
                price = requireNotNull(resultSet.column("price")).asLong(),
                priority = requireNotNull(resultSet.column("priority")).asLong(),
                modifierId = requireNotNull(resultSet.column("modifierId")).asLong(),
                modifierPriority = requireNotNull(resultSet.column("modifierPriority")).asLong(),
            )
        }

    /**
     * readableName is the only optional column; method is kept as the raw string.
     */
    private fun fetchPaymentTypes(connection: Connection, receiptId: UUID): Sequence<ReceiptHistoryPaymentTypeEntity> =
        ownedRows(connection, "SELECT * FROM PaymentTypeHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { resultSet ->
            ReceiptHistoryPaymentTypeEntity(
                id = requireNotNull(resultSet.column("id")).asLong(),
                method = requireNotNull(resultSet.column("method")).asString(),
                readableName = resultSet.column("readableName")?.asStringOrNull(),
            )
        }

    /**
     * Payments are matched on the hex form of the owner column. Each required column that is
     * null throws here and ends the sequence; payments already yielded stay with the caller.
     */
    private fun fetchPayments(connection: Connection, receiptId: UUID, types: Map<Long, ReceiptHistoryPaymentTypeEntity>): Sequence<ReceiptHistoryPaymentEntity> =
        ownedRows(connection, "SELECT * FROM PaymentHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { result ->
            val transactionInfo = result.column("transactionInfo")?.asStringOrNull()
            // transactionInfo holds the refID used to find the row in
            // PaymentHistoryTransactionInfoRequery. That query runs while this payment result set
            // is still open on the same connection. A null roundingAmount becomes 0.
            ReceiptHistoryPaymentEntity(
                localUUID = requireNotNull(result.column("localUUID")).asUuid(),
                serverId = requireNotNull(result.column("serverId")).asLong(),
                parentServerId = result.column("parentServerId")?.asLongOrNull(),
                paymentType = types.getValue(requireNotNull(result.column("paymentTypeId")).asLong()),
                amountPaid = requireNotNull(result.column("amountPaid")).asLong(),
                amountTips = requireNotNull(result.column("amountTips")).asLong(),
                amountChange = requireNotNull(result.column("amountChange")).asLong(),
                email = result.column("email")?.asStringOrNull(),
                transactionInfo = transactionInfo?.let { loadPaymentTransactionInfo(connection, it) },
                roundingAmount = result.column("roundingAmount")?.asLongOrNull() ?: 0L,
            )
        }

    /**
     * Items are matched on the hex form of the owner column, the same way as payments. Each row
     * resolves its ids through the tax, option and discount maps.
     */
    private fun fetchReceiptItems(
        connection: Connection,
        receiptId: UUID,
        taxes: Map<Long, ReceiptHistoryTaxEntity>,
        options: Map<Long, ReceiptHistoryModifierOptionEntity>,
        discounts: Map<Long, ReceiptHistoryDiscountEntity>
    ): Sequence<ReceiptHistoryItemEntity> =
        ownedRows(connection, "SELECT * FROM ReceiptItemHistoryRequery WHERE hex(receiptHistoryOwner) = ?", receiptId) { result ->
            buildReceiptItem(result, taxes, options, discounts)
        }

    /** The rows of one table that belong to the receipt; the statement stays open while the sequence is iterated. */
    private fun <T> ownedRows(connection: Connection, sql: String, receiptId: UUID, read: (ResultSet) -> T): Sequence<T> = sequence {
        // Nothing is prepared until the sequence is first iterated. use closes the statement and
        // result set only when the loop finishes or read throws, and every caller here drains the
        // sequence right away with associateBy or toList.
        connection.prepareStatement(sql).use { stmt ->
            stmt.setString(1, UuidHex.toHex(receiptId))
            // The bound parameter is the text UuidHex.toHex gives for the receipt id, compared in
            // SQL with hex() of the owner column. A row therefore matches only when both produce
            // identical text.
            stmt.executeQuery().use { resultSet ->
                while (resultSet.next()) yield(read(resultSet))
            }
        }
    }

    /**
     * Every id the row names in its id lists and amount columns must already be in taxes, options
     * and discounts, because both are resolved with getValue.
     */
    private fun buildReceiptItem(
        set: ResultSet,
        taxes: Map<Long, ReceiptHistoryTaxEntity>,
        options: Map<Long, ReceiptHistoryModifierOptionEntity>,
        discounts: Map<Long, ReceiptHistoryDiscountEntity>,
    ): ReceiptHistoryItemEntity {
        // Keyed by tax entity rather than id; this feeds both per-type groupings below.
        val taxAmountSums = requireNotNull(set.column("taxAmountSums")).toAmountMap(taxes)
        val localUUID = requireNotNull(set.column("localUUID")).asUuid()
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
        // A missing option id throws NoSuchElementException and fails the whole receipt, not only
        // this item.
        val itemOptions = requireNotNull(set.column("optionIds")).toEntityList(options)
        val itemDiscounts = requireNotNull(set.column("discountIds")).toEntityList(discounts)
        // Unlike options and discounts, which stay lists, the item's taxes are stored keyed by tax
        // id.
        val itemTaxes = requireNotNull(set.column("taxIds")).toEntityList(taxes).associateBy { it.id }
        // variationOptionValues is only read when variationId is non-null. In that case it must be
        // non-null, because asString is used, and it is split into a list.
        val variation = requireNotNull(set.column("variationId")).asLongOrNull()?.let { variationId ->
            ReceiptHistoryItemVariationSnapshot(
                variationId,
                requireNotNull(set.column("variationOptionValues")).asString().split()
            )
        }
        // Uses the same id and amount pair format as taxAmountSums, resolved through the option
        // map.
        val optionAmountSums = requireNotNull(set.column("optionAmountSums")).toAmountMap(options)
        val discountAmountSums = requireNotNull(set.column("discountAmountSums")).toAmountMap(discounts)

        // Tax amounts summed up per tax type and per tax kind
        val taxAmountsByType = taxAmountSums.asSequence()
            .groupBy { it.key.type }
            .mapValues { (_, entries) -> entries.sumOf { it.value } }
        // Same grouping as above but keyed by taxType. For example, taxes A and B with one taxType
        // at 100 and 50 and tax C with another at 30 give 150 and 30. An empty taxAmountSums gives
        // empty maps.
        val taxAmountsByTaxType = taxAmountSums.asSequence()
            .groupBy { it.key.taxType }
            .mapValues { (_, entries) -> entries.sumOf { it.value } }

        // The stored sums are copied as they are, not recomputed from the amount maps above, so
        // nothing here checks them against those maps.
        val optionAmountsSum = requireNotNull(set.column("optionAmountsSum")).asLong()
        val discountAmountsSum = requireNotNull(set.column("discountAmountsSum")).asLong()
        val taxAmountsSum = requireNotNull(set.column("taxAmountsSum")).asLong()
        val amountWithoutAddedTaxesBonusDiscountsAndOptions =
            requireNotNull(set.column("amountWithoutAddedTaxesBonusDiscountsAndOptions")).asLong()
        val amountWithoutAddedTaxesBonusAndDiscounts =
            requireNotNull(set.column("amountWithoutAddedTaxesBonusAndDiscounts")).asLong()
        val amountWithoutAddedTaxesAndBonus = requireNotNull(set.column("amountWithoutAddedTaxesAndBonus")).asLong()
        val amountWithoutAddedTaxes = requireNotNull(set.column("amountWithoutAddedTaxes")).asLong()
        // Like every amount column, the final item amount is required and read as a Long.
        val amount = requireNotNull(set.column("amount")).asLong()
        val bonusRedeemed = requireNotNull(set.column("bonusRedeemed")).asLong()
        val bonusEarned = requireNotNull(set.column("bonusEarned")).asLong()

        // The arguments are positional, so their order must match the ReceiptHistoryItemEntity
        // constructor. Adjacent same-typed values, such as the Long amounts, would compile even if
        // swapped.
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
     * Reads one transaction-info row by refID. require throws IllegalArgumentException when none
     * exists, and if several rows share the refID only the first is used. approvedAmount and
     * approvedAmountTips are always set to 0.
     */
    @Throws(SQLException::class)
    private fun loadPaymentTransactionInfo(
        connection: Connection,
        refID: String,
    ): PaymentHistoryTransactionInfoEntity =
        connection.prepareStatement(
            "SELECT * FROM PaymentHistoryTransactionInfoRequery WHERE refID = ?"
        ).apply {
            // The refID is bound as text before the statement is handed to use.
            setString(
                1,
                refID
            )
        }.use { transactionInfoStmt ->
            transactionInfoStmt.executeQuery(
            ).use { paymentTypeResult ->
                require(paymentTypeResult.next())

                // transactionData is optional despite requireNotNull. A null value leaves the list
                // null; otherwise each parsed element is turned into a TransactionRowEntity.
                PaymentHistoryTransactionInfoEntity(
                    refID = requireNotNull(paymentTypeResult.column("refID")).asString(),
                    refNo = requireNotNull(paymentTypeResult.column("refNo")).asString(),
                    refNo2 = paymentTypeResult.column("refNo2")?.asStringOrNull(),
                    authorizationCode = requireNotNull(paymentTypeResult.column("authorizationCode")).asStringOrNull(),
                    cardType = requireNotNull(paymentTypeResult.column("cardType")).asStringOrNull(),
                    cardLastDigits = requireNotNull(paymentTypeResult.column("cardLastDigits")).asStringOrNull(),
                    transactionNo = requireNotNull(paymentTypeResult.column("transactionNo")).asLong(),
                    emvAid = requireNotNull(paymentTypeResult.column("aid")).asStringOrNull(),
                    appLabel = requireNotNull(paymentTypeResult.column("appLabel")).asStringOrNull(),
                    appName = requireNotNull(paymentTypeResult.column("appName")).asStringOrNull(),
                    pinStatement = requireNotNull(paymentTypeResult.column("pinStatement")).asStringOrNull(),
                    authCode = requireNotNull(paymentTypeResult.column("authCode")).asStringOrNull(),
                    emvTVR = requireNotNull(paymentTypeResult.column("emvTVR")).asStringOrNull(),
                    emvTSI = requireNotNull(paymentTypeResult.column("emvTSI")).asStringOrNull(),
                    signaturePresent = requireNotNull(paymentTypeResult.column("signaturePresent")).asBooleanOrNull(),
                    entryMethod = requireNotNull(paymentTypeResult.column("entryMethod")).asStringOrNull(),
                    // The rows are kept as JSON, as the table's converter reads them.
                    transactionData = requireNotNull(paymentTypeResult.column("transactionData")).asStringOrNull()
                        ?.let { GsonObjectListConverter().parseTaxes(ArrayList::class.java, it) }
                        ?.map { TransactionRowEntity.createFrom(it) },
                    approvedAmount = 0L,
                    approvedAmountTips = 0L
                )
            }
        }

    /**
     * Called only from the receipt builder, with the receipt's non-null diningOption value as the
     * localId to look up.
     */
    private fun loadDiningOption(
        connection: Connection,
        optionLocalId: Long,
    ): ReceiptHistoryDiningOptionEntity =
        connection.prepareStatement(
            "SELECT * FROM StoredDiningOptionRequery WHERE localId = ?"
        ).apply {
            // The localId is bound as a Long, matching the Long read from the receipt row.
            setLong(
                1,
                optionLocalId
            )
        }.use { statement ->
            statement.executeQuery(
            ).use { resultSet ->
                require(resultSet.next())

                // The position column becomes order, and type goes through
                // DiningOption.Type.valueOf, which throws for an unknown name. A missing row has
                // already failed the require above.
                ReceiptHistoryDiningOptionEntity(
                    id = requireNotNull(resultSet.column("id")).asLong(),
                    order = requireNotNull(resultSet.column("position")).asInt(),
                    name = requireNotNull(resultSet.column("name")).asString(),
                    type = requireNotNull(resultSet.column("type")).asString()
                        .let(DiningOption.Type::valueOf)
                )
            }
        }

    /** The entities a comma-joined id list names, in its order; every id must be in [entities]. */
    private fun <T> DbColumn.toEntityList(entities: Map<Long, T>): List<T> = idSet().map { entities.getValue(it) }

    /**
     * An amount map stored as one comma-joined list of id and amount pairs (id1,amount1,id2,…),
     * keyed by the entities [entities] holds; null is no amounts.
     */
    private fun <T> DbColumn.toAmountMap(entities: Map<Long, T>): Map<T, Long> =
        asList().map { it.toLong() }.chunked(2).associate { (id, amount) -> entities.getValue(id) to amount }
}
