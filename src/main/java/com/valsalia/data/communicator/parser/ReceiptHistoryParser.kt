/*
 * Turns one backend receipt-history JSON object into a BelroRio archive receipt, together with its
 * refund receipts, item rows, payments and receipt-level totals. parseReceipt first merges the
 * receipt's discounts into a map. It then parses the rows, which fill shared option, discount and
 * tax maps that computeTotals reads afterwards. distributeAmounts runs between those steps: it
 * derives each row's amounts and splits the receipt's earnings across the rows. Refund receipts go
 * through the same steps in parseRefundReceipt. Each refund is linked to the parent rows by their
 * baseAmount, and the refunds are sorted by time.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsalia.core.common.LogException
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.Tax
import com.valsalia.domain.proportionOf
import com.valsalia.domain.service.MoneyFormatter
import app.receipt.ChildReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemCalculation
import app.receipt.TaxedReceiptItem
import app.json.getIntOrNull as asInt_orNull
import app.json.toJsonArrayOrNull as asJsonArray_orNull
import app.json.toJsonObjectOrNull as asJsonObject_orNull
import app.json.getLongOrNull as asLong_orNull
import app.json.getStringOrNull as asString_orNull
import app.logging2.Logger
import receipt.BelroRio
import receipt.ReceiptCalculation
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import java.util.UUID
import kotlin.reflect.KProperty1

/**
 * Holds no state between calls. Every parse builds fresh option, discount and tax maps, so parsing
 * one receipt does not affect another.
 */
object ReceiptHistoryParser {

