package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.RewardRedemption
import app.receipt.DiscountableReceiptItem
import java.util.UUID

sealed class DiscountedReceiptSale(
	uuid: UUID,
	items: List<DiscountableReceiptItem>,
	val discounts: Map<*, Discount>,
	customerId: Long?,
	diningOption: DiningOption?,
	receiptCalculation: ReceiptCalculation
) : ReceiptBase(uuid, items, customerId, diningOption, receiptCalculation) {
	/**
	 * Runs on every construction and only logs, so non-positive discounts stay in the map.
	 */
	init {
		discounts.logInvalidDiscounts()
	}

	override val discountableItems: List<DiscountableReceiptItem>
		get() = items

	val itemDiscountIds
		get() = applicableDiscounts.filter { it.target == RewardRedemption.Target.ITEM }.mapTo(LinkedHashSet()) { it.key }

	/**
	 * Receipt-level discounts come first, so on a shared key the receipt-level one wins. Inactive
	 * ones are dropped before deduplication.
	 */
	val applicableDiscounts: List<Discount>
		get() = (discounts.values + discountableItems.flatMap { it.discounts.values }).filter { it.isActive }.distinctBy { it.key }
}
