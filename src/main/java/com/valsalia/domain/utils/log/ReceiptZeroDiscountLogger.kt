/*
 * Finds discounts of type OPENED whose value is 0 and reports them to Logger2 as an error wrapping
 * a ZeroDiscountException. A single discount can be checked directly. Whole receipts are scanned
 * at receipt level and on each line, then named by a label chosen by receipt type. No state is
 * kept between calls.
 */
package com.valsalia.domain.utils.log

import com.valsalia.core.common.LogException
import com.valsalia.domain.Discount
import logging2.Logger2
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.BelroRio
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments
import receipt.RefundReceipt

object ReceiptZeroDiscountLogger {

    fun logZeroDiscount(discount: Discount) {
        if (isOpenedWithZeroValue(discount)) {
            Logger2.error(exception = ZeroDiscountException("discount id = ${discount.id}"))
        }
    }

    fun logReceiptZeroDiscounts(receipt: ReceiptWithPayments) {
        // The check stops at the first match, so at most one error is logged per receipt, however
        // many zero discounts it holds.
        val logEvent = receipt.calculation.discountAmountSums.any { (discount, _) ->
            isOpenedWithZeroValue(discount)
        } || receipt.lineItems.any { lineItem ->
            lineItem.discounts.any { (_, discount) ->
                isOpenedWithZeroValue(discount)
            } || lineItem.calculation.mapDiscountAmountSums.any { (discount, _) ->
                isOpenedWithZeroValue(discount)
            }
        }
        if (logEvent) {
            val receiptId = when (receipt) {
                is BelroRio -> receipt.receiptStateId.toString()
                is RefundReceipt -> {
                    // A refund numbered 0 or below has no usable number, so it is named by its
                    // source receipt. For example, number 0 with sourceReceiptId 42 gives "refund
                    // with parentId 42".
                    if (receipt.number > 0L) receipt.number.toString()
                    else "refund with parentId ${receipt.sourceReceiptId}"
                }
            }
            Logger2.error(exception = ZeroDiscountException(receiptId))
        }
    }

    fun logReceiptLikeZeroDiscounts(receipt: DiscountedReceiptSale) {
        val logEvent = receipt.calculation.discountAmountSums.any { (discount, _) ->
            isOpenedWithZeroValue(discount)
        } || receipt.lines.any { line ->
            line.discounts.any { (_, discount) ->
                isOpenedWithZeroValue(discount)
            } || line.calculation.mapDiscountAmountSums.any { (discount, _) ->
                isOpenedWithZeroValue(discount)
            }
        }
        if (logEvent) {
            val receiptId = when (receipt) {
                is ReceiptDraft -> "-"
                is OpenReceipt -> receipt.receiptStateId.toString()
            }
            Logger2.error(exception = ZeroDiscountException(receiptId))
        }
    }

    private fun isOpenedWithZeroValue(discount: Discount): Boolean {
        // Both conditions must hold: a non-OPENED discount with value 0 is not reported.
        return discount.type == Discount.Type.OPENED && discount.value == 0L
    }

    /**
     * For example, discount id 7 yields "Discount with zero value in discount id = 7".
     */
    class ZeroDiscountException(receiptId: String) : LogException("Discount with zero value in $receiptId")
}