    /**
     * Parse a complete receipt from the JSON response.
     */
    fun parseReceipt(
        json: JsonObject,
        formatterParser: MoneyFormatter
    ): BelroRio {
        // Every parseItem call gets this map, so all rows of the receipt share one set of modifier
        // options.
        val options: MutableMap<Long, ModifierOption> = mutableMapOf()
        // Pre-seeded with the merged discounts, so rows and computeTotals reuse one Discount per
        // key instead of each parsing its own copy. toMutableMap lets later parsing add keys.
        val discounts: MutableMap<DiscountKey, Discount> = collectDiscounts(json, formatterParser).toMutableMap()
        val taxes: MutableMap<Long, Tax> = mutableMapOf()

        // Fields read with asLong, asInt, asString or asJsonArray are required: a missing key
        // yields a null element and the read throws. The _orNull reads are the optional fields.
        val receiptId = json["receiptId"].asLong
        val items = json["itemRows"].asJsonArray.map {
            ReceiptJsonParser.parseItem(it.asJsonObject, options, discounts, taxes, formatterParser)
        }

        val openReceiptOrderNo = json["openReceiptOrderNo"].asString_orNull()

        val merchantPublicId = json["merchantPublicId"].asString_orNull()

        val cashRegisterNo = json["ownerCashRegisterNo"].asInt_orNull()
        val receiptNo = json["printedNo"].asInt
        // Empty strings are treated like absent values here, and the constructor turns both into
        // an empty string through orEmpty.
        val receiptName = json["receiptName"].asString_orNullIfEmpty()
        val receiptComment = json["comment"].asString_orNullIfEmpty()

        val customerLid = json["clientId"].asLong_orNull()

        val payments = json["payments"].asJsonArray.map { paymentRow ->
            PaymentParser2.parse(
                paymentRow.asJsonObject,
                formatterParser
            ).toConnectedPayment()
        }

        // Both amounts are rounded once here and passed on unchanged, so distributeAmounts and
        // computeTotals work from the same figures.
        val merchant_totalReceiving = formatterParser.roundMoney(json["earningsAmount"].asLong)
        val currencySum = formatterParser.roundMoney(json["totalAmount"].asLong)

        // Distribute amounts with merchant_totalReceiving
        val itemsWithDistributedAmounts = distributeAmounts(items, merchant_totalReceiving, currencySum)

        // Compute totals
        val receiptResultCalculation = computeTotals(
            items = itemsWithDistributedAmounts,
            json = json,
            discountsByKey = discounts,
            taxesByKey = taxes,
            moneyFormat = formatterParser,
            merchant_totalReceiving = merchant_totalReceiving,
            currencySum = currencySum
        )

        // receiptNewFormat and date are required, like printedNo above.
        val isNewFormat = json["receiptNewFormat"].asBoolean
        val timestamp = json["date"].asLong

        val diningOptionObj = json["diningOption"].asJsonObject_orNull()
        val diningOption = diningOptionObj?.let { DiningOptionParser.parseDiningOption(it) }

        val merchantName = json["merchantName"].asString_orNull()
        val cashRegisterName = json["cashRegisterName"].asString
        // A missing refundReceipts array gives an empty list. Each refund gets a UUID built from
        // the cash register number and the printed number, with the register number falling back
        // to 0 when absent. The rows passed in are keyed by baseAmount, so if two rows share a
        // baseAmount only the last one can be matched. Refunds end up oldest first.
        val refundReceipts = json["refundReceipts"].asJsonArray_orNull()?.let { array ->
            array.map { refundReceiptMod ->
                parseRefundReceipt(
                    json = refundReceiptMod.asJsonObject,
                    uuidPrefix = ReceiptWithPayments.createUuid(
                        cashRegisterNo ?: 0,
                        receiptNo
                    ),
                    items = itemsWithDistributedAmounts.associateBy { it.baseAmount },
                    formatterParser = formatterParser
                )
            }.sortedWith(ReceiptComparator())
        } ?: emptyList()

        // Parse customer information
        val bonusAmount = json["bonusBalance"].asLong_orNull()?.let {
            // Rounded like the other amounts, and null when bonusBalance is absent.
            formatterParser.roundMoney(it)
        }

        // Parse additional fields
        val lang = json["lang"].asString_orNull() ?: "eng"
        // A syncId of zero or less is treated as no sync id.
        val syncId = json["syncId"].asLong_orNull()?.takeIf { it > 0 }
        // A new random UUID is made on every parse, so parsing the same JSON twice gives two
        // different receiptStateId values.
        val uuid = UUID.randomUUID()
        val fiscalQrCode = json["fiscalQrCode"].asString_orNull()

        // totalAmount, parentId and closedAt are fixed at zero, prepaid and finalized are always
        // true, and cashierName and parentUuid are always null. The real totals travel in
        // receiptCalculation.
        return BelroRio(
            listArchiveReceiptItems = itemsWithDistributedAmounts,
            id = receiptId,
            sequence = openReceiptOrderNo,
            totalAmount = 0,
            ordinal = cashRegisterNo,
            number = receiptNo,
            sequenced = isNewFormat,
            parentId = 0,
            timeMillis = timestamp,
            name = receiptName.orEmpty(),
            comment = receiptComment.orEmpty(),
            customerId = customerLid,
            diningOption = diningOption,
            closedAt = 0L,
            subtitle = merchantName,
            code = merchantPublicId,
            cashierName = null,
            cashRegisterName = cashRegisterName,
            parentUuid = null,
            listArchivePayments = payments,
            listRefundedReceipts = refundReceipts,
            prepaid = true,
            lang = lang,
            taxChequeAmount = bonusAmount,
            finalized = true,
            refundedId = syncId,
            receiptStateId = uuid,
            taxNumber = fiscalQrCode,
            receiptCalculation = receiptResultCalculation
        )
    }

