/*
 * Resets receipts to a blank calculation state before recalculation. Every item gets a fresh
 * ReceiptItemCalculation, and the receipt gets a fresh ReceiptCalculation that keeps only
 * bonusToRedeem.
 */
package pricing

import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import app.receipt.copy
import kotlin.math.pow
import receipt.DiscountedReceiptSale
import receipt.RefundReceipt
import receipt.ReceiptCalculation
import receipt.copyReceipt

object ReceiptNormalizer {
    /**
     * Ten to the fourth, 10000; calculateReceipt uses it as the denominator for the bonus earn
     * rate.
     */
    val scale: Long = 10.0.pow(4).toLong()

    fun normalizeReceipt(receipt: RefundReceipt): RefundReceipt =
        receipt.copy(
            listRefundReceiptItems = receipt.listRefundReceiptItems.map {
                it.copy(calculation = ReceiptItemCalculation())
            },
            receiptCalculation = ReceiptCalculation(bonusToRedeem = receipt.calculation.bonusToRedeem)
        )

    fun normalizeOrder(receipt: DiscountedReceiptSale): DiscountedReceiptSale =
        receipt.copyReceipt(
            calculation = ReceiptCalculation(bonusToRedeem = receipt.calculation.bonusToRedeem),
            items = receipt.items.map { it.copy(calculation = ReceiptItemCalculation()) as ReceiptItemBase }
        )
}
