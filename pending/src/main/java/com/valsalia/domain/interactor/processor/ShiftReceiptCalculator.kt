package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Shift
import com.valsalia.domain.Shift.DiscountShiftItem
import com.valsalia.domain.Shift.PaymentShiftItem
import com.valsalia.domain.Shift.ShiftTax
import receipt.BelroRio
import receipt.RefundReceipt

/**
 * Folds one receipt into a Shift and returns a new copy; the input maps are copied with
 * toMutableMap first, so the caller's maps stay unchanged.
 */
internal object ShiftReceiptCalculator {

    fun addReceiptToShift(shift: Shift, receipt: BelroRio): Shift {
        val imposedTotals = receipt.totals

        // Sales take the tendered total minus change handed back, e.g. totalAmount 1000 with
        // changeAmount 200 adds 800.
        val newSalesTotal = shift.salesTotal +
                receipt.totalAmount -
                receipt.changeAmount

        val newCashAmount = shift.cashAmount + imposedTotals.cashAmount
        val newDiscountAmount = shift.discountsTotal + imposedTotals.cardAmount
        val newGrossAmount = shift.grossTotal + imposedTotals.grossAmount + receipt.quantity
        val newTaxFreeAmount = shift.taxFreeTotal + imposedTotals.taxFreeAmount
        val newTaxTotal = shift.taxTotal + imposedTotals.taxAmounts.values.sum()
        val newTaxBasesTotal = shift.taxBaseTotal + imposedTotals.taxBases.values.sum()
        val newCashDrawerAmount = shift.cashDrawerAmount + imposedTotals.cashBalance
        // Advances by receipt.quantity rather than by one per call.
        val newReceiptCount = shift.receiptCount + receipt.quantity

        return shift.copy(
            salesTotal = newSalesTotal,
            cashAmount = newCashAmount,
            discountsTotal = newDiscountAmount,
            grossTotal = newGrossAmount,
            taxFreeTotal = newTaxFreeAmount,
            taxBaseTotal = newTaxBasesTotal,
            taxTotal = newTaxTotal,
            cashDrawerAmount = newCashDrawerAmount,
            receiptCount = newReceiptCount,
            payments = addPayments(shift.payments, receipt),
            taxes = addTaxes(shift.taxes, receipt),
            discounts = addDiscounts(shift.discounts, receipt),
        )
    }

    /**
     * Refunds lower most totals, but refundsTotal grows by totalAmount; salesTotal and
     * discountsTotal are left as they are.
     */
    fun removeReceiptFromShift(shift: Shift, receipt: RefundReceipt): Shift {
        val imposedTotals = receipt.totals

        val newGrossAmount = shift.grossTotal -
                imposedTotals.grossAmount - receipt.quantity

        val newCashAmount = shift.cashAmount - imposedTotals.cashAmount

        val newCardAmount = shift.cardAmount + imposedTotals.cardAmount

        val newCashDrawerAmount = shift.cashDrawerAmount - imposedTotals.cashBalance

        val newRefundAmount = shift.refundsTotal + receipt.totalAmount

        val newTaxFreeAmount = shift.taxFreeTotal - imposedTotals.taxFreeAmount

        val newTaxBasesTotal = shift.taxBaseTotal - imposedTotals.taxBases.values.sum()

        val newTaxTotal = shift.taxTotal - imposedTotals.taxAmounts.values.sum()

        val newReceiptCount = shift.receiptCount - receipt.quantity

        return shift.copy(
            grossTotal = newGrossAmount,
            cashAmount = newCashAmount,
            cardAmount = newCardAmount,
            receiptCount = newReceiptCount,
            taxFreeTotal = newTaxFreeAmount,
            taxBaseTotal = newTaxBasesTotal,
            taxTotal = newTaxTotal,
            cashDrawerAmount = newCashDrawerAmount,
            refundsTotal = newRefundAmount,
            payments = subtractPayments(shift.payments, receipt),
            taxes = subtractTaxes(shift.taxes, receipt),
            discounts = subtractDiscounts(shift.discounts, receipt),
        )
    }

    /**
     * Merges receipt payments into the shift map keyed by payment type id, creating an entry the
     * first time a type appears.
     */
    private fun addPayments(
        payments: Map<Long, PaymentShiftItem>,
        receipt: BelroRio,
    ): Map<Long, PaymentShiftItem> {
        val result = payments.toMutableMap()

        // Payments are grouped by payment type and added to the shift entry of that type
        receipt.payments
            .groupBy { it.paymentType.id }
            .forEach { (key, items) ->
                items.first()
                    .apply {
                        // Tips count as incoming, e.g. amount 500 with tips 50, plus a second
                        // payment of 300 of the same type, gives 850.
                        val incoming = items.sumOf { it.amount + it.tips }
                        // A zero change sum becomes null, so types that never gave change keep
                        // null.
                        val change = items.sumOf { it.change }.let { if (it == 0L) null else it }
                        // On merge a null on either side is treated as no change: existing 30 plus
                        // new null stays 30, and existing null takes the new value.
                        when (val foundIndex = result[key]) {
                            null -> PaymentShiftItem(
                                id = paymentType.id,
                                name = paymentType.name,
                                method = paymentType.method,
                                incoming = incoming,
                                outgoing = 0L,
                                change = change,
                                exchanged = 0L,
                            )

                            else -> foundIndex.copy(
                                incoming = foundIndex.incoming + incoming,
                                change = foundIndex.change?.let { it + (change ?: 0L) } ?: change
                            )
                        }.also { result[key] = it }
                    }
            }

        return result
    }