    /**
     * Parse a refund receipt from the JSON response.
     */
    fun parseRefundReceipt(
        json: JsonObject,
        uuidPrefix: UUID?,
        items: Map<Long, ParentReceiptItem>?,
        formatterParser: MoneyFormatter
    ): RefundReceipt {
        // Unlike parseReceipt, discounts start empty here. computeTotals therefore parses any
        // total discount that no row has already added.
        val options: MutableMap<Long, ModifierOption> = mutableMapOf()
        val discounts: MutableMap<DiscountKey, Discount> = mutableMapOf()
        val taxes: MutableMap<Long, Tax> = mutableMapOf()

        val receiptComment = json["comment"].asString_orNullIfEmpty()
        val receiptName = json["receiptName"].asString_orNullIfEmpty()

        // parseNestedItem also receives the parent receipt's rows keyed by baseAmount, which it
        // may be null.
        val itemRows = json["itemRows"].asJsonArray.map {
            ReceiptJsonParser.parseNestedItem(it.asJsonObject, options, discounts, taxes, items, formatterParser)
        }

        val merchant_totalReceiving = formatterParser.roundMoney(json["earningsAmount"].asLong)
        val currencySum = formatterParser.roundMoney(json["totalAmount"].asLong)

        // Distribute amounts with merchant_totalReceiving
        val itemsWithDistributedAmounts =
            distributeAmounts(itemRows, merchant_totalReceiving, currencySum)

        // Compute totals
        val receiptResultCalculation = computeTotals(
            items = itemsWithDistributedAmounts,
            json = json,
            discountsByKey = discounts,
            taxesByKey = taxes,
            moneyFormat = formatterParser,
            merchant_totalReceiving = merchant_totalReceiving,
            currencySum = currencySum
        )

        // When no prefix is given, the parent UUID falls back to a fixed constant rather than a
        // random one.
        val uuid = uuidPrefix ?: UUID(0, 0)

        // parentReceiptId, parentPrintedNo and parentReceiptNewFormat are required.
        // parentOwnerCashRegisterNo and parentDate may be missing.
        val parentReceiptId = json["parentReceiptId"].asLong
        val receiptId = json["receiptId"].asLong
        val openReceiptOrderNo = json["openReceiptOrderNo"].asString_orNull()

        val cashRegisterNo = json["ownerCashRegisterNo"].asInt_orNull()
        val receiptNo = json["printedNo"].asInt
        val isNewFormat = json["receiptNewFormat"].asBoolean
        val parentCashRegisterNo = json["parentOwnerCashRegisterNo"].asInt_orNull()
        val parentReceiptNo = json["parentPrintedNo"].asInt

        val isParentNewFormat = json["parentReceiptNewFormat"].asBoolean

        val parentTimestamp = json["parentDate"].asLong_orNull()

        val timestamp = json["date"].asLong
        val customerLid = json["clientId"].asLong_orNull()

        // Parse dining option
        val diningOption = json["diningOption"].asJsonObject_orNull()?.let {
            DiningOptionParser.parseDiningOption(it)
        }

        val merchantName = json["merchantName"].asString_orNull()
        val merchantPublicId = json["merchantPublicId"].asString_orNull()
        val cashRegisterName = json["cashRegisterName"].asString
        // Refund payments use RefundParser instead of PaymentParser2, then go through the same
        // conversion to ConnectedPayment.
        val payments = json["payments"].asJsonArray.map {
            RefundParser.parse(it.asJsonObject, formatterParser).toConnectedPayment()
        }

        // Parse additional fields
        val lang = json["lang"].asString_orNull() ?: "eng"
        val bonusAmount = json["bonusBalance"].asLong_orNull()?.let {
            formatterParser.roundMoney(it)
        }
        val fiscalQrCode = json["fiscalQrCode"].asString_orNull()

        // The parent's cash register number goes into parentReceiptNumber and the parent's printed
        // number into receiptNumber. The other fixed values match those in parseReceipt.
        return RefundReceipt(
            parentBelroRioLocalUUID = uuid,
            sourceReceiptId = parentReceiptId,
            listRefundReceiptItems = itemsWithDistributedAmounts,
            id = receiptId,
            sequence = openReceiptOrderNo,
            totalAmount = 0,
            ordinal = cashRegisterNo,
            number = receiptNo,
            sequenced = isNewFormat,
            parentReceiptNumber = parentCashRegisterNo,
            receiptNumber = parentReceiptNo,
            parentSequenced = isParentNewFormat,
            parentTimeMillis = parentTimestamp,
            parentId = 0,
            timeMillis = timestamp,
            name = receiptName.orEmpty(),
            comment = receiptComment.orEmpty(),
            customerId = customerLid,
            diningOption = diningOption,
            closedAt = 0L,
            subtitle = merchantName,
            code = merchantPublicId,
            cashierName = null,
            cashRegisterName = cashRegisterName,
            listRefundPayments = payments,
            prepaid = true,
            lang = lang,
            taxChequeAmount = bonusAmount,
            finalized = true,
            taxNumber = fiscalQrCode,
            receiptCalculation = receiptResultCalculation
        )
    }

