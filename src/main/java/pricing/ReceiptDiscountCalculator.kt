/*
 * Recomputes a sale receipt's line and total amounts from scratch in calculateReceipt. It
 * normalizes the receipt, then builds line amounts from price, quantity and modifier options in
 * calculateTotals. It then applies, in this order, non-loyalty discounts, redeemed bonus,
 * loyalty-flagged discounts, taxes and earned bonus. Each step returns a new DiscountedReceiptSale
 * built with copyReceipt and item copies, and each step reads the amounts the previous one wrote,
 * so this order decides which base every discount and bonus sees. Discounts and bonus are spread
 * over items with a running total: each item gets the proportional share of the cumulative base
 * minus what earlier items already received, so the shares add up to the whole amount.
 */
package pricing

import app.receipt.ReceiptItemBase
import app.receipt.copy
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.proportionOf
import com.valsalia.domain.utils.log.ReceiptZeroDiscountLogger
import javax.inject.Provider
import logging.Logger
import receipt.DiscountedReceiptSale
import receipt.copyReceipt

/**
 * The taxation flag is read through the Provider on every calculateReceipt call, at the tax step,
 * so a changed value takes effect on the next calculation.
 */
class ReceiptDiscountCalculator(
    private val isSaudiNewTaxationEnabled: Provider<Boolean>
) {

    /**
     * Applies one discount to the items whose discounts map contains its key, with getDiscountBase
     * choosing which line amount is the base. It returns the receipt unchanged when those bases
     * sum to zero or less, for example when no item carries the discount.
     */
    private fun DiscountedReceiptSale.applyDiscount(
        discount: Discount,
        getDiscountBase: (ReceiptItemBase) -> Long
    ): DiscountedReceiptSale {
        // Assigned by the calculation-type branch below before applyDiscountToPrices runs; the
        // local function captures this var, so the assignment must come first.
        var discountAmount = 0L

        val initialDiscountBaseAmount =
            items.filter { it.discounts.containsKey(discount.key) }.sumOf {
                getDiscountBase(it)
            }

        // Skips discounts whose items have no positive base, which also keeps a zero or negative
        // total out of the proportion denominator below.
        if (initialDiscountBaseAmount <= 0) {
            return this
        }

        // Spreads the discount amount over the discounted items proportionally to their base amounts
        fun applyDiscountToPrices(): DiscountedReceiptSale {
            val newItems = mutableListOf<ReceiptItemBase>()

            // summedPropDiscountAmount is what has been handed out so far;
            // sublinePropDiscountAmountWithData is the cumulative base of the discounted items
            // seen so far.
            var summedPropDiscountAmount = 0L
            var sublinePropDiscountAmountWithData = 0L

            for (item in this@applyDiscount.items) {
                val discountedItem = if (item.discounts.containsKey(discount.key)) {
                    sublinePropDiscountAmountWithData += getDiscountBase(item)

                    // Share is the proportion of the cumulative base minus what earlier items got.
                    // With 100 spread over bases 30 and 70, the first item gets 30 and the second
                    // gets 100 − 30 = 70, so rounding never makes the sum drift from
                    // discountAmount.
                    val curPropDiscountAmount =
                        discountAmount.proportionOf(
                            sublinePropDiscountAmountWithData,
                            initialDiscountBaseAmount
                        ) - summedPropDiscountAmount
                    summedPropDiscountAmount += curPropDiscountAmount

                    val lineItemCalculation = item.calculation

                    // The same share is subtracted from every amount level at or after the
                    // discount stage, and it is recorded both per discount and in the line's
                    // discount total.
                    val discountAmountsSum = (lineItemCalculation.discountAmountsSum +
                        curPropDiscountAmount)

                    val amountWithoutAddedTaxesAndBonus =
                        (lineItemCalculation.amountWithoutAddedTaxesAndBonus -
                            curPropDiscountAmount)

                    val amountWithoutAddedTaxes =
                        (lineItemCalculation.amountWithoutAddedTaxes -
                            curPropDiscountAmount)

                    val amount = (lineItemCalculation.amount -
                        curPropDiscountAmount)

                    item.copy(calculation = lineItemCalculation.copy(
                        mapDiscountAmountSums = lineItemCalculation.mapDiscountAmountSums +
                            (discount to curPropDiscountAmount),
                        discountAmountsSum = discountAmountsSum,

                        amountWithoutAddedTaxesAndBonus =
                        amountWithoutAddedTaxesAndBonus,
                        amountWithoutAddedTaxes =
                        amountWithoutAddedTaxes,
                        amount = amount
                    )) as ReceiptItemBase
                } else {
                    // Items without this discount pass through unchanged and keep their position
                    // in the list.
                    item
                }
                newItems.add(discountedItem)
            }

            val receiptCalculation = this@applyDiscount.calculation

            // The value is added to any existing one rather than overwritten, because
            // calculateTotals seeds every discount key with 0. toSortedMap needs Discount to be
            // comparable.
            val discountAmountSums = receiptCalculation.discountAmountSums.toSortedMap()
            discountAmountSums[discount] =
                (discountAmountSums[discount] ?: 0L) + summedPropDiscountAmount

            // Receipt totals drop by exactly the summed item shares, so they move by the same
            // amount as the lines did.
            val totalDiscountAmountsSum = receiptCalculation.totalDiscountAmountsSum +
                summedPropDiscountAmount

            val finalAmountWithoutAddedTaxesAndBonus =
                receiptCalculation.finalAmountWithoutAddedTaxesAndBonus -
                    summedPropDiscountAmount

            val finalAmountWithoutAddedTaxes =
                receiptCalculation.finalAmountWithoutAddedTaxes -
                    summedPropDiscountAmount

            val finalAmount = receiptCalculation.finalAmount -
                summedPropDiscountAmount

            return this@applyDiscount.copyReceipt(
                calculation = receiptCalculation.copy(
                    discountAmountSums = discountAmountSums,
                    totalDiscountAmountsSum = totalDiscountAmountsSum,
                    finalAmountWithoutAddedTaxesAndBonus =
                    finalAmountWithoutAddedTaxesAndBonus,
                    finalAmountWithoutAddedTaxes =
                    finalAmountWithoutAddedTaxes,
                    finalAmount = finalAmount
                ),
                items = newItems
            )
        }

        when (discount.calculationType) {
            Discount.CalculationType.PERCENT -> {
                // discount.value is read against 10000, so a value of 1500 on a base of 2000 gives
                // 300.
                discountAmount = initialDiscountBaseAmount.proportionOf(
                    discount.value,
                    10000L
                )
                return applyDiscountToPrices()
            }

            Discount.CalculationType.AMOUNT -> {
                discountAmount = discount.value
                // A fixed amount is capped at the base: 500 off items totalling 300 discounts 300,
                // so the receipt is never reduced by more than the base the discount applies to.
                discountAmount = discountAmount.coerceAtMost(initialDiscountBaseAmount)
                return applyDiscountToPrices()
            }
        }
    }

    /**
     * Applies discounts one after another, each on the amounts left by the previous one, so
     * percent results depend on the order: 10% then 10% on 1000 gives 100, then 90.
     */
    private fun DiscountedReceiptSale.applyDiscounts(
        discounts: List<Discount>,
        getDiscountBase: (ReceiptItemBase) -> Long
    ): DiscountedReceiptSale {
        var discountedReceipt = this@applyDiscounts
        discounts.forEach {
            discountedReceipt = discountedReceipt.applyDiscount(it, getDiscountBase)
        }
        return discountedReceipt
    }

    /**
     * Line amount after options and earlier discounts but before bonus; it is the base for
     * non-loyalty discounts and for bonus redemption.
     */
    private val getDiscountBaseFirst: (ReceiptItemBase) -> Long = { it.calculation.amountWithoutAddedTaxesAndBonus }
    /**
     * Bonus redemption lowers this level but not amountWithoutAddedTaxesAndBonus, so loyalty
     * discounts using it apply to what remains after bonus.
     */
    private val getDiscountBaseSecond: (ReceiptItemBase) -> Long = { it.calculation.amountWithoutAddedTaxes }

    /**
     * A negative bonusRecalculationBaseAmount, the default, skips recomputing totalBonusEarned;
     * zero or more recomputes it as a rate over ReceiptNormalizer.scale.
     */
    fun calculateReceipt(
        callerClassName: String,
        receipt: DiscountedReceiptSale,
        bonusRecalculationBaseAmount: Long = -1
    ): DiscountedReceiptSale {
        Logger.logWithTag(
            "receipt_change_logging",
            "Start calculating receipt from:$callerClassName"
        )

        // Normalizing first clears every stored amount except bonusToRedeem, so repeated calls
        // start from the same state and nothing is discounted twice.
        val calculatingReceipt = ReceiptNormalizer.normalizeOrder(receipt)

        var processedReceipt = calculateTotals(calculatingReceipt)

        // The keys were seeded by calculateTotals from the items' discounts and come from a sorted
        // map, so discounts apply in Discount's ordering.
        val discounts = processedReceipt.calculation.discountAmountSums.keys
        val discountsWithoutLoyalty = discounts.filterNot { it.teyaLoyalty }
        val discountsLoyalty = discounts.filter { it.teyaLoyalty }

        var totalBonusRedeemed = processedReceipt.calculation.totalBonusRedeemed
        var totalBonusEarned = processedReceipt.calculation.totalBonusEarned
        processedReceipt =
            processedReceipt.applyDiscounts(discountsWithoutLoyalty, getDiscountBaseFirst)

        // totalBonusRedeemed is zeroed on the receipt here; when redemption runs, it is written
        // back below from the local running total.
        processedReceipt = processedReceipt.copyReceipt(calculation =
            processedReceipt.calculation.copy(
                totalBonusRedeemed = 0
            )
        )

        val finalAmountWithoutAddedTaxesAndBonus =
            processedReceipt.calculation.finalAmountWithoutAddedTaxesAndBonus
        var finalAmountWithoutAddedTaxes = processedReceipt.calculation.finalAmountWithoutAddedTaxes
        var finalAmount = processedReceipt.calculation.finalAmount
        var bonusPointsToRedeem = processedReceipt.calculation.bonusToRedeem

        // Redemption runs only with a positive bonus and a positive post-discount total; the
        // second check also keeps the proportion denominator positive.
        if (bonusPointsToRedeem > 0 && finalAmountWithoutAddedTaxesAndBonus > 0) {

            // Capped at the available total: 800 points against 500 redeems 500.
            if (bonusPointsToRedeem > finalAmountWithoutAddedTaxesAndBonus) {
                bonusPointsToRedeem = finalAmountWithoutAddedTaxesAndBonus
            }

            var summedDiscountedPropAmount = 0L
            var sublinePropDiscountAmountWithData = 0L

            // Redeemed bonus is spread over the items proportionally to their amounts
            val mutableItems = processedReceipt.items.mapTo(mutableListOf()) {
                var item: ReceiptItemBase = it

                val itemBaseAmount = getDiscountBaseFirst(it)
                sublinePropDiscountAmountWithData += itemBaseAmount

                val summedPropBonusToRedeem =
                    bonusPointsToRedeem.proportionOf(
                        sublinePropDiscountAmountWithData,
                        finalAmountWithoutAddedTaxesAndBonus
                    )
                val propBonusToRedeem = summedPropBonusToRedeem - summedDiscountedPropAmount

                // Only amountWithoutAddedTaxes and amount drop; amountWithoutAddedTaxesAndBonus
                // keeps its pre-bonus value.
                val lineFinalAmountWithoutAddedTaxes =
                    item.calculation.amountWithoutAddedTaxes -
                        propBonusToRedeem
                val lineFinalAmount = item.calculation.amount -
                    propBonusToRedeem
                val lineCalculation = item.calculation.copy(
                    amountWithoutAddedTaxes = lineFinalAmountWithoutAddedTaxes,
                    amount = lineFinalAmount,
                    bonusRedeemed = propBonusToRedeem
                )

                val discountedPropBonusAmount = propBonusToRedeem
                totalBonusRedeemed += discountedPropBonusAmount
                finalAmountWithoutAddedTaxes -= discountedPropBonusAmount
                finalAmount -= discountedPropBonusAmount

                item = it.copy(calculation = lineCalculation) as ReceiptItemBase
                summedDiscountedPropAmount = summedPropBonusToRedeem

                item
            }
            processedReceipt = processedReceipt.copyReceipt(
                items = mutableItems,
                calculation = processedReceipt.calculation.copy(
                    finalAmountWithoutAddedTaxes = finalAmountWithoutAddedTaxes,
                    finalAmount = finalAmount,
                    totalBonusRedeemed = totalBonusRedeemed,
                )
            )
        }

        // Loyalty discounts see the post-bonus base: 10% on a 1000 line after 200 of bonus gives
        // 80.
        processedReceipt = processedReceipt.applyDiscounts(discountsLoyalty, getDiscountBaseSecond)

        // Taxes are computed only after all discounts and bonus, on the final line amounts.
        processedReceipt = TaxDistributor.calculateTaxes(isSaudiNewTaxationEnabled.get(), processedReceipt)

        if (bonusRecalculationBaseAmount >= 0) {
            // The rate is read against scale (10000): a finalAmount of 5000 with a base of 200
            // earns 100.
            totalBonusEarned =
                processedReceipt.calculation.finalAmount.proportionOf(
                    bonusRecalculationBaseAmount,
                    ReceiptNormalizer.scale
                )

            processedReceipt = processedReceipt.copyReceipt(calculation =
                processedReceipt.calculation.copy(
                    totalBonusEarned = totalBonusEarned
                ))
        }

        // Earned bonus is spread only when both it and the final amount are positive, since the
        // final amount is the proportion denominator below.
        if (totalBonusEarned > 0 && processedReceipt.calculation.finalAmount > 0) {
            val receiptFinalAmount = processedReceipt.calculation.finalAmount
            var summedItemAmount = 0L
            var summedDiscountedPropAmount = 0L

            // Earned bonus is spread over the items proportionally to their final amounts
            val newItems = processedReceipt.items.mapTo(mutableListOf()) { item ->
                summedItemAmount += item.calculation.amount

                // Running-total split keyed on each item's amount; only bonusEarned is set, and
                // the line amounts stay untouched.
                val summedPropBonusToEarn = totalBonusEarned.proportionOf(
                    summedItemAmount,
                    receiptFinalAmount
                )
                val propBonusToEarn = summedPropBonusToEarn - summedDiscountedPropAmount
                summedDiscountedPropAmount = summedPropBonusToEarn

                item.copy(
                    calculation = item.calculation.copy(bonusEarned = propBonusToEarn)
                ) as ReceiptItemBase
            }

            processedReceipt = processedReceipt.copyReceipt(
                items = newItems
            )
        }

        ReceiptZeroDiscountLogger.logReceiptLikeZeroDiscounts(processedReceipt)

        Logger.logWithTag(
            "receipt_change_logging",
            "End calculating receipt from:$callerClassName"
        )

        return processedReceipt
    }

    /**
     * Rebuilds each line from price, quantity and options, sets every later amount level equal to
     * the post-options amount, and sums the lines into the receipt totals. It also seeds the
     * option, discount and tax maps with a key for every one found on any item.
     */
    fun calculateTotals(calculatingReceipt: DiscountedReceiptSale): DiscountedReceiptSale {

        var summedSublinesOptionsFinalAmountsSum = 0L
        var summedSublinesBeforeOptionsAmountsSum = 0L
        var summedSublinesWithOptionsAmountsSum = 0L
        var summedSublinesFinalAmountsWithoutAddedTaxesAndBonusSum = 0L
        var summedSublinesFinalAmountsWithoutAddedTaxesSum = 0L
        var summedSublinesFinalAmountsSum = 0L

        val finalOptionsItemAmount = mutableMapOf<ModifierOption, Long>()
        val finalDiscountsItemAmount = sortedMapOf<Discount, Long>()
        val finalTaxesItemAmount = mutableMapOf<Tax, Long>()

        val newItems = calculatingReceipt.items.mapTo(mutableListOf()) { item ->

            item.options.forEach { entry -> finalOptionsItemAmount.getOrPut(entry.value) { 0L } }
            // Discount and tax entries are reset to 0, while options only get 0 when absent,
            // because option amounts accumulate across items below and a reset would drop earlier
            // items' totals.
            item.discounts.forEach { entry -> finalDiscountsItemAmount[entry.value] = 0 }
            item.taxes.forEach { entry -> finalTaxesItemAmount[entry.value] = 0 }

            // Quantity is read against 1000: a price of 250 with quantity 2000 gives 500.
            val beforeOptionsLineItemFinalAmount =
                item.price.proportionOf(
                    item.quantity,
                    1000L
                )

            // toSet drops options that appear more than once on the same item, so each is applied
            // once.
            val itemOptions = item.options.values.toSet()

            val optionsStartAmount = beforeOptionsLineItemFinalAmount
            var optionDecreaseItemFinalAmount = 0L
            var optionIncreaseItemFinalAmount = 0L

            val mutableAmountSums = item.calculation.mapOptionAmountSums.toMutableMap()

            // Options are applied from the most expensive one; the line amount is not allowed to go below zero
            itemOptions.sortedWith(DescendingAmountComparator())
                .forEach { opt ->
                    val optionPrice = opt.price
                    // Each option is scaled by the item quantity, the same way as the price.
                    var optionFinalAmount = optionPrice.proportionOf(
                        item.quantity,
                        1000L
                    )

                    optionIncreaseItemFinalAmount += optionPrice
                    optionDecreaseItemFinalAmount += optionFinalAmount

                    if (item.price + optionIncreaseItemFinalAmount < 0L) {
                        optionIncreaseItemFinalAmount = -item.price
                    }

                    val currentDiscountedOptionsItemFinalAmount =
                        optionsStartAmount + optionDecreaseItemFinalAmount

                    // If the options so far push the line below zero, the current option is raised
                    // by the overshoot and the running decrease is pinned to minus the start
                    // amount. Start 500 with options −300 and −400 gives −300, then −200, and a
                    // line of 0.
                    if (currentDiscountedOptionsItemFinalAmount < 0L) {
                        optionFinalAmount -= currentDiscountedOptionsItemFinalAmount
                        optionDecreaseItemFinalAmount = -optionsStartAmount
                    }

                    // The per-line value and the receipt-wide total both receive the possibly
                    // clamped option amount.
                    mutableAmountSums[opt] = optionFinalAmount

                    val prevOptionFinalAmount =
                        finalOptionsItemAmount[opt] ?: 0L
                    finalOptionsItemAmount[opt] = prevOptionFinalAmount + optionFinalAmount
                    summedSublinesOptionsFinalAmountsSum += optionFinalAmount
                }

            // Before any discount, tax or bonus, every later amount level starts at this
            // post-options value; discounts and bonus then lower them stage by stage.
            val oldLineItemFinalAmount = beforeOptionsLineItemFinalAmount +
                optionDecreaseItemFinalAmount

            val lineCalculation = item.calculation.copy(
                mapOptionAmountSums = mutableAmountSums,
                optionAmountsSum = optionDecreaseItemFinalAmount,
                amountWithoutAddedTaxesBonusDiscountsAndOptions = beforeOptionsLineItemFinalAmount,
                amountWithoutAddedTaxesBonusAndDiscounts = oldLineItemFinalAmount,
                amountWithoutAddedTaxesAndBonus = oldLineItemFinalAmount,
                amountWithoutAddedTaxes = oldLineItemFinalAmount,
                amount = oldLineItemFinalAmount
            )

            summedSublinesBeforeOptionsAmountsSum += beforeOptionsLineItemFinalAmount

            summedSublinesWithOptionsAmountsSum += oldLineItemFinalAmount

            summedSublinesFinalAmountsWithoutAddedTaxesAndBonusSum +=
                oldLineItemFinalAmount

            summedSublinesFinalAmountsWithoutAddedTaxesSum +=
                oldLineItemFinalAmount

            summedSublinesFinalAmountsSum += oldLineItemFinalAmount

            item.copy(
                calculation = lineCalculation
            ) as ReceiptItemBase
        }

        // Receipt totals are plain sums of the line values, which later steps keep in step by
        // subtracting the same shares from both.
        val calculation = calculatingReceipt.calculation.copy(
            optionAmountSums = finalOptionsItemAmount,
            discountAmountSums = finalDiscountsItemAmount,
            taxAmountSums = finalTaxesItemAmount,
            totalOptionAmountsSum = summedSublinesOptionsFinalAmountsSum,
            finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = summedSublinesBeforeOptionsAmountsSum,
            finalAmountWithoutAddedTaxesBonusAndDiscounts = summedSublinesWithOptionsAmountsSum,
            finalAmountWithoutAddedTaxesAndBonus =
            summedSublinesFinalAmountsWithoutAddedTaxesAndBonusSum,
            finalAmountWithoutAddedTaxes = summedSublinesFinalAmountsWithoutAddedTaxesSum,
            finalAmount = summedSublinesFinalAmountsSum
        )

        return calculatingReceipt.copyReceipt(
            items = newItems,
            calculation = calculation
        )
    }

    /**
     * Orders options by price, highest first, so surcharges are added before reductions and
     * reductions are clamped against the largest line amount.
     */
    class DescendingAmountComparator : Comparator<ModifierOption> {
        override fun compare(o1: ModifierOption, o2: ModifierOption): Int {
            return o2.price.compareTo(o1.price)
        }
    }
}
