/*
 * Base for receipts, holding identity, items, bonus, dining option and precomputed totals; each
 * subclass picks which items count as line items for the discount and emptiness checks.
 */
package app.receipt

import app.receipt.item.ReceiptItem
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import java.util.UUID

sealed class Receipt(
    val uuid: UUID,
    val items: List<ReceiptItem>,
    val bonus: Long?,
    val diningOption: DiningOption,
    val calculation: ReceiptCalculation,
) {
    abstract val lineItems: List<ReceiptItem>

    fun isDiscountApplicable(discount: Discount): Boolean {
        //Discount is always applicable if there are no lineItems
        if (lineItems.isNullOrEmpty()) return true
        // A discount qualifies only if every line item already lists its id among its applied
        // discounts.
        lineItems?.forEach { lineItem ->
            if (!lineItem.appliedDiscounts.containsKey(discount.id)) return false
        }
        return true
    }

    /**
     * Only a DraftReceipt can be empty; any other subtype yields false.
     */
    val isEmptyReceipt: Boolean
        get() = lineItems.isEmpty() && bonus == null && this is DraftReceipt && payments.isEmpty()
}