    /**
     * Collect discounts.
     */
    private fun collectDiscounts(
        json: JsonObject,
        moneyFormat: MoneyFormatter
    ): LinkedHashMap<DiscountKey, Discount> {
        // Insertion order is kept: receipt-level total discounts come first, then row discounts in
        // row order. For any key, the first version seen is the base that later versions are
        // merged into.
        val discounts = LinkedHashMap<DiscountKey, Discount>()
        // totalDiscounts is optional, but itemRows and every row's discounts array are required
        // here.
        json["totalDiscounts"].asJsonArray_orNull()?.forEach {
            val discount = DiscountParser.parseDiscount(it.asJsonObject, null, moneyFormat)
            mergeDiscount(discounts, json, discount)
        }

        json["itemRows"].asJsonArray.forEach {
            it.asJsonObject["discounts"].asJsonArray.forEach { discountMod ->
                val modifier = discountMod.asJsonObject
                // Loyalty discounts on rows are skipped, so they never enter the shared map
                // through this path.
                if (!DiscountParser.isLoyalty(modifier)) {
                    val discount = DiscountParser.parseDiscount(modifier, null, moneyFormat)
                    mergeDiscount(discounts, json, discount)
                }
            }
        }

        return discounts
    }

    /**
     * Lists the Discount properties that mergeDiscount compares, in the order conflicts are
     * reported. Only ID and NAME are uniform, which means a conflict in either of them aborts
     * parsing.
     */
    private enum class DiscountField(
        val property: KProperty1<Discount, *>,
        val uniform: Boolean,
    ) {
        ID(Discount::id, true),
        PERMANENT_ID(Discount::permanentId, false),
        NAME(Discount::name, true),
        CALCULATION_TYPE(Discount::calculationType, false),
        VALUE(Discount::value, false),
        TYPE(Discount::type, false),
        LIMITED_ACCESS(Discount::limitedAccess, false)
    }

    /**
     * Keeps at most one Discount per key. A new key is stored as is and an identical repeat is
     * ignored. If any uniform field differs, check throws IllegalStateException with the message.
     * Other differences are logged and the stored discount is kept. The one exception is a VALUE
     * difference where the stored value is 0: then the stored discount takes the new value. For
     * example, values 0 then 500 store 500, while 300 then 500 keep 300.
     */
    private fun mergeDiscount(
        discounts: MutableMap<DiscountKey, Discount>,
        json: JsonObject,
        nextDiscount: Discount
    ) {
        val current = discounts[nextDiscount.key]
        if (current == null) {
            discounts[nextDiscount.key] = nextDiscount
            return
        }

        val differences = diffDiscounts(current, nextDiscount)
        if (differences.isEmpty()) {
            return
        }
        // Message shape: "Conflicting discount data for id X in receipt Y (VALUE: 0 | 500)".
        // Building it reads receiptId, so that key must be present.
        val discountIdentity = "Conflicting discount data for id ${nextDiscount.id} "
        val receiptReference = "in receipt ${json["receiptId"].asLong} ("
        val message = discountIdentity + receiptReference + describeDifferences(differences) + ")"

        // A conflict in a uniform field cannot be tolerated
        check(!differences.keys.any { it.uniform }) { message }

        // Reached only when every difference is in a non-uniform field.
        Logger.error(throwable = LogException(message))

        if (DiscountField.VALUE in differences && current.value == 0L) {
            discounts[nextDiscount.key] =
                current.copy(value = nextDiscount.value)
        }
    }

    /**
     * Builds entries of the form "FIELD: current | next", joined by commas, with the trailing
     * comma removed. mergeDiscount only calls it with a non-empty map, so "No differences" is not
     * produced from there.
     */
    private fun describeDifferences(
        differences: Map<DiscountField, Pair<Any?, Any?>>,
    ): String {
        val builder = StringBuilder()
        differences.forEach { (field, values) ->
            val (currentValue, nextValue) = values
            builder.append("${field.name}: $currentValue | $nextValue,")
        }
        return if (builder.isEmpty()) "No differences" else builder.removeSuffix(",").toString()
    }

