package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Discount
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Shift.DiscountShiftItem
import com.valsalia.domain.Shift.PaymentShiftItem
import com.valsalia.domain.Shift.ShiftTax
import com.valsalia.domain.Tax
import receipt.BelroRio
import receipt.ReceiptCalculation
import receipt.RefundReceipt

/**
 * Folds one receipt into a Shift and returns a new copy; the input maps are copied with
 * toMutableMap first, so the caller's maps stay unchanged.
 */
internal object ShiftReceiptCalculator {

    /** Sales before discounts and without added taxes. */
    private val ReceiptCalculation.gross: Long
        get() = finalAmountWithoutAddedTaxesBonusAndDiscounts

    private val List<Payment2>.cash: Long
        get() = filter { it.paymentType.method == PaymentType.Method.Cash }.sumOf { it.amount }

    fun addReceiptToShift(shift: Shift, receipt: BelroRio): Shift {
        val totals = receipt.calculation
        val payments = receipt.listArchivePayments
        return shift.copy(
            grossSales = shift.grossSales + totals.gross,
            discounts = shift.discounts + totals.totalDiscountAmountsSum,
            // Net sales are the gross sales less their discounts (and less refunds, below).
            netSales = shift.netSales + totals.gross - totals.totalDiscountAmountsSum,
            taxes = shift.taxes + totals.totalTaxAmountsSum,
            taxableAmount = shift.taxableAmount + totals.taxableAmountSums.values.sum(),
            taxBaseAmount = shift.taxBaseAmount + totals.taxBaseAmountSums.values.sum(),
            tips = shift.tips + payments.sumOf { it.tipAmount },
            tendered = shift.tendered + payments.sumOf { it.amount },
            paymentInCash = shift.paymentInCash + payments.cash,
            paymentItems = addPayments(shift.paymentItems, payments),
            taxItems = addTaxes(shift.taxItems, totals, 1),
            discountItems = addDiscounts(shift.discountItems, totals.discountAmountSums, 1),
        )
    }

    /**
     * Refunds lower the net sales, taxes, discounts, tips and tendered sums by their own, and add
     * to the refunds; the gross sales are left as they are.
     */
    fun removeReceiptFromShift(shift: Shift, receipt: RefundReceipt): Shift {
        val totals = receipt.calculation
        val payments = receipt.listRefundPayments
        return shift.copy(
            refunds = shift.refunds + totals.gross,
            discounts = shift.discounts - totals.totalDiscountAmountsSum,
            netSales = shift.netSales - (totals.gross - totals.totalDiscountAmountsSum),
            taxes = shift.taxes - totals.totalTaxAmountsSum,
            taxableAmount = shift.taxableAmount - totals.taxableAmountSums.values.sum(),
            taxBaseAmount = shift.taxBaseAmount - totals.taxBaseAmountSums.values.sum(),
            tips = shift.tips - payments.sumOf { it.tipAmount },
            tendered = shift.tendered - payments.sumOf { it.amount },
            refundInCash = shift.refundInCash + payments.cash,
            paymentItems = subtractPayments(shift.paymentItems, payments),
            taxItems = addTaxes(shift.taxItems, totals, -1),
            discountItems = addDiscounts(shift.discountItems, totals.discountAmountSums, -1),
        )
    }

    /**
     * Merges receipt payments into the shift map keyed by payment type id, creating an entry the
     * first time a type appears.
     */
    private fun addPayments(
        payments: Map<Long, PaymentShiftItem>,
        receiptPayments: List<Payment2>,
    ): Map<Long, PaymentShiftItem> {
        val result = payments.toMutableMap()
        // Payments are grouped by payment type and added to the shift entry of that type
        receiptPayments.groupBy { it.paymentType }.forEach { (type, items) ->
            val amount = items.sumOf { it.amount }
            val tips = items.sumOf { it.tipAmount }
            result[type.id] = result[type.id]
                ?.let { it.copy(paymentAmount = it.paymentAmount + amount, tips = it.tips + tips) }
                ?: PaymentShiftItem(type.id, type.readableName, type.method, amount, 0L, null, tips)
        }
        return result
    }

    private fun subtractPayments(
        payments: Map<Long, PaymentShiftItem>,
        refundPayments: List<Payment2>,
    ): Map<Long, PaymentShiftItem> {
        val result = payments.toMutableMap()
        // Refunded payments are grouped by payment type and counted as refunded of that type;
        // a type first seen on a refund starts with no payments.
        refundPayments.groupBy { it.paymentType }.forEach { (type, items) ->
            val amount = items.sumOf { it.amount }
            val tips = items.sumOf { it.tipAmount }
            result[type.id] = result[type.id]
                ?.let { it.copy(refundAmount = it.refundAmount + amount, tips = it.tips - tips) }
                ?: PaymentShiftItem(type.id, type.readableName, type.method, 0L, amount, null, -tips)
        }
        return result
    }

    /**
     * Receipt totals key taxes by the tax object, the shift by tax id; [sign] is 1 for a sale and
     * -1 for a refund. Name, rate and type are taken when the tax id first appears.
     */
    private fun addTaxes(taxes: Map<Long, ShiftTax>, totals: ReceiptCalculation, sign: Long): Map<Long, ShiftTax> {
        val result = taxes.toMutableMap()
        totals.taxAmountSums.forEach { (tax: Tax, amount) ->
            val taxable = totals.taxableAmountSums[tax] ?: 0L
            val base = totals.taxBaseAmountSums[tax] ?: 0L
            result[tax.id] = result[tax.id]
                ?.let {
                    it.copy(
                        amount = it.amount + sign * amount,
                        taxableAmount = it.taxableAmount + sign * taxable,
                        taxBaseAmount = it.taxBaseAmount + sign * base
                    )
                }
                ?: ShiftTax(tax.id, tax.name, sign * amount, tax.rate, sign * taxable, sign * base, tax.type)
        }
        return result
    }

    /**
     * Name and value come from the first receipt that carries this discount id; later ones only
     * add to the amount ([sign] -1 for a refund).
     */
    private fun addDiscounts(
        discounts: Map<Long, DiscountShiftItem>,
        amounts: Map<Discount, Long>,
        sign: Long,
    ): Map<Long, DiscountShiftItem> {
        val result = discounts.toMutableMap()
        amounts.forEach { (discount, amount) ->
            result[discount.id] = result[discount.id]
                ?.let { it.copy(amount = it.amount + sign * amount) }
                ?: DiscountShiftItem(discount.id, discount.name, sign * amount, discount.value)
        }
        return result
    }
}
