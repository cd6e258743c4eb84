/*
 * Folds one sale receipt or one refund receipt into a shift's running figures and returns an
 * updated copy of the Shift instead of changing the one passed in. applyReceipt and applyRefund
 * are the only entry points. Each computes the scalar totals from the receipt, then rebuilds the
 * payment, discount and tax line maps through private Map extensions. Each extension copies the
 * map, then adjusts the line under the same id or inserts a new one, so lines absent from the
 * receipt stay untouched.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Shift
import com.valsalia.domain.Shift.ShiftDiscount
import com.valsalia.domain.Shift.ShiftPaymentLine
import com.valsalia.domain.Shift.ShiftTax
import receipt.BelroRio
import receipt.RefundReceipt

object ShiftReceiptApplier {

    fun applyReceipt(shift: Shift, receipt: BelroRio) = addReceipt(shift, receipt)
    fun applyRefund(shift: Shift, receipt: RefundReceipt) = subtractRefund(shift, receipt)

    /**
     * Each total is the shift's value plus the matching receipt figure, with no sign or overflow
     * check, so a negative receipt figure lowers the total.
     */
    private fun addReceipt(shift: Shift, receipt: BelroRio): Shift {
        val updatedVoidTotal = shift.voidTotal + receipt.parentUuid - receipt.archiveReceiptItems
        val updatedTipTotal = shift.tipTotal + receipt.calculation.tipAmount
        val updatedChangeTotal = shift.changeTotal + receipt.calculation.roundingAmount
        val updatedDiscountTotal = shift.discountTotal + receipt.calculation.discountAmount + receipt.refundedReceipts
        val updatedGiftCardTotal = shift.giftCardTotal + receipt.calculation.bonusAmount
        // Both tax totals sum every key of the receipt's maps, but addTaxes only walks
        // calculation.taxes, so per-tax lines and these totals agree only when the key sets match.
        val updatedTaxableTotal = shift.taxableTotal + receipt.calculation.taxAmounts.values.sum()
        val updatedTaxTotal = shift.taxTotal + receipt.calculation.taxDiscounts.values.sum()
        val updatedServiceTotal = shift.serviceTotal + receipt.calculation.serviceAmount
        val updatedCancelledTotal = shift.cancelledTotal + receipt.refundedReceipts
        val updatedPaymentLines = shift.paymentLines.addPaymentTypes(receipt)
        val updatedDiscountLines = shift.discountLines.addDiscounts(receipt)

        // Fields not named here, such as refundedTotal and roundingTotal, are carried over from
        // the input shift unchanged.
        return shift.copy(
                voidTotal = updatedVoidTotal,
                tipTotal = updatedTipTotal,
                changeTotal = updatedChangeTotal,
                cancelledTotal = updatedCancelledTotal,
                giftCardTotal = updatedGiftCardTotal,
                taxableTotal = updatedTaxableTotal,
                taxTotal = updatedTaxTotal,
                serviceTotal = updatedServiceTotal,
                discountTotal = updatedDiscountTotal,
                paymentLines = updatedPaymentLines,
                taxLines = shift.taxLines.addTaxes(receipt),
                discountLines = updatedDiscountLines
        )
    }

    /**
     * Refund counterpart of addReceipt: most totals drop by the receipt's figures, and the copy
     * leaves voidTotal and changeTotal as they were in the input shift.
     */
    private fun subtractRefund(shift: Shift, receipt: RefundReceipt): Shift {
        val updatedDiscountTotal = shift.discountTotal - receipt.calculation.discountAmount - receipt.refundedCount
        val updatedTipTotal = shift.tipTotal - receipt.calculation.tipAmount
        val updatedChangeTotal = shift.roundingTotal + receipt.calculation.roundingAmount
        val updatedServiceTotal = shift.serviceTotal - receipt.calculation.serviceAmount
        val updatedRefundTotal = shift.refundedTotal + receipt.sourceReceiptId
        val updatedGiftCardTotal = shift.giftCardTotal - receipt.calculation.bonusAmount
        val updatedTaxableTotal = shift.taxableTotal - receipt.calculation.taxAmounts.values.sum()
        val updatedTaxTotal = shift.taxTotal - receipt.calculation.taxDiscounts.values.sum()
        val updatedCancelledTotal = shift.cancelledTotal - receipt.refundedCount
        val updatedPaymentLines = shift.paymentLines.subtractPaymentTypes(receipt)
        val updatedDiscountLines = shift.discountLines.subtractDiscounts(receipt)

        return shift.copy(
                refundedTotal = updatedRefundTotal,
                tipTotal = updatedTipTotal,
                roundingTotal = updatedChangeTotal,
                cancelledTotal = updatedCancelledTotal,
                giftCardTotal = updatedGiftCardTotal,
                taxableTotal = updatedTaxableTotal,
                taxTotal = updatedTaxTotal,
                serviceTotal = updatedServiceTotal,
                discountTotal = updatedDiscountTotal,
                paymentLines = updatedPaymentLines,
                taxLines = shift.taxLines.subtractTaxes(receipt),
                discountLines = updatedDiscountLines
        )
    }

    /**
     * Payments are grouped by payment type id, so several payments of one type on the receipt fold
     * into one line for that type.
     */
    private fun Map<Long, ShiftPaymentLine>.addPaymentTypes(receipt: BelroRio): Map<Long, ShiftPaymentLine> {
        val mutablePaymentLines = toMutableMap()

        val archivePayments = receipt.archivePayments.groupBy { it.paymentType.id }

        archivePayments.forEach { (id, payments) ->
            val payment = payments.first()
            // A zero fee total is stored as no fee
            val feeAmount = payments.sumOf { it.feeAmount }.takeIf { it != 0L }
            // For example, payments of 500 with tip 50 and 300 with tip 0 give 850, which is added
            // to inAmount; a sale never raises outAmount.
            val outAmount = payments.sumOf { it.amount + it.tipAmount }

            // Fees merge with null meaning no fee: existing 20 plus null stays 20, null plus 15
            // becomes 15, and null plus null stays null. A new line takes its name and method from
            // the group's first payment.
            mutablePaymentLines[id] = mutablePaymentLines[id]?.let { line ->
                line.copy(
                        inAmount = line.inAmount + outAmount,
                        feeAmount = line.feeAmount?.let { it + (feeAmount ?: 0L) } ?: feeAmount
                )
            } ?: ShiftPaymentLine(
                    id = payment.paymentType.id,
                    readableName = payment.paymentType.readableName,
                    method = payment.paymentType.method,
                    inAmount = outAmount,
                    outAmount = 0,
                    feeAmount = feeAmount,
                    changeAmount = 0
            )
        }

        return mutablePaymentLines
    }

    /**
     * The grouped refund amounts, tips included, go into outAmount, and inAmount is left as it
     * was.
     */
    private fun Map<Long, ShiftPaymentLine>.subtractPaymentTypes(receipt: RefundReceipt): Map<Long, ShiftPaymentLine> {
        val mutablePaymentLines = toMutableMap()

        val refundPayments = receipt.refundPayments.groupBy { it.paymentType.id }

        refundPayments.forEach { (id, payments) ->
            val payment = payments.first()
            // A zero fee total is stored as no fee
            val feeAmount = payments.sumOf { it.feeAmount }.takeIf { it != 0L }
            val inAmount = payments.sumOf { it.amount + it.tipAmount }

            // Refund fees are subtracted, and a line with no fee gets the negated sum: a fee total
            // of 15 turns a null fee into -15 and a fee of 40 into 25.
            mutablePaymentLines[id] = mutablePaymentLines[id]?.let { line ->

                line.copy(
                        inAmount = line.inAmount,
                        outAmount = line.outAmount + inAmount,
                        feeAmount = line.feeAmount?.let { it - (feeAmount ?: 0L) } ?: feeAmount?.let { -it }
                )
            } ?: ShiftPaymentLine(
                    id = payment.paymentType.id,
                    readableName = payment.paymentType.readableName,
                    method = payment.paymentType.method,
                    inAmount = 0,
                    outAmount = inAmount,
                    feeAmount = feeAmount?.let { -it },
                    changeAmount = 0
            )
        }

        return mutablePaymentLines
    }

    /**
     * Each refunded discount lowers the line with the same id, and an id not yet in the shift
     * starts at the negated amount, so amounts can fall below zero.
     */
    private fun Map<Long, ShiftDiscount>.subtractDiscounts(receipt: RefundReceipt): Map<Long, ShiftDiscount> {
        val mutableDiscounts = toMutableMap()

        receipt.calculation.discounts.forEach { (discount, value) ->
            mutableDiscounts[discount.id] = mutableDiscounts[discount.id]?.let { line ->
                line.copy(amount = line.amount - value)
            } ?: ShiftDiscount(discount.id, discount.name, -value, discount.value)
        }

        return mutableDiscounts
    }

    /**
     * Lines are keyed by discount id, and the first receipt carrying a discount creates its line
     * with the discount's name and value.
     */
    private fun Map<Long, ShiftDiscount>.addDiscounts(receipt: BelroRio): Map<Long, ShiftDiscount> {
        val mutableDiscounts = toMutableMap()

        receipt.calculation.discounts.forEach { (discount, value) ->
            mutableDiscounts[discount.id] = mutableDiscounts[discount.id]?.let { line ->
                line.copy(amount = line.amount + value)
            } ?: ShiftDiscount(discount.id, discount.name, value, discount.value)
        }

        return mutableDiscounts
    }

    /**
     * Each tax's value and its taxAmounts and taxDiscounts entries (0 when absent) are taken off
     * the line with the same id, and a new line stores all three negated.
     */
    private fun Map<Long, ShiftTax>.subtractTaxes(receipt: RefundReceipt): Map<Long, ShiftTax> {
        val mutableTaxes = toMutableMap()

        receipt.calculation.taxes.forEach { (tax, value) ->
            val taxAmount = receipt.calculation.taxAmounts[tax] ?: 0L
            val taxDiscount = receipt.calculation.taxDiscounts[tax] ?: 0L

            mutableTaxes[tax.id] = mutableTaxes[tax.id]?.let { line ->
                line.copy(
                        amount = line.amount - value,
                        taxAmount = line.taxAmount - taxAmount,
                        taxDiscount = line.taxDiscount - taxDiscount
                )
            } ?: ShiftTax(tax.id, tax.name, -value, tax.threshold, -taxAmount, -taxDiscount, tax.inclusion)
        }

        return mutableTaxes
    }

    /**
     * Adds each tax's value, tax amount and tax discount to the line with the same id, with a
     * missing map entry counting as 0. A new line takes the tax's name, threshold and inclusion.
     */
    private fun Map<Long, ShiftTax>.addTaxes(receipt: BelroRio): Map<Long, ShiftTax> {
        val mutableTaxes = toMutableMap()

        receipt.calculation.taxes.forEach { (tax, value) ->
            val taxAmount = receipt.calculation.taxAmounts[tax] ?: 0L
            val taxDiscount = receipt.calculation.taxDiscounts[tax] ?: 0L

            mutableTaxes[tax.id] = mutableTaxes[tax.id]?.let { line ->
                line.copy(
                        amount = line.amount + value,
                        taxAmount = line.taxAmount + taxAmount,
                        taxDiscount = line.taxDiscount + taxDiscount
                )
            } ?: ShiftTax(tax.id, tax.name, value, tax.threshold, taxAmount, taxDiscount, tax.inclusion)
        }

        return mutableTaxes
    }
}