    /**
     * Reads each listed property through reflection and compares the two values with equals. The
     * result keeps the enum's declaration order, because toMap on a list preserves insertion
     * order.
     */
    private fun diffDiscounts(
        current: Discount,
        next: Discount,
    ): Map<DiscountField, Pair<Any?, Any?>> {
        val differences = mutableListOf<Pair<DiscountField, Pair<Any?, Any?>>>()
        for (field in DiscountField.entries) {
            val property = field.property
            val currentValue = property.get(current)
            val nextValue = property.get(next)
            if (currentValue != nextValue) differences.add(field to (currentValue to nextValue))
        }
        return differences.toMap()
    }

    /**
     * Works in three passes, because each pass needs the previous pass's results. The first fills
     * the per-row sums and pre-discount amounts. The second derives the net amounts with and
     * without added taxes. The third splits the earnings across rows by each row's final amount.
     */
    private fun <T : TaxedReceiptItem> distributeAmounts(
        items: List<T>,
        merchant_totalReceiving: Long,
        currencySum: Long
    ): List<T> {
        val withTotals = items.mapTo(ArrayList(items.size)) { item ->
            val totals = item.calculation
            // With map plus, entries on the right replace those on the left. Type sums recomputed
            // from mapTaxAmountSums therefore override any existing sum for the same type, while
            // types not present in mapTaxAmountSums keep their existing values. The taxType
            // grouping below works the same way.
            val taxAmountsByType = (totals.mapTaxAmountSumsByType + totals.mapTaxAmountSums.entries
                .groupBy { (tax, _) -> tax.type }
                .mapValues { (_, values) -> values.sumOf { (_, sum) -> sum } })
            val taxAmountsByTaxType = (totals.mapTaxAmountSumsByTaxType + totals.mapTaxAmountSums.entries
                .groupBy { (tax, _) -> tax.taxType }
                .mapValues { (_, values) -> values.sumOf { (_, sum) -> sum } })
            val optionsSum = totals.mapOptionAmountSums.values.sum()
            val discountsSum = totals.mapDiscountAmountSums.values.sum()
            val taxesSum = totals.mapTaxAmountSums.values.sum()
            // The row's base amount is its price scaled by its quantity against 1000, before
            // options, discounts, bonus and added taxes.
            val proportionalShare = item.price.proportionOf(item.quantity, 1000L)
            // Example: a base of 1000 with options of 200 gives 1200. With discounts of 150,
            // amountWithoutAddedTaxesAndBonus becomes 1050.
            val amountWithOptions = proportionalShare + optionsSum
            item.withRowTotals(
                totals.copy(
                    mapTaxAmountSumsByType = taxAmountsByType,
                    mapTaxAmountSumsByTaxType = taxAmountsByTaxType,
                    optionAmountsSum = optionsSum,
                    discountAmountsSum = discountsSum,
                    taxAmountsSum = taxesSum,
                    amountWithoutAddedTaxesBonusDiscountsAndOptions = proportionalShare,
                    amountWithoutAddedTaxesBonusAndDiscounts = amountWithOptions,
                    amountWithoutAddedTaxesAndBonus = amountWithOptions - discountsSum,
                )
            )
        }

        val withNetTotals = withTotals.mapTo(ArrayList(withTotals.size)) { item ->
            val totals = item.calculation
            // Continuing the example: 1050 minus a redeemed bonus of 50 gives 1000. ADDED taxes of
            // 80 from the first pass then make the amount 1080, and a row without ADDED taxes adds
            // 0.
            val netAmount = totals.amountWithoutAddedTaxesAndBonus - totals.bonusRedeemed
            val netAmountWithAddedTax =
                netAmount + (totals.mapTaxAmountSumsByType[Tax.Type.ADDED] ?: 0L)
            item.withRowTotals(
                totals.copy(
                    amountWithoutAddedTaxes = netAmount,
                    amount = netAmountWithAddedTax,
                )
            )
        }

        // If earnings or the total is zero or negative, no split is made and each row keeps the
        // bonusEarned it was parsed with.
        if (merchant_totalReceiving <= 0 || currencySum <= 0) {
            return withNetTotals
        }

        // Each item gets the difference between consecutive cumulative shares of the earnings
        val shareTotals = LongArray(withNetTotals.size)
        var weightTotal = 0L
        var previousCumulative = 0L
        // Each row's amount is added to a running weight, and the earnings are scaled by that
        // running weight against currencySum. The shares are differences between consecutive
        // cumulative values, so they always sum to the last cumulative value and per-row rounding
        // never builds up.
        for ((index, item) in withNetTotals.withIndex()) {
            weightTotal += item.calculation.amount
            val cumulative = merchant_totalReceiving.proportionOf(weightTotal, currencySum)
            shareTotals[index] = cumulative - previousCumulative
            previousCumulative = cumulative
        }
        return withNetTotals.mapIndexed { index, item ->
            item.withRowTotals(item.calculation.copy(bonusEarned = shareTotals[index]))
        }
    }

