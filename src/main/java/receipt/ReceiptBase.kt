/*
 * Base receipt type that holds the lines, customer, dining option and calculation, with checks
 * over its items.
 */
package receipt

import app.receipt.ReceiptItemBase
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import java.util.UUID

sealed class ReceiptBase(
    val localUUID: UUID,
    val lines: List<ReceiptItemBase>,
    val customerId: Long?,
    val diningOption: DiningOption?,
    val calculation: ReceiptCalculation
) {
    abstract val items: List<ReceiptItemBase>

    /**
     * True only if every item's discounts map has the discount's key, so a receipt with no items
     * gives true.
     */
    fun appliesToDiscount(discount: Discount): Boolean = items.all { it.discounts.containsKey(discount.key) }

    fun isEmptyReceipt(): Boolean {
        // Only a DiscountedReceiptSale with empty global discounts can pass, because a failed cast
        // gives null and null == true is false.
        return items.isEmpty() &&
                customerId == null &&
                (this as? DiscountedReceiptSale)?.globalDiscounts?.isEmpty() == true
    }
}