    private fun subtractPayments(
        payments: Map<Long, PaymentShiftItem>,
        receipt: RefundReceipt,
    ): Map<Long, PaymentShiftItem> {
        val result = payments.toMutableMap()

        // Refunded payments are grouped by payment type and counted as outgoing of that type
        receipt.payments
            .groupBy { it.paymentType.id }
            .forEach { (key, items) ->
                items.first()
                    .apply {
                        // Refunded money goes to outgoing; incoming of the type is left untouched.
                        val incoming = items.sumOf { it.amount + it.tips }
                        val change = items.sumOf { it.change }.let { if (it == 0L) null else it }
                        when (val foundIndex = result[key]) {
                            // A type first seen on a refund starts with the change negated, e.g.
                            // 200 becomes -200.
                            null -> PaymentShiftItem(
                                id = paymentType.id,
                                name = paymentType.name,
                                method = paymentType.method,
                                incoming = 0L,
                                outgoing = incoming,
                                change = change?.let { -1 * it },
                                exchanged = 0L,
                            )

                            else -> foundIndex.copy(
                                outgoing = foundIndex.outgoing + incoming,
                                change = foundIndex.change?.let { it - (change ?: 0L) } ?: change
                            )
                        }.also { result[key] = it }
                    }
            }

        return result
    }

    private fun addTaxes(
        taxes: Map<Long, ShiftTax>,
        receipt: BelroRio,
    ): Map<Long, ShiftTax> {
        val result = taxes.toMutableMap()

        // Receipt totals key taxes by the tax object, the shift by tax id; a missing base or
        // amount counts as 0.
        receipt.totals.taxes.forEach { (receiptTax, taxValue) ->
            val bases = receipt.totals.taxBases[receiptTax] ?: 0
            val taxAmounts = receipt.totals.taxAmounts[receiptTax] ?: 0
            // Name, rate and type are taken only when the tax id first appears; later receipts
            // only add to the sums.
            when (val foundIndex = result[receiptTax.id]) {
                null -> ShiftTax(
                    id = receiptTax.id,
                    name = receiptTax.name,
                    amount = taxValue,
                    rate = receiptTax.ratePerCent,
                    baseAmount = bases,
                    taxAmount = taxAmounts,
                    type = receiptTax.type
                )

                else -> foundIndex.copy(
                    amount = foundIndex.amount + taxValue,
                    baseAmount = foundIndex.baseAmount + bases,
                    taxAmount = foundIndex.taxAmount + taxAmounts,
                )
            }.also { result[receiptTax.id] = it }
        }

        return result
    }

    private fun subtractTaxes(
        taxes: Map<Long, ShiftTax>,
        receipt: RefundReceipt,
    ): Map<Long, ShiftTax> {
        val result = taxes.toMutableMap()

        receipt.totals.taxes.forEach { (receiptTax, taxValue) ->
            val bases = receipt.totals.taxBases[receiptTax] ?: 0
            val taxAmounts = receipt.totals.taxAmounts[receiptTax] ?: 0
            when (val foundIndex = result[receiptTax.id]) {
                // A tax first seen on a refund starts negative, e.g. taxValue 50 gives amount -50,
                // with base and tax amount negated the same way.
                null -> ShiftTax(
                    id = receiptTax.id,
                    name = receiptTax.name,
                    amount = -1 * taxValue,
                    rate = receiptTax.ratePerCent,
                    baseAmount = -1 * bases,
                    taxAmount = -1 * taxAmounts,
                    type = receiptTax.type,
                )

                else -> foundIndex.copy(
                    amount = foundIndex.amount - taxValue,
                    baseAmount = foundIndex.baseAmount - bases,
                    taxAmount = foundIndex.taxAmount - taxAmounts,
                )
            }.also { result[receiptTax.id] = it }
        }

        return result
    }

    private fun addDiscounts(
        discounts: Map<Long, DiscountShiftItem>,
        receipt: BelroRio,
    ): Map<Long, DiscountShiftItem> {
        val result = discounts.toMutableMap()

        receipt.totals.discounts.forEach { (receiptDiscount, amount) ->

            when (val foundIndex = result[receiptDiscount.id]) {
                // Name and value come from the first receipt that carries this discount id; later
                // ones only add to amount.
                null -> DiscountShiftItem(
                    id = receiptDiscount.id,
                    name = receiptDiscount.name,
                    amount = amount,
                    value = receiptDiscount.value
                )

                else -> foundIndex.copy(
                    amount = foundIndex.amount + amount
                )
            }.also { result[receiptDiscount.id] = it }
        }

        return result
    }

    private fun subtractDiscounts(
        discounts: Map<Long, DiscountShiftItem>,
        receipt: RefundReceipt,
    ): Map<Long, DiscountShiftItem> {
        val result = discounts.toMutableMap()

        receipt.totals.discounts.forEach { (receiptDiscount, amount) ->

            when (val foundIndex = result[receiptDiscount.id]) {
                // A discount first seen on a refund starts negative, e.g. 120 gives -120.
                null -> DiscountShiftItem(
                    id = receiptDiscount.id,
                    name = receiptDiscount.name,
                    amount = -1 * amount,
                    value = receiptDiscount.value,
                )

                else -> foundIndex.copy(
                    amount = foundIndex.amount - amount
                )
            }.also { result[receiptDiscount.id] = it }
        }

        return result
    }

}