    /**
     * Builds receipt totals mainly from the JSON itself: total discounts, the tax list,
     * currencySum and the bonus amount. Only the options are summed from the rows. The discount
     * and tax maps passed in are shared with row parsing, so a Discount or Tax here is the same
     * object the rows refer to.
     */
    private fun computeTotals(
        items: List<TaxedReceiptItem>,
        json: JsonObject,
        discountsByKey: MutableMap<DiscountKey, Discount>,
        taxesByKey: MutableMap<Long, Tax>,
        moneyFormat: MoneyFormatter,
        merchant_totalReceiving: Long,
        currencySum: Long,
    ): ReceiptCalculation {
        // A sorted map orders entries by Discount's own comparison. Two discounts that compare as
        // equal share one entry, and the later amount wins.
        val discounts = sortedMapOf<Discount, Long>()
        val taxes = mutableMapOf<Tax, Long>()
        val taxableAmounts = mutableMapOf<Tax, Long>()
        val taxBases = mutableMapOf<Tax, Long>()
        // bonusAmount is required. It is the redeemed bonus that is added back into the subtotals
        // below.
        val tips = moneyFormat.roundMoney(json["bonusAmount"].asLong)

        json["totalDiscounts"].asJsonArray_orNull()?.forEach {
            val modifier = it.asJsonObject
            // Reuses the merged Discount for this key if one exists. Otherwise it parses one with
            // the shared map passed in.
            val discountId = DiscountParser.parseKey(modifier)
            val discount = discountsByKey[discountId] ?: DiscountParser.parseDiscount(
                modifier,
                discountsByKey,
                moneyFormat,
            )
            discounts[discount] = moneyFormat.roundMoney(modifier["amount"].asLong)
        }

        // The taxAmount object is required and its taxesDataList is optional. In each entry,
        // taxableAmount and taxBaseAmount must be present as keys: a JSON null skips them, but a
        // missing key throws on isJsonNull.
        json["taxAmount"].asJsonObject["taxesDataList"].asJsonArray_orNull()?.forEach {
            val modifier = it.asJsonObject
            // Taxes are looked up in or added to the same map the rows used, so a row and the
            // receipt refer to one Tax per id.
            val tax = TaxParser.getOrCreateTax(modifier, taxesByKey)
            taxes[tax] = moneyFormat.roundMoney(modifier["amount"].asLong)
            if (!modifier["taxableAmount"].isJsonNull) {
                taxableAmounts[tax] = moneyFormat.roundMoney(modifier["taxableAmount"].asLong)
            }
            if (!modifier["taxBaseAmount"].isJsonNull) {
                taxBases[tax] = moneyFormat.roundMoney(modifier["taxBaseAmount"].asLong)
            }
        }

        // Option sums from all rows are added up per ModifierOption, in the order each option
        // first appears.
        val allOptions = items.flatMap { item -> item.calculation.mapOptionAmountSums.entries }
        val optionsGrouped = LinkedHashMap<ModifierOption, Long>().apply {
            putAll(
                allOptions
                    .groupBy { it.key }
                    .mapValues { (_, values) -> values.sumOf { it.value } }
            )
        }

        val taxesByType = LinkedHashMap<Tax.Type, Long>().apply {
            putAll(
                taxes.entries
                    .groupBy { it.key.type }
                    .mapValues { (_, values) -> values.sumOf { it.value } }
            )
        }

        val discountsAmount = discounts.values.sum()
        val optionsAmount = optionsGrouped.values.sum()
        val taxesAmount = taxes.values.sum()
        // Example: currencySum 10000, ADDED taxes 800, bonus 200, discounts 500 and options 300
        // give 9200 without added taxes, 9400 before the bonus, 9900 before discounts, and 9600
        // before options.
        val clientTaxes = taxesByType[Tax.Type.ADDED] ?: 0L
        val subtotalWithClientTaxesWithTaxExemption = currencySum - clientTaxes
        val subtotalWithClientTaxesWithoutOptions = subtotalWithClientTaxesWithTaxExemption + tips
        val subtotalWithClientTaxes = subtotalWithClientTaxesWithoutOptions + discountsAmount

        // finalAmount is the receipt's totalAmount and totalBonusEarned is the receipt's earnings.
        // Neither is recomputed from the rows.
        return ReceiptCalculation(
            optionAmountSums = optionsGrouped,
            discountAmountSums = discounts,
            taxAmountSums = taxes,
            taxableAmountSums = taxableAmounts,
            taxBaseAmountSums = taxBases,
            taxAmountSumsByType = taxesByType,
            totalOptionAmountsSum = optionsAmount,
            totalDiscountAmountsSum = discountsAmount,
            totalTaxAmountsSum = taxesAmount,
            finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = subtotalWithClientTaxes - optionsAmount,
            finalAmountWithoutAddedTaxesBonusAndDiscounts = subtotalWithClientTaxes,
            finalAmountWithoutAddedTaxesAndBonus = subtotalWithClientTaxesWithoutOptions,
            finalAmountWithoutAddedTaxes = subtotalWithClientTaxesWithTaxExemption,
            finalAmount = currencySum,
            totalBonusEarned = merchant_totalReceiving,
            totalBonusRedeemed = tips,
        )
    }

    /**
     * Orders refund receipts by timeMillis, oldest first. sortedWith is stable, so refunds with
     * equal times keep their JSON order.
     */
    class ReceiptComparator : Comparator<RefundReceipt> {
        override fun compare(a: RefundReceipt, b: RefundReceipt): Int {
            return compareValues(a.timeMillis, b.timeMillis)
        }
    }

    /**
     * Only a truly empty string becomes null. A string of spaces is kept.
     */
    private fun JsonElement?.asString_orNullIfEmpty(): String? = asString_orNull()?.takeIf { it.isNotEmpty() }

    /** A row with its totals replaced; parent and child rows keep what makes them one. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : TaxedReceiptItem> T.withRowTotals(totals: ReceiptItemCalculation): T = when (this) {
        is ParentReceiptItem -> withCalculation(totals)
        is ChildReceiptItem -> withQuantity(receiptItemCalculation = totals)
    } as T

    // The backend's payments of a receipt, as the archive keeps them: a payment of its own, or one
    // (a refund) that belongs to a payment of the parent receipt.
    private fun PaymentRecord.Payment.BasePayment.toConnectedPayment(): Payment2.ConnectedPayment =
        Payment2.ConnectedPayment.ConnectedPaymentDraft(
            localUUID = lid,
            sequenceNumber = managedId,
            paymentType = type,
            amount = amount,
            tipAmount = amountTips,
            changeAmount = change,
            feeAmount = roundingAmount,
            reference = transactionCode,
            terminal = paymentData,
        )

    /**
     * A ReceiptPayment becomes a SavedConnectedPayment. basePaymentId is used as its paymentId and
     * isRefund as its synced flag, and the other amounts and references are copied field for
     * field.
     */
    private fun PaymentRecord.Payment.ReceiptPayment.toConnectedPayment(): Payment2.ConnectedPayment =
        Payment2.ConnectedPayment.SavedConnectedPayment(
            localUUID = lid,
            sequenceNumber = managedId,
            paymentId = basePaymentId,
            paymentType = paymentType,
            amount = amount,
            tipAmount = amountTips,
            changeAmount = change,
            feeAmount = roundingAmount,
            reference = transactionCode,
            terminal = paymentData,
            synced = isRefund,
        )
}
